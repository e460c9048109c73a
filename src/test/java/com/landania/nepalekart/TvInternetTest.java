/*
 * Drives the TV and internet bill screens, either from the intent the operator grid would send
 * (fromGrid) or through the real taps from NavigationActivity via UtilityActivity (fromHome). Each
 * test types into the screen, checks the inline errors on bad input, then checks the hand-off to
 * CheckpaymentElectricityActivity: the intent's "activity" extra and the values left in the
 * "MyPref" preferences. The full flows go on through PaymentActivity and Wallet_SuccessActivity
 * and back home. There they compare the balance read before paying with the one shown after, and
 * check the newest history row. payFromWallet must run before assertWalletAndHistory, because the
 * second reads the balance the first stores in balanceBefore.
 */
package com.landania.nepalekart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landania.nepalekart.View.CheckpaymentElectricityActivity;
import com.landania.nepalekart.View.DishTvRechargeActivity;
import com.landania.nepalekart.View.InternetActivity;
import com.landania.nepalekart.View.PaymentActivity;
import com.landania.nepalekart.View.TransactionActivity;
import com.landania.nepalekart.View.UtilityActivity;
import com.landania.nepalekart.View.VianetPackageActivity;
import com.landania.nepalekart.View.Wallet_SuccessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;

/**
 * Issue 9: TV and internet bills with their packages, from the home screen's grid through the
 * confirm screen and the wallet payment to the receipt, the lower balance and the history.
 */
@RunWith(RobolectricTestRunner.class)
public class TvInternetTest extends ServiceFlow {

    /**
     * Replaces the field's whole text; later calls on the same field overwrite earlier values.
     */
    private static void type(android.app.Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    /**
     * Reads a label as a plain String so it can be compared with assertEquals.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps the tile of this title in a grid and returns the screen it starts. */
    private static Intent tapTile(Activity screen, String title) {
        // Searches only the tiles the RecyclerView has attached as children. A title that is not
        // among them ends in the AssertionError below.
        RecyclerView grid = screen.findViewById(R.id.card_view_recycler_list);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View tile = grid.getChildAt(i);
            if (title.equals(((TextView) tile.findViewById(R.id.card_view_image_title)).getText().toString())) {
                // The click goes to the tile's image, which is where the grid listens.
                // getNextStartedActivity removes the intent from the shadow's queue, so a later
                // call does not see it again.
                tile.findViewById(R.id.card_view_image).performClick();
                return shadowOf(screen).getNextStartedActivity();
            }
        }
        throw new AssertionError(title + " has no tile");
    }

    /** Home, its utility tile, then the operator's tile: the service screen as the grid opens it. */
    private static <T extends Activity> T fromHome(Class<T> screen, String utility, String operator) {
        NavigationActivity home = launch(NavigationActivity.class, null);
        UtilityActivity operators = launch(UtilityActivity.class, tapTile(home, utility));
        Intent intent = tapTile(operators, operator);
        // Checks that the operator tile opens the expected screen class before launching it with
        // the very intent the grid built.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T opened = launch(screen, intent);
        // The screen shows a progress dialog while it loads from the server; waiting for the
        // dialog to close means its lists and labels are filled in.
        awaitReply();
        return opened;
    }

    /** The balance that the payment screen showed before the last payment (the tests share one server). */
    private static BigDecimal balanceBefore;

    /** Confirms, pays from the wallet and returns the receipt. */
    private static Wallet_SuccessActivity payFromWallet(CheckpaymentElectricityActivity confirm) {
        confirm.findViewById(R.id.btn_paynow).performClick();
        PaymentActivity payment = launch(PaymentActivity.class, shadowOf(confirm).getNextStartedActivity());
        idleUntil(() -> text(payment, R.id.wallet_balance).length() > 0);
        // Strips the label's prefix and parses the rest. For example "Wallet Balance : ₹ 5000"
        // gives 5000. If the label's format changed, BigDecimal would throw NumberFormatException.
        balanceBefore = new BigDecimal(text(payment, R.id.wallet_balance).replace("Wallet Balance : ₹ ", ""));
        // Pays from the wallet. The receipt screen is launched with the intent the payment screen
        // starts once the server answers.
        payment.findViewById(R.id.btn_wallet).performClick();
        return launch(Wallet_SuccessActivity.class, awaitNextActivity(payment));
    }

