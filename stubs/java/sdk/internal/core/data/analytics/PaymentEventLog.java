package sdk.internal.core.data.analytics;

import android.util.Log;

import sdk.internal.core.model.PaymentConstants.Event;

/**
 * Stand-in of the web checkout SDK's analytics logger: writes each event to the log.
 */
public class PaymentEventLog {
    public void logEvent(Event event) {
        Log.d("PaymentEventLog", event.name());
    }
}
