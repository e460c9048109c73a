/*
 * Shows the result screen after a wallet payment or bill recharge. onCreate reads the signed-in
 * user's details from SessionManager, the "activity" and "message" extras from the launching
 * Intent, and the payment values from the "MyPref" shared preferences. The "activity" value picks
 * one branch of an if/else chain. Each branch fills the same generic label/value TextViews with
 * service-specific labels and hides the optional rows (package, service number, status, customer
 * ID) that don't apply. The toolbar's up arrow, the main button and the back key each open
 * NavigationActivity and close this screen.
 */
package com.landania.nepalekart.View;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.landania.nepalekart.Model.SessionManager;
import com.landania.nepalekart.NavigationActivity;
import com.landania.nepalekart.R;

import java.util.HashMap;

/**
 * Holds the views and values for one result display. Every field is assigned only inside onCreate,
 * and each branch fills the views once; nothing updates them later.
 */
public class Wallet_SuccessActivity extends CommonActivity {
    Intent intent;
    /**
     * The numbered views form label/value pairs: an odd-numbered view holds a label and the next
     * even-numbered view holds its value. For example, txt_1 shows "Your Number :" and txt_2 shows
     * the number itself.
     */
    TextView txt_message,txt_1,txt_2,txt_3,txt_4,txt_5,txt_6,txt_7,txt_8,txt_operator,txt_operator_val,txt_status,txt_status_val;
    /**
     * Views for the optional rows. Each sits in one of the LinearLayouts below, which a branch
     * hides as a whole when that row doesn't apply.
     */
    TextView txt_customerid_val,txt_customerid,txt_scno,txt_scno_val,txt_package,txt_package_name;
    String str_Activity,status;
    String your_number,amt1,recharge_code_number,user_id=null,member_email,member_contact,amount_deducted_inr,amount_recharged_npr;
    Button btn_main;
    String customer_id,scno,package_name,reserveInfo,member_name,address,current_address,profilepic,token,dob,gender;
    TextView txt_title;
    TextView tvMsg;
    TextView tvUserName;
    LinearLayout scnoLayout;
    LinearLayout statusLayout;
    LinearLayout customeridLayout;
    LinearLayout packagelayout;
    String companycode, servicecode, ofccode, operator, chip_id, NPR, processing_fee, amount_inr;
    String pg_charges,msg,member_id,debit_amount;
    SharedPreferences.Editor editor;
    ProgressDialog pdialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet__success);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() returns the toolbar registered on the line before, so these calls
        // act on that toolbar.
        getSupportActionBar().setTitle("Wallet");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        // Up navigation doesn't return to the previous screen. It opens NavigationActivity and
        // finishes this one, so this result screen isn't left in the back stack.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Wallet_SuccessActivity.this, NavigationActivity.class);
                startActivity(intent);
                finish();
            }
        });
        // sessionManager isn't declared in this class, so it is a field from the superclass.
        sessionManager = new SessionManager(getApplication());
        HashMap<String, String> user = sessionManager.getUserDetails();
        // Of these user details, only member_name and member_email are shown on this screen. The
        // others are only kept in fields.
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

        btn_main = findViewById(R.id.btn_main);
        // Same exit path as the toolbar arrow: open NavigationActivity, then finish this screen.
        btn_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Wallet_SuccessActivity.this, NavigationActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // The "activity" extra chooses the branch below. The "message" extra becomes the headline
        // text in every branch.
        intent = getIntent();
        str_Activity = intent.getStringExtra("activity");
        String msg1 = intent.getStringExtra("message");

        // The payment details come from the app-wide "MyPref" preferences, not from the Intent, so
        // each branch shows whatever was last stored under its keys. getString returns the given
        // default, null, when a key is missing.
        SharedPreferences sharedPre = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = sharedPre.edit();

        scnoLayout = findViewById(R.id.ll_scno);
        packagelayout = findViewById(R.id.ll_package);
        statusLayout = findViewById(R.id.ll_status);
        customeridLayout = findViewById(R.id.ll_customer_id);
        txt_customerid = findViewById(R.id.txt_customerid);
        txt_customerid_val = findViewById(R.id.txt_customerid_val);
        txt_status = findViewById(R.id.txt_status);
        txt_status_val = findViewById(R.id.txt_status_val);
        txt_scno = findViewById(R.id.txt_scno);
        txt_scno_val = findViewById(R.id.txt_scno_val);
        txt_title = findViewById(R.id.title);
        txt_message = findViewById(R.id.txt_message);
        txt_1 = findViewById(R.id.txt_1);
        txt_2 = findViewById(R.id.txt_2);
        txt_3 = findViewById(R.id.txt_3);
        txt_4 = findViewById(R.id.txt_4);
        txt_5 = findViewById(R.id.txt_5);
        txt_6 = findViewById(R.id.txt_6);
        txt_operator = findViewById(R.id.txt_operator);
        txt_operator_val = findViewById(R.id.txt_operator_val);
        txt_package = findViewById(R.id.txt_package);
        txt_package_name = findViewById(R.id.txt_package_name);
        tvUserName = findViewById(R.id.tvUserName);
        tvMsg = findViewById(R.id.tvMsg);
        // The operator is read once, before branching, because every branch shows it. Several
        // branches call operator.equals, so it must be stored for those paths.
        operator = sharedPre.getString("operator", null);


        // The "activity" extra must be supplied, since equals is called on it directly. The
        // compared values are exact, case-sensitive keys.
        if (str_Activity.equals("MobileRecharge")) {
            your_number = sharedPre.getString("mobile_no", null);
            amount_deducted_inr = sharedPre.getString("amount_deducted_inr", null);
            amount_recharged_npr = sharedPre.getString("amount_recharged_npr", null);
            txt_message.setText(msg1);
            txt_1.setText("Your Number :");
            txt_2.setText(your_number);
            txt_3.setText("Amount (Deducted) INR :");
            txt_4.setText("\u20B9 " + amount_deducted_inr);
            txt_5.setText("Amount Recharged (NPR) :");
            txt_6.setText("NPR " + amount_recharged_npr);
            txt_operator.setText("Operator :");
            txt_operator_val.setText(operator);
            tvUserName.setText("Dear, "+member_name);
            tvMsg.setText("Thank you for choosing Nepalekart. Your Recharge/Bill is recharged with NPR "+amount_recharged_npr+" We have " +
                    "sent you an email on "+member_email+" with your payment details.");
            // All four optional rows are hidden here, leaving only the generic pairs and the
            // operator row.
            packagelayout.setVisibility(View.GONE);
            scnoLayout.setVisibility(View.GONE);
            statusLayout.setVisibility(View.GONE);
            customeridLayout.setVisibility(View.GONE);

        }
