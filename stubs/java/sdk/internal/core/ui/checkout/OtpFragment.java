package sdk.internal.core.ui.checkout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.dorlera.cashfreesdk.R;

import sdk.internal.core.data.analytics.PaymentEventLog;

/**
 * Stand-in of the web checkout SDK's OTP dialog: a field for the OTP the bank sent and a Submit
 * button, which hands the OTP to the listener. The page's two numbers are not used here.
 */
public class OtpFragment extends DialogFragment {
    /** What the checkout does with the OTP. */
    public interface OtpListener {
        void submitOtp(String otp);
    }

    public OtpListener listener;
    public PaymentEventLog paymentEventLog;

    public OtpFragment(int first, int second) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cf_otp, container, false);
        EditText field = view.findViewById(R.id.cf_otp_field);
        view.findViewById(R.id.cf_otp_submit).setOnClickListener(v -> listener.submitOtp(field.getText().toString()));
        return view;
    }
}
