package com.landania.nepalekart.View;

import android.os.Bundle;
import android.widget.TextView;

import com.landania.nepalekart.R;

/**
 * One passbook entry, from the extras that Adapter_passbook puts; the balance after the entry
 * comes as "leftbal".
 */
public class PassbookDetailsActivity extends CommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passbook_details);
        setTitle("Passbook entry");
        TextView textView_details = findViewById(R.id.textView_details);
        // Pairs are label then key, and the lines appear in this pair order. A missing or empty
        // extra leaves its line out.
        textView_details.setText(DetailsText.of(getIntent(),
                "Merchant", "merchant_name", "Transaction id", "transaction_id", "Date", "date",
                "Credit", "credit", "Debit", "debit", "Balance", "leftbal"));
    }
}