//        Clear Tv Start
        else if(str_Activity.equals("DishHome")) {
            // This operator gets its own variant: the phone number goes in the first generic pair,
            // and the customer ID also shows in its dedicated row.
            if(operator.equals("ClearTv")){
                your_number = sharedPre.getString("mobile_no", null);
                customer_id = sharedPre.getString("customer_id", null);
                amount_deducted_inr = sharedPre.getString("amount_deducted_inr", null);
                amount_recharged_npr = sharedPre.getString("amount_recharged_npr", null);
                packagelayout.setVisibility(View.GONE);
                scnoLayout.setVisibility(View.GONE);
                statusLayout.setVisibility(View.GONE);
                customeridLayout.setVisibility(View.VISIBLE);
                tvUserName.setText("Dear, "+member_name);
                tvMsg.setText("Thank you for choosing Nepalekart. Your Recharge/Bill is recharged with NPR "+amount_recharged_npr+" We have " +
                        "sent you an email on "+member_email+" with your payment details.");
                txt_customerid.setText("Customer ID:");
                txt_customerid_val.setText(customer_id);
                txt_message.setText(msg1);
                txt_operator.setText("Operator :");
                txt_operator_val.setText(operator);
                txt_1.setText("Your Number :");
                txt_2.setText(your_number);
                txt_3.setText("Amount (Deducted) INR :");
                txt_4.setText("\u20B9 " + amount_deducted_inr);
                txt_5.setText("Amount Recharged (NPR) :");
                // Unlike the mobile-recharge branch, the NPR amount is shown without an "NPR "
                // prefix here.
                txt_6.setText(amount_recharged_npr);
            }else{
                // For the other operators under this key, the customer ID takes the first generic
                // pair and its dedicated row is hidden. The dedicated row is still filled, but the
                // ID appears on screen once.
                your_number = sharedPre.getString("mobile_no", null);
                customer_id = sharedPre.getString("customer_id", null);
                amount_deducted_inr = sharedPre.getString("amount_deducted_inr", null);
                amount_recharged_npr = sharedPre.getString("amount_recharged_npr", null);
                packagelayout.setVisibility(View.GONE);
                scnoLayout.setVisibility(View.GONE);
                statusLayout.setVisibility(View.GONE);
                customeridLayout.setVisibility(View.GONE);
                tvUserName.setText("Dear, "+member_name);
                tvMsg.setText("Thank you for choosing Nepalekart. Your Recharge/Bill is recharged with NPR "+amount_recharged_npr+" We have " +
                        "sent you an email on "+member_email+" with your payment details.");
                txt_message.setText(msg1);
                txt_operator.setText("Operator :");
                txt_operator_val.setText(operator);
                txt_1.setText("Your Customer ID :");
                txt_2.setText(customer_id);
                txt_3.setText("Amount (Deducted) INR :");
                txt_4.setText("\u20B9 " + amount_deducted_inr);
                txt_5.setText("Amount Recharged (NPR) :");
                txt_6.setText(amount_recharged_npr);
                txt_customerid.setText("Customer ID:");
                txt_customerid_val.setText(customer_id);
            }

        }
