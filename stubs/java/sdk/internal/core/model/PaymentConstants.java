package sdk.internal.core.model;

/**
 * Stand-in of the web checkout SDK's constants: the events the checkout logs and the payment
 * states it reports.
 */
public class PaymentConstants {
    /** The events the checkout logs. */
    public enum Event {
        WEBVIEW_CHECKOUT_OPENED, NAV_BACK_PRESS, NB_LOGIN_TRIG, SET_SAVED_CUST_ID, CUST_ID_RESTORED, CUST_ID_UI_SHOWN
    }

    /** The states a checkout ends in. */
    public enum TxStatus {
        FAILED, CANCELLED
    }
}
