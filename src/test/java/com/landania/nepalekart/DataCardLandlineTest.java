/*
 * Drives three sales from the home grid through a confirm screen, the payment screen and a
 * receipt, and then checks the new wallet balance and the newest history entry; it also tests a
 * password change. The helpers chain together. tapTile turns a grid tile into the intent it
 * starts, and fromHome goes two grids deep. confirm turns a hand-off into a ready payment screen,
 * payFromWallet returns the receipt, and homeAndHistory closes the loop. Each sale is first tapped
 * while a proxy returns a 502 page, which must give the timeout toast, and then tapped again
 * against the backend. Within one test, backend state carries over, as with the changed password.
 */
package com.landania.nepalekart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.landania.nepalekart.View.CheckpaymentActivity;
import com.landania.nepalekart.View.CheckpaymentElectricityActivity;
import com.landania.nepalekart.View.DataServiceActivity;
import com.landania.nepalekart.View.PaymentActivity;
import com.landania.nepalekart.View.PayuSuccessActivity;
import com.landania.nepalekart.View.ResetPasswordActivity;
import com.landania.nepalekart.View.TransactionActivity;
import com.landania.nepalekart.View.TransactionDetailsActivity;
import com.landania.nepalekart.View.UtilityActivity;
import com.landania.nepalekart.View.Wallet_SuccessActivity;
import com.payumoney.sdkui.ui.activities.PayUmoneyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.math.BigDecimal;

/**
 * Issue 7: data and voice packs, recharge cards, landline bills and change password, each from
 * the home screen; the three sales through the confirm screen and the wallet to the receipt, the
 * lower wallet and the history.
 */
@RunWith(RobolectricTestRunner.class)
public class DataCardLandlineTest extends ServiceFlow {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Home, once it shows the wallet. */
    private static NavigationActivity home() {
        NavigationActivity home = launch(NavigationActivity.class, null);
        // The balance text is filled only after the wallet request returns, so waiting for any
        // text lets balance() parse a real value and not an empty string.
        idleUntil(() -> text(home, R.id.text_balance).length() > 0);
        return home;
    }

    private static BigDecimal balance(NavigationActivity home) {
        // The fixed label is stripped, so "Wallet Balance : ₹ 1000.00" parses to 1000.00.
        // BigDecimal keeps the later subtraction exact.
        return new BigDecimal(text(home, R.id.text_balance).replace("Wallet Balance : ₹ ", ""));
    }

