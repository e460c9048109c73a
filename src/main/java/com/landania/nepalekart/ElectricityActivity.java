/*
 * Runs the electricity bill payment screen, which gathers an office code, customer id, SC number
 * and optional advance amount, then asks the server to check the bill before payment. At start it
 * loads the office list through ElectricityActivityViewModel; picking an office other than code
 * "0" asks the same view model for the service and company codes, which are kept in fields. The
 * pay button checks the inputs in order and then sends a payment check with those codes. On
 * success every returned detail is written to the "MyPref" shared preferences before the
 * confirmation screen opens, so that screen reads its data from there. Three further methods send
 * the same kinds of requests directly with Volley and pull values out of the JSON text by
 * splitting strings.
 */
package com.landania.nepalekart;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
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
import com.google.gson.Gson;
import com.landania.nepalekart.Model.ElectricityActivityModel;
import com.landania.nepalekart.Model.SessionManager;
import com.landania.nepalekart.View.CheckpaymentActivity;
import com.landania.nepalekart.View.CheckpaymentElectricityActivity;
import com.landania.nepalekart.View.CommonActivity;
import com.landania.nepalekart.ViewModel.ElectricityActivityViewModel;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also implements the spinner listener interface, but both spinners get their own anonymous
 * listeners in onCreate, so the interface methods at the end of the class do nothing.
 */
public class ElectricityActivity extends CommonActivity implements AdapterView.OnItemSelectedListener{

    EditText txt_customerid,txt_scnumber,txt_amount;
    TextView txt_amounts_error;

    /**
     * The two office lists are parallel: index n of array_ofc_name is the label shown in the
     * spinner, and index n of array_ofc_code is the code sent to the server for that label.
     */
    Spinner spinner_ofccode,spinner_oprt;
    ArrayList<String> array_ofc_code,array_ofc_name;
    ProgressDialog pdialog;

    /**
     * "0" means no office is chosen; the pay button refuses to continue while this value is empty
     * or "0".
     */
    String str_spinner_ofccode="0";
    /**
     * Filled from the session in onCreate; only token is sent to the server, in paymentCheck.
     */
    String user_id=null,member_email=null,member_name=null,member_contact=null
            ,profilepic,dob,gender,address,current_address,token;
    /**
     * Starts as the operator name passed in the intent and is replaced by the operator spinner's
     * text whenever that spinner reports a selection.
     */
    String str_spinner_oprt;

    /**
     * Set by updateServiceCode (or Get_ServiceCode) once an office is chosen, reset to null when
     * that lookup fails, and sent with the payment check.
     */
    String service_code,company_code;
    String str_spinner_ofcname;
    ScrollView mScrollView;
    Button btn_recharge;

    /**
     * Editor for the private "MyPref" preferences; the payment results are staged here and
     * committed before the next screen starts.
     */
    SharedPreferences.Editor editor;
    SessionManager sessionManager;
    private ProgressBar pgsBar;
    private LottieAnimationView animation_view;
    private int i=0;
    private Handler hdlr=new Handler();
    ImageView UtilityImageView;
    TextView UtilityTitleView;

    /**
     * Time of the last accepted tap, shared by the back arrow and the customer id field, so a tap
     * on one within a second of the other is also ignored.
     */
    private long mLastClickTime = 0;

    /**
     * Drawable resource id from the intent; 0 is the default when the extra is missing.
     */
    private int operatorImage;