    /** The receipt's way home: the balance there is lower by the debit; the history's newest line. */
    private static void assertWalletAndHistory(Wallet_SuccessActivity receipt, String debit, String line) {
        receipt.findViewById(R.id.btn_main).performClick();
        NavigationActivity home = launch(NavigationActivity.class, shadowOf(receipt).getNextStartedActivity());
        idleUntil(() -> text(home, R.id.text_balance).length() > 0);
        // setScale(2) makes the expected text carry two decimals. For example, 5000 minus 850
        // gives 4150, which is written as 4150.00, matching the home screen's format.
        assertEquals("Wallet Balance : ₹ " + balanceBefore.subtract(new BigDecimal(debit)).setScale(2),
                text(home, R.id.text_balance));
        // Opens the history with a plain intent, not from a menu, since only its list is under
        // test.
        TransactionActivity history = launch(TransactionActivity.class, new Intent(home, TransactionActivity.class));
        RecyclerView list = history.findViewById(R.id.recyclerView);
        idleUntil(() -> list.getChildCount() > 0);
        // Child 0 is taken as the newest row, and it must show the operator and customer id plus a
        // success status.
        assertEquals(line, ((TextView) list.getChildAt(0).findViewById(R.id.tvOperatorName)).getText().toString());
        assertEquals("Status: Success", ((TextView) list.getChildAt(0).findViewById(R.id.tvDay)).getText().toString());
    }

