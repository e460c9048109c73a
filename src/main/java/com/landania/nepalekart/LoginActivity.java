/*
 * Builds the login form. On each button tap it shows a loading dialog, sends the trimmed email,
 * the raw password, the device ID and the IP address through LoginViewModel, and observes the
 * reply. A reply whose error flag is the text "false" is copied into the session, shown as a
 * success toast and replaced by the home screen. Any other reply keeps the user here and shows the
 * server message as an error toast. The sessionManager field comes from CommonActivity and is set
 * in onCreate before any reply can use it.
 */
package com.landania.nepalekart;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.landania.nepalekart.Model.LoginModel;
import com.landania.nepalekart.Model.SessionManager;
import com.landania.nepalekart.View.CommonActivity;
import com.landania.nepalekart.View.ForgetPasswordActivity;
import com.landania.nepalekart.View.SignupActivity;
import com.landania.nepalekart.ViewModel.LoginViewModel;
import com.valdesekamdem.library.mdtoast.MDToast;

/**
 * Log in with email or phone and password; a successful login saves the session and opens home.
 * Sign up and forgot password start from here.
 */
public class LoginActivity extends CommonActivity {
    EditText editText_email, editText_password;
    /**
     * Kept as a field so the reply observer, created later in getLogin, can dismiss the dialog it
     * shows.
     */
    ProgressDialog pdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        sessionManager = new SessionManager(getApplication());
        editText_email = findViewById(R.id.editText_email);
        editText_password = findViewById(R.id.editText_password);
        Button button_login = findViewById(R.id.button_login);
        TextView textView_signup = findViewById(R.id.textView_signup);
        TextView textView_forget = findViewById(R.id.textView_forget);

        button_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getLogin();
            }
        });
        textView_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, SignupActivity.class));
            }
        });
        textView_forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LoginActivity.this, ForgetPasswordActivity.class));
            }
        });
    }

    private void getLogin() {
        pdialog = new ProgressDialog(this, R.style.LoadingDialogAlert);
        pdialog.setMessage("Loading...");
        pdialog.show();
        // ANDROID_ID is a per-device hex string from the system settings; it is read again on
        // every attempt rather than cached.
        String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        LoginViewModel loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        // Only the email is trimmed; the password goes as typed, so leading or trailing spaces
        // count as part of it.
        loginViewModel.init(getIpAddress(), deviceId, editText_email.getText().toString().trim(),
                editText_password.getText().toString());
        loginViewModel.getLoginAuthData().observe(this, new Observer<LoginModel>() {
            @Override
            public void onChanged(LoginModel loginModel) {
                // Dismissed before the branch so the spinner clears on both success and failure.
                pdialog.dismiss();
                // Comparing against the literal keeps a null error flag from throwing; null,
                // "true" or anything else falls to the error toast.
                if ("false".equals(loginModel.getError())) {
                    LoginModel.LoginData data = loginModel.getData();
                    sessionManager.createLoginSession(data.getId(), data.getMember_name(), data.getEmail(),
                            data.getMember_contact(), data.getAddress(), data.getCurrent_address(), data.getProfilepic(),
                            data.getGender(), data.getDob(), data.getLast_activity(), data.getDevice_token(),
                            data.getKyc(), data.getStatus(), data.getCreated_at(), loginModel.getToken(), true);
                    MDToast.makeText(LoginActivity.this, loginModel.getMessage(), MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS).show();
                    startActivity(new Intent(LoginActivity.this, NavigationActivity.class));
                    // Finishing removes the login screen from the back stack, so Back from home
                    // does not return here.
                    finish();
                } else {
                    MDToast.makeText(LoginActivity.this, loginModel.getMessage(), MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
                }
            }
        });
    }
}
