/*
 * Runs the signup phone-check screen: on creation it asks the backend, through
 * SignupOTPActivityViewModel, to send a code to the "mobile" number from the launching intent, and
 * starts Play services SMS user consent so the code can be read from the incoming text. While the
 * screen is started, a receiver registered in onStart passes the consent intent on,
 * onActivityResult gets the approved SMS, and the first six-digit run is copied into the PIN
 * field. Tapping Verify posts the phone and code; on success the code is returned to the caller
 * with RESULT_OK and the screen closes. RESEND asks the backend for a new code, and each request
 * shows a loading dialog that its observer dismisses.
 */
package com.landania.nepalekart.View;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.chaos.view.PinView;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.landania.nepalekart.Model.SignupOTPActivityModel;
import com.landania.nepalekart.R;
import com.landania.nepalekart.ViewModel.SignupOTPActivityViewModel;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SignupOTPActivity extends AppCompatActivity {
    /**
     * Request code that ties the consent dialog launched by the receiver listener to the check in
     * onActivityResult; the two sides only need to use the same constant.
     */
    private static final int REQ_USER_CONSENT = 200;
    PinView pinView;
    Button  buttonVerify;
    TextView textU,text_resend_otp;
    /**
     * mobile comes from the "mobile" intent extra and is sent with every request.
     */
    String otpValue=null ,mobile;
    SignupOTPActivityViewModel signupOTPActivityViewModel;
    /**
     * Shared by all three requests: each call replaces it with a new dialog, and each observer
     * dismisses whatever dialog the field holds when its result arrives.
     */
    ProgressDialog pdialog;
    /**
     * A new receiver is created in every onStart and unregistered in onStop, so it only listens
     * between those two callbacks.
     */
    SmsBroadcastReceiver smsBroadcastReceiver ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_o_t_p);
        mobile = getIntent().getStringExtra("mobile");
        pinView = findViewById(R.id.pinView);
        textU = findViewById(R.id.textView_noti);
        text_resend_otp=findViewById(R.id.text_view_resend_otp);
        buttonVerify = findViewById(R.id.btn_verify);
        pinView.setLineColor(Color.rgb(2, 110, 171));

        // Styling RESEND
        SpannableString text = new SpannableString("Didn't get the OTP? RESEND OTP.");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Colours characters 19 to 30, the " RESEND OTP." part of the 31-character text.
            // The span is set only on API 23 and above, so older devices
            // show uncoloured text.
            text.setSpan(new ForegroundColorSpan(Color.parseColor("#5F145B")),19,31,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        text_resend_otp.setText(text);


        // Consent listening is started once per creation, and the first code is requested at once
        // without any user action.
        startSmsUserConsent();
        getOTP();

        //Event click Button Verify
        buttonVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String OTP=pinView.getText().toString();
                // Only exactly six characters are sent for checking; a shorter entry such as
                // "4829" never reaches the backend and shows a hint to resend instead.
                if(OTP.length()==6){
                    getVerifyOTP(OTP);

                }else{
                    MDToast.makeText(SignupOTPActivity.this,  "Click on Resend", MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
                }
            }
        });
        //Event click RESEND OTP
        text_resend_otp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getReOTP();
            }
        });
    }
    /**
     * Asks the backend to send a new code to the same number; unlike getOTP, it hands the bare
     * number to the ViewModel rather than a params map. Its result is shown only as a success or
     * error toast.
     */
    private void getReOTP(){
        pdialog = new ProgressDialog(SignupOTPActivity.this,R.style.LoadingDialogAlert);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        // ViewModelProvider with this activity as owner returns the same ViewModel instance on
        // each call, so all three requests share one.
        signupOTPActivityViewModel = new ViewModelProvider(SignupOTPActivity.this).get(SignupOTPActivityViewModel.class);

        signupOTPActivityViewModel.intiSignupResendOTP(mobile);
        signupOTPActivityViewModel.getSignupResendOTPData().observe(SignupOTPActivity.this, new Observer<SignupOTPActivityModel>() {
            @Override
            public void onChanged(SignupOTPActivityModel signupOTPActivityModel) {
                pdialog.dismiss();
                String errorStatus = signupOTPActivityModel.getError();
                String message = signupOTPActivityModel.getMessage();
                // Only the exact string "false" counts as success; any other error value shows the
                // message as an error toast.
                if(errorStatus.equals("false")){
                    MDToast.makeText(SignupOTPActivity.this,  message, MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS).show();
                }else{
                    MDToast.makeText(SignupOTPActivity.this,  message, MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
                }
            }
        });
    }
    /**
     * Sends the first OTP request with a "phone" param, when the screen opens.
     */
    private void getOTP(){
        pdialog = new ProgressDialog(SignupOTPActivity.this,R.style.LoadingDialogAlert);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone",mobile);

        signupOTPActivityViewModel = new ViewModelProvider(SignupOTPActivity.this).get(SignupOTPActivityViewModel.class);

        signupOTPActivityViewModel.intiSignupSendOTP(params);
        signupOTPActivityViewModel.getSignupSendOTPData().observe(SignupOTPActivity.this, new Observer<SignupOTPActivityModel>() {
            @Override
            public void onChanged(SignupOTPActivityModel signupOTPActivityModel) {
                pdialog.dismiss();
                String errorStatus = signupOTPActivityModel.getError();
                String message = signupOTPActivityModel.getMessage();
                if(errorStatus.equals("false")){
                    MDToast.makeText(SignupOTPActivity.this,  message, MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS).show();
                }else{
                    MDToast.makeText(SignupOTPActivity.this,  message, MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
                }

            }
        });

    }
    /**
     * Checks the entered code with the backend by posting "phone" and "otp". On success it colours
     * the UI green, returns the code under the "OTP" extra with RESULT_OK and finishes; on failure
     * it colours the PIN line and status text red and keeps the screen open for another try.
     */
    private void getVerifyOTP(String OTP){

        pdialog = new ProgressDialog(SignupOTPActivity.this,R.style.LoadingDialogAlert);
        pdialog.setCancelable(true);
        pdialog.setMessage("Loading...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone",mobile);
        params.put("otp",OTP);

        signupOTPActivityViewModel = new ViewModelProvider(SignupOTPActivity.this).get(SignupOTPActivityViewModel.class);

        signupOTPActivityViewModel.intiSignupVerifyOTP(params);
        signupOTPActivityViewModel.getSignupVerifyOTPData().observe(SignupOTPActivity.this, new Observer<SignupOTPActivityModel>() {
            @Override
            public void onChanged(SignupOTPActivityModel signupOTPActivityModel) {
                        pdialog.dismiss();
                        String errorStatus = signupOTPActivityModel.getError();
                        String message = signupOTPActivityModel.getMessage();
                        if(errorStatus.equals("false")){
                            pinView.setLineColor(Color.rgb(98, 189, 70));
                            textU.setText("OTP Verified");
                            textU.setTextColor(Color.rgb(98, 189, 70));
                            buttonVerify.setText("Next");
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("OTP",OTP);
                            // A caller that started this screen for a result gets the verified
                            // code from this intent.
                            setResult(RESULT_OK,returnIntent);
                            finish();
                            MDToast.makeText(SignupOTPActivity.this,  message, MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS).show();
                            }else{
                            pinView.setLineColor(Color.RED);
                            textU.setText("Incorrect OTP");
                            textU.setTextColor(Color.RED);
                            MDToast.makeText(SignupOTPActivity.this,  message, MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
                        }
            }
        });
    }

//Receive OTP Automatically Start
    private void startSmsUserConsent() {
        // Asks Play services to watch for an incoming SMS with a one-time code; passing null as
        // the sender accepts a message from any number. Both listeners are empty, so if starting
        // fails the user has to type the code.
        SmsRetrieverClient client = SmsRetriever.getClient(this);

        client.startSmsUserConsent(null)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {

                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {

                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the consent dialog's result is handled here; if the user declines or no data comes
        // back, nothing is filled in and the code must be typed.
        if (requestCode == REQ_USER_CONSENT) {
            if ((resultCode == RESULT_OK) && (data != null)) {
                String message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);
                // The whole SMS text is shown as a long toast before the code is taken from it.
                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                getOtpFromMessage(message);
            }
        }
    }

    /**
     * Copies the first run of six digits from the SMS into the PIN field without verifying it, so
     * the user still taps Verify. For "Your code is 482913." the match is "482913"; a longer run
     * such as 12345678 yields its first six digits, and a message with no six-digit run changes
     * nothing.
     */
    private void getOtpFromMessage(String message) {
        // This will match any 6 digit number in the message
        Pattern pattern = Pattern.compile("(|^)\\d{6}");
        Matcher matcher = pattern.matcher(message);
        if (matcher.find()) {
            pinView.setText(matcher.group(0));
        }
    }

    private void registerBroadcastReceiver(){
        smsBroadcastReceiver = new SmsBroadcastReceiver();

        smsBroadcastReceiver.smsBroadcastReceiverListener = new SmsBroadcastReceiver.SmsBroadcastReceiverListener() {
            @Override
            public void onSuccess(Intent intent) {
                // The intent from the receiver opens the system consent dialog; launching it for a
                // result with REQ_USER_CONSENT sends the approved SMS to onActivityResult.
                startActivityForResult(intent, REQ_USER_CONSENT);

            }

            @Override
            public void onFailure() {

            }
        };

        IntentFilter intentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
        // Only Play services, which holds this permission, may deliver the consent intent.
        registerReceiver(smsBroadcastReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with unregisterReceiver in onStop; each start makes a new receiver, so the field
        // holds the one that is registered.
        registerBroadcastReceiver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(smsBroadcastReceiver);
    }
    //Receive OTP Automatically End
}