//        Clear Tv End

//        Clear Tv Package Start
        else if(str_Activity.equals("DishHomePackage")) {
            // The package row is the only optional row this branch doesn't hide, so its visibility
            // comes from the layout. The customer ID goes in the first generic pair, and the
            // dedicated customer-ID row is hidden.
            amount_deducted_inr = sharedPre.getString("amount_deducted_inr",null);
            amount_recharged_npr = sharedPre.getString("amount_recharged_npr",null);
            chip_id = sharedPre.getString("chip_id",null);
            customer_id = sharedPre.getString("customer_id",null);
            reserveInfo = sharedPre.getString("reserveInfo",null);
            package_name = sharedPre.getString("package_name",null);
            scnoLayout.setVisibility(View.GONE);
            statusLayout.setVisibility(View.GONE);
            customeridLayout.setVisibility(View.GONE);
            tvUserName.setText("Dear, "+member_name);
            tvMsg.setText("Thank you for choosing Nepalekart. Your Recharge/Bill is recharged with NPR "+amount_recharged_npr+" We have " +
                    "sent you an email on "+member_email+" with your payment details.");
            txt_message.setText(msg1);
            txt_operator.setText("Operator :");
            txt_package.setText("Package:");
            txt_package_name.setText(package_name);
            // A trailing space is added to the operator, so the stored value is shown followed by
            // a blank.
            txt_operator_val.setText(operator+" ");
            txt_1.setText("Customer ID :");
            txt_2.setText(customer_id);
            txt_3.setText("Amount (Deducted) INR :");
            txt_4.setText("\u20B9 "+amount_deducted_inr);
            txt_5.setText("Amount Recharged (NPR) :");
            txt_6.setText(amount_recharged_npr);
            txt_customerid.setText("Customer ID:");
            txt_customerid_val.setText(customer_id);
        }
