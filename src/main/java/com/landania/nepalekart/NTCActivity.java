/*
 * Runs a screen where a signed-in user pays an NTC landline or subscriber-number bill. It takes
 * the operator name and image from the launching intent, loads that operator's amounts, and
 * fetches a company code and service code each time the user picks an amount. When the recharge
 * button is pressed, it checks the number and amount, then sends the operator, amount, number,
 * codes and session token through NTCActivityViewModel. On success, the reply's details are
 * committed to the "MyPref" shared preferences and a confirmation screen opens. Fields carry state
 * between these steps, and any failed reply whose message equals the user_auth string logs the
 * user out.
 */
package com.landania.nepalekart;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.landania.nepalekart.Model.NTCActivityModel;
import com.landania.nepalekart.Model.SessionManager;
import com.landania.nepalekart.View.CheckpaymentActivity;
import com.landania.nepalekart.View.CheckpaymentElectricityActivity;
import com.landania.nepalekart.View.CommonActivity;
import com.landania.nepalekart.ViewModel.NTCActivityViewModel;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The operator and amount spinners each get their own anonymous listener in onCreate, so the
 * interface methods at the end of the class do no work.
 */
public class NTCActivity extends CommonActivity implements AdapterView.OnItemSelectedListener {

    /**
     * spinner_recharge shows only amounts returned by the server, plus a leading "Select Amount"
     * placeholder.
     */
    Spinner  spinner_oprt, spinner_recharge;
    /**
     * Only str_spinner_recharge gets the initial "0"; str_spinner_oprt stays null until onCreate
     * reads the intent. Sending an amount strips "NPR " from str_spinner_recharge and writes the
     * result back into the field, so a label such as "NPR 500" becomes "500".
     */
    String str_spinner_oprt, str_spinner_recharge = "0";
    ScrollView mScrollView;
    Button btn_recharge;
    EditText txt_landlinenumber;
    TextView txt_landlinenumber_title;
    ArrayList<String> amountList;
    /**
     * Set by updateServiceCode for the current operator and amount, reset to null when that lookup
     * fails, and read by checkPaymentLandline.
     */
    String company_code, service_code;
    /**
     * Filled from the session map in onCreate; among these, only token is sent in a request in
     * this class.
     */
    String user_id = null, member_email = null, member_name = null,
            member_contact = null,gender,profilepic,token,dob,address,current_address;
    /**
     * maxLength is 8 by default and 12 for the two subscriber-number operators; the recharge
     * button uses its value to choose which length rule applies.
     */
    int maxLength = 8,minLength=5;
    SessionManager sessionManager;
    /**
     * Drawable resource id passed in the intent; it falls back to 0 when the extra is missing.
     */
    private int operatorImage;
    TextView UtilityTitleView;
    ImageView UtilityImageView;
    NTCActivityViewModel ntcActivityViewModel;
    /**
     * Each request method replaces this with a new non-cancelable dialog, and the matching update
     * method dismisses whichever dialog is current at that moment.
     */
    private ProgressDialog pdialog;
    ProgressDialog pdialog_wallet;
    /**
     * Editor on the private "MyPref" file; updateCheckPayment fills it with payment details and
     * commits it.
     */
    SharedPreferences.Editor editor;
    private LottieAnimationView animation_view;
    private int i = 0;
    private Handler hdlr = new Handler();


