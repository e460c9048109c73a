package sdk.internal.core.ui.checkout;

import android.view.View;

import com.dorlera.cashfreesdk.ui.web_checkout.CFPaymentActivity;

/**
 * Stand-in of the web checkout SDK's toolbar cancel button: acts as the back button.
 */
public class CancelButtonListener implements View.OnClickListener {
    private final CFPaymentActivity activity;

    public CancelButtonListener(CFPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
