package com.dorlera.cashfreesdk.ui.web_checkout;

public class OtpDialogTask implements Runnable {

    public final CFPaymentActivity activity;
    public final int first;
    public final int second;

    public OtpDialogTask(CFPaymentActivity cfPaymentActivity, int one, int two) {
        activity = cfPaymentActivity;
        first = one;
        second = two;

    }

    @Override
    public void run() {
        activity.runOnUiThread(new OtpDialogShower(this));
    }
}
