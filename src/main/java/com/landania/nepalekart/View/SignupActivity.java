/*
 * Collects name, email, phone and password, but sends nothing to the server until the phone number
 * passes the OTP step. The sign-up button only opens SignupOTPActivity with the trimmed phone
 * number. When that screen returns RESULT_OK for REQ_OTP, getSignup reads the fields as they are
 * at that moment and posts them through SignupViewModel. On success it closes this screen.
 */
package com.landania.nepalekart.View;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.landania.nepalekart.Model.SignupModel;
import com.landania.nepalekart.R;
import com.landania.nepalekart.ViewModel.SignupViewModel;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.util.HashMap;
import java.util.Map;

/**
 * Sign up: the phone number is verified with SignupOTPActivity first, then the member is created.
 */
public class SignupActivity extends CommonActivity {
    /**
     * Request code that links the OTP screen's result back to this activity in onActivityResult.
     */
    private static final int REQ_OTP = 100;
    EditText editText_name, editText_email, editText_phone, editText_password;
    ProgressDialog pdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        editText_name = findViewById(R.id.editText_name);
        editText_email = findViewById(R.id.editText_email);
        editText_phone = findViewById(R.id.editText_phone);
        editText_password = findViewById(R.id.editText_password);
        Button button_signup = findViewById(R.id.button_signup);
        button_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SignupActivity.this, SignupOTPActivity.class);
                intent.putExtra("mobile", editText_phone.getText().toString().trim());
                // Nothing is checked here, so an empty phone number is still passed to the OTP
                // screen.
                startActivityForResult(intent, REQ_OTP);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed OTP step returns another result code, so no account is created and
        // the form stays filled.
        if (requestCode == REQ_OTP && resultCode == RESULT_OK) {
            getSignup();
        }
    }

    private void getSignup() {
        pdialog = new ProgressDialog(this, R.style.LoadingDialogAlert);
        pdialog.setMessage("Loading...");
        pdialog.show();
        // Name, email and phone are trimmed, but the password is sent exactly as typed, including
        // spaces.
        Map<String, String> params = new HashMap<String, String>();
        params.put("member_name", editText_name.getText().toString().trim());
        params.put("email", editText_email.getText().toString().trim());
        params.put("member_contact", editText_phone.getText().toString().trim());
        params.put("password", editText_password.getText().toString());
        SignupViewModel signupViewModel = new ViewModelProvider(this).get(SignupViewModel.class);
        signupViewModel.init(params);
        signupViewModel.getSignupAuthData().observe(this, new Observer<SignupModel>() {
            @Override
            public void onChanged(SignupModel signupModel) {
                pdialog.dismiss();
                // Only the exact string "false" counts as success, and then the screen finishes.
                // On an error it stays open so the user can correct the fields.
                if ("false".equals(signupModel.getErrorStatus())) {
                    MDToast.makeText(SignupActivity.this, signupModel.getMessage(), MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS).show();
                    finish();
                } else {
                    MDToast.makeText(SignupActivity.this, signupModel.getMessage(), MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
                }
            }
        });
    }
}
