/*
 * Checks the confirm and pay screens for a mobile top-up whose check is written straight into
 * preferences, skipping number entry. The tests cover listing, applying and removing coupons and
 * their refusals; error pages on coupon calls; a member with a short contact number; a wallet too
 * low to pay; and PayUmoney, unpaid and paid. confirm writes the check and opens
 * CheckpaymentElectricityActivity, pay taps pay now and opens PaymentActivity, and checkout runs
 * the gateway and hands its result back; tests chain them in that order.
 * PayUmoneyActivity.answerPaid is static, so it outlives a single test and is reset in a finally
 * block.
 */
package com.landania.nepalekart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landania.nepalekart.View.CheckpaymentElectricityActivity;
import com.landania.nepalekart.View.PaymentActivity;
import com.landania.nepalekart.View.PayuFailureActivity;
import com.landania.nepalekart.View.PayuSuccessActivity;
import com.landania.nepalekart.View.Wallet_SuccessActivity;
import com.payumoney.sdkui.ui.activities.PayUmoneyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;


/**
 * The confirm-and-pay job: coupons, the wallet, too low a balance, and PayUmoney.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest extends AppTest {

    /** A top-up of NPR amount for 9812345678, saved in "MyPref" as the mobile screen saves its check. */
    private static CheckpaymentElectricityActivity confirm(String npr, String inr, String fee, String total) {
        // All keys go in one commit before launch, because the confirm screen reads them when it
        // is created. refstan takes System.nanoTime, so each confirm carries a reference that no
        // earlier confirm used. The figures pass straight through: for NPR 100, 62.50 plus a 1.25
        // fee gives 63.75.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit()
                .putString("operator", "NCell").putString("mobile_no", "9812345678").putString("NPR", npr)
                .putString("amount_inr", inr).putString("processing_fee", fee).putString("debit_amount", total)
                .putString("pg_charges", "0").putString("companycode", "78").putString("servicecode", "1")
                .putString("refstan", "RS" + System.nanoTime()).putString("bill_number", "BN1")
                .putString("reserveInfo", "9812345678").putString("Bill_amount", npr).commit();
        // The intent names no class, since launch is given the class; "MobileRecharge" tells the
        // screen the check comes from a mobile top-up.
        return launch(CheckpaymentElectricityActivity.class, new Intent().putExtra("activity", "MobileRecharge"));
    }

    /**
     * Taps pay now, launches the payment screen it started, and waits until the wallet balance has
     * loaded before returning.
     */
    private static PaymentActivity pay(CheckpaymentElectricityActivity confirm) {
        confirm.findViewById(R.id.btn_paynow).performClick();
        PaymentActivity payment = launch(PaymentActivity.class, shadowOf(confirm).getNextStartedActivity());
        idleUntil(() -> text(payment, R.id.wallet_balance).length() > 0);
        return payment;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Types a code, taps apply and returns the toast that answers it.
     */
    private static String apply(CheckpaymentElectricityActivity confirm, String coupon) {
        ((TextView) confirm.findViewById(R.id.tvCouponCode)).setText(coupon);
        confirm.findViewById(R.id.btn_apply).performClick();
        return awaitToast();
    }

    @Test
    public void couponsFollowTheirRulesAndThePaymentTakesTheDiscount() {
        logInRam();
        CheckpaymentElectricityActivity confirm = confirm("100", "62.50", "1.25", "63.75");
        assertEquals("₹ 63.75", text(confirm, R.id.txt_amount));
        confirm.findViewById(R.id.btn_coupons).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog coupons = ShadowDialog.getLatestDialog();
        // The coupon dialog's content is a single RecyclerView, read as the first child of the
        // content frame.
        RecyclerView list = (RecyclerView) ((android.view.ViewGroup) coupons.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, list.getAdapter().getItemCount());
        // Tapping the only coupon copies its code into the field without applying it.
        list.getChildAt(0).performClick();
        assertEquals("FIRST10", text(confirm, R.id.tvCouponCode));

        confirm.findViewById(R.id.btn_apply).performClick();
        // 63.75 less a tenth, 6.375 rounded to 6.38, leaves 57.37.
        assertEquals("Coupon FIRST10 applied: you save ₹ 6.38", awaitToast());
        assertEquals("₹ 57.37", text(confirm, R.id.txt_amount));
        confirm.findViewById(R.id.btn_remove).performClick();
        assertEquals("Coupon removed", awaitToast());
        assertEquals("₹ 63.75", text(confirm, R.id.txt_amount));

        // DASHAIN is expired, BILL25 needs a bill of 300.00 while this one is 63.75, and NOSUCH is
        // unknown; each toast gives the reason.
        assertEquals("This coupon has expired", apply(confirm, "DASHAIN"));
        assertEquals("This coupon needs a bill of at least ₹ 300.00", apply(confirm, "BILL25"));
        assertEquals("Invalid coupon code", apply(confirm, "NOSUCH"));
        assertEquals("Coupon FIRST10 applied: you save ₹ 6.38", apply(confirm, "FIRST10"));

        PaymentActivity payment = pay(confirm);
        payment.findViewById(R.id.btn_wallet).performClick();
        Wallet_SuccessActivity receipt = launch(Wallet_SuccessActivity.class, awaitNextActivity(payment));
        // The payment keeps the discount, so the wallet receipt shows 57.37.
        assertEquals("₹ 57.37", text(receipt, R.id.txt_4));
        // Once paid, FIRST10 counts as used for Ram, so a fresh confirm with a new refstan refuses
        // it.
        assertEquals("You have already used this coupon", apply(confirm("100", "62.50", "1.25", "63.75"), "FIRST10"));
    }

    @Test
    public void aCouponCallAnsweredWithAnErrorPageIsToldAsAFailure() {
        logInRam();
        CheckpaymentElectricityActivity confirm = confirm("100", "62.50", "1.25", "63.75");
        // The code is refilled before each button, so apply and remove have a code to work on;
        // each of the three coupon calls is answered with an error page and must give the TIMEOUT
        // toast.
        for (int button : new int[]{R.id.btn_coupons, R.id.btn_apply, R.id.btn_remove}) {
            ((TextView) confirm.findViewById(R.id.tvCouponCode)).setText("FIRST10");
            assertEquals(TIMEOUT, toastOnErrorPage(() -> confirm.findViewById(button).performClick()));
        }
        // After the three failed calls the total stays at 63.75, with no discount taken off.
        assertEquals("₹ 63.75", text(confirm, R.id.txt_amount));
    }

    @Test
    public void aMemberWhoseContactHasFewerThanTenDigitsPaysToo() {
        // The contact number 014412345 has nine digits, yet the wallet payment must still go
        // through at the full 63.75.
        logIn("1", "Ram Sharma", "ram@example.com", "014412345", "Ward 4, Baneshwor, Kathmandu", "Male", "1990-05-14",
                "1", "tok-ram-5f2c9a1e");
        PaymentActivity payment = pay(confirm("100", "62.50", "1.25", "63.75"));
        payment.findViewById(R.id.btn_wallet).performClick();
        Wallet_SuccessActivity receipt = launch(Wallet_SuccessActivity.class, awaitNextActivity(payment));
        assertEquals("₹ 63.75", text(receipt, R.id.txt_4));
    }

    @Test
    public void tooLowABalanceSaysSoAndOffersAddMoney() {
        logInSita();
        // Sita holds 250.00 against a 318.75 bill, which is 312.50 plus a 6.25 fee.
        PaymentActivity payment = pay(confirm("500", "312.50", "6.25", "318.75"));
        assertEquals("Wallet Balance : ₹ 250.00", text(payment, R.id.wallet_balance));
        payment.findViewById(R.id.btn_wallet).performClick();
        assertEquals("Insufficient wallet balance: ₹ 250.00 available, ₹ 318.75 needed. Please add money to your wallet.",
                awaitToast());
        // The add money button sits behind the one-second guard, so the clock is moved on first.
        HomeTest.pause();
        payment.findViewById(R.id.button_addMoney).performClick();
        assertEquals("com.landania.nepalekart.View.AddMoneyActivity", HomeTest.next(payment));
    }

    /** Runs the PayUmoney checkout that the payment screen asked for and hands its answer back. */
    private static void checkout(PaymentActivity payment) {
        HomeTest.pause();
        payment.findViewById(R.id.btn_payumany).performClick();
        ShadowActivity.IntentForResult request = shadowOf(payment).getNextStartedActivityForResult();
        // An activity started for a result is also on the started list: take it off, so that the
        // next started activity is the one the payment's answer starts.
        shadowOf(payment).getNextStartedActivity();
        // setup takes the gateway activity through create, start and resume; the result code and
        // intent it set are then given back to the payment screen through receiveResult, as
        // onActivityResult would receive them.
        PayUmoneyActivity gateway = Robolectric.buildActivity(PayUmoneyActivity.class, request.intent).setup().get();
        shadowOf(payment).receiveResult(request.intent, shadowOf(gateway).getResultCode(), shadowOf(gateway).getResultIntent());
    }

    @Test
    public void payUmoneyUnpaidFailsAndPaidGivesTheReceipt() {
        logInRam();
        PaymentActivity unpaid = pay(confirm("100", "62.50", "1.25", "63.75"));
        String balance = text(unpaid, R.id.wallet_balance);
        checkout(unpaid);
        // By default the gateway answers unpaid, and the payment screen then starts the failure
        // screen.
        PayuFailureActivity failure = launch(PayuFailureActivity.class, shadowOf(unpaid).getNextStartedActivity());
        assertEquals("Your PayUmoney payment was not completed. Nothing was charged.", text(failure, R.id.txt_message));

        // answerPaid(true) makes the gateway answer paid; the finally block sets it back, so later
        // tests start unpaid even when an assertion here fails.
        PayUmoneyActivity.answerPaid(true);
        try {
            PaymentActivity paid = pay(confirm("100", "62.50", "1.25", "63.75"));
            checkout(paid);
            PayuSuccessActivity receipt = launch(PayuSuccessActivity.class, awaitNextActivity(paid));
            assertEquals("₹ 63.75", text(receipt, R.id.txt_4));
            assertEquals("NPR 100", text(receipt, R.id.txt_6));
        } finally {
            PayUmoneyActivity.answerPaid(false);
        }
        PaymentActivity after = pay(confirm("100", "62.50", "1.25", "63.75"));
        // The wallet balance after both PayUmoney tries equals the balance before them: neither
        // route debits the wallet.
        assertEquals(balance, text(after, R.id.wallet_balance));
    }
}
