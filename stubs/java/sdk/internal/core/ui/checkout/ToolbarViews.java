package sdk.internal.core.ui.checkout;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dorlera.cashfreesdk.R;

/**
 * Stand-in of the web checkout SDK's toolbar holder: the toolbar, its amount and its order id.
 */
public class ToolbarViews {
    public final Toolbar toolbar;
    public final TextView amountText;
    public final TextView orderIdText;

    public ToolbarViews(Toolbar toolbar) {
        this.toolbar = toolbar;
        amountText = toolbar.findViewById(R.id.cf_amount);
        orderIdText = toolbar.findViewById(R.id.cf_order_id);
    }
}
