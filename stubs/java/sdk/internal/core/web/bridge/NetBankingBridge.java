package sdk.internal.core.web.bridge;

import com.dorlera.cashfreesdk.ui.web_checkout.CFPaymentActivity;

/**
 * Stand-in of the web checkout SDK's bridge of the bank-login page (window.NBBridge), which the
 * checkout registers on its web view. It holds the checkout only: the page's calls are the
 * checkout's listener methods.
 */
public class NetBankingBridge {
    private final CFPaymentActivity activity;

    public NetBankingBridge(CFPaymentActivity activity) {
        this.activity = activity;
    }
}
