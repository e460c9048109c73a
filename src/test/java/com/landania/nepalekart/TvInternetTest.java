package com.landania.nepalekart;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import com.landania.nepalekart.View.CheckpaymentElectricityActivity;
import com.landania.nepalekart.View.DishTvRechargeActivity;
import com.landania.nepalekart.View.InternetActivity;
import com.landania.nepalekart.View.VianetPackageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Issue 9: TV and internet bills with their packages, from the grid to the hand-off to the confirm
 * screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TvInternetTest extends ServiceFlow {

    private static void type(android.app.Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    /** The package screen that the check opened. */
    private static VianetPackageActivity packageScreen(Intent intent, String expectedActivity) {
        assertEquals(VianetPackageActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(expectedActivity, intent.getStringExtra("activity"));
        return launch(VianetPackageActivity.class, intent);
    }

    /** Picks a package (or none, for a due amount) and pays. */
    private static Intent pay(VianetPackageActivity packages, String pack) {
        if (pack != null) {
            pick(packages.findViewById(R.id.spinner_package), pack);
        }
        packages.findViewById(R.id.btn_paynow).performClick();
        return awaitNextActivity(packages);
    }

    @Test
    public void dishHomePaysAListedAmountForAValidId() {
        DishTvRechargeActivity tv = launch(DishTvRechargeActivity.class, fromGrid(DishTvRechargeActivity.class, "Dish Home"));
        pick(tv.findViewById(R.id.spinner_recharge), "NPR 500");
        type(tv, R.id.txt_operatorid, "1234");
        tv.findViewById(R.id.btn_recharge).performClick();
        assertEquals("Please Enter Valid ID", ((EditText) tv.findViewById(R.id.txt_operatorid)).getError().toString());

        type(tv, R.id.txt_operatorid, "1234567890");
        tv.findViewById(R.id.btn_recharge).performClick();
        SharedPreferences pref = handedTo(awaitNextActivity(tv), CheckpaymentElectricityActivity.class, "DishHome");
        assertEquals("DishHomeOnline", pref.getString("operator", null));
        assertEquals("1234567890", pref.getString("customer_id", null));
        assertEquals("500", pref.getString("Bill_amount", null));
    }

    @Test
    public void clearTvTakesATypedAmountOfAtLeast400() {
        DishTvRechargeActivity tv = launch(DishTvRechargeActivity.class, fromGrid(DishTvRechargeActivity.class, "Clear TV"));
        awaitReply();
        type(tv, R.id.txt_mobileno, "9801234567");
        type(tv, R.id.txt_operatorid, "CT1001");
        type(tv, R.id.txt_amount, "300");
        tv.findViewById(R.id.btn_recharge).performClick();
        assertEquals("Minimum Amount Should be 400rs", ((EditText) tv.findViewById(R.id.txt_amount)).getError().toString());

        type(tv, R.id.txt_amount, "450");
        tv.findViewById(R.id.btn_recharge).performClick();
        SharedPreferences pref = handedTo(awaitNextActivity(tv), CheckpaymentElectricityActivity.class, "DishHome");
        assertEquals("9801234567", pref.getString("mobile_no", null));
        assertEquals("450", pref.getString("Bill_amount", null));
    }

    @Test
    public void skyTvCustomerPicksAPackage() {
        DishTvRechargeActivity tv = launch(DishTvRechargeActivity.class, fromGrid(DishTvRechargeActivity.class, "Sky TV"));
        awaitReply();
        type(tv, R.id.txt_operatorid, "5512345");
        tv.findViewById(R.id.btn_recharge).performClick();
        Intent next = pay(packageScreen(awaitNextActivity(tv), "DishHomePackage"), "Gold - 3 months");
        SharedPreferences pref = handedTo(next, CheckpaymentElectricityActivity.class, "DishHomePackage");
        assertEquals("SK02", pref.getString("package_id", null));
        assertEquals("1300", pref.getString("Bill_amount", null));
    }

    @Test
    public void subisuTakesATypedAmountOfAtLeast400() {
        InternetActivity internet = launch(InternetActivity.class, fromGrid(InternetActivity.class, "Subisu"));
        awaitReply();
        type(internet, R.id.txt_yourid, "SUB1001");
        type(internet, R.id.txt_mobileno, "9801234567");
        type(internet, R.id.txt_amount, "300");
        tap(internet.findViewById(R.id.btn_recharge));
        assertEquals("Minimum Amount Should be 400rs", ((EditText) internet.findViewById(R.id.txt_amount)).getError().toString());

        type(internet, R.id.txt_amount, "500");
        tap(internet.findViewById(R.id.btn_recharge));
        SharedPreferences pref = handedTo(awaitNextActivity(internet), CheckpaymentElectricityActivity.class, "Internet");
        assertEquals("9801234567", pref.getString("mobile_no", null));
        assertEquals("500", pref.getString("Bill_amount", null));
    }

    @Test
    public void skyInternetCustomerWithNothingDuePicksAPackage() {
        InternetActivity internet = launch(InternetActivity.class, fromGrid(InternetActivity.class, "Sky Internet"));
        awaitReply();
        type(internet, R.id.txt_yourid, "SK1001");
        tap(internet.findViewById(R.id.btn_recharge));
        Intent next = pay(packageScreen(awaitNextActivity(internet), "InternetPackage"), "40 Mbps - 1 month");
        SharedPreferences pref = handedTo(next, CheckpaymentElectricityActivity.class, "InternetPackage");
        assertEquals("SkyInternet", pref.getString("operator", null));
        assertEquals("SI40", pref.getString("package_id", null));
        assertEquals("1050", pref.getString("NPR", null));
    }

    @Test
    public void vianetCustomerWithADueAmountPaysItAndAnUnknownOneIsTold() {
        InternetActivity internet = launch(InternetActivity.class, fromGrid(InternetActivity.class, "Vianet"));
        awaitReply();
        type(internet, R.id.txt_yourid, "VN9999");
        tap(internet.findViewById(R.id.btn_recharge));
        assertEquals("Customer ID VN9999 not found with Vianet", awaitToast());

        type(internet, R.id.txt_yourid, "VN2002");
        tap(internet.findViewById(R.id.btn_recharge));
        VianetPackageActivity due = packageScreen(awaitNextActivity(internet), "Internet");
        assertEquals("850", ((TextView) due.findViewById(R.id.txt_8)).getText().toString());
        Intent next = pay(due, null);
        SharedPreferences pref = handedTo(next, CheckpaymentElectricityActivity.class, "Internet");
        assertEquals("VN2002", pref.getString("customer_id", null));
        assertEquals("850", pref.getString("NPR", null));
    }
}
