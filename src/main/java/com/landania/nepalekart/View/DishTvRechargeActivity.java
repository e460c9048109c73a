/*
 * Lets a signed-in user check a TV subscription payment or package for the operator named in the
 * launching intent. That name sets the input label, the ID length limit and which amount section
 * shows. Requests go through DishTvRechargeActivityViewModel. An amount lookup fills the recharge
 * spinner. A code lookup fills service_code and company_code, which every later check sends. The
 * recharge button validates input and sends a payment or package check. A successful check is
 * copied into the "MyPref" preference file and the next screen opens, so keys written here must
 * match what that screen reads.
 */
package com.landania.nepalekart.View;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.landania.nepalekart.Model.DishTvRechargeActivityModel;
import com.landania.nepalekart.Model.SessionManager;
import com.landania.nepalekart.R;
import com.landania.nepalekart.ViewModel.DishTvRechargeActivityViewModel;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The interface callbacks at the bottom are empty; each spinner is given its own anonymous
 * listener in onCreate.
 */
public class DishTvRechargeActivity extends CommonActivity implements AdapterView.OnItemSelectedListener {
    ImageView UtilityImageView;
    TextView UtilityTitleView,txt1;
    EditText txt_operatorid, txt_amount, txt_mobileno;

    Spinner spinner_recharge, spinner_oprt;
    /**
     * Set by updateServiceCode or Get_ServiceCode and sent with every check; updateServiceCode
     * sets both back to null when the lookup reports an error.
     */
    String service_code, company_code;
    Button btn_recharge;
    ScrollView mScrollView;
    String token;
    /**
     * Copied from the session map in onCreate; of these, only token goes into a request in this
     * class.
     */
    String user_id = null, member_email = null, member_name = null, member_contact = null, dob, gender, address,current_address, profilepic;
    /**
     * Set only for Dish Home and SIM TV, where it caps the ID field at 14 characters.
     */
    int maxLength;
    LinearLayout layoutAmount, layoutClearTv;

    SessionManager sessionManager;
    /**
     * Editor on "MyPref", the file the follow-up screens read; updateCheckPackage swaps in a fresh
     * editor after it commits.
     */
    SharedPreferences.Editor editor;
    private ProgressDialog pdialog;
    private LottieAnimationView animation_view;
    /**
     * Shared by the toolbar and the ID field listeners, so a tap on either within 1000 ms of the
     * last accepted tap on either is dropped.
     */
    private long mLastClickTime = 0;

