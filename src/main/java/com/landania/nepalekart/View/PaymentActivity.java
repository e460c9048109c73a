/*
 * Lets the member pay a pending bill or recharge either from the app wallet or through the
 * PayUmoney SDK. onCreate reads the session user and the values that earlier screens stored in the
 * "MyPref" preferences, picks them by the "activity" intent extra, and prepares the gateway
 * transaction id, amount and product text. The wallet button sends these fields through
 * PaymentActivityViewModel. The gateway flow returns in onActivityResult, which confirms the
 * payment to the server through the same view model. Server results are written back to the same
 * preferences before a success screen opens.
 */
package com.landania.nepalekart.View;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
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
import com.landania.nepalekart.Model.NavigationActivityModel;
import com.landania.nepalekart.Model.PaymentActivityModel;
import com.landania.nepalekart.Model.SessionManager;
import com.landania.nepalekart.R;
import com.landania.nepalekart.ViewModel.NavigationActivityWalletViewModel;
import com.landania.nepalekart.ViewModel.PaymentActivityViewModel;
import com.payumoney.core.PayUmoneyConfig;
import com.payumoney.core.PayUmoneySdkInitializer;
import com.payumoney.core.entity.TransactionResponse;
import com.payumoney.sdkui.ui.utils.PayUmoneyFlowManager;
import com.payumoney.sdkui.ui.utils.ResultModel;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every payment path reads instance fields that onCreate fills, so onCreate must finish the branch
 * for str_Activity before any button, network callback or getParams runs. No state is passed
 * between methods as arguments except the gateway transaction ids.
 */
public class PaymentActivity extends CommonActivity {
    Button button_addMoney;
    TextView wallet_balance;
    /**
     * pdialog is reused by WalletRechargeAPI, Wallet_rechargeAPI, WalletBalanceApi and
     * SuccessPayuAPI. Each call replaces the reference, so a later dismiss reaches only the latest
     * dialog. pdialog_Success belongs to SuccessAPI alone.
     */
    ProgressDialog pdialog, pdialog_Success, pdialog_wallet;
    String user_id = null;
    String member_email, member_name, profilepic, dob, gender, address, member_contact, token, refstan, operator, NPR, status, mobile_no, amount_inr, processing_fee, companycode, servicecode;
    SharedPreferences.Editor editor;
    CardView btn_payumany, btn_paypal, btn_wallet;
    String member_id;
    String current_address;
    String str_Activity;
    String scno;
    Intent intent;
    /**
     * Starts as the string "0", which the wallet button treats as an empty balance. updateWallet
     * and WalletBalanceApi replace it with the server's balance text once a fetch succeeds, so a
     * tap on the wallet button before the fetch returns shows the insufficient-balance toast.
     */
    String balance_updated = "0";
    String ip;
    String Bill_amount;
    String debit_amount, amt1, customer_id, bill_generated, bill_number, reserveInfo, num, last_activity, ofccode, ofcname,amountpaid;
    String pg_charges;
    String month_code, month_name;
    String package_name, package_id;
    NavigationActivityWalletViewModel navigationActivityWalletViewModel;
    PaymentActivityViewModel paymentActivityViewModel;
    String chip_id;
    /**
     * Shared by the add-money, gateway and btn_paypal listeners, so a tap on any one of them also
     * blocks the other two for one second.
     */
    private long lastClickTime = 0;
    /**
     * Built in launchPayUMoneyFlow and then given a merchant hash by
     * calculateServerSideHashAndInitiatePayment1 before it is handed to the SDK.
     */
    private PayUmoneySdkInitializer.PaymentParam mPaymentParams;
    private String mHash;
    /**
     * Parsed from amountpaid in onCreate and rounded to two decimals. Float.toString of this value
     * is both the amount given to the SDK and the amount inside the hash, so the two texts always
     * agree.
     */
    private float mAmount;
    private String mFirstName;
    private String mPhone;
    private String mEmailId;
    /**
     * Holds the first 20 hex characters of a SHA-256 digest computed once in onCreate. It stays
     * the same for every launch of the gateway flow from this activity instance.
     */
    private String mTXNId;
    /**
     * The merchant key, salt and id feed both the SDK parameters and the SHA-512 hash strings. The
     * salt is only appended to hash input, and this code never sends it as a parameter.
     */
    private String mMerchantKey = "YOUR_MERCHANT_KEY";
    private String mSalt = "YOUR_MERCHANT_SALT";
    private String mId = "YOUR_MERCHANT_ID";
    private String mAction = "";
    /**
     * Starts as a fixed prefix. Each onCreate branch appends operator, customer and amount
     * details, and the finished text is both the SDK product name and a field inside the hash.
     */
    private String mProductInfo = "Recharge of";
    private String mServiceProvider = "payu_paisa";
    private String mSuccessUrl = "your success URL";
    private String mFailedUrl = "Your Failure URL";
    /**
     * udf1 to udf5 stay empty strings unless an onCreate branch assigns them. They reach the SDK
     * as user-defined fields and are hashed in the same order, so the builder values and the hash
     * input always match.
     */
    private String udf1 = "";
    private String udf2 = "";
    private String udf3 = "";
    private String udf4 = "";
    private String udf5 = "";


