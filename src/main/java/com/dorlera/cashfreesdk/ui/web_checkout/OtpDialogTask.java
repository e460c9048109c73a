package com.dorlera.cashfreesdk.ui.web_checkout;

/**
 * Carries the activity and the two values from showOtpUI, then moves the dialog creation onto the
 * UI thread.
 */
public class OtpDialogTask implements Runnable {

    public final CFPaymentActivity activity;
    public final int first;
    public final int second;

    public OtpDialogTask(CFPaymentActivity cfPaymentActivity, int first, int second) {
        activity = cfPaymentActivity;
        this.first = first;
        this.second = second;

    }

    @Override
    public void run() {
        activity.runOnUiThread(new OtpDialogShower(this));
    }
}
