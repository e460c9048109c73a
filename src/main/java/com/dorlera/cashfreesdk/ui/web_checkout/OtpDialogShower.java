package com.dorlera.cashfreesdk.ui.web_checkout;

import sdk.internal.core.ui.checkout.OtpFragment;

import androidx.fragment.app.FragmentManager;

public class OtpDialogShower implements Runnable {

    public final OtpDialogTask task;

    public OtpDialogShower(OtpDialogTask otpDialogTask) {
        task = otpDialogTask;
    }

    @Override
    public void run() {
        CFPaymentActivity activity = task.activity;
        int first = task.first;
        int second = task.second;

        FragmentManager fragmentManager = activity.getSupportFragmentManager();

        // A new dialog is shown only when none is marked showing. The flag is set here and cleared
        // by hideActionUI and onActivityResult.
        if (!activity.otpShowing) {
            OtpFragment otpFrag = new OtpFragment(first, second);
            activity.otpFragment = otpFrag;
            otpFrag.listener = activity;
            otpFrag.paymentEventLog = activity.paymentEventLog;
            otpFrag.show(fragmentManager, "OtpFragment");
            activity.otpShowing = true;
        }
    }
}
