/*
 * Lets the user pick a TV or internet package, or pay a due amount when there are no packages, and
 * then requests a payment check before moving to the confirmation screen. onCreate loads the
 * session token and the saved bill values from the "MyPref" preferences into fields, fills a grid
 * of label and value TextViews, and builds three parallel lists for the spinner from the
 * "listPackages" extra. On pay-now, getCheckPayment sends those fields through the DishTv or
 * Internet ViewModel, chosen by the "activity" extra. The matching update callback writes the
 * server's details back into the same preferences and opens CheckpaymentElectricityActivity.
 */
package com.landania.nepalekart.View;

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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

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
import com.landania.nepalekart.Model.DishTvRechargeActivityModel;
import com.landania.nepalekart.Model.InternetActivityModel;
import com.landania.nepalekart.Model.SessionManager;
import com.landania.nepalekart.R;
import com.landania.nepalekart.ViewModel.DishTvRechargeActivityViewModel;
import com.landania.nepalekart.ViewModel.InternetActivityViewModel;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps all screen state in fields. onCreate sets them, the spinner listener updates the selected
 * package, and getCheckPayment reads them later, so onCreate must have run before any request is
 * built.
 */
public class VianetPackageActivity extends CommonActivity {
    ProgressDialog pdialog;
    TextView  txt_12,txt_9,txt_4,txt_11,txt_8,txt_7,txt_10,txt_2, txt_6, txt_1, txt_3, txt_5;
    private int i = 0;
    private Handler hdlr = new Handler();
    Button btn_paynow;
    Intent intent;
    /**
     * Copied from SessionManager.getUserDetails in onCreate. token is sent with every
     * check-payment request, and member_email and user_id are trimmed of quotes and spaces.
     */
    String user_id = null, member_email, member_contact, profilepic, dob, address, current_address, token, gender, reserveInfo, member_id, member_name = null;
    /**
     * Editor on the "MyPref" preferences that onCreate reads from; the update callbacks use it to
     * save the server's payment details for the next screen.
     */
    SharedPreferences.Editor editor;
    LinearLayout layout_pkg_name, layout_pkg_id;
    SessionManager sessionManager;
   Spinner spinner_package;
    /**
     * Bill values loaded from preferences in onCreate, plus package_id, package_amount and
     * package_name, which are set whenever the spinner selection changes.
     */
    String operator, chip_id, str_spinner_recharge, package_id, package_name, package_amount,refstan,num,bill_number,name,ReserveInfo
            ,companycode,servicecode,due_amount,status,bill_generated,scno,due_amount_100,packages_count,strOperator,customer_id;

