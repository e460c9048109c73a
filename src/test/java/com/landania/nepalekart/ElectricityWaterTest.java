package com.landania.nepalekart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.landania.nepalekart.View.CheckpaymentElectricityActivity;
import com.landania.nepalekart.View.WaterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Issue 8: electricity and water bills, from the grid to the hand-off to the confirm screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ElectricityWaterTest extends ServiceFlow {

    private static void check(ElectricityActivity screen, String customerId, String scNumber) {
        ((EditText) screen.findViewById(R.id.txt_customerid)).setText(customerId);
        ((EditText) screen.findViewById(R.id.txt_scnumber)).setText(scNumber);
        screen.findViewById(R.id.btn_recharge).performClick();
    }

    @Test
    public void electricityBillWithDuesGoesToConfirmWithItsHistory() {
        ElectricityActivity nea = launch(ElectricityActivity.class, fromGrid(ElectricityActivity.class, "NEA"));
        Spinner offices = nea.findViewById(R.id.spinner_ofccode);
        idleUntil(() -> offices.getCount() > 1);
        awaitReply();
        assertNull("the placeholder is no office: no code lookup yet", nea.service_code);
        nea.findViewById(R.id.btn_recharge).performClick();
        assertEquals("Please Select Office Code", ((TextView) offices.getSelectedView()).getText().toString());

        pick(offices, "Kathmandu (Ratnapark)");
        check(nea, "012.34.567", "045");
        SharedPreferences pref = handedTo(awaitNextActivity(nea), CheckpaymentElectricityActivity.class, "Electricity");
        assertEquals("273", pref.getString("ofccode", null));
        assertEquals("2220", pref.getString("Bill_amount", null));
        assertEquals("2220", pref.getString("history_total_amount", null));
        assertTrue(pref.getString("history", "").contains("\"billDate\":\"2024-02-15\""));
    }

    @Test
    public void electricityUnknownOrNothingDueShowsTheServersMessage() {
        ElectricityActivity nea = launch(ElectricityActivity.class, fromGrid(ElectricityActivity.class, "NEA"));
        pick(nea.findViewById(R.id.spinner_ofccode), "Lalitpur (Pulchowk)");
        TextView amount = nea.findViewById(R.id.txt_amounts_error);
        check(nea, "044.01.999", "118");
        assertEquals("No customer 044.01.999 with SC number 118 at this office", awaitToast());
        assertEquals(View.GONE, amount.getVisibility());

        check(nea, "044.01.002", "118");
        assertEquals("Customer Maya Gurung has nothing due", awaitToast());
        assertEquals("Total Amount Need To Pay : 0", amount.getText().toString());
        assertNull(shadowOf(nea).getNextStartedActivity());
    }

    @Test
    public void waterBillOfAnOfficeAndKnownCustomersOnly() {
        WaterActivity water = launch(WaterActivity.class, fromGrid(WaterActivity.class, "Nepal Water Authority"));
        pick(water.findViewById(R.id.spinner_ofccode), "BIRATNAGAR");
        EditText customer = water.findViewById(R.id.txt_customerid);
        customer.setText("NW9999");
        water.findViewById(R.id.btn_recharge).performClick();
        assertEquals("No customer NW9999 at this office", awaitToast());

        customer.setText("NW1001");
        water.findViewById(R.id.btn_recharge).performClick();
        SharedPreferences pref = handedTo(awaitNextActivity(water), CheckpaymentElectricityActivity.class, "Water");
        assertEquals("800", pref.getString("Bill_amount", null));
        assertEquals("Bikash Rai", pref.getString("reserveInfo", null));
    }

    @Test
    public void khanepaniPaysTheMonthsUpToTheChosenOneAndTheAdvance() {
        WaterActivity water = launch(WaterActivity.class, fromGrid(WaterActivity.class, "Khanepani Water Contors"));
        assertEquals(View.VISIBLE, water.findViewById(R.id.linear_month_amount).getVisibility());
        pick(water.findViewById(R.id.spinner_ofccode), "Biratnagar");
        pick(water.findViewById(R.id.spinner_month), "Paush");
        ((EditText) water.findViewById(R.id.txt_amount)).setText("100");
        ((EditText) water.findViewById(R.id.txt_customerid)).setText("KW2002");
        water.findViewById(R.id.btn_recharge).performClick();
        SharedPreferences pref = handedTo(awaitNextActivity(water), CheckpaymentElectricityActivity.class, "Water");
        assertEquals("9", pref.getString("month_code", null));
        assertEquals("710", pref.getString("Bill_amount", null));
    }
}
