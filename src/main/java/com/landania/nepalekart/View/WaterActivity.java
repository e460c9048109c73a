/*
 * Lets a signed-in user look up a water bill before paying it. The screen builds the office list,
 * and for the Khanepani operator a month list, from fixed maps chosen by the operator name passed
 * in the launching intent. The three spinner listeners write the chosen values into shared string
 * fields. The recharge button reads those fields, checks them in order and calls paymentCheck,
 * which sends the request through WaterActivityViewModel. updateCheckPayment then either stores
 * the bill details in the "MyPref" preferences and opens the next screen, or shows the error. The
 * Volley helpers post to the calculate, service and amount endpoints, parse JSON objects by string
 * splitting, and use the same editor and spinner lists.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.landania.nepalekart.Model.SessionManager;
import com.landania.nepalekart.Model.WaterActivityModel;
import com.landania.nepalekart.R;
import com.landania.nepalekart.ViewModel.WaterActivityViewModel;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WaterActivity extends CommonActivity implements AdapterView.OnItemSelectedListener {
    SessionManager sessionManager;
    Spinner spinner_ofccode, spinner_oprt, spinner_month;
    /**
     * The code and name lists are parallel: the entry at index i of array_ofc_code is the code for
     * the name at index i of array_ofc_name. The office spinner's position is used as the index
     * into both lists.
     */
    ArrayList<String> array_ofc_name, array_ofc_code, array_month_name, array_month_code;
    /**
     * LinkedHashMap keeps insertion order, so keySet() and values() come out in the same order and
     * fill the parallel code and name lists in step.
     */
    HashMap<String, String> hashMapNepalWater, hashMapKhanepani, hashM_month;
    EditText txt_customerid, txt_amount;
    Button btn_recharge;
    /**
     * str_spinner_ofccode starts at "0", which the recharge button treats as "no office chosen";
     * neither built-in office map uses "0" as a key. The other selection strings stay null until
     * their spinner listener fires.
     */
    String str_spinner_ofcname, str_spinner_ofccode = "0", str_spinner_month_name, str_spinner_month_code, str_spinner_oprt;
    String current_address;
    /**
     * company_code and service_code are assigned only in Get_ServiceCode's success branch, and
     * calculateApi sends them as request parameters.
     */
    String company_code;
    WaterActivityViewModel waterActivityViewModel;
    String service_code;
    android.app.ProgressDialog pdialog;
    /**
     * One editor on "MyPref" is shared by updateCheckPayment and calculateApi, so edits put by one
     * of them and not yet committed are written by the next commit() from either.
     */
    SharedPreferences.Editor editor;
    String member_name, profilepic, dob, gender, address, token;
    LinearLayout linearLayout_amt_month;
    TextView txt_amounts_error;
    ScrollView mScrollView;
    private int operatorImage;
    private ProgressBar pgsBar;
    private LottieAnimationView animation_view;
    private int i = 0;
    private Handler hdlr = new Handler();
    TextView UtilityTitleView;
    ImageView UtilityImageView;
    String user_id = null, member_email = null, member_contact = null;
    /**
     * The toolbar handler and the customer-id handler share this timestamp, so a tap on either
     * within 1000 ms of an accepted tap on the other is also ignored.
     */
    private long mLastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() returns the toolbar-backed bar only because setSupportActionBar
        // was called on the line above.
        getSupportActionBar().setTitle("Water Bill Payment");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Debounce example: an accepted tap at 5000 ms and a second tap at 5600 ms differ
                // by 600, which is under 1000, so the second tap returns. The timestamp moves only
                // when a tap is accepted.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                onBackPressed();
            }
        });
        sessionManager = new SessionManager(getApplication());
        // Values are read once here. HashMap.get returns null for any key the session map lacks,
        // and token is later sent in paymentCheck's request.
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
        // The same "MyPref" file is written by updateCheckPayment,
        // so the keys stored there are a contract with the next screen.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();
        // In both office maps the key is the office code sent to the server as servicecode, and
        // the value is the name the spinner shows.
        hashMapNepalWater = new LinkedHashMap<>();
        hashMapNepalWater.put("2", "BIRATNAGAR");
        hashMapNepalWater.put("11", "BIRGUNJ");
        hashMapNepalWater.put("15", "BUTWAL");
        hashMapNepalWater.put("19", "NEPALGUNJ");
        hashMapNepalWater.put("20", "DHANGADI");
        hashMapKhanepani = new LinkedHashMap<>();
        hashMapKhanepani.put("1", "Attariya");
        hashMapKhanepani.put("2", "Bardibas");
        hashMapKhanepani.put("3", "Biratnagar");
        hashMapKhanepani.put("4", "Birgunj");
        hashMapKhanepani.put("5", "Charali");
        hashMapKhanepani.put("6", "Dhangadi");
        hashMapKhanepani.put("7", "Dhankuta");
        hashMapKhanepani.put("8", "Dhulabari");
        hashMapKhanepani.put("9", "Itahari");
        hashMapKhanepani.put("10", "Kakarvitta");
        hashMapKhanepani.put("11", "Nepalgunj");
        hashMapKhanepani.put("12", "Urlabari");
        // Keys 1 to 12 are inserted in order. With the "Select Month" placeholder added at spinner
        // position 0, position p shows the month whose key is p.
        hashM_month = new LinkedHashMap<>();
        hashM_month.put("1", "Baishakh");
        hashM_month.put("2", "Jestha");
        hashM_month.put("3", "Asadh");
        hashM_month.put("4", "Shrawan");
        hashM_month.put("5", "Bhadra");
        hashM_month.put("6", "Asoj");
        hashM_month.put("7", "Kartik");
        hashM_month.put("8", "Mangsir");
        hashM_month.put("9", "Paush");
        hashM_month.put("10", "Magh");
        hashM_month.put("11", "Falgun");
        hashM_month.put("12", "Chaitra");
        // The operator name from the intent selects which office list is built below. The operator
        // spinner's listener can overwrite it later. operatorImage falls back to 0 when the extra
        // is absent.
        str_spinner_oprt = getIntent().getStringExtra("operatorName");
        operatorImage = getIntent().getIntExtra("operatorImage", 0);
        UtilityTitleView = findViewById(R.id.card_view_image_title);
        UtilityImageView = findViewById(R.id.card_view_image);
        UtilityImageView.setImageResource(operatorImage);
        UtilityTitleView.setText(str_spinner_oprt);
        animation_view = findViewById(R.id.animation_view);
        pgsBar = findViewById(R.id.progressBar);
        pgsBar.setVisibility(View.GONE);
        btn_recharge = findViewById(R.id.btn_recharge);
        txt_customerid = findViewById(R.id.txt_customerid);
        txt_amount = findViewById(R.id.txt_amount);
        spinner_ofccode = findViewById(R.id.spinner_ofccode);
        spinner_oprt = findViewById(R.id.spinner_operator);
        spinner_month = findViewById(R.id.spinner_month);
        linearLayout_amt_month = findViewById(R.id.linear_month_amount);
        txt_amounts_error = findViewById(R.id.txt_amounts_error);
        // Both fields are made non-focusable here and made focusable again in a Runnable posted to
        // the scroll view. That Runnable runs on the UI thread after the work already queued, so
        // neither field can take focus while the screen first opens.
        txt_customerid.setFocusable(false);
        txt_amount.setFocusable(false);
        mScrollView = findViewById(R.id.scroll);
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                txt_customerid.setFocusable(true);
                txt_customerid.setFocusableInTouchMode(true);
                txt_customerid.setClickable(true);
                txt_amount.setFocusable(true);
                txt_amount.setFocusableInTouchMode(true);
                txt_amount.setClickable(true);
            }
        });
        txt_customerid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // The scroll is measured and run 200 ms after the accepted click, not during the
                // click itself.
                mScrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        View lastChild = mScrollView.getChildAt(mScrollView.getChildCount() - 1);
                        int bottom = lastChild.getBottom() + mScrollView.getPaddingBottom();
                        int sy = mScrollView.getScrollY();
                        int sh = mScrollView.getHeight();
                        // delta is how far the content's bottom lies below the visible window.
                        // Example: bottom 1500, scrollY 300, height 1000 gives 1500 - 1300 = 200,
                        // so the view scrolls down 200 px. A negative delta scrolls up.
                        int delta = bottom - (sy + sh);
                        mScrollView.smoothScrollBy(0, delta);
                    }
                }, 200);
            }
        });
        // The Khanepani branch shows the month and amount row and fills both office and month
        // spinners. Any other operator gets only the water-authority office list, and the month
        // row keeps its layout visibility.
        if ("Khanepani Water Contors".equals(str_spinner_oprt)) {
            linearLayout_amt_month.setVisibility(View.VISIBLE);
            array_ofc_code = new ArrayList<>();
            array_ofc_name = new ArrayList<>();
            array_ofc_code.clear();
            array_ofc_name.clear();
            spinner_ofccode.setAdapter(new ArrayAdapter<>(WaterActivity.this, R.layout.spinner_center_item, array_ofc_name));
            // Example: Khanepani position 2 maps to code "3" in array_ofc_code and to "Biratnagar"
            // in array_ofc_name.
            array_ofc_code.addAll(hashMapKhanepani.keySet());
            array_ofc_name.addAll(hashMapKhanepani.values());
            spinner_ofccode.setAdapter(new ArrayAdapter<>(this, R.layout.spinner_center_item, array_ofc_name));
            array_month_code = new ArrayList<>();
            array_month_name = new ArrayList<>();
            array_month_code.clear();
            array_month_name.clear();
            spinner_month.setAdapter(new ArrayAdapter<>(WaterActivity.this, R.layout.spinner_center_item, array_month_name));
            // The placeholder at index 0 carries code "0", so the real months start at position 1
            // and line up with their keys.
            array_month_code.add("0");
            array_month_name.add("Select Month");
            array_month_code.addAll(hashM_month.keySet());
            array_month_name.addAll(hashM_month.values());
            spinner_month.setAdapter(new ArrayAdapter<>(this, R.layout.spinner_center_item, array_month_name));
        } else {
            array_ofc_code = new ArrayList<>();
            array_ofc_name = new ArrayList<>();
            array_ofc_code.clear();
            array_ofc_name.clear();
            spinner_ofccode.setAdapter(new ArrayAdapter<>(WaterActivity.this, R.layout.spinner_center_item, array_ofc_name));
            array_ofc_code.addAll(hashMapNepalWater.keySet());
            array_ofc_name.addAll(hashMapNepalWater.values());
            spinner_ofccode.setAdapter(new ArrayAdapter<>(this, R.layout.spinner_center_item, array_ofc_name));
        }
        spinner_oprt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Overwrites the operator name that came from the intent with the spinner's text.
                // The recharge button and paymentCheck both branch on this field, so a selection
                // here changes which checks run and which request is built.
                str_spinner_oprt = spinner_oprt.getSelectedItem().toString();
                if (str_spinner_oprt.equals("Select Operator")) {
                    Log.d("", str_spinner_oprt);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinner_ofccode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes both parallel lists. Example: with the water-authority map,
                // position 1 gives code "11" and name "BIRGUNJ".
                str_spinner_ofccode = array_ofc_code.get(position);
                str_spinner_ofcname = array_ofc_name.get(position);
                if (str_spinner_ofccode.equals("Select Office Code")) {
                    Log.d("array_ofc_code : ", str_spinner_ofccode);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinner_month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                str_spinner_month_name = spinner_month.getSelectedItem().toString();
                // The month code is the spinner position, not a key read from hashM_month.
                // Example: "Asadh" at position 3 gives "3", which equals its key in hashM_month,
                // and the placeholder gives "0".
                str_spinner_month_code = String.valueOf(position);
                if (str_spinner_month_name.equals("Select Month")) {
                    Log.d("", str_spinner_oprt);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        btn_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled while input is checked. Each failing branch enables it
                // again. The passing path leaves that to paymentCheck, which does it after its
                // blocking dialog is shown.
                btn_recharge.setClickable(false);
                // Khanepani checks run in this order: operator, month, office code, customer id.
                // The first failure marks its field and stops, so only one error shows per tap.
                if ("Khanepani Water Contors".equals(str_spinner_oprt)) {
                    if (str_spinner_oprt.length() != 0 && !str_spinner_oprt.equals("Select Operator")) {
                        if (str_spinner_month_name.length() != 0 && !str_spinner_month_name.equals("Select Month")) {
                            if (str_spinner_ofccode.length() != 0 && !str_spinner_ofccode.equals("0")) {
                                if ((txt_customerid.getText().toString()).length() == 0) {
                                    txt_customerid.setError("Please Enter Customer id");
                                    btn_recharge.setClickable(true);
                                } else {
                                    paymentCheck();
                                }
                            } else {
                                // The spinner's selected view is cast to TextView. setError("")
                                // shows the error icon with no message, and the red text replaces
                                // the shown label on screen only. The adapter's list is not
                                // changed.
                                TextView errorText = (TextView) spinner_ofccode.getSelectedView();
                                errorText.setError("");
                                errorText.setTextColor(Color.RED);//just to highlight that this is an error
                                errorText.setText("Please Select Office Code");
                                btn_recharge.setClickable(true);
                            }
                        } else {
                            TextView errorText = (TextView) spinner_month.getSelectedView();
                            errorText.setError("");
                            errorText.setTextColor(Color.RED);//just to highlight that this is an error
                            errorText.setText("Please Select Month");
                            btn_recharge.setClickable(true);
                        }
                    } else {
                        TextView errorText = (TextView) spinner_oprt.getSelectedView();
                        errorText.setError("");
                        errorText.setTextColor(Color.RED);//just to highlight that this is an error
                        errorText.setText("Please Select Opeartor");
                        btn_recharge.setClickable(true);
                    }
                } else {
                    // Other operators need only an office code and a customer id; the month is not
                    // checked.
                    if (str_spinner_ofccode.length() != 0 && !str_spinner_ofccode.equals("0")) {
                        if ((txt_customerid.getText().toString()).length() == 0) {
                            txt_customerid.setError("Please Enter Customer id");
                            btn_recharge.setClickable(true);
                        } else {
                            paymentCheck();
                        }
                    } else {
                        TextView errorText = (TextView) spinner_ofccode.getSelectedView();
                        errorText.setError("");
                        errorText.setTextColor(Color.RED);//just to highlight that this is an error
                        errorText.setText("Please Select Office Code");
                        btn_recharge.setClickable(true);
                    }
                }
            }
        });
    }

    private void paymentCheck() {
        // The dialog cannot be cancelled by the user. updateCheckPayment dismisses it on success,
        // on error and in its catch.
        pdialog = new ProgressDialog(this, R.style.LoadingDialogAlert);
        pdialog.setCancelable(false);
        pdialog.setMessage("Please Wait! ...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        // The button is enabled again at once because the non-cancelable dialog now blocks input
        // until the result arrives.
        btn_recharge.setClickable(true);
        // The fields depend on the operator string. The water-authority branch sends companycode
        // and the office code as servicecode. The Khanepani branch also sends the month code and
        // the amount field as advance. Any other operator name leaves the map empty, and it is
        // still passed on.
        Map<String, String> CheckPayment = new HashMap<String, String>();
        if (str_spinner_oprt.equals("Nepal Water Authority")) {
            CheckPayment.put("operator", "Nepal Water");
            CheckPayment.put("token", token);
            CheckPayment.put("customer_id", txt_customerid.getText().toString());
            CheckPayment.put("companycode", "720");
            CheckPayment.put("servicecode", str_spinner_ofccode);
        } else if (str_spinner_oprt.equals("Khanepani Water Contors")) {
            CheckPayment.put("operator", "Khanepani Water Contors");
            CheckPayment.put("token", token);
            CheckPayment.put("customer_id", txt_customerid.getText().toString());
            CheckPayment.put("month", str_spinner_month_code);
            CheckPayment.put("companycode", "761");
            CheckPayment.put("servicecode", str_spinner_ofccode);
            CheckPayment.put("advance", txt_amount.getText().toString());
        }
        // ViewModelProvider(this) returns the same ViewModel instance for this activity on
        // repeated calls. The observer is tied to this activity's lifecycle, so updateCheckPayment
        // runs on the main thread only while the activity is started.
        waterActivityViewModel = new ViewModelProvider(this).get(WaterActivityViewModel.class);
        waterActivityViewModel.intiCheckPayment(CheckPayment);
        waterActivityViewModel.getCheckPaymentData().observe(this, new Observer<WaterActivityModel.CheckPayment>() {
            @Override
            public void onChanged(WaterActivityModel.CheckPayment checkPayment) {
                updateCheckPayment(checkPayment);
            }
        });
    }

    /**
     * Consumes one check result. On error "false" it copies the selection and the response details
     * into "MyPref" and opens the confirmation screen. Otherwise it shows the server message, may
     * show the bill amount, and ends the session when the message is the auth-failure string.
     */
    private void updateCheckPayment(WaterActivityModel.CheckPayment checkPayment) {
        try {
            String error = checkPayment.getError();
            String message = checkPayment.getMessage();
            // Throws NullPointerException if error is null. The catch below then closes the
            // progress dialog.
            if (error.equals("false")) {
                // The user's own selections are stored first, so the next screen can show the
                // office and month that were picked next to the server's details.
                editor.putString("ofccode", str_spinner_ofccode);
                editor.putString("ofcname", str_spinner_ofcname);
                editor.putString("month_code", str_spinner_month_code);
                editor.putString("month_name", str_spinner_month_name);
                editor.putString("debit_amount", checkPayment.getDetails().getDebit_amount());
                // "amt1" and "NPR" both receive the same amount_npr value.
                editor.putString("amt1", checkPayment.getDetails().getAmount_npr());
                editor.putString("NPR", checkPayment.getDetails().getAmount_npr());
                editor.putString("status", checkPayment.getDetails().getStatus());
                editor.putString("amount_inr", checkPayment.getDetails().getAmount_inr());
                editor.putString("processing_fee", checkPayment.getDetails().getProcessing_fee());
                editor.putString("operator", checkPayment.getDetails().getOperator());
                editor.putString("companycode", checkPayment.getDetails().getCompanycode());
                editor.putString("servicecode", checkPayment.getDetails().getServicecode());
                editor.putString("pg_charges", checkPayment.getDetails().getPg_charges());
                // The get_$0() accessors read the first entry of these nested detail objects. If
                // any of them is null, the NullPointerException is caught below, nothing is
                // committed, and the dialog is closed.
                editor.putString("bill_number", checkPayment.getDetails().getBill_number().get_$0());
                editor.putString("result_message", checkPayment.getDetails().getResult_message().get_$0());
                editor.putString("refstan", checkPayment.getDetails().getRefstan().get_$0());
                editor.putString("reserveInfo", checkPayment.getDetails().getReserveInfo().get_$0());
                editor.putString("Bill_amount", checkPayment.getDetails().getBill_amount().get_$0());
                editor.putString("num", checkPayment.getDetails().getNum());
                editor.putString("customer_id", checkPayment.getDetails().getCustomer_id());
                editor.putString("bill_generated", checkPayment.getDetails().getBill_generated());
                // commit() writes to storage synchronously before startActivity, so the next
                // screen can read every key put above.
                editor.commit();
                Intent homepage;
                // The "activity" extra is set to "Water", so the opened screen can tell which flow
                // started it.
                homepage = new Intent(this, CheckpaymentElectricityActivity.class);
                homepage.putExtra("activity", "Water");
                startActivity(homepage);
                pdialog.dismiss();
            } else {
                MDToast.makeText(this, message, MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
                pdialog.dismiss();
                // The failing response's bill amount is shown in the error row only when the
                // response carries one.
                if (checkPayment.getBill_amount() != null) {
                    txt_amounts_error.setVisibility(View.VISIBLE);
                    txt_amounts_error.setText("Total Amount Need To Pay : " + checkPayment.getBill_amount());
                }
                // The server message is compared with the user_auth string resource. A match ends
                // the session through logoutUser.
                if (getString(R.string.user_auth).equals(message)) {
                    sessionManager.logoutUser();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            pdialog.dismiss();
        }
    }

    /**
     * Posts the office code, customer id, codes and advance to the calculate endpoint. It parses
     * the "details" object by hand into "MyPref" and opens CheckpaymentActivity with "activity"
     * set to "Electricity".
     */
    private void calculateApi() {
        pgsBar.setVisibility(View.VISIBLE);
        // The progress bar is hidden in the success branch, the error branch and the error
        // listener.
        pgsBar.setIndeterminate(true);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.billpay.example/api_request/Calculate.php?apicall=Nepal-Electricity",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            String error = object.getString("error");
                            String message = object.getString("message");
                            if (error.equals("false")) {
                                // NPR is first set to the office code. It is overwritten only if a
                                // details key contains "amount_npr".
                                editor.putString("NPR", str_spinner_ofccode);
                                // Braces become spaces, then the text is split on commas and each
                                // piece on colons. Example: {"status":"ok","refstan":{"0":"R9"}}
                                // becomes pieces such as "status":"ok" and "refstan": "0":"R9".
                                // The first gives [0] "status" and [1] "ok". The second gives [0]
                                // "refstan", [1] "0" and [2] "R9".
                                String stringData = object.getString("details").replace("{", " ").replace("}", " ");
                                editor.putString("ofccode", str_spinner_ofccode);
                                editor.commit();
                                String[] data = stringData.split(",");
                                for (String result : data) {
                                    String resultarray[] = result.split(":");
                                    String key = resultarray[0];
                                    // value comes from index 1 after quotes and spaces are
                                    // stripped. For nested entries index 1 holds the inner key, so
                                    // those branches read index 2 instead.
                                    String value = resultarray[1].replace("\"", "").replace(" ", "");
                                    if (key.contains("debit_amount")) {
                                        editor.putString("debit_amount", value);
                                        editor.commit();
                                    } else if (key.contains("amt1")) {
                                        editor.putString("amt1", value);
                                        editor.commit();
                                    } else if (key.contains("amount_npr")) {
                                        editor.putString("NPR", value);
                                        editor.commit();
                                    } else if (key.contains("status")) {
                                        editor.putString("status", value);
                                        editor.commit();
                                    } else if (key.contains("amount_inr")) {
                                        editor.putString("amount_inr", value);
                                        editor.commit();
                                    } else if (key.contains("processing_fee")) {
                                        editor.putString("processing_fee", value);
                                        editor.commit();
                                    } else if (key.contains("operator")) {
                                        editor.putString("operator", value);
                                        editor.commit();
                                    } else if (key.contains("companycode")) {
                                        editor.putString("companycode", value);
                                        editor.commit();
                                    } else if (key.contains("servicecode")) {
                                        editor.putString("servicecode", value);
                                        editor.commit();
                                    } else if (key.contains("pg_charges")) {
                                        editor.putString("pg_charges", value);
                                        editor.commit();
                                    } else if (key.contains("bill_number")) {
                                        // bill_number is put without its own commit. The next
                                        // commit() on the shared editor writes it, whether that
                                        // comes from a later key in this loop or a later call.
                                        String bill_number = resultarray[2].replace("\"", "").replace(" ", "");
                                        editor.putString("bill_number", bill_number);
                                    } else if (key.contains("refstan")) {
                                        String refstan = resultarray[2].replace("\"", "").replace(" ", "");
                                        editor.putString("refstan", refstan);
                                        editor.commit();
                                    } else if (key.contains("ReserveInfo")) {
                                        String ReserveInfo = resultarray[2].replace("\"", "").replace(" ", "");
                                        editor.putString("reserveInfo", ReserveInfo);
                                        editor.commit();
                                    } else if (key.contains("Bill_amount")) {
                                        String Bill_amount = resultarray[2].replace("\"", "").replace(" ", "");
                                        editor.putString("Bill_amount", Bill_amount);
                                        editor.commit();
                                    } else if (key.contains("num")) {
                                        editor.putString("num", value);
                                        editor.commit();
                                    } else if (key.contains("customer_id")) {
                                        editor.putString("customer_id", value);
                                        editor.commit();
                                    } else if (key.contains("scno")) {
                                        editor.putString("scno", value);
                                        editor.commit();
                                    } else if (key.contains("bill_generated")) {
                                        editor.putString("bill_generated", value);
                                        editor.commit();
                                    }
                                }
                                Intent homepage;
                                // The electricity confirmation screen is opened, with "activity"
                                // set to "Electricity", after the loop has put every parsed key.
                                homepage = new Intent(WaterActivity.this, CheckpaymentActivity.class);
                                homepage.putExtra("activity", "Electricity");
                                startActivity(homepage);
                                pgsBar.setVisibility(View.GONE);
                            } else {
                                MDToast.makeText(WaterActivity.this, object.getString("message"), MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
                                pgsBar.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pgsBar.setVisibility(View.GONE);
                        String msg = null;
                        // In Volley, NoConnectionError is a subclass of NetworkError, so it
                        // matches this first branch. Both give the same connection message.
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
                        // msg stays null when the error is none of the listed types.
                        MDToast.makeText(WaterActivity.this, msg, MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The "operator" parameter is added only for the electricity operator string; for
                // other selections it is left out.
                if (str_spinner_oprt.equals("Nepal Electricity Authority")) {
                    params.put("operator", "NEA");
                }
                params.put("officecode", str_spinner_ofccode);
                params.put("customer_id", txt_customerid.getText().toString());
                params.put("companycode", company_code);
                params.put("servicecode", service_code);
                params.put("advance", txt_amount.getText().toString());
                return params;
            }
        };
        // Each call creates a new RequestQueue. The retry policy gives a 10 s timeout and one
        // retry, and the 1.0 multiplier keeps the retry's timeout at 10 s.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1,
                1.0f));
        requestQueue.add(stringRequest);
    }

    /**
     * Fetches the company and service codes that calculateApi later sends. The Lottie animation
     * shows while the request is in flight.
     */
    private void Get_ServiceCode() {
        animation_view.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.billpay.example/api_request/Service.php?apicall=Nepal-Electricity",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            String error = obj.getString("error");
                            String message = obj.getString("message");
                            if (error.equals("false")) {
                                String jsonObject_company_code = obj.getString("company_code");
                                String jsonObject_service_code = obj.getString("service_code");
                                // Expects each object to hold one key/value pair. Example:
                                // {"k":"123"} becomes  "k":"123"  with spaces for braces.
                                // Splitting on ":" gives "123" plus a space at index 1. Quotes and
                                // spaces are stripped below, leaving 123.
                                String company_code1 = jsonObject_company_code.replace("{", " ").replace("}", " ");
                                String resultcompany_code[] = company_code1.split(",");
                                String service_code1 = jsonObject_service_code.replace("{", " ").replace("}", " ");
                                String resultservice_code[] = service_code1.split(",");
                                String cmp[] = company_code1.split(":");
                                String key_company_code = cmp[0];
                                company_code = cmp[1];
                                company_code = company_code.replace("\"", "");
                                String sc[] = service_code1.split(":");
                                String key_service_code = sc[0];
                                // Only index 1 of the colon split is kept. Quotes and spaces are
                                // removed from both codes before they are stored in the fields.
                                service_code = sc[1];
                                service_code = service_code.replace("\"", "");
                                service_code = service_code.replace(" ", "");
                                company_code = company_code.replace(" ", "");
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
                        // The animation is hidden before the message is chosen, so a failed lookup
                        // leaves no loading indicator.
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
                        MDToast.makeText(WaterActivity.this, msg, MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Only the electricity operator string adds "operator"; otherwise the request body
                // is empty.
                if (str_spinner_oprt.equals("Nepal Electricity Authority")) {
                    params.put("operator", "NEA");
                }
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1,
                1.0f));
        requestQueue.add(stringRequest);
    }

    /**
     * Replaces the office spinner's contents with pairs read from the response's "servicecode"
     * object. The JSON keys become the shown names and the values become the codes.
     */
    private void Get_RechargeAPI() {
        animation_view.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.billpay.example/api_request/Amount.php?apicall=Nepal-Electricity",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Both lists are cleared and the spinner is given an empty adapter
                            // before parsing. If the response has an error or fails to parse, the
                            // spinner stays empty.
                            array_ofc_code.clear();
                            array_ofc_name.clear();
                            spinner_ofccode.setAdapter(new ArrayAdapter<>(WaterActivity.this, R.layout.spinner_center_item, array_ofc_name));
                            JSONObject obj = new JSONObject(response);
                            String error = obj.getString("error");
                            String message = obj.getString("message");
                            if (error.equals("false")) {
                                String jsonObject = obj.getString("servicecode");
                                String jsonobj = jsonObject.replace("{", " ").replace("}", " ");
                                String result[] = jsonobj.split(",");
                                for (String r : result) {
                                    // Example: {"Office A":"7"} becomes  "Office A":"7"  and
                                    // splits into  "Office A" and "7". The name keeps its leading
                                    // space because only quotes are removed from it, and the code
                                    // becomes 7.
                                    String resultarray[] = r.split(":");
                                    // The JSON key becomes the shown name, and the value becomes
                                    // the office code.
                                    String officeName = resultarray[0];
                                    String officeCode = resultarray[1].replace("\"", "").replace(" ", "");
                                    officeName = officeName.replace("\"", "");
                                    array_ofc_code.add(officeCode);
                                    array_ofc_name.add(officeName);
                                    // A new adapter is built after each entry, so the spinner ends
                                    // up showing the full list once the loop finishes.
                                    spinner_ofccode.setAdapter(new ArrayAdapter<>(WaterActivity.this, R.layout.spinner_center_item, array_ofc_name));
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
                        MDToast.makeText(WaterActivity.this, msg, MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("operator", "NEA");
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1,
                1.0f));
        requestQueue.add(stringRequest);
    }

    /**
     * Appends the "idesc" string of each object in the array to the name list only. An entry that
     * throws JSONException is skipped and the rest are still read. The spinner adapter is then
     * rebuilt once.
     */
    private void addOfficeNames(JSONArray j) {
        for (int i = 0; i < j.length(); i++) {
            try {
                JSONObject json = j.getJSONObject(i);
                array_ofc_name.add(json.getString("idesc"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        spinner_ofccode.setAdapter(new ArrayAdapter<>(WaterActivity.this, R.layout.spinner_center_item, array_ofc_name));
    }

    /**
     * Each of the three spinners gets its own anonymous listener in onCreate, so these interface
     * methods do nothing.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onBackPressed() {
        // finish() follows the default back handling, and the toolbar's debounced navigation click
        // also ends up here.
        super.onBackPressed();
        finish();
    }
}