    /**
     * Sets everything up in one pass: the session fields, the wallet fetch, the per-activity field
     * selection from preferences, the gateway values and then the payment listeners. The listeners
     * are attached last, after every field they read has been filled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Payment Mode");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        // The toolbar's up arrow goes through onBackPressed, so it behaves exactly like the system
        // back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // token is read here, before walletAPI is called below, which needs it for the balance
        // request. It is later sent in every view-model payment map.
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
        member_id = user_id;
        // member_contact must be present in the session, because replace is called on it without a
        // null check. Spaces are removed so the length test further down counts only the remaining
        // characters.
        member_contact = member_contact.replace(" ", "");

        btn_payumany = findViewById(R.id.btn_payumany);
        btn_wallet = findViewById(R.id.btn_wallet);
        btn_paypal = findViewById(R.id.btn_paypal);
        wallet_balance = findViewById(R.id.wallet_balance);

        // Starts the asynchronous balance fetch early. The result arrives later through the
        // observer in walletAPI and then updates balance_updated and the label.
        walletAPI();
        button_addMoney = findViewById(R.id.button_addMoney);
        button_addMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // prevent double click
                if ((SystemClock.elapsedRealtime() - lastClickTime) < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // prevent double click
                Intent wallet = new Intent(PaymentActivity.this, AddMoneyActivity.class);
                startActivity(wallet);
            }
        });
        // str_Activity selects every branch below and in the request builders. It must be present,
        // because equals is called on it directly. ip and last_activity are only forwarded to the
        // server.
        intent = getIntent();
        str_Activity = intent.getStringExtra("activity");
        ip = intent.getStringExtra("ip");
        last_activity = intent.getStringExtra("last_activity");

        // Earlier screens stored the bill or recharge values under these keys. The same editor is
        // used later to write server results for the success screens, so this activity reads and
        // writes one shared file.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = prefs.edit();

        //Electricity
        if (str_Activity.equals("Electricity")) {
            // Electricity: every value comes from preferences. amountpaid, reserveInfo and refstan
            // are dereferenced with replace, so each of these keys must exist or onCreate throws a
            // NullPointerException.
            debit_amount = prefs.getString("debit_amount", null);
            amt1 = prefs.getString("amt1", null);
            NPR = prefs.getString("NPR", null);
            status = prefs.getString("status", null);
            amount_inr = prefs.getString("amount_inr", null);
            processing_fee = prefs.getString("processing_fee", null);
            operator = prefs.getString("operator", null);
            companycode = prefs.getString("companycode", null);
            servicecode = prefs.getString("servicecode", null);
            pg_charges = prefs.getString("pg_charges", null);
            customer_id = prefs.getString("customer_id", null);
            scno = prefs.getString("scno", null);
            bill_generated = prefs.getString("bill_generated", null);
            member_email = member_email.replace("\"", "");
            member_email = member_email.replace(" ", "");
            user_id = user_id.replace(" ", "");
            amountpaid = prefs.getString("amountpaid", null);
            amountpaid = amountpaid.replace(" ", "");
            bill_number = prefs.getString("bill_number", null);
            reserveInfo = prefs.getString("reserveInfo", null);
            reserveInfo = reserveInfo.replace(" ", "");
            num = prefs.getString("num", null);
            refstan = prefs.getString("refstan", null);
            refstan = refstan.replace(" ", "");
            ofccode = prefs.getString("ofccode", null);
            ofcname = prefs.getString("ofcname", null);
            // For electricity the five user fields carry refstan, NPR, customer_id, scno and
            // operator, in that order. Here udf4 is scno, whereas the water branch puts ofccode
            // there.
            udf1 = refstan;
            udf2 = NPR;
            udf3 = customer_id;
            udf4 = scno;
            udf5 = operator;
            // Example: operator "X", customer_id "7", NPR "100", refstan "R1", ofccode "2" and
            // scno "9" give "Recharge of XCustomer id 7 with NPR 100 Refstan R1 office Code 2
            // Serial Code 9". No space is added between the operator and "Customer".
            mProductInfo = mProductInfo + " " + operator + "Customer id " + customer_id + " with NPR " + NPR + " Refstan " + refstan + " office Code " + ofccode + " Serial Code " + scno;
        }
        //Water
        else if (str_Activity.equals("Water")) {
            // Water: the same reads as electricity, plus month_code and month_name. Only for one
            // named operator is the month name added to the product text and month_code sent in
            // the request maps.
            debit_amount = prefs.getString("debit_amount", null);
            amt1 = prefs.getString("amt1", null);
            NPR = prefs.getString("NPR", null);
            status = prefs.getString("status", null);
            amount_inr = prefs.getString("amount_inr", null);
            processing_fee = prefs.getString("processing_fee", null);
            operator = prefs.getString("operator", null);
            companycode = prefs.getString("companycode", null);
            servicecode = prefs.getString("servicecode", null);
            pg_charges = prefs.getString("pg_charges", null);
            customer_id = prefs.getString("customer_id", null);
            scno = prefs.getString("scno", null);
            bill_generated = prefs.getString("bill_generated", null);
            member_email = member_email.replace("\"", "");
            member_email = member_email.replace(" ", "");
            user_id = user_id.replace(" ", "");
            amountpaid = prefs.getString("amountpaid", null);
            amountpaid = amountpaid.replace(" ", "");
            bill_number = prefs.getString("bill_number", null);
            reserveInfo = prefs.getString("reserveInfo", null);
            reserveInfo = reserveInfo.replace(" ", "");
            num = prefs.getString("num", null);
            refstan = prefs.getString("refstan", null);
            refstan = refstan.replace(" ", "");
            ofccode = prefs.getString("ofccode", null);
            ofcname = prefs.getString("ofcname", null);
            month_code = prefs.getString("month_code", null);
            month_name = prefs.getString("month_name", null);
            udf1 = refstan;
            udf2 = NPR;
            udf3 = customer_id;
            udf4 = ofccode;
            udf5 = operator;
            // udf5 holds operator at this point, so this compares the operator name. The request
            // maps check the same exact string again before they add the month.
            if (udf5.equals("Khanepani Water Contors")) {
                mProductInfo = mProductInfo + " " + operator + "Customer id " + customer_id + " with NPR " + NPR + " Refstan " + refstan + " Office Name " + ofcname + " Month " + month_name;
            } else {
                mProductInfo = mProductInfo + " " + operator + "Customer id " + customer_id + " with NPR " + NPR + " Refstan " + refstan + " Office Name " + ofcname;
            }

        }

        //Internet
        else if (str_Activity.equals("Internet")) {
            // Internet: unlike the electricity and water branches, NPR is stripped of spaces here.
            // The user fields depend on operator, in the three cases below.
            debit_amount = prefs.getString("debit_amount", null);
            amt1 = prefs.getString("amt1", null);
            mobile_no = prefs.getString("mobile_no", null);
            amount_inr = prefs.getString("amount_inr", null);
            processing_fee = prefs.getString("processing_fee", null);
            operator = prefs.getString("operator", null);
            companycode = prefs.getString("companycode", null);
            servicecode = prefs.getString("servicecode", null);
            pg_charges = prefs.getString("pg_charges", null);
            NPR = prefs.getString("NPR", null);
            NPR = NPR.replace(" ", "");
            member_email = member_email.replace("\"", "");
            member_email = member_email.replace(" ", "");
            user_id = user_id.replace(" ", "");
            amountpaid = prefs.getString("amountpaid", null);
            amountpaid = amountpaid.replace(" ", "");
            bill_number = prefs.getString("bill_number", null);
            reserveInfo = prefs.getString("reserveInfo", null);
            reserveInfo = reserveInfo.replace(" ", "");
            num = prefs.getString("num", null);
            refstan = prefs.getString("refstan", null);
            refstan = refstan.replace(" ", "");
            chip_id = prefs.getString("chip_id", null);
            // operator must be non-null here. One named operator sends chip_id as udf3 and
            // mobile_no as udf4, and its product text shows both.
            if (operator.equals("Subisu")) {
                udf1 = refstan;
                udf2 = NPR;
                udf3 = chip_id;
                udf4 = mobile_no;
                udf5 = operator;
                mProductInfo = mProductInfo + " " + operator + " Customer ID " + chip_id + " with NPR " + NPR + " Refstan " + refstan + " Mobile Number " + mobile_no;
            } else if (operator.equals("WorldLink")) {
                // This operator sends only chip_id, as udf3, so udf4 keeps its empty default.
                udf1 = refstan;
                udf2 = NPR;
                udf3 = chip_id;
                udf5 = operator;
                mProductInfo = mProductInfo + " " + operator + " customer id " + chip_id + " with NPR " + NPR + " Refstan " + refstan;
            } else {
                // Any other operator is keyed by mobile number: udf3 stays empty and udf4 carries
                // mobile_no.
                udf1 = refstan;
                udf2 = NPR;
                udf4 = mobile_no;
                udf5 = operator;
                mProductInfo = mProductInfo + " " + operator + " Mobile Number " + mobile_no + " with NPR " + NPR + " Refstan " + refstan;
            }

        }
        //Internet Package
        else if (str_Activity.equals("InternetPackage")) {
            // Internet package: the user fields carry refstan, NPR, chip_id and operator, and udf4
            // stays empty. num must exist, because its spaces are stripped.
            debit_amount = prefs.getString("debit_amount", null);
            amt1 = prefs.getString("amt1", null);
            package_id = prefs.getString("package_id", null);
            package_name = prefs.getString("package_name", null);
            amount_inr = prefs.getString("amount_inr", null);
            processing_fee = prefs.getString("processing_fee", null);
            operator = prefs.getString("operator", null);
            companycode = prefs.getString("companycode", null);
            servicecode = prefs.getString("servicecode", null);
            pg_charges = prefs.getString("pg_charges", null);
            // This branch reads customer_id from the "yourid" key rather than from "customer_id",
            // and customer_id is not part of its product text.
            customer_id = prefs.getString("yourid", null);
            bill_number = prefs.getString("bill_number", null);
            reserveInfo = prefs.getString("reserveInfo", null);
            reserveInfo = reserveInfo.replace(" ", "");
            refstan = prefs.getString("refstan", null);
            refstan = refstan.replace(" ", "");
            NPR = prefs.getString("NPR", null);
            NPR = NPR.replace(" ", "");
            member_email = member_email.replace("\"", "");
            member_email = member_email.replace(" ", "");
            user_id = user_id.replace(" ", "");
            chip_id = prefs.getString("chip_id", null);
            num = prefs.getString("num", null);
            num = num.replace(" ", "");
            amountpaid = prefs.getString("amountpaid", null);
            amountpaid = amountpaid.replace(" ", "");
            udf1 = refstan;
            udf2 = NPR;
            udf3 = chip_id;
            udf5 = operator;
            mProductInfo = mProductInfo + " " + operator + " Customer ID " + chip_id + " with NPR " + NPR + " Refstan " + refstan;

        }
        //Dish Home Package
        else if (str_Activity.equals("DishHomePackage")) {
            // Dish package: reads the package and bill values. udf3 carries customer_id, and udf4
            // is set only for one named operator.
            debit_amount = prefs.getString("debit_amount", null);
            amt1 = prefs.getString("amt1", null);
            package_id = prefs.getString("package_id", null);
            package_name = prefs.getString("package_name", null);
            amount_inr = prefs.getString("amount_inr", null);
            processing_fee = prefs.getString("processing_fee", null);
            operator = prefs.getString("operator", null);
            companycode = prefs.getString("companycode", null);
            servicecode = prefs.getString("servicecode", null);
            pg_charges = prefs.getString("pg_charges", null);
            customer_id = prefs.getString("customer_id", null);
            bill_number = prefs.getString("bill_number", null);
            reserveInfo = prefs.getString("reserveInfo", null);
            reserveInfo = reserveInfo.replace(" ", "");
            refstan = prefs.getString("refstan", null);
            refstan = refstan.replace(" ", "");
            NPR = prefs.getString("NPR", null);
            NPR = NPR.replace(" ", "");
            member_email = member_email.replace("\"", "");
            member_email = member_email.replace(" ", "");
            user_id = user_id.replace(" ", "");
            chip_id = prefs.getString("chip_id", null);
            num = prefs.getString("num", null);
            num = num.replace(" ", "");
            amountpaid = prefs.getString("amountpaid", null);
            amountpaid = amountpaid.replace(" ", "");
            // The comparison is exact and case-sensitive. The same operator string decides whether
            // the DishHome request maps add a phone parameter.
            if (operator.equals("ClearTv")) {
                udf1 = refstan;
                udf2 = NPR;
                udf3 = customer_id;
                udf4 = mobile_no;
                udf5 = operator;
                mProductInfo = mProductInfo + " " + operator + " Customer ID " + customer_id + " with NPR " + NPR + " Refstan " + refstan + " Mobile Number " + mobile_no;
            } else {
                udf1 = refstan;
                udf2 = NPR;
                udf3 = customer_id;
                udf5 = operator;
                mProductInfo = mProductInfo + " " + operator + " Customer ID " + customer_id + " with NPR " + NPR + " Refstan " + refstan;
            }

        }
        //Dish Home
        else if (str_Activity.equals("DishHome")) {
            // DishHome: the same reads as the package branch, plus mobile_no. For one named
            // operator mobile_no becomes udf4 and is added to the product text as the mobile
            // number.
            debit_amount = prefs.getString("debit_amount", null);
            amt1 = prefs.getString("amt1", null);
            package_id = prefs.getString("package_id", null);
            package_name = prefs.getString("package_name", null);
            amount_inr = prefs.getString("amount_inr", null);
            processing_fee = prefs.getString("processing_fee", null);
            operator = prefs.getString("operator", null);
            companycode = prefs.getString("companycode", null);
            servicecode = prefs.getString("servicecode", null);
            pg_charges = prefs.getString("pg_charges", null);
            customer_id = prefs.getString("customer_id", null);
            mobile_no = prefs.getString("mobile_no", null);
            bill_number = prefs.getString("bill_number", null);
            reserveInfo = prefs.getString("reserveInfo", null);
            reserveInfo = reserveInfo.replace(" ", "");
            refstan = prefs.getString("refstan", null);
            refstan = refstan.replace(" ", "");
            NPR = prefs.getString("NPR", null);
            NPR = NPR.replace(" ", "");
            member_email = member_email.replace("\"", "");
            member_email = member_email.replace(" ", "");
            user_id = user_id.replace(" ", "");
            chip_id = prefs.getString("chip_id", null);
            num = prefs.getString("num", null);
            num = num.replace(" ", "");
            amountpaid = prefs.getString("amountpaid", null);
            amountpaid = amountpaid.replace(" ", "");
            if (operator.equals("ClearTv")) {
                udf1 = refstan;
                udf2 = NPR;
                udf3 = customer_id;
                udf4 = mobile_no;
                udf5 = operator;
                mProductInfo = mProductInfo + " " + operator + " Customer ID " + customer_id + " with NPR " + NPR + " Refstan " + refstan + " Mobile Number " + mobile_no;
            } else {
                udf1 = refstan;
                udf2 = NPR;
                udf3 = customer_id;
                udf5 = operator;
                mProductInfo = mProductInfo + " " + operator + " Customer ID " + customer_id + " with NPR " + NPR + " Refstan " + refstan;
            }


        }
        //Recharge Card
        else if (str_Activity.equals("RechargeCard")) {
            // Recharge card: no user field is assigned, so udf1 to udf5 keep their empty defaults
            // and the hash has empty values between its pipes. No request builder has a
            // RechargeCard branch, so its requests use the final default maps.
            debit_amount = prefs.getString("debit_amount", null);
            amt1 = prefs.getString("amt1", null);
            mobile_no = prefs.getString("mobile_no", null);
            amount_inr = prefs.getString("amount_inr", null);
            processing_fee = prefs.getString("processing_fee", null);
            operator = prefs.getString("operator", null);
            companycode = prefs.getString("companycode", null);
            servicecode = prefs.getString("servicecode", null);
            pg_charges = prefs.getString("pg_charges", null);
            NPR = prefs.getString("NPR", null);
            amountpaid = prefs.getString("amountpaid", null);
            amountpaid = amountpaid.replace(" ", "");
            NPR = NPR.replace(" ", "");
            member_email = member_email.replace("\"", "");
            member_email = member_email.replace(" ", "");
            user_id = user_id.replace(" ", "");
            bill_number = prefs.getString("bill_number", null);
            // bill_number must exist here, because its spaces are stripped; the other branches
            // store it as read.
            bill_number = bill_number.replace(" ", "");
            reserveInfo = prefs.getString("reserveInfo", null);
            reserveInfo = reserveInfo.replace(" ", "");
            num = prefs.getString("num", null);
            num = num.replace(" ", "");
            refstan = prefs.getString("refstan", null);
            refstan = refstan.replace(" ", "");
            // Example: operator "X", NPR "50" and refstan "R" give "Recharge of X with NPR 50
            // Refstan R".
            mProductInfo = mProductInfo + " " + operator + " with NPR " + NPR + " Refstan " + refstan;

        }

        else {
            // Default branch, for any other activity value. It is keyed by mobile number, with
            // mobile_no as udf3. customer_id is read but not put into the user fields.
            debit_amount = prefs.getString("debit_amount", null);
            amt1 = prefs.getString("amt1", null);
            mobile_no = prefs.getString("mobile_no", null);
            amount_inr = prefs.getString("amount_inr", null);
            processing_fee = prefs.getString("processing_fee", null);
            operator = prefs.getString("operator", null);
            companycode = prefs.getString("companycode", null);
            servicecode = prefs.getString("servicecode", null);
            pg_charges = prefs.getString("pg_charges", null);
            NPR = prefs.getString("NPR", null);
            amountpaid = prefs.getString("amountpaid", null);
            amountpaid = amountpaid.replace(" ", "");
            NPR = NPR.replace(" ", "");
            member_email = member_email.replace("\"", "");
            member_email = member_email.replace(" ", "");
            user_id = user_id.replace(" ", "");
            bill_number = prefs.getString("bill_number", null);
            bill_number = bill_number.replace(" ", "");
            reserveInfo = prefs.getString("reserveInfo", null);
            reserveInfo = reserveInfo.replace(" ", "");
            customer_id = prefs.getString("customer_id", null);
            refstan = prefs.getString("refstan", null);
            refstan = refstan.replace(" ", "");
            udf1 = refstan;
            udf2 = NPR;
            udf3 = mobile_no;
            udf5 = operator;
            mProductInfo = mProductInfo + " " + operator + " Mobile Number " + mobile_no + " with NPR " + NPR + " Refstan " + refstan;

        }
        // These values and the rounded amount feed both hashes and the SDK builder, so they must
        // not change after this point.
        mFirstName = member_name;
        mEmailId = member_email;
        // amountpaid must be a decimal number in text form. Float.parseFloat throws
        // NumberFormatException for anything else, which ends onCreate with an exception.
        mAmount = Float.parseFloat(amountpaid);

        // The gateway gets at most ten characters. Exactly ten are kept as they are, and a longer
        // contact keeps its last ten, so "1234567890123" becomes "4567890123".
        if (member_contact.length() == 10) {
            mPhone = member_contact;
        } else if (member_contact.length() > 10) {
            mPhone = member_contact.substring(member_contact.length() - 10);

        } else {
            // Sign-up takes a contact of any length; a shorter one is handed on as it is.
            mPhone = member_contact;
        }

        // Seed text for the transaction id: a random int, which may be negative and so start with
        // "-", followed by the current epoch second. Two seeds are equal only with the same random
        // value in the same second.
        String txnId = Integer.toString(new Random().nextInt()) + (System.currentTimeMillis() / 1000);
        // Rounds to two decimals. 123.456 becomes 12345.6 after multiplying, Math.round gives
        // 12346, and dividing gives 123.46. The result is still a float, so a whole amount prints
        // as 100.0.
        mAmount = (float) ((float) Math.round(mAmount * 100.0) / 100.0);
        // A SHA-256 hex digest is 64 characters long and only the first 20 are kept, so the
        // transaction id is always 20 lowercase hex characters.
        mTXNId = hashCal("SHA-256", txnId).substring(0, 20);
        // Joins key, transaction id, amount, product text, first name and e-mail with pipes, then
        // 11 pipes (ten empty fields) and the salt. SHA-512 turns this into 128 hex characters.
        // The user fields are not part of this string, unlike the hash that
        // calculateServerSideHashAndInitiatePayment1 attaches to the payment parameters.
        mHash = hashCal("SHA-512", mMerchantKey + "|" + mTXNId + "|" + mAmount + "|" + mProductInfo + "|" + mFirstName + "|" + mEmailId + "|||||||||||" + mSalt);


        // Launches the gateway with the current udf fields. The one-second guard keeps a double
        // tap from starting the SDK flow twice.
        btn_payumany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // prevent double click
                if ((SystemClock.elapsedRealtime() - lastClickTime) < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // prevent double click
                launchPayUMoneyFlow(udf1, udf2, udf3, udf4, udf5);
            }
        });
        // This button only shows an unavailable-option toast and starts no payment.
        btn_paypal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // prevent double click
                if ((SystemClock.elapsedRealtime() - lastClickTime) < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // prevent double click
                MDToast.makeText(PaymentActivity.this, "Sorry! Payments through PayPal are not available currently.", MDToast.LENGTH_SHORT, 0).show();
            }
        });


        // Wallet payment: the button is disabled at once. It is enabled again either here, when
        // the balance is "0", or inside WalletRechargeAPI after the request map is built.
        btn_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                btn_wallet.setClickable(false);

                // This is an exact string comparison: only the text "0" counts as empty. A balance
                // returned as "0.00", or any other text, goes on to the wallet request, and the
                // server judges it.
                if (balance_updated.equals("0")) {

                    MDToast.makeText(PaymentActivity.this, "Balance not Sufficient", MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
                    btn_wallet.setClickable(true);
                } else {
                    WalletRechargeAPI();
                }
            }
        });


    }

    /**
     * Sends a wallet payment. It shows a non-cancelable progress dialog, builds the parameter map
     * for str_Activity with mode "Wallet", passes the map to PaymentActivityViewModel and observes
     * the reply. updatePaymentWallet handles that reply and dismisses the dialog.
     */
    private void WalletRechargeAPI() {

        pdialog = new ProgressDialog(PaymentActivity.this, R.style.LoadingDialogAlert);
        pdialog.setCancelable(false);
        pdialog.setMessage("Please Wait! Your Recharge is being Processed...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        Map<String, String> params = new HashMap<String, String>();
        if (str_Activity.equals("Electricity")) {
            // Electricity sends its service details (status, customer_id, scno, bill_generated,
            // ofccode) and sends amountpaid as debit_amount.
            params.put("token", token);
            params.put("companycode", companycode);
            params.put("servicecode", servicecode);
            params.put("operator", operator);
            params.put("amount_npr", NPR);
            params.put("debit_amount", amountpaid);
            params.put("amount_inr", amount_inr);
            params.put("processing_amount", processing_fee);
            params.put("bill_number", bill_number);
            params.put("mode", "Wallet");
            params.put("ipaddress", ip);
            params.put("refstan", refstan);
            params.put("status", status);
            params.put("customer_id", customer_id);
            params.put("scno", scno);
            params.put("bill_generated", bill_generated);
            params.put("ofccode", ofccode);
            params.put("last_activity", last_activity);

        } else if (str_Activity.equals("Water")) {
            // Water is the electricity map without scno. month is added only for the one operator
            // whose product text also carries the month.
            params.put("token", token);
            params.put("companycode", companycode);
            params.put("servicecode", servicecode);
            params.put("operator", operator);
            params.put("amount_npr", NPR);
            params.put("debit_amount", amountpaid);
            params.put("amount_inr", amount_inr);
            params.put("processing_amount", processing_fee);
            params.put("bill_number", bill_number);
            params.put("mode", "Wallet");
            params.put("ipaddress", ip);
            params.put("refstan", refstan);
            params.put("status", status);
            params.put("customer_id", customer_id);
            params.put("bill_generated", bill_generated);
            params.put("ofccode", ofccode);
            params.put("last_activity", last_activity);
            if (operator.equals("Khanepani Water Contors")) {
                params.put("month", month_code);
            }
        } else if (str_Activity.equals("Internet")) {
            // Internet sends ReserveInfo, num and chip_id. tel is added only for the operator that
            // put mobile_no into udf4 in onCreate. Comparing from the literal side keeps a null
            // operator from throwing here.
            params.put("token", token);
            params.put("companycode", companycode);
            params.put("servicecode", servicecode);
            params.put("operator", operator);
            if ("Subisu".equals(operator)) {
                params.put("tel", mobile_no);

            }
            params.put("amount_npr", NPR);
            params.put("debit_amount", amountpaid);
            params.put("amount_inr", amount_inr);
            params.put("processing_amount", processing_fee);
            params.put("bill_number", bill_number);
            params.put("ReserveInfo", reserveInfo);
            params.put("num", num);
            params.put("refstan", refstan);
            params.put("chip_id", chip_id);
            params.put("mode", "Wallet");
            params.put("ipaddress", ip);
            params.put("last_activity", last_activity);

        } else if (str_Activity.equals("InternetPackage")) {
            params.put("token", token);
            params.put("companycode", companycode);
            params.put("servicecode", servicecode);
            params.put("operator", operator);
            params.put("package_id", package_id);
            params.put("amount_npr", NPR);
            // Both package flows send debit_amount from preferences, not amountpaid, along with
            // package_id and package_name.
            params.put("debit_amount", debit_amount);
            params.put("amount_inr", amount_inr);
            params.put("processing_amount", processing_fee);
            params.put("bill_number", bill_number);
            params.put("ReserveInfo", reserveInfo);
            params.put("num", num);
            params.put("refstan", refstan);
            params.put("chip_id", chip_id);
            params.put("mode", "Wallet");
            params.put("ipaddress", ip);
            params.put("package_name", package_name);
            params.put("last_activity", last_activity);

        } else if (str_Activity.equals("DishHomePackage")) {
            params.put("token", token);
            params.put("companycode", companycode);
            params.put("servicecode", servicecode);
            params.put("operator", operator);
            params.put("package_id", package_id);
            params.put("amount_npr", NPR);
            params.put("debit_amount", debit_amount);
            params.put("amount_inr", amount_inr);
            params.put("processing_amount", processing_fee);
            params.put("bill_number", bill_number);
            params.put("ReserveInfo", reserveInfo);
            params.put("num", num);
            params.put("refstan", refstan);
            params.put("customer_id", customer_id);
            params.put("mode", "Wallet");
            params.put("ipaddress", ip);
            params.put("package_name", package_name);
            params.put("last_activity", last_activity);

        } else if (str_Activity.equals("DishHome")) {
            // DishHome sends customer_id. It adds phone only for the one named operator, the same
            // mobile number that onCreate put into udf4.
            params.put("token", token);
            params.put("operator", operator);
            params.put("amount_npr", NPR);
            params.put("debit_amount", amountpaid);
            params.put("amount_inr", amount_inr);
            params.put("processing_amount", processing_fee);
            params.put("bill_number", bill_number);
            params.put("refstan", refstan);
            params.put("last_activity", last_activity);
            params.put("companycode", companycode);
            params.put("servicecode", servicecode);
            params.put("mode", "Wallet");
            params.put("ipaddress", ip);
            params.put("customer_id", customer_id);
            if (operator.equals("ClearTv")) {
                params.put("phone", mobile_no);
            }
        } else {
            // Default map, also used for RechargeCard: keyed by tel, the mobile number.
            params.put("token", token);
            params.put("operator", operator);
            params.put("amount_npr", NPR);
            params.put("debit_amount", amountpaid);
            params.put("amount_inr", amount_inr);
            params.put("processing_amount", processing_fee);
            params.put("bill_number", bill_number);
            params.put("refstan", refstan);
            params.put("last_activity", last_activity);
            params.put("companycode", companycode);
            params.put("servicecode", servicecode);
            params.put("mode", "Wallet");
            params.put("ipaddress", ip);
            params.put("tel", mobile_no);

        }
        // Enabled again as soon as the map is handed to the view model, not when the reply comes
        // back. Meanwhile the non-cancelable dialog is what blocks the screen.
        btn_wallet.setClickable(true);

        // ViewModelProvider returns the same view model for this activity on every call.
        // initPaymentWallet reuses it, and observe adds one more observer each time this method or
        // SuccessPayuAPI runs.
        paymentActivityViewModel = new ViewModelProvider(PaymentActivity.this).get(PaymentActivityViewModel.class);
        paymentActivityViewModel.initPaymentWallet(params);
        paymentActivityViewModel.getPaymentWalletData().observe(PaymentActivity.this, new Observer<PaymentActivityModel.PaymentWallet>() {
            @Override
            public void onChanged(PaymentActivityModel.PaymentWallet paymentactivity) {
                updatePaymentWallet(paymentactivity);
            }
        });
    }

    /**
     * Handles the wallet reply. error is a string, and only "false" counts as success. On success
     * the details, including order_id, are saved, and Wallet_SuccessActivity opens with the
     * original activity name and the server message.
     */
    private void updatePaymentWallet(PaymentActivityModel.PaymentWallet paymentactivity) {
        try {
            String errorStatus = paymentactivity.getError();
            String messgae = paymentactivity.getMessage();
            if (errorStatus.equals("false")) {

                editor.putString("amount_deducted_inr", paymentactivity.getDetails().getDebit_amount());
                editor.putString("amount_recharged_npr", paymentactivity.getDetails().getAmount_npr());
                editor.putString("recharge_code_number", paymentactivity.getDetails().getRefstan());
                editor.putString("operator", paymentactivity.getDetails().getOperator());
                editor.putString("order_id", paymentactivity.getDetails().getOrderId());
                // commit writes synchronously, so the values are stored before the success screen
                // starts and reads them.
                editor.commit();
                Intent intent = new Intent(PaymentActivity.this, Wallet_SuccessActivity.class);
                intent.putExtra("activity", str_Activity);
                intent.putExtra("message", messgae);
                startActivity(intent);
                pdialog.dismiss();

            } else {
                MDToast.makeText(PaymentActivity.this, messgae, MDToast.LENGTH_SHORT, 3).show();
                pdialog.dismiss();

                // When the message equals the user_auth string resource, the session is ended
                // through SessionManager.
                if (getString(R.string.user_auth).equals(messgae)) {
                    sessionManager.logoutUser();
                }


            }
        } catch (Exception e) {
            // Any exception here, such as a null error field or missing details, is only printed,
            // and the user sees nothing further.
            e.printStackTrace();

        }


    }

    /**
     * Direct Volley version of the wallet payment. It POSTs form fields from getParams. On success
     * it copies the hand-parsed details into preferences and then opens Wallet_SuccessActivity
     * with the activity name "Wallet Success".
     */
    private void Wallet_rechargeAPI() {

        pdialog = new ProgressDialog(PaymentActivity.this, R.style.LoadingDialogAlert);
        pdialog.setCancelable(false);
        pdialog.setMessage("Please Wait! Your Recharge is being Processed...");
        pdialog.setIndeterminate(false);
        pdialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.rechargeportal.example/api_request/Wallet.php?apicall=wallet_execute_payment", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject object = new JSONObject(response);
                    String error = object.getString("error");
                    String messgae = object.getString("message");
                    if (error.equals("false")) {
                        String response1 = object.getString("details");
                        // the details object is split by hand into "key":"value" pairs
                        String string = response1.replace("{", " ").replace("}", " ");
                        String[] strArray = string.split(",");

                        for (String str : strArray) {
                            String[] line = str.split(":");

                            String key = line[0];
                            String value = line[1];
                            // Keys are matched with contains, in this order, and the first match
                            // wins. The keys still carry their quotes, which contains ignores. A
                            // key matching none of the tests is skipped, and each match commits
                            // the editor on its own.
                            if (key.contains("Your Number")) {
                                String number = value.replace("\"", "");
                                editor.putString("your_number", number);
                                editor.commit();

                            } else if (key.contains("Amount (Deducted) INR")) {
                                String amountDeducted = value.replace("\"", "");
                                editor.putString("amount_deducted_inr", amountDeducted);
                                editor.commit();

                            } else if (key.contains("Amount Recharged (NPR)")) {
                                String amountRecharged = value.replace("\"", "");
                                editor.putString("amount_recharged_npr", amountRecharged);
                                editor.commit();

                            } else if (key.contains("Recharge Code Number")) {
                                String refstan = value.replace("\"", "");
                                editor.putString("recharge_code_number", refstan);
                                editor.commit();

                            } else if (key.contains("operator")) {
                                String refstan = value.replace("\"", "");
                                editor.putString("operator", refstan);
                                editor.commit();

                            } else if (key.contains("customer_id")) {
                                String refstan = value.replace("\"", "");
                                editor.putString("customer_id", refstan);
                                editor.commit();

                            } else if (key.contains("scno")) {
                                String refstan = value.replace("\"", "");
                                editor.putString("scno", refstan);
                                editor.commit();

                            } else if (key.contains("status")) {
                                String refstan = value.replace("\"", "");
                                editor.putString("status", refstan);
                                editor.commit();

                            } else if (key.contains("reserveInfo")) {
                                String refstan = value.replace("\"", "");
                                editor.putString("reserveInfo", refstan);
                                editor.commit();

                            } else if (key.contains("chip_id")) {
                                String refstan = value.replace("\"", "");
                                editor.putString("chip_id", refstan);
                                editor.commit();

                            } else if (key.contains("package_name")) {
                                String refstan = value.replace("\"", "");
                                editor.putString("package_name", refstan);
                                editor.commit();

                            }
                        }
                        // The success screen opens only after the loop, so every matched value has
                        // already been committed.
                        Intent intent = new Intent(PaymentActivity.this, Wallet_SuccessActivity.class);
                        intent.putExtra("activity", "Wallet Success");
                        intent.putExtra("message", messgae);
                        startActivity(intent);
                    } else {
                        String error_msg = object.getString("message");
                        MDToast.makeText(PaymentActivity.this, error_msg, MDToast.LENGTH_SHORT, 3).show();
                    }
                    pdialog.dismiss();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                pdialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pdialog.dismiss();
                String errorMsg = null;
                // Volley error types map to messages in this order. NoConnectionError extends
                // NetworkError, so the first test catches it. A type that matches none of the
                // tests leaves errorMsg null.
                if (error instanceof NetworkError) {
                    errorMsg = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ServerError) {
                    errorMsg = "The server could not be found. Please try again after some time!!";
                } else if (error instanceof AuthFailureError) {
                    errorMsg = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ParseError) {
                    errorMsg = "Parsing error! Please try again after some time!!";
                } else if (error instanceof NoConnectionError) {
                    errorMsg = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof TimeoutError) {
                    errorMsg = "Connection TimeOut! Please check your internet connection.";
                }

                MDToast.makeText(PaymentActivity.this, errorMsg, MDToast.LENGTH_SHORT, 3).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Electricity adds its service fields (status, customer_id, scno, bill_generated,
                // ofccode) to the shared set of member and amount fields.
                if (str_Activity.equals("Electricity")) {
                    params.put("companycode", companycode);
                    params.put("servicecode", servicecode);
                    params.put("operator", operator);
                    params.put("member_email", member_email);
                    params.put("member_id", member_id);
                    params.put("debit_amount", amountpaid);
                    params.put("amount_inr", amount_inr);
                    params.put("processing_amount", processing_fee);
                    params.put("bill_number", bill_number);
                    params.put("ReserveInfo", reserveInfo);
                    params.put("amount1", amt1);
                    params.put("num", num);
                    params.put("refstan", refstan);
                    params.put("status", status);
                    params.put("customer_id", customer_id);
                    params.put("scno", scno);
                    params.put("bill_generated", bill_generated);
                    params.put("ofccode", ofccode);
                    params.put("last_activity",last_activity);

                } else if (str_Activity.equals("Internet")) {
                    params.put("companycode", companycode);
                    params.put("servicecode", servicecode);
                    params.put("operator", operator);
                    params.put("tel", mobile_no);
                    params.put("member_email", member_email);
                    params.put("member_id", member_id);
                    params.put("debit_amount", amountpaid);
                    params.put("amount_inr", amount_inr);
                    params.put("processing_amount", processing_fee);
                    params.put("bill_number", bill_number);
                    params.put("ReserveInfo", reserveInfo);
                    params.put("amount1", amt1);
                    params.put("num", num);
                    params.put("refstan", refstan);
                    params.put("chip_id", chip_id);
                    params.put("last_activity",last_activity);

                } else if (str_Activity.equals("Internet_Vianet")) {
                    // This branch sends the package fields and debit_amount from preferences.
                    params.put("companycode", companycode);
                    params.put("servicecode", servicecode);
                    params.put("operator", operator);
                    params.put("package_id", package_id);
                    params.put("member_email", member_email);
                    params.put("member_id", member_id);
                    params.put("debit_amount", debit_amount);
                    params.put("amount_inr", amount_inr);
                    params.put("processing_amount", processing_fee);
                    params.put("bill_number", bill_number);
                    params.put("ReserveInfo", reserveInfo);
                    params.put("amount1", amt1);
                    params.put("num", num);
                    params.put("refstan", refstan);
                    params.put("chip_id", chip_id);
                    params.put("package_name", package_name);
                    params.put("last_activity",last_activity);

                } else {
                    params.put("companycode", companycode);
                    params.put("servicecode", servicecode);
                    params.put("operator", operator);
                    params.put("tel", mobile_no);
                    params.put("member_email", member_email);
                    params.put("member_id", member_id);
                    params.put("debit_amount", amountpaid);
                    params.put("amount_inr", amount_inr);
                    params.put("processing_amount", processing_fee);
                    params.put("bill_number", bill_number);
                    params.put("ReserveInfo", reserveInfo);
                    params.put("amount1", amt1);
                    params.put("num", num);
                    params.put("refstan", refstan);
                    params.put("last_activity",last_activity);
                }

                return params;
            }
        };
        // request queue
        RequestQueue requestQueue = Volley.newRequestQueue(PaymentActivity.this);
        // 30-second timeout with Volley's default retry count and backoff multiplier. With one
        // retry and a multiplier of 1, the retry waits up to 60 seconds, so one request can take
        // about 90 seconds and the POST can be sent twice.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        //adding our stringrequest to queue
        requestQueue.add(stringRequest);
    }

