package sdk.internal.core.web.bridge;

/**
 * Stand-in of the web checkout SDK's bank-login-page callbacks: show the customer-id helper, put a
 * remembered id into the page, and the page's login button.
 */
public interface NetBankingBridgeListener {
    void showCustIdUI(String custId);

    void restoreCustId(String custId, String payMethodId);

    void loginTriggered();
}