    /**
     * Fetched again in each request method; ViewModelProvider returns the same instance for this
     * activity, so every LiveData observed here belongs to one view model.
     */
    ElectricityActivityViewModel electricityActivityViewModel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electricity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Electricity Bill Payment");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops a tap that comes less than 1000 ms after the last accepted one; a tap at
                // 5000 ms followed by one at 5600 ms gives 600 < 1000, so the second is ignored.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                onBackPressed();
            }
        });


        // Reads the logged-in user's stored details; each value is looked up by key and is null
        // when that key was never saved.
        sessionManager = new SessionManager(getApplication());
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

        SharedPreferences app_preferences= this.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = app_preferences.edit();


        // Operator name and image come from the screen that opened this one and are shown on the
        // card at the top.
        str_spinner_oprt=getIntent().getStringExtra("operatorName");
        operatorImage=getIntent().getIntExtra("operatorImage",0);

        UtilityTitleView=findViewById(R.id.card_view_image_title);
        UtilityImageView=findViewById(R.id.card_view_image);
        UtilityImageView.setImageResource(operatorImage);
        UtilityTitleView.setText(str_spinner_oprt);

        animation_view=findViewById(R.id.animation_view);
        pgsBar=findViewById(R.id.progressBar);
        pgsBar.setVisibility(View.GONE);

        btn_recharge=findViewById(R.id.btn_recharge);
        txt_customerid=findViewById(R.id.txt_customerid);
        txt_scnumber=findViewById(R.id.txt_scnumber);
        txt_amount=findViewById(R.id.txt_amount);
        txt_amounts_error=findViewById(R.id.txt_amounts_error);
        spinner_ofccode=findViewById(R.id.spinner_ofccode);
        spinner_oprt=findViewById(R.id.spinner_operator);

        // The three inputs start unfocusable and are made focusable in the posted runnable below,
        // which runs after the current setup finishes, so no field takes focus while the screen is
        // first built.
        txt_customerid.setFocusable(false);
        txt_scnumber.setFocusable(false);
        txt_amount.setFocusable(false);

        mScrollView = findViewById(R.id.scroll);

        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                txt_customerid.setFocusable(true);
                txt_customerid.setFocusableInTouchMode(true);
                txt_customerid.setClickable(true);

                txt_scnumber.setFocusable(true);
                txt_scnumber.setFocusableInTouchMode(true);
                txt_scnumber.setClickable(true);

                txt_amount.setFocusable(true);
                txt_amount.setFocusableInTouchMode(true);
                txt_amount.setClickable(true);

            }
        });

        // Tapping the customer id field scrolls the form to its bottom, after the same one-second
        // double-tap guard.
        txt_customerid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // Waits 200 ms so the scroll is measured after the tap has been handled and the
                // layout has had time to change.
                mScrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The distance still to scroll is the bottom of the last child plus bottom
                        // padding, minus the bottom edge of the visible area; with bottom 2000,
                        // scrollY 500 and height 1200 the delta is 300, so the view moves 300 px
                        // down, and a negative delta scrolls up.
                        View lastChild = mScrollView.getChildAt(mScrollView.getChildCount() - 1);
                        int bottom = lastChild.getBottom() + mScrollView.getPaddingBottom();
                        int sy = mScrollView.getScrollY();
                        int sh = mScrollView.getHeight();
                        int delta = bottom - (sy + sh);

                        mScrollView.smoothScrollBy(0, delta);
                    }
                }, 200);
            }
        });
        // Keeps str_spinner_oprt equal to the operator spinner's text; "Select Operator" is the
        // placeholder, which only gets logged here and is rejected by the pay button.
        spinner_oprt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                str_spinner_oprt = spinner_oprt.getSelectedItem().toString();
                if(str_spinner_oprt.equals("Select Operator")){
                    Log.d("",str_spinner_oprt);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Starts the office list load before the office spinner listener is attached; the listener
        // only fires once the list arrives and an adapter is set.
        getOfficeCode();

        // Setting a new adapter makes the spinner report its first item as selected, so a fresh
        // office list whose first code is not "0" triggers a service code lookup by itself.
        spinner_ofccode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The position indexes both parallel lists, so they must have the same length and
                // order, as updateOfficeCode builds them.
                str_spinner_ofccode = array_ofc_code.get(position);
                str_spinner_ofcname = array_ofc_name.get(position);

                // Code "0" stands for no office and skips the lookup; any other code fetches the
                // service and company codes needed for the payment check.
                if(str_spinner_ofccode.equals("0")){
                    Log.d("array_ofc_code : ",str_spinner_ofccode);
                }else{
                    getServiceCode();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });



        // Checks run in a fixed order: operator, office code, customer id, SC number. The first
        // failure shows its message and stops, and the advance amount is never checked, so an
        // empty advance is sent as an empty string.
        btn_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled during validation; each failing branch enables it again,
                // and on success paymentCheck enables it once the progress dialog is showing.
                btn_recharge.setClickable(false);
                if(str_spinner_oprt.length() == 0 || str_spinner_oprt.equals("Select Operator")){
                    // The spinner's selected view is cast to TextView, so the spinner item layout
                    // must be a TextView; setError("") shows only the error icon, and the red text
                    // replaces the label until the spinner redraws.
                    TextView errorText = (TextView)spinner_oprt.getSelectedView();
                    errorText.setError("");
                    errorText.setTextColor(Color.RED);//just to highlight that this is an error
                    errorText.setText("Please Select Opeartor");
                    btn_recharge.setClickable(true);
                }
                else if(str_spinner_ofccode.length() == 0 || str_spinner_ofccode.equals("0")){
                    TextView errorText = (TextView)spinner_ofccode.getSelectedView();
                    errorText.setError("");
                    errorText.setTextColor(Color.RED);//just to highlight that this is an error
                    errorText.setText("Please Select Office Code");
                    btn_recharge.setClickable(true);
                }
                else if(txt_customerid.getText().toString().length() == 0){
                    txt_customerid.setError("Please Enter Customer id");
                    btn_recharge.setClickable(true);
                }
                else if(txt_scnumber.getText().toString().length() == 0){
                    txt_scnumber.setError("Please Enter SC Number");
                    btn_recharge.setClickable(true);
                }else{
                    paymentCheck();
                }
            }
        });
    }

    /**
     * Shows a blocking progress dialog and requests the office list for operator "NEA";
     * updateOfficeCode closes the dialog when the LiveData delivers a result.
     */
    private void getOfficeCode(){
        //code to show the progress dialog
        pdialog = new ProgressDialog(this, R.style.LoadingDialogAlert);
        pdialog.setCancelable(false);
        pdialog.setMessage("Please Wait! ...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        // The office list request only carries the fixed operator value, whatever operator this
        // screen was opened for.
        Map<String, String> officeCodeParam = new HashMap<>();
        officeCodeParam.put("operator", "NEA");

        electricityActivityViewModel = new ViewModelProvider(this).get(ElectricityActivityViewModel.class);
        electricityActivityViewModel.intiOfficeCodet(officeCodeParam);
        // The observer is bound to this activity's lifecycle, so results are only delivered while
        // the screen is started and it is removed when the screen is destroyed.
        electricityActivityViewModel.getOfficeCodeData().observe(this, new Observer<ElectricityActivityModel.OfficeCode>() {
            @Override
            public void onChanged(ElectricityActivityModel.OfficeCode officeCode) {
                updateOfficeCode(officeCode);
            }
        });
    }

    /**
     * Builds both office lists from the response map, or shows the server message on error and
     * logs the user out when that message equals the user_auth string resource.
     */
    private void updateOfficeCode(ElectricityActivityModel.OfficeCode officeCode) {


        try {
            // The dialog is closed first, so it goes away even when a later step throws and the
            // catch block runs.
            pdialog.dismiss();

            String error=officeCode.getErrorStatus();
            String msg=officeCode.getMessage();
            Log.d("test",error);
            // The error status is compared as text; only the exact string "false" counts as
            // success.
            if(error.equals("false")){
                // Fresh lists replace any earlier ones, and an empty adapter is set before they
                // are filled, so the spinner shows no stale offices.
                array_ofc_code=new ArrayList<>();
                array_ofc_name=new ArrayList<>();
                array_ofc_code.clear();
                array_ofc_name.clear();
                spinner_ofccode.setAdapter(new ArrayAdapter<String>(ElectricityActivity.this,R.layout.spinner_center_item, array_ofc_name));

                // Map values become codes and keys become names; both views come from the same
                // map, so for an entry named "A" with code "12", both land at index 0 and choosing
                // position 0 sends "12".
                Map<String, String> details = officeCode.getAmounts();
                array_ofc_code.addAll(details.values());
                array_ofc_name.addAll(details.keySet());
                spinner_ofccode.setAdapter(new ArrayAdapter<String>(ElectricityActivity.this,R.layout.spinner_center_item, array_ofc_name));


            }
            else{
                MDToast.makeText(this, msg, MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
                // A message equal to the user_auth string is treated as a failed login, and the
                // session is ended.
                if(getString(R.string.user_auth).equals(msg)){
                    sessionManager.logoutUser();
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same pattern as getOfficeCode: a new blocking dialog, a request with operator "NEA", and
     * updateServiceCode as the LiveData handler.
     */
    public void getServiceCode(){
        //code to show the progress dialog
        pdialog = new ProgressDialog(this, R.style.LoadingDialogAlert);
        pdialog.setCancelable(false);
        pdialog.setMessage("Please Wait! ...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        Map<String, String> serviceCodeParam = new HashMap<>();
        serviceCodeParam.put("operator", "NEA");


        // Each call registers another observer on the same LiveData, since the view model instance
        // is shared.
        electricityActivityViewModel = new ViewModelProvider(this).get(ElectricityActivityViewModel.class);
        electricityActivityViewModel.intiElectricityServiceCode(serviceCodeParam);
        electricityActivityViewModel.getElectricityServiceCodeData().observe(this, new Observer<ElectricityActivityModel.ServiceCode>() {
            @Override
            public void onChanged(ElectricityActivityModel.ServiceCode serviceCode) {
                Log.d("","share"+serviceCode);
                updateServiceCode(serviceCode);
            }
        });
    }

    /**
     * Stores the codes on success; on failure it clears both to null, so a later payment check
     * sends null codes rather than those of a previously chosen office.
     */
    private void updateServiceCode(ElectricityActivityModel.ServiceCode serviceCode) {


        try {
            pdialog.dismiss();
            String error=serviceCode.getErrorStatus();
            String msg=serviceCode.getMessage();
            if(error.equals("false")){
                service_code=serviceCode.getServiceCode();
                company_code=serviceCode.getCompanyCode();
            }
            else{
                service_code=null;
                company_code=null;
                MDToast.makeText(this, msg, MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
                if(getString(R.string.user_auth).equals(msg)){
                    sessionManager.logoutUser();
                }

            }
            // Hides the Lottie animation that the Volley lookups show; it is reached on both
            // branches unless an exception is thrown first.
            animation_view.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Collects the form values and stored codes into one request and hands the response to
     * updateCheckPayment, which closes the dialog.
     */
    private void paymentCheck(){
        //code to show the progress dialog
        pdialog = new ProgressDialog(this, R.style.LoadingDialogAlert);
        pdialog.setCancelable(false);
        pdialog.setMessage("Please Wait! ...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        // Re-enables the pay button while the non-cancelable dialog is covering the screen, so the
        // button can be used again once the dialog closes.
        btn_recharge.setClickable(true);

        Map<String, String> checkPaymentParam = new HashMap<>();
        checkPaymentParam.put("operator", "NEA");
        checkPaymentParam.put("token", token);
        checkPaymentParam.put("officecode", str_spinner_ofccode);
        checkPaymentParam.put("customer_id", txt_customerid.getText().toString());
        checkPaymentParam.put("scno", txt_scnumber.getText().toString());
        // company_code and service_code are null when no office lookup has succeeded; HashMap
        // accepts null values, so they are passed on as null.
        checkPaymentParam.put("companycode", company_code);
        checkPaymentParam.put("servicecode", service_code);
        checkPaymentParam.put("advance", txt_amount.getText().toString());

        electricityActivityViewModel = new ViewModelProvider(this).get(ElectricityActivityViewModel.class);
        electricityActivityViewModel.intiElectricityCheckPayment(checkPaymentParam);
        electricityActivityViewModel.getElectricityCheckPaymentData().observe(this, new Observer<ElectricityActivityModel.CheckPayment>() {
            @Override
            public void onChanged(ElectricityActivityModel.CheckPayment checkPayment) {
                updateCheckPayment(checkPayment);
            }
        });
    }

    /**
     * On success writes every detail into "MyPref" and opens CheckpaymentElectricityActivity; on
     * failure shows the message and any bill amount sent back, and logs out on an auth failure.
     */
    private void updateCheckPayment(ElectricityActivityModel.CheckPayment checkPayment) {

        try {
            String error=checkPayment.getError();
            String msg=checkPayment.getMessage();

            if(error.equals("false")){
                // The chosen office code and name are saved with the server's details so the next
                // screen can show them.
                editor.putString("ofccode", str_spinner_ofccode);
                editor.putString("ofcname", str_spinner_ofcname);


                editor.putString("debit_amount", checkPayment.getDetails().getDebit_amount());
                // "amt1" and "NPR" both get the NPR amount from the details.
                editor.putString("amt1", checkPayment.getDetails().getAmount_npr());
                editor.putString("NPR", checkPayment.getDetails().getAmount_npr());
                editor.putString("status", checkPayment.getDetails().getStatus());
                editor.putString("amount_inr", checkPayment.getDetails().getAmount_inr());
                editor.putString("processing_fee", checkPayment.getDetails().getProcessing_fee());
                editor.putString("operator", checkPayment.getDetails().getOperator());
                editor.putString("companycode", checkPayment.getDetails().getCompanycode());
                editor.putString("servicecode", checkPayment.getDetails().getServicecode());
                editor.putString("pg_charges", checkPayment.getDetails().getPg_charges());
                // These four fields are objects whose value is read through get_$0; if any is null
                // the call throws and the catch below handles it.
                editor.putString("bill_number", checkPayment.getDetails().getBill_number().get_$0());
                editor.putString("refstan", checkPayment.getDetails().getRefstan().get_$0());
                editor.putString("reserveInfo", checkPayment.getDetails().getReserveInfo().get_$0());
                editor.putString("Bill_amount", checkPayment.getDetails().getBill_amount());
                editor.putString("num", checkPayment.getDetails().getNum());
                editor.putString("result_message", checkPayment.getDetails().getResult_message().get_$0());
                editor.putString("customer_id", checkPayment.getDetails().getCustomer_id());
                editor.putString("scno", checkPayment.getDetails().getScno());
                editor.putString("bill_generated", checkPayment.getDetails().getBill_generated());
                // The history list is stored as one Gson JSON string, since shared preferences
                // hold only simple values.
                List<ElectricityActivityModel.CheckPayment.DataDetails.HistoryDetails> history = checkPayment.getDetails().getHistory();
                editor.putString("history", new Gson().toJson(history));
                editor.putString("history_total_amount", checkPayment.getDetails().getHistoryTotalAmount());
                // commit writes synchronously, so all values are on disk before the next activity
                // starts and reads them.
                editor.commit();
                Intent intent = new Intent(ElectricityActivity.this, CheckpaymentElectricityActivity.class);
                intent.putExtra("activity","Electricity");
                startActivity(intent);
                pdialog.dismiss();

            }
            else{
                MDToast.makeText(this, msg, MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
                pdialog.dismiss();
                // A failed check may still carry the bill amount; when present it is shown under
                // the form as the total to pay.
                if(checkPayment.getBill_amount()!=null){
                    txt_amounts_error.setVisibility(View.VISIBLE);
                    txt_amounts_error.setText("Total Amount Need To Pay : "+checkPayment.getBill_amount());
                }
                if(getString(R.string.user_auth).equals(msg)){
                    sessionManager.logoutUser();
                }

            }

        } catch (Exception e) {
            // A response without its details or with a null field closes the dialog here.
            e.printStackTrace();
            pdialog.dismiss();
        }

    }
    /**
     * Older direct version of the payment check: posts the form to the Calculate endpoint with
     * Volley, copies the returned details into "MyPref" by splitting the JSON text, and opens
     * CheckpaymentActivity.
     */
    private void calculateApi() {
        pgsBar.setVisibility(View.VISIBLE);
        pgsBar.setIndeterminate(true);
        // The response is handled on the main thread by Volley, so the UI and the preference
        // editor can be used directly in the listener.
        StringRequest jsObjRequest = new StringRequest(Request.Method.POST,
                "https://api.billpay.example/api_request/Calculate.php?apicall=Nepal-Electricity", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String error = jsonObject.getString("error");
                    String msg = jsonObject.getString("message");
                    if (error.equals("false")) {
                        // "NPR" is first set to the office code and is replaced if the details
                        // contain an amount_npr field.
                        editor.putString("NPR", str_spinner_ofccode);
                        String details = jsonObject.getString("details");
                        // Braces become spaces so the details object can be split as plain text;
                        // for {"status":"ok","num":"5"} the text becomes "status":"ok","num":"5"
                        // with spaces at both ends.
                        details = details.replace("{", " ");
                        details = details.replace("}", " ");

                        editor.putString("ofccode", str_spinner_ofccode);

                        editor.commit();
                        // Fields are split on commas, so a value that contains a comma or colon is
                        // cut apart and read wrongly.
                        String[] speratedresult = details.split(",");

                        for(String reportdata : speratedresult)
                        {
                            // Index 0 is the quoted key and index 1 the value; for "status":"ok"
                            // this gives event "status" (with quotes) and, after removing quotes
                            // and spaces, value ok.
                            String[] detailsWithJsonBrakets = reportdata.split(":");

                            String event = detailsWithJsonBrakets[0];
                            String value = detailsWithJsonBrakets[1].replace("\"", "");
                            value = value.replace(" ","");


                            // Matching uses contains, so order matters: "bill_number" is tested
                            // before "num", otherwise it would be stored under "num", and
                            // "ReserveInfo" and "Bill_amount" match only with that exact case.
                            if (event.contains("debit_amount")) {
                                editor.putString("debit_amount", value);
                                editor.commit();
                            } else if (event.contains("amt1")) {
                                editor.putString("amt1", value);
                                editor.commit();
                            } else if(event.contains("amount_npr")){
                                editor.putString("NPR", value);
                                editor.commit();
                            }
                            else if(event.contains("status")){
                                editor.putString("status", value);
                                editor.commit();
                            }
                            else if(event.contains("amount_inr")){
                                editor.putString("amount_inr",value);
                                editor.commit();
                            }
                            else if(event.contains("processing_fee")){
                                editor.putString("processing_fee", value);
                                editor.commit();
                            }
                            else if(event.contains("operator")){
                                editor.putString("operator", value);
                                editor.commit();
                            }
                            else if(event.contains("companycode")){
                                editor.putString("companycode", value);
                                editor.commit();
                            }
                            else if(event.contains("servicecode")){
                                editor.putString("servicecode", value);
                                editor.commit();
                            }
                            else if(event.contains("pg_charges")){
                                editor.putString("pg_charges", value);
                                editor.commit();
                            }
                            else if(event.contains("bill_number")){
                                // These fields are nested objects such as "bill_number":{"0":"X"};
                                // with the braces gone the piece splits into bill_number, "0" and
                                // "X", so index 2 holds the value.
                                String bill_number = detailsWithJsonBrakets[2].replace("\"", "");
                                bill_number = bill_number.replace(" ","");
                                editor.putString("bill_number", bill_number);
                            }
                            else if(event.contains("refstan")){
                                String refstan = detailsWithJsonBrakets[2].replace("\"", "");
                                refstan = refstan.replace(" ","");
                                editor.putString("refstan", refstan);
                                editor.commit();
                            }
                            else if(event.contains("ReserveInfo")){
                                String reserveInfo = detailsWithJsonBrakets[2].replace("\"", "");
                                reserveInfo = reserveInfo.replace(" ","");
                                editor.putString("reserveInfo", reserveInfo);
                                editor.commit();
                            }
                            else if(event.contains("Bill_amount")){
                                String bill_amount = detailsWithJsonBrakets[2].replace("\"", "");
                                bill_amount = bill_amount.replace(" ","");
                                editor.putString("Bill_amount", bill_amount);
                                editor.commit();
                            }
                            else if(event.contains("num")){
                                // No commit here; the pending value is written by the next commit
                                // in the loop or not at all if none follows.
                                editor.putString("num", value);
                                editor.commit();
                            }
                            else if(event.contains("customer_id")){
                                editor.putString("customer_id", value);
                                editor.commit();
                            }
                            else if(event.contains("scno")){
                                editor.putString("scno", value);
                                editor.commit();
                            }
                            else if(event.contains("bill_generated")){
                                editor.putString("bill_generated", value);
                                editor.commit();
                            }
                        }
                        // Opens the confirmation screen with "Electricity" as the source, after
                        // the loop has written the details.
                        Intent intent = new Intent(ElectricityActivity.this, CheckpaymentActivity.class);
                        intent.putExtra("activity","Electricity");
                        startActivity(intent);
                        pgsBar.setVisibility(View.GONE);
                    } else {
                        MDToast.makeText(ElectricityActivity.this,jsonObject.getString("message"),MDToast.LENGTH_SHORT,MDToast.TYPE_ERROR).show();
                        pgsBar.setVisibility(View.GONE);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        }, new Response.ErrorListener() {

            // Turns the Volley error type into a user message; any other error type leaves the
            // message null.
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                pgsBar.setVisibility(View.GONE);
                    String message = null;
                    if (error instanceof NetworkError) {
                        message = "Cannot connect to Internet...Please check your connection!";
                    } else if (error instanceof ServerError) {
                        message = "The server could not be found. Please try again after some time!!";
                    } else if (error instanceof AuthFailureError) {
                        message = "Cannot connect to Internet...Please check your connection!";
                    } else if (error instanceof ParseError) {
                        message = "Parsing error! Please try again after some time!!";
                    } else if (error instanceof NoConnectionError) {
                        message = "Cannot connect to Internet...Please check your connection!";
                    } else if (error instanceof TimeoutError) {
                        message = "Connection TimeOut! Please check your internet connection.";
                    }

                    // The toast is shown for every error, including those left without a message.
                    MDToast.makeText(ElectricityActivity.this,message,MDToast.LENGTH_SHORT,MDToast.TYPE_ERROR).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Posting parameters to post url
                Map<String, String> params = new HashMap<String, String>();

                    // The operator parameter is only added when the selected operator name matches
                    // exactly; otherwise the request carries no operator.
                    if(str_spinner_oprt.equals("Nepal Electricity Authority")){
                        params.put("operator", "NEA");
                    }
                    params.put("officecode", str_spinner_ofccode);
                    params.put("customer_id", txt_customerid.getText().toString());
                    params.put("scno", txt_scnumber.getText().toString());
                    params.put("companycode", company_code);
                    params.put("servicecode", service_code);
                    params.put("advance", txt_amount.getText().toString());
                return params;
            }
        };

        // A new request queue is created on each call.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // Sets a 10000 ms timeout per attempt, with Volley's default retry count and backoff
        // multiplier.
        jsObjRequest.setRetryPolicy(
                new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsObjRequest);
    }

    /**
     * Direct Volley version of the service code lookup: posts the operator and reads company_code
     * and service_code from the JSON text into the fields that paymentCheck sends.
     */
    private void Get_ServiceCode() {
        animation_view.setVisibility(View.VISIBLE);
        StringRequest jsObjRequest = new StringRequest(Request.Method.POST,
                "https://api.billpay.example/api_request/Service.php?apicall=Nepal-Electricity", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String error = jsonObject.getString("error");
                    String msg = jsonObject.getString("message");
                    if (error.equals("false")) {
                        // Both codes arrive as single-entry objects and are read as raw text here.
                        String company_code_string = jsonObject.getString("company_code");
                        String service_code_string = jsonObject.getString("service_code");

                        // Braces become spaces so each object can be split on its colon.
                        String cod = company_code_string.replace("{"," ").replace("}"," ");
                        String[] speratedcode = cod.split(",");

                        String sercod = service_code_string.replace("{"," ").replace("}"," ");
                        String[] servicecod = sercod.split(",");

                        // Only the colon split is used: for {"K":"7"} the text "K":"7" splits into
                        // "K" and "7", and index 1 with quotes and spaces removed gives 7.
                        String[] speratedcodeWithJsonBrakets = cod.split(":");
                        String company = speratedcodeWithJsonBrakets[0];
                        company_code= speratedcodeWithJsonBrakets[1].replace("\"", "");

                        String[] servicecodeWithJsonBrakets = sercod.split(":");
                        String sercode = servicecodeWithJsonBrakets[0];
                        service_code = servicecodeWithJsonBrakets[1].replace("\"", "");
                        service_code = service_code.replace(" ", "");
                        company_code = company_code.replace(" ", "");
                    }
                    // The animation is hidden after success and again below, so it also goes away
                    // when parsing throws.
                    animation_view.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();

                }
                animation_view.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                animation_view.setVisibility(View.GONE);

                String message = null;
                if (error instanceof NetworkError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ServerError) {
                    message = "The server could not be found. Please try again after some time!!";
                } else if (error instanceof AuthFailureError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ParseError) {
                    message = "Parsing error! Please try again after some time!!";
                } else if (error instanceof NoConnectionError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof TimeoutError) {
                    message = "Connection TimeOut! Please check your internet connection.";
                }
                MDToast.makeText(ElectricityActivity.this, message, MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Posting parameters to post url
                Map<String, String> params = new HashMap<String, String>();


                // As in calculateApi, the operator is sent only for this exact name.
                if(str_spinner_oprt.equals("Nepal Electricity Authority")){
                    params.put("operator", "NEA");
                }
                return params;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        jsObjRequest.setRetryPolicy(
                new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsObjRequest);

    }

    /**
     * Direct Volley version of the office list load: posts operator "NEA" and rebuilds both office
     * lists from the "servicecode" object in the response.
     */
    private void Get_OfficeCodeAPI() {
        animation_view.setVisibility(View.VISIBLE);
        StringRequest jsObjRequest = new StringRequest(Request.Method.POST,
                "https://api.billpay.example/api_request/Amount.php?apicall=Nepal-Electricity", new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                try {
                    // Clears both lists and sets an empty adapter before parsing; the lists must
                    // already exist, as updateOfficeCode creates them.
                    array_ofc_code.clear();
                    array_ofc_name.clear();
                    spinner_ofccode.setAdapter(new ArrayAdapter<String>(ElectricityActivity.this,R.layout.spinner_center_item, array_ofc_name));
                    JSONObject jsonObject = new JSONObject(response);
                    String error = jsonObject.getString("error");
                    String msg = jsonObject.getString("message");
                    if (error.equals("false")) {
                        // Each entry of this object is an office, with the name as key and the
                        // code as value.
                        String ofc_code_string = jsonObject.getString("servicecode");
                        ofc_code_string = ofc_code_string.replace("{"," ").replace("}"," ");
                        String[] speratedcode = ofc_code_string.split(",");
                        for(String code : speratedcode){
                            // Splits "name":"code" on the colon; index 1 with quotes and spaces
                            // removed is the code, so a name or code that holds a colon or comma
                            // is split wrongly.
                            String[] speratedcodeWithJsonBrakets = code.split(":");
                            String ofccode= speratedcodeWithJsonBrakets[1].replace("\"", "");
                            ofccode = ofccode.replace(" ","");
                            ofccode = ofccode.replace("\"", "");

                            // Names keep their inner spaces and only lose quotes, unlike codes,
                            // which lose every space.
                            String ofcname=speratedcodeWithJsonBrakets[0];
                            ofcname=ofcname.replace("\"", "");
                            array_ofc_code.add(ofccode);
                            array_ofc_name.add(ofcname);
                            // The adapter is rebuilt after each office is added, so the spinner
                            // ends up showing the full list.
                            spinner_ofccode.setAdapter(new ArrayAdapter<String>(ElectricityActivity.this,R.layout.spinner_center_item, array_ofc_name));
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
            public void onErrorResponse(com.android.volley.VolleyError error) {
                animation_view.setVisibility(View.GONE);

                String message = null;
                if (error instanceof NetworkError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ServerError) {
                    message = "The server could not be found. Please try again after some time!!";
                } else if (error instanceof AuthFailureError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ParseError) {
                    message = "Parsing error! Please try again after some time!!";
                } else if (error instanceof NoConnectionError) {
                    message = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof TimeoutError) {
                    message = "Connection TimeOut! Please check your internet connection.";
                }
                MDToast.makeText(ElectricityActivity.this,message,MDToast.LENGTH_SHORT,MDToast.TYPE_ERROR).show();            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Posting parameters to post url
                Map<String, String> params = new HashMap<String, String>();

                // Always sends "NEA" here, without checking the operator name.
                params.put("operator", "NEA");
                return params;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        jsObjRequest.setRetryPolicy(
                new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsObjRequest);
    }

    /**
     * Part of the listener interface this class implements; the spinners use their own anonymous
     * listeners.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

         }
    /**
     * Appends the "idesc" value of each object in the array to the office names and rebuilds the
     * spinner; entries that are not objects or lack "idesc" are skipped after printing the
     * exception.
     */
    private void addOfficeNames(JSONArray j){


        for(int i=0;i<j.length();i++){
            try {
                JSONObject json = j.getJSONObject(i);
                String fullValue = json.getString("idesc");
                // Only names are added, so the code list gets no matching entries.
                array_ofc_name.add(fullValue);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        spinner_ofccode.setAdapter(new ArrayAdapter<String>(ElectricityActivity.this,R.layout.spinner_center_item, array_ofc_name));
          }


    /**
     * Required by the listener interface and left empty.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Closes the screen after the normal back handling, which the toolbar arrow also calls.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }



}
