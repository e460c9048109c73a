/*
 * Tests the wallet top-up: Add Money checks the amount and starts the web checkout,
 * CFPaymentActivity loads a payment form into its WebView, and the test plays the browser by
 * posting that form and passing the JSON answer to handlePaymentResponse. The checkout's result
 * code and intent then go back to Add Money through receiveResult, which drives its toast, its
 * finish and the next screen. checkout() sets addMoney and request and returnFrom() reads them, so
 * within a test they must run in that order. Other tests cover refused amounts, cancelling with
 * back, an answer with no status, and the OTP and customer id helpers.
 */
package com.landania.nepalekart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlera.cashfreesdk.ui.web_checkout.CFPaymentActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.landania.nepalekart.View.AddMoneyActivity;
import com.landania.nepalekart.View.PassbookActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sdk.internal.core.ui.checkout.CustIdFragment;
import sdk.internal.core.ui.checkout.OtpFragment;

/**
 * Adding money to the wallet through the web checkout, and the checkout's own paths.
 */
@RunWith(RobolectricTestRunner.class)
public class AddMoneyTest extends AppTest {
    /**
     * Set by checkout(); returnFrom() delivers the result to this instance.
     */
    private AddMoneyActivity addMoney;
    /**
     * The intent Add Money started; it is launched as the checkout and handed back with the result
     * so that result matches this request.
     */
    private Intent request;

    /** Opens Add Money as home does, pays the amount and waits for the checkout's form. */
    private CFPaymentActivity checkout(String amount) {
        addMoney = launch(AddMoneyActivity.class, null);
        ((EditText) addMoney.findViewById(R.id.editText_amount)).setText(amount);
        addMoney.findViewById(R.id.button_pay).performClick();
        // The pay button starts the checkout; awaitNextActivity gives back its intent with the
        // order extras.
        request = awaitNextActivity(addMoney);
        CFPaymentActivity checkout = launch(CFPaymentActivity.class, request);
        // The form is rendered through loadDataWithBaseURL, so the test waits for that call.
        idleUntil(() -> shadowOf(checkout.webView).getLastLoadDataWithBaseURL() != null);
        return checkout;
    }

    /** What the phone's web view does with the form: posts it and hands the page's answer over. */
    private static void payOnThePage(CFPaymentActivity checkout) throws IOException {
        String html = shadowOf(checkout.webView).getLastLoadDataWithBaseURL().data;
        // The first action attribute gives the URL the form posts to.
        Matcher action = Pattern.compile("action=\"([^\"]+)\"").matcher(html);
        assertTrue(action.find());
        StringBuilder form = new StringBuilder();
        // Each pair must appear as name, then value, with one space between; name="orderAmount"
        // value="300" appends orderAmount=300&. Values are URL-encoded, names are not, and the
        // trailing & is left as is.
        Matcher input = Pattern.compile("name=\"([^\"]*)\" value=\"([^\"]*)\"").matcher(html);
        while (input.find()) {
            form.append(input.group(1)).append('=').append(URLEncoder.encode(input.group(2), "UTF-8")).append('&');
        }
        // Writing to the output stream after setDoOutput(true) makes HttpURLConnection send a
        // POST.
        HttpURLConnection http = (HttpURLConnection) new URL(action.group(1)).openConnection();
        http.setDoOutput(true);
        http.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        // The reply is read as a flat map of strings, the shape handlePaymentResponse takes.
        Map<String, String> answer = new Gson().fromJson(new InputStreamReader(http.getInputStream(),
                StandardCharsets.UTF_8), new TypeToken<Map<String, String>>() { }.getType());
        checkout.handlePaymentResponse(answer);
    }

    private void returnFrom(CFPaymentActivity checkout) {
        assertTrue(checkout.isFinishing());
        // Delivers the checkout's result to Add Money as the system would when the checkout
        // closes.
        shadowOf(addMoney).receiveResult(request, shadowOf(checkout).getResultCode(),
                shadowOf(checkout).getResultIntent());
    }

    @Test
    public void emptyOrZeroAmountIsRefused() {
        logInRam();
        AddMoneyActivity screen = launch(AddMoneyActivity.class, null);
        // Both "" and "0" must each show the toast: two toasts and no started activity prove each
        // was refused.
        for (String amount : Arrays.asList("", "0")) {
            ((EditText) screen.findViewById(R.id.editText_amount)).setText(amount);
            screen.findViewById(R.id.button_pay).performClick();
        }
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Please enter an amount", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void unpaidCheckoutLeavesTheWalletAndTellsTheUser() throws IOException {
        logInSita();
        CFPaymentActivity checkout = checkout("300");
        // The typed amount reaches the checkout unchanged as the orderAmount extra.
        assertEquals("300", request.getStringExtra("orderAmount"));
        payOnThePage(checkout);
        // The server answers unpaid by default, so txStatus is FAILED.
        assertEquals("FAILED", shadowOf(checkout).getResultIntent().getStringExtra("txStatus"));
        returnFrom(checkout);
        assertEquals("The payment did not go through. Your wallet is unchanged.", awaitToast());
        // Sita's balance stays at 250, compared with zero tolerance.
        assertEquals(250, server.balanceOf("sita@example.com"), 0);
    }

