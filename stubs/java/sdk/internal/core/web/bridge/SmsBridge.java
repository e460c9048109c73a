package sdk.internal.core.web.bridge;

import com.dorlera.cashfreesdk.ui.web_checkout.CFPaymentActivity;

/**
 * Stand-in of the web checkout SDK's bridge of the OTP page (window.SMSBridge), which the checkout
 * registers on its web view. It holds the checkout only: the page's calls are the checkout's
 * listener methods.
 */
public class SmsBridge {
    private final CFPaymentActivity activity;

    public SmsBridge(CFPaymentActivity activity) {
        this.activity = activity;
    }
}
