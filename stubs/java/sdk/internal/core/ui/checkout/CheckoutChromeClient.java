package sdk.internal.core.ui.checkout;

import android.webkit.WebChromeClient;

import com.dorlera.cashfreesdk.ui.web_checkout.CFPaymentActivity;

/**
 * Stand-in of the web checkout SDK's chrome client: the default one.
 */
public class CheckoutChromeClient extends WebChromeClient {
    public CheckoutChromeClient(CFPaymentActivity activity) {
    }
}
