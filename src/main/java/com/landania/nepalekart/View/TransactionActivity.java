/*
 * Shows the user's transactions in one list that is refilled in place for whichever spinner filter
 * is chosen. getTransactions maps the spinner index to one of three TransactionActivityViewModel
 * requests, each with its own LiveData, and observes the one it started. Every answer reaches
 * updateTransactions. It replaces the list contents, shows the server message instead when the
 * request fails, and logs the user out when that message is the user_auth string.
 */
package com.landania.nepalekart.View;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landania.nepalekart.Adapter.TransactionAdapter;
import com.landania.nepalekart.Model.HistoryModel;
import com.landania.nepalekart.Model.SessionManager;
import com.landania.nepalekart.R;
import com.landania.nepalekart.ViewModel.TransactionActivityViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's transactions, all, pending or of the last 7 or 30 days as the spinner chooses; one
 * list and adapter show every choice. A row opens TransactionDetailsActivity.
 */
public class TransactionActivity extends CommonActivity {
    /**
     * The index order drives getTransactions: 0 is all, 1 pending, 2 seven days and 3 thirty days.
     * Reordering these strings changes which request each label sends.
     */
    private static final String[] FILTERS = {"All", "Pending", "Last 7 days", "Last 30 days"};

    /**
     * This list is shared with the adapter, so updates must change its contents instead of
     * assigning a new list.
     */
    private final List<HistoryModel.TransactionHistory.TransactionData> transactions = new ArrayList<>();
    private TransactionAdapter transactionAdapter;
    private TransactionActivityViewModel transactionActivityViewModel;
    private TextView textView_empty;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction);
        setTitle("Transactions");
        sessionManager = new SessionManager(getApplication());
        token = sessionManager.getUserDetails().get("token");
        transactionActivityViewModel = new ViewModelProvider(this).get(TransactionActivityViewModel.class);
        textView_empty = findViewById(R.id.textView_empty);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        transactionAdapter = new TransactionAdapter(this, transactions);
        recyclerView.setAdapter(transactionAdapter);

        Spinner spinner_period = findViewById(R.id.spinner_period);
        spinner_period.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, FILTERS));
        // The spinner reports its first choice, "All", once it is laid out.
        spinner_period.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                getTransactions(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void getTransactions(int filter) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        // Each request has its own LiveData, which is picked together with its init call so the
        // observer watches the source that request fills.
        MutableLiveData<HistoryModel.TransactionHistory> data;
        if (filter == 0) {
            transactionActivityViewModel.initTransactionHistory(params);
            data = transactionActivityViewModel.getTransactionHistoryData();
        } else if (filter == 1) {
            transactionActivityViewModel.initPendingTransactionHistory(params);
            data = transactionActivityViewModel.getPendingTransactionHistoryData();
        } else {
            // Example: index 3, "Last 30 days", reaches this branch and sends period "30" with the
            // token, while index 2 sends "7".
            params.put("period", filter == 2 ? "7" : "30");
            transactionActivityViewModel.initTransactionFilterHistory(params);
            data = transactionActivityViewModel.getTransactionFilterHistoryData();
        }
        // Whichever source was chosen, updateTransactions handles its answer.
        data.observe(this, new Observer<HistoryModel.TransactionHistory>() {
            @Override
            public void onChanged(HistoryModel.TransactionHistory history) {
                updateTransactions(history);
            }
        });
    }

    private void updateTransactions(HistoryModel.TransactionHistory history) {
        // The list is cleared first, so an error leaves no rows from an earlier filter behind the
        // message.
        transactions.clear();
        // Only the exact string "false" from getError means success.
        if ("false".equals(history.getError())) {
            transactions.addAll(history.getData());
            textView_empty.setVisibility(View.GONE);
        } else {
            textView_empty.setText(history.getMessage());
            textView_empty.setVisibility(View.VISIBLE);
            // When the message equals the user_auth resource string, SessionManager.logoutUser
            // ends the session.
            if (getString(R.string.user_auth).equals(history.getMessage())) {
                sessionManager.logoutUser();
            }
        }
        // This runs on both paths, so the rows match the contents just set.
        transactionAdapter.notifyDataSetChanged();
    }
}
