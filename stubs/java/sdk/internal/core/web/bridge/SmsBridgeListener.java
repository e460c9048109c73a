package sdk.internal.core.web.bridge;

/**
 * Stand-in of the web checkout SDK's OTP-page callback: the page asks for the OTP dialog.
 */
public interface SmsBridgeListener {
    void showOtpUI(int first, int second);
}
