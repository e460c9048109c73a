package sdk.internal.core.ui;

import android.app.Activity;
import android.content.Intent;

import com.dorlera.cashfreesdk.ui.web_checkout.CFPaymentActivity;

import java.util.Map;

/**
 * Stand-in of the web checkout SDK's response handler: the payment page's answer becomes the
 * checkout's result, one extra a field.
 */
public class ResponseHandler {
    public void handleResponse(CFPaymentActivity activity, Map<String, String> response) {
        Intent data = new Intent();
        for (Map.Entry<String, String> field : response.entrySet()) {
            data.putExtra(field.getKey(), field.getValue());
        }
        activity.setResult(Activity.RESULT_OK, data);
    }
}
