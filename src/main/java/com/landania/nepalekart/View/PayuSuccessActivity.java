/*
 * Shows the receipt after a PayU payment. onCreate copies the signed-in user's details out of
 * SessionManager, then takes the service type and a message from the launching intent. It reads
 * the transaction figures from the MyPref shared preferences, which must already hold them when
 * this screen opens. One if-else chain keyed on the service type chooses which preference keys to
 * read, what the six generic text rows mean, and which optional rows (package, service number,
 * status, customer id) stay visible. Every exit path starts NavigationActivity and finishes this
 * activity: the toolbar arrow, the main button and the back key.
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
 * All of the work happens once in onCreate. Every field is filled there, and nothing later in the
 * activity changes what the screen shows.
 */
public class PayuSuccessActivity extends CommonActivity {

    /**
     * Copied from the session map in onCreate. member_id is only a second reference to the same id
     * string as user_id, not a separate lookup.
     */
    String user_id = null, member_email = null, member_name = null, member_contact = null, member_id, token;
    String profilepic, dob, gender, address, current_address;
    SharedPreferences.Editor editor;
    String msg;
    String companycode;


    /**
     * txt_1 to txt_6 form three label/value pairs that every branch reuses with its own meaning.
     * Depending on the service, the first pair holds a phone number, a customer id, a voucher code
     * or the billed name.
     */
    TextView txt_title,txt_message, txt_1, txt_2, txt_3, txt_4, txt_5, txt_6, txt_operator, txt_operator_val, txt_package;
    TextView txt_package_name, txt_customerid, txt_customerid_val, txt_scno, txt_scno_val, txt_status_val, txt_status;
    TextView tvUserName,tvMsg;
    /**
     * These optional row containers start as the layout defines them. Each branch hides the rows
     * it has no data for, and a few branches force the customer-id row visible.
     */
    LinearLayout scnoLayout, packagelayout, mainLayout, statusLayout, customeridLayout;
    ProgressDialog pdialog;
    Intent intent;
    Button btn_main;

