package sdk.internal.core.ui.checkout;

import android.os.Bundle;

import com.dorlera.cashfreesdk.ui.web_checkout.CFWebView;

/**
 * Stand-in of the web checkout SDK's handler of a failed helper-script fetch: loads the payment
 * form with the native OTP and customer-id helpers off.
 */
public class SdkUtilFailureHandler implements Runnable {
    private final CFWebView webView;
    private final Bundle extras;

    public SdkUtilFailureHandler(CFWebView webView, Bundle extras) {
        this.webView = webView;
        this.extras = extras;
    }

    @Override
    public void run() {
        CFWebView.setTemplateAvailable(webView, false);
        CFWebView.loadPaymentForm(webView, extras);
    }
}
