package sdk.internal.core.ui.checkout;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.dorlera.cashfreesdk.R;

import sdk.internal.core.SettingsStore;
import sdk.internal.core.data.analytics.PaymentEventLog;

/**
 * Stand-in of the web checkout SDK's customer-id helper, shown under a bank's login page: a field
 * for the customer id, whose changes go to the listener, and a "Remember" box (kept as a view
 * only). On the page's login, the id goes to the listener.
 */
public class CustIdFragment extends Fragment {
    /** What the checkout does with the customer id. */
    public interface CustIdListener {
        void onCustIDValueChange(String custId);

        void triggerLogin(String custId);
    }

    public String custId = "";
    public String custIdLabel = "";
    public String pageUrl;
    public CustIdListener listener;
    public PaymentEventLog paymentEventLog;
    public SettingsStore settings;
    public CheckBox rememberCheckBox;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cf_cust_id, container, false);
        EditText field = view.findViewById(R.id.cf_cust_id_field);
        field.setHint(custIdLabel);
        field.setText(custId);
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                listener.onCustIDValueChange(s.toString());
            }
        });
        rememberCheckBox = view.findViewById(R.id.cf_remember);
        rememberCheckBox.setText(String.format("Remember %s", custIdLabel));
        return view;
    }

    public void handleLogin() {
        listener.triggerLogin(custId);
    }
}
