package sdk.internal.core.ui.checkout;

import android.content.DialogInterface;

import com.dorlera.cashfreesdk.ui.web_checkout.CFPaymentActivity;

/**
 * Stand-in of the web checkout SDK's "Yes" of the cancel dialog: cancels the payment.
 */
public class CancelPaymentDialogListener implements DialogInterface.OnClickListener {
    private final CFPaymentActivity activity;

    public CancelPaymentDialogListener(CFPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CFPaymentActivity.resumeFromWebView(activity);
    }
}