    /**
     * Builds the screen in a fixed order: toolbar, session data, intent data, operator-specific
     * input rules, then listeners. It ends by requesting the amounts for the operator named in the
     * intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ntc);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("NTC Landline");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // The toolbar's up arrow and the system back action both go through the
               // onBackPressed override below.
               onBackPressed();
            }
        });

        // session
        sessionManager = new SessionManager(getApplication());
        // HashMap.get returns null for any key the session map lacks, so these fields can be null;
        // token is later sent as-is.
        HashMap<String, String> user = sessionManager.getUserDetails();
        user_id = user.get("id");
        member_email = user.get("email");
        member_contact = user.get("member_contact");
        member_name = user.get("name");
        profilepic = user.get("profilepic");
        dob = user.get("dob");
        gender = user.get("gender");
        address = user.get("address");
        current_address = user.get("current_address");
        token = user.get("token");

        // shared preferences editor
        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // The editor is kept in a field because the payment reply arrives later and is written
        // through it in updateCheckPayment.
        editor = pref.edit();


        // This one value decides the card title, the input rule and hint, and the operator sent in
        // the first amount request at the end of onCreate.
        str_spinner_oprt = getIntent().getStringExtra("operatorName");
        operatorImage = getIntent().getIntExtra("operatorImage", 0);
        UtilityTitleView = findViewById(R.id.card_view_image_title);
        UtilityImageView = findViewById(R.id.card_view_image);

        // With the fallback id of 0, setImageResource has no drawable to load, and the image view
        // stays empty.
        UtilityImageView.setImageResource(operatorImage);
        UtilityTitleView.setText(str_spinner_oprt);

        animation_view = findViewById(R.id.animation_view);
        btn_recharge = findViewById(R.id.btn_recharge);

        txt_landlinenumber = findViewById(R.id.txt_landlinenumber);
        txt_landlinenumber_title = findViewById(R.id.txt1);

        // Focus is disabled here so the field cannot take focus while the screen is first laid
        // out; the runnable posted below turns it back on.
        txt_landlinenumber.setFocusable(false);

        // For these two operators, the title and hint change and the cap rises to 12 characters.
        // setFilters replaces every filter the field had, including any length limit from the
        // layout. Other operators keep maxLength 8.
        if ("NTWIMAX".equals(str_spinner_oprt)||"NTFTTH".equals(str_spinner_oprt)){
            txt_landlinenumber_title.setText("Enter Subscriber Number");
            txt_landlinenumber.setHint("Enter Subscriber Number");
            maxLength = 12;
            InputFilter[] filters = new InputFilter[1];
            filters[0] = new InputFilter.LengthFilter(maxLength);
            txt_landlinenumber.setFilters(filters);
        }

        mScrollView = findViewById(R.id.scroll);
        // post queues the runnable on the UI thread behind the pending layout work, so focus
        // returns only after the first layout.
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                txt_landlinenumber.setFocusable(true);
                txt_landlinenumber.setFocusableInTouchMode(true);
                txt_landlinenumber.setClickable(true);
            }
        });

        txt_landlinenumber.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The 200 ms delay lets the view settle before its sizes are read, so the scroll
                // target is measured on the updated layout.
                mScrollView.postDelayed(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        // scroll down to the bottom of the content

                        int bottom = mScrollView.getChildAt(mScrollView.getChildCount() - 1).getBottom() + mScrollView.getPaddingBottom();
                        int sy = mScrollView.getScrollY();
                        int sh = mScrollView.getHeight();
                        int delta = bottom - (sy + sh);

                        mScrollView.smoothScrollBy(0, delta);
                    }
                }, 200);
            }
        });

        spinner_recharge = findViewById(R.id.spinner_recharge);

        spinner_oprt = findViewById(R.id.spinner_operator);
        spinner_oprt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // amountList is rebuilt on every operator change. updateLandLineAmount then fills
                // the new list and attaches it to the amount spinner.
                str_spinner_oprt = spinner_oprt.getSelectedItem().toString();
                amountList = new ArrayList<>();
                // On the placeholder row nothing is fetched. amountList has already been replaced
                // by an empty list that no adapter uses, so the amount spinner keeps showing the
                // previous operator's amounts.
                if ((str_spinner_oprt.equals("Select Operator"))) {
                    Log.d("", str_spinner_oprt);
                }else
                {
                    // A real operator triggers a new amount request, which shows a blocking dialog
                    // until updateLandLineAmount runs.
                    getLandLineAmount();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner_recharge.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The label is stored even for the placeholder row, so the button check can reject
                // it later.
                str_spinner_recharge = spinner_recharge.getSelectedItem().toString();
                if ((spinner_recharge.getSelectedItem().toString().trim().equals("Select Amount"))) {
                    Log.d("str_spinner_recharge : ", str_spinner_recharge);
                }else
                {
                    // Every real amount selection runs a fresh code lookup, so company_code and
                    // service_code always follow the latest amount chosen.
                    getServiceCode();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btn_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled while validation runs. Each failing branch enables it
                // again, and checkPaymentLandline enables it once its blocking dialog is up.
                btn_recharge.setClickable(false);
                // With the default cap, fewer than 8 characters fails, e.g. "1234567". Under the
                // 12-character cap the floor is 5: "1234" fails and "12345" passes.
                if(( maxLength == 8) && (txt_landlinenumber.getText().toString().length()) < 8) {

                    txt_landlinenumber.setError("Please Enter 8 Digit Number");
                    btn_recharge.setClickable(true);
                }else if(( maxLength == 12) && (txt_landlinenumber.getText().toString().length()) < 5) {

                    txt_landlinenumber.setError("Please Enter Valid Number");
                    btn_recharge.setClickable(true);
                }else if ((str_spinner_recharge.equals("Select Amount")) || (str_spinner_recharge.length() == 0)){
                    // The error is drawn on the row view the spinner is showing, so it assumes the
                    // root of spinner_center_item is a TextView.
                    TextView errorText = (TextView)spinner_recharge.getSelectedView();
                    errorText.setError("");
                    errorText.setTextColor(Color.RED);
                    errorText.setText("Please Select Amount");
                    btn_recharge.setClickable(true);
                }else
                {
                    // Validation has passed, so the button stays disabled until
                    // checkPaymentLandline enables it again.
                    checkPaymentLandline();
                }
            }
        });
        // The list has to exist before the first reply reaches updateLandLineAmount, which clears
        // it and attaches it to the spinner.
        amountList = new ArrayList<>();
        getLandLineAmount();

    }

    /**
     * Shows a blocking dialog, builds the payment parameters and hands them to the view model.
     * updateCheckPayment receives the reply through the observed data and dismisses the dialog.
     */
    private void checkPaymentLandline() {
        pdialog = new ProgressDialog(this,R.style.LoadingDialogAlert);
        pdialog.setCancelable(false);
        pdialog.setMessage("Please Wait! Your Recharge is being Processed...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        btn_recharge.setClickable(true);

        Map<String, String> checkPaymentLandlineParam = new HashMap<String, String>();

        // Three display labels are shortened to operator codes, e.g. "PSTN(Landline)" becomes
        // "PSTN". Any other name, such as "NTFTTH", is sent unchanged. getServiceCode and
        // getLandLineAmount repeat this mapping, so all three must change together.
        if (str_spinner_oprt.equals("PSTN(Landline)")) {
            checkPaymentLandlineParam.put("operator", "PSTN");
        } else if (str_spinner_oprt.equals("ADSLU(Unlimited Volume)")) {
            checkPaymentLandlineParam.put("operator", "ADSLU");
        } else if (str_spinner_oprt.equals("ADSLV(Limited Volume)")) {
            checkPaymentLandlineParam.put("operator", "ADSLV");
        }else {
            checkPaymentLandlineParam.put("operator", str_spinner_oprt);
        }

        // By this point getServiceCode has usually stripped the prefix already, so this call
        // normally leaves the value as it is.
        str_spinner_recharge = str_spinner_recharge.replaceAll("NPR ", "");

        checkPaymentLandlineParam.put("amount", str_spinner_recharge);
        checkPaymentLandlineParam.put("tel", txt_landlinenumber.getText().toString());
        // These hold the codes from the latest successful lookup, or null after a failed one;
        // HashMap accepts the null values.
        checkPaymentLandlineParam.put("companycode", company_code);
        checkPaymentLandlineParam.put("servicecode", service_code);
        // The session token is sent only with this request; the amount and code lookups send no
        // token.
        checkPaymentLandlineParam.put("token", token);
        // ViewModelProvider returns the same instance for this activity each time, so all three
        // request methods share one view model.
        ntcActivityViewModel = new ViewModelProvider(this).get(NTCActivityViewModel.class);
        ntcActivityViewModel.intiLandlineCheckPayment(checkPaymentLandlineParam);

        // The observer is tied to this activity's lifecycle, so replies are delivered only while
        // the screen is active and stop when it is destroyed.
        ntcActivityViewModel.getLandlineCheckPaymentData().observe(this, new Observer<NTCActivityModel.CheckPayment>() {
            @Override
            public void onChanged(NTCActivityModel.CheckPayment checkPayment) {
                updateCheckPayment(checkPayment);
            }
        });

    }

    /**
     * On success, copies the reply's detail fields into "MyPref" and opens
     * CheckpaymentElectricityActivity tagged "Landline". Otherwise it shows the server message.
     * Any exception, such as a null field in the reply, is caught and only closes the dialog.
     */
    private void updateCheckPayment(NTCActivityModel.CheckPayment checkPayment) {
        try {
            String Error = checkPayment.getError();
            String message = checkPayment.getMessage();
            // The flag is compared as the string "false"; a null flag throws here, and the catch
            // block only dismisses the dialog.
            if (Error.equals("false")) {

                // The preference keys here are the names the confirmation screen is expected to
                // read, so renaming one would cut it off from that value.
                editor.putString("debit_amount", checkPayment.getDetails().getDebit_amount());
                editor.putString("NPR", checkPayment.getDetails().getAmount_npr());
                editor.putString("mobile_no", checkPayment.getDetails().getMobile_no());
                editor.putString("amount_inr", checkPayment.getDetails().getAmount_inr());
                editor.putString("processing_fee", checkPayment.getDetails().getProcessing_fee());
                editor.putString("operator", checkPayment.getDetails().getOperator());
                editor.putString("companycode", checkPayment.getDetails().getCompanycode());
                editor.putString("servicecode", checkPayment.getDetails().getServicecode());
                editor.putString("pg_charges", checkPayment.getDetails().getPg_charges());
                // These four detail values are nested objects; each one's get_$0 result is the
                // string that gets stored.
                editor.putString("bill_number", checkPayment.getDetails().getBill_number().get_$0());
                editor.putString("refstan", checkPayment.getDetails().getRefstan().get_$0());
                editor.putString("reserveInfo", checkPayment.getDetails().getReserveInfo().get_$0());
                editor.putString("Bill_amount", checkPayment.getDetails().getBill_amount().get_$0());
                editor.putString("num", checkPayment.getDetails().getNum());

                // commit is synchronous, so every value is written to disk before the next screen
                // starts.
                editor.commit();

                Intent intent = new Intent(this, CheckpaymentElectricityActivity.class);
                intent.putExtra("activity", "Landline");
                // The "activity" extra tells the shared confirmation screen which flow started it.
                startActivity(intent);
                pdialog.dismiss();
            } else {

               // The empty-string prefix keeps the toast from getting a null message when the
               // server sends none.
               MDToast.makeText(this, ""+message, MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
                pdialog.dismiss();

                // Only an exact match with the user_auth string resource ends the session; other
                // failures just show the toast.
                if (getString(R.string.user_auth).equals(message)) {

                    sessionManager.logoutUser();

                }
            }
        } catch (Exception e) {
            pdialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Shows a blocking dialog and asks the view model for the codes matching the current operator
     * and amount; updateServiceCode handles the reply.
     */
    private void getServiceCode() {

        pdialog = new ProgressDialog(this,R.style.LoadingDialogAlert);
        pdialog.setCancelable(false);
        pdialog.setMessage("Please Wait! ...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        Map<String, String> getServiceCodeParam = new HashMap<String, String>();
        if (str_spinner_oprt.equals("PSTN(Landline)")) {
            getServiceCodeParam.put("operator", "PSTN");
        } else if (str_spinner_oprt.equals("ADSLU(Unlimited Volume)")) {
            getServiceCodeParam.put("operator", "ADSLU");
        } else if (str_spinner_oprt.equals("ADSLV(Limited Volume)")) {
            getServiceCodeParam.put("operator", "ADSLV");
        }else {
            getServiceCodeParam.put("operator", str_spinner_oprt);
        }

        // Writes the stripped amount back into the field, e.g. "NPR 500" becomes "500", and sends
        // that value as the amount.
        str_spinner_recharge = str_spinner_recharge.replaceAll("NPR ", "");

        getServiceCodeParam.put("amount", str_spinner_recharge);

        ntcActivityViewModel = new ViewModelProvider(this).get(NTCActivityViewModel.class);
        ntcActivityViewModel.intiLandLineServiceCode(getServiceCodeParam);
        ntcActivityViewModel.getLandlineServiceCodeData().observe(this, new Observer<NTCActivityModel.ServiceCode>() {
            @Override
            public void onChanged(NTCActivityModel.ServiceCode serviceCode) {
                Log.d("", "share" + serviceCode);
                updateServiceCode(serviceCode);
            }
        });


    }

    /**
     * Stores or clears the codes from the lookup reply and hides the animation view once the reply
     * is handled.
     */
    private void updateServiceCode(NTCActivityModel.ServiceCode serviceCode) {
        try{
        // The dialog is dismissed first, so it closes even when a later step throws.
        pdialog.dismiss();
        // A null status throws on the comparison below; the catch then leaves both codes as they
        // were and the animation view as it was.
        String errorStatus = serviceCode.getErrorStatus();
        String message = serviceCode.getMessage();
        // Codes are stored only on success. On failure none are kept, so an earlier amount's
        // codes are not sent with this one.
        if (errorStatus.equals("false")) {
            service_code = serviceCode.getServiceCode();
            company_code = serviceCode.getCompanyCode();

        } else {
            service_code = null;
            company_code = null;
            MDToast.makeText(this, ""+message, MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();

            if (getString(R.string.user_auth).equals(message)) {

                sessionManager.logoutUser();

            }
        }

        animation_view.setVisibility(View.GONE);
    } catch (Exception e) {
        e.printStackTrace();
    }
}

    /**
     * Shows a blocking dialog and requests the amount list for the current operator;
     * updateLandLineAmount fills the spinner from the reply.
     */
    private void getLandLineAmount() {

        pdialog = new ProgressDialog(this,R.style.LoadingDialogAlert);
        pdialog.setCancelable(false);
        pdialog.setMessage("Please Wait! ...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        Map<String, String> getLandLineAmountParam = new HashMap<String, String>();
        // Same label-to-code mapping as in checkPaymentLandline; the operator is the only
        // parameter this request sends.
        if (str_spinner_oprt.equals("PSTN(Landline)")) {
            getLandLineAmountParam.put("operator", "PSTN");
        } else if (str_spinner_oprt.equals("ADSLU(Unlimited Volume)")) {
            getLandLineAmountParam.put("operator", "ADSLU");
        } else if (str_spinner_oprt.equals("ADSLV(Limited Volume)")) {
            getLandLineAmountParam.put("operator", "ADSLV");
        }else {
            getLandLineAmountParam.put("operator", str_spinner_oprt);
        }

        ntcActivityViewModel = new ViewModelProvider(this).get(NTCActivityViewModel.class);
        ntcActivityViewModel.intiLandLineAmount(getLandLineAmountParam);

        ntcActivityViewModel.getLandLineAmountData().observe(this, new Observer<NTCActivityModel.LandLineAmount>() {
            @Override
            public void onChanged(NTCActivityModel.LandLineAmount landLineAmount) {
                updateLandLineAmount(landLineAmount);
            }
        });


    }

    /**
     * Rebuilds the amount spinner from the reply. On failure the spinner is left empty and the
     * server message is shown.
     */
    private void updateLandLineAmount(NTCActivityModel.LandLineAmount landLineAmount) {
        try{
            // Dismissing first keeps the dialog from staying open if parsing the reply throws.
            pdialog.dismiss();
            // Clearing the list and attaching it right away removes the old amounts even when this
            // reply fails.
            amountList.clear();
            spinner_recharge.setAdapter(new ArrayAdapter(NTCActivity.this,
                    R.layout.spinner_center_item, amountList));
            String errorStatus = landLineAmount.getErrorStatus();
            String message = landLineAmount.getMessage();
            Log.d("test", errorStatus);
            if (errorStatus.equals("false")) {

                Map<String,String> amountMap = landLineAmount.getAmounts();

                // The placeholder must come first and must match the exact text that the amount
                // listener and the button check compare against.
                amountList.add("Select Amount");
                // The map's keys become the labels, in the order the returned map iterates them;
                // its values are not shown.
                amountList.addAll(amountMap.keySet());
                // The new adapter puts the selection back on the placeholder row, which the amount
                // listener ignores, so no code lookup starts until the user picks an amount.
                spinner_recharge.setAdapter(new ArrayAdapter(NTCActivity.this,
                        R.layout.spinner_center_item, amountList));

            } else {
                MDToast.makeText(this, ""+message, MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();

                if (getString(R.string.user_auth).equals(message)) {

                    sessionManager.logoutUser();

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void Get_ServiceCode() {
        animation_view.setVisibility(View.VISIBLE);
        final String loadurl = "https://www.rechargehub.example/api_request/Service.php?apicall=NTC-Landline";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, loadurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject obj = new JSONObject(response);
                    String error = obj.getString("error");
                    obj.getString("message");
                    Log.d("test", error);
                    if (error.equals("false")) {
                        String strcompany_code = obj.getString("company_code");
                        String strservice_code = obj.getString("service_code");
                        Log.d("strcompany_code", strcompany_code);
                        Log.d("strservice_code", strservice_code);

                        Log.d("details", strcompany_code);

                        strcompany_code = strcompany_code.replace("{", " ");
                        strcompany_code = strcompany_code.replace("}", " ");
                        Log.d("strcompany_code", strcompany_code);

                        String[] kvPairs = strcompany_code.split(",");
                        Log.d("kvPairsstrcompany_code", "" + kvPairs);

                        Log.d("strservice_code", strservice_code);

                        strservice_code = strservice_code.replace("{", " ");
                        strservice_code = strservice_code.replace("}", " ");
                        Log.d("strservice_code", strservice_code);

                        String[] kvPairsstrservice_code = strservice_code.split(",");
                        Log.d("kvPairsstrservice_code", "" + kvPairsstrservice_code);

                        String[] kv = strcompany_code.split(":");

                        System.out.println("kv :" + kv);

                        String key_company_code = kv[0];

                        company_code = kv[1];
                        company_code = company_code.replace("\"", "");
                        System.out.println("key kv :" + key_company_code);

                        String[] kv_strservice_code = strservice_code.split(":");

                        System.out.println("kv :" + kv_strservice_code);

                        String key_service_code = kv_strservice_code[0];

                        service_code = kv_strservice_code[1];
                        service_code = service_code.replace("\"", "");
                        service_code = service_code.replace(" ", "");
                        company_code = company_code.replace(" ", "");
                        System.out.println("company_code :" + company_code);
                        System.out.println("key kv :" + key_company_code);
                        System.out.println("service_code :" + service_code);

                    }
                    animation_view.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                animation_view.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                animation_view.setVisibility(View.GONE);
                String networkErrorMsg = null;
                if (error instanceof NetworkError) {
                    networkErrorMsg = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ServerError) {
                    networkErrorMsg = "The server could not be found. Please try again after some time!!";
                } else if (error instanceof AuthFailureError) {
                    networkErrorMsg = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ParseError) {
                    networkErrorMsg = "Parsing error! Please try again after some time!!";
                } else if (error instanceof NoConnectionError) {
                    networkErrorMsg = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof TimeoutError) {
                    networkErrorMsg = "Connection TimeOut! Please check your internet connection.";
                }
                MDToast.makeText(NTCActivity.this, networkErrorMsg, MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
            }
        })

        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                if (str_spinner_oprt.equals("PSTN(Landline)")) {
                    params.put("operator", "PSTN");
                } else if (str_spinner_oprt.equals("ADSLU(Unlimited Volume)")) {
                    params.put("operator", "ADSLU");
                } else if (str_spinner_oprt.equals("ADSLV(Limited Volume)")) {
                    params.put("operator", "ADSLV");
                }

                str_spinner_recharge = str_spinner_recharge.replaceAll("NPR ", "");



                params.put("amount", str_spinner_recharge);

                return params;
            }
        };


        RequestQueue requestQueue = Volley.newRequestQueue(NTCActivity.this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);

    }

    private void NTC_LandlineApi() {

        animation_view.setVisibility( View.VISIBLE );
        final String loadurl = "https://www.rechargehub.example/api_request/Calculate.php?apicall=NTC-Landline";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, loadurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject obj = new JSONObject(response);
                    String error = obj.getString("error");
                    obj.getString("message");
                    Log.d("test", error);

                    if (error.equals("false")) {
                        editor.putString("NPR", str_spinner_recharge);

                        String details = obj.getString("details");
                        Log.d("details", details);

                        details = details.replace("{", " ");
                        details = details.replace("}", " ");
                        Log.d("details", details);

                        String[] kvPairs = details.split(",");

                        for (String kvPair : kvPairs) {

                            String[] kv = kvPair.split(":");

                            System.out.println("kv :" + kv);

                            String key = kv[0];
                            String value = kv[1];

                            System.out.println("key kv :" + key);
                            System.out.println("value kv :" + value);

                            value = value.replace("\"", "");
                            value = value.replace(" ", "");

                            if (key.contains("debit_amount")) {
                                System.out.println("Value found:" + value);

                                editor.putString("debit_amount", value);
                                editor.commit();

                            }else if (key.contains("amt1")) {

                                editor.putString("amt1", value);
                                editor.commit();

                            }else if (key.contains("amount_npr")) {
                                System.out.println("Value found:" + value);

                                editor.putString("NPR", value);
                                editor.commit();

                            }else if (key.contains("mobile_no")) {

                                System.out.println("Value found:" + value);

                                editor.putString("mobile_no", value);
                                editor.commit();

                            }else if (key.contains("amount_inr")) {
                                System.out.println("Value found:" + value);

                                editor.putString("amount_inr", value);
                                editor.commit();

                            }else if (key.contains("processing_fee")) {
                                System.out.println("Value found:" + value);

                                editor.putString("processing_fee", value);
                                editor.commit();

                            }else if (key.contains("operator")) {
                                System.out.println("Value found:" + value);

                                editor.putString("operator", value);
                                editor.commit();

                            }else if (key.contains("companycode")) {
                                System.out.println("Value found:" + value);

                                editor.putString("companycode", value);
                                editor.commit();

                            }else if (key.contains("servicecode")) {
                                System.out.println("Value found:" + value);

                                editor.putString("servicecode", value);
                                editor.commit();

                            }else if (key.contains("pg_charges")) {
                                System.out.println("Value found:" + value);

                                editor.putString("pg_charges", value);
                                editor.commit();

                            }
                            else if (key.contains("bill_number")) {

                                 value = kv[2];
                                value = value.replace("\"", "");
                                value = value.replace(" ", "");

                                System.out.println("Value found:" + value);

                                editor.putString("bill_number", value);


                            }else if (key.contains("refstan")) {

                                value = kv[2];
                                value = value.replace("\"", "");
                                value = value.replace(" ", "");

                                System.out.println("Value found:" + value);

                                editor.putString("refstan", value);
                                editor.commit();

                            }else if (key.contains("ReserveInfo")) {

                                value = kv[2];
                                value = value.replace("\"", "");
                                value = value.replace(" ", "");

                                System.out.println("Value found:" + value);

                                editor.putString("reserveInfo", value);
                                editor.commit();

                            }else if (key.contains("Bill_amount")) {

                                value = kv[2];
                                value = value.replace("\"", "");
                                value = value.replace(" ", "");

                                System.out.println("Value found:" + value);

                                editor.putString("Bill_amount", value);
                                editor.commit();

                            }else if (key.contains("num")) {
                                System.out.println("Value found:" + value);

                                editor.putString("num", value);
                                editor.commit();

                            }

                        }

                        Intent intent = new Intent(NTCActivity.this, CheckpaymentActivity.class);
                        intent.putExtra("activity", "NTC");
                        startActivity(intent);
                        animation_view.setVisibility( View.GONE );
                    } else {
                        MDToast.makeText(NTCActivity.this, obj.getString("message"), MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
                        animation_view.setVisibility( View.GONE );

                    }

                } catch (JSONException e) {
                    animation_view.setVisibility( View.GONE );
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                animation_view.setVisibility(View.GONE);
                String networkErrorMsg = null;
                if (error instanceof NetworkError) {
                    networkErrorMsg = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ServerError) {
                    networkErrorMsg = "The server could not be found. Please try again after some time!!";
                } else if (error instanceof AuthFailureError) {
                    networkErrorMsg = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ParseError) {
                    networkErrorMsg = "Parsing error! Please try again after some time!!";
                } else if (error instanceof NoConnectionError) {
                    networkErrorMsg = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof TimeoutError) {
                    networkErrorMsg = "Connection TimeOut! Please check your internet connection.";
                }
                MDToast.makeText(NTCActivity.this, networkErrorMsg, MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
            }
        })

        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                if (str_spinner_oprt.equals("PSTN(Landline)")) {
                    params.put("operator", "PSTN");
                } else if (str_spinner_oprt.equals("ADSLU(Unlimited Volume)")) {
                    params.put("operator", "ADSLU");
                } else if (str_spinner_oprt.equals("ADSLV(Limited Volume)")) {
                    params.put("operator", "ADSLV");
                }

                str_spinner_recharge = str_spinner_recharge.replaceAll("NPR ", "");

                params.put("amount", str_spinner_recharge);
                params.put("tel", txt_landlinenumber.getText().toString());
                params.put("companycode", company_code);
                params.put("servicecode", service_code);

                return params;
            }
        };


        RequestQueue requestQueue = Volley.newRequestQueue(NTCActivity.this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);

    }

    private void Get_RechargeAPI() {
        animation_view.setVisibility( View.VISIBLE );
        final String loadurl = "https://www.rechargehub.example/api_request/Amount.php?apicall=NTC-Landline";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, loadurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    amountList.clear();
                    spinner_recharge.setAdapter(new ArrayAdapter(NTCActivity.this,
                            R.layout.spinner_center_item, amountList));
                    JSONObject obj = new JSONObject(response);
                    String error = obj.getString("error");
                    obj.getString("message");
                    Log.d("test", error);
                    String amount;
                    if (error.equals("false")) {

                        amount = obj.getString("amount");

                        Log.d("details", amount);

                        amount = amount.replace("{", " ");
                        amount = amount.replace("}", " ");
                        Log.d("details", amount);

                        String[] kvPairs = amount.split(",");

                        for (String kvPair : kvPairs) {

                            String[] kv = kvPair.split(":");

                            System.out.println("kv :" + kv);

                            String key = kv[0];
                            String value = kv[1];

                            System.out.println("key kv :" + key);
                            System.out.println("value kv :" + value);

                            value = value.replace("\"", "");

                            key = key.replace("\"", "");

                            value = value.replace(" ", "");

                            if (key.contains("NPR 50")) {
                                System.out.println("Value found:" + value);
                                amountList.add(key);


                            }else if (key.contains("NPR 100")) {
                                System.out.println("Value found:" + value);
                                amountList.add(key);

                            }else if (key.contains("NPR 150")) {
                                System.out.println("Value found:" + value);
                                amountList.add(key);

                            }else if (key.contains("NPR 200")) {
                                System.out.println("Value found:" + value);
                                amountList.add(key);

                            }else if (key.contains("NPR 250")) {
                                System.out.println("Value found:" + value);
                                amountList.add(key);

                            }else if (key.contains("NPR 300")) {
                                System.out.println("Value found:" + value);
                                amountList.add(key);

                            }else if (key.contains("NPR 350")) {
                                System.out.println("Value found:" + value);
                                amountList.add(key);

                            }else if (key.contains("NPR 400")) {
                                System.out.println("Value found:" + value);
                                amountList.add(key);
                            }else if (key.contains("NPR 500")) {
                                System.out.println("Value found:" + value);
                                amountList.add(key);

                            }else if (key.contains("NPR 600")) {
                                System.out.println("Value found:" + value);
                                amountList.add(key);

                            }else if (key.contains("NPR 700")) {
                                System.out.println("Value found:" + value);
                                amountList.add(key);

                            }else if (key.contains("NPR 800")) {
                                System.out.println("Value found:" + value);
                                amountList.add(key);

                            }else if (key.contains("NPR 900")) {
                                System.out.println("Value found:" + value);
                                amountList.add(key);
                            }else if (key.contains("NPR 1000")) {
                                System.out.println("Value found:" + value);
                                amountList.add(key);

                            }
                            spinner_recharge.setAdapter(new ArrayAdapter(NTCActivity.this,
                                    R.layout.spinner_center_item, amountList));
                        }
                    }
                    animation_view.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                animation_view.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                animation_view.setVisibility(View.GONE);
                String networkErrorMsg = null;
                if (error instanceof NetworkError) {
                    networkErrorMsg = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ServerError) {
                    networkErrorMsg = "The server could not be found. Please try again after some time!!";
                } else if (error instanceof AuthFailureError) {
                    networkErrorMsg = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ParseError) {
                    networkErrorMsg = "Parsing error! Please try again after some time!!";
                } else if (error instanceof NoConnectionError) {
                    networkErrorMsg = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof TimeoutError) {
                    networkErrorMsg = "Connection TimeOut! Please check your internet connection.";
                }
                MDToast.makeText(NTCActivity.this, networkErrorMsg, MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
            }
        })

        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                if (str_spinner_oprt.equals("PSTN(Landline)")) {
                    params.put("operator", "PSTN");
                } else if (str_spinner_oprt.equals("ADSLU(Unlimited Volume)")) {
                    params.put("operator", "ADSLU");
                } else if (str_spinner_oprt.equals("ADSLV(Limited Volume)")) {
                    params.put("operator", "ADSLV");
                }

                return params;
            }
        };


        RequestQueue requestQueue = Volley.newRequestQueue(NTCActivity.this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);

    }

    /**
     * finish runs after the default back handling, so this screen ends whichever way back is
     * triggered.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();
        finish();
    }

    /**
     * Activity-level callback for the listener interface; the spinners never call it because their
     * own listeners are set in onCreate.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


}