//        Clear Tv Package End
        else if (str_Activity.equals("RechargeCard")) {
            // In this branch the first generic pair shows the recharge code read from
            // "recharge_code_number", not a phone number.
            your_number = sharedPre.getString("mobile_no", null);
            amount_deducted_inr = sharedPre.getString("amount_deducted_inr", null);
            amount_recharged_npr = sharedPre.getString("amount_recharged_npr", null);
            recharge_code_number = sharedPre.getString("recharge_code_number", null);
            packagelayout.setVisibility(View.GONE);
            scnoLayout.setVisibility(View.GONE);
            statusLayout.setVisibility(View.GONE);
            tvUserName.setText("Dear, "+member_name);
            tvMsg.setText("Thank you for choosing Nepalekart. Your Recharge/Bill is recharged with NPR "+amount_recharged_npr+" We have " +
                    "sent you an email on "+member_email+" with your payment details.");
            txt_message.setText(msg1);
            txt_1.setText("Your Voucher Code :");
            // The customer ID layout is not hidden in this branch, so it keeps its layout default.
            txt_2.setText(recharge_code_number);
            txt_3.setText("Amount (Deducted) INR :");
            txt_4.setText("\u20B9 " + amount_deducted_inr);
            txt_5.setText("Amount Recharged (NPR) :");
            txt_6.setText(amount_recharged_npr);
            txt_operator.setText("Operator :");
            // Five operator codes are matched and given display labels, most with a trailing
            // space. Any other non-null code gets the final fallback label.
            if(operator.equals("SmartCell")){
                txt_operator_val.setText("SmartCell ");

            }else if(operator.equals("DishHome")){
                txt_operator_val.setText("Dish Home ");

            }else if(operator.equals("Broadlink")){
                txt_operator_val.setText("Broadlink ");

            }else if(operator.equals("Broadtel")){
                txt_operator_val.setText("Broadtel ");

            }else if(operator.equals("NETTV")){
                txt_operator_val.setText("NET TV");

            }else{
                txt_operator_val.setText("NTC EPIN ");

            }
        }

//        Electricity Start
        else if (str_Activity.equals("Electricity")) {
            // This branch reads the service number and status along with the bill details, because
            // it fills those rows in addition to the customer-ID row.
            amount_deducted_inr = sharedPre.getString("amount_deducted_inr", null);
            amount_recharged_npr = sharedPre.getString("amount_recharged_npr", null);
            customer_id = sharedPre.getString("customer_id", null);
            scno = sharedPre.getString("scno", null);
            reserveInfo = sharedPre.getString("reserveInfo", null);
            status = sharedPre.getString("status", null);
            // In the Electricity branch, the status and service number layouts keep their layout
            // visibility, since this code does not set them. Those rows are filled from the "scno"
            // and "status" preferences.
            packagelayout.setVisibility(View.GONE);
            customeridLayout.setVisibility(View.VISIBLE);
            tvUserName.setText("Dear, "+member_name);
            tvMsg.setText("Thank you for choosing Nepalekart. Your Recharge/Bill is recharged with NPR "+amount_recharged_npr+" We have " +
                    "sent you an email on "+member_email+" with your payment details.");
            // The title is replaced only in this branch and the water branch. Here it is a fixed
            // text, while the water branch builds it from the operator.
            txt_title.setText("Nepal Electricity Bill");
            txt_message.setText(msg1);
            txt_operator.setText("Operator :");
            txt_operator_val.setText(operator);
            txt_1.setText("Billed in the Name of :");
            // reserveInfo is shown as the name the bill is issued to.
            txt_2.setText(reserveInfo);
            txt_customerid.setText("Customer ID:");
            txt_customerid_val.setText(customer_id);
            txt_scno.setText("Sc No :");
            txt_scno_val.setText(scno);
            txt_status.setText("Status :");
            txt_status_val.setText(status);
            txt_3.setText("Amount (Deducted) INR :");
            txt_4.setText("\u20B9 " + amount_deducted_inr);
            txt_5.setText("Amount Recharged (NPR) :");
            txt_6.setText(amount_recharged_npr);
        }
//        Electricity End

