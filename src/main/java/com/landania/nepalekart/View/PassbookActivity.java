/*
 * Shows the wallet passbook in a list whose backing list and adapter are created once and refilled
 * on each fetch. Choosing a spinner entry calls getPassbook with its index, which starts the full
 * or the period-filtered request on PassbookActivityViewModel and observes the passbook data. Each
 * answer goes to updatePassbook, which replaces the entries, shows the server message when the
 * request fails, and logs out when that message is the app's user_auth string.
 */
package com.landania.nepalekart.View;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landania.nepalekart.Adapter.Adapter_passbook;
import com.landania.nepalekart.Model.HistoryModel;
import com.landania.nepalekart.Model.SessionManager;
import com.landania.nepalekart.R;
import com.landania.nepalekart.ViewModel.PassbookActivityViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The wallet passbook, every credit and debit or those of the last 7 or 30 days as the spinner
 * chooses. A row opens PassbookDetailsActivity.
 */
public class PassbookActivity extends CommonActivity {
    /**
     * The index order matters, because getPassbook treats 0 as all, 1 as 7 days and any other
     * index as 30 days.
     */
    private static final String[] FILTERS = {"All", "Last 7 days", "Last 30 days"};

    /**
     * This list is shared with the adapter, so it is cleared and refilled in place. Assigning a
     * new list would leave the adapter showing the old one.
     */
    private final List<HistoryModel.PassbookHistory.PassbookData> entries = new ArrayList<>();
    private Adapter_passbook adapter_passbook;
    private PassbookActivityViewModel passbookActivityViewModel;
    private TextView textView_empty;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passbook);
        setTitle("Passbook");
        sessionManager = new SessionManager(getApplication());
        token = sessionManager.getUserDetails().get("token");
        passbookActivityViewModel = new ViewModelProvider(this).get(PassbookActivityViewModel.class);
        textView_empty = findViewById(R.id.textView_empty);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter_passbook = new Adapter_passbook(this, entries);
        recyclerView.setAdapter(adapter_passbook);

        Spinner spinner_period = findViewById(R.id.spinner_period);
        spinner_period.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, FILTERS));
        // The spinner reports its first choice, "All", once it is laid out.
        spinner_period.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                getPassbook(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void getPassbook(int filter) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        // Example: choosing "Last 30 days" (index 2) sends the token plus period "30" to the
        // filter request.
        if (filter == 0) {
            passbookActivityViewModel.initPassbookHistory(params);
        } else {
            params.put("period", filter == 1 ? "7" : "30");
            passbookActivityViewModel.initPassbookFilterHistory(params);
        }
        // Both branches observe getPassbookHistoryData, and whatever it posts goes to
        // updatePassbook.
        passbookActivityViewModel.getPassbookHistoryData().observe(this, new Observer<HistoryModel.PassbookHistory>() {
            @Override
            public void onChanged(HistoryModel.PassbookHistory passbook) {
                updatePassbook(passbook);
            }
        });
    }

    private void updatePassbook(HistoryModel.PassbookHistory passbook) {
        // The list is cleared before the answer is checked, so a failed fetch leaves no rows from
        // the previous period under the message.
        entries.clear();
        // Only the exact string "false" counts as success.
        if ("false".equals(passbook.getErrorStatus())) {
            entries.addAll(passbook.getData());
            textView_empty.setVisibility(View.GONE);
        } else {
            textView_empty.setText(passbook.getMessage());
            textView_empty.setVisibility(View.VISIBLE);
            // When the message equals the user_auth resource string, the session is ended through
            // SessionManager.logoutUser.
            if (getString(R.string.user_auth).equals(passbook.getMessage())) {
                sessionManager.logoutUser();
            }
        }
        // This runs on both paths, so the list redraws whether it was filled or emptied.
        adapter_passbook.notifyDataSetChanged();
    }
}
