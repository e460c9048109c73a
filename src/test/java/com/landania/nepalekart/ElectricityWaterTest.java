/*
 * Pays electricity and water bills. fromHome walks from home through the utility grid to the
 * operator and stores the starting balance in the static balanceBefore. check fills the customer
 * and SC fields and taps check. payFromWallet goes from the confirm screen through the payment
 * screen to the receipt. assertWalletLowerBy goes back home and compares the balance with
 * balanceBefore. Only fromHome sets balanceBefore, so assertWalletLowerBy is meaningful only after
 * fromHome has run in the same test. After paying, the same customer is checked again, and the
 * backend must now report nothing due.
 */
package com.landania.nepalekart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.landania.nepalekart.Adapter.AdapterBillHistory;
import com.landania.nepalekart.Model.ElectricityActivityModel;
import com.landania.nepalekart.View.CheckpaymentElectricityActivity;
import com.landania.nepalekart.View.PaymentActivity;
import com.landania.nepalekart.View.UtilityActivity;
import com.landania.nepalekart.View.Wallet_SuccessActivity;
import com.landania.nepalekart.View.WaterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * Issue 8: electricity and water bills, from the home screen's grid to the receipt.
 */
@RunWith(RobolectricTestRunner.class)
public class ElectricityWaterTest extends ServiceFlow {

    /**
     * The office is not set here; whichever office the spinner holds is used.
     */
    private static void check(ElectricityActivity screen, String customerId, String scNumber) {
        ((EditText) screen.findViewById(R.id.txt_customerid)).setText(customerId);
        ((EditText) screen.findViewById(R.id.txt_scnumber)).setText(scNumber);
        screen.findViewById(R.id.btn_recharge).performClick();
    }

    /** The wallet balance that home showed when the job started. */
    private static double balanceBefore;

    /** Opens the home screen, taps the utility's tile and then the operator's tile; returns the service screen's intent. */
    private static Intent fromHome(String utility, String operator) {
        NavigationActivity home = launch(NavigationActivity.class, null);
        idleUntil(() -> text(home, R.id.text_balance).length() > 0);
        // The value is parsed as a double because assertWalletLowerBy later formats the expected
        // balance with "%.2f".
        balanceBefore = Double.parseDouble(text(home, R.id.text_balance).replace("Wallet Balance : ₹ ", ""));
        tile(home.findViewById(R.id.card_view_recycler_list), utility).performClick();
        UtilityActivity operators = launch(UtilityActivity.class, shadowOf(home).getNextStartedActivity());
        tile(operators.findViewById(R.id.card_view_recycler_list), operator).performClick();
        return shadowOf(operators).getNextStartedActivity();
    }