    /**
     * Fetches the wallet balance through NavigationActivityWalletViewModel with the session token.
     * Every value the LiveData emits goes to updateWallet, which sets balance_updated.
     */
    private void walletAPI() {
        navigationActivityWalletViewModel = new ViewModelProvider(PaymentActivity.this).get(NavigationActivityWalletViewModel.class);
        navigationActivityWalletViewModel.init(token);
        navigationActivityWalletViewModel.getReposLiveData().observe(PaymentActivity.this, new Observer<NavigationActivityModel.Wallet>() {
            @Override
            public void onChanged(NavigationActivityModel.Wallet wallet) {
                Log.d("", "share" + wallet);
                updateWallet(wallet);
            }
        });
    }


    /**
     * When the error status is "false", the server's balance text is kept as it is in
     * balance_updated and shown in the label. Any other status shows a toast, and the user_auth
     * message also ends the session. Exceptions, such as a null status, are only printed.
     */
    private void updateWallet(NavigationActivityModel.Wallet wallet) {
        try {
            String errorStatus = wallet.getErrorStatus();
            String messgae = wallet.getMessage();
            if (errorStatus.equals("false")) {
                balance_updated = wallet.getWallet_balance();
                wallet_balance.setText("Wallet Balance : \u20b9 " + wallet.getWallet_balance());

            } else {
                MDToast.makeText(PaymentActivity.this, "Unable to fetch your data. Please Try Again.", MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();

                if (getString(R.string.user_auth).equals(messgae)) {
                    sessionManager.logoutUser();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }


    }

    /**
     * Direct Volley version of the balance fetch. It POSTs user_id, hand-parses Account_Details
     * the same way as the payment replies, and takes balance_updated and the label from the
     * wallet_balance pair.
     */
    private void WalletBalanceApi() {
        pdialog = new ProgressDialog(PaymentActivity.this, R.style.LoadingDialogAlert);
        pdialog.setCancelable(false);
        pdialog.setMessage("Please Wait!! ");
        pdialog.setIndeterminate(false);
        pdialog.show();

        StringRequest request = new StringRequest(Request.Method.POST, "https://www.rechargeportal.example/api_request/UserPanel.php?apicall=wallet", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    String error = object.getString("error");
                    if (error.equals("false")) {
                        String balance = object.getString("Account_Details");
                        String string = balance.replace("{", " ").replace("}", " ");
                        String[] strArray = string.split(",");

                        for (String str : strArray) {
                            String[] line = str.split(":");

                            String key = line[0];
                            String value = line[1];
                            if (key.contains("wallet_balance")) {
                                String walletbalance = value.replace("\"", "").replace(" ", "");
                                // Formatting with "##.##" and parsing back rounds to at most two
                                // decimals. "1234.5678" becomes "1234.57" and is shown as 1234.57.
                                // "100" is shown as 100.0, because Double.toString always keeps a
                                // decimal.
                                double paymentBalance = Double.parseDouble(walletbalance);
                                DecimalFormat df = new DecimalFormat("##.##");
                                String strpaymentBalance = df.format(paymentBalance);
                                Double afterpaymentBalance = Double.parseDouble(strpaymentBalance);
                                String walletBalance = Double.toString(afterpaymentBalance);
                                balance_updated = walletBalance;
                                wallet_balance.setText("Wallet Balance : \u20b9 " + walletBalance);

                            }

                        }
                        // The dialog is dismissed on every outcome: here, in the error branch, in
                        // the JSON catch and in the error listener.
                        pdialog.dismiss();

                    } else {

                        pdialog.dismiss();
                        MDToast.makeText(PaymentActivity.this, "Unable to fetch your data. Please Try Again.", MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    pdialog.dismiss();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pdialog.dismiss();
                String errorMsg = null;
                if (error instanceof NetworkError) {
                    errorMsg = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ServerError) {
                    errorMsg = "The server could not be found. Please try again after some time!!";
                } else if (error instanceof AuthFailureError) {
                    errorMsg = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ParseError) {
                    errorMsg = "Parsing error! Please try again after some time!!";
                } else if (error instanceof NoConnectionError) {
                    errorMsg = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof TimeoutError) {
                    errorMsg = "Connection TimeOut! Please check your internet connection.";
                }

                MDToast.makeText(PaymentActivity.this, errorMsg, MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", user_id);
                return params;
            }
        };
        RequestQueue queue = Volley.newRequestQueue(PaymentActivity.this);
        // Ten-second timeout with Volley's default retry count and backoff.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }

    /**
     * Builds the SDK payment parameters from the fields set in onCreate, attaches the SHA-512
     * merchant hash and starts the SDK screen. The result comes back later to onActivityResult.
     */
    private void launchPayUMoneyFlow(String udf1, String udf2, String udf3, String udf4, String udf5) {
        PayUmoneyConfig payUmoneyConfig = PayUmoneyConfig.getInstance();

        // PayUmoneyConfig is a single shared SDK instance, so these settings also apply to every
        // later flow.
        payUmoneyConfig.setDoneButtonText("OK");
        payUmoneyConfig.setPayUmoneyActivityTitle("RechargePortal");

        PayUmoneySdkInitializer.PaymentParam.Builder builder = new PayUmoneySdkInitializer.PaymentParam.Builder();

        // The amount text given to the builder is the same Float.toString form that the hash reads
        // back, such as 123.46 or 100.0.
        String amount = Float.toString(mAmount);
        System.out.println("parameters are>>" + udf1);
        System.out.println("parameters are>>" + udf2);
        System.out.println("parameters are>>" + udf3);
        System.out.println("parameters are>>" + udf4);
        System.out.println("parameters are>>" + udf5);
        // Production mode is chosen by setIsDebug(false). The key and merchant id here must belong
        // to the same merchant as the salt used in the hash.
        builder.setAmount(amount)                          // Payment amount
                .setTxnId(mTXNId)                     // Transaction ID
                .setPhone(mPhone)                    // User Phone number
                .setProductName(mProductInfo)           // Product Name or description
                .setFirstName(mFirstName)               // User First name
                .setEmail(mEmailId)              // User Email ID
                .setsUrl("https://www.rechargeportal.example/api_request/mobileapp/payumoney/success.php")
                .setfUrl("https://www.rechargeportal.example/api_request/mobileapp/payumoney/failure.php")
                .setUdf1(udf1)
                .setUdf2(udf2)
                .setUdf3(udf3)
                .setUdf4(udf4)
                .setUdf5(udf5)
                .setIsDebug(false)              // Integration environment - true (Debug)/ false(Production)
                .setKey(mMerchantKey)                           // Merchant key
                .setMerchantId(mId);

        try {
            // Any exception from building, hashing or starting the flow is printed, and then the
            // SDK screen simply does not open.
            mPaymentParams = builder.build();

            // The hash must be attached before startPayUMoneyFlow, because the SDK receives it
            // together with the parameters.
            mPaymentParams = calculateServerSideHashAndInitiatePayment1(mPaymentParams);
            PayUmoneyFlowManager.startPayUMoneyFlow(mPaymentParams, PaymentActivity.this, R.style.AppTheme_Green, true);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the values back from the built parameter map, so the hash covers exactly what was
     * stored for the SDK. The input is key|txnid|amount|productInfo|firstName|email|udf1 to udf5,
     * then six pipes (five empty fields) and the salt. Empty user fields give adjacent pipes, as
     * in the recharge-card case.
     */
    private PayUmoneySdkInitializer.PaymentParam calculateServerSideHashAndInitiatePayment1(final PayUmoneySdkInitializer.PaymentParam paymentParam) {

        StringBuilder stringBuilder = new StringBuilder();
        HashMap<String, String> params = paymentParam.getParams();
        stringBuilder.append(params.get("key") + "|");
        stringBuilder.append(params.get("txnid") + "|");
        stringBuilder.append(params.get("amount") + "|");
        stringBuilder.append(params.get("productInfo") + "|");
        stringBuilder.append(params.get("firstName") + "|");
        stringBuilder.append(params.get("email") + "|");
        stringBuilder.append(params.get("udf1") + "|");
        stringBuilder.append(params.get("udf2") + "|");
        stringBuilder.append(params.get("udf3") + "|");
        stringBuilder.append(params.get("udf4") + "|");
        stringBuilder.append(params.get("udf5") + "||||||");

        String hash = hashCal("SHA-512", stringBuilder.toString() + mSalt);
        paymentParam.setMerchantHash(hash);

        return paymentParam;
    }


    /**
     * Returns the lowercase hex digest of hashString under the named algorithm, two characters per
     * byte, or an empty string if the algorithm is unknown. getBytes uses the platform default
     * charset, which is UTF-8 on Android.
     */
    public static String hashCal(String type, String hashString) {
        StringBuilder hash = new StringBuilder();
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(type);
            messageDigest.update(hashString.getBytes());
            byte[] mdbytes = messageDigest.digest();
            for (byte hashByte : mdbytes) {
                // Adding 0x100 forces three hex digits, so substring(1) keeps a leading zero. Byte
                // 0x0a gives 266, "10a", then "0a". Byte -1 masks to 255 and gives 511, "1ff",
                // then "ff".
                hash.append(Integer.toString((hashByte & 0xff) + 0x100, 16).substring(1));
            }
        } catch (NoSuchAlgorithmException nsae) {
            nsae.printStackTrace();
        }
        return hash.toString();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a result for the SDK's payment request code, with RESULT_OK and data, is handled;
        // every other result is ignored here.
        if (requestCode == PayUmoneyFlowManager.REQUEST_CODE_PAYMENT && resultCode == RESULT_OK && data != null) {
            TransactionResponse transactionResponse = data.getParcelableExtra(PayUmoneyFlowManager.INTENT_EXTRA_TRANSACTION_RESPONSE);

            ResultModel resultModel = data.getParcelableExtra("result");

            // Check which object is non-null
            if (transactionResponse != null && transactionResponse.getPayuResponse() != null) {
                // A successful status leads to server confirmation. Any other status opens
                // PayuFailureActivity and closes this screen.
                if (transactionResponse.getTransactionStatus().equals(TransactionResponse.TransactionStatus.SUCCESSFUL)) {
                    //Success Transaction

                    String yourResponse = transactionResponse.getPayuResponse();


                    try {
                        // The gateway reply is JSON with a result object. Its paymentId and txnid
                        // are passed on to SuccessPayuAPI. If parsing fails, the error is only
                        // printed and no confirmation is sent.
                        JSONObject object = new JSONObject(yourResponse);
                        JSONObject result = object.getJSONObject("result");
                        SuccessPayuAPI(result.getString("paymentId"), result.getString("txnid"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    //Failure Transaction
                    startActivity(new Intent(PaymentActivity.this, PayuFailureActivity.class));
                    finish();
                }

                // Response from SURl and FURL
                transactionResponse.getTransactionDetails();

            } else if (resultModel != null && resultModel.getError() != null) {
                // Without a transaction response, an error from the ResultModel is only logged,
                // and the screen does not change.
                Log.d("error", "Error response : " + resultModel.getError().getTransactionResponse());
            } else {
                Log.d("null", "Both objects are null!");
            }
        }
    }
    /**
     * Confirms a gateway payment to the server through the same view model as the wallet path.
     * Each activity's map gets mode "PayUMoney" and the two transaction ids, and updatePaymentPayu
     * handles the reply.
     */
    private void SuccessPayuAPI(String id, String txn_id) {

        pdialog = new ProgressDialog(PaymentActivity.this, R.style.LoadingDialogAlert);
        pdialog.setCancelable(false);
        pdialog.setMessage("Please Wait! Your Recharge is being Processed...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        Map<String, String> params = new HashMap<String, String>();

        if (str_Activity.equals("Electricity")) {
            params.put("companycode", companycode);
            params.put("servicecode", servicecode);
            params.put("operator", operator);
            params.put("debit_amount", amountpaid);
            params.put("amount_inr", amount_inr);
            params.put("processing_amount", processing_fee);
            params.put("bill_number", bill_number);
            params.put("refstan", refstan);
            params.put("status", status);
            params.put("customer_id", customer_id);
            params.put("scno", scno);
            params.put("bill_generated", bill_generated);
            params.put("ofccode", ofccode);
            params.put("last_activity",last_activity);
            params.put("token", token);
            params.put("amount_npr", NPR);
            params.put("ipaddress", ip);
            params.put("mode", "PayUMoney");
            // txnid carries the gateway's paymentId, and merchant_txnid carries the transaction id
            // that this activity generated.
            params.put("txnid",id);
            params.put("merchant_txnid",txn_id);

        } else if (str_Activity.equals("Water")){
            params.put("companycode", companycode);
            params.put("servicecode", servicecode);
            params.put("operator", operator);
            params.put("debit_amount", amountpaid);
            params.put("amount_inr", amount_inr);
            params.put("processing_amount", processing_fee);
            params.put("bill_number", bill_number);
            params.put("refstan", refstan);
            params.put("status", status);
            params.put("customer_id", customer_id);
            params.put("bill_generated", bill_generated);
            params.put("ofccode", ofccode);
            params.put("last_activity",last_activity);
            params.put("token", token);
            params.put("amount_npr", NPR);
            params.put("ipaddress", ip);
            params.put("mode", "PayUMoney");
            params.put("txnid",id);
            params.put("merchant_txnid",txn_id);
            if (operator.equals("Khanepani Water Contors")){
                params.put("month", month_code);
            }

        } else if (str_Activity.equals("Internet")) {
            params.put("companycode", companycode);
            params.put("servicecode", servicecode);
            params.put("operator", operator);
            // As in the wallet map, tel is sent only for the operator that used mobile_no in
            // onCreate.
            if ("Subisu".equals(operator))
            {
                params.put("tel", mobile_no);

            }
            params.put("debit_amount", amountpaid);
            params.put("amount_inr", amount_inr);
            params.put("processing_amount", processing_fee);
            params.put("bill_number", bill_number);
            params.put("refstan", refstan);
            params.put("chip_id", chip_id);
            params.put("last_activity",last_activity);
            params.put("token", token);
            params.put("amount_npr", NPR);
            params.put("ipaddress", ip);
            params.put("mode", "PayUMoney");
            params.put("txnid",id);
            params.put("merchant_txnid",txn_id);

        } else if (str_Activity.equals("InternetPackage")) {
            params.put("companycode", companycode);
            params.put("servicecode", servicecode);
            params.put("operator", operator);
            params.put("package_id", package_id);
            // The package flows again send debit_amount rather than amountpaid, as the wallet path
            // does.
            params.put("debit_amount", debit_amount);
            params.put("amount_inr", amount_inr);
            params.put("processing_amount", processing_fee);
            params.put("bill_number", bill_number);
            params.put("refstan", refstan);
            params.put("chip_id", chip_id);
            params.put("package_name", package_name);
            params.put("last_activity",last_activity);
            params.put("token", token);
            params.put("amount_npr", NPR);
            params.put("ipaddress", ip);
            params.put("mode", "PayUMoney");
            params.put("txnid",id);
            params.put("merchant_txnid",txn_id);

        }else if (str_Activity.equals("DishHomePackage")) {
            params.put("companycode", companycode);
            params.put("servicecode", servicecode);
            params.put("operator", operator);
            params.put("package_id", package_id);
            params.put("debit_amount", debit_amount);
            params.put("amount_inr", amount_inr);
            params.put("processing_amount", processing_fee);
            params.put("bill_number", bill_number);
            params.put("refstan", refstan);
            params.put("chip_id", chip_id);
            params.put("customer_id", customer_id);
            params.put("package_name", package_name);
            params.put("last_activity",last_activity);
            params.put("token", token);
            params.put("amount_npr", NPR);
            params.put("ipaddress", ip);
            params.put("mode", "PayUMoney");
            params.put("txnid",id);
            params.put("merchant_txnid",txn_id);

        }else if (str_Activity.equals("DishHome")) {
            params.put("token", token);
            params.put("operator", operator);
            params.put("amount_npr", NPR);
            params.put("debit_amount", amountpaid);
            params.put("amount_inr", amount_inr);
            params.put("processing_amount", processing_fee);
            params.put("bill_number", bill_number);
            params.put("refstan", refstan);
            params.put("last_activity",last_activity);
            params.put("companycode", companycode);
            params.put("servicecode", servicecode);
            params.put("mode", "PayUMoney");
            params.put("ipaddress", ip);
            params.put("customer_id",customer_id);
            if (operator.equals("ClearTv")) {
                params.put("phone", mobile_no);
            }
            params.put("txnid",id);
            params.put("merchant_txnid",txn_id);
        }
        else {
            // Default map, used for RechargeCard and any other activity, keyed by tel.
            params.put("token", token);
            params.put("operator", operator);
            params.put("amount_npr", NPR);
            params.put("debit_amount", amountpaid);
            params.put("amount_inr", amount_inr);
            params.put("processing_amount", processing_fee);
            params.put("bill_number", bill_number);
            params.put("refstan", refstan);
            params.put("last_activity",last_activity);
            params.put("companycode", companycode);
            params.put("servicecode", servicecode);
            params.put("mode", "PayUMoney");
            params.put("ipaddress", ip);
            params.put("tel", mobile_no);
            params.put("txnid",id);
            params.put("merchant_txnid",txn_id);

        }
        // Uses the same activity-scoped view model and LiveData as WalletRechargeAPI. This
        // observer sends the replies to updatePaymentPayu.
        paymentActivityViewModel = new ViewModelProvider(PaymentActivity.this).get(PaymentActivityViewModel.class);
        paymentActivityViewModel.initPaymentWallet(params);
        paymentActivityViewModel.getPaymentWalletData().observe(PaymentActivity.this, new Observer<PaymentActivityModel.PaymentWallet>() {
            @Override
            public void onChanged(PaymentActivityModel.PaymentWallet paymentactivity) {
                updatePaymentPayu(paymentactivity);
            }
        });
    }

    /**
     * Uses the same success test as updatePaymentWallet but saves no order_id. It opens
     * PayuSuccessActivity and finishes this activity, so leaving the success screen does not
     * return to the payment screen.
     */
    private void updatePaymentPayu(PaymentActivityModel.PaymentWallet paymentactivity) {
        try {
            String errorStatus = paymentactivity.getError();
            String messgae = paymentactivity.getMessage();
            if (errorStatus.equals("false")) {

                editor.putString("amount_deducted_inr", paymentactivity.getDetails().getDebit_amount());
                editor.putString("amount_recharged_npr", paymentactivity.getDetails().getAmount_npr());
                editor.putString("recharge_code_number", paymentactivity.getDetails().getRefstan());
                editor.putString("operator", paymentactivity.getDetails().getOperator());
                editor.commit();
                Intent intent = new Intent(PaymentActivity.this, PayuSuccessActivity.class);
                intent.putExtra("activity", str_Activity);
                intent.putExtra("message", messgae);
                startActivity(intent);
                finish();
                pdialog.dismiss();

            } else {
                MDToast.makeText(PaymentActivity.this, messgae, MDToast.LENGTH_SHORT, 3).show();
                pdialog.dismiss();

                // The user_auth message ends the session on this path as well.
                if (getString(R.string.user_auth).equals(messgae)) {
                    sessionManager.logoutUser();
                }


            }
        } catch (Exception e) {
            e.printStackTrace();

        }


    }

    /**
     * Direct Volley version of the gateway confirmation. It POSTs the per-activity fields with
     * both transaction ids. On success it stores the hand-parsed details and opens
     * PayuSuccessActivity before finishing.
     */
    private void SuccessAPI(String id, String txn_id) {
        // The whole setup sits inside this try, and its catch is empty, so any exception while
        // building or queuing the request is dropped without a message.
        try {


            pdialog_Success = new ProgressDialog(PaymentActivity.this, R.style.LoadingDialogAlert);
            pdialog_Success.setCancelable(false);
            pdialog_Success.setMessage("Please Wait! Your Recharge is being Processed...");
            pdialog_Success.setIndeterminate(false);
            pdialog_Success.show();

            StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.rechargeportal.example/api_request/Execute.php?apicall=payu_execute_payment", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    try {
                        JSONObject object = new JSONObject(response);
                        String error = object.getString("error");
                        String messgae = object.getString("message");
                        if (error.equals("false")) {
                            String response1 = object.getString("details");
                            // the details object is split by hand into "key":"value" pairs
                            String string = response1.replace("{", " ").replace("}", " ");
                            String[] strArray = string.split(",");

                            for (String str : strArray) {
                                String[] line = str.split(":");

                                String key = line[0];
                                String value = line[1];
                                // Uses the same key order and first-match rule as
                                // Wallet_rechargeAPI, and each matched value is committed at once.
                                if (key.contains("Your Number")) {
                                    String number = value.replace("\"", "");
                                    editor.putString("your_number", number);
                                    editor.commit();

                                } else if (key.contains("Amount (Deducted) INR")) {
                                    String amountDeducted = value.replace("\"", "");
                                    editor.putString("amount_deducted_inr", amountDeducted);
                                    editor.commit();

                                } else if (key.contains("Amount Recharged (NPR)")) {
                                    String amountRecharged = value.replace("\"", "");
                                    editor.putString("amount_recharged_npr", amountRecharged);
                                    editor.commit();

                                } else if (key.contains("Recharge Code Number")) {
                                    String refstan = value.replace("\"", "");
                                    editor.putString("recharge_code_number", refstan);
                                    editor.commit();

                                } else if (key.contains("operator")) {
                                    String refstan = value.replace("\"", "");
                                    editor.putString("operator", refstan);
                                    editor.commit();

                                } else if (key.contains("customer_id")) {
                                    String refstan = value.replace("\"", "");
                                    editor.putString("customer_id", refstan);
                                    editor.commit();

                                } else if (key.contains("scno")) {
                                    String refstan = value.replace("\"", "");
                                    editor.putString("scno", refstan);
                                    editor.commit();

                                } else if (key.contains("status")) {
                                    String refstan = value.replace("\"", "");
                                    editor.putString("status", refstan);
                                    editor.commit();

                                } else if (key.contains("reserveInfo")) {
                                    String refstan = value.replace("\"", "");
                                    editor.putString("reserveInfo", refstan);
                                    editor.commit();

                                } else if (key.contains("chip_id")) {
                                    String refstan = value.replace("\"", "");
                                    editor.putString("chip_id", refstan);
                                    editor.commit();

                                } else if (key.contains("package_name")) {
                                    String refstan = value.replace("\"", "");
                                    editor.putString("package_name", refstan);
                                    editor.commit();

                                }
                            }
                            Intent intent = new Intent(PaymentActivity.this, PayuSuccessActivity.class);
                            // The success screen gets the fixed name "Payu Success" instead of
                            // str_Activity, unlike updatePaymentPayu.
                            intent.putExtra("activity", "Payu Success");
                            intent.putExtra("message", messgae);
                            startActivity(intent);
                            finish();
                        } else {
                            String error_msg = object.getString("message");
                            MDToast.makeText(PaymentActivity.this, error_msg, MDToast.LENGTH_SHORT, 3).show();
                        }
                        pdialog_Success.dismiss();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    pdialog_Success.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    String errorMsg = null;
                    pdialog_Success.dismiss();
                    if (error instanceof NetworkError) {
                        errorMsg = "Cannot connect to Internet...Please check your connection!";
                    } else if (error instanceof ServerError) {
                        errorMsg = "The server could not be found. Please try again after some time!!";
                    } else if (error instanceof AuthFailureError) {
                        errorMsg = "Cannot connect to Internet...Please check your connection!";
                    } else if (error instanceof ParseError) {
                        errorMsg = "Parsing error! Please try again after some time!!";
                    } else if (error instanceof NoConnectionError) {
                        errorMsg = "Cannot connect to Internet...Please check your connection!";
                    } else if (error instanceof TimeoutError) {
                        errorMsg = "Connection TimeOut! Please check your internet connection.";
                    }

                    MDToast.makeText(PaymentActivity.this, errorMsg, MDToast.LENGTH_SHORT, 3).show();


                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Unlike Wallet_rechargeAPI, every branch here sends debit_amount from
                    // preferences rather than amountpaid, and no branch sends last_activity.
                    Map<String, String> params = new HashMap<>();
                    if (str_Activity.equals("Electricity")) {
                        params.put("companycode", companycode);
                        params.put("servicecode", servicecode);
                        params.put("operator", operator);
                        params.put("member_email", member_email);
                        params.put("member_id", member_id);
                        params.put("debit_amount", debit_amount);
                        params.put("amount_inr", amount_inr);
                        params.put("processing_amount", processing_fee);
                        params.put("bill_number", bill_number);
                        params.put("ReserveInfo", reserveInfo);
                        params.put("amount1", amt1);
                        params.put("num", num);
                        params.put("refstan", refstan);
                        params.put("status", status);
                        params.put("customer_id", customer_id);
                        params.put("scno", scno);
                        params.put("bill_generated", bill_generated);
                        params.put("ofccode", ofccode);
                        params.put("txnid", id);
                        params.put("merchant_txnid", txn_id);

                    } else if (str_Activity.equals("Internet")) {
                        params.put("companycode", companycode);
                        params.put("servicecode", servicecode);
                        params.put("operator", operator);
                        params.put("tel", mobile_no);
                        params.put("member_email", member_email);
                        params.put("member_id", member_id);
                        params.put("debit_amount", debit_amount);
                        params.put("amount_inr", amount_inr);
                        params.put("processing_amount", processing_fee);
                        params.put("bill_number", bill_number);
                        params.put("ReserveInfo", reserveInfo);
                        params.put("amount1", amt1);
                        params.put("num", num);
                        params.put("chip_id", chip_id);
                        params.put("refstan", refstan);
                        params.put("txnid", id);
                        params.put("merchant_txnid", txn_id);

                    } else if (str_Activity.equals("Internet_Vianet")) {
                        params.put("companycode", companycode);
                        params.put("servicecode", servicecode);
                        params.put("operator", operator);
                        params.put("package_id", package_id);
                        params.put("member_email", member_email);
                        params.put("member_id", member_id);
                        params.put("debit_amount", debit_amount);
                        params.put("amount_inr", amount_inr);
                        params.put("processing_amount", processing_fee);
                        params.put("bill_number", bill_number);
                        params.put("ReserveInfo", reserveInfo);
                        params.put("amount1", amt1);
                        params.put("num", num);
                        params.put("chip_id", chip_id);
                        params.put("refstan", refstan);
                        params.put("package_name", package_name);
                        params.put("txnid", id);
                        params.put("merchant_txnid", txn_id);

                    } else {
                        params.put("companycode", companycode);
                        params.put("servicecode", servicecode);
                        params.put("operator", operator);
                        params.put("tel", mobile_no);
                        params.put("member_email", member_email);
                        params.put("member_id", member_id);
                        params.put("debit_amount", debit_amount);
                        params.put("amount_inr", amount_inr);
                        params.put("processing_amount", processing_fee);
                        params.put("bill_number", bill_number);
                        params.put("ReserveInfo", reserveInfo);
                        params.put("amount1", amt1);
                        params.put("num", num);
                        params.put("refstan", refstan);
                        params.put("txnid", id);
                        params.put("merchant_txnid", txn_id);
                    }

                    return params;
                }
            };
            // request queue
            RequestQueue requestQueue = Volley.newRequestQueue(PaymentActivity.this);
            // Uses the same 30-second policy with default retries as the wallet request.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            //adding our stringrequest to queue
            requestQueue.add(stringRequest);

        } catch (Exception e) {

        }
    }
}
