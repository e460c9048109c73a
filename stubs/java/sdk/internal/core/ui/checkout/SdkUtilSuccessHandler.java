package sdk.internal.core.ui.checkout;

import android.os.Bundle;

import com.dorlera.cashfreesdk.ui.web_checkout.CFWebView;

/**
 * Stand-in of the web checkout SDK's handler of a fetched helper script: turns the native OTP and
 * customer-id helpers on and loads the payment form.
 */
public class SdkUtilSuccessHandler implements Runnable {
    private final CFWebView webView;
    private final Bundle extras;

    public SdkUtilSuccessHandler(CFWebView webView, Bundle extras) {
        this.webView = webView;
        this.extras = extras;
    }

    @Override
    public void run() {
        CFWebView.setTemplateAvailable(webView, true);
        CFWebView.loadPaymentForm(webView, extras);
    }
}