//        Water Start
        else if(str_Activity.equals("Water")){
            // The water branch hides the service-number row but still fills its views. It leaves
            // the status row at its layout visibility and fills it from "status".
            amount_deducted_inr = sharedPre.getString("amount_deducted_inr",null);
            amount_recharged_npr = sharedPre.getString("amount_recharged_npr",null);
            customer_id = sharedPre.getString("customer_id",null);
            scno = sharedPre.getString("scno",null);
            reserveInfo = sharedPre.getString("reserveInfo",null);
            status = sharedPre.getString("status",null);
            packagelayout.setVisibility(View.GONE);
            scnoLayout.setVisibility(View.GONE);
            customeridLayout.setVisibility(View.VISIBLE);
            tvUserName.setText("Dear, "+member_name);
            tvMsg.setText("Thank you for choosing Nepalekart. Your Recharge/Bill is recharged with NPR "+amount_recharged_npr+" We have " +
                    "sent you an email on "+member_email+" with your payment details.");
            // The title is built from the operator, so an operator stored as "City" gives the
            // title "City Bill".
            txt_title.setText(operator+" Bill");
            txt_message.setText(msg1);
            txt_operator.setText("Operator :");
            txt_operator_val.setText(operator);
            txt_1.setText("Billed in the Name of :");
            txt_2.setText(reserveInfo);
            txt_customerid.setText("Customer ID:");
            txt_customerid_val.setText(customer_id);
            txt_scno.setText("Sc No :");
            txt_scno_val.setText(scno);
            txt_status.setText("Status :");
            txt_status_val.setText(status);
            txt_3.setText("Amount (Deducted) INR :");
            txt_4.setText("\u20B9 " + amount_deducted_inr);
            txt_5.setText("Amount Recharged (NPR) :");
            txt_6.setText(amount_recharged_npr);
        }
//        Water End

//        Internet Start
        else if(str_Activity.equals("Internet")){
            // In the internet branch, the customer-ID row shows chip_id, not the "customer_id"
            // preference.
            your_number = sharedPre.getString("mobile_no",null);
            amount_deducted_inr = sharedPre.getString("amount_deducted_inr",null);
            amount_recharged_npr = sharedPre.getString("amount_recharged_npr",null);
            chip_id = sharedPre.getString("chip_id",null);
            reserveInfo = sharedPre.getString("reserveInfo",null);
            package_name = sharedPre.getString("package_name",null);
            scnoLayout.setVisibility(View.GONE);
            statusLayout.setVisibility(View.GONE);
            customeridLayout.setVisibility(View.VISIBLE);
            tvUserName.setText("Dear, "+member_name);
            tvMsg.setText("Thank you for choosing Nepalekart. Your Recharge/Bill is recharged with NPR "+amount_recharged_npr+" We have " +
                    "sent you an email on "+member_email+" with your payment details.");
            txt_message.setText(msg1);
            txt_operator.setText("Operator :");
            // The first-matched operator shows the phone number in the first pair. Every other
            // operator shows the billed-in name from reserveInfo instead.
            if(operator.equals("Subisu")){
                txt_1.setText("Your Number :");
                txt_2.setText(your_number);
                txt_operator_val.setText("Subisu Internet Bill");
            }else{
                txt_1.setText("Billed in the Name of :");
                txt_2.setText(reserveInfo);
                // In the else path, only this operator gets an explicit operator label at this
                // step.
                if(operator.equals("WorldLink"))
                    txt_operator_val.setText("WorldLink Internet Bill");
            }
            // This check runs after the Subisu/WorldLink choice above, so for Vianet it sets the
            // package row and overrides the operator label. Only Vianet has a package row.
            if(operator.equals("Vianet")){
                txt_package.setText("Package:");
                txt_package_name.setText(package_name);
                txt_operator_val.setText("Vianet Internet Bill");
            }else{
                // Every operator except the one checked above has its package row hidden.
                packagelayout.setVisibility(View.GONE);
            }
            txt_customerid.setText("Customer ID:");
            // chip_id fills the customer-ID value, matching the chip_id read at the top of this
            // branch.
            txt_customerid_val.setText(chip_id);
            txt_3.setText("Amount (Deducted) INR :");
            txt_4.setText("\u20B9 "+amount_deducted_inr);
            txt_5.setText("Amount Recharged (NPR) :");
            txt_6.setText(amount_recharged_npr);
        }
