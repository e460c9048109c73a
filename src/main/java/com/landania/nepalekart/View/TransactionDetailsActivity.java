/*
 * Shows one transaction as label and value lines that DetailsText builds from the launching
 * intent's string extras, in the order given below. Any extra that is missing or empty leaves its
 * line out, so one screen serves transactions with different sets of fields.
 */
package com.landania.nepalekart.View;

import android.os.Bundle;
import android.widget.TextView;

import com.landania.nepalekart.R;

/**
 * One transaction, from the extras that TransactionAdapter puts.
 */
public class TransactionDetailsActivity extends CommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_details);
        setTitle("Transaction details");
        TextView textView_details = findViewById(R.id.textView_details);
        // Each key follows its label as a pair, so a new field needs both strings added together.
        // An odd count would make DetailsText read past the end of the array.
        textView_details.setText(DetailsText.of(getIntent(),
                "Status", "status", "Operator", "operator", "Mobile", "mobile", "Order No", "order_id",
                "Transaction id", "transaction_id", "Date", "date", "Amount", "amount",
                "Processing fee", "processingfee", "Debited", "debitamount", "Paid by", "mode",
                "Office code", "office_code", "SC No", "scno", "Bill number", "billnumber",
                "Refstan", "refstan", "Voucher", "voucher"));
    }
}
