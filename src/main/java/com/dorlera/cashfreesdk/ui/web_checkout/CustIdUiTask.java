package com.dorlera.cashfreesdk.ui.web_checkout;

/**
 * This step is run by the Handler, and it moves the customer-id panel work onto the activity's UI
 * thread.
 */
public class CustIdUiTask implements Runnable {

    public final String custId;
    public final CFPaymentActivity activity;

    public CustIdUiTask(CFPaymentActivity cfPaymentActivity, String custId) {
        activity = cfPaymentActivity;
        this.custId = custId;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new CustIdUiShower(this));

    }
}