    private static View tile(RecyclerView grid, String label) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (label.equals(text(grid.getChildAt(i), R.id.card_view_image_title))) {
                return grid.getChildAt(i).findViewById(R.id.card_view_image);
            }
        }
        throw new AssertionError(label + " is not on the grid");
    }

    private static String text(Activity screen, int id) {
        // The search starts from the window's decor view, so any view in the screen's window is
        // found.
        return text(screen.getWindow().getDecorView(), id);
    }

    /**
     * This text helper is also used for grid tiles and list rows, which are views and not
     * activities.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Confirms, pays from the wallet and returns the receipt. */
    private static Wallet_SuccessActivity payFromWallet(CheckpaymentElectricityActivity confirm) {
        confirm.findViewById(R.id.btn_paynow).performClick();
        PaymentActivity payment = launch(PaymentActivity.class, shadowOf(confirm).getNextStartedActivity());
        // The wallet button is pressed only once the payment screen shows its balance.
        idleUntil(() -> text(payment, R.id.wallet_balance).length() > 0);
        payment.findViewById(R.id.btn_wallet).performClick();
        return launch(Wallet_SuccessActivity.class, awaitNextActivity(payment));
    }

    /** Goes home from the receipt and asserts the wallet is lower by what was paid. */
    private static void assertWalletLowerBy(double paid, Wallet_SuccessActivity receipt) {
        receipt.findViewById(R.id.btn_main).performClick();
        NavigationActivity home = launch(NavigationActivity.class, shadowOf(receipt).getNextStartedActivity());
        idleUntil(() -> text(home, R.id.text_balance).length() > 0);
        // Locale.US keeps the dot as the decimal separator. For example, 5000 minus 1392.50 is
        // formatted as "Wallet Balance : ₹ 3607.50".
        assertEquals(String.format(java.util.Locale.US, "Wallet Balance : ₹ %.2f", balanceBefore - paid), text(home, R.id.text_balance));
    }

    @Test
    public void electricityBillFromHomeIsPaidFromTheWalletAndIsNoLongerDue() {
        ElectricityActivity nea = launch(ElectricityActivity.class, fromHome("Electricity", "Nepal Electricity Authority"));
        Spinner offices = nea.findViewById(R.id.spinner_ofccode);
        // The offices load from the backend; a count above one means real offices follow the
        // placeholder entry.
        idleUntil(() -> offices.getCount() > 1);
        awaitReply();
        assertNull("the placeholder is no office: no code lookup yet", nea.service_code);
        nea.findViewById(R.id.btn_recharge).performClick();
        // With the placeholder still selected, the tap is refused, and the spinner keeps showing
        // its prompt.
        assertEquals("Please Select Office Code", ((TextView) offices.getSelectedView()).getText().toString());

        pick(offices, "Kathmandu (Ratnapark)");
        // The first check gets "ready to pay" without details and waits only for the dialog to
        // close; the second check goes to the backend and hands off.
        answeredWithoutDetails(() -> check(nea, "012.34.567", "045"));
        check(nea, "012.34.567", "045");
        Intent next = awaitNextActivity(nea);
        SharedPreferences pref = handedTo(next, CheckpaymentElectricityActivity.class, "Electricity");
        CheckpaymentElectricityActivity confirm = launch(CheckpaymentElectricityActivity.class, next);
        // The bill's face value is NPR 2220. The wallet debit shows as "₹ 1392.5" here and as "₹
        // 1392.50" on the receipt, and it is the debit that the wallet check subtracts.
        assertEquals("NPR 2220", text(confirm, R.id.txt_2));
        assertEquals("2220", pref.getString("Bill_amount", null));
        assertEquals("₹ 1392.5", text(confirm, R.id.txt_amount));
        RecyclerView history = confirm.findViewById(R.id.list);
        assertEquals(3, history.getAdapter().getItemCount());
        // Only the first ten characters are compared, because a date cell can carry a day-count
        // suffix, as the end of this test shows.
        assertEquals("2024-02-15", text(history.getChildAt(2), R.id.bill_date).substring(0, 10));
        assertEquals("Paid", text(history.getChildAt(0), R.id.bill_status));
        assertEquals("1240", text(history.getChildAt(1), R.id.bill_amount).trim());

        Wallet_SuccessActivity receipt = payFromWallet(confirm);
        assertEquals("Payment of NPR 2220 for 012.34.567 was successful", text(receipt, R.id.txt_message));
        assertEquals("Gopal Adhikari", text(receipt, R.id.txt_2));
        assertEquals("₹ 1392.50", text(receipt, R.id.txt_4));
        assertEquals("2220", text(receipt, R.id.txt_6));
        assertEquals("045", text(receipt, R.id.txt_scno_val));
        assertEquals("Success", text(receipt, R.id.txt_status_val));
        assertWalletLowerBy(1392.50, receipt);

        // The original screen is still open and checks the same customer again, and the backend
        // now reports nothing due.
        check(nea, "012.34.567", "045");
        assertEquals("Customer Gopal Adhikari has nothing due", awaitToast());

        // A day count sent without its label is the count itself.
        history.setAdapter(new AdapterBillHistory(confirm, Collections.singletonList(new Gson().fromJson(
                "{\"billDate\":\"2024-03-15\",\"numberDays\":\"12\",\"status\":\"Due\"}",
                ElectricityActivityModel.CheckPayment.DataDetails.HistoryDetails.class))));
        idleUntil(() -> history.getChildCount() == 1);
        // The bare count "12" is shown after the date as "(12 days)".
        assertEquals("2024-03-15 (12 days)", text(history.getChildAt(0), R.id.bill_date));
    }

    @Test
    public void electricityUnknownOrNothingDueShowsTheServersMessage() {
        ElectricityActivity nea = launch(ElectricityActivity.class, fromGrid(ElectricityActivity.class, "NEA"));
        pick(nea.findViewById(R.id.spinner_ofccode), "Lalitpur (Pulchowk)");
        TextView amount = nea.findViewById(R.id.txt_amounts_error);
        check(nea, "044.01.999", "118");
        assertEquals("No customer 044.01.999 with SC number 118 at this office", awaitToast());
        // For an unknown customer, there is only the toast, and the amount line stays hidden.
        assertEquals(View.GONE, amount.getVisibility());

        check(nea, "044.01.002", "118");
        assertEquals("Customer Maya Gurung has nothing due", awaitToast());
        // A known customer with nothing due gets the toast and a zero amount line, and nothing is
        // started.
        assertEquals("Total Amount Need To Pay : 0", amount.getText().toString());
        assertNull(shadowOf(nea).getNextStartedActivity());
    }

    @Test
    public void waterBillFromHomeOfKnownCustomersOnlyIsPaidFromTheWallet() {
        WaterActivity water = launch(WaterActivity.class, fromHome("Water", "Nepal Water Authority"));
        pick(water.findViewById(R.id.spinner_ofccode), "BIRATNAGAR");
        EditText customer = water.findViewById(R.id.txt_customerid);
        customer.setText("NW9999");
        water.findViewById(R.id.btn_recharge).performClick();
        // An unknown customer id is refused with a toast before any hand-off.
        assertEquals("No customer NW9999 at this office", awaitToast());

        customer.setText("NW1001");
        assertEquals(TIMEOUT, toastOnErrorPage(() -> water.findViewById(R.id.btn_recharge).performClick()));
        answeredWithoutDetails(() -> water.findViewById(R.id.btn_recharge).performClick());
        water.findViewById(R.id.btn_recharge).performClick();
        Intent next = awaitNextActivity(water);
        SharedPreferences pref = handedTo(next, CheckpaymentElectricityActivity.class, "Water");
        assertEquals("800", pref.getString("Bill_amount", null));
        // What a data pack and an electricity check earlier on this phone left behind.
        pref.edit().putString("mobile_no", "9807654321").putString("scno", "045").commit();
        CheckpaymentElectricityActivity confirm = launch(CheckpaymentElectricityActivity.class, next);
        // The confirm screen shows the customer id in its mobile field, not the leftover
        // mobile_no. The face value is NPR 800, and the debit is ₹ 505.
        assertEquals("NW1001", text(confirm, R.id.txt_mobileno));
        assertEquals("NPR 800", text(confirm, R.id.txt_2));
        assertEquals("₹ 505", text(confirm, R.id.txt_amount));

        Wallet_SuccessActivity receipt = payFromWallet(confirm);
        assertEquals("Payment of NPR 800 for NW1001 was successful", text(receipt, R.id.txt_message));
        assertEquals("Nepal Water Bill", text(receipt, R.id.title));
        assertEquals("Bikash Rai", text(receipt, R.id.txt_2));
        assertEquals("₹ 505.00", text(receipt, R.id.txt_4));
        // The receipt hides the SC number row for water.
        assertEquals(View.GONE, receipt.findViewById(R.id.ll_scno).getVisibility());
        assertWalletLowerBy(505, receipt);

        tap(water.findViewById(R.id.btn_recharge));
        // A repeated check on the still-open water screen now reports nothing due.
        assertEquals("Customer Bikash Rai has nothing due", awaitToast());
    }

    @Test
    public void khanepaniPaysTheMonthsUpToTheChosenOneAndTheAdvance() {
        WaterActivity water = launch(WaterActivity.class, fromGrid(WaterActivity.class, "Khanepani Water Contors"));
        // For this operator, the screen shows the month and amount row.
        assertEquals(View.VISIBLE, water.findViewById(R.id.linear_month_amount).getVisibility());
        pick(water.findViewById(R.id.spinner_ofccode), "Biratnagar");
        pick(water.findViewById(R.id.spinner_month), "Paush");
        ((EditText) water.findViewById(R.id.txt_amount)).setText("100");
        ((EditText) water.findViewById(R.id.txt_customerid)).setText("KW2002");
        water.findViewById(R.id.btn_recharge).performClick();
        SharedPreferences pref = handedTo(awaitNextActivity(water), CheckpaymentElectricityActivity.class, "Water");
        // For Paush, 100 typed as the amount and customer KW2002, the hand-off carries month code
        // "9" and bill amount 710.
        assertEquals("9", pref.getString("month_code", null));
        assertEquals("710", pref.getString("Bill_amount", null));
    }
}
