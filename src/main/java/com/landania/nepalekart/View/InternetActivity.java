/*
 * Runs the internet bill payment screen for a single operator. onCreate reads the signed-in user
 * from the session and takes the operator name and logo from the launching intent. It then shows
 * or hides the mobile and amount inputs for that operator and asks InternetActivityViewModel for
 * the operator's service and company codes. The recharge button checks the form and calls
 * InterCheckPayment, which sends those codes with the form values; on success an update method
 * writes the reply into the "MyPref" preferences and opens the next payment screen. The fields
 * str_spinner_oprt, service_code, company_code, editor and pdialog carry state between these
 * steps. The code lookup must answer before a payment check can send real codes. Get_ServiceCode
 * and InterBillApi do similar requests directly through Volley and parse the JSON text by hand.
 */
package com.landania.nepalekart.View;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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
import com.landania.nepalekart.Model.InternetActivityModel;
import com.landania.nepalekart.Model.SessionManager;
import com.landania.nepalekart.R;
import com.landania.nepalekart.ViewModel.InternetActivityViewModel;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InternetActivity extends CommonActivity {

    /**
     * Session token read in onCreate; it is sent as "token" in both payment check request maps
     * built by InterCheckPayment.
     */
    String token;
    Spinner spinner_oprt;
    ScrollView mScrollView;
    ArrayList<String> amountList;
    EditText txt_mobileno,txt_amount,txt_yourid;
    private int i = 0;
    private Handler handler = new Handler();
    /**
     * Current operator name. It starts as the "operatorName" intent extra and is replaced by any
     * spinner choice other than the placeholder. It decides which inputs are shown, which request
     * shape InterCheckPayment builds and the "operator" value sent. onCreate calls equals on it
     * directly, so the launching intent must supply the extra.
     */
    String str_spinner_oprt;
    Button btn_recharge;
    TextView textView,txt3,txt4,UtilityTitleView;
    ImageView UtilityImageView;
    /**
     * service_code and company_code are filled by updateServiceCode, or by Get_ServiceCode. They
     * are set back to null after a failed lookup and are sent exactly as held. The other names in
     * this line are only copied from the session in onCreate.
     */
    String dob,gender,address,member_email,profilepic,current_address,service_code,company_code;
    String user_id = null;
    String  member_name = null;
    String  member_contact = null;
    /**
     * Holds the "packages" array taken from the top level of an InterBillApi reply for Vianet; its
     * text is also stored under "jsonArray".
     */
    JSONArray jsonArray;
    JSONObject jsonObject;
    /**
     * getServiceCode and InterCheckPayment each replace this with a new dialog, and the update
     * methods dismiss whichever dialog was created last.
     */
    private ProgressDialog pdialog;
    private LottieAnimationView animation_view;
    /**
     * Drawable id from the "operatorImage" extra, or 0 when the extra is absent.
     */
    private int operatorImage;
    // session manager
    SessionManager sessionManager;
    /**
     * Editor on "MyPref". After a commit, updateCheckPackage and InterBillApi replace it with a
     * fresh editor from the same file.
     */
    SharedPreferences.Editor editor;
    InternetActivityViewModel internetActivityViewModel;
    /**
     * One timestamp shared by the toolbar, the mobile field and the recharge button, so a tap on
     * any of them blocks the others too. Example: a toolbar tap at 5000 ms sets this to 5000, and
     * a recharge tap at 5600 ms gives 600 < 1000, so it is ignored.
     */
    private long mLastClickTime = 0;
    /**
     * Builds the screen in order. It reads the session and the operator extras, binds the views,
     * wires the listeners, sets the initial visibility and starts the first code lookup. The
     * lookup comes last because it needs str_spinner_oprt and the views already in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internet);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Internet Bill Payment");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override   public void onClick(View v) {

                // mis-clicking prevention, using threshold of 1000 ms
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // Goes through this activity's onBackPressed, which also calls finish.
                onBackPressed();
            }
        });
        sessionManager = new SessionManager(getApplication());
        // Missing keys in the returned map give null values; token, for one, goes into the payment
        // requests as whatever is read here.
        HashMap<String, String> user = sessionManager.getUserDetails();
        user_id = user.get("id");
        member_email = user.get("email");
        member_contact = user.get("member_contact");
        member_name = user.get("name");
        profilepic = user.get("profilepic");
        dob = user.get("dob");
        gender= user.get("gender");
        address= user.get("address");
        current_address= user.get("current_address");
        token= user.get("token");
        // "MyPref" is the file that the follow-on payment screens read
        // these results from.
        editor = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE).edit();
        // Name shown in the title card and used as the operator until the spinner picks another
        // one.
        str_spinner_oprt = getIntent().getStringExtra("operatorName");
        operatorImage = getIntent().getIntExtra("operatorImage",0);

        UtilityTitleView = findViewById(R.id.card_view_image_title);
        UtilityImageView = findViewById(R.id.card_view_image);
        UtilityImageView.setImageResource(operatorImage);

        UtilityTitleView.setText(str_spinner_oprt);
        animation_view = findViewById(R.id.animation_view);
        btn_recharge = findViewById(R.id.btn_recharge);
        txt_mobileno = findViewById(R.id.txt_mobileno);
        txt_yourid = findViewById(R.id.txt_yourid);
        txt_amount = findViewById(R.id.txt_amount);
        txt4 = findViewById(R.id.txt4);
        txt3 = findViewById(R.id.txt3);
        // The three inputs start unfocusable. They are made focusable only in the runnable posted
        // to mScrollView, which runs on the UI thread after onCreate returns, so none of them can
        // take focus while the screen is being built.
        txt_mobileno.setFocusable(false);
        txt_yourid.setFocusable(false);
        txt_amount.setFocusable(false);
        mScrollView = findViewById(R.id.scroll);
        mScrollView.post(new Runnable() {
            @Override
            public void run() {

                txt_mobileno.setFocusable(true);
                txt_mobileno.setFocusableInTouchMode(true);
                txt_mobileno.setClickable(true);
                txt_yourid.setFocusable(true);

                txt_yourid.setFocusableInTouchMode(true);
                txt_yourid.setClickable(true);
                txt_amount.setFocusable(true);
                txt_amount.setFocusableInTouchMode(true);
                txt_amount.setClickable(true);

            }
        });
        // Tapping the mobile field scrolls the page to its bottom 200 ms later, so the content
        // below the field comes into view.
        txt_mobileno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // mis-clicking prevention, using threshold of 1000 ms
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                mScrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // delta is the distance from the visible bottom edge to the bottom of the
                        // last child plus the bottom padding. Example: a child bottom of 1700 plus
                        // padding of 100 gives 1800; with scrollY 200 and height 1200 the visible
                        // bottom is 1400, so delta is 400 and the view scrolls down 400 px. A
                        // negative delta scrolls up.
                        int bottom = mScrollView.getChildAt(mScrollView.getChildCount() - 1).getBottom()+mScrollView.getPaddingBottom();
                        int sy = mScrollView.getScrollY();
                        int sh = mScrollView.getHeight();
                        int delta = bottom - (sy+sh);

                        mScrollView.smoothScrollBy(0, delta);
                    }
                }, 200);
            }
        });

        //-----------Operator Spinner-------------------
        Spinner operatorSpinner = findViewById(R.id.spinner_operator);
        operatorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The spinner is looked up again by id rather than taken from the parent argument;
                // both refer to the same view.
                Spinner spinner = findViewById(R.id.spinner_operator);
                Log.d("str_spinner_oprt : ", spinner.getSelectedItem().toString());
                // The literal must match the placeholder entry in the spinner's items exactly. The
                // placeholder keeps the operator the screen was opened with.
                if ("Select Operator".equals(spinner.getSelectedItem().toString())) {
                    //Or do something if the user does not choose any item
                    Log.d("str_spinner_recharge : ", str_spinner_oprt);
                } else {
                    // Only Vianet, WorldLink and Subisu change visibility here. Any other name
                    // keeps whatever visibility the inputs had before.
                    str_spinner_oprt = spinner.getSelectedItem().toString();
                    if (str_spinner_oprt.equals("Vianet")) {
                        txt_mobileno.setVisibility(View.GONE);
                        txt_amount.setVisibility(View.GONE);
                        txt3.setVisibility(View.GONE);
                        txt4.setVisibility(View.GONE);
                    } else if (str_spinner_oprt.equals("WorldLink")) {
                        txt_mobileno.setVisibility(View.GONE);
                        txt_amount.setVisibility(View.GONE);
                        txt3.setVisibility(View.GONE);
                        txt4.setVisibility(View.GONE);
                    }else if (str_spinner_oprt.equals("Subisu")) {
                        txt_mobileno.setVisibility(View.VISIBLE);
                        txt_amount.setVisibility(View.VISIBLE);
                        txt3.setVisibility(View.VISIBLE);
                        txt4.setVisibility(View.VISIBLE);
                    }
                    // Each real selection starts a new code lookup for the chosen name, with its
                    // own progress dialog. Until that lookup answers, the previous operator's
                    // codes stay in the fields.
                    getServiceCode();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        //----------------------------------------------------------------


        btn_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // mis-clicking prevention, using threshold of 1000 ms
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // Checks run in order and the first failure sets an error and stops, so only one
                // message shows per tap. InterCheckPayment runs only when every check passes.
                Spinner spinner = findViewById(R.id.spinner_operator);
                // Subisu requires a mobile number, an id and an amount of at least 400. Example:
                // an amount of "350" parses to 350.0, which is below 400, so the amount field
                // shows the minimum error and no request is sent.
                if(str_spinner_oprt.equals("Subisu")){
                    if (str_spinner_oprt.length() == 0) {
                        // The spinner's selected view is used as a TextView so that the error can
                        // be shown in red text inside the spinner itself.
                        TextView errorText = (TextView) spinner.getSelectedView();
                        errorText.setError("");
                        errorText.setTextColor(Color.RED);//just to highlight that this is an error
                        errorText.setText("Please Select Opeartor");//changes the selected item text to this
                    }

                    else if (txt_mobileno.getText().toString().length() == 0) {
                        txt_mobileno.setError("Please Enter Mobile");

                    } else if (txt_yourid.getText().toString().length() == 0) {
                        txt_yourid.setError("Please Enter your id");
                    }
                    else if (txt_amount.getText().toString().length() == 0) {
                        txt_amount.setError("Please Enter Amount");
                    }
                    else if (Double.parseDouble(txt_amount.getText().toString()) < 400) {
                        txt_amount.setError("Minimum Amount Should be 400rs");
                    }else {
                        InterCheckPayment();
                    }
                }else{
                    // Operators other than Subisu need only the id. The mobile and amount inputs
                    // are not checked and, in this branch, are hidden or ignored.
                    if (str_spinner_oprt.length() == 0) {
                        TextView errorText = (TextView) spinner.getSelectedView();
                        errorText.setError("");
                        errorText.setTextColor(Color.RED);//just to highlight that this is an error
                        errorText.setText("Please Select Opeartor");//changes the selected item text to this
                    }
                    else if (txt_yourid.getText().toString().length() == 0) {
                        txt_yourid.setError("Please Enter your id");
                    }
                    else {
                        InterCheckPayment();
                    }
                }

            }
        });
        // Sets the initial layout for the operator the screen was opened with. Five names hide the
        // mobile and amount inputs together with txt3 and txt4, and Subisu shows all four. Any
        // other name leaves the layout's own visibility.
        if (str_spinner_oprt.equals("Vianet")) {
            txt_mobileno.setVisibility(View.GONE);
            txt_amount.setVisibility(View.GONE);
            txt3.setVisibility(View.GONE);
            txt4.setVisibility(View.GONE);
        } else if (str_spinner_oprt.equals("WorldLink")) {
            txt_mobileno.setVisibility(View.GONE);
            txt_amount.setVisibility(View.GONE);
            txt3.setVisibility(View.GONE);
            txt4.setVisibility(View.GONE);
        }else if (str_spinner_oprt.equals("Arrownet")) {
            txt_mobileno.setVisibility(View.GONE);
            txt_amount.setVisibility(View.GONE);
            txt3.setVisibility(View.GONE);
            txt4.setVisibility(View.GONE);
        }else if (str_spinner_oprt.equals("Sky Internet")) {
            txt_mobileno.setVisibility(View.GONE);
            txt_amount.setVisibility(View.GONE);
            txt3.setVisibility(View.GONE);
            txt4.setVisibility(View.GONE);
        }else if (str_spinner_oprt.equals("Websurfer")) {
            txt_mobileno.setVisibility(View.GONE);
            txt_amount.setVisibility(View.GONE);
            txt3.setVisibility(View.GONE);
            txt4.setVisibility(View.GONE);
        }else if (str_spinner_oprt.equals("Subisu")) {
            txt_mobileno.setVisibility(View.VISIBLE);
            txt_amount.setVisibility(View.VISIBLE);
            txt3.setVisibility(View.VISIBLE);
            txt4.setVisibility(View.VISIBLE);
        }
        // First lookup for the opening operator. service_code and company_code stay null until
        // updateServiceCode receives this answer.
        getServiceCode();
    }

    /**
     * Shows a non-cancelable progress dialog, builds the request map with the operator name and
     * starts the code lookup through the view model. The result is delivered asynchronously to
     * updateServiceCode, which dismisses the dialog.
     */
    private void getServiceCode() {

        pdialog = new ProgressDialog(this, R.style.LoadingDialogAlert);
        pdialog.setCancelable(false);
        pdialog.setMessage("Please Wait! ...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        Map<String,String> map = new HashMap<>();
        // The display name "Sky Internet" is sent without its space as "SkyInternet"; every other
        // name is sent unchanged. InterCheckPayment applies the same mapping in its non-Subisu
        // branch.
        if(str_spinner_oprt.equals("Sky Internet")){
            map.put("operator", "SkyInternet");
        }else{
            map.put("operator", str_spinner_oprt);
        }


        // ViewModelProvider returns the same view model for this activity on every call, but each
        // call to getServiceCode gets a new LiveData, so its observer sees only its own answer.
        internetActivityViewModel = new ViewModelProvider(this).get(InternetActivityViewModel.class);
        internetActivityViewModel.intiInternetServiceCode(map);
        internetActivityViewModel.getInternetServiceCodeData().observe(this, new Observer<InternetActivityModel.ServiceCode>() {
            @Override
            public void onChanged(InternetActivityModel.ServiceCode serviceCode) {
                Log.d("", "share" + serviceCode);
                // Every answer for this lookup, success or failure, goes through
                // updateServiceCode.
                updateServiceCode(serviceCode);
            }
        });
    }

    /**
     * Applies a service code answer. An error status of "false" means success, and both codes are
     * then stored for the payment check. Any other status clears both codes and shows the server's
     * message. Any exception, such as a null answer, is caught and only printed.
     */
    private void updateServiceCode(InternetActivityModel.ServiceCode serviceCode) {

        try {
            // The dismiss comes first, so the dialog closes even if reading the answer below
            // throws.
            pdialog.dismiss();
            String error = serviceCode.getErrorStatus();
            String message = serviceCode.getMessage();

            // The status is compared as text, so only the exact string "false" counts as success.
            if (error.equals("false"))

            {
                service_code = serviceCode.getServiceCode();
                company_code = serviceCode.getCompanyCode();
            } else {
                // Clearing the codes keeps a previous operator's codes from being sent with the
                // newly selected operator.
                service_code = null;
                company_code = null;
                MDToast.makeText(this, message, MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
                // A message equal to the user_auth string resource means the session is no longer
                // accepted, so the user is logged out through SessionManager.
                if (getString(R.string.user_auth).equals(message)) {
                    // user is not authorised, log out
                    sessionManager.logoutUser();
                }
            }
            // The Lottie animation is hidden here as well, because Get_ServiceCode and
            // InterBillApi show it while their requests run.
            animation_view.setVisibility(View.GONE);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the operator and the amount field to the service endpoint over Volley. On an error
     * status of "false" it pulls company_code and service_code out of the reply text by hand
     * rather than through JSON objects. The animation is shown until a response or an error
     * arrives.
     */
    private void Get_ServiceCode() {
        animation_view.setVisibility(View.VISIBLE);

        String url = "https://www.billpay.example/api_request/Service.php?apicall=Internet-Bill";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            //converting response to json object
                            JSONObject jObj = new JSONObject(response);

                            String error = jObj.getString("error");
                            String message = jObj.getString("message");
                            if (error.equals("false"))

                            {


                                String strcompany_code = jObj.getString("company_code");
                                String strservice_code = jObj.getString("service_code");
                                Log.d("strcompany_code", strcompany_code);
                                Log.d("strservice_code", strservice_code);

                                Log.d("details", strcompany_code);
                                // The braces are replaced with spaces so that the text can be
                                // split on ":" below. Example: {"0":"123"} becomes ` "0":"123" `.
                                String strcompany_code1 = strcompany_code.replace("{", " ");
                                String strcompany_code2 = strcompany_code1.replace("}", " ");
                                Log.d("strcompany_code", strcompany_code2);
                                String kvPairsstrcompany_code = String.valueOf(
                                        strcompany_code2.split(","));
                                Log.d("kvPairsstrcompany_code", kvPairsstrcompany_code);
                                Log.d("strservice_code", strservice_code);
                                String strservice_code1 = strservice_code.replace("{", " ");
                                String strservice_code2 = strservice_code1.replace("}", " ");
                                Log.d("strservice_code", strservice_code2);
                                String kvPairsstrservice_code = String.valueOf(
                                        strservice_code2.split(","));
                                Log.d("kvPairsstrservice_code", kvPairsstrservice_code);
                                // Continuing the example, splitting on ":" gives ` "0"` and `"123"
                                // `; kv[1], after quotes and spaces are removed, leaves 123 as the
                                // company code. The service code is cut out the same way from
                                // kv1[1].
                                String[] kv = strcompany_code2.split(":");
                                System.out.println("kv :" + kv);
                                String key = kv[0];
                                company_code = kv[1];
                                company_code = company_code.replace("\"", "");
                                System.out.println("key kv :" + key);
                                String[] kv1 = strservice_code2.split(":");
                                System.out.println("kv :" + kv1);
                                String key1 = kv1[0];
                                service_code = kv1[1];
                                service_code = service_code.replace("\"", "");
                                service_code = service_code.replace(" ", "");
                                company_code = company_code.replace(" ", "");
                                System.out.println("company_code :" + company_code);
                                System.out.println("key kv :" + key);
                                System.out.println("service_code :" + service_code);
                            }
                            // The animation is hidden both inside the try and again after it, so a
                            // JSONException still ends with it hidden.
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
                        // The Volley error's class picks the toast text. The checks run in this
                        // order, so the first matching type wins.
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
                        MDToast.makeText(InternetActivity.this, message, MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("operator", str_spinner_oprt);
                params.put("amount", txt_amount.getText().toString());

                return params;

            }
        };


        // A new request queue is created for each call. The request gets a 10000 ms timeout with
        // Volley's default retry count and backoff multiplier.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);

    }

    /**
     * Sends the payment check through the view model in one of two shapes, chosen by operator.
     * Subisu sends the amount and phone number and reports to updateCheckPaymentWithoutPackage.
     * Every other operator sends an empty amount and reports to updateCheckPackage. Both shapes
     * send the token, the id typed as chip_id and the codes from the last lookup, which may be
     * null if that lookup failed.
     */
    private void InterCheckPayment() {


        pdialog = new ProgressDialog(this, R.style.LoadingDialogAlert);
        pdialog.setCancelable(false);
        pdialog.setMessage("Please Wait! Your Recharge is being Processed...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        Map<String, String> map = new HashMap<>();
        // Subisu is the only operator whose form has a user-entered amount and mobile number, and
        // both go into its map as typed.
        if (str_spinner_oprt.equals("Subisu")) {
            map.put("token", token);
            map.put("operator", str_spinner_oprt);
            map.put("amount",txt_amount.getText().toString());
            map.put("tel",txt_mobileno.getText().toString());
            map.put("chip_id", txt_yourid.getText().toString());
            map.put("companycode",company_code);
            map.put("servicecode",service_code);

            internetActivityViewModel = new ViewModelProvider(this).get(InternetActivityViewModel.class);
            internetActivityViewModel.intiInternetCheckPaymentWithoutPackage(map);
            internetActivityViewModel.getInternetCheckPaymentWithoutPackageData().observe(this, new Observer<InternetActivityModel.CheckPaymentWithoutPackage>() {
                @Override
                public void onChanged(InternetActivityModel.CheckPaymentWithoutPackage checkPaymentWithoutPackage) {
                    updateCheckPaymentWithoutPackage(checkPaymentWithoutPackage);
                }
            });
        } else {
            map.put("token", token);
            // Same "Sky Internet" to "SkyInternet" mapping as in getServiceCode. The Subisu branch
            // needs none because its name has no space.
            map.put("operator", str_spinner_oprt.equals("Sky Internet") ? "SkyInternet" : str_spinner_oprt);
            map.put("chip_id", txt_yourid.getText().toString());
            map.put("companycode", company_code);
            map.put("servicecode", service_code);
            // The amount is sent as an empty string, since for these operators the amount comes
            // from the server's reply, not from the form.
            map.put("amount", "");
            internetActivityViewModel = new ViewModelProvider(this).get(InternetActivityViewModel.class);
            internetActivityViewModel.intiInternetCheckPackage(map);
            internetActivityViewModel.getInternetCheckPackageData().observe(this, new Observer<InternetActivityModel.CheckPackage>() {
                @Override
                public void onChanged(InternetActivityModel.CheckPackage checkPackage) {
                    updateCheckPackage(checkPackage);
                }
            });


        }
    }

    /**
     * Handles the package check reply. On an error status of "false" it copies the details into
     * "MyPref" and commits them. It then reads due_amount back to choose how VianetPackageActivity
     * is opened. Otherwise it shows the server's message and logs out if the message is user_auth.
     * Any exception during this work falls into the catch, which only dismisses the dialog.
     */
    private void updateCheckPackage(InternetActivityModel.CheckPackage checkPackage) {

        try {

            String error = checkPackage.getError();
            String message = checkPackage.getMessage();

            if (error.equals("false")) {
                pdialog.dismiss();
                editor.putString("operator", checkPackage.getDetails().getOperator());
                editor.putString("companycode", checkPackage.getDetails().getCompanycode());
                editor.putString("servicecode", checkPackage.getDetails().getServicecode());
                // Nested values such as bill_number are each read through get_$0 on their own
                // bean.
                editor.putString("bill_number", checkPackage.getDetails().getBill_number().get_$0());
                // A number from gen is stored as "num" text here, while the Subisu path stores a
                // number supplied by the server.
                int numgen = gen();
                editor.putString("num", "" + numgen);
                editor.putString("refstan", checkPackage.getDetails().getRefstan().get_$0());
                editor.putString("reserveInfo", checkPackage.getDetails().getReserveInfo().get_$0());
                editor.putString("result_message", checkPackage.getDetails().getResult_message().get_$0());
                // Bill_amount and due_amount both receive the due amount, so later screens see the
                // same value under either key.
                editor.putString("Bill_amount", checkPackage.getDetails().getDue_amount().get_$0());
                editor.putString("due_amount", checkPackage.getDetails().getDue_amount().get_$0());
                editor.putString("package_count", checkPackage.getDetails().getPackage_count());
                List<InternetActivityModel.CheckPackage.DetailsBean.PackagesBean> packages = checkPackage.getDetails().getPackages();
                // The package list is stored as its String.valueOf text, and the list itself also
                // goes to the next screen as an intent extra.
                editor.putString("jsonArray", String.valueOf(packages));
                editor.putString("chip_id", txt_yourid.getText().toString());
                // commit writes synchronously, so the getString just below is certain to see the
                // due_amount written above.
                editor.commit();
                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
                editor = sharedPreferences.edit();
                // A due amount of exactly "0" opens the package list, with the packages passed as
                // a Serializable extra and "activity" set to "InternetPackage". Any other amount
                // opens the same screen with "activity" set to "Internet" and no package list. A
                // missing value makes equals throw, which ends in the catch.
                if (sharedPreferences.getString("due_amount", null).equals("0")) {
                    Intent intent = new Intent(InternetActivity.this, VianetPackageActivity.class);
                    intent.putExtra("listPackages", (Serializable) packages);
                    intent.putExtra("activity", "InternetPackage");
                    startActivity(intent);


                } else {
                    Intent intent = new Intent(InternetActivity.this, VianetPackageActivity.class);
                    intent.putExtra("activity", "Internet");
                    startActivity(intent);
                }
            } else {
                pdialog.dismiss();

                MDToast.makeText(InternetActivity.this, message, MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
                if (getString(R.string.user_auth).equals(message)) {
                    // user is not authorised, log out
                    sessionManager.logoutUser();
                }
            }
        }catch (Exception e) {
            pdialog.dismiss();
            e.printStackTrace();
        }

    }

    /**
     * Handles the Subisu check reply. On an error status of "false" it copies every detail into
     * "MyPref", commits, and then opens CheckpaymentElectricityActivity with "activity" set to
     * "Internet". Otherwise it shows the server's message and logs out when the message is
     * user_auth. Any exception is caught; the catch dismisses the dialog and prints the trace.
     */
    private void updateCheckPaymentWithoutPackage(InternetActivityModel.CheckPaymentWithoutPackage checkPaymentWithoutPackage) {

        try {

            String error = checkPaymentWithoutPackage.getError();
            String message = checkPaymentWithoutPackage.getMessage();

            if (error.equals("false")) {


                editor.putString("debit_amount", checkPaymentWithoutPackage.getDetails().getDebit_amount());
                // amount_npr is stored twice, under both "amt1" and "NPR".
                editor.putString("amt1", checkPaymentWithoutPackage.getDetails().getAmount_npr());
                editor.putString("NPR", checkPaymentWithoutPackage.getDetails().getAmount_npr());
                editor.putString("mobile_no", checkPaymentWithoutPackage.getDetails().getMobile_no());
                editor.putString("amount_inr", (checkPaymentWithoutPackage.getDetails().getAmount_inr()));
                editor.putString("processing_fee", checkPaymentWithoutPackage.getDetails().getProcessing_fee());
                editor.putString("operator", checkPaymentWithoutPackage.getDetails().getOperator());
                editor.putString("companycode", (checkPaymentWithoutPackage.getDetails().getCompanycode()));
                editor.putString("servicecode", checkPaymentWithoutPackage.getDetails().getServicecode());
                editor.putString("pg_charges", checkPaymentWithoutPackage.getDetails().getPg_charges());
                editor.putString("bill_number", checkPaymentWithoutPackage.getDetails().getBill_number().get_$0());
                editor.putString("refstan", checkPaymentWithoutPackage.getDetails().getRefstan().get_$0());
                editor.putString("reserveInfo", checkPaymentWithoutPackage.getDetails().getReserveInfo().get_$0());
                editor.putString("Bill_amount", checkPaymentWithoutPackage.getDetails().getBill_amount().get_$0());
                // Here "num" comes from the server reply and is not generated locally by gen.
                editor.putString("num", checkPaymentWithoutPackage.getDetails().getNum());
                editor.putString("chip_id", checkPaymentWithoutPackage.getDetails().getChip_id());
                editor.commit();
                Intent i = new Intent(InternetActivity.this, CheckpaymentElectricityActivity.class);
                i.putExtra("activity", "Internet");
                startActivity(i);
                // The dialog is dismissed only after startActivity has been called, so it stays up
                // until the next screen has been requested.
                pdialog.dismiss();

            } else {

                pdialog.dismiss();

                MDToast.makeText(InternetActivity.this, message, MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
                if (getString(R.string.user_auth).equals(message)) {
                    // user is not authorised, log out
                    sessionManager.logoutUser();
                }
            }
        }catch (Exception e) {
            pdialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Posts the form to the calculate endpoint and, on an error status of "false", copies the
     * "details" object into "MyPref" by splitting its text rather than parsing it as JSON. It then
     * opens the next screen for the operator. The animation is shown while the request runs and is
     * hidden on every shown path.
     */
    private void InterBillApi() {

        animation_view.setVisibility(View.VISIBLE);
        String url = "https://www.billpay.example/api_request/Calculate.php?apicall=Internet-Bill";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    //converting response to json object
                    JSONObject jObj = new JSONObject(response);
                    String error = jObj.getString("error");
                    String message = jObj.getString("message");
                    Log.d("test", error);

                    if (error.equals("false")) {
                        // The typed amount is stored as "NPR" first. An "amount_npr" key in the
                        // non-Vianet details overwrites it below.
                        editor.putString("NPR", txt_amount.getText().toString());
                        String details = jObj.getString("details");

                        if
                        (str_spinner_oprt.equals("Vianet")) {
                            // The whole response is parsed a second time only to take the
                            // top-level "packages" array, which is stored as text under
                            // "jsonArray".
                            JSONObject jsonobject = new JSONObject(response);
                            jsonArray = jsonobject.getJSONArray("packages");
                            editor.putString("jsonArray", jsonArray.toString());
                            editor.putString("chip_id", txt_yourid.getText().toString());
                            editor.commit();

                        }

                        // The details text is flattened by turning braces into spaces and then
                        // splitting on commas and colons. Example:
                        // {"operator":"Vianet","bill_number":{"0":"77"}} yields one pair `
                        // "bill_number": "0":"77"` that splits into three parts. That is why
                        // nested keys read kv[2], while flat keys such as operator read kv[1].
                        String detailsNoOpenBrace = details.replace("{", " ");
                        String detailsNoBraces = detailsNoOpenBrace.replace("}", " ");
                        String[] kvPairs = detailsNoBraces.split(",");

                        for (String kvPair : kvPairs) {
                            String[] kv = kvPair.split(":");
                            System.out.println("kv :" + kv);
                            String key = kv[0];
                            String value = kv[1];
                            System.out.println("key kv :" + key);
                            System.out.println("value kv :" + value);
                            // find is kv[1] with its quotes and spaces removed, which is the value
                            // for flat keys. Nested keys clean kv[2] the same way instead.
                            String find = value.replace("\"", "");
                            find = find.replace(" ", "");
                            if (str_spinner_oprt.equals("Vianet")) {


                                // Keys are matched with contains inside an else-if chain, so the
                                // first match wins and the order matters. bill_number is tested
                                // before num because "bill_number" also contains "num".
                                if (key.contains("operator")) {
                                    System.out.println("Value found:" + find);

                                    editor.putString("operator", find);
                                    editor.commit();
                                }

                                else if (key.contains("companycode")) {

                                    editor.putString("companycode", find);
                                    editor.commit();
                                }

                                else if (key.contains("servicecode")) {
                                    System.out.println("Value found:" + find);
                                    editor.putString("servicecode", find);
                                    editor.commit();
                                }
                                else if (key.contains("bill_number")) {
                                    String valuePrice1 = kv[2];
                                    valuePrice1 = valuePrice1.replace("\"", "");
                                    String trim = valuePrice1.replace(" ", "");
                                    System.out.println("Value found:" + trim);

                                    editor.putString("bill_number", trim);
                                    editor.commit();
                                }

                                else if (key.contains("num")) {
                                    System.out.println("Value found:" + find);

                                    editor.putString("num", find);
                                    editor.commit();
                                }

                                else if (key.contains("chip_id")) {
                                    System.out.println("Value found:" + find);

                                    editor.putString("chip_id", find);
                                    editor.commit();
                                } else if (key.contains("name")) {
                                    String valuePrice1 = kv[2];
                                    valuePrice1 = valuePrice1.replace("\"", "");
                                    System.out.println("Value found:" + valuePrice1);
                                    editor.putString("name", valuePrice1);
                                }
                                else if (key.contains("refstan")) {
                                    String valuePrice1 = kv[2];
                                    valuePrice1 = valuePrice1.replace("\"", "");
                                    String trim = valuePrice1.replace(" ", "");
                                    System.out.println("Value found:" + trim);

                                    editor.putString("refstan", trim);
                                    editor.commit();
                                }

                                else if (key.contains("ReserveInfo")) {
                                    String valuePrice1 = kv[2];
                                    valuePrice1 = valuePrice1.replace("\"", "");
                                    String trim = valuePrice1.replace(" ", "");
                                    System.out.println("Value found:" + trim);

                                    editor.putString("reserveInfo", trim);
                                    editor.commit();
                                }

                                else if (key.contains("result_message")) {
                                    String valuePrice1 = kv[2];
                                    valuePrice1 = valuePrice1.replace("\"", "");
                                    String trim = valuePrice1.replace(" ", "");
                                    System.out.println("Value found:" + trim);

                                    editor.putString("result_message", trim);
                                    editor.commit();
                                }

                                else if (key.contains("Bill_amount")) {
                                    String valuePrice1 = kv[2];
                                    valuePrice1 = valuePrice1.replace("\"", "");
                                    String trim = valuePrice1.replace(" ", "");
                                    System.out.println("Value found:" + trim);

                                    editor.putString("Bill_amount", trim);
                                    editor.commit();
                                }

                                else if (key.contains("due_amount")) {
                                    String valuePrice1 = kv[2];
                                    valuePrice1 = valuePrice1.replace("\"", "");
                                    String trim = valuePrice1.replace(" ", "");
                                    System.out.println("Value found:" + trim);

                                    editor.putString("due_amount", trim);
                                    editor.commit();
                                }

                                // This is a separate if, not part of the chain above, and
                                // packages_count is only logged, never stored.
                                if (key.contains("packages_count")) {
                                    System.out.println("Value found:" + find);
                                }


                            } else {
                                // Keys handled for operators other than Vianet. Besides the shared
                                // keys, this chain also stores the amounts, mobile number,
                                // processing fee and pg charges.
                                if (key.contains("debit_amount")) {
                                    System.out.println("Value found:" + find);

                                    editor.putString("debit_amount", find);
                                    editor.commit();


                                }

                                else if (key.contains("amt1")) {

                                    editor.putString("amt1", find);
                                    editor.commit();

                                }else if (key.contains("amount_npr")) {
                                    // amount_npr is saved under "NPR", replacing the typed amount
                                    // stored before the loop.
                                    System.out.println("Value found:" + find);

                                    editor.putString("NPR", find);
                                    editor.commit();

                                }

                                else if (key.contains("mobile_no")) {
                                    System.out.println("Value found:" + find);

                                    editor.putString("mobile_no", find);
                                    editor.commit();

                                }

                                else if (key.contains("amount_inr")) {
                                    System.out.println("Value found:" + find);

                                    editor.putString("amount_inr", find);
                                    editor.commit();

                                }

                                else if (key.contains("processing_fee")) {
                                    System.out.println("Value found:" + find);

                                    editor.putString("processing_fee", find);
                                    editor.commit();
                                }

                                else if (key.contains("operator")) {
                                    System.out.println("Value found:" + find);

                                    editor.putString("operator", find);
                                    editor.commit();
                                }

                                else if (key.contains("companycode")) {
                                    System.out.println("Value found:" + find);

                                    editor.putString("companycode", find);
                                    editor.commit();

                                }

                                else if (key.contains("servicecode")) {
                                    System.out.println("Value found:" + find);

                                    editor.putString("servicecode", find);
                                    editor.commit();

                                }

                                else if (key.contains("pg_charges")) {
                                    System.out.println("Value found:" + find);

                                    editor.putString("pg_charges", find);
                                    editor.commit();

                                }

                                else if (key.contains("bill_number")) {
                                    String valuePrice1 = kv[2];
                                    valuePrice1 = valuePrice1.replace("\"", "");
                                    String trim = valuePrice1.replace(" ", "");
                                    System.out.println("Value found:" + trim);

                                    editor.putString("bill_number", trim);
                                    editor.commit();
                                }

                                else if (key.contains("refstan")) {
                                    String valuePrice1 = kv[2];
                                    valuePrice1 = valuePrice1.replace("\"", "");
                                    String trim = valuePrice1.replace(" ", "");
                                    System.out.println("Value found:" + trim);

                                    editor.putString("refstan", trim);
                                    editor.commit();
                                }

                                else if (key.contains("ReserveInfo")) {
                                    String valuePrice1 = kv[2];
                                    valuePrice1 = valuePrice1.replace("\"", "");
                                    String trim = valuePrice1.replace(" ", "");
                                    System.out.println("Value found:" + trim);

                                    editor.putString("reserveInfo", trim);
                                    editor.commit();
                                }

                                else if (key.contains("Bill_amount")) {
                                    String valuePrice1 = kv[2];
                                    valuePrice1 = valuePrice1.replace("\"", "");
                                    String trim = valuePrice1.replace(" ", "");
                                    System.out.println("Value found:" + trim);

                                    editor.putString("Bill_amount", trim);
                                    editor.commit();
                                }
                                else if (key.contains("num")) {
                                    System.out.println("Value found:" + find);
                                    editor.putString("num", find);
                                    editor.commit();
                                }

                                else if (key.contains("chip_id")) {
                                    System.out.println("Value found:" + find);

                                    editor.putString("chip_id", find);
                                    editor.commit();
                                }
                                else if (key.contains("due_amount")) {

                                    System.out.println("Value found:" + find);

                                    editor.putString("due_amount", find);
                                    editor.commit();
                                }

                            }


                        }

                        // For Vianet, due_amount is read back from the file. "0" opens
                        // VianetPackageActivity, and any other value opens CheckpaymentActivity
                        // with "activity" set to "Internet". Every other operator always opens
                        // CheckpaymentActivity.
                        if (str_spinner_oprt.equals("Vianet")) {

                            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
                            editor = sharedPreferences.edit();
                            if (sharedPreferences.getString("due_amount", null).equals("0")) {
                                Intent i = new Intent(InternetActivity.this, VianetPackageActivity.class);
                                startActivity(i);

                                animation_view.setVisibility(View.GONE);

                            } else {
                                Intent i = new Intent(InternetActivity.this, CheckpaymentActivity.class);
                                i.putExtra("activity", "Internet");
                                startActivity(i);
                                animation_view.setVisibility(View.GONE);
                            }



                        } else {
                            Intent i = new Intent(InternetActivity.this, CheckpaymentActivity.class);
                            i.putExtra("activity", "Internet");
                            startActivity(i);
                            animation_view.setVisibility(View.GONE);

                        }


                    } else {
                        // The message is read from the reply again instead of reusing the message
                        // variable read above; both hold the same value.
                        MDToast.makeText(InternetActivity.this, jObj.getString("message"), MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
                        animation_view.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    animation_view.setVisibility(View.GONE);
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Same error-type-to-message mapping as in Get_ServiceCode.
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
                MDToast.makeText(InternetActivity.this, message, MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Subisu also sends the amount and the phone number. Other operators send only the
                // operator, the id and the two codes.
                if(str_spinner_oprt.equals("Subisu")) {
                    params.put("operator", str_spinner_oprt);
                    params.put("amount", txt_amount.getText().toString());
                    params.put("tel",txt_mobileno.getText().toString());
                    params.put("chip_id", txt_yourid.getText().toString());
                    params.put("companycode",company_code);
                    params.put("servicecode",service_code);
                }else{
                    params.put("operator", str_spinner_oprt);
                    params.put("chip_id", txt_yourid.getText().toString());
                    params.put("companycode",company_code);
                    params.put("servicecode",service_code);

                }
                return params;

            }
        };

        // The queue and retry policy match Get_ServiceCode: a new queue per call and a 10000 ms
        // timeout.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);

    }

    /**
     * Returns a number from 10000 to 29999. The first draw picks 1 or 2 as the ten-thousands
     * multiplier, and the second adds 0 to 9999. Example: draws of 1 and 345 give (1 + 1) * 10000
     * + 345 = 20345. Seeding with the current time means two calls in the same millisecond return
     * the same number.
     */
    public int gen() {
        Random r = new Random(System.currentTimeMillis());
        return ((1 + r.nextInt(2)) * 10000 + r.nextInt(10000));

    }

    /**
     * Calls finish after the default back handling, so the activity is closed even when the
     * superclass handles back some other way.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }
}