    /** Taps the grid's tile of this title and returns the screen it starts. */
    private static Intent tapTile(Activity screen, String title) {
        RecyclerView grid = screen.findViewById(R.id.card_view_recycler_list);
        // Only the children the grid has laid out are searched, so the tile has to be on screen.
        // The click goes to the tile's image view.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (title.equals(((TextView) grid.getChildAt(i).findViewById(R.id.card_view_image_title)).getText().toString())) {
                grid.getChildAt(i).findViewById(R.id.card_view_image).performClick();
                // getNextStartedActivity removes the intent it returns, so each tap's intent is
                // read once.
                return shadowOf(screen).getNextStartedActivity();
            }
        }
        throw new AssertionError(title + " is not on the grid");
    }

    /** Home's tile, then the operator's tile of that utility's grid. */
    private static Intent fromHome(NavigationActivity home, String tile, String operator) {
        // The inner tapTile gives the utility grid's intent from home. The UtilityActivity is
        // launched through launch, so it is closed after the test, and the operator tile's intent
        // is returned for the caller to open.
        return tapTile(launch(UtilityActivity.class, tapTile(home, tile)), operator);
    }

    /** Confirms the hand-off and opens the payment screen once it shows the wallet. */
    private static PaymentActivity confirm(Intent handOff, Class<? extends CheckpaymentElectricityActivity> confirm) {
        // The confirm screen is built directly and not through launch, so it is not in the list
        // that closeScreens closes.
        CheckpaymentElectricityActivity screen = Robolectric.buildActivity(confirm, handOff).setup().get();
        screen.findViewById(R.id.btn_paynow).performClick();
        PaymentActivity payment = launch(PaymentActivity.class, shadowOf(screen).getNextStartedActivity());
        // The wallet button is pressed only after the payment screen shows its balance, meaning
        // its first request has returned.
        idleUntil(() -> text(payment, R.id.wallet_balance).length() > 0);
        return payment;
    }

    private static Wallet_SuccessActivity payFromWallet(PaymentActivity payment) {
        payment.findViewById(R.id.btn_wallet).performClick();
        // awaitNextActivity idles the looper until the wallet payment has returned and the
        // receipt's intent has been started.
        return launch(Wallet_SuccessActivity.class, awaitNextActivity(payment));
    }

    /**
     * Back home from the receipt: the wallet is lower by what was paid. Returns the details of the
     * newest transaction of the history.
     */
    private static String homeAndHistory(Wallet_SuccessActivity receipt, BigDecimal before, String paid) {
        receipt.findViewById(R.id.btn_main).performClick();
        // The new home screen fetches its balance again, so the check below sees the backend's
        // state after the payment.
        NavigationActivity home = launch(NavigationActivity.class, shadowOf(receipt).getNextStartedActivity());
        idleUntil(() -> text(home, R.id.text_balance).length() > 0);
        // compareTo is used rather than equals, so scale does not matter: for example, 1000.00
        // minus 317.5 is 682.50, which compares equal to a shown 682.50.
        assertEquals(0, before.subtract(new BigDecimal(paid)).compareTo(balance(home)));
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_transaction);
        // The transaction item of the bottom navigation starts the history screen. Its first row
        // is the newest transaction, and its details screen is opened to read the text.
        TransactionActivity history = launch(TransactionActivity.class, shadowOf(home).getNextStartedActivity());
        RecyclerView list = history.findViewById(R.id.recyclerView);
        idleUntil(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        return text(launch(TransactionDetailsActivity.class, shadowOf(history).getNextStartedActivity()), R.id.textView_details);
    }

    @Test
    public void dataPackFromHomeToReceiptAndHistory() {
        NavigationActivity home = home();
        // The starting balance is read here, before any sale, for homeAndHistory to compare
        // against.
        BigDecimal before = balance(home);
        DataServiceActivity data = launch(DataServiceActivity.class, tapTile(home, "Data Service"));
        pick(data.findViewById(R.id.spinner_operator), "Ncell Data Packs");
        pick(data.findViewById(R.id.spinner_recharge), "3 GB for 28 days - NPR 500");
        EditText mobile = data.findViewById(R.id.txt_mobile);
        mobile.setText("980123456");
        data.findViewById(R.id.btn_recharge).performClick();
        // A nine-digit number fails locally: the field gets an error and nothing is started.
        assertEquals("Please Enter 10 Digit Mobile", mobile.getError().toString());
        assertNull(shadowOf(data).getNextStartedActivity());

        mobile.setText("9801234567");
        // The number is tapped three times. Against a 502 page, the tap gives the timeout toast.
        // Against "ready to pay" with no details, the wait is only for the screen's latest dialog
        // to close. Against the backend, the tap hands off.
        assertEquals(TIMEOUT, toastOnErrorPage(() -> data.findViewById(R.id.btn_recharge).performClick()));
        answeredWithoutDetails(() -> data.findViewById(R.id.btn_recharge).performClick());
        data.findViewById(R.id.btn_recharge).performClick();
        Intent handOff = awaitNextActivity(data);
        SharedPreferences pref = handedTo(handOff, CheckpaymentElectricityActivity.class, "MobileRechargeData");
        // The hand-off names the operator by its backend code, "NCell", not by the spinner's
        // label.
        assertEquals("NCell", pref.getString("operator", null));
        Wallet_SuccessActivity receipt = payFromWallet(confirm(handOff, CheckpaymentElectricityActivity.class));
        assertEquals("Payment of NPR 500 for 9801234567 was successful", text(receipt, R.id.txt_message));
        assertEquals("9801234567", text(receipt, R.id.txt_2));
        // The receipt shows the wallet debit, ₹ 317.50, apart from the pack's face value, 500. It
        // is the debit that the wallet check below subtracts.
        assertEquals("₹ 317.50", text(receipt, R.id.txt_4));
        assertEquals("500", text(receipt, R.id.txt_6));
        String details = homeAndHistory(receipt, before, "317.5");
        // The history details list status, operator and mobile in that order, and the amount is
        // the face value with two decimals.
        assertTrue(details, details.startsWith("Status: Success\nOperator: NCell\nMobile: 9801234567\n"));
        assertTrue(details, details.contains("Amount: 500.00\n"));
    }

    @Test
    public void rechargeCardReceiptShowsTheVoucherCode() {
        NavigationActivity home = home();
        BigDecimal before = balance(home);
        RechargeCardActivity card = launch(RechargeCardActivity.class, fromHome(home, "RC Card", "Smart Cell"));
        pick(card.findViewById(R.id.spinner_recharge), "NPR 200");
        assertEquals(TIMEOUT, toastOnErrorPage(() -> card.findViewById(R.id.btn_recharge).performClick()));
        card.findViewById(R.id.btn_recharge).performClick();
        Intent handOff = awaitNextActivity(card);
        SharedPreferences pref = handedTo(handOff, CheckpaymentActivity.class, "RechargeCard");
        assertEquals("SmartCell", pref.getString("operator", null));
        // For the NPR 200 card, the debit is 130. That is what the receipt's txt_4 shows as "₹
        // 130.00" and what the wallet check subtracts.
        assertEquals("130", pref.getString("debit_amount", null));
        // What a water bill earlier on this phone left behind.
        pref.edit().putString("customer_id", "KW2002").commit();
        // This confirm screen, launched only for the check, must show the session's phone and not
        // the leftover customer id. The payment itself goes through a second confirm screen built
        // in confirm().
        assertEquals("9800000001", text(launch(CheckpaymentActivity.class, handOff), R.id.txt_mobileno));
        Wallet_SuccessActivity receipt = payFromWallet(confirm(handOff, CheckpaymentActivity.class));
        assertEquals("Your Voucher Code :", text(receipt, R.id.txt_1));
        String voucher = text(receipt, R.id.txt_2);
        // The voucher code differs per sale, so only its form, sixteen digits, is checked. The
        // same value must then end the history details.
        assertTrue(voucher, voucher.matches("\\d{16}"));
        assertEquals("₹ 130.00", text(receipt, R.id.txt_4));
        // The operator value carries a trailing space.
        assertEquals("SmartCell ", text(receipt, R.id.txt_operator_val));
        String details = homeAndHistory(receipt, before, "130");
        assertTrue(details, details.startsWith("Status: Success\nOperator: SmartCell\nMobile: 9800000001\n"));
        assertTrue(details, details.endsWith("Voucher: " + voucher));
    }

    @Test
    public void rechargeCardPaidWithPayUmoneyShowsTheVoucherCodeToo() {
        // The screen is opened through fromGrid, not from home, so this test makes no wallet or
        // history check.
        RechargeCardActivity card = launch(RechargeCardActivity.class, fromGrid(RechargeCardActivity.class, "Smart Cell"));
        pick(card.findViewById(R.id.spinner_recharge), "NPR 200");
        card.findViewById(R.id.btn_recharge).performClick();
        PaymentActivity payment = confirm(awaitNextActivity(card), CheckpaymentActivity.class);
        // The checkout is set to report success for this sale only. It is reset in finally, so a
        // failed step cannot carry it into later tests.
        PayUmoneyActivity.answerPaid(true);
        try {
            tap(payment.findViewById(R.id.btn_payumany));
            // The payment screen starts the checkout for a result. The checkout activity is built
            // from that intent, and its result code and data are passed back through
            // receiveResult.
            ShadowActivity.IntentForResult request = shadowOf(payment).getNextStartedActivityForResult();
            PayUmoneyActivity gateway = Robolectric.buildActivity(PayUmoneyActivity.class, request.intent).setup().get();
            shadowOf(payment).receiveResult(request.intent, shadowOf(gateway).getResultCode(), shadowOf(gateway).getResultIntent());
        } finally {
            PayUmoneyActivity.answerPaid(false);
        }
        // The checkout's own intent may still be listed: wait for the receipt's.
        idleUntil(() -> shadowOf(payment).peekNextStartedActivity() != null && PayuSuccessActivity.class.getName()
                .equals(shadowOf(payment).peekNextStartedActivity().getComponent().getClassName()));
        PayuSuccessActivity receipt = launch(PayuSuccessActivity.class, shadowOf(payment).getNextStartedActivity());
        assertEquals("Your Voucher Code :", text(receipt, R.id.txt_1));
        assertTrue(text(receipt, R.id.txt_2), text(receipt, R.id.txt_2).matches("\\d{16}"));
    }

    @Test
    public void landlineBillOfAKnownEightDigitNumber() {
        NavigationActivity home = home();
        BigDecimal before = balance(home);
        NTCActivity landline = launch(NTCActivity.class, fromHome(home, "Landline", "PSTN(Landline)"));
        // The codes of NPR 500 are not sent for NPR 1000, whose look-up failed.
        pick(landline.findViewById(R.id.spinner_recharge), "NPR 500");
        // After the failed look-up for NPR 1000, a tap with a valid number only shows a toast,
        // whose text is not checked, and starts nothing.
        assertEquals(TIMEOUT, toastOnErrorPage(() -> pick(landline.findViewById(R.id.spinner_recharge), "NPR 1000")));
        ((EditText) landline.findViewById(R.id.txt_landlinenumber)).setText("01442233");
        landline.findViewById(R.id.btn_recharge).performClick();
        awaitToast();
        assertNull(shadowOf(landline).getNextStartedActivity());
        // Picking NPR 500 again, now against the backend, restores a choice that can hand off.
        pick(landline.findViewById(R.id.spinner_recharge), "NPR 500");
        EditText number = landline.findViewById(R.id.txt_landlinenumber);
        // Seven digits fail the local eight-digit check, with no request sent.
        number.setText("0144223");
        landline.findViewById(R.id.btn_recharge).performClick();
        assertEquals("Please Enter 8 Digit Number", number.getError().toString());

        number.setText("01449999");
        landline.findViewById(R.id.btn_recharge).performClick();
        // This number passes the length check, but the backend refuses it, and its message is
        // shown as the toast.
        assertEquals("The number 01449999 is not registered with PSTN", awaitToast());
        assertNull(shadowOf(landline).getNextStartedActivity());

        number.setText("01442233");
        assertEquals(TIMEOUT, toastOnErrorPage(() -> landline.findViewById(R.id.btn_recharge).performClick()));
        landline.findViewById(R.id.btn_recharge).performClick();
        Intent handOff = awaitNextActivity(landline);
        SharedPreferences pref = handedTo(handOff, CheckpaymentElectricityActivity.class, "Landline");
        // reserveInfo carries the subscriber's name returned by the backend's look-up.
        assertEquals("Hari Shrestha", pref.getString("reserveInfo", null));
        Wallet_SuccessActivity receipt = payFromWallet(confirm(handOff, CheckpaymentElectricityActivity.class));
        assertEquals("Payment of NPR 500 for 01442233 was successful", text(receipt, R.id.txt_message));
        assertEquals("01442233", text(receipt, R.id.txt_2));
        assertEquals("PSTN(Landline)", text(receipt, R.id.txt_operator_val));
        // The NPR 500 landline top-up also debits the wallet by 317.5.
        String details = homeAndHistory(receipt, before, "317.5");
        assertTrue(details, details.startsWith("Status: Success\nOperator: PSTN\nMobile: 01442233\n"));
    }

    @Test
    public void fibreAsksForASubscriberNumber() {
        NTCActivity fibre = launch(NTCActivity.class, fromGrid(NTCActivity.class, "NTFTTH"));
        // For this operator, the label asks for a subscriber number, and a short number gets a
        // different error from the landline's eight-digit one.
        assertEquals("Enter Subscriber Number", text(fibre, R.id.txt1));
        pick(fibre.findViewById(R.id.spinner_recharge), "NPR 1000");
        EditText number = fibre.findViewById(R.id.txt_landlinenumber);
        number.setText("7700");
        fibre.findViewById(R.id.btn_recharge).performClick();
        assertEquals("Please Enter Valid Number", number.getError().toString());

        number.setText("77001234");
        fibre.findViewById(R.id.btn_recharge).performClick();
        // Fibre hands off under the same "Landline" preferences, set apart by its operator code.
        SharedPreferences pref = handedTo(awaitNextActivity(fibre), CheckpaymentElectricityActivity.class, "Landline");
        assertEquals("NTFTTH", pref.getString("operator", null));
        assertEquals("Suresh Tamang", pref.getString("reserveInfo", null));
    }

    @Test
    public void changePasswordFromTheDrawerThenLogInWithTheNewOne() {
        NavigationActivity home = home();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_change_password, 0);
        ResetPasswordActivity reset = launch(ResetPasswordActivity.class, shadowOf(home).getNextStartedActivity());
        assertEquals("New password", ((EditText) reset.findViewById(R.id.txt_password)).getHint().toString());
        // The show-password icon of the new-password field starts hidden.
        assertEquals(View.GONE, reset.findViewById(R.id.ivHidePass1).getVisibility());
        ((EditText) reset.findViewById(R.id.txt_old_password)).setText("secret999");
        ((EditText) reset.findViewById(R.id.txt_new_password)).setText("newpass77");
        ((EditText) reset.findViewById(R.id.txt_password)).setText("newpass77");
        reset.findViewById(R.id.btn_update).performClick();
        // A wrong old password is refused by the backend with a toast, and the password is left
        // unchanged.
        assertEquals("The old password is wrong", awaitToast());

        ((EditText) reset.findViewById(R.id.txt_old_password)).setText("secret123");
        reset.findViewById(R.id.btn_update).performClick();
        assertEquals("Your password has been changed", awaitToast());
        // On success, the home screen is started, and the backend keeps the new password for the
        // rest of this test.
        assertEquals(NavigationActivity.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());

        LoginActivity login = launch(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.editText_email)).setText("ram@example.com");
        ((EditText) login.findViewById(R.id.editText_password)).setText("secret123");
        login.findViewById(R.id.button_login).performClick();
        // The old password is now refused, and only the new one starts the home screen.
        assertEquals("Invalid email/phone or password", awaitToast());
        ((EditText) login.findViewById(R.id.editText_password)).setText("newpass77");
        login.findViewById(R.id.button_login).performClick();
        assertEquals(NavigationActivity.class.getName(), awaitNextActivity(login).getComponent().getClassName());
    }
}