    /**
     * Receipt fields filled from preferences by the branch that runs. A branch reads only the keys
     * it needs, so the other fields stay null for the life of the activity.
     */
    String str_Activity, scno, reserveInfo, amount_inr, NPR, bill_generated, amt1;
    String your_number, amount_deducted_inr, amount_recharged_npr, operator;
    String recharge_code_number, processing_fee, pg_charges;
    String chip_id, customer_id, package_name, status;
    String servicecode, ofccode, debit_amount;
    String mobile_no;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payu_success);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("PayU");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        // The up arrow behaves exactly like the main button. Because it finishes this activity
        // after opening NavigationActivity, pressing back from there does not return to the
        // receipt.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PayuSuccessActivity.this, NavigationActivity.class);
                startActivity(intent);
                finish();
            }
        });
        // getUserDetails returns a map keyed by strings such as "id", "email" and "name". A key
        // the session lacks gives null, and the greeting and thank-you text below would then print
        // the word null in its place.
        sessionManager = new SessionManager(this.getApplication());
        HashMap<String, String> user = sessionManager.getUserDetails();
        user_id = user.get("id");
        // get email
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

        btn_main = findViewById(R.id.btn_main);
        btn_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PayuSuccessActivity.this, NavigationActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // The "message" extra is shown unchanged in txt_message by every branch. The "activity"
        // extra selects which receipt layout is built.
        intent = getIntent();
        // The launcher must supply this extra, because the chain below calls equals on it directly
        // with no null check.
        str_Activity = intent.getStringExtra("activity");
        msg = intent.getStringExtra("message");

        // The editor is created here but never committed on this
        // screen, so the stored receipt values stay as the previous screen left them.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();
        scnoLayout = findViewById(R.id.ll_scno);
        packagelayout = findViewById(R.id.ll_package);
        statusLayout = findViewById(R.id.ll_status);
        customeridLayout = findViewById(R.id.ll_customer_id);
        txt_customerid = findViewById(R.id.txt_customerid);
        txt_customerid_val = findViewById(R.id.txt_customerid_val);
        txt_status = findViewById(R.id.txt_status);
        txt_status_val = findViewById(R.id.txt_status_val);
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
        txt_scno = findViewById(R.id.txt_scno);
        txt_scno_val = findViewById(R.id.txt_scno_val);
        tvUserName = findViewById(R.id.tvUserName);
        tvMsg = findViewById(R.id.tvMsg);



        // The operator has to be read before the chain because the DishHome branch tests it before
        // that branch re-reads the same key. For example, activity "DishHome" with a stored
        // operator of "ClearTv" takes the customer-id variant of that branch.
        operator = pref.getString("operator", null);



        // These are exact, case-sensitive string matches against eight service names. Any other
        // value, including a different capitalisation of one of these names, falls through to the
        // final else.
        if (str_Activity.equals("MobileRecharge")) {
            your_number = pref.getString("mobile_no", null);
            amount_deducted_inr = pref.getString("amount_deducted_inr", null);
            amount_recharged_npr = pref.getString("amount_recharged_npr", null);
            operator = pref.getString("operator", null);



            txt_message.setText(msg);
            txt_1.setText("Your Number :");
            txt_2.setText(your_number);
            txt_3.setText("Amount (Deducted) INR :");
            // The deducted amount is the stored string with a rupee sign in front, so a stored
            // "1000" shows as "₹ 1000". A missing key would show as "₹ null".
            txt_4.setText("₹ " + amount_deducted_inr);
            txt_5.setText("Amount Recharged (NPR) :");
            // Only this branch puts "NPR " before the recharged amount. A stored "500" shows as
            // "NPR 500" here but as plain "500" in every other branch.
            txt_6.setText("NPR " + amount_recharged_npr);
            txt_operator.setText("Operator :");
            txt_operator_val.setText(operator);

            tvUserName.setText("Dear, " + member_name);
            // Every branch builds this thank-you sentence the same way, splicing in the recharged
            // NPR amount and the member's email from the session.
            tvMsg.setText("Thank you for choosing Nepalekart. Your Recharge/Bill is recharged with NPR " + amount_recharged_npr + " We have sent you an email on " + member_email + " with your payment details.");


            // A mobile recharge needs only the number, the two amounts and the operator, so all
            // four optional rows are hidden.
            packagelayout.setVisibility(View.GONE);
            scnoLayout.setVisibility(View.GONE);
            statusLayout.setVisibility(View.GONE);
            customeridLayout.setVisibility(View.GONE);

        } else if (str_Activity.equals("DishHome")) {

            // The two DishHome variants differ only in layout. ClearTv puts the phone number in
            // the first row and shows the separate customer-id row. Every other operator puts the
            // customer id in the first row and hides that separate row.
            if (operator.equals("ClearTv")) {
                your_number = pref.getString("mobile_no", null);
                customer_id = pref.getString("customer_id", null);
                amount_deducted_inr = pref.getString("amount_deducted_inr", null);
                amount_recharged_npr = pref.getString("amount_recharged_npr", null);
                operator = pref.getString("operator", null);

                packagelayout.setVisibility(View.GONE);
                scnoLayout.setVisibility(View.GONE);
                statusLayout.setVisibility(View.GONE);
                customeridLayout.setVisibility(View.VISIBLE);

                tvUserName.setText("Dear, " + member_name);
                tvMsg.setText("Thank you for choosing Nepalekart. Your Recharge/Bill is recharged with NPR " + amount_recharged_npr + " We have sent you an email on " + member_email + " with your payment details.");

                txt_customerid.setText("Customer ID:");
                txt_customerid_val.setText(customer_id);
                txt_message.setText(msg);
                txt_operator.setText("Operator :");
                txt_operator_val.setText(operator);
                txt_1.setText("Your Number :");
                txt_2.setText(your_number);
                txt_3.setText("Amount (Deducted) INR :");
                txt_4.setText("₹ " + amount_deducted_inr);
                txt_5.setText("Amount Recharged (NPR) :");
                // In this branch the recharged amount is written without any currency prefix.
                txt_6.setText(amount_recharged_npr);

            } else {

                your_number = pref.getString("mobile_no", null);
                customer_id = pref.getString("customer_id", null);
                amount_deducted_inr = pref.getString("amount_deducted_inr", null);
                amount_recharged_npr = pref.getString("amount_recharged_npr", null);
                operator = pref.getString("operator", null);

                packagelayout.setVisibility(View.GONE);
                scnoLayout.setVisibility(View.GONE);
                statusLayout.setVisibility(View.GONE);
                customeridLayout.setVisibility(View.GONE);

                tvUserName.setText("Dear, " + member_name);
                tvMsg.setText("Thank you for choosing Nepalekart. Your Recharge/Bill is recharged with NPR " + amount_recharged_npr + " We have sent you an email on " + member_email + " with your payment details.");
                txt_message.setText(msg);
                txt_operator.setText("Operator :");
                txt_operator_val.setText(operator);
                // For non-ClearTv DishHome the customer id takes the place of the phone number in
                // the first row.
                txt_1.setText("Your Customer ID :");
                txt_2.setText(customer_id);
                txt_3.setText("Amount (Deducted) INR :");
                txt_4.setText("₹ " + amount_deducted_inr);
                txt_5.setText("Amount Recharged (NPR) :");
                txt_6.setText(amount_recharged_npr);

                // The customer-id row was set to GONE above, so filling it here only sets its text
                // and has no effect on what is displayed.
                txt_customerid.setText("Customer ID:");
                txt_customerid_val.setText(customer_id);

            }

        } else if (str_Activity.equals("DishHomePackage")) {
            // chip_id and reserveInfo are read here but never displayed. Only three optional rows
            // are hidden, so the package row stays visible and shows package_name.
            amount_deducted_inr = pref.getString("amount_deducted_inr", null);
            amount_recharged_npr = pref.getString("amount_recharged_npr", null);
            chip_id = pref.getString("chip_id", null);
            customer_id = pref.getString("customer_id", null);
            reserveInfo = pref.getString("reserveInfo", null);
            package_name = pref.getString("package_name", null);
            operator = pref.getString("operator", null);

            scnoLayout.setVisibility(View.GONE);
            statusLayout.setVisibility(View.GONE);
            customeridLayout.setVisibility(View.GONE);

            tvUserName.setText("Dear, " + member_name);
            tvMsg.setText("Thank you for choosing Nepalekart. Your Recharge/Bill is recharged with NPR " + amount_recharged_npr + " We have sent you an email on " + member_email + " with your payment details.");

            txt_message.setText(msg);
            txt_operator.setText("Operator :");
            txt_package.setText("Package:");
            txt_package_name.setText(package_name);
            // A trailing space is added to the operator name, so a missing operator key shows as
            // "null ".
            txt_operator_val.setText(operator+" ");

            txt_1.setText("Customer ID :");
            txt_2.setText(customer_id);
            txt_3.setText("Amount (Deducted) INR :");
            txt_4.setText("₹ " + amount_deducted_inr);
            txt_5.setText("Amount Recharged (NPR) :");
            txt_6.setText(amount_recharged_npr);

            txt_customerid.setText("Customer ID:");
            txt_customerid_val.setText(customer_id);

        } else if (str_Activity.equals("RechargeCard")) {
            your_number = pref.getString("mobile_no", null);
            amount_deducted_inr = pref.getString("amount_deducted_inr", null);
            amount_recharged_npr = pref.getString("amount_recharged_npr", null);
            // The voucher code is stored under its own key, recharge_code_number, and takes the
            // first row in place of a phone number.
            recharge_code_number = pref.getString("recharge_code_number", null);
            operator = pref.getString("operator", null);

            // The customer-id layout is left untouched in this branch.
            packagelayout.setVisibility(View.GONE);
            scnoLayout.setVisibility(View.GONE);
            statusLayout.setVisibility(View.GONE);

            tvUserName.setText("Dear, " + member_name);
            tvMsg.setText("Thank you for choosing Nepalekart. Your Recharge/Bill is recharged with NPR " + amount_recharged_npr + " We have sent you an email on " + member_email + " with your payment details.");

            txt_message.setText(msg);
            txt_1.setText("Your Voucher Code :");
            txt_2.setText(recharge_code_number);
            txt_3.setText("Amount (Deducted) INR :");
            txt_4.setText("₹ " + amount_deducted_inr);
            txt_5.setText("Amount Recharged (NPR) :");
            txt_6.setText(amount_recharged_npr);
            txt_operator.setText("Operator :");

            // Turns the operator key into a display label. For example, "Broadtel" becomes
            // "Broadtel Success" and "NETTV" becomes "NET TV". Any string not listed here gets the
            // final label.
            if (operator.equals("SmartCell")) {
                txt_operator_val.setText("SmartCell Success");
            } else if (operator.equals("DishHome")) {
                txt_operator_val.setText("Dish Home Success");
            } else if (operator.equals("Broadlink")) {
                txt_operator_val.setText("Broadlink Success");
            } else if (operator.equals("Broadtel")) {
                txt_operator_val.setText("Broadtel Success");
            } else if (operator.equals("NETTV")) {
                txt_operator_val.setText("NET TV");
            } else {
                txt_operator_val.setText("NTC EPIN Success");
            }

        } else if (str_Activity.equals("Electricity")) {
            amount_deducted_inr = pref.getString("amount_deducted_inr", null);
            amount_recharged_npr = pref.getString("amount_recharged_npr", null);
            customer_id = pref.getString("customer_id", null);
            scno = pref.getString("scno", null);
            reserveInfo = pref.getString("reserveInfo", null);
            status = pref.getString("status", null);
            operator = pref.getString("operator", null);

            packagelayout.setVisibility(View.GONE);
            // Electricity hides only the package row, so the service-number and status rows keep
            // their layout visibility. The customer-id row is forced visible.
            customeridLayout.setVisibility(View.VISIBLE);

            tvUserName.setText("Dear, " + member_name);
            tvMsg.setText("Thank you for choosing Nepalekart. Your Recharge/Bill is recharged with NPR " + amount_recharged_npr + " We have sent you an email on " + member_email + " with your payment details.");

            // The title is fixed here, unlike the Water branch, which builds its title from the
            // operator name.
            txt_title.setText("Nepal Electricity Bill");
            txt_message.setText(msg);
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
            txt_4.setText("₹ " + amount_deducted_inr);
            txt_5.setText("Amount Recharged (NPR) :");
            txt_6.setText(amount_recharged_npr);

        } else if (str_Activity.equals("Water")) {
            amount_deducted_inr = pref.getString("amount_deducted_inr", null);
            amount_recharged_npr = pref.getString("amount_recharged_npr", null);
            customer_id = pref.getString("customer_id", null);
            scno = pref.getString("scno", null);
            reserveInfo = pref.getString("reserveInfo", null);
            status = pref.getString("status", null);
            operator = pref.getString("operator", null);


            packagelayout.setVisibility(View.GONE);
            scnoLayout.setVisibility(View.GONE);
            // Water is laid out like Electricity but also hides the service-number row. scno is
            // still read and written to that hidden row below.
            customeridLayout.setVisibility(View.VISIBLE);

            tvUserName.setText("Dear, " + member_name);
            tvMsg.setText("Thank you for choosing Nepalekart. Your Recharge/Bill is recharged with NPR " + amount_recharged_npr + " We have sent you an email on " + member_email + " with your payment details.");


            // The title is built from the stored operator, so an operator string "X" gives the
            // title "X Bill".
            txt_title.setText(operator + " Bill");
            txt_message.setText(msg);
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
            txt_4.setText("₹ " + amount_deducted_inr);
            txt_5.setText("Amount Recharged (NPR) :");
            txt_6.setText(amount_recharged_npr);

        } else if (str_Activity.equals("Internet")) {
            your_number = pref.getString("mobile_no", null);
            amount_deducted_inr = pref.getString("amount_deducted_inr", null);
            amount_recharged_npr = pref.getString("amount_recharged_npr", null);
            chip_id = pref.getString("chip_id", null);
            reserveInfo = pref.getString("reserveInfo", null);
            package_name = pref.getString("package_name", null);
            operator = pref.getString("operator", null);

            scnoLayout.setVisibility(View.GONE);
            statusLayout.setVisibility(View.GONE);
            // The customer-id row is made visible, but in this branch it is filled with chip_id,
            // not customer_id.
            customeridLayout.setVisibility(View.VISIBLE);

            tvUserName.setText("Dear, " + member_name);
            tvMsg.setText("Thank you for choosing Nepalekart. Your Recharge/Bill is recharged with NPR " + amount_recharged_npr + " We have sent you an email on " + member_email + " with your payment details.");


            txt_message.setText(msg);
            txt_operator.setText("Operator :");
            // Subisu receipts show the phone number in the first row. Every other internet
            // operator shows the billed name there instead.
            if (operator.equals("Subisu")) {
                txt_1.setText("Your Number :");
                txt_2.setText(your_number);
                txt_operator_val.setText("Subisu Internet Bill");
            } else {
                txt_1.setText("Billed in the Name of :");
                txt_2.setText(reserveInfo);
                // For Vianet this inner check fails, so the first row shows the billed name and
                // the operator label is set by the Vianet check that follows. An operator other
                // than Subisu, WorldLink or Vianet gets no operator label text in this branch.
                if (operator.equals("WorldLink")) {
                    txt_operator_val.setText("WorldLink Internet Bill");
                }
            }

            // This check is a separate if, not part of the chain above, so it runs after the
            // Subisu/else block. Only Vianet has a package row.
            if (operator.equals("Vianet")) {
                txt_package.setText("Package:");
                txt_package_name.setText(package_name);
                txt_operator_val.setText("Vianet Internet Bill");
            } else {
                // Every operator except Vianet has its package row hidden, even when package_name
                // was found in preferences.
                packagelayout.setVisibility(View.GONE);
            }

            txt_customerid.setText("Customer ID:");
            // The row labelled "Customer ID:" shows chip_id, which is the only id this branch
            // reads.
            txt_customerid_val.setText(chip_id);
            txt_3.setText("Amount (Deducted) INR :");
            txt_4.setText("₹ " + amount_deducted_inr);
            txt_5.setText("Amount Recharged (NPR) :");
            txt_6.setText(amount_recharged_npr);

        } else if (str_Activity.equals("InternetPackage")) {
            // mobile_no and reserveInfo are read but not shown in this branch. The customer id
            // shown to the user comes from chip_id.
            your_number = pref.getString("mobile_no", null);
            amount_deducted_inr = pref.getString("amount_deducted_inr", null);
            amount_recharged_npr = pref.getString("amount_recharged_npr", null);
            chip_id = pref.getString("chip_id", null);
            reserveInfo = pref.getString("reserveInfo", null);
            package_name = pref.getString("package_name", null);
            operator = pref.getString("operator", null);

            scnoLayout.setVisibility(View.GONE);
            statusLayout.setVisibility(View.GONE);
            // The customer-id row is hidden here, and customer_id is not read from preferences in
            // this branch, so the text set into that row below has no visible effect.
            customeridLayout.setVisibility(View.GONE);

            tvUserName.setText("Dear, " + member_name);
            tvMsg.setText("Thank you for choosing Nepalekart. Your Recharge/Bill is recharged with NPR " + amount_recharged_npr + " We have sent you an email on " + member_email + " with your payment details.");

            txt_message.setText(msg);
            txt_operator.setText("Operator :");
            txt_package.setText("Package:");
            txt_package_name.setText(package_name);
            txt_operator_val.setText(operator+" ");

            txt_1.setText("Customer ID :");
            // chip_id fills the first row under the "Customer ID :" label.
            txt_2.setText(chip_id);
            txt_3.setText("Amount (Deducted) INR :");
            txt_4.setText("₹ " + amount_deducted_inr   );
            txt_5.setText("Amount Recharged (NPR) :");
            txt_6.setText(amount_recharged_npr);

            txt_customerid.setText("Customer ID:");
            txt_customerid_val.setText(customer_id);

        } else {
            // This fallback handles every service name the chain above does not match. It reads
            // the same four keys as the mobile-recharge branch but shows the recharged amount with
            // no "NPR " prefix.
            your_number = pref.getString("mobile_no", null);
            amount_deducted_inr = pref.getString("amount_deducted_inr", null);
            amount_recharged_npr = pref.getString("amount_recharged_npr", null);
            operator = pref.getString("operator", null);

            packagelayout.setVisibility(View.GONE);
            scnoLayout.setVisibility(View.GONE);
            statusLayout.setVisibility(View.GONE);
            customeridLayout.setVisibility(View.GONE);


            txt_message.setText(msg);
            txt_1.setText("Your Number :");
            txt_2.setText(your_number);
            txt_3.setText("Amount (Deducted) INR :");
            txt_4.setText("₹ " + amount_deducted_inr );
            txt_5.setText("Amount Recharged (NPR) :");
            txt_6.setText(amount_recharged_npr);
            txt_operator.setText("Operator :");
            txt_operator_val.setText(operator);

            tvUserName.setText("Dear, " + member_name);
            tvMsg.setText("Thank you for choosing Nepalekart. Your Recharge/Bill is recharged with NPR " + amount_recharged_npr + " We have sent you an email on " + member_email + " with your payment details.");


            // Only three operator codes get an expanded label. For example, "ADSLV" becomes
            // "ADSLV(Limited Volume)". Every other operator falls to the final else, which writes
            // the same raw value already set a few lines up.
            if(operator.equals("PSTN")){
                txt_operator_val.setText("PSTN(Landline)");
            }else if(operator.equals("ADSLU")){
                txt_operator_val.setText("ADSLU(Unlimited Volume)");
            }else if(operator.equals("ADSLV")){
                txt_operator_val.setText("ADSLV(Limited Volume)");
            }else {
                txt_operator_val.setText(operator);
            }
        }
    }


    /**
     * Back does the default handling first and then opens NavigationActivity. As with the other
     * two exits, back therefore always lands on the navigation screen rather than on whatever
     * screen came before this one.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, NavigationActivity.class));
        finish();
    }

}
