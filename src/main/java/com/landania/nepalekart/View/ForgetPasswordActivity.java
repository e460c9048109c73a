/*
 * Sends the trimmed email address from the form to the server through ForgetPasswordViewModel when
 * the submit button is tapped, with a loading dialog shown until an answer arrives. The observer
 * closes the dialog and shows the server's message in a toast, as success or error according to
 * the response's error flag.
 */
package com.landania.nepalekart.View;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.landania.nepalekart.Model.ForgetPasswordModel;
import com.landania.nepalekart.R;
import com.landania.nepalekart.ViewModel.ForgetPasswordViewModel;
import com.valdesekamdem.library.mdtoast.MDToast;

/**
 * Forgot password: sends the email to the server and shows its answer.
 */
public class ForgetPasswordActivity extends CommonActivity {
    /**
     * Read only at submit time, and its text is trimmed before it goes to the view model.
     */
    EditText editText_email;
    /**
     * A new dialog is made on each submit, and the observer dismisses it when the response comes.
     */
    ProgressDialog pdialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        editText_email = findViewById(R.id.editText_email);
        findViewById(R.id.button_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getForgetPassword();
            }
        });
    }

    private void getForgetPassword() {
        pdialog = new ProgressDialog(this, R.style.LoadingDialogAlert);
        pdialog.setMessage("Loading...");
        pdialog.show();
        // ViewModelProvider returns the same view model for this activity on every submit, so init
        // runs again on that instance with the new email.
        ForgetPasswordViewModel forgetPasswordViewModel = new ViewModelProvider(this).get(ForgetPasswordViewModel.class);
        forgetPasswordViewModel.init(editText_email.getText().toString().trim());
        forgetPasswordViewModel.getForgetPassAuthData().observe(this, new Observer<ForgetPasswordModel>() {
            @Override
            public void onChanged(ForgetPasswordModel forgetPasswordModel) {
                pdialog.dismiss();
                // Only the exact string "false" counts as success, and null or any other value
                // gives an error toast.
                int type = "false".equals(forgetPasswordModel.getErrorStatus()) ? MDToast.TYPE_SUCCESS : MDToast.TYPE_ERROR;
                MDToast.makeText(ForgetPasswordActivity.this, forgetPasswordModel.getMessage(), MDToast.LENGTH_SHORT, type).show();
            }
        });
    }
}
