package sdk.internal.core.web.bridge;

import com.dorlera.cashfreesdk.ui.web_checkout.CFPaymentActivity;

/**
 * Stand-in of the web checkout SDK's bridge of the payment page (window.PaymentJSInterface), which
 * the checkout registers on its web view. It holds the checkout only: the page's calls are the
 * checkout's listener methods.
 */
public class PaymentJsInterface {
    private final CFPaymentActivity activity;

    public PaymentJsInterface(CFPaymentActivity activity) {
        this.activity = activity;
    }
}
