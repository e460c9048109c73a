/*
 * Takes an amount from the user and asks the server, through the view model, for a gateway order
 * token. It starts the checkout screen with that token and the session's contact details. On
 * return it runs two server calls in a chain: a payment check, then the wallet credit only if the
 * check reports no error. The order id made at the pay click is shared state, used by the
 * checkout, the check and the credit, so each new click replaces it. Success returns to the
 * navigation screen and closes this one, and errors go through showError.
 */
package com.landania.nepalekart.View;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.dorlera.cashfreesdk.ui.web_checkout.CFPaymentActivity;
import com.google.gson.Gson;
import com.landania.nepalekart.Model.PaymentActivityModel;
import com.landania.nepalekart.Model.SessionManager;
import com.landania.nepalekart.NavigationActivity;
import com.landania.nepalekart.R;
import com.landania.nepalekart.ViewModel.PaymentActivityViewModel;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.util.HashMap;
import java.util.Map;

/**
 * Add money to the wallet: the user enters an amount and pays it in the web checkout; then the
 * backend checks the payment with the gateway and credits the wallet.
 */
public class AddMoneyActivity extends CommonActivity {
    /**
     * Request code that onActivityResult matches to know the result came from the checkout screen
     * started in openCheckout.
     */
    private static final int CHECKOUT = 1;
    /**
     * Sent both as the x-client-id header of the token request and as the appId extra of the
     * checkout, so the two always carry the same value.
     */
    private static final String APP_ID = "nepalekart-wallet";

    EditText editText_amount;
    ProgressDialog pdialog;
    PaymentActivityViewModel paymentActivityViewModel;
    HashMap<String, String> user;
    /**
     * Set only by getOrderToken, so it stays null until the first valid pay click;
     * onActivityResult checks it before asking the server.
     */
    String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_money);
        sessionManager = new SessionManager(getApplication());
        user = sessionManager.getUserDetails();
        user_id = user.get("id");
        paymentActivityViewModel = new ViewModelProvider(this).get(PaymentActivityViewModel.class);
        pdialog = new ProgressDialog(this, R.style.LoadingDialogAlert);
        pdialog.setMessage("Loading...");
        editText_amount = findViewById(R.id.editText_amount);
        findViewById(R.id.button_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getOrderToken();
            }
        });
    }

    /**
     * Validates the typed amount, builds a fresh order id and requests the token; the observer's
     * reply either opens the checkout or shows the server's message.
     */
    private void getOrderToken() {
        final String amount = editText_amount.getText().toString().trim();
        double value;
        // Text that does not parse, such as "abc" or an empty field, falls back to 0 and so fails
        // the check below.
        try {
            value = Double.parseDouble(amount);
        } catch (NumberFormatException e) {
            value = 0;
        }
        // Written as a negated greater-than so that NaN, which parseDouble accepts from "NaN", is
        // rejected along with zero and negatives; for example "-5" parses to -5.0 and stops here.
        if (!(value > 0)) {
            MDToast.makeText(this, "Please enter an amount", MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
            return;
        }
        // Example: user id 42 at 1000 ms gives "NK42-1000"; the millisecond time makes ids from
        // repeated clicks differ.
        orderId = "NK" + user_id + "-" + System.currentTimeMillis();
        Map<String, String> headers = new HashMap<>();
        headers.put("x-client-id", APP_ID);
        headers.put("Content-Type", "application/json");
        Map<String, String> order = new HashMap<>();
        order.put("orderId", orderId);
        // The trimmed text is sent as typed, not the parsed double, so "100.50" goes out unchanged
        // and matches the amount later given to the checkout.
        order.put("orderAmount", amount);
        order.put("orderCurrency", "INR");
        pdialog.show();
        paymentActivityViewModel.initCashfreeAccessToken(headers, new Gson().toJson(order));
        paymentActivityViewModel.getCashfreeAccessTokenData().observe(this, new Observer<PaymentActivityModel.CashfreeAccessToken>() {
            @Override
            public void onChanged(PaymentActivityModel.CashfreeAccessToken token) {
                // Dismissed before either branch so the dialog never stays up once a reply
                // arrives.
                pdialog.dismiss();
                if ("OK".equals(token.getStatus())) {
                    openCheckout(amount, token.getCftoken());
                } else {
                    showError(token.getMessage());
                }
            }
        });
    }

    /**
     * The order id and amount passed here are the same ones sent for the token, and the customer's
     * name, phone and email come from the session map read in onCreate.
     */
    private void openCheckout(String amount, String cftoken) {
        Intent intent = new Intent(this, CFPaymentActivity.class);
        intent.putExtra("stage", "TEST");
        intent.putExtra("appId", APP_ID);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderAmount", amount);
        intent.putExtra("orderCurrency", "INR");
        intent.putExtra("tokenData", cftoken);
        intent.putExtra("customerName", user.get("name"));
        intent.putExtra("customerPhone", user.get("member_contact"));
        intent.putExtra("customerEmail", user.get("email"));
        intent.putExtra("paymentOption", "");
        startActivityForResult(intent, CHECKOUT);
    }

    /** Whatever the checkout reports, the backend asks the gateway whether the order was paid. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The orderId test skips the server call when this instance never created an order.
        if (requestCode == CHECKOUT && orderId != null) {
            checkPayment();
        }
    }

    /**
     * The same params map, final so the inner observers can use it, is sent to both server steps;
     * the credit call is made only inside the check's observer.
     */
    private void checkPayment() {
        final Map<String, String> params = new HashMap<>();
        params.put("token", user.get("token"));
        params.put("order_id", orderId);
        pdialog.show();
        paymentActivityViewModel.initAddMoneyCheckFromCashfree(params);
        paymentActivityViewModel.getAddMoneyCheckFromCashfreeData().observe(this, new Observer<PaymentActivityModel.AddMoneyCheck>() {
            @Override
            public void onChanged(PaymentActivityModel.AddMoneyCheck check) {
                // Any error value other than the exact string "false", null included, stops here,
                // and the wallet is not credited.
                if (!"false".equals(check.getError())) {
                    pdialog.dismiss();
                    showError(check.getMessage());
                    return;
                }
                paymentActivityViewModel.initAddMoneyWalletFromCashfree(params);
                paymentActivityViewModel.getAddMoneyWalletFromCashfreeData().observe(AddMoneyActivity.this, new Observer<PaymentActivityModel.AddMoneyWallet>() {
                    @Override
                    public void onChanged(PaymentActivityModel.AddMoneyWallet wallet) {
                        pdialog.dismiss();
                        if ("false".equals(wallet.getError())) {
                            MDToast.makeText(AddMoneyActivity.this, wallet.getMessage(), MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS).show();
                            // After a successful credit the navigation screen opens and this
                            // activity finishes, so Back does not return to the paid form.
                            startActivity(new Intent(AddMoneyActivity.this, NavigationActivity.class));
                            finish();
                        } else {
                            showError(wallet.getMessage());
                        }
                    }
                });
            }
        });
    }
}