    /** The package screen that the check opened. */
    private static VianetPackageActivity packageScreen(Intent intent, String expectedActivity) {
        // Both the TV and the internet checks open VianetPackageActivity; the "activity" extra
        // tells which flow it is in. The values are "DishHomePackage" or "InternetPackage" for
        // packages, and "Internet" for a due amount.
        assertEquals(VianetPackageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(expectedActivity, intent.getStringExtra("activity"));
        return launch(VianetPackageActivity.class, intent);
    }

    /** Picks a package (or none, for a due amount) and pays. */
    private static Intent pay(VianetPackageActivity packages, String pack) {
        // A null pack pays the due amount shown and skips the spinner.
        if (pack != null) {
            pick(packages.findViewById(R.id.spinner_package), pack);
        }
        packages.findViewById(R.id.btn_paynow).performClick();
        return awaitNextActivity(packages);
    }

    @Test
    public void dishHomePaysAListedAmountForAValidId() {
        DishTvRechargeActivity tv = launch(DishTvRechargeActivity.class, fromGrid(DishTvRechargeActivity.class, "Dish Home"));
        // pick waits for the list to load from the server before selecting, then waits again for
        // the reply to the selection.
        pick(tv.findViewById(R.id.spinner_recharge), "NPR 500");
        type(tv, R.id.txt_operatorid, "1234");
        tv.findViewById(R.id.btn_recharge).performClick();
        // A four-digit id is refused on the field itself and nothing is started; the ten-digit id
        // below is accepted.
        assertEquals("Please Enter Valid ID", ((EditText) tv.findViewById(R.id.txt_operatorid)).getError().toString());

        type(tv, R.id.txt_operatorid, "1234567890");
        tv.findViewById(R.id.btn_recharge).performClick();
        SharedPreferences pref = handedTo(awaitNextActivity(tv), CheckpaymentElectricityActivity.class, "DishHome");
        // The stored operator and the plain number "500" come from the selected item "NPR 500".
        assertEquals("DishHomeOnline", pref.getString("operator", null));
        assertEquals("1234567890", pref.getString("customer_id", null));
        assertEquals("500", pref.getString("Bill_amount", null));
    }

    @Test
    public void clearTvTakesATypedAmountOfAtLeast400() {
        DishTvRechargeActivity tv = launch(DishTvRechargeActivity.class, fromGrid(DishTvRechargeActivity.class, "Clear TV"));
        // No spinner is used for Clear TV, so the test waits for the screen's own loading reply
        // before typing.
        awaitReply();
        type(tv, R.id.txt_mobileno, "9801234567");
        type(tv, R.id.txt_operatorid, "CT1001");
        type(tv, R.id.txt_amount, "300");
        tv.findViewById(R.id.btn_recharge).performClick();
        // 300 is under the 400 minimum and is refused on the amount field; 450 below passes.
        assertEquals("Minimum Amount Should be 400rs", ((EditText) tv.findViewById(R.id.txt_amount)).getError().toString());

        type(tv, R.id.txt_amount, "450");
        tv.findViewById(R.id.btn_recharge).performClick();
        // Clear TV hands over with the same "DishHome" activity as Dish Home; its mobile number
        // and typed amount end up in the preferences.
        SharedPreferences pref = handedTo(awaitNextActivity(tv), CheckpaymentElectricityActivity.class, "DishHome");
        assertEquals("9801234567", pref.getString("mobile_no", null));
        assertEquals("450", pref.getString("Bill_amount", null));
    }

    @Test
    public void skyTvPackageFromHomeToReceipt() {
        // What a Vianet bill with a due amount earlier on this phone left behind.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", 0).edit().putString("package_count", "0").commit();
        // Taps the "TV" utility tile on home, then the "Sky TV" operator tile.
        DishTvRechargeActivity tv = fromHome(DishTvRechargeActivity.class, "TV", "Sky TV");
        type(tv, R.id.txt_operatorid, "5512345");
        tv.findViewById(R.id.btn_recharge).performClick();
        VianetPackageActivity packages = packageScreen(awaitNextActivity(tv), "DishHomePackage");
        // The customer name from the look-up is shown in txt_4, and the package row is visible
        // because this flow offers packages.
        assertEquals("Prakash Oli", text(packages, R.id.txt_4));
        assertEquals(View.VISIBLE, packages.findViewById(R.id.linear_pkg_name).getVisibility());
        Intent next = pay(packages, "Gold - 3 months");
        SharedPreferences pref = handedTo(next, CheckpaymentElectricityActivity.class, "DishHomePackage");
        // Picking "Gold - 3 months" stores that package's id and its price as the bill amount.
        assertEquals("SK02", pref.getString("package_id", null));
        assertEquals("1300", pref.getString("Bill_amount", null));

        CheckpaymentElectricityActivity confirm = launch(CheckpaymentElectricityActivity.class, next);
        assertEquals("5512345", text(confirm, R.id.txt_mobileno));
        // The confirm screen shows the NPR price and the amount to debit. Here it shows "817.5"
        // with one decimal, while the receipt below shows "817.50".
        assertEquals("NPR 1300", text(confirm, R.id.txt_2));
        assertEquals("₹ 817.5", text(confirm, R.id.txt_amount));
        Wallet_SuccessActivity receipt = payFromWallet(confirm);
        assertEquals("Payment of NPR 1300 for 5512345 was successful", text(receipt, R.id.txt_message));
        assertEquals("5512345", text(receipt, R.id.txt_2));
        assertEquals("Gold - 3 months", text(receipt, R.id.txt_package_name));
        assertEquals("₹ 817.50", text(receipt, R.id.txt_4));
        // The debit is given with two decimals so that the subtraction keeps the expected scale.
        assertWalletAndHistory(receipt, "817.50", "SkyTv (5512345)");
    }

    @Test
    public void subisuTakesATypedAmountOfAtLeast400() {
        InternetActivity internet = launch(InternetActivity.class, fromGrid(InternetActivity.class, "Subisu"));
        awaitReply();
        type(internet, R.id.txt_yourid, "SUB1001");
        type(internet, R.id.txt_mobileno, "9801234567");
        type(internet, R.id.txt_amount, "300");
        // tap waits a second before clicking, so the screen's double-tap guard lets the click
        // through.
        tap(internet.findViewById(R.id.btn_recharge));
        assertEquals("Minimum Amount Should be 400rs", ((EditText) internet.findViewById(R.id.txt_amount)).getError().toString());

        type(internet, R.id.txt_amount, "500");
        tap(internet.findViewById(R.id.btn_recharge));
        SharedPreferences pref = handedTo(awaitNextActivity(internet), CheckpaymentElectricityActivity.class, "Internet");
        assertEquals("9801234567", pref.getString("mobile_no", null));
        assertEquals("500", pref.getString("Bill_amount", null));

        // An amount too long for an int is still checked by the server.
        type(internet, R.id.txt_amount, "50000000000");
        tap(internet.findViewById(R.id.btn_recharge));
        // Only the hand-off is checked; the oversized amount reaches the confirm screen without
        // being refused by the app.
        handedTo(awaitNextActivity(internet), CheckpaymentElectricityActivity.class, "Internet");
    }

    @Test
    public void skyInternetPackageFromHomeToReceipt() {
        InternetActivity internet = fromHome(InternetActivity.class, "Internet", "Sky Internet");
        type(internet, R.id.txt_yourid, "SK1001");
        // The first look-up meets the error page and shows the timeout toast; the retry right
        // after it goes through to the package screen.
        assertEquals(TIMEOUT, toastOnErrorPage(() -> tap(internet.findViewById(R.id.btn_recharge))));
        tap(internet.findViewById(R.id.btn_recharge));
        Intent next = pay(packageScreen(awaitNextActivity(internet), "InternetPackage"), "40 Mbps - 1 month");
        SharedPreferences pref = handedTo(next, CheckpaymentElectricityActivity.class, "InternetPackage");
        assertEquals("SkyInternet", pref.getString("operator", null));
        assertEquals("SI40", pref.getString("package_id", null));
        // For an internet package the price is stored under "NPR", not "Bill_amount".
        assertEquals("1050", pref.getString("NPR", null));

        CheckpaymentElectricityActivity confirm = launch(CheckpaymentElectricityActivity.class, next);
        assertEquals("SK1001", text(confirm, R.id.txt_mobileno));
        assertEquals("₹ 661.25", text(confirm, R.id.txt_amount));
        Wallet_SuccessActivity receipt = payFromWallet(confirm);
        assertEquals("Payment of NPR 1050 for SK1001 was successful", text(receipt, R.id.txt_message));
        assertEquals("SK1001", text(receipt, R.id.txt_2));
        assertEquals("40 Mbps - 1 month", text(receipt, R.id.txt_package_name));
        assertEquals("₹ 661.25", text(receipt, R.id.txt_4));
        assertWalletAndHistory(receipt, "661.25", "SkyInternet (SK1001)");
    }

    @Test
    public void vianetCustomerWithADueAmountPaysItThenPicksAPackageAndAnUnknownOneIsTold() {
        InternetActivity internet = launch(InternetActivity.class, fromGrid(InternetActivity.class, "Vianet"));
        awaitReply();
        type(internet, R.id.txt_yourid, "VN9999");
        tap(internet.findViewById(R.id.btn_recharge));
        // An unknown id gets the server's not-found text as a toast, and no screen is started.
        assertEquals("Customer ID VN9999 not found with Vianet", awaitToast());

        type(internet, R.id.txt_yourid, "VN2002");
        tap(internet.findViewById(R.id.btn_recharge));
        // A customer with an amount due opens the package screen in the "Internet" flow. It shows
        // the due amount in txt_8 and hides the package row.
        VianetPackageActivity due = packageScreen(awaitNextActivity(internet), "Internet");
        assertEquals("850", text(due, R.id.txt_8));
        assertEquals(View.GONE, due.findViewById(R.id.linear_pkg_name).getVisibility());
        Intent next = pay(due, null);
        SharedPreferences pref = handedTo(next, CheckpaymentElectricityActivity.class, "Internet");
        assertEquals("VN2002", pref.getString("customer_id", null));
        assertEquals("850", pref.getString("NPR", null));
        // Goes through confirm, wallet payment and receipt with the due amount of 850.
        Wallet_SuccessActivity receipt = payFromWallet(launch(CheckpaymentElectricityActivity.class, next));
        assertEquals("Payment of NPR 850 for VN2002 was successful", text(receipt, R.id.txt_message));
        assertEquals("Vianet Internet Bill", text(receipt, R.id.txt_operator_val));

        // Paid, nothing is due any more: the same look-up now offers the packages.
        tap(internet.findViewById(R.id.btn_recharge));
        VianetPackageActivity packages = packageScreen(awaitNextActivity(internet), "InternetPackage");
        assertEquals(View.VISIBLE, packages.findViewById(R.id.linear_pkg_name).getVisibility());
        Spinner offer = packages.findViewById(R.id.spinner_package);
        // The first listed package is read at position 1, the same index that pick waits for the
        // list to reach.
        assertEquals("25 Mbps - 1 month", offer.getItemAtPosition(1));
    }
}
