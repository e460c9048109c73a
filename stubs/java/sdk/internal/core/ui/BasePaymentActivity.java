package sdk.internal.core.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import sdk.internal.core.SettingsStore;
import sdk.internal.core.data.analytics.PaymentEventLog;
import sdk.internal.core.model.PaymentConstants.TxStatus;

/**
 * Stand-in of the web checkout SDK's base screen: the state the checkout shares with its helpers,
 * and its two endings. The result goes back to the screen that started the checkout.
 */
public abstract class BasePaymentActivity extends AppCompatActivity {
    public Bundle extras;
    public SettingsStore settings;
    public PaymentEventLog paymentEventLog;
    public ResponseHandler responseHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = new SettingsStore(this);
        paymentEventLog = new PaymentEventLog();
    }

    /** Hides the OTP and customer-id helpers. */
    public abstract void hideActionUI();

    /** Ends the checkout as cancelled by the user. */
    public void cancelPayment() {
        setResult(RESULT_CANCELED, new Intent().putExtra("txStatus", TxStatus.CANCELLED.name()));
        finish();
    }

    /** Ends the checkout once the payment page has answered. */
    public void onTransactionComplete(String txStatus) {
        finish();
    }
}
