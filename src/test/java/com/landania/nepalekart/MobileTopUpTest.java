/*
 * Runs the mobile top-up screens in order for Ram's session: number entry on
 * MobileRechargeActivity, the check on CheckpaymentElectricityActivity, the wallet on
 * PaymentActivity, and the receipt on Wallet_SuccessActivity. From the receipt it goes back to
 * home, whose balance must have dropped by the amount paid. Each step launches the intent the
 * previous screen started. A second test checks how the typed number decides the operator: a
 * number too short, known operators, no operator, and an operator code the screen does not know.
 */
package com.landania.nepalekart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.landania.nepalekart.View.CheckpaymentElectricityActivity;
import com.landania.nepalekart.View.PaymentActivity;
import com.landania.nepalekart.View.Wallet_SuccessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The mobile top-up job, from the number to the receipt and the lower wallet.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileTopUpTest extends AppTest {

    /**
     * Logs in Ram, opens the screen with utility "Mobile" as home's grid sends it, and types the
     * number; typing alone starts the operator lookup, with no button press.
     */
    private static MobileRechargeActivity enter(String number) {
        logInRam();
        MobileRechargeActivity mobile = launch(MobileRechargeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MobileRechargeActivity.class).putExtra("utility", "Mobile"));
        ((EditText) mobile.findViewById(R.id.txt_mobile)).setText(number);
        return mobile;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void topUpFromNumberToReceipt() {
        MobileRechargeActivity mobile = enter("9812345678");
        Spinner amounts = mobile.findViewById(R.id.spinner_recharge);
        // More than one entry in the amount list shows that the operator's amounts have arrived;
        // entry 2 is NPR 100.
        idleUntil(() -> amounts.getAdapter() != null && amounts.getAdapter().getCount() > 1);
        assertEquals("NCell", text(mobile, R.id.operator_view_image_title));
        assertEquals("NPR 100", amounts.getAdapter().getItem(2));
        amounts.setSelection(2);
        View loading = mobile.findViewById(R.id.animation_view);
        // Choosing an amount shows the loading animation, and the button is tapped only once the
        // animation is gone again.
        idleUntil(() -> loading.getVisibility() == View.GONE);
        // The first tap is answered with an error page and must toast TIMEOUT, and the second gets
        // an answer without details; only the third, answered normally, moves on. Failed tries
        // must not block a retry.
        assertEquals(TIMEOUT, toastOnErrorPage(() -> mobile.findViewById(R.id.btn_recharge).performClick()));
        answeredWithoutDetails(() -> mobile.findViewById(R.id.btn_recharge).performClick());
        mobile.findViewById(R.id.btn_recharge).performClick();

        Intent confirmIntent = awaitNextActivity(mobile);
        assertEquals("MobileRecharge", confirmIntent.getStringExtra("activity"));
        CheckpaymentElectricityActivity confirm = launch(CheckpaymentElectricityActivity.class, confirmIntent);
        assertEquals("9812345678", text(confirm, R.id.txt_mobileno));
        assertEquals("NPR 100", text(confirm, R.id.txt_2));
        // NPR 100 costs ₹ 63.75: 62.50 converted plus a 1.25 fee, the same figures PayTest writes
        // for its checks.
        assertEquals("₹ 63.75", text(confirm, R.id.txt_amount));
        confirm.findViewById(R.id.btn_paynow).performClick();

        PaymentActivity payment = launch(PaymentActivity.class, shadowOf(confirm).getNextStartedActivity());
        idleUntil(() -> text(payment, R.id.wallet_balance).length() > 0);
        assertEquals("Wallet Balance : ₹ 5000.00", text(payment, R.id.wallet_balance));
        payment.findViewById(R.id.btn_wallet).performClick();

        Wallet_SuccessActivity receipt = launch(Wallet_SuccessActivity.class, awaitNextActivity(payment));
        assertEquals("Payment of NPR 100 for 9812345678 was successful", text(receipt, R.id.txt_message));
        assertEquals("9812345678", text(receipt, R.id.txt_2));
        assertEquals("₹ 63.75", text(receipt, R.id.txt_4));
        assertEquals("NPR 100", text(receipt, R.id.txt_6));
        assertEquals("NCell", text(receipt, R.id.txt_operator_val));
        receipt.findViewById(R.id.btn_main).performClick();

        NavigationActivity home = launch(NavigationActivity.class, shadowOf(receipt).getNextStartedActivity());
        idleUntil(() -> text(home, R.id.text_balance).length() > 0);
        // Home is relaunched from the receipt and reads the balance afresh: 5000.00 less the 63.75
        // debit gives 4936.25.
        assertEquals("Wallet Balance : ₹ 4936.25", text(home, R.id.text_balance));
    }

    @Test
    public void theNumberDecidesTheOperator() {
        MobileRechargeActivity ninedigits = enter("981234567");
        // Nine digits sets an error on the field and keeps the operator row hidden, and a tap on
        // recharge then starts nothing.
        assertEquals("Please Enter 10 Digit Mobile", ((EditText) ninedigits.findViewById(R.id.txt_mobile)).getError().toString());
        assertEquals(View.GONE, ninedigits.findViewById(R.id.linearOperatorMobile).getVisibility());
        ninedigits.findViewById(R.id.btn_recharge).performClick();
        assertNull(shadowOf(ninedigits).getNextStartedActivity());

        MobileRechargeActivity ntc = enter("9841234567");
        Spinner amounts = ntc.findViewById(R.id.spinner_recharge);
        idleUntil(() -> amounts.getAdapter() != null && amounts.getAdapter().getCount() > 1);
        // 9841234567 is served by NTC (Prepaid), whose amount list has five entries.
        assertEquals("NTC (Prepaid)", text(ntc, R.id.operator_view_image_title));
        assertEquals(5, amounts.getAdapter().getCount());

        MobileRechargeActivity none = enter("9001234567");
        // A number that no operator serves is reported by toast.
        assertEquals("No operator serves the number 9001234567", awaitToast());
        // No amount list has loaded: the tap asks for nothing.
        none.findViewById(R.id.btn_recharge).performClick();
        assertNull(shadowOf(none).getNextStartedActivity());

        // An operator code that the screen does not know loads no amounts and leaves no dialog up.
        whileAnswered(200, "{\"error\":\"false\",\"operator\":\"HelloMobile\"}", () -> enter("9612345678"), AppTest::dialogGone);
    }
}
