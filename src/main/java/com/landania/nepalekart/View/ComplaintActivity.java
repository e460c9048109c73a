/*
 * Reads the session token on creation, checks that subject and message are not blank after
 * trimming, and sends both with the token through the support ticket view model. The server's
 * message is written to the screen's text view for every reply. When the error is "false" the two
 * fields are cleared for a new ticket; otherwise showError also toasts it and may end the session.
 */
package com.landania.nepalekart.View;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.landania.nepalekart.Model.ComplaintActivityModel;
import com.landania.nepalekart.Model.SessionManager;
import com.landania.nepalekart.R;
import com.landania.nepalekart.ViewModel.SupportTicketActivityViewModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Raises a support ticket with a subject and a description; the server's answer, with the ticket
 * number, stays on the screen.
 */
public class ComplaintActivity extends CommonActivity {
    private EditText txt_subject, txt_message;
    private TextView tvMsg;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Register Complaint");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        sessionManager = new SessionManager(getApplication());
        token = sessionManager.getUserDetails().get("token");
        txt_subject = findViewById(R.id.txt_subject);
        txt_message = findViewById(R.id.txt_message);
        tvMsg = findViewById(R.id.tvMsg);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                raise();
            }
        });
    }

    private void raise() {
        String subject = txt_subject.getText().toString().trim();
        String message = txt_message.getText().toString().trim();
        // The subject is checked first, so when both are blank only the subject shows an error;
        // trimming makes whitespace-only input count as empty.
        if (subject.isEmpty()) {
            txt_subject.setError("Please Enter Subject");
            return;
        }
        if (message.isEmpty()) {
            txt_message.setError("Please Describe Your Complaint");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("subject", subject);
        params.put("message", message);
        SupportTicketActivityViewModel viewModel = new ViewModelProvider(this).get(SupportTicketActivityViewModel.class);
        viewModel.initSupportTicket(params);
        viewModel.getSupportTicketData().observe(this, new Observer<ComplaintActivityModel>() {
            @Override
            public void onChanged(ComplaintActivityModel reply) {
                // Set for success and failure alike, before the branch, so the answer stays
                // visible either way.
                tvMsg.setText(reply.getMessage());
                // Clearing only on success leaves the text in place for a retry after a failure.
                if ("false".equals(reply.getErrorStatus())) {
                    txt_subject.setText("");
                    txt_message.setText("");
                } else {
                    showError(reply.getMessage());
                }
            }
        });
    }
}