//        Internet End

//        Internet package Start
        else if(str_Activity.equals("InternetPackage")){
            // For internet packages, chip_id is shown as the customer ID in the first generic
            // pair. The dedicated customer-ID row is hidden, so its value isn't visible.
            your_number = sharedPre.getString("mobile_no",null);
            amount_deducted_inr = sharedPre.getString("amount_deducted_inr",null);
            amount_recharged_npr = sharedPre.getString("amount_recharged_npr",null);
            chip_id = sharedPre.getString("chip_id",null);
            reserveInfo = sharedPre.getString("reserveInfo",null);
            package_name = sharedPre.getString("package_name",null);
            scnoLayout.setVisibility(View.GONE);
            statusLayout.setVisibility(View.GONE);
            customeridLayout.setVisibility(View.GONE);
            tvUserName.setText("Dear, "+member_name);
            tvMsg.setText("Thank you for choosing Nepalekart. Your Recharge/Bill is recharged with NPR "+amount_recharged_npr+" We have " +
                    "sent you an email on "+member_email+" with your payment details.");
            txt_message.setText(msg1);
            txt_operator.setText("Operator :");
            txt_package.setText("Package:");
            txt_package_name.setText(package_name);
            // As in the TV package branch, a trailing space is appended to the operator text.
            txt_operator_val.setText(operator+" ");
            txt_1.setText("Customer ID :");
            txt_2.setText(chip_id);
            txt_3.setText("Amount (Deducted) INR :");
            txt_4.setText("\u20B9 "+amount_deducted_inr);
            txt_5.setText("Amount Recharged (NPR) :");
            txt_6.setText(amount_recharged_npr);
            txt_customerid.setText("Customer ID:");
            txt_customerid_val.setText(customer_id);
        }
//        Internet Package End

        else {
            // The fallback covers any "activity" value not matched above. It shows the same layout
            // as mobile recharge but keeps the NPR amount without a prefix.
            your_number = sharedPre.getString("mobile_no", null);
            amount_deducted_inr = sharedPre.getString("amount_deducted_inr", null);
            amount_recharged_npr = sharedPre.getString("amount_recharged_npr", null);
            packagelayout.setVisibility(View.GONE);
            scnoLayout.setVisibility(View.GONE);
            statusLayout.setVisibility(View.GONE);
            customeridLayout.setVisibility(View.GONE);
            txt_message.setText(msg1);
            txt_1.setText("Your Number :");
            txt_2.setText(your_number);
            txt_3.setText("Amount (Deducted) INR :");
            txt_4.setText("\u20B9 " + amount_deducted_inr);
            txt_5.setText("Amount Recharged (NPR) :");
            txt_6.setText(amount_recharged_npr);
            txt_operator.setText("Operator :");
            // This label is always overwritten by the if/else chain below, whose last case writes
            // the same operator value.
            txt_operator_val.setText(operator);
            tvUserName.setText("Dear, "+member_name);
            tvMsg.setText("Thank you for choosing Nepalekart. Your Recharge/Bill is recharged with NPR "+amount_recharged_npr+" We have " +
                    "sent you an email on "+member_email+" with your payment details.");
            // Three operator codes are expanded into longer labels, for example "PSTN" becomes
            // "PSTN(Landline)". Any other code is shown unchanged.
            if(operator.equals("PSTN")){
                txt_operator_val.setText("PSTN(Landline)");
            }else if(operator.equals("ADSLU")){
                txt_operator_val.setText("ADSLU(Unlimited Volume)");
            }else if (operator.equals("ADSLV")){
                txt_operator_val.setText("ADSLV(Limited Volume)");
            }else{
                txt_operator_val.setText(operator);
            }

        }
    }
    
    /**
     * The inherited back handling runs first. Then NavigationActivity opens and this screen
     * finishes, matching the toolbar and main-button handlers.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this,NavigationActivity.class);
        startActivity(intent);
        finish();
    }
}
