/*
 * Shows a package-selection screen for an internet bill payment: customer and bill values saved in
 * the "MyPref" shared preferences by an earlier step are displayed, and a package list passed in
 * the intent extras fills a spinner. Picking an entry copies its id, amount and name into fields
 * through three parallel lists indexed by spinner position. Tapping pay sends those fields and the
 * stored bill values in a Volley POST. A success reply's "details" is written back into the same
 * preferences and the checkout screen is opened; failures end in an error toast or just a hidden
 * progress bar.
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
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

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
import com.valdesekamdem.library.mdtoast.MDToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WorldLinkPackageActivity extends CommonActivity {
    String servicecode;
    String bill_number;
    String refstan;
    String ReserveInfo;

    /**
     * package_id is set by the spinner listener, sent as a request parameter, and saved to
     * preferences after a successful reply.
     */
    String companycode, package_id;

    Intent intent;
    private ProgressBar pgsBar;
    SessionManager sessionManager;
    private Handler hdlr = new Handler();

    String str_Activity;

    String token, result_message, user_id = null, member_id, member_email, member_name = null, member_contact = null, profilepic, dob, gender, address, current_address;

    ProgressDialog pdialog;
    SharedPreferences.Editor editor;

    TextView txt_1;
    TextView txt_2;
    TextView txt_3;
    TextView txt_4;
    TextView txt_5;
    TextView txt_6;
    TextView txt_7;
    TextView txt_8;
    TextView txt_9;
    TextView txt_10;
    TextView txt_11;
    TextView txt_12;

    /**
     * Most of these come from preferences in onCreate; package_name, package_amount and
     * str_spinner_recharge come from the current spinner selection instead.
     */
    String operator, name, num, chip_id, package_name, due_amount, bill_generated, customer_id, status, packages_count, scno, jsonArray, reserveInfo, str_spinner_recharge, package_amount;
    JSONObject jsonObject;
    Spinner spinner_package;
    private int i = 0;
    Button btn_paynow;

    /**
     * Parallel lists that always grow together, so one spinner position indexes all three; index 0
     * is the placeholder row, so the package at list position k sits at index k+1.
     */
    ArrayList<String> array_id, array_name, array_amount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must provide the toolbar, progress bar, txt_ views, spinner and pay button
        // looked up below.
        setContentView(R.layout.activity_vianet_package);
        /** toolbar */

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("WorldLink Packages");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        pgsBar = findViewById(R.id.progressBar);
        // Kept hidden until a pay request starts; every response path hides it again, except a
        // toast for a network failure, where it is hidden first.
        pgsBar.setVisibility(View.GONE);

        /** Intent Values */
        intent = getIntent();
        str_Activity = intent.getStringExtra("activity");
        sessionManager = new SessionManager(getApplication());
        // member_id copies user_id before the space stripping below, so it keeps the value exactly
        // as stored in the session.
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

        // This editor is also used by the response handler, so reply values land in the same
        // "MyPref" file these fields were read from.
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = sharedPreferences.edit();

        array_id = new ArrayList<>();
        array_name = new ArrayList<>();
        array_amount = new ArrayList<>();

        // Missing keys come back as null, and null values reach both the text views and the
        // request parameters unchanged.
        operator = sharedPreferences.getString("operator", null);
        name = sharedPreferences.getString("name", null);
        companycode = sharedPreferences.getString("companycode", null);
        servicecode = sharedPreferences.getString("servicecode", null);
        bill_number = sharedPreferences.getString("bill_number", null);
        refstan = sharedPreferences.getString("refstan", null);
        // "ReserveInfo" and "reserveInfo" are separate keys; only reserveInfo, the lowercase one,
        // is sent in the request, and the success handler writes that same lowercase key.
        ReserveInfo = sharedPreferences.getString("ReserveInfo", null);
        num = sharedPreferences.getString("num", null);
        chip_id = sharedPreferences.getString("chip_id", null);
        due_amount = sharedPreferences.getString("due_amount", null);
        reserveInfo = sharedPreferences.getString("reserveInfo", null);
        result_message = sharedPreferences.getString("result_message", null);

        member_email = member_email.replace("\"", "");
        member_email = member_email.replace(" ", "");
        user_id = user_id.replace(" ", "");
        // Placeholder row: empty id and amount with a prompt label, which the pay button treats as
        // no selection.
        array_id.add("");
        array_amount.add("");
        array_name.add("Select Package");

        // The list arrives as a Serializable extra under "listPackages"; the cast to the model
        // list type is unchecked.
        List<InternetActivityModel.CheckPackage.DetailsBean.PackagesBean> packagesBeans = (List<InternetActivityModel.CheckPackage.DetailsBean.PackagesBean>) getIntent().getExtras().getSerializable("listPackages");

        // An empty list leaves only the placeholder, so the spinner offers nothing payable.
        if (packagesBeans.size() > 0) {
            // Each entry's getters run before any add, so an exception stops the loop without
            // leaving the lists out of step; the exception itself is swallowed and earlier entries
            // stay.
            try {
                for (int i = 0; i < packagesBeans.size(); i++) {
                    String id = packagesBeans.get(i).getId();
                    String package_name = packagesBeans.get(i).getName();
                    String amount = packagesBeans.get(i).getAmount();
                    String device = packagesBeans.get(i).getDevice();
                    String currency = packagesBeans.get(i).getCurrency();
                    array_id.add(id);
                    array_name.add(package_name);
                    array_amount.add(amount);
                }
            } catch (Exception e) {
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
        // txt_12 is bound to the package-id view and mirrors the selected package_id, starting
        // empty.
        txt_12 = findViewById(R.id.txt_packageid);

        // Odd-numbered views hold labels and even-numbered views hold the matching values read
        // above.
        txt_1.setText("Operator");
        txt_2.setText(operator);
        txt_3.setText("Customer");
        txt_4.setText(name);
        txt_5.setText("Customer Id");
        txt_6.setText(chip_id);
        txt_7.setText("Due Amount");
        txt_8.setText(due_amount);
        txt_9.setText("Package");
        txt_11.setText("Package Id");
        txt_12.setText("");


        spinner_package = findViewById(R.id.spinner_package);
        // The adapter is backed by array_name, so a spinner position maps straight into array_id
        // and array_amount.
        spinner_package.setAdapter(new ArrayAdapter(this, R.layout.spinner_center_item, array_name));

        spinner_package.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Android also reports the initial selection, so before any user choice this is
                // "Select Package" and package_id is the empty placeholder id.
                str_spinner_recharge = spinner_package.getSelectedItem().toString();
                package_id = array_id.get(position);
                package_amount = array_amount.get(position);
                package_name = array_name.get(position);
                txt_12.setText(package_id);
                // For the placeholder row this logs an empty id.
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

                // Blocks payment while the placeholder is selected, e.g. position 0 gives "Select
                // Package" and shows the inline error instead of calling the server.
                if (str_spinner_recharge.length() == 0 || str_spinner_recharge.equals("Select Package")) {
                    // The cast needs spinner_center_item to be a TextView; only the displayed
                    // view's text changes, while array_name still holds the prompt.
                    TextView errorText = (TextView) spinner_package.getSelectedView();
                    errorText.setError("");
                    errorText.setTextColor(Color.RED);
                    errorText.setText("Please Select Package");
                } else {
                    paynow_API();
                }
            }

            private void paynow_API() {

                // Indeterminate mode animates without a progress value while the request is
                // pending.
                pgsBar.setVisibility(View.VISIBLE);
                pgsBar.setIndeterminate(true);

                // Form fields come from getParams below, which Volley reads when it builds the
                // request body, so they reflect the selection at that moment.
                StringRequest stringRequest1 = new StringRequest(Request.Method.POST, "https://www.shop.example/api_request/Calculate.php?apicall=Internet-Bill-Vianet", new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject js = new JSONObject(response);
                            // getString throws JSONException when a key is absent, which lands in
                            // the catch below.
                            String error = js.getString("error");
                            String message = js.getString("message");
                            // getString turns a JSON boolean false into the text "false", so a
                            // boolean or a string flag both match here.
                            if (error.equals("false")) {

                                // "details" is split by hand into key:value pairs
                                String data = js.getString("details");
                                // The details object is flattened by stripping braces and
                                // splitting on commas, then on colons. A piece without a colon,
                                // such as the rest of a value that held a comma, is skipped.
                                // Quotes and spaces are removed from values, so "12.50 NPR" is
                                // stored as "12.50NPR".
                                String madanma = data.replace("{", " ");
                                // Sample piece after splitting: ` "debit_amount":"150.00"` gives
                                // key ` "debit_amount"` with quotes and a leading space, which is
                                // why the branches below use contains rather than equals.
                                String madanma1 = madanma.replace("}", " ");
                                String[] give_data = madanma1.split(",");

                                for (String type : give_data) {
                                    String things1[] = type.split(":");
                                    if (things1.length < 2) {
                                        continue;
                                    }
                                    String key = things1[0];
                                    // Only the text before a second colon is kept, so a value such
                                    // as "10:30" is stored as "10".
                                    String value = things1[1].replace("\"", "");
                                    String value1 = value.replace(" ", "");

                                    // Branch order matters because contains matches substrings: a
                                    // "bill_number" key also contains "num", so bill_number must
                                    // be tested before num or it would overwrite the "num" entry.
                                    if (key.contains("debit_amount")) {
                                        editor.putString("debit_amount", value1);
                                        // commit writes synchronously, so every value is on disk
                                        // before the checkout screen starts.
                                        editor.commit();
                                    } else if (key.contains("amt1")) {
                                        editor.putString("amt1", value1);
                                        editor.commit();
                                    } else if (key.contains("amount_npr")) {
                                        // Stored under the key "NPR", not under the reply's own
                                        // key name.
                                        editor.putString("NPR", value1);
                                        editor.commit();
                                    } else if (key.contains("mobile_no")) {
                                        editor.putString("mobile_no", value1);
                                        editor.commit();
                                    } else if (key.contains("amount_inr")) {
                                        editor.putString("amount_inr", value1);
                                        editor.commit();
                                    } else if (key.contains("processing_fee")) {
                                        editor.putString("processing_fee", value1);
                                        editor.commit();
                                    } else if (key.contains("operator")) {
                                        editor.putString("operator", value1);
                                        editor.commit();
                                    } else if (key.contains("companycode")) {
                                        editor.putString("companycode", value1);
                                        editor.commit();
                                    } else if (key.contains("servicecode")) {
                                        editor.putString("servicecode", value1);
                                        editor.commit();
                                    }else if (key.contains("pg_charges")) {
                                        editor.putString("pg_charges", value1);
                                        editor.commit();
                                    }else if (key.contains("bill_number")) {
                                        editor.putString("bill_number", value1);
                                        editor.commit();
                                    }else if (key.contains("refstan")) {
                                        editor.putString("refstan", value1);
                                        editor.commit();
                                    } else if (key.contains("ReserveInfo")) {
                                        // Saved under the lowercase "reserveInfo", the key that
                                        // onCreate reads and sends as the "ReserveInfo" parameter.
                                        editor.putString("reserveInfo", value1);
                                        editor.commit();
                                    } else if (key.contains("Bill_amount")) {
                                        editor.putString("Bill_amount", value1);
                                        editor.commit();
                                    } else if (key.contains("num")) {
                                        editor.putString("num", value1);
                                        editor.commit();
                                    }else if(key.contains("package_name")){
                                        editor.putString("package_name", value1);
                                        editor.commit();
                                    }
                                }
                                // The package id comes from the spinner selection, not from the
                                // reply.
                                editor.putString("package_id", package_id);
                                editor.commit();

                                final Intent intent = new Intent(WorldLinkPackageActivity.this, CheckpaymentActivity.class);
                                // A fixed "activity" tag is passed as the extra that tells the
                                // next screen which flow started it.
                                intent.putExtra("activity", "Internet_Vianet");
                                startActivity(intent);
                                pgsBar.setVisibility(View.GONE);
                            } else {
                                // The server's own message is shown when the error flag is
                                // anything other than "false".
                                MDToast.makeText(WorldLinkPackageActivity.this, js.getString("message"), MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
                                pgsBar.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            // A malformed reply or a missing key only hides the progress bar; the
                            // user sees no message.
                            pgsBar.setVisibility(View.GONE);
                            e.printStackTrace();
                        }

                    }

                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pgsBar.setVisibility(View.GONE);
                        // message stays null for any VolleyError type not matched below, and the
                        // toast is still shown.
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
                        MDToast.makeText(WorldLinkPackageActivity.this, message, MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<>();
                        params.put("operator", operator);
                        params.put("chip_id", chip_id);
                        params.put("bill_number", bill_number);
                        params.put("refstan", refstan);
                        params.put("num", num);
                        params.put("result_message", result_message);
                        // The lowercase reserveInfo field is sent under the capitalised parameter
                        // name.
                        params.put("ReserveInfo", reserveInfo);
                        params.put("package_amount", package_amount);
                        params.put("package_name", package_name);
                        params.put("companycode", companycode);
                        params.put("servicecode", servicecode);
                        params.put("package_id", package_id);

                        return params;

                    }

                };

                // A new request queue is created on every tap rather than shared.
                RequestQueue requestQueue = Volley.newRequestQueue(WorldLinkPackageActivity.this);
                // 10 s first timeout, one retry, multiplier 1.0: Volley grows the timeout by
                // timeout × multiplier, so the retry waits 20 s, about 30 s in all before
                // onErrorResponse.
                stringRequest1.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
                requestQueue.add(stringRequest1);

            }
        });
    }


}
