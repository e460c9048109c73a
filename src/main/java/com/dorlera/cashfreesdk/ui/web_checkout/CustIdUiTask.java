package com.dorlera.cashfreesdk.ui.web_checkout;

public class CustIdUiTask implements Runnable {

    public final String custId;
    public final CFPaymentActivity activity;

    public CustIdUiTask(CFPaymentActivity cfPaymentActivity, String s) {
        activity = cfPaymentActivity;
        custId = s;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new CustIdUiShower(this));

    }
}