    private ProgressBar pgsBar;
    InternetActivityViewModel internetActivityViewModel;
    /**
     * array_id, array_amount and array_name are parallel lists: index n in each describes the same
     * package, and index 0 is the "Select Package" placeholder with empty id and amount.
     */
    ArrayList<String> array_id;
    ArrayList<String> array_amount;
    ArrayList<String> array_name;
    String str_Activity,  jsonArray, result_message;
    JSONObject jsonObject;
    /**
     * Each ViewModel is obtained from ViewModelProvider in getCheckPayment, scoped to this
     * activity, depending on which branch runs.
     */
    DishTvRechargeActivityViewModel dishTvRechargeActivityViewModel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vianet_package);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        // The toolbar's up arrow acts the same as the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        pgsBar = findViewById(R.id.progressBar);
        // Hidden from the start; the check-payment path in this activity shows a ProgressDialog
        // instead.
        pgsBar.setVisibility(View.GONE);

        intent = getIntent();
        // The "activity" extra picks the package source in onCreate and the request branch in
        // getCheckPayment: "DishHomePackage" uses the DishTv model, and "InternetPackage" uses the
        // Internet model.
        str_Activity = intent.getStringExtra("activity");
        strOperator = intent.getStringExtra("operator");


        layout_pkg_name = findViewById(R.id.linear_pkg_name);
        layout_pkg_id= findViewById(R.id.linear_pkg_id);

        sessionManager = new SessionManager(getApplication());
        // User details come from the session as string values keyed by name; any key that is
        // absent yields null.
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
        member_id = user_id;

        // Each getString below returns null when its key was never written. "ReserveInfo" and
        // "reserveInfo" are separate keys; only the lower-case one is shown on screen and sent in
        // requests.
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = sharedPreferences.edit();

        operator = sharedPreferences.getString("operator", null);
        name = sharedPreferences.getString("name", null);
        companycode = sharedPreferences.getString("companycode",null);
        servicecode = sharedPreferences.getString("servicecode",null);
        bill_number = sharedPreferences.getString("bill_number",null);
        refstan = sharedPreferences.getString("refstan",null);
        ReserveInfo = sharedPreferences.getString("ReserveInfo",null);
        num = sharedPreferences.getString("num",null);
        chip_id = sharedPreferences.getString("chip_id",null);
        due_amount = sharedPreferences.getString("due_amount",null);
        // The preference key is "package_count", while the field is named packages_count. The
        // string "0" switches the screen into due-amount mode, both here and in the pay-now
        // handler.
        packages_count = sharedPreferences.getString("package_count",null);
        reserveInfo = sharedPreferences.getString("reserveInfo",null);
        result_message = sharedPreferences.getString("result_message",null);

        // Strip double quotes and spaces from the stored email and user id
        member_email = member_email.replace("\"", "");
        member_email = member_email.replace(" ", "");
        user_id = user_id.replace(" ", "");

        getSupportActionBar().setTitle(operator + " Packages");


        array_name = new ArrayList<String>();


        // With no packages, the package name and id rows are hidden and the due amount is prepared
        // for display. In any other case due_amount_100 stays null and the due-amount TextView
        // shows empty text.
        if ("0".equals(packages_count)) {
            layout_pkg_name.setVisibility(View.GONE);
            layout_pkg_id.setVisibility(View.GONE);

            // Throws if the saved due amount is missing or not numeric. Amounts of 1000 or more
            // are shown divided by 100: "2500" parses to 2500.0 and is shown as "25.0", while
            // "750" is below the threshold and shown unchanged as "750".
            float due_amount_f = Float.parseFloat(due_amount);
            if (due_amount_f >= 1000) {
                due_amount_100 = "" + due_amount_f / 100;
            } else {
                due_amount_100 = due_amount;
            }
        }



        txt_1 = findViewById(R.id.txt_1);
        txt_2 = findViewById(R.id.txt_2);
        txt_3 = findViewById(R.id.txt_3);
        txt_4 = findViewById(R.id.txt_4);
        txt_5 = findViewById(R.id.txt_5);
        txt_6 = findViewById(R.id.txt_6);
        txt_7 = findViewById(R.id.txt_7);
        txt_8 = findViewById(R.id.txt_8);
        txt_9 = findViewById(R.id.txt_9);
        txt_11 = findViewById(R.id.txt_11);
        // txt_12 is bound to the package-id view and is updated by the spinner listener to show
        // the chosen package's id; txt_10 is not bound.
        txt_12 = findViewById(R.id.txt_packageid);

        // Odd-numbered views hold labels and even-numbered views hold the matching values, forming
        // two-column rows: operator, customer (reserveInfo), customer id (chip_id) and due amount.
        txt_1.setText("Operator");
        txt_2.setText(operator);
        txt_3.setText("Customer");
        txt_4.setText(reserveInfo);
        txt_5.setText("Customer Id");
        txt_6.setText(chip_id);
        txt_7.setText("Due Amount");
        txt_8.setText(due_amount_100);
        txt_9.setText("Package");
        txt_11.setText("Package Id");
        txt_12.setText("");

        spinner_package = findViewById(R.id.spinner_package);


        // DishHome branch. The lists are created fresh and seeded with the placeholder, so spinner
        // position 0 always means nothing chosen.
        if ("DishHomePackage".equals(str_Activity)) {

            getSupportActionBar().setTitle(operator + " Packages");
            array_id = new ArrayList<>();
            array_name = new ArrayList<>();
            array_amount = new ArrayList<>();
            array_id.clear();
            array_name.clear();
            array_amount.clear();
            array_id.add("");
            array_amount.add("");
            array_name.add("Select Package");

            // Unchecked cast of the Serializable "listPackages" extra. The intent must carry
            // extras and this key must hold a List of DishTv package beans, or this line throws.
            List<DishTvRechargeActivityModel.CheckPackage.DataDetails.PackagesBean> listPackages = (List<DishTvRechargeActivityModel.CheckPackage.DataDetails.PackagesBean>) getIntent().getExtras().getSerializable("listPackages");
            if (listPackages.size() > 0) {
                // If a getter throws, the loop stops and the exception is swallowed. All three
                // adds come after the getters, so the lists keep equal lengths, and the packages
                // added before the failure stay in place.
                try {
                    for (int i = 0; i < listPackages.size(); i++) {
                        String id = listPackages.get(i).getId();
                        String name = listPackages.get(i).getName();
                        String amount = listPackages.get(i).getAmount();
                        String device = listPackages.get(i).getDevice();
                        String Currency = listPackages.get(i).getCurrency();
                        // Each package adds its id, name and amount at the same index, one past
                        // its position in listPackages because of the placeholder at index 0.
                        array_id.add(id);
                        array_name.add(name);
                        array_amount.add(amount);
                    }
                } catch (Exception ex) {
                }
            }
        }



        // Internet branch, the same as the DishHome branch above but reading Internet package
        // beans from the same "listPackages" extra.
        if("InternetPackage".equals(str_Activity)){

            getSupportActionBar().setTitle(operator + " Packages");
            array_id = new ArrayList<>();
            array_name = new ArrayList<>();
            array_amount = new ArrayList<>();
            array_id.clear();
            array_name.clear();
            array_amount.clear();
            array_id.add("");
            array_amount.add("");
            array_name.add("Select Package");

            // Same unchecked cast as the DishHome branch: the extra must be a List of Internet
            // package beans.
            List<InternetActivityModel.CheckPackage.DetailsBean.PackagesBean> listPackages = (List<InternetActivityModel.CheckPackage.DetailsBean.PackagesBean>) getIntent().getExtras().getSerializable("listPackages");
            if (listPackages.size() > 0) {
                try {
                    for (int i = 0; i < listPackages.size(); i++) {
                        String id = listPackages.get(i).getId();
                        String name = listPackages.get(i).getName();
                        String amount = listPackages.get(i).getAmount();
                        String device = listPackages.get(i).getDevice();
                        String Currency = listPackages.get(i).getCurrency();
                        array_id.add(id);
                        array_name.add(name);
                        array_amount.add(amount);
                    }
                } catch (Exception ex) {
                }
            }

        }




        // The spinner shows array_name, so the position it reports is also a valid index into
        // array_id and array_amount.
        spinner_package.setAdapter(new ArrayAdapter(VianetPackageActivity.this, R.layout.spinner_center_item, array_name));
        spinner_package.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The displayed text is kept so the pay-now handler can tell whether the
                // placeholder is still selected.
                str_spinner_recharge = spinner_package.getSelectedItem().toString();
                package_id = array_id.get(position);
                package_amount = array_amount.get(position);
                package_name = array_name.get(position);
                // Shows the chosen package id, or empty text while the placeholder is selected.
                txt_12.setText(package_id);

                Log.d("strname : ", package_id);

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });




        btn_paynow = findViewById(R.id.btn_paynow);
        btn_paynow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // In due-amount mode the spinner is not checked. In package mode, payment is only
                // requested once a real package is selected.
                if ("0".equals(packages_count)) {
                    getCheckPayment();
                } else if (str_spinner_recharge.equals("Select Package")) {
                    // The selected row view is cast to TextView, which depends on
                    // spinner_center_item's root being a TextView.
                    TextView errorText = (TextView)spinner_package.getSelectedView();
                    errorText.setError("");
                    errorText.setTextColor(Color.RED);//just to highlight that this is an error
                    // Only the visible row text changes; array_name still holds "Select Package",
                    // so str_spinner_recharge is unchanged and another tap shows the same error.
                    errorText.setText("Please Select Package");//changes the selected item text to this
                } else {
                    getCheckPayment();
                }
            }
        });
    }

    private void paynow_API() {
        pgsBar.setVisibility(View.VISIBLE);
        pgsBar.setIndeterminate(true);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.shop-api.example/api_request/Calculate.php?apicall=Internet-Bill-Vianet",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String strerror = jsonObject.getString("error");
                            String strmessage = jsonObject.getString("message");
                            if (strerror.equals("false")) {
                                String strdetails = jsonObject.getString("details");
                                // The "details" object is parsed by hand. Braces are blanked,
                                // pairs are split on commas, and key and value are split on
                                // colons. A value that itself contains a comma or colon would be
                                // cut at that character, and keyValue[1] needs at least one
                                // colon in every pair.
                                strdetails = strdetails.replace("{", " ");
                                strdetails = strdetails.replace("}", " ");
                                String[] pairs = strdetails.split(",");
                                for (int i = 0; i < pairs.length; i++) {
                                    String[] keyValue = pairs[i].split(":");
                                    String value = keyValue[1].replace("\"", "");
                                    value = value.replace(" ", "");
                                    if (keyValue[0].contains("debit_amount")) {
                                        editor.putString("debit_amount", value);
                                        editor.commit();
                                    } else if (keyValue[0].contains("amt1")) {
                                        editor.putString("amt1", value);
                                        editor.commit();
                                    } else if (keyValue[0].contains("amount_npr")) {
                                        editor.putString("NPR", value);
                                        editor.commit();
                                    } else if (keyValue[0].contains("mobile_no")) {
                                        editor.putString("mobile_no", value);
                                        editor.commit();
                                    } else if (keyValue[0].contains("amount_inr")) {
                                        editor.putString("amount_inr", value);
                                        editor.commit();
                                    } else if (keyValue[0].contains("processing_fee")) {
                                        editor.putString("processing_fee", value);
                                        editor.commit();
                                    } else if (keyValue[0].contains("operator")) {
                                        editor.putString("operator", value);
                                        editor.commit();
                                    } else if (keyValue[0].contains("companycode")) {
                                        editor.putString("companycode", value);
                                        editor.commit();
                                    } else if (keyValue[0].contains("servicecode")) {
                                        editor.putString("servicecode", value);
                                        editor.commit();
                                    } else if (keyValue[0].contains("pg_charges")) {
                                        editor.putString("pg_charges", value);
                                        editor.commit();
                                    } else if (keyValue[0].contains("bill_number")) {
                                        editor.putString("bill_number", value);
                                        editor.commit();
                                    } else if (keyValue[0].contains("refstan")) {
                                        editor.putString("refstan", value);
                                        editor.commit();
                                    } else if (keyValue[0].contains("ReserveInfo")) {
                                        editor.putString("reserveInfo", value);
                                        editor.commit();
                                    } else if (keyValue[0].contains("Bill_amount")) {
                                        editor.putString("Bill_amount", value);
                                        editor.commit();
                                    } else if (keyValue[0].contains("num")) {
                                        editor.putString("num", value);
                                        editor.commit();
                                    } else if (keyValue[0].contains("package_name")) {
                                        editor.putString("package_name", value);
                                        editor.commit();
                                    }


                                }

                                editor.putString("package_id", package_id);
                                editor.commit();

                                Intent intent = new Intent(VianetPackageActivity.this, CheckpaymentActivity.class);
                                intent.putExtra("activity", "Internet_Vianet");
                                startActivity(intent);
                                pgsBar.setVisibility(View.GONE);
                            } else {
                                MDToast.makeText(VianetPackageActivity.this, strmessage, MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
                                pgsBar.setVisibility(View.GONE);

                            }
                        } catch (JSONException e) {
                            pgsBar.setVisibility(View.GONE);
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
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
                MDToast.makeText(VianetPackageActivity.this, message, MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> map = new HashMap<String, String>();
                map.put("operator", operator);
                map.put("chip_id", chip_id);
                map.put("bill_number", bill_number);
                map.put("refstan", refstan);
                map.put("num", num);
                map.put("result_message", result_message);
                map.put("ReserveInfo", reserveInfo);
                map.put("package_amount", package_amount);
                map.put("package_name", package_name);
                map.put("companycode", companycode);
                map.put("servicecode", servicecode);
                map.put("package_id", package_id);

                return map;
            }

        };
        RequestQueue requestQueue = Volley.newRequestQueue(VianetPackageActivity.this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        requestQueue.add(stringRequest);

    }


    /**
     * Shows a non-cancellable dialog, builds the request parameters from the fields loaded in
     * onCreate and the current selection, and hands them to a ViewModel. The observer's callback
     * dismisses the dialog and navigates or reports the error.
     */
    private void getCheckPayment(){
        pdialog = new ProgressDialog(this, R.style.LoadingDialogAlert);
        pdialog.setCancelable(false);
        pdialog.setMessage("Please Wait! ...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        // "DishHomePackage" uses the DishTv check-payment call; any other activity value,
        // including "InternetPackage", goes to the Internet branch.
        if ("DishHomePackage".equals(str_Activity)) {

            Map<String, String> params = new HashMap<>();
            params.put("token", token);
            params.put("operator", operator);
            params.put("chip_id", chip_id);
            // The same chip_id value is sent under both "chip_id" and "customer_id".
            params.put("customer_id", chip_id);
            params.put("companycode", companycode);
            params.put("servicecode", servicecode);
            params.put("package_id", package_id);

            // package_amount must parse as a number; this branch does not test for due-amount
            // mode. Amounts strictly above 5000 are sent divided by 100: "12000" is sent as
            // "120.0", while "5000" is sent as "5000" unchanged.
            float package_f = Float.parseFloat(package_amount);
            if (package_f > 5000) {
                params.put("amount", "" + package_f / 100);
            } else {
                params.put("amount", "" + package_amount);
            }
            // The ViewModel is scoped to this activity. The result arrives through LiveData
            // observed with this activity as lifecycle owner, so updateCheckPayment runs only
            // while the activity is started.
            dishTvRechargeActivityViewModel = new ViewModelProvider(VianetPackageActivity.this).get(DishTvRechargeActivityViewModel.class);
            dishTvRechargeActivityViewModel.intiDishTvRechargeCheckPayment(params);
            dishTvRechargeActivityViewModel.getDishTvRechargeCheckPaymenteData().observe(VianetPackageActivity.this, new Observer<DishTvRechargeActivityModel.CheckPayment>() {
                @Override
                public void onChanged(DishTvRechargeActivityModel.CheckPayment checkPayment) {
                    updateCheckPayment(checkPayment);
                }
            });
        } else {
            Map<String, String> map = new HashMap<String, String>();
            // equals is called on operator, so it must be non-null. "Sky Internet" is sent as
            // "SkyInternet", and any other name is sent as stored.
            if (operator.equals("Sky Internet")){
                map.put("operator",  "SkyInternet");
            }else {
                map.put("operator",  operator);
            }
            map.put("token", token);
            map.put("chip_id", chip_id);
            map.put("companycode", companycode);
            map.put("servicecode", servicecode);
            map.put("bill_number", bill_number);
            map.put("refstan", refstan);
            map.put("num", num);
            map.put("result_message", result_message);
            map.put("ReserveInfo", reserveInfo);
            // In due-amount mode the raw saved due amount is sent as both amount and
            // package_amount, not the divided display value, together with a fixed package id and
            // an empty package name.
            if ("0".equals(packages_count)) {

                map.put("amount", "" + due_amount);
                map.put("package_amount", due_amount);
                map.put("package_id", "6567");
                map.put("package_name", "");

            } else {

                // In package mode, the spinner's current id, name and amount are sent.
                map.put("package_amount", package_amount);
                map.put("package_name", package_name);
                map.put("package_id", package_id);

                // Same rule as the DishHome branch: "8000" becomes "80.0", and "4500" stays
                // "4500".
                float package_f = Float.parseFloat(package_amount);
                if (package_f > 5000) {
                    map.put("amount", "" + package_f / 100);
                } else {
                    map.put("amount", "" + package_amount);
                }
            }

            // Same pattern as the DishTv branch: init starts the request, and the LiveData
            // observer routes the result to updateCheckPaymentWithPackage.
            internetActivityViewModel = new ViewModelProvider(VianetPackageActivity.this).get(InternetActivityViewModel.class);
            internetActivityViewModel.intiInternetCheckPaymentWithPackage(map);
            internetActivityViewModel.getInternetCheckPaymentWithPackageData().observe(VianetPackageActivity.this, new Observer<InternetActivityModel.CheckPaymentWithPackage>() {
                @Override
                public void onChanged(InternetActivityModel.CheckPaymentWithPackage checkPaymentWithPackage) {
                    updateCheckPaymentWithPackage(checkPaymentWithPackage);
                }
            });
        }

    }

    /**
     * Handles the DishTv result. The dialog is dismissed first, so every later path, including the
     * catch, leaves it closed. On error "false", the details are saved and the next screen opens;
     * otherwise the server message is shown.
     */
    private void updateCheckPayment(DishTvRechargeActivityModel.CheckPayment checkPayment) {
        try {
            pdialog.dismiss();
            String error = checkPayment.getError();
            String message = checkPayment.getMessage();
            // equals is called on error, so a null error goes to the catch block, where it is only
            // printed; no toast or navigation follows.
            if (error.equals("false")) {
                // All puts are batched and written together by the single commit below. A null
                // details object, or a null nested bill field, throws before anything is saved.
                editor.putString("debit_amount", checkPayment.getDetails().getDebit_amount());
                editor.putString("NPR", checkPayment.getDetails().getAmount_npr());
                // The customer id is stored under "mobile_no" and also under "customer_id".
                editor.putString("mobile_no", checkPayment.getDetails().getCustomer_id());
                editor.putString("amount_inr", checkPayment.getDetails().getAmount_inr());
                editor.putString("processing_fee", checkPayment.getDetails().getProcessing_fee());
                editor.putString("operator", checkPayment.getDetails().getOperator());
                editor.putString("companycode",checkPayment.getDetails().getCompanycode());
                editor.putString("servicecode", checkPayment.getDetails().getServicecode());
                editor.putString("pg_charges", checkPayment.getDetails().getPg_charges());
                // bill_number, refstan, reserveInfo, Bill_amount and result_message arrive as
                // nested objects; their get_$0 value is what gets stored.
                editor.putString("bill_number", checkPayment.getDetails().getBill_number().get_$0());
                editor.putString("refstan", checkPayment.getDetails().getRefstan().get_$0());
                editor.putString("reserveInfo", checkPayment.getDetails().getReserveInfo().get_$0());
                editor.putString("Bill_amount", checkPayment.getDetails().getBill_amount().get_$0());
                editor.putString("result_message", checkPayment.getDetails().getResult_message().get_$0());
                editor.putString("num", checkPayment.getDetails().getNum());
                editor.putString("customer_id", checkPayment.getDetails().getCustomer_id());
                // Package name and id come from the local spinner selection, not from the server
                // response.
                editor.putString("package_name", package_name);
                editor.putString("package_id", package_id);
                editor.commit();
                Intent intent = new Intent(VianetPackageActivity.this, CheckpaymentElectricityActivity.class);
                // Passes the same "activity" value on, so the next screen can tell which flow it
                // belongs to.
                intent.putExtra("activity", str_Activity);
                startActivity(intent);
            } else {
                MDToast.makeText(VianetPackageActivity.this, message, MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
                // The string resource is the receiver, so this comparison also works when message
                // is null. A matching message ends the session through SessionManager.logoutUser.
                if (getString(R.string.user_auth).equals(message)) {
                    sessionManager.logoutUser();
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }



    /**
     * Handles the Internet result. Unlike updateCheckPayment, it takes package id and name from
     * the server details, and it leaves "mobile_no", "Bill_amount" and "result_message" as they
     * were. The dialog is dismissed in each branch and in the catch.
     */
    private void updateCheckPaymentWithPackage(InternetActivityModel.CheckPaymentWithPackage checkPaymentWithPackage) {
        try {
            String error = checkPaymentWithPackage.getError();
            String message = checkPaymentWithPackage.getMessage();
            // A null error throws here, and the catch block dismisses the dialog.
            if (error.equals("false")) {
                editor.putString("debit_amount", checkPaymentWithPackage.getDetails().getDebit_amount());
                editor.putString("package_id",checkPaymentWithPackage.getDetails().getPackage_id());
                editor.putString("package_name",checkPaymentWithPackage.getDetails().getPackage_name());
                editor.putString("NPR", checkPaymentWithPackage.getDetails().getAmount_npr());
                editor.putString("amount_inr", checkPaymentWithPackage.getDetails().getAmount_inr());
                editor.putString("processing_fee", checkPaymentWithPackage.getDetails().getProcessing_fee());
                editor.putString("operator", checkPaymentWithPackage.getDetails().getOperator());
                editor.putString("companycode", checkPaymentWithPackage.getDetails().getCompanycode());
                editor.putString("servicecode", checkPaymentWithPackage.getDetails().getServicecode());
                editor.putString("pg_charges", checkPaymentWithPackage.getDetails().getPg_charges());
                editor.putString("bill_number", checkPaymentWithPackage.getDetails().getBill_number());
                editor.putString("refstan", checkPaymentWithPackage.getDetails().getRefstan());
                editor.putString("reserveInfo", checkPaymentWithPackage.getDetails().getReserveInfo());
                editor.putString("num", checkPaymentWithPackage.getDetails().getNum());
                // The returned chip id is stored as both "chip_id" and "customer_id".
                editor.putString("chip_id", checkPaymentWithPackage.getDetails().getChip_id());
                editor.putString("customer_id", checkPaymentWithPackage.getDetails().getChip_id());
                // A single commit writes all the details together before the next screen starts
                // and reads them.
                editor.commit();

                Intent intent = new Intent(VianetPackageActivity.this, CheckpaymentElectricityActivity.class);
                intent.putExtra("activity", str_Activity);
                startActivity(intent);
                // Dismissed only after startActivity has been called.
                pdialog.dismiss();
            } else {
                MDToast.makeText(VianetPackageActivity.this, message, MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
                pdialog.dismiss();
                // A server message matching the user_auth string resource logs the user out, the
                // same as in the DishTv callback.
                if (getString(R.string.user_auth).equals(message)) {
                    sessionManager.logoutUser();
                }
            }
        } catch (Exception ex) {
            // Any exception while reading the response still closes the dialog, so the screen does
            // not stay blocked.
            pdialog.dismiss();
            ex.printStackTrace();

        }
    }

}
