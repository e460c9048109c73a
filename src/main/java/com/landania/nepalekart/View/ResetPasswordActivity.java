/*
 * Runs a change-password screen for the signed-in user. onCreate reads the stored session details,
 * including the token that the request carries. It wires six eye icons that switch the three
 * password fields between masked and plain text, and it installs the update button's listener.
 * That listener checks the fields, then passes the old password, the new password, its
 * confirmation and the token to the view model, and it observes the answer. The answer's error
 * status decides between returning to NavigationActivity and staying on this screen with a toast.
 * A progress dialog kept in a field spans each request, and the result handler dismisses it.
 */
package com.landania.nepalekart.View;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.landania.nepalekart.Model.CheckpaymentActivityModel;
import com.landania.nepalekart.Model.SessionManager;
import com.landania.nepalekart.NavigationActivity;
import com.landania.nepalekart.R;
import com.landania.nepalekart.ViewModel.ResetPasswordActivityViewModel;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordActivity extends CommonActivity {
    /**
     * Replaced by a new dialog on every request; the handler that gets the answer dismisses
     * whichever one is current.
     */
    ProgressDialog pdialog_wallet;
    EditText txt_old_password, txt_password, txt_new_password;
    /**
     * Filled from the session in onCreate. Only token goes into the view-model request; user_id is
     * read by UpdateAPI's parameters.
     */
    String user_id = null, member_email = null, member_name = null, member_contact = null, token;
    Button btn_update;
    SharedPreferences.Editor editor;
    ResetPasswordActivityViewModel resetPasswordActivityViewModel;
    String address, current_address, dob,profilepic, gender;
    /**
     * Each Show/Hide pair belongs to one field: no suffix for the old password, 1 for
     * txt_password, 2 for txt_new_password (the confirmation). A click hides the icon that was
     * clicked and shows its partner, so only one of each pair is visible.
     */
    private ImageView ivShowPass, ivHidePass, ivShowPass1, ivHidePass1,ivShowPass2, ivHidePass2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Reset Password");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through the overridden onBackPressed, so the toolbar arrow also reopens
                // NavigationActivity.
                ResetPasswordActivity.this.onBackPressed();
            }
        });
        sessionManager = new SessionManager(getApplication());
        // A key the session does not hold gives null, and that null is copied into the matching
        // field.
        HashMap<String, String> user = sessionManager.getUserDetails();
        user_id = user.get("id");
        member_email = user.get("email");
        member_contact = user.get("member_contact");
        member_name = user.get("name");
        profilepic = user.get("profilepic");
        dob = user.get("dob");
        gender = user.get("gender");
        address = user.get("address");
        current_address = user.get("current_address");
        token = user.get("token");
        // The editor is created here but nothing in this class writes
        // through it.
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        this.editor = sharedPreferences.edit();
        this.txt_password = findViewById(R.id.txt_password);
        this.txt_new_password = findViewById(R.id.txt_new_password);
        this.txt_old_password = findViewById(R.id.txt_old_password);
        this.btn_update = findViewById(R.id.btn_update);
        ivShowPass = findViewById(R.id.ivShowPass);
        ivHidePass = findViewById(R.id.ivHidePass);
        ivShowPass1 = findViewById(R.id.ivShowPass1);
        ivHidePass1 = findViewById(R.id.ivHidePass1);
        ivShowPass2 = findViewById(R.id.ivShowPass2);
        ivHidePass2 = findViewById(R.id.ivHidePass2);
        ivShowPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // HideReturnsTransformationMethod shows the characters unmasked. Moving the
                // selection to the end keeps the cursor after the text once the method changes.
                txt_old_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                txt_old_password.setSelection(txt_old_password.getText().length());
                ivShowPass.setVisibility(View.GONE);
                ivHidePass.setVisibility(View.VISIBLE);
            }
        });
        ivHidePass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh PasswordTransformationMethod masks the text again; the icons swap back.
                txt_old_password.setTransformationMethod(new PasswordTransformationMethod());
                txt_old_password.setSelection(txt_old_password.getText().length());
                ivShowPass.setVisibility(View.VISIBLE);
                ivHidePass.setVisibility(View.GONE);
            }
        });
        // Same show/hide toggle as above, for txt_password.
        ivShowPass1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txt_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                txt_password.setSelection(txt_password.getText().length());
                ivShowPass1.setVisibility(View.GONE);
                ivHidePass1.setVisibility(View.VISIBLE);
            }
        });
        ivHidePass1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txt_password.setTransformationMethod(new PasswordTransformationMethod());
                txt_password.setSelection(txt_password.getText().length());
                ivShowPass1.setVisibility(View.VISIBLE);
                ivHidePass1.setVisibility(View.GONE);
            }
        });
        // Same toggle for txt_new_password, the field the checks treat as the confirmation.
        ivShowPass2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txt_new_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                txt_new_password.setSelection(txt_new_password.getText().length());
                ivShowPass2.setVisibility(View.GONE);
                ivHidePass2.setVisibility(View.VISIBLE);
            }
        });
        ivHidePass2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txt_new_password.setTransformationMethod(new PasswordTransformationMethod());
                txt_new_password.setSelection(txt_new_password.getText().length());
                ivShowPass2.setVisibility(View.VISIBLE);
                ivHidePass2.setVisibility(View.GONE);
            }
        });
        this.btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order and stop at the first failure, so only one field shows
                // an error at a time. Every check trims, as the request does.
                if (ResetPasswordActivity.this.txt_old_password.getText().toString().trim().length() == 0) {
                    ResetPasswordActivity.this.txt_old_password.setError("Please enter the old password.");
                } else if (ResetPasswordActivity.this.txt_password.getText().toString().trim().length() == 0) {
                    ResetPasswordActivity.this.txt_password.setError("Please enter password.");
                } else if (ResetPasswordActivity.this.txt_new_password.getText().toString().trim().length() == 0) {
                    ResetPasswordActivity.this.txt_new_password.setError("Please enter new password.");
                } else if (!ResetPasswordActivity.this.txt_new_password.getText().toString().trim().equals(ResetPasswordActivity.this.txt_password.getText().toString().trim())) {
                    ResetPasswordActivity.this.txt_new_password.setError("New password and confirm password must be same.");
                } else {
                    getResetPassword();
                }
            }
            // Shows the dialog, builds the form from the trimmed fields and starts the view-model
            // request; the answer arrives through the observer.
            private void getResetPassword() {
                pdialog_wallet = new ProgressDialog(ResetPasswordActivity.this, R.style.LoadingDialogAlert);
                // Cancelable, so the user can close the dialog with back while the request carries
                // on.
                pdialog_wallet.setCancelable(true);
                pdialog_wallet.setMessage("Loading...");
                pdialog_wallet.setIndeterminate(false);
                pdialog_wallet.show();
                Map<String, String> params = new HashMap<String, String>();
                params.put("token", token);
                params.put("oldpassword", txt_old_password.getText().toString().trim());
                // txt_password goes out as the new password and txt_new_password as its
                // confirmation.
                params.put("password", txt_password.getText().toString().trim());
                params.put("password_confirmation", txt_new_password.getText().toString().trim());
                // The provider returns the same view model for this activity on every click; each
                // init sends the request anew and the fresh observer watches that answer.
                resetPasswordActivityViewModel = new ViewModelProvider(ResetPasswordActivity.this).get(ResetPasswordActivityViewModel.class);
                resetPasswordActivityViewModel.init(params);
                // LiveData calls onChanged only while the activity is at least started, and it
                // drops the observer when the activity is destroyed.
                resetPasswordActivityViewModel.getResetPasswordData().observe(ResetPasswordActivity.this, new Observer<CheckpaymentActivityModel.ResetPassword>() {
                    @Override
                    public void onChanged(CheckpaymentActivityModel.ResetPassword resetpassword) {
                        updateAPIResetPass(resetpassword);
                    }
                });
            }
            // An error status of exactly "false" means success. For example, "true" or "1" both
            // keep the user on this screen and show the message.
            private void updateAPIResetPass(CheckpaymentActivityModel.ResetPassword resetpassword) {
                // If the answer or its status is null, the exception is caught and printed, and
                // the dismiss call below is skipped.
                try {
                    String error = resetpassword.getErrorStatus();
                    String message = resetpassword.getMessage();
                    Log.d("test", error);
                    if (error.equals("false")) {
                        MDToast.makeText(ResetPasswordActivity.this, message, MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
                        Intent i = new Intent(ResetPasswordActivity.this, NavigationActivity.class);
                        startActivity(i);
                        // finish() only schedules the close, so the dismiss that follows still
                        // runs on this activity.
                        finish();
                    } else {
                        MDToast.makeText(ResetPasswordActivity.this, message, MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
                    }
                    pdialog_wallet.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Posts the reset with Volley directly. It sends user_id in place of the token and the
            // confirmation under "confirm", and it handles the reply and failures itself.
            private void UpdateAPI() {
                pdialog_wallet = new ProgressDialog(ResetPasswordActivity.this, R.style.LoadingDialogAlert);
                pdialog_wallet.setCancelable(true);
                pdialog_wallet.setMessage("Loading...");
                pdialog_wallet.setIndeterminate(false);
                pdialog_wallet.show();
                StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://www.storefront.example/api_request/UserPanel.php?apicall=reset-password",
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                System.out.println("parameters are" + response);
                                try {
                                    JSONObject json = new JSONObject(response);
                                    String error = json.getString("error");
                                    String message = json.getString("message");
                                    Log.d("test", error);
                                    if (error.equals("false")) {
                                        MDToast.makeText(ResetPasswordActivity.this, message, MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
                                        Intent i = new Intent(ResetPasswordActivity.this, NavigationActivity.class);
                                        startActivity(i);
                                        finish();
                                    } else {
                                        MDToast.makeText(ResetPasswordActivity.this, message, MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
                                    }
                                    // dismiss is called again after the try, so a reply that is
                                    // not valid JSON still closes the dialog. A second dismiss on
                                    // a dialog that is already closed does nothing.
                                    pdialog_wallet.dismiss();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                pdialog_wallet.dismiss();
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Stays null when the error matches none of the listed types, such as a
                        // plain VolleyError. In Volley, NoConnectionError extends NetworkError, so
                        // the first branch catches it.
                        String message = null;
                        pdialog_wallet.dismiss();
                        if (error instanceof NetworkError) {
                            message = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof ServerError) {
                            message = "The server could not be found. Please try again after some time!!";
                        } else if (error instanceof AuthFailureError) {
                            message = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof ParseError) {
                            message = "Parsing error! Please try again after some time!!";
                        } else if (error instanceof NoConnectionError) {
                            message = "Cannot connect to Internet...Please check your connection!";
                        } else if (error instanceof TimeoutError) {
                            message = "Connection TimeOut! Please check your internet connection.";
                        }
                        MDToast.makeText(ResetPasswordActivity.this, message, MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("user_id", user_id);
                        params.put("oldpassword", txt_old_password.getText().toString().trim());
                        params.put("password", txt_password.getText().toString().trim());
                        params.put("confirm", txt_new_password.getText().toString().trim());
                        return params;
                    }
                };
                // A new queue is created on each call.
                RequestQueue queue = Volley.newRequestQueue(ResetPasswordActivity.this);
                // Sets a 10000 ms initial timeout and keeps Volley's default retry count and
                // backoff multiplier.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                queue.add(stringRequest);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Opens NavigationActivity after the default back handling, so leaving this screen always
        // lands there, whatever lies below it in the stack.
        startActivity(new Intent(this, NavigationActivity.class));
        finish();
    }
}
