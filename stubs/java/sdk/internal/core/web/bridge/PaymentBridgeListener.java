package sdk.internal.core.web.bridge;

import java.util.Map;

/**
 * Stand-in of the web checkout SDK's payment-page callback: the page's answer.
 */
public interface PaymentBridgeListener {
    void handlePaymentResponse(Map<String, String> response);
}
