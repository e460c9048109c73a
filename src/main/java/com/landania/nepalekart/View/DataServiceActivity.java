package com.landania.nepalekart.View;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.landania.nepalekart.Model.DataServiceActivityModel;
import com.landania.nepalekart.Model.MobileRechargeActivityModel;
import com.landania.nepalekart.Model.SessionManager;
import com.landania.nepalekart.R;
import com.landania.nepalekart.ViewModel.DataServiceActivityViewModel;
import com.landania.nepalekart.ViewModel.MobileRechargeActivityAmountViewModel;
import com.landania.nepalekart.ViewModel.MobileRechargeActivityViewModel;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataServiceActivity extends CommonActivity implements AdapterView.OnItemSelectedListener {

    /**
     * Holds the amount choices that updateRechargeAmount, Get_RechargeAPI and addAmounts show in
     * spinner_recharge. It stays null until an operator or sub-operator selection, or an operator
     * lookup, replaces it with a new list, and those fillers call clear and add on it, so it has
     * to be assigned before any of them runs.
     */
    ArrayList<String> amountList;
    ArrayList<String> sub_array;
    Spinner spinner_oprt, spinner_recharge, spinner_subprepaid;
    Button btn_recharge;
    TextView textView;
    RelativeLayout rlt1, rlt_sub;
    TextView txt2;
    EditText txt_mobile;
    ScrollView mScrollView;
    TextView UtilityTitleView;
    ImageView UtilityImageView, operator_iv;
    TextView operator_tv;
    LinearLayout layoutOperator;
    /**
     * A single slot for the wait dialog: each loader replaces it with a new dialog, so a later
     * dismiss() closes only the dialog shown most recently.
     */
    private ProgressDialog pdialog;
    private LottieAnimationView animation_view;
    String member_name, member_email, address, current_address, profilepic, member_contact, gender, dob, token;
    SessionManager sessionManager;
    /**
     * Codes sent with checkPayment and calculateApi. The operator spinner sets them for the two
     * Ncell pack labels, and updateServiceCode and Get_ServiceCode overwrite them from server
     * replies; any other operator choice leaves the previous values in place.
     */
    String service_code, company_code, operator_val,suboperator_val;
    /**
     * Operator_val holds the operator name from a lookup reply, Mobile_Val the number from the
     * Auto-Operator reply, and str_spinner_prepaid the chosen sub-operator label; Operator_val and
     * operator_val are two separate fields.
     */
    String Operator_val, str_spinner_prepaid, Mobile_Val;
    private int operatorImage;
    /**
     * Text of the chosen recharge spinner entry. It starts as "0" and holds "Select Package" or
     * "Select Amount" while a placeholder is selected. Request builders strip "NPR " from it in
     * place, so after one send "NPR 100" stays stored as "100".
     */
    String str_spinner_recharge = "0";
    String str_spinner_oprt;
    /**
     * Package code for the current recharge spinner position, copied from array_id; "0" is the
     * code paired with the "Select Package" placeholder, and checkPayment sends this value as
     * product_code.
     */
    String str_spinner_recharge_id = "0";
    String strMobile = "";
    private Timer timer;
    String user_id = null;
    private int i = 0;
    private Handler hdlr = new Handler();
    /**
     * Editor on the "MyPref" preferences. Edits pile up in it until commit() writes them, so a put
     * with no later commit stays pending.
     */
    SharedPreferences.Editor editor;
    /**
     * Parallel lists: array_name feeds the recharge spinner and array_id holds the package code at
     * the same index, so spinner position i maps to array_id.get(i).
     */
    ArrayList<String> array_id;
    ArrayList<String> array_name;
    /**
     * Package code to package name in insertion order; it is rebuilt on every package reply, so
     * the spinner order follows the order the server sent.
     */
    HashMap<String, String> hashM_package;

    DataServiceActivityViewModel dataServiceActivityViewModel;
    MobileRechargeActivityAmountViewModel mobileRechargeActivityAmountViewModel;
    MobileRechargeActivityViewModel mobileRechargeActivityViewModel;
    private long mLastClickTime = 0;

    /**
     * Builds the screen: reads session data and the launching intent, hides the package row until
     * an operator is chosen, and wires the spinner, number-field and button listeners. onCreate
     * itself sends no request; the first one goes out when the operator spinner reports a real
     * selection.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_sevice);

        Toolbar toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Data Services");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        // The toolbar arrow goes through onBackPressed, which finishes this activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mScrollView =  findViewById(R.id.scroll);

        sessionManager = new SessionManager(getApplication());
        // Session values are read once here; token is later sent by checkPayment and user_id by
        // Wallet_API. A key missing from the map gives null.
        HashMap<String, String> userDetails = sessionManager.getUserDetails();
        user_id = userDetails.get("id");
        member_email = userDetails.get("email");
        member_contact = userDetails.get("member_contact");
        member_name = userDetails.get("name");
        profilepic = userDetails.get("profilepic");
        dob = userDetails.get("dob");
        gender = userDetails.get("gender");
        address = userDetails.get("address");
        current_address = userDetails.get("current_address");
        token = userDetails.get("token");
        // The operatorName extra titles the header card and seeds str_spinner_oprt, which the
        // operator spinner's listener later overwrites with the selected label. operatorImage
        // falls back to 0 when the extra is absent.
        str_spinner_oprt = getIntent().getStringExtra("operatorName");
        operatorImage = getIntent().getIntExtra("operatorImage", 0);
        hashM_package = new LinkedHashMap<>();

        // Payment details are written to the "MyPref" preferences through this editor before the
        // next activity starts.
        editor = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE).edit();

        UtilityTitleView = findViewById(R.id.card_view_image_title);
        UtilityImageView =  findViewById(R.id.card_view_image);
        btn_recharge =  findViewById(R.id.btn_recharge);

        txt_mobile =  findViewById(R.id.txt_mobile);

        animation_view = findViewById(R.id.animation_view);

        layoutOperator =  findViewById(R.id.linearOperatorMobile);
        operator_iv =  findViewById(R.id.operator_view_image);
        operator_tv =  findViewById(R.id.operator_view_image_title);


        rlt1 =  findViewById(R.id.rlt1);
        // The package row and its label stay hidden until a real operator is selected.
        rlt1.setVisibility(View.GONE);

        txt2 = findViewById(R.id.txt2);
        txt2.setVisibility(View.GONE);


        UtilityImageView.setImageResource(operatorImage);
        UtilityTitleView.setText(str_spinner_oprt);

        // The number field is made unfocusable during setup and becomes focusable in a runnable
        // posted to the scroll view. That runnable runs after the current pass on the UI thread,
        // so the field does not take focus as the screen first appears.
        txt_mobile.setFocusable(false);
        mScrollView.post(new Runnable() {
            public void run() {
                txt_mobile.setFocusable(true);
                txt_mobile.setFocusableInTouchMode(true);
                txt_mobile.setClickable(true);
            }
        });

        txt_mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the field scrolls the page to its end after 200 ms, so the measurement
                // is taken after that delay rather than at the tap.
                mScrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Distance left to the bottom: bottom of the last child plus bottom
                        // padding, minus the bottom edge of the visible area. With a child bottom
                        // of 1500, padding 20, scrollY 300 and height 900, the page scrolls by
                        // 1520 - 1200 = 320 pixels; the result is zero when the view is already at
                        // its end.
                        int scrollY = mScrollView.getChildAt(mScrollView.getChildCount() - 1).getBottom()
                                + mScrollView.getPaddingBottom() - (mScrollView.getScrollY() + mScrollView.getHeight());
                        mScrollView.smoothScrollBy(0, scrollY);
                    }
                }, 200);
            }
        });

        rlt_sub = findViewById(R.id.rlt_sub);
        spinner_oprt =  findViewById(R.id.spinner_operator);
        spinner_recharge =  findViewById(R.id.spinner_recharge);
        spinner_subprepaid =  findViewById(R.id.spinner_sub);

        // The operator choice drives the package flow. Android usually calls this once when the
        // spinner is first laid out, so the placeholder branch also runs at startup.
        spinner_oprt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view,int i,long l) {

                str_spinner_oprt = spinner_oprt.getSelectedItem().toString();

                // The placeholder hides the package row and sends nothing.
                if (spinner_oprt.getSelectedItem().toString().trim().equals("Select Operator")) {
                    rlt1.setVisibility(View.GONE);
                    txt2.setVisibility(View.GONE);
                } else {
                    rlt1.setVisibility(View.VISIBLE);
                    txt2.setVisibility(View.VISIBLE);
                    // Only the two Ncell pack labels set codes (service 3 or 4, company 78). Any
                    // other real label keeps the earlier codes and still triggers a package
                    // request, with an empty operator map.
                    if (str_spinner_oprt.equals("Ncell Data Packs")) {
                        service_code = "3";
                        company_code = "78";
                    } else if (str_spinner_oprt.equals("Ncell Voice Packs")) {
                        service_code = "4";
                        company_code = "78";
                    }
                    // Loads the packages for the chosen label; the reply replaces the recharge
                    // spinner contents.
                    getRechargePackageAPI();
                }

                // The sub-operator row is shown only for the NTC label; every other selection, the
                // placeholder included, hides it.
                if (str_spinner_oprt.equals("NTC (Namaste)/CDMA SKY")) {
                    rlt_sub.setVisibility(View.VISIBLE);
                } else {
                    rlt_sub.setVisibility(View.GONE);
                    // Every non-placeholder selection other than NTC gets a fresh amount list, so
                    // later amount fillers have a non-null list to clear and fill.
                    if (!spinner_oprt.getSelectedItem().toString().trim().equals("Select Operator")) {
                        amountList = new ArrayList<>();
                        amountList.clear();
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinner_subprepaid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // The sub-operator label is saved for the request builders, which map it to a
                // sub_operator value.
                str_spinner_prepaid = spinner_subprepaid.getSelectedItem().toString();

                if (spinner_subprepaid.getSelectedItem().toString().trim().equals("Select Prepaid")) {
                    Log.d("", "" + str_spinner_prepaid);
                } else {
                    // amountList must not be null before getRechargeAmountAPI runs, because
                    // updateRechargeAmount clears and fills this list.
                    amountList = new ArrayList<>();
                    amountList.clear();
                    getRechargeAmountAPI();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }


        });

        // The recharge spinner starts with only the placeholder, paired with code "0", so both
        // parallel lists have the same length from the start.
        array_id = new ArrayList<>();
        array_name = new ArrayList<>();
        array_id.add("0");
        array_name.add("Select Package");
        spinner_recharge.setAdapter((new ArrayAdapter(this, R.layout.spinner_center_item, array_name)));
        // Records the chosen package text and code. array_id is read at selection time, so once
        // updateRechargePackage swaps in new lists this lookup already uses them.
        spinner_recharge.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                str_spinner_recharge = spinner_recharge.getSelectedItem().toString();
                // With names [Select Package, A, B, C] and codes [0, a, b, c], choosing position 2
                // stores code b.
                str_spinner_recharge_id = array_id.get(i);
                Log.d("str_spinner_recharge : ", str_spinner_recharge);

                if (spinner_recharge.getSelectedItem().toString().trim().equals("Select Package")) {
                    
                    Log.d("str_spinner_recharge : ", str_spinner_recharge);
                } else {
                    txt_mobile.getText().toString().length();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Validates the form and starts the payment check only when every check passes.
        btn_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Taps are ignored from here until a branch below re-enables the button; on
                // success checkPayment re-enables it once its non-cancelable dialog is showing, so
                // a second check cannot start in between.
                btn_recharge.setClickable(false);

                // Refreshes the package text from the spinner; if that throws, the button is
                // re-enabled and validation goes on with the previous value.
                try {
                    str_spinner_recharge = spinner_recharge.getSelectedItem().toString();
                } catch (Exception ex) {
                    btn_recharge.setClickable(true);
                }

                // Checks run in a fixed order, operator, then number, then package, and stop at
                // the first failure, so the user sees one error at a time.
                if ((str_spinner_oprt.length() == 0) || (str_spinner_oprt.equals("Select Operator"))) {
                    // The error is drawn on the spinner's selected view: its text turns into a red
                    // prompt, but the selected item itself does not change.
                    TextView errorText = (TextView) spinner_oprt.getSelectedView();
                    errorText.setError("");
                    errorText.setTextColor(Color.RED);//just to highlight that this is an error
                    errorText.setText("Please Select Opeartor");
                    btn_recharge.setClickable(true);
                } else if (txt_mobile.getText().toString().length() != 10) {
                    txt_mobile.setError("Please Enter 10 Digit Mobile");
                    btn_recharge.setClickable(true);
                } else if ((str_spinner_recharge.equals("Select Package")) || (str_spinner_recharge.length() == 0)) {
                    TextView errorText = (TextView) spinner_recharge.getSelectedView();
                    errorText.setError("");
                    errorText.setTextColor(Color.RED);//just to highlight that this is an error
                    errorText.setText("Please Select Package");
                    btn_recharge.setClickable(true);
                } else {
                    // All checks passed; the button stays unclickable until checkPayment has shown
                    // its dialog.
                    checkPayment();
                }
            }
        });


    }


    /**
     * Sends the chosen package and number for pricing through DataServiceActivityViewModel and
     * routes the reply to updateCheckPayment. The user cannot cancel the dialog shown here; only
     * updateCheckPayment closes it.
     */
    private void checkPayment() {

        pdialog = new ProgressDialog(this, R.style.LoadingDialogAlert);
        pdialog.setCancelable(false);
        pdialog.setMessage("Please Wait! Your Recharge is being Processed...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        // The non-cancelable dialog now covers the screen, so the button can take taps again for
        // the next attempt.
        btn_recharge.setClickable(true);

        final Map<String, String> map = new HashMap<>();

        // Maps the display label to the server operator name; labels other than the two Ncell
        // entries send no operator key.
        if (str_spinner_oprt.equals("Ncell Data Packs")) {
            map.put("operator", "NCell");
        } else if (str_spinner_oprt.equals("Ncell Voice Packs")) {
            map.put("operator", "NCellVoice");
        }

        // product_code is the package code taken from array_id, tel is the raw field text already
        // checked to be 10 characters, and the codes come from the operator selection or from a
        // service-code reply.
        map.put("product_code", str_spinner_recharge_id);
        map.put("tel", txt_mobile.getText().toString());
        map.put("companycode", company_code);
        map.put("servicecode", service_code);
        // Session token read in onCreate; a null token goes into the map as a null value.
        map.put("token", token);

        // ViewModelProvider hands back the same ViewModel for this activity each time, but
        // initCheckPayment gives it a fresh LiveData per call, so each observer gets only the
        // result of its own request.
        dataServiceActivityViewModel = new ViewModelProvider(this).get(DataServiceActivityViewModel.class);
        dataServiceActivityViewModel.initCheckPayment(map);
        dataServiceActivityViewModel.getCheckPaymentLiveData()
                .observe(this, new Observer<DataServiceActivityModel.CheckPayment>() {
                    @Override
                    public void onChanged(DataServiceActivityModel.CheckPayment checkPayment) {
                        Log.d("", "share" + checkPayment);
                        updateCheckPayment(checkPayment);
                    }
                });
    }

    /**
     * Handles the pricing reply: on success it stores the priced details and opens the
     * confirmation activity, otherwise it shows the server message. The dialog is dismissed on
     * every path, exceptions included.
     */
    private void updateCheckPayment(DataServiceActivityModel.CheckPayment checkPayment) {

        try {
            String errorStatus = checkPayment.getError();
            String msg = checkPayment.getMessage();

            // The server sends the error flag as the string "false" or "true", not as a boolean.
            // Anything other than "false" is treated as a failure. A null flag throws, and the
            // catch below closes the dialog.
            if (errorStatus.equals("false")) {

                // Each detail field is written under a fixed preferences key. A null detail block
                // throws at the first put and lands in the catch, so nothing is committed and no
                // screen opens.
                editor.putString("debit_amount", checkPayment.getDetails().getDebit_amount());
                editor.putString("NPR", checkPayment.getDetails().getAmount_npr());
                editor.putString("mobile_no", checkPayment.getDetails().getMobile_no());
                editor.putString("amount_inr", checkPayment.getDetails().getAmount_inr());
                editor.putString("processing_fee", checkPayment.getDetails().getProcessing_fee());
                editor.putString("operator", checkPayment.getDetails().getOperator());
                editor.putString("companycode", checkPayment.getDetails().getCompanycode());
                editor.putString("servicecode", checkPayment.getDetails().getServicecode());
                editor.putString("pg_charges", checkPayment.getDetails().getPg_charges());
                // These four detail fields are nested objects; the string stored for each is
                // whatever its get_$0 returns.
                editor.putString("bill_number", checkPayment.getDetails().getBill_number().get_$0());
                editor.putString("refstan", checkPayment.getDetails().getRefstan().get_$0());
                editor.putString("reserveInfo", checkPayment.getDetails().getReserveInfo().get_$0());
                editor.putString("Bill_amount", checkPayment.getDetails().getBill_amount().get_$0());
                // commit() writes synchronously, so every value is stored before startActivity;
                // the intent itself carries only the "activity" tag "MobileRechargeData".
                editor.commit();

                Intent intent = new Intent(DataServiceActivity.this, CheckpaymentElectricityActivity.class);
                intent.putExtra("activity","MobileRechargeData");
                startActivity(intent);
                pdialog.dismiss();

            } else {
                MDToast.makeText(this, "" + msg, MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
                pdialog.dismiss();

                // A message equal to the user_auth string resource also logs the session out,
                // after the toast.
                if (getString(R.string.user_auth).equals(msg)) {
                    sessionManager.logoutUser();
                }

            }
        } catch (Exception ex) {
            // Any failure while reading the reply, such as a null field, closes the dialog and
            // hides the animation so the screen is not left blocked.
            ex.printStackTrace();
            pdialog.dismiss();
            animation_view.setVisibility(View.GONE);
        }

    }

    /**
     * Direct Volley POST that prices a fixed-amount recharge, writes each returned detail to
     * "MyPref" and opens CheckpaymentActivity. The animation view is shown while the request runs
     * and hidden on each handled outcome.
     */
    private void calculateApi() {
        animation_view.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://www.shop.example/api_request/Calculate.php?apicall=Mobile",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            //converting response to json object
                            JSONObject obj = new JSONObject(response);

                            // getString throws JSONException when a key is missing; the catch
                            // below then only hides the animation.
                            String Error = obj.getString("error");
                            String message = obj.getString("message");

                            if (Error.equals("false")) {

                                // details is split by hand instead of being parsed as JSON: braces
                                // become spaces, pairs split on commas, and key and value split on
                                // colons. With {"amount_npr":"160","mobile_no":"9812345678"} the
                                // first pair gives key "amount_npr" with its quotes and value
                                // "160" with quotes, and stripping quotes and spaces leaves 160.
                                // Values must not contain commas or colons, since they are split
                                // on those characters.
                                String details = obj.getString("details");
                                details = details.replace("{", " ");
                                details = details.replace("}", " ");
                                String[] kvPairs = details.split(",");

                                for (String kv : kvPairs) {
                                    String[] parts = kv.split(":");
                                    System.out.println("kv :" + parts);
                                    String key = parts[0];
                                    String values = parts[1];
                                    System.out.println("key kv :" + key);
                                    System.out.println("value kv :" + values);
                                    String value = values.replace("\"", "");
                                    value = value.replace(" ", "");

                                    // Keys are matched by substring and the first hit wins, so
                                    // order matters: "bill_number" also contains "num" and reaches
                                    // its own branch only because that test comes earlier.
                                    if (key.contains("debit_amount")) {
                                        System.out.println("Value found:" + value);
                                        editor.putString("debit_amount", value);
                                        editor.commit();
                                    } else if (key.contains("amt1")) {
                                        editor.putString("amt1", value);
                                        editor.commit();
                                    } else if (key.contains("amount_npr")) {
                                        System.out.println("Value found:" + value);
                                        editor.putString("NPR", value);
                                        editor.commit();
                                    } else if (key.contains("mobile_no")) {
                                        System.out.println("Value found:" + value);
                                        editor.putString("mobile_no", value);
                                        editor.commit();
                                    } else if (key.contains("amount_inr")) {
                                        System.out.println("Value found:" + value);
                                        editor.putString("amount_inr", value);
                                        editor.commit();
                                    } else if (key.contains("processing_fee")) {
                                        System.out.println("Value found:" + value);
                                        editor.putString("processing_fee", value);
                                        editor.commit();
                                    } else if (key.contains("operator")) {
                                        editor.putString("operator", value);
                                        editor.commit();
                                    } else if (key.contains("companycode")) {
                                        System.out.println("Value found:" + value);
                                        editor.putString("companycode", value);
                                        editor.commit();
                                    } else if (key.contains("servicecode")) {
                                        System.out.println("Value found:" + value);
                                        editor.putString("servicecode", value);
                                        editor.commit();
                                    } else if (key.contains("pg_charges")) {
                                        System.out.println("Value found:" + value);
                                        editor.putString("pg_charges", value);
                                        editor.commit();
                                    } else if (key.contains("bill_number")) {
                                        // A nested object such as "bill_number":{"k":"X"} flattens
                                        // to three colon-separated parts (key, inner key, value),
                                        // so the value sits in parts[2].
                                        String value1 = parts[2];
                                        value1 = value1.replace("\"", "");
                                        value1 = value1.replace(" ", "");
                                        System.out.println("Value found:" + value1);
                                        // This branch does not commit; the put stays in the editor
                                        // and is written by the next commit in the loop.
                                        editor.putString("bill_number", value1);
                                    } else if (key.contains("refstan")) {
                                        String value1 = parts[2];
                                        value1 = value1.replace("\"", "");
                                        value1 = value1.replace(" ", "");
                                        System.out.println("Value found:" + value1);
                                        editor.putString("refstan", value1);
                                        editor.commit();
                                    } else if (key.contains("ReserveInfo")) {

                                        String value1 = parts[2];
                                        value1 = value1.replace("\"", "");
                                        value1 = value1.replace(" ", "");
                                        System.out.println("Value found:" + value1);
                                        editor.putString("reserveInfo", value1);
                                        editor.commit();
                                    } else if (key.contains("Bill_amount")) {

                                        String value1 = parts[2];
                                        value1 = value1.replace("\"", "");
                                        value1 = value1.replace(" ", "");
                                        System.out.println("Value found:" + value1);
                                        editor.putString("Bill_amount", value1);
                                        editor.commit();
                                    } else if (key.contains("num")) {
                                        System.out.println("Value found:" + value);
                                        editor.putString("num", value);
                                        editor.commit();
                                    }
                                }

                                // Opens the fixed-amount confirmation screen, tagged
                                // "MobileRecharge", once every pair has been handled.
                                Intent intent = new Intent(DataServiceActivity.this, CheckpaymentActivity.class);
                                intent.putExtra("activity", "MobileRecharge");
                                startActivity(intent);
                                animation_view.setVisibility(View.GONE);

                            } else {
                                MDToast.makeText(DataServiceActivity.this, message, MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
                                animation_view.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            animation_view.setVisibility(View.GONE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //displaying the error in toast if occurrs
                        animation_view.setVisibility(View.GONE);
                        // Maps Volley error subtypes to toast messages. NoConnectionError extends
                        // NetworkError in Volley, so it is caught by the first test; an error of
                        // any other type leaves msg null.
                        String msg = null;
                        if (error instanceof NetworkError) {
                            msg = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof ServerError) {
                            msg = "The server could not be found. Please try again after some time!!";
                        } else if (error instanceof AuthFailureError) {
                            msg = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof ParseError) {
                            msg = "Parsing error! Please try again after some time!!";
                        } else if (error instanceof NoConnectionError) {
                            msg = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof TimeoutError) {
                            msg = "Connection TimeOut! Please check your internet connection.";
                        }
                        MDToast.makeText(DataServiceActivity.this, msg, MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
                    }
                }) {
            //Send Parameters to Server
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //Creating parameters
                Map<String, String> params = new HashMap<String, String>();

                // Volley calls getParams when it builds the POST body, so these fields are read at
                // send time, not when the request is created. Operator labels map to server names;
                // the NTC label also needs str_spinner_prepaid to pick sub_operator, and any
                // sub-label other than prepaid or postpaid is sent as CDMA.
                if (str_spinner_oprt.equals("Ncell Prepaid/Postpaid")) {
                    params.put("operator", "NCell");

                } else if (str_spinner_oprt.equals("NTC (Namaste)/CDMA SKY")) {

                    if (str_spinner_prepaid.equals("NTC (Prepaid)")) {
                        params.put("sub_operator", "AIRTIME (prepaid)");
                    } else if (str_spinner_prepaid.equals("NTC (Postpaid)")) {
                        params.put("sub_operator", "GSM");
                    } else {
                        params.put("sub_operator", "CDMA (pinless)");
                    }
                    params.put("operator", "NTC");

                } else if (str_spinner_oprt.equals("UTL")) {
                    params.put("operator", "UTL");
                } else if (str_spinner_oprt.equals("SmartCell")) {
                    params.put("operator", "SmartCellTopUp");
                }

                // Strips the display prefix in the shared field itself, so "NPR 100" is both sent
                // and kept as "100".
                str_spinner_recharge = str_spinner_recharge.replaceAll("NPR ", "");
                params.put("amount", str_spinner_recharge);
                params.put("tel", txt_mobile.getText().toString());
                params.put("companycode", company_code);
                params.put("servicecode", service_code);
                return params;
            }
        };

        //Adding request to the queue
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // A 10 s first timeout, one retry and a backoff multiplier of 1.0: Volley adds timeout
        // times multiplier before retrying, so the second attempt waits 20 s. A new RequestQueue
        // is created on each call.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                1,
                1.0f));
        requestQueue.add(stringRequest);
    }

    /**
     * Asks DataServiceActivityViewModel for the packages of the selected Ncell pack label and
     * passes the reply to updateRechargePackage, which closes the dialog shown here.
     */
    private void getRechargePackageAPI() {

        pdialog = new ProgressDialog(this, R.style.LoadingDialogAlert);
        pdialog.setCancelable(false);
        pdialog.setMessage("Please Wait! ...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        // Only the two Ncell pack labels add an operator key; for any other label the map is sent
        // empty.
        Map<String, String> map = new HashMap<>();
        if (str_spinner_oprt.equals("Ncell Data Packs")) {
            map.put("operator", "NCell");
        } else if (str_spinner_oprt.equals("Ncell Voice Packs")) {
            map.put("operator", "NCellVoice");
        }

        // Each call attaches one more observer tied to this activity's lifecycle, and each of them
        // passes its reply to updateRechargePackage.
        dataServiceActivityViewModel = new ViewModelProvider(this).get(DataServiceActivityViewModel.class);
        dataServiceActivityViewModel.initCheckPackage(map);
        dataServiceActivityViewModel.getCheckPackageLiveData()
                .observe(this, new Observer<DataServiceActivityModel.CheckPackage>() {
                    @Override
                    public void onChanged(DataServiceActivityModel.CheckPackage checkPackage) {
                        Log.d("", "share" + checkPackage);
                        updateRechargePackage(checkPackage);
                    }
                });
    }

    /**
     * Replaces the package choices with the server list, keeping "Select Package" first so spinner
     * positions and array_id indexes stay aligned.
     */
    private void updateRechargePackage(DataServiceActivityModel.CheckPackage checkPackage) {

        try {
            // Dismissed before anything is read, so a malformed reply cannot leave the dialog
            // open.
            pdialog.dismiss();

            String error = checkPackage.getError();
            String message = checkPackage.getMessage();
            // Log.d throws on a null message, so a null error flag ends in the catch with the
            // spinner left empty by nothing and its old items kept.
            Log.d("test", error);
            if (error.equals("false")) {
                // Fresh lists rather than clearing the old ones; the recharge listener reads the
                // array_id field, so it switches to the new list at once.
                array_id = new ArrayList<>();
                array_name = new ArrayList<>();
                array_id.clear();
                array_name.clear();
                // The spinner is emptied first, so no stale packages remain if building the new
                // list throws.
                spinner_recharge.setAdapter((new ArrayAdapter(this, R.layout.spinner_center_item, array_name)));

                // Keyed by package code: a repeated code keeps its first position but takes the
                // later name, so entries a, b, a become two spinner items.
                hashM_package = new LinkedHashMap<>();

                // Every entry is read again through getData(). packages is used only for its size.
                List<DataServiceActivityModel.CheckPackage.DataBean> packages = checkPackage.getData();

                for (int i = 0; i < packages.size(); i++) {
                    String package_code = checkPackage.getData().get(i).getPackage_code();
                    String package_name = checkPackage.getData().get(i).getPackage_name();
                    hashM_package.put(package_code, package_name);
                }

                // The placeholder pairs with code "0". keySet and values of the same LinkedHashMap
                // iterate in the same order, so each name lands at the index of its code.
                array_id.add("0");
                array_name.add("Select Package");
                array_id.addAll(hashM_package.keySet());
                array_name.addAll(hashM_package.values());
                spinner_recharge.setAdapter((new ArrayAdapter(this, R.layout.spinner_center_item, array_name)));

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    /**
     * Requests the fixed amounts for the selected operator or NTC sub-operator through
     * MobileRechargeActivityAmountViewModel and hands the reply to updateRechargeAmount, which
     * dismisses the dialog.
     */
    private void getRechargeAmountAPI() {

        pdialog = new ProgressDialog(this, R.style.LoadingDialogAlert);
        pdialog.setCancelable(false);
        pdialog.setMessage("Please Wait! ...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        final Map<String, String> map = new HashMap<>();

        // Same label-to-server mapping as the Volley builders; the Ncell pack labels match none of
        // these tests and send an empty map. For the NTC label str_spinner_prepaid must already be
        // set.
        if (str_spinner_oprt.equals("Ncell Prepaid/Postpaid")) {
            map.put("operator", "NCell");
        } else if (str_spinner_oprt.equals("NTC (Namaste)/CDMA SKY")) {

            if (str_spinner_prepaid.equals("NTC (Prepaid)")) {
                map.put("sub_operator", "AIRTIME (prepaid)");
            } else if (str_spinner_prepaid.equals("NTC (Postpaid)")) {
                map.put("sub_operator", "GSM");
            } else {
                map.put("sub_operator", "CDMA (pinless)");
            }
            map.put("operator", "NTC");

        } else if (str_spinner_oprt.equals("UTL")) {
            map.put("operator", "UTL");
        } else if (str_spinner_oprt.equals("SmartCell")) {
            map.put("operator", "SmartCellTopUp");
        }

        mobileRechargeActivityAmountViewModel = new ViewModelProvider(this).get(MobileRechargeActivityAmountViewModel.class);

        mobileRechargeActivityAmountViewModel.init(map);
        mobileRechargeActivityAmountViewModel.getReposLiveData()
                .observe(this, new Observer<MobileRechargeActivityModel.MobileAmount>() {
                    @Override
                    public void onChanged(MobileRechargeActivityModel.MobileAmount mobileAmount) {
                        Log.d("", "share" + mobileAmount);
                        updateRechargeAmount(mobileAmount);

                    }
                });
    }

    /**
     * Fills the recharge spinner with the amounts from the server. amountList must not be null here.
     */
    private void updateRechargeAmount(MobileRechargeActivityModel.MobileAmount mobileAmount) {

        try {
            pdialog.dismiss();
            // Old amounts are dropped and the spinner shown empty before the reply is checked, so
            // a reply whose flag is not "false" leaves an empty spinner.
            amountList.clear();
            spinner_recharge.setAdapter(new ArrayAdapter(this, R.layout.spinner_center_item, amountList));

            String error = mobileAmount.getErrorStatus();
            String message = mobileAmount.getMessage();
            Log.d("test", error);
            if (error.equals("false")) {

                Map<String, String> amounts = mobileAmount.getAmounts();

                // Placeholder first, then the map's keys in the map's own iteration order; the
                // keys, not the values, are the texts shown.
                amountList.add("Select Amount");
                amountList.addAll(amounts.keySet());
                spinner_recharge.setAdapter(new ArrayAdapter(this, R.layout.spinner_center_item, amountList));

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Asks MobileRechargeActivityViewModel for the service and company codes matching operator,
     * amount and number; updateServiceCode applies the reply.
     */
    public void getServiceCode() {
        pdialog = new ProgressDialog(this, R.style.LoadingDialogAlert);
        pdialog.setCancelable(false);
        pdialog.setMessage("Please Wait! ...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        final Map<String, String> map = new HashMap<>();

        if (str_spinner_oprt.equals("Ncell Prepaid/Postpaid")) {
            map.put("operator", "NCell");
        } else if (str_spinner_oprt.equals("NTC (Namaste)/CDMA SKY")) {

            if (str_spinner_prepaid.equals("NTC (Prepaid)")) {
                map.put("sub_operator", "AIRTIME (prepaid)");
            } else if (str_spinner_prepaid.equals("NTC (Postpaid)")) {
                map.put("sub_operator", "GSM");
            } else {
                map.put("sub_operator", "CDMA (pinless)");
            }
            map.put("operator", "NTC");

        } else if (str_spinner_oprt.equals("UTL")) {
            map.put("operator", "UTL");
        } else if (str_spinner_oprt.equals("SmartCell")) {
            map.put("operator", "SmartCellTopUp");
        }

        // Same in-place "NPR " strip as the Volley builders, so the shared field keeps the bare
        // number afterwards.
        str_spinner_recharge = str_spinner_recharge.replaceAll("NPR ", "");
        map.put("amount", str_spinner_recharge);
        // The number comes from strMobile, which starts as the empty string.
        map.put("tel", strMobile);

        mobileRechargeActivityViewModel = new ViewModelProvider(this).get(MobileRechargeActivityViewModel.class);
        mobileRechargeActivityViewModel.initServiceCode(map);
        mobileRechargeActivityViewModel.getServiceCodeLiveData()
                .observe(this, new Observer<MobileRechargeActivityModel.ServiceCode>() {
                    @Override
                    public void onChanged(MobileRechargeActivityModel.ServiceCode serviceCode) {
                        Log.d("", "share" + serviceCode);
                        updateServiceCode(serviceCode);
                    }
                });
    }

    /**
     * On a "false" error flag both codes are replaced; on any other flag they keep their earlier
     * values. The dialog is closed first on every path.
     */
    private void updateServiceCode(MobileRechargeActivityModel.ServiceCode serviceCode) {

        try {
            pdialog.dismiss();

            String error = serviceCode.getErrorStatus();
            String message = serviceCode.getMessage();

            if (error.equals("false")) {

                service_code = serviceCode.getServiceCode();
                company_code = serviceCode.getCompanyCode();

            }
            animation_view.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Direct Volley form of the service-code lookup: posts the operator (and sub_operator for NTC)
     * with the stripped amount, and reads company_code and service_code from the reply.
     */
    private void Get_ServiceCode() {

        animation_view.setVisibility(View.VISIBLE);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.shop.example/api_request/Service.php?apicall=Mobile",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);

                            String error = obj.getString("error");
                            String message = obj.getString("message");

                            if (error.equals("false")) {
                                // Both fields arrive as one-pair objects written as strings and
                                // are split by hand: braces become spaces, the text is split on
                                // ":" and part 1 kept, then quotes and spaces are removed. For
                                // {"code":"78"} this gives 78; only the first pair of each is
                                // read.
                                String strcompany_code = obj.getString("company_code");
                                String strservice_code = obj.getString("service_code");
                                Log.d("strcompany_code",strcompany_code);
                                Log.d("strservice_code",strservice_code);
                                Log.d("details",strcompany_code);
                                strcompany_code = strcompany_code.replace("{", " ");
                                strcompany_code = strcompany_code.replace("}", " ");
                                Log.d("strcompany_code",strcompany_code);
                                Log.d("kvPairsstrcompany_code",String.valueOf(strcompany_code.split(",")));

                                Log.d("strservice_code",strservice_code);
                                strservice_code = strservice_code.replace("{", " ");
                                strservice_code = strservice_code.replace("}", " ");

                                Log.d("strservice_code",strservice_code);
                                Log.d("kvPairsstrservice_code",String.valueOf(strservice_code.split(",")));

                                String[] kvPairscompany_code = strcompany_code.split(":");
                                System.out.println("kv :" + kvPairscompany_code);
                                String keycompany_code = kvPairscompany_code[0];
                                company_code = kvPairscompany_code[1];
                                company_code = company_code.replace("\"", "");

                                System.out.println("key kv :" + keycompany_code);

                                String[] kvPairservice_code = strservice_code.split(":");
                                System.out.println("kv :" + kvPairservice_code);
                                String keyservice_code = kvPairservice_code[0];
                                service_code = kvPairservice_code[1];
                                service_code = service_code.replace("\"", "");
                                service_code = service_code.replace(" ", "");

                                company_code = company_code.replace(" ", "");

                                System.out.println("company_code :" + company_code);

                                System.out.println("key kv :" + keycompany_code);


                                System.out.println("service_code :" + service_code);


                            }
                            // The animation is hidden whether or not the flag was "false".
                            animation_view.setVisibility(View.GONE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        animation_view.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //displaying the error in toast if occurrs
                        animation_view.setVisibility(View.GONE);
                        String msg = null;
                        if (error instanceof NetworkError) {
                            msg = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof ServerError) {
                            msg = "The server could not be found. Please try again after some time!!";
                        } else if (error instanceof AuthFailureError) {
                            msg = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof ParseError) {
                            msg = "Parsing error! Please try again after some time!!";
                        } else if (error instanceof NoConnectionError) {
                            msg = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof TimeoutError) {
                            msg = "Connection TimeOut! Please check your internet connection.";
                        }
                        MDToast.makeText(DataServiceActivity.this, msg, MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //Creating parameters
                Map<String, String> params = new HashMap<String, String>();

                if (str_spinner_oprt.equals("Ncell Prepaid/Postpaid")) {
                    params.put("operator", "NCell");
                } else if (str_spinner_oprt.equals("NTC (Namaste)/CDMA SKY")) {

                    if (str_spinner_prepaid.equals("NTC (Prepaid)")) {
                        params.put("sub_operator", "AIRTIME (prepaid)");
                    } else if (str_spinner_prepaid.equals("NTC (Postpaid)")) {
                        params.put("sub_operator", "GSM");
                    } else {
                        params.put("sub_operator", "CDMA (pinless)");
                    }
                    params.put("operator", "NTC");
                } else if (str_spinner_oprt.equals("UTL")) {
                    params.put("operator", "UTL");
                } else if (str_spinner_oprt.equals("SmartCell")) {
                    params.put("operator", "SmartCellTopUp");
                }

                str_spinner_recharge = str_spinner_recharge.replaceAll("NPR ", "");
                params.put("amount", str_spinner_recharge);

                return params;
            }
        };

        //Adding request to the queue
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                1,
                1.0f));
        requestQueue.add(stringRequest);
    }


    /**
     * Looks up the operator for the typed number by direct POST and moves the operator and
     * sub-operator spinners to the matching labels. Selecting a new position fires the spinner
     * listeners, which then fetch packages or amounts.
     */
    private void Auto_OperatorAPI() {
        Log.d("API : ", "API1");

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.shop.example/api_request/Mobile.php?apicall=Auto-Operator",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            String Error = obj.getString("error");
                            String message = obj.getString("message");
                            // details is read before the flag is checked, so a reply without it
                            // throws even when the flag is not "false".
                            String details = obj.getString("details");
                            if (Error.equals("false")) {
                                details = details.replace("{", " ");
                                details = details.replace("}", " ");
                                // Same hand split as the pricing reply. Because spaces are removed
                                // from every value, a server name such as "NTC (Prepaid)" arrives
                                // here as "NTC(Prepaid)", which is why the comparisons below
                                // contain no spaces.
                                String[] kvPairs = details.split(",");
                                for (String str : kvPairs) {
                                    String[] parts = str.split(":");
                                    System.out.println("kv :" + parts);
                                    String key = parts[0];
                                    String value = parts[1];
                                    value = value.replace("\"", "");
                                    value = value.replace(" ", "");
                                    // Substring match: any key containing "operator" sets
                                    // Operator_val, and the last such pair wins.
                                    if (key.contains("operator")) {
                                        Operator_val = value;
                                        Log.d("Operator_val : ", Operator_val);
                                    } else if (key.contains("mobile_no")) {
                                        Mobile_Val = value;
                                    }
                                }

                                // The spinners are looked up again by the same ids used in
                                // onCreate.
                                spinner_oprt = findViewById(R.id.spinner_operator);
                                spinner_subprepaid = findViewById(R.id.spinner_sub);

                                // Server names map to spinner labels. getPosition needs the
                                // adapters to be ArrayAdapters holding exactly these labels, and
                                // each branch gives amountList a fresh list for the fetch that
                                // follows; a name matching no branch changes nothing.
                                if (Operator_val.equals("NCell")) {
                                    rlt_sub.setVisibility(View.GONE);
                                    operator_val = "Ncell Prepaid/Postpaid";
                                    spinner_oprt.setSelection(((ArrayAdapter<String>) spinner_oprt.getAdapter()).getPosition(operator_val));
                                    amountList = new ArrayList<>();
                                    amountList.clear();
                                } else if (Operator_val.equals("NTC(Prepaid)")) {
                                    operator_val = "NTC (Namaste)/CDMA SKY";
                                    suboperator_val = "NTC (Prepaid)";
                                    rlt_sub.setVisibility(View.VISIBLE);
                                    spinner_oprt.setSelection(((ArrayAdapter<String>) spinner_oprt.getAdapter()).getPosition(operator_val));
                                    spinner_subprepaid.setSelection(((ArrayAdapter<String>) spinner_subprepaid.getAdapter()).getPosition(suboperator_val));
                                    amountList = new ArrayList<>();
                                    amountList.clear();
                                } else if (Operator_val.equals("NTC(Postpaid)")) {
                                    operator_val = "NTC (Namaste)/CDMA SKY";
                                    suboperator_val = "NTC (Postpaid)";
                                    rlt_sub.setVisibility(View.VISIBLE);
                                    spinner_oprt.setSelection(((ArrayAdapter<String>) spinner_oprt.getAdapter()).getPosition(operator_val));
                                    spinner_subprepaid.setSelection(((ArrayAdapter<String>) spinner_subprepaid.getAdapter()).getPosition(suboperator_val));
                                    amountList = new ArrayList<>();
                                    amountList.clear();
                                } else if (Operator_val.equals("CDMA(pinless)")) {
                                    operator_val = "NTC (Namaste)/CDMA SKY";
                                    suboperator_val = "CDMA/SKY";
                                    rlt_sub.setVisibility(View.VISIBLE);
                                    spinner_oprt.setSelection(((ArrayAdapter<String>) spinner_oprt.getAdapter()).getPosition(operator_val));
                                    spinner_subprepaid.setSelection(((ArrayAdapter<String>) spinner_subprepaid.getAdapter()).getPosition(suboperator_val));
                                    amountList = new ArrayList<>();
                                    amountList.clear();
                                } else if (Operator_val.equals("UTL")) {
                                    rlt_sub.setVisibility(View.GONE);
                                    operator_val = "UTL";
                                    spinner_oprt.setSelection(((ArrayAdapter<String>) spinner_oprt.getAdapter()).getPosition(operator_val));
                                    amountList = new ArrayList<>();
                                    amountList.clear();
                                } else if (Operator_val.equals("SmartCellTopUp")) {
                                    rlt_sub.setVisibility(View.GONE);
                                    operator_val = "SmartCell";
                                    spinner_oprt.setSelection(((ArrayAdapter<String>) spinner_oprt.getAdapter()).getPosition(operator_val));
                                    amountList = new ArrayList<>();
                                    amountList.clear();
                                }


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //displaying the error in toast if occurrs
                        String msg = null;
                        if (error instanceof NetworkError) {
                            msg = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof ServerError) {
                            msg = "The server could not be found. Please try again after some time!!";
                        } else if (error instanceof AuthFailureError) {
                            msg = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof ParseError) {
                            msg = "Parsing error! Please try again after some time!!";
                        } else if (error instanceof NoConnectionError) {
                            msg = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof TimeoutError) {
                            msg = "Connection TimeOut! Please check your internet connection.";
                        }
                        MDToast.makeText(DataServiceActivity.this, msg, MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
                    }
                }) {
            //Send Parameters to Server
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //Creating parameters
                Map<String, String> params = new HashMap<String, String>();
                // Sends the number exactly as typed; no length check is made here.
                params.put("tel", txt_mobile.getText().toString());
                return params;

            }
        };

        //Adding request to the queue
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        // Same retry policy as the other direct requests: 10 s, then one retry at 20 s.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                1,
                1.0f));

        requestQueue.add(stringRequest);
    }


    /**
     * ViewModel form of the operator lookup; each call adds an observer that passes the reply to
     * updateOperator.
     */
    private void autoOperatorAPI(String mobileNumber) {
        mobileRechargeActivityViewModel = new ViewModelProvider(this).get(MobileRechargeActivityViewModel.class);

        mobileRechargeActivityViewModel.initOperator(mobileNumber);
        mobileRechargeActivityViewModel.getOperatorLiveData().observe(DataServiceActivity.this, new Observer<MobileRechargeActivityModel.MobileOperator>() {
            @Override
            public void onChanged(MobileRechargeActivityModel.MobileOperator mobileOperator) {
                Log.d("", "share" + mobileOperator);
                updateOperator(mobileOperator);
            }
        });

    }

    /**
     * Shows the detected operator as a badge and loads its amounts without moving the operator
     * spinner: it writes the mapped labels straight into str_spinner_oprt and str_spinner_prepaid,
     * which getRechargeAmountAPI reads.
     */
    private void updateOperator(MobileRechargeActivityModel.MobileOperator mobileOperator) {

        try {
            String errorStatus = mobileOperator.getErrorStatus();
            String message = mobileOperator.getMessage();

            if (errorStatus.equals("false")) {
                Operator_val = mobileOperator.getOperator();
                spinner_oprt = findViewById(R.id.spinner_operator);
                spinner_subprepaid = findViewById(R.id.spinner_sub);

                // Names here keep their spaces, unlike the hand-split Auto-Operator reply. Each
                // branch sets the spinner label, badge text and icon; the NTC branches also set
                // the sub-operator label and leave the sub-operator row's visibility as it was.
                if (Operator_val.equals("NCell")) {
                    rlt_sub.setVisibility(View.GONE);
                    operator_val = "Ncell Prepaid/Postpaid";
                    layoutOperator.setVisibility(View.VISIBLE);
                    operator_tv.setText("NCell");
                    operator_iv.setImageResource(R.mipmap.ncell_n_foreground);

                } else if (Operator_val.equals("NTC (Prepaid)")) {
                    operator_val = "NTC (Namaste)/CDMA SKY";
                    suboperator_val = "NTC (Prepaid)";
                    layoutOperator.setVisibility(View.VISIBLE);
                    operator_tv.setText("NTC (Prepaid)");
                    operator_iv.setImageResource(R.mipmap.ntc_n_foreground);

                } else if (Operator_val.equals("NTC (Postpaid)")) {
                    operator_val = "NTC (Namaste)/CDMA SKY";
                    suboperator_val = "NTC (Postpaid)";
                    layoutOperator.setVisibility(View.VISIBLE);
                    operator_tv.setText("NTC (Postpaid)");
                    operator_iv.setImageResource(R.mipmap.ntc_n_foreground);

                } else if (Operator_val.equals("CDMA (pinless)")) {
                    operator_val = "NTC (Namaste)/CDMA SKY";
                    suboperator_val = "CDMA/SKY";
                    layoutOperator.setVisibility(View.VISIBLE);
                    operator_tv.setText("NTC CDMA/SKY");
                    operator_iv.setImageResource(R.mipmap.ntc_n_foreground);

                } else if (Operator_val.equals("UTL")) {
                    rlt_sub.setVisibility(View.GONE);
                    operator_val = "UTL";
                    layoutOperator.setVisibility(View.VISIBLE);
                    operator_tv.setText("UTL");
                    operator_iv.setImageResource(R.mipmap.nepal_utl_n_foreground);

                } else if (Operator_val.equals("SmartCellTopUp")) {
                    rlt_sub.setVisibility(View.GONE);
                    operator_val = "SmartCell";
                    layoutOperator.setVisibility(View.VISIBLE);
                    operator_tv.setText("SmartCell");
                    operator_iv.setImageResource(R.mipmap.smartcell_n_foreground);

                }
                // These run for every "false" reply; if the name matched no branch, operator_val
                // and suboperator_val keep whatever they held before, and the amount request uses
                // those values.
                rlt1.setVisibility(View.VISIBLE);
                txt2.setVisibility(View.VISIBLE);
                // A fresh list so updateRechargeAmount has one to clear and fill.
                amountList = new ArrayList<>();
                amountList.clear();
                str_spinner_oprt = operator_val;
                str_spinner_prepaid = suboperator_val;
                getRechargeAmountAPI();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * finish() follows super.onBackPressed(), so this screen is closed here whatever the
     * CommonActivity version does.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Request code that ties the contact-picker launch to its result in onActivityResult.
     */
    private static final int RESULT_PICK_CONTACT = 1001;

    /**
     * Public with a single View parameter, the signature a layout onClick attribute needs. Picks
     * from phone-number rows, so the result row has a number column.
     */
    public void pickContact(View v) {

        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        startActivityForResult(intent, RESULT_PICK_CONTACT);
    }

    /**
     * Each spinner has its own anonymous listener set in onCreate; these empty methods only fulfil
     * the interface this class declares.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Only a contact pick that returns RESULT_OK is handled; a cancelled pick or any other request
     * code leaves the number field as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case (RESULT_PICK_CONTACT):
                if (resultCode == Activity.RESULT_OK) {
                    contactPicked(data);
                }
                break;
        }
    }

    /**
     * Reads the picked row's number and normalises it to 10 digits for txt_mobile. Any failure,
     * including a null cursor or a number shorter than 10 characters, is caught and leaves the
     * field unchanged.
     */
    private void contactPicked(Intent data) {
        String phoneNo = null;
        String name = null;
        try {
            // getData() method will have the Content Uri of the selected contact
            Uri uri = data.getData();
            //query the contact uri and retrieve phone number and name from contacts
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            cursor.moveToFirst();
            // Columns are looked up by name on the phone-data row returned for the picked URI.
            int phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            int nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            phoneNo = cursor.getString(phoneIndex);
            name = cursor.getString(nameIndex);
            cursor.close();

            // The +91 prefix is removed with or without its trailing space; dashes are removed
            // only in the else branch, when no +91 was found. For example "+91 98765 43210"
            // becomes "98765 43210".
            if (phoneNo.contains("+91 ") || phoneNo.contains("+91")) {
                phoneNo = phoneNo.replace("+91 ", "");
                phoneNo = phoneNo.replace("+91", "");
            } else if (phoneNo.contains("-")) {
                phoneNo = phoneNo.replace("-", "");
            }

            // All spaces are removed last, so "98765 43210" becomes "9876543210", length 10.
            phoneNo = phoneNo.replace(" ", "");

            // Exactly 10 characters are used as they are; a longer number keeps its last 10, so
            // "09876543210" (11) gives "9876543210"; a shorter one throws and is caught below.
            if (phoneNo.length() == 10) {
                txt_mobile.setText(phoneNo);
            } else if (phoneNo.length() > 10) {
                phoneNo = phoneNo.substring(phoneNo.length() - 10);
                txt_mobile.setText(phoneNo);
            } else if (phoneNo.length() <= 10) {
                throw new IllegalArgumentException("word has less than 3 characters!");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Fetches the wallet summary for user_id by direct POST and splits Account_Details by hand
     * like the other replies; wallet_balance is rounded to at most two decimals.
     */
    private void Wallet_API() {
        animation_view.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.shop.example/api_request/UserPanel.php?apicall=wallet",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            String Error = obj.getString("error");
                            String message = obj.getString("message");

                            if (Error.equals("false")) {
                                String details = obj.getString("Account_Details");
                                Log.d("details", details);
                                details = details.replace("{", " ");
                                details = details.replace("}", " ");
                                Log.d("details", details);
                                String[] kvPairs = details.split(",");
                                for (String str : kvPairs) {
                                    String[] parts = str.split(":");
                                    System.out.println("kv :" + parts);
                                    String key = parts[0];
                                    String value = parts[1];
                                    System.out.println("key kv :" + key);
                                    System.out.println("value kv :" + value);
                                    value = value.replace("\"", "");
                                    value = value.replace(" ", "");

                                    if (key.contains("member_id")) {
                                        System.out.println("Value found:" + value);
                                    } else if (key.contains("wallet_balance")) {

                                        // DecimalFormat("##.##") rounds to at most two decimals
                                        // and drops trailing zeros: 123.456 becomes "123.46" and
                                        // parses back to 123.46, while 50.0 becomes "50" and
                                        // parses back to 50.0. The format follows the default
                                        // locale.
                                        double aDouble = Double.parseDouble(value);
                                        DecimalFormat decimalFormat = new DecimalFormat("##.##");
                                        String formatedString = decimalFormat.format(aDouble);
                                        String wallet_amount = Double.toString(Double.parseDouble(formatedString));
                                    }
                                }

                            }
                            animation_view.setVisibility(View.GONE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        animation_view.setVisibility(View.GONE);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //displaying the error in toast if occurrs
                        animation_view.setVisibility(View.GONE);
                        String msg = null;
                        if (error instanceof NetworkError) {
                            msg = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof ServerError) {
                            msg = "The server could not be found. Please try again after some time!!";
                        } else if (error instanceof AuthFailureError) {
                            msg = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof ParseError) {
                            msg = "Parsing error! Please try again after some time!!";
                        } else if (error instanceof NoConnectionError) {
                            msg = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof TimeoutError) {
                            msg = "Connection TimeOut! Please check your internet connection.";
                        }
                        MDToast.makeText(DataServiceActivity.this, msg, MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //Creating parameters
                Map<String, String> params = new HashMap<String, String>();

                // user_id comes from the session map read in onCreate.
                params.put("user_id", user_id);
                return params;
            }
        };

        //Adding request to the queue
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                1,
                1.0f));

        requestQueue.add(stringRequest);
    }

    /**
     * Fetches fixed amounts by direct POST and fills amountList with the keys of the reply's
     * amount object. amountList must be non-null by the time the reply arrives, since it is
     * cleared before parsing.
     */
    private void Get_RechargeAPI() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.shop.example/api_request/Amount.php?apicall=Mobile",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Old amounts are removed and the spinner emptied before the flag is
                            // checked.
                            amountList.clear();
                            spinner_recharge.setAdapter(new ArrayAdapter(DataServiceActivity.this, R.layout.spinner_center_item, amountList));
                            //converting response to json object
                            JSONObject obj = new JSONObject(response);

                            //if no error in response
                            String error = obj.getString("error");
                            String message = obj.getString("message");
                            Log.d("test", error);

                            if (error.equals("false")) {

                                // Hand split as elsewhere, but here the key is the text shown, so
                                // quotes are stripped from the key too while its inner space
                                // stays, giving entries such as "NPR 100".
                                String details = obj.getString("amount");
                                Log.d("details", details);
                                details = details.replace("{", " ");
                                details = details.replace("}", " ");
                                Log.d("details", details);
                                String[] kvPairs = details.split(",");
                                amountList.add("Select Amount");
                                for (String str : kvPairs) {
                                    String[] parts = str.split(":");
                                    System.out.println("kv :" + parts);
                                    String key = parts[0];
                                    String value = parts[1];
                                    System.out.println("key kv :" + key);
                                    System.out.println("value kv :" + value);
                                    value = value.replace("\"", "");
                                    key = key.replace("\"", "");
                                    value = value.replace(" ", "");
                                    // Every branch adds the key, so the chain only filters: a key
                                    // is kept when it contains any listed text. Matching is by
                                    // substring, so "NPR 1000" is already kept by the "NPR 10"
                                    // test.
                                    if (key.contains("NPR 10")) {
                                        System.out.println("Value found:" + value);
                                        amountList.add(key);

                                    } else if (key.contains("NPR 20")) {
                                        System.out.println("Value found:" + value);
                                        amountList.add(key);
                                    } else if (key.contains("NPR 30")) {
                                        System.out.println("Value found:" + value);
                                        amountList.add(key);
                                    } else if (key.contains("NPR 40")) {
                                        System.out.println("Value found:" + value);
                                        amountList.add(key);
                                    } else if (key.contains("NPR 50")) {
                                        System.out.println("Value found:" + value);
                                        amountList.add(key);
                                    } else if (key.contains("NPR 60")) {
                                        System.out.println("Value found:" + value);
                                        amountList.add(key);
                                    } else if (key.contains("NPR 70")) {
                                        System.out.println("Value found:" + value);
                                        amountList.add(key);
                                    } else if (key.contains("NPR 80")) {
                                        System.out.println("Value found:" + value);
                                        amountList.add(key);
                                    } else if (key.contains("NPR 90")) {
                                        System.out.println("Value found:" + value);
                                        amountList.add(key);
                                    } else if (key.contains("NPR 100")) {
                                        System.out.println("Value found:" + value);
                                        amountList.add(key);
                                    } else if (key.contains("NPR 130")) {
                                        System.out.println("Value found:" + value);
                                        amountList.add(key);
                                    } else if (key.contains("NPR 150")) {
                                        System.out.println("Value found:" + value);
                                        amountList.add(key);
                                    } else if (key.contains("NPR 200")) {
                                        System.out.println("Value found:" + value);
                                        amountList.add(key);
                                    } else if (key.contains("NPR 230")) {
                                        System.out.println("Value found:" + value);
                                        amountList.add(key);
                                    } else if (key.contains("NPR 250")) {
                                        System.out.println("Value found:" + value);
                                        amountList.add(key);
                                    } else if (key.contains("NPR 260")) {
                                        System.out.println("Value found:" + value);
                                        amountList.add(key);
                                    } else if (key.contains("NPR 300")) {
                                        System.out.println("Value found:" + value);
                                        amountList.add(key);
                                    } else if (key.contains("NPR 350")) {
                                        System.out.println("Value found:" + value);
                                        amountList.add(key);
                                    } else if (key.contains("NPR 400")) {
                                        System.out.println("Value found:" + value);
                                        amountList.add(key);
                                    } else if (key.contains("NPR 450")) {
                                        System.out.println("Value found:" + value);
                                        amountList.add(key);
                                    } else if (key.contains("NPR 500")) {
                                        System.out.println("Value found:" + value);
                                        amountList.add(key);
                                    } else if (key.contains("NPR 550")) {
                                        System.out.println("Value found:" + value);
                                        amountList.add(key);
                                    } else if (key.contains("NPR 600")) {
                                        System.out.println("Value found:" + value);
                                        amountList.add(key);
                                    } else if (key.contains("NPR 630")) {
                                        System.out.println("Value found:" + value);
                                        amountList.add(key);
                                    } else if (key.contains("NPR 700")) {
                                        System.out.println("Value found:" + value);
                                        amountList.add(key);
                                    } else if (key.contains("NPR 800")) {
                                        System.out.println("Value found:" + value);
                                        amountList.add(key);
                                    } else if (key.contains("NPR 900")) {
                                        System.out.println("Value found:" + value);
                                        amountList.add(key);
                                    } else if (key.contains("NPR 1000")) {
                                        System.out.println("Value found:" + value);
                                        amountList.add(key);
                                    } else if (key.contains("NPR 1500")) {
                                        System.out.println("Value found:" + value);
                                        amountList.add(key);
                                    } else if (key.contains("NPR 2000")) {
                                        System.out.println("Value found:" + value);
                                        amountList.add(key);
                                    } else if (key.contains("NPR 2500")) {
                                        System.out.println("Value found:" + value);
                                        amountList.add(key);
                                    } else if (key.contains("NPR 3000")) {
                                        System.out.println("Value found:" + value);
                                        amountList.add(key);
                                    } else if (key.contains("NPR 4000")) {
                                        System.out.println("Value found:" + value);
                                        amountList.add(key);
                                    }

                                    // Rebound after each pair; the binding made after the last
                                    // pair shows the full list.
                                    spinner_recharge.setAdapter((new ArrayAdapter(DataServiceActivity.this, R.layout.spinner_center_item, amountList)));
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //displaying the error in toast if occurrs
                        animation_view.setVisibility(View.GONE);

                        String msg = null;
                        if (error instanceof NetworkError) {
                            msg = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof ServerError) {
                            msg = "The server could not be found. Please try again after some time!!";
                        } else if (error instanceof AuthFailureError) {
                            msg = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof ParseError) {
                            msg = "Parsing error! Please try again after some time!!";
                        } else if (error instanceof NoConnectionError) {
                            msg = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof TimeoutError) {
                            msg = "Connection TimeOut! Please check your internet connection.";
                        }
                        MDToast.makeText(DataServiceActivity.this, msg, MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
                    }
                }) {
            //Send Parameters to Server
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //Creating parameters
                Map<String, String> params = new HashMap<String, String>();
                // Same operator mapping as the other builders; no amount or number is sent with
                // this request.
                if (str_spinner_oprt.equals("Ncell Prepaid/Postpaid")) {
                    params.put("operator", "NCell");

                } else if (str_spinner_oprt.equals("NTC (Namaste)/CDMA SKY")) {

                    if (str_spinner_prepaid.equals("NTC (Prepaid)")) {
                        params.put("sub_operator", "AIRTIME (prepaid)");
                    } else if (str_spinner_prepaid.equals("NTC (Postpaid)")) {
                        params.put("sub_operator", "GSM");
                    } else {
                        params.put("sub_operator", "CDMA (pinless)");
                    }
                    params.put("operator", "NTC");

                } else if (str_spinner_oprt.equals("UTL")) {
                    params.put("operator", "UTL");
                } else if (str_spinner_oprt.equals("SmartCell")) {
                    params.put("operator", "SmartCellTopUp");
                }

                return params;
            }
        };

        //Adding request to the queue
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                1,
                1.0f));

        requestQueue.add(stringRequest);
    }

    /**
     * Adds the "idesc" field of each array element to amountList, then rebinds the spinner. An
     * element that fails to read is skipped and the rest are still added.
     */
    private void addAmounts(JSONArray j) {
        // amountList must already exist; no placeholder is added here, only one entry per array
        // element read.
        for (int i = 0; i < j.length(); i++) {
            try {
                JSONObject json = j.getJSONObject(i);
                amountList.add(json.getString("idesc"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        spinner_recharge.setAdapter(new ArrayAdapter(this, R.layout.spinner_center_item, amountList));
    }
}
