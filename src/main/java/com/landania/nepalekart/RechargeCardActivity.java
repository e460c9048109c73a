/*
 * Runs a recharge-card purchase screen: the operator comes from the launching intent, its card
 * amounts are fetched and shown in a spinner, and picking an amount looks up that amount's company
 * and service codes. Tapping the button sends the operator, amount, codes and session token. The
 * returned payment details are committed to the "MyPref" preferences, and CheckpaymentActivity is
 * started to read them. Requests go through RechargeCardActivityViewModel, whose LiveData results
 * feed the update methods. Three private Volley methods do the same calls directly and parse the
 * JSON by splitting strings. The order of calls matters: the codes a recharge sends are whatever
 * the last service-code lookup left in the fields.
 */
package com.landania.nepalekart;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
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
import com.landania.nepalekart.Model.RechargeCardActivityModel;
import com.landania.nepalekart.Model.SessionManager;
import com.landania.nepalekart.View.CheckpaymentActivity;
import com.landania.nepalekart.View.CommonActivity;
import com.landania.nepalekart.ViewModel.RechargeCardActivityViewModel;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity implements the spinner listener interface, but each spinner gets its own anonymous
 * listener in onCreate, so the activity-level callbacks below stay empty.
 */
public class RechargeCardActivity extends CommonActivity implements AdapterView.OnItemSelectedListener {
    RechargeCardActivityViewModel rechargeCardActivityViewModel;
    private LottieAnimationView animation_view;
    private ProgressDialog pdialog;
    Button btn_recharge;
    TextView UtilityTitleView;
    ImageView UtilityImageView;

