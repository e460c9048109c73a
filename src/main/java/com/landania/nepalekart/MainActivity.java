package com.landania.nepalekart;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.landania.nepalekart.Model.MainActivityModel;
import com.landania.nepalekart.Model.SessionManager;
import com.landania.nepalekart.View.CommonActivity;
import com.landania.nepalekart.ViewModel.MainActivityViewModel;

/**
 * The launcher: checks the app version with the server, then opens home when logged in and the
 * login screen otherwise. A version the server rejects is shown and the app goes no further.
 */
public class MainActivity extends CommonActivity {
    TextView textView_message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        textView_message = findViewById(R.id.textView_message);
        // Must be set before the observer can fire, since the reply handler calls isLoggedIn on
        // it.
        sessionManager = new SessionManager(getApplication());

        MainActivityViewModel mainActivityViewModel = new ViewModelProvider(this).get(MainActivityViewModel.class);
        mainActivityViewModel.init();
        mainActivityViewModel.getVersionTestData().observe(this, new Observer<MainActivityModel>() {
            @Override
            public void onChanged(MainActivityModel mainActivityModel) {
                // Only the exact text "false" lets the app go on. Any other value leaves the
                // server's message on screen and opens nothing.
                if ("false".equals(mainActivityModel.getErrorStatus())) {
                    startActivity(new Intent(MainActivity.this,
                            sessionManager.isLoggedIn() ? NavigationActivity.class : LoginActivity.class));
                    // Finishing means Back from the next screen leaves the app instead of
                    // returning to this check.
                    finish();
                } else {
                    textView_message.setText(mainActivityModel.getMessage());
                }
            }
        });
    }
}