    @Test
    public void paidCheckoutCreditsTheWallet() throws IOException {
        logInRam();
        // Makes the server answer paid; reset in finally so other tests keep the unpaid default.
        server.setCheckoutPaid(true);
        try {
            CFPaymentActivity checkout = checkout("500");
            payOnThePage(checkout);
            returnFrom(checkout);
        } finally {
            server.setCheckoutPaid(false);
        }
        // Ram's balance of 5000 plus 500 gives 5500, shown with two decimals.
        assertEquals("₹500.00 added to your wallet. Balance ₹5500.00", awaitToast());
        assertTrue(addMoney.isFinishing());
        // Add Money starts home after the credit; launching that intent shows the updated balance.
        NavigationActivity home = launch(NavigationActivity.class, shadowOf(addMoney).getNextStartedActivity());
        TextView balance = home.findViewById(R.id.text_balance);
        idleUntil(() -> balance.length() > 0);
        assertEquals("Wallet Balance : ₹ 5500.00", balance.getText().toString());
        assertEquals(5500, server.balanceOf("ram@example.com"), 0);
        PassbookActivity passbook = launch(PassbookActivity.class, null);
        RecyclerView list = passbook.findViewById(R.id.recyclerView);
        idleUntil(() -> list.getChildCount() > 0);
        // The passbook's first row is this credit, shown as "₹500.0".
        assertEquals("Credited: ₹500.0", ((TextView) list.getChildAt(0).findViewById(R.id.tvTransAmt)).getText().toString());
    }

    @Test
    public void checkoutEndsOnBackWithItsDialogOrOnAnAnswerWithoutStatus() {
        logInRam();
        CFPaymentActivity checkout = checkout("100");
        // Back opens a confirm dialog; its positive button ends the checkout with RESULT_CANCELED
        // and txStatus CANCELLED.
        checkout.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to cancel payment?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the button posted, so the finish has taken place before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(checkout.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(checkout).getResultCode());
        assertEquals("CANCELLED", shadowOf(checkout).getResultIntent().getStringExtra("txStatus"));

        // A fresh checkout given a null answer also finishes, with txStatus FAILED.
        CFPaymentActivity again = checkout("100");
        again.handlePaymentResponse(null);
        assertTrue(again.isFinishing());
        assertEquals("FAILED", shadowOf(again).getResultIntent().getStringExtra("txStatus"));
    }

    @Test
    public void otpAndCustomerIdHelpersShowTakeInputAndHide() {
        logInRam();
        CFPaymentActivity checkout = checkout("100");
        // The bank's login page, whose customer id the user asked to remember on an earlier visit.
        checkout.webView.loadUrl(server.url() + "/bank/login");
        // The handleCustId call asserted below carries CUST42, the value stored here under the
        // cf_settings preferences.
        RuntimeEnvironment.getApplication().getSharedPreferences("cf_settings", 0).edit()
                .putString("NB:http://127.0.0.1/bank", "CUST42").commit();

        checkout.showOtpUI(6, 6);
        // 100 ms of looper time lets the OTP fragment be added before it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        OtpFragment otp = checkout.otpFragment;
        assertTrue(otp.isAdded());
        // The customer id fragment opens alongside the OTP one, and the bottom layout becomes
        // visible.
        checkout.showCustIdUI("Customer ID");
        shadowOf(Looper.getMainLooper()).idle();
        CustIdFragment custId = checkout.custIdFragment;
        assertEquals(View.VISIBLE, checkout.findViewById(R.id.bottom_layout).getVisibility());
        assertTrue(shadowOf(checkout.webView).getLastEvaluatedJavascript().startsWith(" handleCustId(\"CUST42\""));

        ((EditText) custId.getView().findViewById(R.id.cf_cust_id_field)).setText("CUST77");
        // The id typed into the field is passed to the page script as the loginTriggered argument.
        checkout.loginTriggered();
        assertEquals(" loginTriggered(\"CUST77\");", shadowOf(checkout.webView).getLastEvaluatedJavascript());

        ((EditText) otp.getView().findViewById(R.id.cf_otp_field)).setText("123456");
        // Submitting the OTP sends the code to the page, removes both fragments and hides the
        // bottom layout.
        otp.getView().findViewById(R.id.cf_otp_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("handleOTP(\"123456\")", shadowOf(checkout.webView).getLastEvaluatedJavascript());
        assertFalse(otp.isAdded());
        assertFalse(custId.isAdded());
        assertEquals(View.GONE, checkout.findViewById(R.id.bottom_layout).getVisibility());
    }
}
