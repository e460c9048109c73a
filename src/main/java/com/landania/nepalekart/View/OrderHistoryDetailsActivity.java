/*
 * Shows one order as text lines that DetailsText builds from the launching intent's string extras.
 * The lines follow the order of the label and key pairs below, and any extra that is absent or
 * empty is skipped.
 */
package com.landania.nepalekart.View;

import android.os.Bundle;
import android.widget.TextView;

import com.landania.nepalekart.R;

/**
 * One order, from the extras that AdapterOrderhistory puts; the order id comes as "member_id".
 */
public class OrderHistoryDetailsActivity extends CommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history_details);
        setTitle("Order details");
        TextView textView_details = findViewById(R.id.textView_details);
        // Example: an intent whose only non-empty extra is price "500" shows the single line
        // "Price: 500".
        textView_details.setText(DetailsText.of(getIntent(),
                "Course", "book_name", "Price", "price", "Order No", "member_id",
                "Transaction id", "transaction_id", "Date", "date", "Email", "email",
                "Mobile", "mobile", "Address", "address"));
    }
}