    private int i = 0;
    private Handler hdlr = new Handler();
    /**
     * Starts as "0", so a code lookup or check sent before any amount is picked carries "0" as the
     * amount; later it holds the spinner label, such as "NPR 500", until a request strips the
     * prefix.
     */
    String str_spinner_recharge = "0";
    /**
     * Comes first from the "operatorName" extra, then is overwritten by every operator spinner
     * selection; every operator branch in this class compares against it.
     */
    String str_spinner_oprt;
    private int operatorImage;
    /**
     * Recreated before each amount request; updateDishTvRechargeAmount and Get_RechargeAPI clear
     * and refill it, so it must not be null when their results arrive.
     */
    ArrayList<String> amountList;
    /**
     * ViewModelProvider returns the same instance for this activity each time, so the repeated
     * lookups below all reach one ViewModel.
     */
    DishTvRechargeActivityViewModel dishTvRechargeActivityViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dish_tv_recharge);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        this.getSupportActionBar().setTitle("DTH/TV");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Debounce: with an accepted tap at 5000 ms, a tap at 5600 ms is dropped (600 <
                // 1000), and one at 6100 ms goes through.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                onBackPressed();
            }
        });




        // session manager
        sessionManager = new SessionManager(getApplication());
        // Reads the stored user fields by key; the token read at the end is what the checks send
        // for authentication.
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


        // Private preference file that updateCheckPayment and updateCheckPackage fill for the next
        // screen.
        SharedPreferences mPrefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = mPrefs.edit();

        Intent intent = getIntent();
        str_spinner_oprt = intent.getStringExtra("operatorName");
        // Drawable resource id supplied by the caller, shown with the operator name at the top of
        // the card.
        operatorImage = intent.getIntExtra("operatorImage", 0);

        UtilityTitleView = findViewById(R.id.card_view_image_title);
        txt1 = findViewById(R.id.txt1);
        UtilityImageView = findViewById(R.id.card_view_image);
        UtilityImageView.setImageResource(operatorImage);
        UtilityTitleView.setText(str_spinner_oprt);


        btn_recharge = findViewById(R.id.btn_recharge);
        txt_operatorid = findViewById(R.id.txt_operatorid);
        animation_view = findViewById(R.id.animation_view);
        spinner_recharge = findViewById(R.id.spinner_recharge);
        spinner_oprt = findViewById(R.id.spinner_operator);
        // Focus is switched off until the post below runs after the scroll view's pending layout,
        // so the ID field does not take focus as the screen opens.
        txt_operatorid.setFocusable(false);
        mScrollView = findViewById(R.id.scroll);
        layoutAmount = findViewById(R.id.linearAmount);
        layoutClearTv = findViewById(R.id.linearClearTv);
        txt_amount = findViewById(R.id.txt_amount);
        txt_mobileno = findViewById(R.id.txt_mobileno);

        // Clear TV customer IDs accept plain text; other operators keep the input type from the
        // layout.
        if ("Clear TV".equals(str_spinner_oprt)) txt_operatorid.setInputType(InputType.TYPE_CLASS_TEXT);

        mScrollView.post(new Runnable() {
            public void run() {
                txt_operatorid.setFocusable(true);
                txt_operatorid.setFocusableInTouchMode(true);
                txt_operatorid.setClickable(true);
            }
        });

        // After a 200 ms delay, scrolls the page to its bottom so the fields under the ID box stay
        // in view once it is tapped.
        txt_operatorid.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                mScrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // For example, last child bottom 1800 plus padding 20 gives 1820; scrollY
                        // 300 plus height 1000 gives 1300; so it scrolls down by 520.
                        int desiredScrollViewHeight = mScrollView.getChildAt(mScrollView.getChildCount() - 1).getBottom() + mScrollView.getPaddingBottom();
                        int currentScrollPosition = mScrollView.getScrollY() + mScrollView.getHeight();
                        int scrollAmount = desiredScrollViewHeight - currentScrollPosition;
                        mScrollView.smoothScrollBy(0, scrollAmount);
                    }
                }, 200);

            }
        });
        // Each real operator choice replaces the amount list and asks for amounts again; the
        // "Select Operator" placeholder only logs.
        spinner_oprt.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Overwrites the operator name from the intent, so later branches follow the
                // spinner once it reports a selection.
                str_spinner_oprt = spinner_oprt.getSelectedItem().toString();
                Log.d("str_spinner_oprt : ", str_spinner_oprt);
                amountList = new ArrayList<>();
                if (str_spinner_oprt.equals("Select Operator")) {
                    Log.d("", str_spinner_oprt);
                } else {
                    getDishTvRechargeAmount();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Keeps the chosen label and, for any real amount, requests the service and company codes
        // again; that request sends the amount without its "NPR " prefix.
        spinner_recharge.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                str_spinner_recharge = spinner_recharge.getSelectedItem().toString();
                if (spinner_recharge.getSelectedItem().toString().trim().equals("Select Amount")) {
                    Log.d("str_spinner_recharge : ", str_spinner_recharge);
                } else {
                    getServiceCode();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Clear TV needs a mobile number, a customer ID and a typed amount of at least 400. Every
        // other operator needs an ID of at least 5 characters and a chosen amount. Each failed
        // rule marks only the first failing field and sends nothing.
        btn_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (str_spinner_oprt.equals("Clear TV")) {
                    if (str_spinner_oprt.length() == 0) {
                        TextView errorText = (TextView) spinner_oprt.getSelectedView();
                        errorText.setError("");
                        errorText.setTextColor(Color.RED);//just to highlight that this is an error
                        errorText.setText("Please Select Opeartor");//changes the selected item text to this
                    } else if (txt_mobileno.getText().toString().length() == 0) {
                        txt_mobileno.setError("Please Enter Mobile");
                    } else if (txt_operatorid.getText().toString().length() == 0) {
                        txt_operatorid.setError("Please Enter your id");
                    } else if (txt_amount.getText().toString().length() == 0) {
                        txt_amount.setError("Please Enter Amount");
                    } else if (Double.parseDouble(txt_amount.getText().toString()) < 400) {
                        txt_amount.setError("Minimum Amount Should be 400rs");
                    } else {
                        getCheckPayment();
                    }
                } else {
                    // "1234" is rejected and "12345" accepted; for Dish Home and SIM TV, the
                    // filter set below also stops typing after 14 characters.
                    if (txt_operatorid.getText().toString().length() < 5) {
                        txt_operatorid.setError("Please Enter Valid ID");
                    } else if (str_spinner_recharge.equals("Select Amount") || str_spinner_recharge.length() == 0) {
                        TextView errorText = (TextView) spinner_recharge.getSelectedView();
                        errorText.setError("");
                        errorText.setTextColor(Color.RED);//just to highlight that this is an error
                        errorText.setText("Please Select Amount");//changes the selected item text to this
                    } else {
                        getCheckPayment();
                    }
                }
            }
        });

        // Initial layout by operator. Dish Home and SIM TV load the amount list and limit the ID
        // length. Mero TV and Sky TV hide both amount sections and fetch codes at once. Clear TV
        // shows its typed-amount section and fetches codes.
        if (str_spinner_oprt.equals("Dish Home") || str_spinner_oprt.equals("SIM TV")) {
            amountList = new ArrayList<>();
            getDishTvRechargeAmount();
            // 14 characters is the longest ID accepted for these two operators.
            maxLength = 14;
            InputFilter[] fArray = new InputFilter[1];
            fArray[0] = new InputFilter.LengthFilter(maxLength);


            txt_operatorid.setFilters(fArray);
            if (str_spinner_oprt.equals("Dish Home")) {
                txt1.setText("Enter CAS ID/Customer ID");
            } else {
                txt1.setText("Enter Cas ID");
            }

        } else if (str_spinner_oprt.equals("Mero TV") || str_spinner_oprt.equals("Sky TV")) {
            layoutAmount.setVisibility(View.GONE);
            layoutClearTv.setVisibility(View.GONE);
            getServiceCode();
            if (str_spinner_oprt.equals("Mero TV")) {
                txt1.setText("Enter Smart Card Id");
            } else {
                txt1.setText("Enter CAS ID/Customer ID");
            }
        } else if (str_spinner_oprt.equals("Clear TV")) {
            layoutAmount.setVisibility(View.GONE);
            layoutClearTv.setVisibility(View.VISIBLE);
            getServiceCode();
            txt1.setText("Enter Customer ID");
        }


    }

    /**
     * Shows a non-cancelable dialog, which the update method dismisses when the result arrives. It
     * then builds the request for the current operator. Dish Home, SIM TV and Clear TV go through
     * the payment check. Mero TV and Sky TV go through the package check, with no amount. Each
     * call registers an observer whose result is handled by updateCheckPayment or
     * updateCheckPackage.
     */
    private void getCheckPayment() {
        pdialog = new ProgressDialog(DishTvRechargeActivity.this, R.style.LoadingDialogAlert);
        pdialog.setCancelable(false);
        pdialog.setMessage("Please Wait! ...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        Map<String, String> jsonParams = new HashMap<>();
        if (str_spinner_oprt.equals("Dish Home")) {
            // The request uses the server's operator code, not the display name: Dish Home maps to
            // "DishHomeOnline".
            jsonParams.put("operator", "DishHomeOnline");
            // "NPR 500" becomes "500"; the stripped value is written back to the field, so later
            // requests see it without the prefix.
            str_spinner_recharge = str_spinner_recharge.replaceAll("NPR ", "");
            jsonParams.put("amount", str_spinner_recharge);
            jsonParams.put("customer_id", txt_operatorid.getText().toString());
            jsonParams.put("companycode", company_code);
            // These come from the last code lookup; they are null if that lookup failed or has not
            // answered yet.
            jsonParams.put("servicecode", service_code);
            jsonParams.put("token", token);

            dishTvRechargeActivityViewModel = new ViewModelProvider(this).get(DishTvRechargeActivityViewModel.class);
            dishTvRechargeActivityViewModel.intiDishTvRechargeCheckPayment(jsonParams);
            dishTvRechargeActivityViewModel.getDishTvRechargeCheckPaymenteData().observe(this, new Observer<DishTvRechargeActivityModel.CheckPayment>() {
                @Override
                public void onChanged(DishTvRechargeActivityModel.CheckPayment checkPayment) {
                    updateCheckPayment(checkPayment);
                }
            });


        } else if (str_spinner_oprt.equals("SIM TV")) {
            jsonParams.put("operator", "SimTv");
            str_spinner_recharge = str_spinner_recharge.replaceAll("NPR ", "");
            jsonParams.put("amount", str_spinner_recharge);
            jsonParams.put("customer_id", txt_operatorid.getText().toString());
            jsonParams.put("companycode", company_code);
            jsonParams.put("servicecode", service_code);
            jsonParams.put("token", token);

            dishTvRechargeActivityViewModel = new ViewModelProvider(this).get(DishTvRechargeActivityViewModel.class);
            dishTvRechargeActivityViewModel.intiDishTvRechargeCheckPayment(jsonParams);
            dishTvRechargeActivityViewModel.getDishTvRechargeCheckPaymenteData().observe(this, new Observer<DishTvRechargeActivityModel.CheckPayment>() {
                @Override
                public void onChanged(DishTvRechargeActivityModel.CheckPayment checkPayment) {
                    updateCheckPayment(checkPayment);
                }
            });

        } else if (str_spinner_oprt.equals("Mero TV")) {
            jsonParams.put("operator", "MeroTv");
            jsonParams.put("customer_id", txt_operatorid.getText().toString());
            jsonParams.put("companycode", company_code);
            jsonParams.put("servicecode", service_code);
            jsonParams.put("token", token);

            dishTvRechargeActivityViewModel = new ViewModelProvider(this).get(DishTvRechargeActivityViewModel.class);
            dishTvRechargeActivityViewModel.intiDishTvRechargeCheckPackage(jsonParams);
            dishTvRechargeActivityViewModel.getDishTvRechargeCheckPackageData().observe(this, new Observer<DishTvRechargeActivityModel.CheckPackage>() {
                @Override
                public void onChanged(DishTvRechargeActivityModel.CheckPackage checkPackage) {
                    updateCheckPackage(checkPackage);
                }
            });
        } else if (str_spinner_oprt.equals("Sky TV")) {
            jsonParams.put("operator", "SkyTv");
            jsonParams.put("customer_id", txt_operatorid.getText().toString());
            jsonParams.put("companycode", company_code);
            jsonParams.put("servicecode", service_code);
            jsonParams.put("token", token);

            dishTvRechargeActivityViewModel = new ViewModelProvider(this).get(DishTvRechargeActivityViewModel.class);
            dishTvRechargeActivityViewModel.intiDishTvRechargeCheckPackage(jsonParams);
            dishTvRechargeActivityViewModel.getDishTvRechargeCheckPackageData().observe(this, new Observer<DishTvRechargeActivityModel.CheckPackage>() {
                @Override
                public void onChanged(DishTvRechargeActivityModel.CheckPackage checkPackage) {
                    updateCheckPackage(checkPackage);
                }
            });

        } else if (str_spinner_oprt.equals("Clear TV")) {
            // Clear TV sends the typed phone and amount instead of a spinner label.
            jsonParams.put("operator", "ClearTv");
            jsonParams.put("customer_id", txt_operatorid.getText().toString());
            jsonParams.put("phone", txt_mobileno.getText().toString());
            jsonParams.put("amount", txt_amount.getText().toString());
            jsonParams.put("companycode", company_code);
            jsonParams.put("servicecode", service_code);
            jsonParams.put("token", token);

            dishTvRechargeActivityViewModel = new ViewModelProvider(this).get(DishTvRechargeActivityViewModel.class);
            dishTvRechargeActivityViewModel.intiDishTvRechargeCheckPayment(jsonParams);
            dishTvRechargeActivityViewModel.getDishTvRechargeCheckPaymenteData().observe(this, new Observer<DishTvRechargeActivityModel.CheckPayment>() {
                @Override
                public void onChanged(DishTvRechargeActivityModel.CheckPayment checkPayment) {
                    updateCheckPayment(checkPayment);
                }
            });

        }


    }

    /**
     * Dismisses the dialog first, so it closes on any result. The error field is a string, and
     * only "false" counts as success. On success, the detail fields go into "MyPref" and
     * CheckpaymentElectricityActivity opens with "DishHome" as its activity extra. Otherwise the
     * server message is shown, and an auth message logs the user out. Any exception while reading
     * the reply, such as a missing detail, is caught and printed.
     */
    private void updateCheckPayment(DishTvRechargeActivityModel.CheckPayment checkPayment) {
        try {
            pdialog.dismiss();
            String error_status = checkPayment.getError();
            String message = checkPayment.getMessage();
            if (error_status.equals("false")) {
                editor.putString("debit_amount", checkPayment.getDetails().getDebit_amount());
                editor.putString("NPR", checkPayment.getDetails().getAmount_npr());
                // Only Clear TV writes a mobile number; for other operators, whatever value
                // "mobile_no" already had is left in place.
                if (str_spinner_oprt.equals("Clear TV")) {
                    editor.putString("mobile_no", txt_mobileno.getText().toString());
                }
                editor.putString("amount_inr", checkPayment.getDetails().getAmount_inr());
                editor.putString("processing_fee", checkPayment.getDetails().getProcessing_fee());
                editor.putString("operator", checkPayment.getDetails().getOperator());
                editor.putString("companycode", checkPayment.getDetails().getCompanycode());
                editor.putString("servicecode", checkPayment.getDetails().getServicecode());
                editor.putString("pg_charges", checkPayment.getDetails().getPg_charges());
                // These five values come wrapped in objects and are read through get_$0, while the
                // fields above are plain strings.
                editor.putString("bill_number", checkPayment.getDetails().getBill_number().get_$0());
                editor.putString("refstan", checkPayment.getDetails().getRefstan().get_$0());
                editor.putString("reserveInfo", checkPayment.getDetails().getReserveInfo().get_$0());
                editor.putString("Bill_amount", checkPayment.getDetails().getBill_amount().get_$0());
                editor.putString("result_message", checkPayment.getDetails().getResult_message().get_$0());
                editor.putString("num", checkPayment.getDetails().getNum());
                editor.putString("customer_id", checkPayment.getDetails().getCustomer_id());
                // commit writes synchronously, so the screen started next can read these keys.
                editor.commit();
                Intent intent = new Intent(DishTvRechargeActivity.this, CheckpaymentElectricityActivity.class);
                intent.putExtra("activity", "DishHome");
                startActivity(intent);

            } else {
                MDToast.makeText(this, message, MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
                // Comparing the message with the user_auth string resource is how an expired or
                // refused session is recognized.
                if (getString(R.string.user_auth).equals(message)) {
                    sessionManager.logoutUser();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles package check replies for Sky TV and Mero TV. Both branches write the same keys,
     * with "Bill_amount" and "due_amount" both taken from the due amount. The package list is
     * stored as its toString text under "jsonArray" and also passed as an extra.
     * VianetPackageActivity opens only when the due amount is "0". With any other due amount, or
     * any other operator name, nothing is opened. The dialog is dismissed on every path, including
     * the exception path.
     */
    private void updateCheckPackage(DishTvRechargeActivityModel.CheckPackage checkPackage) {
        try {
            String error_status = checkPackage.getError();
            String message = checkPackage.getMessage();
            if (error_status.equals("false")) {
                pdialog.dismiss();
                String operator_name = checkPackage.getDetails().getOperator();
                if (operator_name.equals("SkyTv")) {
                    editor.putString("operator", checkPackage.getDetails().getOperator());
                    editor.putString("companycode", checkPackage.getDetails().getCompanycode());
                    editor.putString("servicecode", checkPackage.getDetails().getServicecode());
                    editor.putString("bill_number", checkPackage.getDetails().getBill_number().get_$0());
                    editor.putString("refstan", checkPackage.getDetails().getRefstan().get_$0());
                    editor.putString("reserveInfo", checkPackage.getDetails().getReserveInfo().get_$0());
                    editor.putString("result_message", checkPackage.getDetails().getResult_message().get_$0());
                    editor.putString("Bill_amount", checkPackage.getDetails().getDue_amount().get_$0());
                    editor.putString("due_amount", checkPackage.getDetails().getDue_amount().get_$0());
                    List<DishTvRechargeActivityModel.CheckPackage.DataDetails.PackagesBean> packages = checkPackage.getDetails().getPackages();
                    // String.valueOf stores the list's printed form, not JSON built from its
                    // fields.
                    editor.putString("jsonArray", String.valueOf(packages));
                    // The entered ID is saved under both "chip_id" and "customer_id" for the
                    // package screen.
                    editor.putString("chip_id", txt_operatorid.getText().toString());
                    editor.putString("customer_id", txt_operatorid.getText().toString());
                    // A package count is written only by the internet check; one it left must not
                    // hide this operator's packages.
                    editor.remove("package_count");
                    editor.commit();
                    // Re-reads the committed due amount from the same file and takes a new editor
                    // for later writes.
                    final SharedPreferences msharedpref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                    editor = msharedpref.edit();
                    String due_amount = msharedpref.getString("due_amount", null);
                    // A due amount of "0" opens package selection; with any other value, the
                    // values stay saved but this screen stays open.
                    if (due_amount.equals("0")) {
                        Intent intent = new Intent(DishTvRechargeActivity.this, VianetPackageActivity.class);
                        // The cast needs the runtime list object to be Serializable; otherwise it
                        // throws, and the catch below prints the error.
                        intent.putExtra("listPackages", (Serializable) packages);
                        intent.putExtra("activity", "DishHomePackage");
                        intent.putExtra("operator", operator_name);
                        startActivity(intent);
                    }
                }
                if (operator_name.equals("MeroTv")) {
                    editor.putString("operator", checkPackage.getDetails().getOperator());
                    editor.putString("companycode", checkPackage.getDetails().getCompanycode());
                    editor.putString("servicecode", checkPackage.getDetails().getServicecode());
                    editor.putString("bill_number", checkPackage.getDetails().getBill_number().get_$0());
                    editor.putString("refstan", checkPackage.getDetails().getRefstan().get_$0());
                    editor.putString("reserveInfo", checkPackage.getDetails().getReserveInfo().get_$0());
                    editor.putString("result_message", checkPackage.getDetails().getResult_message().get_$0());
                    editor.putString("Bill_amount", checkPackage.getDetails().getDue_amount().get_$0());
                    editor.putString("due_amount", checkPackage.getDetails().getDue_amount().get_$0());
                    List<DishTvRechargeActivityModel.CheckPackage.DataDetails.PackagesBean> packages = checkPackage.getDetails().getPackages();
                    editor.putString("jsonArray", String.valueOf(packages));
                    editor.putString("chip_id", txt_operatorid.getText().toString());
                    editor.putString("customer_id", txt_operatorid.getText().toString());
                    // A package count is written only by the internet check; one it left must not
                    // hide this operator's packages.
                    editor.remove("package_count");
                    editor.commit();
                    final SharedPreferences msharedpref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                    editor = msharedpref.edit();
                    String due_amount = msharedpref.getString("due_amount", null);
                    if (due_amount.equals("0")) {
                        Intent intent = new Intent(DishTvRechargeActivity.this, VianetPackageActivity.class);
                        intent.putExtra("listPackages", (Serializable) packages);
                        intent.putExtra("activity", "DishHomePackage");
                        intent.putExtra("operator", operator_name);
                        startActivity(intent);
                        // Only the Mero TV branch hides the animation after opening the package
                        // screen.
                        animation_view.setVisibility(View.GONE);
                    }
                }
            } else {
                pdialog.dismiss();
                MDToast.makeText(this, message, MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
                if (getString(R.string.user_auth).equals(message)) {
                    sessionManager.logoutUser();
                }
            }

        } catch (Exception e) {
            // Dismissing here as well keeps the non-cancelable dialog from staying on screen when
            // reading the reply throws.
            pdialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Posts the amount and ID straight to the calculate endpoint with Volley, then parses
     * "details" by hand. On success, the values go into "MyPref" and CheckpaymentActivity opens;
     * otherwise the server message is shown. The loading animation is shown while the request
     * runs.
     */
    private void CalCulateApi() {
        animation_view.setVisibility(View.VISIBLE);
        String stringUrl = "https://www.rechargeapp.example/api_request/Calculate.php?apicall=Dish-Home-TV";
        StringRequest strReq = new StringRequest(Request.Method.POST, stringUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    String error_status = obj.getString("error");
                    String message = obj.getString("message");
                    if (error_status.equals("false")) {
                        // The spinner label is the default for "NPR"; an "amount_npr" entry below
                        // replaces it.
                        editor.putString("NPR", str_spinner_recharge);
                        // "details" is read as a flat list of "key":"value" pairs
                        String details = obj.getString("details");
                        details = details.replace("{", " ").replace("}", " ");
                        // Example: {"amount_npr":"500","refstan":{"0":"77"}} becomes the pieces
                        // "amount_npr":"500" and "refstan": "0":"77" after the braces turn into
                        // spaces. The first gives key amount_npr and value 500. The second splits
                        // into three parts, and the value 77 is taken from the third.
                        String[] tempArr = details.split(",");
                        for (String str : tempArr) {
                            String[] tempArr1 = str.split(":");
                            String key = tempArr1[0];
                            String val = tempArr1[1];
                            val = val.replace("\"", "").replace(" ", "");
                            // Keys are matched with contains, in this order, so the first branch
                            // whose text appears anywhere in the key wins.
                            if (key.contains("debit_amount")) {
                                editor.putString("debit_amount", val);
                                editor.commit();
                            } else if (key.contains("amt1")) {
                                editor.putString("amt1", val);
                                editor.commit();
                            } else if (key.contains("amount_npr")) {
                                editor.putString("NPR", val);
                                editor.commit();
                            } else if (key.contains("mobile_no")) {
                                editor.putString("mobile_no", val);
                                editor.commit();
                            } else if (key.contains("amount_inr")) {
                                editor.putString("amount_inr", val);
                                editor.commit();
                            } else if (key.contains("processing_fee")) {
                                editor.putString("processing_fee", val);
                                editor.commit();
                            } else if (key.contains("operator")) {
                                System.out.println("Value found:" + val);
                                editor.putString("operator", val);
                                editor.commit();
                            } else if (key.contains("companycode")) {
                                editor.putString("companycode", val);
                                editor.commit();
                            } else if (key.contains("servicecode")) {
                                editor.putString("servicecode", val);
                                editor.commit();
                            } else if (key.contains("pg_charges")) {
                                editor.putString("pg_charges", val);
                                editor.commit();
                            } else if (key.contains("bill_number")) {
                                // Values that are nested objects take the third piece of the colon
                                // split, because the second piece is the inner key.
                                String val1 = tempArr1[2];
                                val1 = val1.replace("\"", "").replace(" ", "");
                                // This put has no commit of its own; it is saved with the next
                                // commit made on the same editor.
                                editor.putString("bill_number", val1);
                            } else if (key.contains("refstan")) {
                                String val1 = tempArr1[2];
                                val1 = val1.replace("\"", "").replace(" ", "");
                                editor.putString("refstan", val1);
                                editor.commit();
                            } else if (key.contains("ReserveInfo")) {
                                String val1 = tempArr1[2];
                                val1 = val1.replace("\"", "").replace(" ", "");
                                editor.putString("reserveInfo", val1);
                                editor.commit();
                            } else if (key.contains("Bill_amount")) {
                                String val1 = tempArr1[2];
                                val1 = val1.replace("\"", "").replace(" ", "");
                                editor.putString("Bill_amount", val1);
                                editor.commit();
                            } else if (key.contains("num")) {
                                editor.putString("num", val);
                                editor.commit();
                            }
                        }
                        // This path opens CheckpaymentActivity, while updateCheckPayment opens
                        // CheckpaymentElectricityActivity.
                        Intent intent = new Intent(DishTvRechargeActivity.this, CheckpaymentActivity.class);
                        intent.putExtra("activity", "DishHome");
                        startActivity(intent);
                        animation_view.setVisibility(View.GONE);
                    } else {
                        MDToast.makeText(DishTvRechargeActivity.this, obj.getString("message"), MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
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
                animation_view.setVisibility(View.GONE);
                String message = null;
                // In Volley, NoConnectionError extends NetworkError, so the first branch already
                // takes it, and both show the same text; an error of none of these types leaves
                // the message null.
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
                MDToast.makeText(DishTvRechargeActivity.this, message, MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> jsonParams = new HashMap<String, String>();
                if (str_spinner_oprt.equals("Dish Home")) {
                    jsonParams.put("operator", "DishHomeOnline");
                } else if (str_spinner_oprt.equals("SIM TV")) {
                    jsonParams.put("operator", "SimTv");
                }
                str_spinner_recharge = str_spinner_recharge.replaceAll("NPR ", "");
                jsonParams.put("amount", str_spinner_recharge);
                // This endpoint takes the ID as "tel", while the ViewModel checks send it as
                // "customer_id".
                jsonParams.put("tel", txt_operatorid.getText().toString());
                jsonParams.put("companycode", company_code);
                jsonParams.put("servicecode", service_code);
                return jsonParams;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // Sets a 10-second timeout with Volley's default single retry and a backoff multiplier of
        // 1, so the retry waits 10000 + 10000 × 1 = 20000 ms.
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(strReq);

    }

    /**
     * Asks the ViewModel for the service and company codes of the current operator, with the
     * current amount stripped of "NPR ". It runs from onCreate for Mero TV, Sky TV and Clear TV,
     * and from every real amount choice. The dialog it shows is dismissed in updateServiceCode.
     */
    public void getServiceCode() {
        pdialog = new ProgressDialog(DishTvRechargeActivity.this, R.style.LoadingDialogAlert);
        pdialog.setCancelable(false);
        pdialog.setMessage("Please Wait! ...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        Map<String, String> jsonParams = new HashMap<String, String>();
        if (str_spinner_oprt.equals("Dish Home")) {
            jsonParams.put("operator", "DishHomeOnline");
        } else if (str_spinner_oprt.equals("SIM TV")) {
            jsonParams.put("operator", "SimTv");
        } else if (str_spinner_oprt.equals("Mero TV")) {
            jsonParams.put("operator", "MeroTv");
        } else if (str_spinner_oprt.equals("Sky TV")) {
            jsonParams.put("operator", "SkyTv");
        } else if (str_spinner_oprt.equals("Clear TV")) {
            jsonParams.put("operator", "ClearTv");
        }
        // "NPR 250" is sent as "250"; the starting "0" goes out unchanged.
        str_spinner_recharge = str_spinner_recharge.replaceAll("NPR ", "");
        jsonParams.put("amount", str_spinner_recharge);
        dishTvRechargeActivityViewModel = new ViewModelProvider(this).get(DishTvRechargeActivityViewModel.class);
        dishTvRechargeActivityViewModel.intiDishTvRechargeServiceCode(jsonParams);
        dishTvRechargeActivityViewModel.getDishTvRechargeServiceCodeData().observe(this, new Observer<DishTvRechargeActivityModel.ServiceCode>() {
            @Override
            public void onChanged(DishTvRechargeActivityModel.ServiceCode serviceCode) {
                Log.d("", "share" + serviceCode);
                updateServiceCode(serviceCode);
            }
        });

    }

    /**
     * On success, stores both codes for the next check. On error, it clears them so codes from an
     * earlier lookup are not sent, shows the message, and logs out on the auth message. The dialog
     * is dismissed before the reply is read.
     */
    private void updateServiceCode(DishTvRechargeActivityModel.ServiceCode serviceCode) {

        try {

            pdialog.dismiss();
            String status = serviceCode.getErrorStatus();
            String message = serviceCode.getMessage();
            if (status.equals("false")) {
                service_code = serviceCode.getServiceCode();
                company_code = serviceCode.getCompanyCode();
            } else {
                service_code = null;
                company_code = null;
                MDToast.makeText(this, message, MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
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
     * Posts to the service endpoint with Volley and reads "company_code" and "service_code", each
     * a one-pair object in string form. It is an alternative to getServiceCode that writes the
     * same two fields.
     */
    private void Get_ServiceCode() {
        animation_view.setVisibility(View.VISIBLE);
        String stringUrl = "https://www.rechargeapp.example/api_request/Service.php?apicall=Dish-Home-TV";
        StringRequest strReq = new StringRequest(Request.Method.POST, stringUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    String error_status = obj.getString("error");
                    String message = obj.getString("message");
                    if (error_status.equals("false")) {
                        String details = obj.getString("company_code");
                        String details1 = obj.getString("service_code");
                        String companyCodeText = details.replace("{", " ").replace("}", " ");
                        String[] tempArr = companyCodeText.split(",");
                        String serviceCodeText = details1.replace("{", " ").replace("}", " ");
                        String[] tempArr1 = serviceCodeText.split(",");
                        // Example: {"k":"7"} becomes "k":"7" with spaces, splits on the colon, and
                        // keeps the part after it; the quotes and spaces are then removed, leaving
                        // 7. Only the text after the first colon is kept.
                        String[] companyCodeParts = companyCodeText.split(":");
                        String key = companyCodeParts[0];
                        company_code = companyCodeParts[1];
                        company_code = company_code.replace("\"", "");

                        String[] serviceCodeParts = serviceCodeText.split(":");
                        String key1 = serviceCodeParts[0];
                        service_code = serviceCodeParts[1];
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
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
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
                MDToast.makeText(DishTvRechargeActivity.this, message, MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> jsonParams = new HashMap<String, String>();
                if (str_spinner_oprt.equals("Dish Home")) {
                    jsonParams.put("operator", "DishHomeOnline");
                } else if (str_spinner_oprt.equals("SIM TV")) {
                    jsonParams.put("operator", "SimTv");
                }
                str_spinner_recharge = str_spinner_recharge.replaceAll("NPR ", "");
                jsonParams.put("amount", str_spinner_recharge);
                return jsonParams;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(strReq);
    }

    /**
     * Requests the amount list through the ViewModel. Only Dish Home and SIM TV set an operator,
     * so any other operator sends an empty map. The result goes to updateDishTvRechargeAmount,
     * which dismisses the dialog shown here.
     */
    private void getDishTvRechargeAmount() {
        pdialog = new ProgressDialog(DishTvRechargeActivity.this, R.style.LoadingDialogAlert);
        pdialog.setCancelable(false);
        pdialog.setMessage("Please Wait! ...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        Map<String, String> jsonParams = new HashMap<String, String>();

        if (str_spinner_oprt.equals("Dish Home")) {
            jsonParams.put("operator", "DishHomeOnline");
        } else if (str_spinner_oprt.equals("SIM TV")) {
            jsonParams.put("operator", "SimTv");
        }
        dishTvRechargeActivityViewModel = new ViewModelProvider(this).get(DishTvRechargeActivityViewModel.class);
        dishTvRechargeActivityViewModel.intiDishTvRechargeAmount(jsonParams);
        dishTvRechargeActivityViewModel.getDishTvRechargeAmountData().observe(this, new Observer<DishTvRechargeActivityModel.DishTvRechargeAmount>() {
            @Override
            public void onChanged(DishTvRechargeActivityModel.DishTvRechargeAmount dishTvRechargeAmount) {
                updateDishTvRechargeAmount(dishTvRechargeAmount);
            }
        });
    }

    private void updateDishTvRechargeAmount(DishTvRechargeActivityModel.DishTvRechargeAmount dishTvRechargeAmount) {
        try {
            pdialog.dismiss();
            // The list and spinner are emptied first, so amounts from the previous operator
            // disappear even when this reply is an error.
            amountList.clear();
            spinner_recharge.setAdapter(new ArrayAdapter(DishTvRechargeActivity.this, R.layout.spinner_center_item, amountList));
            String status = dishTvRechargeAmount.getErrorStatus();
            String message = dishTvRechargeAmount.getMessage();
            Log.d("test", status);
            if (status.equals("false")) {
                Map<String, String> details = dishTvRechargeAmount.getAmounts();
                // The placeholder goes first, so the spinner's first reported selection is the
                // placeholder, which the amount listener ignores. The amounts follow in the map's
                // key order.
                amountList.add("Select Amount");
                amountList.addAll(details.keySet());
                spinner_recharge.setAdapter(new ArrayAdapter(DishTvRechargeActivity.this, R.layout.spinner_center_item, amountList));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts to the amount endpoint with Volley and fills the spinner from the keys of the "amount"
     * object, behind a "Select Recharge" placeholder. It uses the same hand-splitting as
     * CalCulateApi, with a new adapter set after each pair.
     */
    private void Get_RechargeAPI() {
        animation_view.setVisibility(View.VISIBLE);
        String stringUrl = "https://www.rechargeapp.example/api_request/Amount.php?apicall=Dish-Home-TV";
        StringRequest strReq = new StringRequest(Request.Method.POST, stringUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    amountList.clear();
                    spinner_recharge.setAdapter(new ArrayAdapter(DishTvRechargeActivity.this, R.layout.spinner_center_item, amountList));
                    JSONObject obj = new JSONObject(response);
                    String error_status = obj.getString("error");
                    String message = obj.getString("message");
                    if (error_status.equals("false")) {
                        String details = obj.getString("amount");
                        details = details.replace("{", " ").replace("}", " ");
                        String[] tempArr = details.split(",");
                        amountList.add("Select Recharge");
                        for (String str : tempArr) {
                            String[] tempArr1 = str.split(":");
                            String key = tempArr1[0];
                            String val = tempArr1[1];
                            key = key.replace("\"", "");
                            val = val.replace("\"", "");
                            val = val.replace(" ", "");
                            // Matching uses contains: "NPR 500" already matches the "NPR 50"
                            // branch, and "NPR 1000" matches "NPR 100". Both are still added, but
                            // a key such as "NPR 75" matches no branch and is dropped.
                            if (key.contains("NPR 50")) {
                                amountList.add(key);
                            } else if (key.contains("NPR 100")) {
                                amountList.add(key);
                            } else if (key.contains("NPR 150")) {
                                amountList.add(key);
                            } else if (key.contains("NPR 200")) {
                                amountList.add(key);
                            } else if (key.contains("NPR 250")) {
                                System.out.println("Value found:" + val);
                                amountList.add(key);
                            } else if (key.contains("NPR 300")) {
                                System.out.println("Value found:" + val);
                                amountList.add(key);
                            } else if (key.contains("NPR 350")) {
                                System.out.println("Value found:" + val);
                                amountList.add(key);
                            } else if (key.contains("NPR 400")) {
                                System.out.println("Value found:" + val);
                                amountList.add(key);
                            } else if (key.contains("NPR 500")) {
                                System.out.println("Value found:" + val);
                                amountList.add(key);
                            } else if (key.contains("NPR 600")) {
                                System.out.println("Value found:" + val);
                                amountList.add(key);
                            } else if (key.contains("NPR 700")) {
                                System.out.println("Value found:" + val);
                                amountList.add(key);
                            } else if (key.contains("NPR 800")) {
                                System.out.println("Value found:" + val);
                                amountList.add(key);
                            } else if (key.contains("NPR 900")) {
                                System.out.println("Value found:" + val);
                                amountList.add(key);
                            } else if (key.contains("NPR 1000")) {
                                System.out.println("Value found:" + val);
                                amountList.add(key);
                            }
                            spinner_recharge.setAdapter(new ArrayAdapter(DishTvRechargeActivity.this, R.layout.spinner_center_item, amountList));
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
                MDToast.makeText(DishTvRechargeActivity.this, message, MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> jsonParams = new HashMap<String, String>();
                if (str_spinner_oprt.equals("Dish Home")) {
                    jsonParams.put("operator", "DishHomeOnline");
                } else if (str_spinner_oprt.equals("SIM TV")) {
                    jsonParams.put("operator", "SimTv");
                }
                return jsonParams;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        strReq.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(strReq);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}
