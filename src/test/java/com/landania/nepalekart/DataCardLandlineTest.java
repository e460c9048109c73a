package com.landania.nepalekart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.Spinner;

import com.landania.nepalekart.View.CheckpaymentActivity;
import com.landania.nepalekart.View.CheckpaymentElectricityActivity;
import com.landania.nepalekart.View.DataServiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Issue 7, jobs 1 to 3: data and voice packs, recharge cards and landline bills, from the grid to
 * the hand-off to the confirm screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DataCardLandlineTest extends ServiceFlow {

    @Test
    public void dataPackForATenDigitNumber() {
        DataServiceActivity data = launch(DataServiceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DataServiceActivity.class).putExtra("utility", "Data Service"));
        pick(data.findViewById(R.id.spinner_operator), "Ncell Data Packs");
        pick(data.findViewById(R.id.spinner_recharge), "3 GB for 28 days - NPR 500");
        EditText mobile = data.findViewById(R.id.txt_mobile);
        mobile.setText("980123456");
        data.findViewById(R.id.btn_recharge).performClick();
        assertEquals("Please Enter 10 Digit Mobile", mobile.getError().toString());
        assertNull(shadowOf(data).getNextStartedActivity());

        mobile.setText("9801234567");
        data.findViewById(R.id.btn_recharge).performClick();
        SharedPreferences pref = handedTo(awaitNextActivity(data), CheckpaymentElectricityActivity.class, "MobileRechargeData");
        assertEquals("9801234567", pref.getString("mobile_no", null));
        assertEquals("NCell", pref.getString("operator", null));
        assertEquals("500", pref.getString("Bill_amount", null));
        assertEquals("317.5", pref.getString("debit_amount", null));
    }

    @Test
    public void rechargeCardOfAListedAmount() {
        RechargeCardActivity card = launch(RechargeCardActivity.class, fromGrid(RechargeCardActivity.class, "Smart Cell"));
        pick(card.findViewById(R.id.spinner_recharge), "NPR 200");
        card.findViewById(R.id.btn_recharge).performClick();
        SharedPreferences pref = handedTo(awaitNextActivity(card), CheckpaymentActivity.class, "RechargeCard");
        assertEquals("SmartCell", pref.getString("operator", null));
        assertEquals("200", pref.getString("Bill_amount", null));
        assertEquals("125", pref.getString("amount_inr", null));
        assertEquals("130", pref.getString("debit_amount", null));
    }

    @Test
    public void landlineNumberMustBeEightDigitsAndKnown() {
        NTCActivity landline = launch(NTCActivity.class, fromGrid(NTCActivity.class, "PSTN(Landline)"));
        pick(landline.findViewById(R.id.spinner_recharge), "NPR 500");
        EditText number = landline.findViewById(R.id.txt_landlinenumber);
        number.setText("0144223");
        landline.findViewById(R.id.btn_recharge).performClick();
        assertEquals("Please Enter 8 Digit Number", number.getError().toString());

        number.setText("01449999");
        landline.findViewById(R.id.btn_recharge).performClick();
        assertEquals("The number 01449999 is not registered with PSTN", awaitToast());
        assertNull(shadowOf(landline).getNextStartedActivity());

        number.setText("01442233");
        landline.findViewById(R.id.btn_recharge).performClick();
        SharedPreferences pref = handedTo(awaitNextActivity(landline), CheckpaymentElectricityActivity.class, "Landline");
        assertEquals("01442233", pref.getString("mobile_no", null));
        assertEquals("PSTN", pref.getString("operator", null));
        assertEquals("500", pref.getString("Bill_amount", null));
        assertEquals("Hari Shrestha", pref.getString("reserveInfo", null));
    }
}