    Spinner spinner_recharge,spinner_oprt;
    ArrayList<String> amountList;
    /**
     * The operator display name drives every request's "operator" parameter. The amount label,
     * such as "NPR 100", is stripped to the bare number before it is sent.
     */
    String str_spinner_oprt,str_spinner_recharge="0";
    SessionManager sessionManager;
    String token;
    /**
     * Filled from the session in onCreate; of these, only token is sent with a request, in
     * rechargeCardApi.
     */
    String user_id = null,member_email = null, member_name=null, member_contact=null,profilepic,dob,gender,address,current_address;
    /**
     * Writes to the app-wide "MyPref" preferences, where the payment details are stored for the
     * payment-check screen.
     */
    SharedPreferences.Editor editor;
    /**
     * Set by updateServiceCode or Get_ServiceCode and read when the recharge is sent; a failed
     * lookup resets both to null.
     */
    String company_code,service_code;
    private Handler hdlr = new Handler();
    private int i = 0;
    private int operatorImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_card);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar); // Setting toolbar as the ActionBar with setSupportActionBar() call
        getSupportActionBar().setTitle("Recharge Card"); // Set title Of Activity
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        /*
         * Session Manager class call*/
        sessionManager = new SessionManager(getApplication());
        // Session values are read once here; a later change to the session does not reach these
        // fields until the activity is recreated.
        HashMap<String, String> user = sessionManager.getUserDetails();
        // user id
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
        editor = this.getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE).edit();

        // The operatorName extra is needed: each request builder calls equals on this field, so a
        // missing extra would fail at the first lookup.
        str_spinner_oprt = getIntent().getStringExtra("operatorName");
        // Defaults to 0 when the extra is absent, so the image view is given no drawable.
        operatorImage = getIntent().getIntExtra("operatorImage", 0);
        UtilityTitleView = findViewById(R.id.card_view_image_title);
        UtilityImageView = findViewById(R.id.card_view_image);
        UtilityImageView.setImageResource(operatorImage);
        UtilityTitleView.setText(str_spinner_oprt);

        /* Progress bar */
        animation_view = findViewById(R.id.animation_view);

        btn_recharge = findViewById(R.id.btn_recharge);
        /*
         * spinner*/
        spinner_recharge = findViewById(R.id.spinner_recharge);
        spinner_oprt = findViewById(R.id.spinner_operator);

        // Choosing an operator discards the current amount list and fetches a new one; the "Select
        // Operator" placeholder only logs, so it never triggers a request.
        spinner_oprt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                str_spinner_oprt = spinner_oprt.getSelectedItem().toString();
                amountList = new ArrayList<String>();
                if (str_spinner_oprt.equals("Select Operator")){
                    Log.d("",str_spinner_oprt);

                }
                else {
                    getRechargeAmountAPI();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Only a real amount triggers the service-code lookup. The "Select Amount" entry sits at
        // position 0 of each new adapter, so loading a list does not start a request.
        spinner_recharge.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                str_spinner_recharge = spinner_recharge.getSelectedItem().toString();
                if (spinner_recharge.getSelectedItem().toString().trim().equals("Select Amount")){
                    Log.d("str_spinner_recharge : ",str_spinner_recharge);
                }
                else {
                    getServiceCode();
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        btn_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getSelectedItem returns null when the amount list is empty, and toString then
                // throws; the catch keeps the previous value of str_spinner_recharge.
                try {
                    str_spinner_recharge = spinner_recharge.getSelectedItem().toString();
                } catch (Exception e) {

                }

                // A validation error is shown on the spinner's selected view, which is cast to
                // TextView; this relies on the item layout being a plain TextView.
                if (str_spinner_oprt.length() == 0 || str_spinner_oprt.equals("Select Operator")) {
                    TextView errorText = (TextView) spinner_oprt.getSelectedView();
                    errorText.setError("");
                    errorText.setTextColor(Color.RED);
                    errorText.setText("Please Select Opeartor");
                } else if (str_spinner_recharge.equals("Select Amount") || str_spinner_recharge.length() == 0) {

                    TextView errorText = (TextView) spinner_recharge.getSelectedView();
                    errorText.setError("");
                    errorText.setTextColor(Color.RED);
                    errorText.setText("Please Select Recharge");
                } else {
                    // Blocks repeated taps while the request is set up; rechargeCardApi turns
                    // clicking back on once its non-cancelable dialog covers the screen.
                    btn_recharge.setClickable(false);
                    rechargeCardApi();
                }
            }
        });

        // The amounts are loaded once at start for the operator passed in the intent, before the
        // user touches either spinner.
        amountList = new ArrayList<String>();
        getRechargeAmountAPI();
    }
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Shows a blocking dialog, maps the operator display name to the server code, and asks the
     * ViewModel for that operator's card amounts. The result comes back through getCardAmountData
     * to updateRechargeAmount, which dismisses the dialog. An operator name outside the six mapped
     * ones sends no "operator" key at all.
     */
    private void getRechargeAmountAPI(){
        /*
         * Progress Dialog bar*/
        pdialog = new ProgressDialog(this, R.style.LoadingDialogAlert);
        pdialog.setCancelable(false);
        pdialog.setMessage("Please Wait! ...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        Map<String, String> params = new HashMap<>();
        if (str_spinner_oprt.equals("Smart Cell")) {
            params.put("operator", "SmartCell");
        } else if (str_spinner_oprt.equals("Dish Home")) {
            params.put("operator", "DishHome");
        } else if (str_spinner_oprt.equals("NET TV")) {
            params.put("operator", "NETTV");
        } else if (str_spinner_oprt.equals("BroadLink")) {
            params.put("operator", "Broadlink");
        } else if (str_spinner_oprt.equals("Broadtel")) {
            params.put("operator", "Broadtel");
        }else if (str_spinner_oprt.equals("NTC EPIN")) {
            params.put("operator", "NTCEPIN");
        }

        // ViewModelProvider returns the ViewModel already held by this activity, so each call
        // reuses the same LiveData sources.
        rechargeCardActivityViewModel = new ViewModelProvider(this).get(RechargeCardActivityViewModel.class);
        rechargeCardActivityViewModel.intiCardAmount(params);
        rechargeCardActivityViewModel.getCardAmountData().observe(this, new Observer<RechargeCardActivityModel.CardAmount>() {
            @Override
            public void onChanged(RechargeCardActivityModel.CardAmount cardAmountData) {
                Log.d("","share" + cardAmountData);
                updateRechargeAmount(cardAmountData);
            }
        });
    }

    /**
     * Rebuilds the amount spinner from the server result and dismisses the dialog first, so the
     * dialog closes even when the result is an error. Only the keys of the amount map become
     * spinner entries; the values are ignored. The order of those keys is whatever the map
     * returns.
     */
    private void updateRechargeAmount(RechargeCardActivityModel.CardAmount cardAmount) {
        try {
            pdialog.dismiss();
            // The list is emptied and an empty adapter is attached before the status check, so an
            // error response leaves no stale amounts from the previous operator.
            amountList.clear();
            spinner_recharge.setAdapter(new ArrayAdapter(RechargeCardActivity.this, R.layout.spinner_center_item, amountList));

            String errorStatus = cardAmount.getErrorStatus();
            String message = cardAmount.getMessage();
            Log.d("test", errorStatus);
            if (errorStatus.equals("false")) {
                Map<String, String> amount = cardAmount.getAmounts();
                // The placeholder goes first so that attaching the adapter selects it, and no
                // service-code lookup starts until the user picks an amount.
                amountList.add("Select Amount");
                amountList.addAll(amount.keySet());
                spinner_recharge.setAdapter(new ArrayAdapter(RechargeCardActivity.this, R.layout.spinner_center_item, amountList));
            } else {
                MDToast.makeText(RechargeCardActivity.this, message + "", MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
                // A message equal to the user_auth string resource means the session is no longer
                // accepted, and the user is logged out after the toast.
                if (getString(R.string.user_auth).equals(message)) {
                    sessionManager.logoutUser();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the recharge through the ViewModel. The parameters are the mapped operator code, the
     * amount with "NPR " removed, the company and service codes from the last lookup, and the
     * session token. For example, "NPR 500" is sent as amount "500" and is also written back into
     * str_spinner_recharge. If the lookup failed or has not returned yet, both codes are null.
     * updateCheckPayment handles the result.
     */
    private void rechargeCardApi(){
        /*
         * Progress Dialog bar*/
        pdialog = new ProgressDialog(this, R.style.LoadingDialogAlert);
        pdialog.setCancelable(false);
        pdialog.setMessage("Please Wait! Your Recharge is being Processed...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        // Safe to re-enable here, because the dialog above is not cancelable and blocks further
        // taps until a result dismisses it.
        btn_recharge.setClickable(true);

        Map<String, String> params = new HashMap<>();
        if (str_spinner_oprt.equals("Smart Cell")) {
            params.put("operator", "SmartCell");
            Log.d("operator", "SmartCell");
        } else if (str_spinner_oprt.equals("Dish Home")) {
            params.put("operator", "DishHome");
            Log.d("operator", "DishHome");
        } else if (str_spinner_oprt.equals("NET TV")) {
            params.put("operator", "NETTV");
            Log.d("operator", "NETTV");
        } else if (str_spinner_oprt.equals("BroadLink")) {
            params.put("operator", "Broadlink");
            Log.d("operator", "Broadlink");
        } else if (str_spinner_oprt.equals("Broadtel")) {
            params.put("operator", "Broadtel");
            Log.d("operator", "Broadtel");
        }else if (str_spinner_oprt.equals("NTC EPIN")) {
            params.put("operator", "NTCEPIN");
            Log.d("operator", "NTCEPIN");
        }
        // replaceAll takes a regular expression; "NPR " has no special characters, so it removes
        // the literal prefix. Running it on an already stripped value changes nothing.
        str_spinner_recharge = str_spinner_recharge.replaceAll("NPR ","");
        params.put("amount", str_spinner_recharge);
        params.put("companycode", company_code);
        params.put("servicecode", service_code);
        params.put("token", token);

        rechargeCardActivityViewModel = new ViewModelProvider(this).get(RechargeCardActivityViewModel.class);
        rechargeCardActivityViewModel.intiCardRecharge(params);
        rechargeCardActivityViewModel.getCardCheckPaymentData().observe(this, new Observer<RechargeCardActivityModel.CheckPayment>() {
            @Override
            public void onChanged(RechargeCardActivityModel.CheckPayment rechargeCardData) {
                updateCheckPayment(rechargeCardData);
            }
        });
    }

    /**
     * On success, copies every field of the payment details into "MyPref" and opens
     * CheckpaymentActivity, marked with activity "RechargeCard" so that screen knows its source.
     * commit writes synchronously, so the values are stored before the next screen starts. On an
     * error status, it shows the message and logs out on the user_auth message. Every path,
     * including exceptions, dismisses the recharge dialog.
     */
    private void updateCheckPayment(RechargeCardActivityModel.CheckPayment rechargeCardData) {
        try {
            String error = rechargeCardData.getError();
            String message = rechargeCardData.getMessage();
            if (error.equals("false")) {
                editor.putString("debit_amount", rechargeCardData.getDetails().getDebit_amount());
                editor.putString("NPR", rechargeCardData.getDetails().getAmount_npr());
                editor.putString("mobile_no", rechargeCardData.getDetails().getMobile_no());
                editor.putString("amount_inr", rechargeCardData.getDetails().getAmount_inr());
                editor.putString("processing_fee", rechargeCardData.getDetails().getProcessing_fee());
                editor.putString("operator", rechargeCardData.getDetails().getOperator());
                editor.putString("companycode", rechargeCardData.getDetails().getCompanycode());
                editor.putString("servicecode", rechargeCardData.getDetails().getServicecode());
                editor.putString("pg_charges", rechargeCardData.getDetails().getPg_charges());
                // Bill number, refstan, reserve info and bill amount arrive as nested objects, and
                // only their get_$0 value is stored.
                editor.putString("bill_number", rechargeCardData.getDetails().getBill_number().get_$0());
                editor.putString("refstan", rechargeCardData.getDetails().getRefstan().get_$0());
                editor.putString("reserveInfo", rechargeCardData.getDetails().getReserveInfo().get_$0());
                editor.putString("Bill_amount", rechargeCardData.getDetails().getBill_amount().get_$0());
                editor.putString("num", rechargeCardData.getDetails().getNum());
                editor.commit();

                Intent intent = new Intent(RechargeCardActivity.this, CheckpaymentActivity.class);
                intent.putExtra("activity", "RechargeCard");
                startActivity(intent);
                // The dialog is dismissed only after startActivity, so an exception while reading
                // the details is caught first and the catch block dismisses it instead.
                pdialog.dismiss();
            } else {
                /*
                 * Progress bar Dismiss*/
                pdialog.dismiss();
                MDToast.makeText(RechargeCardActivity.this, message + "", MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
                if (getString(R.string.user_auth).equals(message)) {
                    sessionManager.logoutUser();
                }
            }
        } catch (Exception e) {
            /*
             * Progress bar Dismiss*/
            pdialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Runs after each amount choice. It sends the mapped operator and the stripped amount through
     * the ViewModel so that updateServiceCode can record the codes the recharge needs. The
     * operator checks run in a different order from the other builders, but the names are
     * distinct, so the result is the same.
     */
    public void getServiceCode(){
        /*
         * Progress Dialog bar*/
        pdialog = new ProgressDialog(this, R.style.LoadingDialogAlert);
        pdialog.setCancelable(false);
        pdialog.setMessage("Please Wait! ...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        Map<String, String> params = new HashMap<>();
        if (str_spinner_oprt.equals("Smart Cell")) {
            params.put("operator", "SmartCell");
        } else if (str_spinner_oprt.equals("Dish Home")) {
            params.put("operator", "DishHome");
        } else if (str_spinner_oprt.equals("BroadLink")) {
            params.put("operator", "Broadlink");
        } else if (str_spinner_oprt.equals("NET TV")) {
            params.put("operator", "NETTV");
        } else if (str_spinner_oprt.equals("Broadtel")) {
            params.put("operator", "Broadtel");
        }else if (str_spinner_oprt.equals("NTC EPIN")) {
            params.put("operator", "NTCEPIN");
        }
        str_spinner_recharge = str_spinner_recharge.replaceAll("NPR ","");
        params.put("amount", str_spinner_recharge);

        rechargeCardActivityViewModel = new ViewModelProvider(this).get(RechargeCardActivityViewModel.class);
        rechargeCardActivityViewModel.intiCardServiceCode(params);
        rechargeCardActivityViewModel.getCardServiceCodeData().observe(this, new Observer<RechargeCardActivityModel.ServiceCode>() {
            @Override
            public void onChanged(RechargeCardActivityModel.ServiceCode serviceCodeResponse) {
                Log.d("","share" + serviceCodeResponse);
                updateServiceCode(serviceCodeResponse);
            }
        });
    }

    /**
     * Stores the company and service codes from a successful lookup. On an error, both are set to
     * null, so a recharge cannot reuse the codes of an earlier amount. The user then sees the
     * server message, and the user_auth message logs them out.
     */
    private void updateServiceCode(RechargeCardActivityModel.ServiceCode serviceCodeData) {
        try {
            pdialog.dismiss();
            String errorStatus = serviceCodeData.getErrorStatus();
            String message = serviceCodeData.getMessage();
            if (errorStatus.equals("false")) {
                service_code = serviceCodeData.getServiceCode();
                company_code = serviceCodeData.getCompanyCode();
            } else {
                service_code = null;
                company_code = null;
                MDToast.makeText(RechargeCardActivity.this, message + "", MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
                if (getString(R.string.user_auth).equals(message)) {
                    sessionManager.logoutUser();
                }
            }
            /*
             * Progress bar off */
            animation_view.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Direct Volley version of the service-code lookup: it POSTs the operator and amount and pulls
     * both codes out of the response with string operations instead of JSON access. company_code
     * and service_code are read as the text of small JSON objects and parsed by hand below.
     */
    private void Get_ServiceCode() {
        String url="https://www.api-host.example/api_request/Service.php?apicall=Recharge-Card";

        /*
         * Progress bar run */
        animation_view.setVisibility(View.VISIBLE);
        StringRequest stringRequest=new StringRequest(Request.Method.POST, url, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    String error=jsonObject.getString("error");
                    String message=jsonObject.getString("message");
                    Log.d("test",error);
                    if(error.equals("false")) {

                        String details = jsonObject.getString("company_code");
                        String details_servicecode = jsonObject.getString("service_code");

                        Log.d("strcompany_code", details);
                        Log.d("strservice_code", details_servicecode);

                        Log.d("details",details);
                        // The braces are replaced with spaces, not removed, so the halves left by
                        // split(":") carry stray spaces and quotes. Those are stripped further down.
                        String strcompany_code = details.replace("{", " ").replace("}", " ");
                        Log.d("strcompany_code",strcompany_code);
                        // These comma splits are only logged; the codes are taken from the colon
                        // split, which reads the first key-value pair of each object.
                        String[] kvPairs = strcompany_code.split(",");
                        Log.d("kvPairsstrcompany_code", String.valueOf(kvPairs));

                        Log.d("strservice_code",details_servicecode);
                        String strservice_code = details_servicecode.replace("{", " ").replace("}", " ");
                        Log.d("strservice_code",strservice_code);
                        String[] kvPairs_1 = strservice_code.split(",");
                        Log.d("kvPairsstrservice_code", String.valueOf(kvPairs_1));


                        String[] kv = strcompany_code.split(":");
                        System.out.println("kv :" + kv);
                        String key = kv[0];
                        // Index 1 is the text after the first colon; a response without a colon
                        // has no index 1, and the resulting exception is not a JSONException, so
                        // this catch does not handle it.
                        company_code = kv[1];
                        company_code = company_code.replace("\"","");
                        System.out.println("key kv :"+key);


                        //servicecode
                        String[] kv_1 = strservice_code.split(":");
                        System.out.println("kv :" + kv_1);
                        String servicecode = kv_1[0];
                        service_code = kv_1[1];
                        service_code = service_code.replace("\"","");
                        service_code = service_code.replace(" ","");
                        company_code = company_code.replace(" ","");
                        System.out.println("company_code :"+company_code);
                        System.out.println("key kv :"+key);
                        System.out.println("service_code :"+service_code);
                    }
                    /*
                     * Progress bar off */
                    animation_view.setVisibility(View.GONE);
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

                /*
                 * Progress bar off */
                animation_view.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                /*
                 * Progress bar off */
                animation_view.setVisibility(View.GONE);

                // Volley's NoConnectionError is a subclass of NetworkError, so it takes the first
                // branch; both give the same text. A subtype not listed leaves the message null.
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

                MDToast.makeText(RechargeCardActivity.this, message, MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                Map<String,String> params=new HashMap<String, String>();
                if (str_spinner_oprt.equals("Smart Cell")) {
                    params.put("operator", "SmartCell");
                } else if (str_spinner_oprt.equals("Dish Home")) {
                    params.put("operator", "DishHome");
                } else if (str_spinner_oprt.equals("BroadLink")) {
                    params.put("operator", "Broadlink");
                } else if (str_spinner_oprt.equals("NET TV")) {
                    params.put("operator", "NETTV");
                } else if (str_spinner_oprt.equals("Broadtel")) {
                    params.put("operator", "Broadtel");
                }else if (str_spinner_oprt.equals("NTC EPIN")) {
                    params.put("operator", "NTCEPIN");
                }
                str_spinner_recharge = str_spinner_recharge.replaceAll("NPR ","");
                params.put("amount", str_spinner_recharge);
                return params;
            }
        };

        // Each call builds a new request queue. The retry policy allows one retry: the first try
        // waits 10000 ms, and with multiplier 1.0 the retry's timeout grows by 10000 ms to 20000
        // ms.
        RequestQueue requestQueue= Volley.newRequestQueue(this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                1,
                1.0f));
        requestQueue.add(stringRequest);
    }
    /**
     * Direct Volley version of the recharge call: it POSTs the operator, the stripped amount and
     * both codes without the token. It then parses the "details" object text by splitting on
     * commas and colons, stores each recognised value in "MyPref", and opens CheckpaymentActivity.
     */
    private void RechargeApi() {
        String url="https://www.api-host.example/api_request/Calculate.php?apicall=Recharge-Card";

        /*
         * Progress bar run */
        animation_view.setVisibility(View.VISIBLE);
        StringRequest stringRequest=new StringRequest(Request.Method.POST, url, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    String error=jsonObject.getString("error");
                    String message=jsonObject.getString("message");
                    if(error.equals("false")) {
                        // Stores the amount as entered; an "amount_npr" key in the details
                        // overwrites it with the server's figure.
                        editor.putString("NPR", str_spinner_recharge);

                        String details = jsonObject.getString("details");

                        String str = details.replace("{", " ").replace("}", " ");
                        String[] kvPairs = str.split(",");

                        // Each comma-separated piece is one key-value pair; the key is matched
                        // with contains, so the first branch whose text it includes wins.
                        for (String pair : kvPairs)
                        {
                            String[] kv = pair.split(":");
                            String key = kv[0];
                            String Value = kv[1];
                            Value = Value.replace("\"","");
                            Value = Value.replace(" ","");
                            key = key.replace("\"","");
                            if (key.contains("debit_amount")) {
                                editor.putString("debit_amount", Value);
                                editor.commit();
                            } else if (key.contains("amt1")) {
                                editor.putString("amt1", Value);
                                editor.commit();
                            } else if (key.contains("amount_npr")) {
                                editor.putString("NPR", Value);
                                editor.commit();
                            } else if (key.contains("mobile_no")) {
                                System.out.println("Value found:" + Value);
                                editor.putString("mobile_no", Value);
                                editor.commit();
                            } else if (key.contains("amount_inr")) {
                                System.out.println("Value found:" + Value);
                                editor.putString("amount_inr", Value);
                                editor.commit();
                            }
                            else if (key.contains("processing_fee")) {
                                System.out.println("Value found:" + Value);
                                editor.putString("processing_fee", Value);
                                editor.commit();
                            }
                            else if (key.contains("operator")) {
                                System.out.println("Value found:" + Value);
                                editor.putString("operator", Value);
                                editor.commit();
                            }
                            else if (key.contains("companycode")) {
                                System.out.println("Value found:" + Value);
                                editor.putString("companycode", Value);
                                editor.commit();
                            }
                            else if (key.contains("servicecode")) {
                                System.out.println("Value found:" + Value);
                                editor.putString("servicecode", Value);
                                editor.commit();
                            }
                            else if (key.contains("pg_charges")) {
                                System.out.println("Value found:" + Value);
                                editor.putString("pg_charges", Value);
                                editor.commit();
                            }
                            else if (key.contains("bill_number")) {
                                Value = kv[2];
                                Value = Value.replace("\"","");
                                Value = Value.replace(" ","");
                                System.out.println("Value found:" + Value);
                                editor.putString("bill_number", Value);
                            }
                            else if (key.contains("refstan")) {
                                Value = kv[2];
                                Value = Value.replace("\"","");
                                Value = Value.replace(" ","");
                                System.out.println("Value found:" + Value);
                                editor.putString("refstan", Value);
                                editor.commit();
                            }
                            else if (key.contains("ReserveInfo")) {
                                Value = kv[2];
                                Value = Value.replace("\"","");
                                Value = Value.replace(" ","");
                                System.out.println("Value found:" + Value);
                                editor.putString("reserveInfo", Value);
                                editor.commit();
                            }
                            else if (key.contains("Bill_amount")) {
                                Value = kv[2];
                                Value = Value.replace("\"","");
                                Value = Value.replace(" ","");
                                System.out.println("Value found:" + Value);
                                editor.putString("Bill_amount", Value);
                                editor.commit();
                            }
                            else if (key.contains("num")) {
                                System.out.println("Value found:" + Value);
                                editor.putString("num", Value);
                                editor.commit();
                            }
                        }
                        // Starts the payment check even when some keys were absent, so that screen
                        // may read values left in "MyPref" from an earlier recharge.
                        Intent intent = new Intent(RechargeCardActivity.this, CheckpaymentActivity.class);
                        intent.putExtra("activity", "RechargeCard");
                        startActivity(intent);
                        animation_view.setVisibility(View.GONE);
                    } else {
                        // Reads the message again from the JSON rather than using the local copy;
                        // both hold the same value.
                        MDToast.makeText(RechargeCardActivity.this, jsonObject.getString("message")+"", MDToast.LENGTH_SHORT,MDToast.TYPE_ERROR).show();
                        animation_view.setVisibility(View.GONE);
                    }
                }
                catch (JSONException e) {
                    /*
                     * Progress bar off */
                    animation_view.setVisibility(View.GONE);
                    e.printStackTrace();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                /*
                 * Progress bar off */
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

                MDToast.makeText(RechargeCardActivity.this, message, MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {

                Map<String,String> params=new HashMap<String, String>();

                if (str_spinner_oprt.equals("Smart Cell")) {
                    params.put("operator", "SmartCell");
                    Log.d("operator","SmartCell");
                } else if (str_spinner_oprt.equals("Dish Home")) {
                    params.put("operator", "DishHome");
                    Log.d("operator","DishHome");
                } else if (str_spinner_oprt.equals("NET TV")) {
                    params.put("operator", "NETTV");
                    Log.d("operator","NETTV");
                } else if (str_spinner_oprt.equals("BroadLink")) {
                    params.put("operator", "Broadlink");
                    Log.d("operator","Broadlink");
                } else if (str_spinner_oprt.equals("Broadtel")) {
                    params.put("operator", "Broadtel");
                    Log.d("operator","Broadtel");
                }else if (str_spinner_oprt.equals("NTC EPIN")) {
                    params.put("operator", "NTCEPIN");
                    Log.d("operator","NTCEPIN");
                }
                str_spinner_recharge = str_spinner_recharge.replaceAll("NPR ","");
                params.put("amount", str_spinner_recharge);
                params.put("companycode", company_code);
                params.put("servicecode", service_code);
                return params;
            }
        };

        RequestQueue requestQueue= Volley.newRequestQueue(this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                1,
                1.0f));
        requestQueue.add(stringRequest);
    }

    /*
     * Showing data on spinner*/
    private void Get_RechargeAPI() {
        String url="https://www.api-host.example/api_request/Amount.php?apicall=Recharge-Card";

        /*
         * Progress bar run */
        animation_view.setVisibility(View.VISIBLE);
        StringRequest stringRequest=new StringRequest(Request.Method.POST, url, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response) {
                try {
                    // Cleared before parsing, so an error status or a parse failure leaves an
                    // empty spinner instead of the previous operator's amounts.
                    amountList.clear();
                    spinner_recharge.setAdapter(new ArrayAdapter(RechargeCardActivity.this, R.layout.spinner_center_item, amountList));
                    JSONObject jsonObject=new JSONObject(response);
                    String error=jsonObject.getString("error");
                    String message=jsonObject.getString("message");
                    Log.d("test",error);
                    if(error.equals("false")) {

                        String details = jsonObject.getString("amount");

                        Log.d("details",details);
                        String str = details.replace("{", " ").replace("}", " ");
                        Log.d("details",str);
                        String[] kvPairs = str.split(",");

                        for (String pair : kvPairs)
                        {
                            String[] kv = pair.split(":");
                            System.out.println("kv :" + kv);
                            String key = kv[0];
                            String Value = kv[1];
                            System.out.println("key kv :"+key);
                            System.out.println("value kv :"+Value);
                            Value = Value.replace("\"","");
                            key = key.replace("\"","");
                            Value = Value.replace(" ","");
                            // A key is kept only if it contains one of the listed labels, and the
                            // kept text is the key itself. Because the match uses contains, a key
                            // such as "NPR 1000" also passes the "NPR 100" test and is added
                            // unchanged.
                            if (key.contains("NPR 50")) {
                                System.out.println("Value found:" + Value);
                                amountList.add(key);
                            } else if (key.contains("NPR 100")) {
                                System.out.println("Value found:" + Value);
                                amountList.add(key);
                            } else if (key.contains("NPR 150")) {
                                System.out.println("Value found:" + Value);
                                amountList.add(key);
                            } else if (key.contains("NPR 200")) {
                                System.out.println("Value found:" + Value);
                                amountList.add(key);
                            } else if (key.contains("NPR 250")) {
                                System.out.println("Value found:" + Value);
                                amountList.add(key);
                            } else if (key.contains("NPR 300")) {
                                System.out.println("Value found:" + Value);
                                amountList.add(key);
                            } else if (key.contains("NPR 350")) {
                                System.out.println("Value found:" + Value);
                                amountList.add(key);
                            } else if (key.contains("NPR 400")) {
                                System.out.println("Value found:" + Value);
                                amountList.add(key);
                            } else if (key.contains("NPR 500")) {
                                System.out.println("Value found:" + Value);
                                amountList.add(key);
                            } else if (key.contains("NPR 600")) {
                                System.out.println("Value found:" + Value);
                                amountList.add(key);
                            } else if (key.contains("NPR 700")) {
                                System.out.println("Value found:" + Value);
                                amountList.add(key);
                            } else if (key.contains("NPR 800")) {
                                System.out.println("Value found:" + Value);
                                amountList.add(key);
                            } else if (key.contains("NPR 900")) {
                                System.out.println("Value found:" + Value);
                                amountList.add(key);
                            } else if (key.contains("NPR 1000")) {
                                System.out.println("Value found:" + Value);
                                amountList.add(key);
                            }
                            // The adapter is rebuilt after each pair, so the spinner ends up
                            // showing the full list once the loop finishes.
                            spinner_recharge.setAdapter(new ArrayAdapter(RechargeCardActivity.this, R.layout.spinner_center_item, amountList));
                        }
                    }
                    /*
                     * Progress bar off */
                    animation_view.setVisibility(View.GONE);
                }
                catch (JSONException e) {
                    e.printStackTrace();

                }

                /*
                 * Progress bar off */
                animation_view.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                /*
                 * Progress bar off */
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

                MDToast.makeText(RechargeCardActivity.this, message, MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
            }
        })
        {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError
            {
                Map<String,String> params=new HashMap<String, String>();
                if (str_spinner_oprt.equals("Smart Cell")) {
                    params.put("operator", "SmartCell");
                } else if (str_spinner_oprt.equals("Dish Home")) {
                    params.put("operator", "DishHome");
                } else if (str_spinner_oprt.equals("NET TV")) {
                    params.put("operator", "NETTV");
                } else if (str_spinner_oprt.equals("BroadLink")) {
                    params.put("operator", "Broadlink");
                } else if (str_spinner_oprt.equals("Broadtel")) {
                    params.put("operator", "Broadtel");
                }else if (str_spinner_oprt.equals("NTC EPIN")) {
                    params.put("operator", "NTCEPIN");
                }
                return params;
            }
        };

        RequestQueue requestQueue= Volley.newRequestQueue(this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                1,
                1.0f));
        requestQueue.add(stringRequest);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
