/*
 * Shows a payment-failed screen with a toolbar title and one button, which opens
 * NavigationActivity and closes this screen.
 */
package com.landania.nepalekart.View;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.landania.nepalekart.NavigationActivity;
import com.landania.nepalekart.R;

/**
 * Tells that the PayUmoney payment was not completed; the button goes back home.
 */
public class PayuFailureActivity extends CommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payu_failure);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Payment Failed");
        findViewById(R.id.btn_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PayuFailureActivity.this, NavigationActivity.class));
                // Finishing removes this screen from the back stack, so pressing Back on the home
                // screen does not come back to the failure message.
                finish();
            }
        });
    }
}
