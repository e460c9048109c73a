/*
 * Reads the bill details that another screen stored in the "MyPref" preferences and chooses from
 * the flow name which id to show. On creation it also reports the device IP and current time to
 * the server. The amountpaid field is the shared state: it starts as the stored debit_amount, an
 * applied coupon replaces it with the server's amount, and removing the coupon resets it. Every
 * coupon call sends the form built from the token, the flow and the original debit amount. The pay
 * button writes amountpaid back to "MyPref" before PaymentActivity starts.
 */
package com.landania.nepalekart.View;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.landania.nepalekart.Adapter.AdapterBillHistory;
import com.landania.nepalekart.Adapter.AdapterCoupons;
import com.landania.nepalekart.Model.CheckpaymentActivityModel;
import com.landania.nepalekart.Model.ElectricityActivityModel;
import com.landania.nepalekart.Model.SessionManager;
import com.landania.nepalekart.R;
import com.landania.nepalekart.ViewModel.CheckpaymentActivityViewModel;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Confirm a bill or recharge: shows what the bill screen saved in "MyPref" (extra "activity"
 * names the flow), lets the user pick, apply and remove a coupon, then saves the amount to pay as
 * "amountpaid" and opens PaymentActivity with the activity, ip and last_activity extras.
 */
public class CheckpaymentElectricityActivity extends CommonActivity {
    TextView txt_amount, txt_coupon;
    /**
     * debit_amount is the bill's total before any coupon and is not changed after onCreate;
     * amountpaid is what will be paid.
     */
    String str_Activity, token, ip, last_activity, debit_amount, amountpaid;
    CheckpaymentActivityViewModel checkpaymentActivityViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkpayment);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Confirm Payment");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        sessionManager = new SessionManager(getApplication());
        token = sessionManager.getUserDetails().get("token");
        str_Activity = getIntent().getStringExtra("activity");
        SharedPreferences prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        // The editor is kept in the shared base field so the pay button can write amountpaid
        // later.
        editor = prefs.edit();
        // Falls back to "0" when the bill screen stored no amount.
        debit_amount = prefs.getString("debit_amount", "0");
        amountpaid = debit_amount;

        // The flows that take a mobile number show it; the others the id their bill screen wrote.
        String operator = prefs.getString("operator", "");
        // Example: a flow starting with "Internet" shows chip_id and an electricity flow shows
        // customer_id, unless the test below switches to mobile_no.
        String numberKey = str_Activity.startsWith("Internet") ? "chip_id" : "customer_id";
        // This test runs after the first choice and overrides it; the ClearTv and Subisu operators
        // show the mobile number whatever the flow.
        if (str_Activity.startsWith("MobileRecharge") || "Landline".equals(str_Activity)
                || "RechargeCard".equals(str_Activity) || "ClearTv".equals(operator) || "Subisu".equals(operator)) {
            numberKey = "mobile_no";
        }
        ((TextView) findViewById(R.id.txt_operator_val)).setText(operator);
        ((TextView) findViewById(R.id.txt_mobileno)).setText(prefs.getString(numberKey, ""));
        ((TextView) findViewById(R.id.txt_2)).setText("NPR " + prefs.getString("NPR", ""));
        ((TextView) findViewById(R.id.txt_4)).setText("\u20B9 " + prefs.getString("amount_inr", ""));
        ((TextView) findViewById(R.id.txt_6)).setText("\u20B9 " + prefs.getString("processing_fee", ""));
        txt_amount = findViewById(R.id.txt_amount);
        txt_amount.setText("\u20B9 " + amountpaid);
        txt_coupon = findViewById(R.id.tvCouponCode);
        // Only the electricity flow lists past bills, and only when the bill screen stored them as
        // JSON under "history"; the TypeToken gives Gson the element type, which a plain List
        // class would not carry.
        if ("Electricity".equals(str_Activity) && prefs.getString("history", null) != null) {
            List<ElectricityActivityModel.CheckPayment.DataDetails.HistoryDetails> history = new Gson().fromJson(
                    prefs.getString("history", null),
                    new TypeToken<List<ElectricityActivityModel.CheckPayment.DataDetails.HistoryDetails>>() { }.getType());
            RecyclerView list = findViewById(R.id.list);
            list.setLayoutManager(new LinearLayoutManager(this));
            list.setAdapter(new AdapterBillHistory(this, history));
        }

        checkpaymentActivityViewModel = new ViewModelProvider(this).get(CheckpaymentActivityViewModel.class);
        ip = getIpAddress();
        // A fixed pattern with Locale.US keeps the digits ASCII whatever the device language.
        last_activity = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        // The same ip and last_activity values are passed again as extras to PaymentActivity.
        checkpaymentActivityViewModel.initUpdateIP(form("ipaddress", ip));
        checkpaymentActivityViewModel.initUpdateActivity(form("last_activity", last_activity));

        findViewById(R.id.btn_coupons).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCoupons();
            }
        });
        findViewById(R.id.btn_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyCoupon();
            }
        });
        findViewById(R.id.btn_remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeCoupon();
            }
        });
        findViewById(R.id.btn_paynow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit writes before returning, so the value is stored before PaymentActivity
                // starts.
                editor.putString("amountpaid", amountpaid);
                editor.commit();
                Intent intent = new Intent(CheckpaymentElectricityActivity.this, PaymentActivity.class);
                intent.putExtra("activity", str_Activity);
                intent.putExtra("ip", ip);
                intent.putExtra("last_activity", last_activity);
                startActivity(intent);
            }
        });
    }

    /** The token, the flow, the bill's total and one more field, as the coupon calls send them. */
    private Map<String, String> form(String key, String value) {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("service", str_Activity);
        map.put("amount", debit_amount);
        // The extra key is put last, so a key equal to one of the three above replaces it;
        // getCoupons passes "service" again with the same flow value.
        map.put(key, value);
        return map;
    }

    private void getCoupons() {
        checkpaymentActivityViewModel.initGetCouponCode(form("service", str_Activity));
        checkpaymentActivityViewModel.getGetCouponCodeData().observe(this, new Observer<CheckpaymentActivityModel.GetCouponCode>() {
            @Override
            public void onChanged(CheckpaymentActivityModel.GetCouponCode coupons) {
                // Any error other than the exact "false" shows the message, and no dialog opens.
                if (!"false".equals(coupons.getError())) {
                    showError(coupons.getMessage());
                    return;
                }
                Dialog dialog = new Dialog(CheckpaymentElectricityActivity.this);
                RecyclerView list = new RecyclerView(CheckpaymentElectricityActivity.this);
                list.setLayoutManager(new LinearLayoutManager(CheckpaymentElectricityActivity.this));
                // The adapter receives txt_coupon, the view applyCoupon later reads the coupon
                // name from, and the dialog.
                list.setAdapter(new AdapterCoupons(CheckpaymentElectricityActivity.this, coupons.getData(), txt_coupon, dialog));
                dialog.setTitle("Coupons");
                dialog.setContentView(list);
                dialog.show();
            }
        });
    }

    private void applyCoupon() {
        // An empty coupon field is rejected on the device without a server call.
        if (txt_coupon.getText().length() == 0) {
            showError("Please choose a coupon");
            return;
        }
        checkpaymentActivityViewModel.initApplyCouponCode(form("coupon_name", txt_coupon.getText().toString()));
        checkpaymentActivityViewModel.getApplyCouponCodeData().observe(this, new Observer<CheckpaymentActivityModel.ApplyCouponCode>() {
            @Override
            public void onChanged(CheckpaymentActivityModel.ApplyCouponCode applied) {
                if ("false".equals(applied.getError())) {
                    // The server's amount replaces amountpaid, while debit_amount keeps the
                    // original for a later removal and for the amount sent in each form.
                    amountpaid = applied.getAmount();
                    txt_amount.setText("\u20B9 " + amountpaid);
                    MDToast.makeText(CheckpaymentElectricityActivity.this, applied.getMessage(), MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS).show();
                } else {
                    showError(applied.getMessage());
                }
            }
        });
    }

    private void removeCoupon() {
        checkpaymentActivityViewModel.initRemoveCouponCode(form("coupon_name", txt_coupon.getText().toString()));
        checkpaymentActivityViewModel.getRemoveCouponCodeData().observe(this, new Observer<CheckpaymentActivityModel.RemoveCouponCode>() {
            @Override
            public void onChanged(CheckpaymentActivityModel.RemoveCouponCode removed) {
                if ("false".equals(removed.getError())) {
                    // Back to the original total, and the coupon field is cleared so the next
                    // apply needs a new choice.
                    amountpaid = debit_amount;
                    txt_amount.setText("\u20B9 " + amountpaid);
                    txt_coupon.setText("");
                    MDToast.makeText(CheckpaymentElectricityActivity.this, removed.getMessage(), MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS).show();
                } else {
                    showError(removed.getMessage());
                }
            }
        });
    }
}
