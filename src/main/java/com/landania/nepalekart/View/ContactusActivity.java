/*
 * Fills the name, email and mobile fields from the session. On submit it checks the four fields in
 * order, builds the request map from their trimmed text and sends it through the contact view
 * model. A reply whose error is "false" shows a success toast and finishes the screen; other
 * replies show an error toast and keep the form. This error path does not go through showError, so
 * no session logout happens here.
 */
package com.landania.nepalekart.View;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.landania.nepalekart.Model.ContactusActivityModel;
import com.landania.nepalekart.Model.SessionManager;
import com.landania.nepalekart.R;
import com.landania.nepalekart.ViewModel.ContactusActivityViewModel;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.util.HashMap;
import java.util.Map;

/**
 * Contact form: name, email and mobile start from the session; all four fields are required. A
 * sent message shows the server's answer and closes the screen.
 */
public class ContactusActivity extends CommonActivity {
    private EditText txt_name, txt_email, txt_mobile, txt_message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contactus);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Contact Us");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        sessionManager = new SessionManager(getApplication());
        HashMap<String, String> user = sessionManager.getUserDetails();
        txt_name = findViewById(R.id.txt_name);
        txt_email = findViewById(R.id.txt_email);
        txt_mobile = findViewById(R.id.txt_mobile);
        txt_message = findViewById(R.id.txt_message);
        txt_name.setText(user.get("name"));
        txt_email.setText(user.get("email"));
        txt_mobile.setText(user.get("member_contact"));
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                send();
            }
        });
    }

    /** The first empty field gets the error and nothing is sent. */
    private void send() {
        // The three arrays are parallel: index i ties a field to its label in the error and to its
        // request key; for example index 2 is txt_mobile, "Mobile Number" and "mobile".
        EditText[] fields = {txt_name, txt_email, txt_mobile, txt_message};
        String[] names = {"Name", "Email", "Mobile Number", "Message"};
        String[] keys = {"name", "email", "mobile", "message"};
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < fields.length; i++) {
            String value = fields[i].getText().toString().trim();
            if (value.isEmpty()) {
                fields[i].setError("Please Enter " + names[i]);
                // Returning at the first empty field leaves params partly filled and unused, so
                // nothing is sent.
                return;
            }
            params.put(keys[i], value);
        }
        ContactusActivityViewModel viewModel = new ViewModelProvider(this).get(ContactusActivityViewModel.class);
        viewModel.intiContactus(params);
        viewModel.getContactusData().observe(this, new Observer<ContactusActivityModel>() {
            @Override
            public void onChanged(ContactusActivityModel reply) {
                if ("false".equals(reply.getError())) {
                    MDToast.makeText(ContactusActivity.this, reply.getMessage(), MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS).show();
                    finish();
                } else {
                    MDToast.makeText(ContactusActivity.this, reply.getMessage(), MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
                }
            }
        });
    }
}
