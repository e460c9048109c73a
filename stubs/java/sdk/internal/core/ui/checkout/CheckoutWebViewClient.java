package sdk.internal.core.ui.checkout;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorlera.cashfreesdk.R;
import com.dorlera.cashfreesdk.ui.web_checkout.CFPaymentActivity;
import com.dorlera.cashfreesdk.ui.web_checkout.CFWebView;

/**
 * Stand-in of the web checkout SDK's page client: hides the loading views once a page is shown.
 */
public class CheckoutWebViewClient extends WebViewClient {
    private final CFPaymentActivity activity;

    public CheckoutWebViewClient(CFWebView webView, CFPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.progressBar.setVisibility(View.GONE);
        activity.findViewById(R.id.loader).setVisibility(View.GONE);
    }
}
