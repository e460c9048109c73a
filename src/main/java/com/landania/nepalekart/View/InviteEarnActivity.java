/*
 * Fetches the signed-in user's referral code through a view model and lets the user copy it or
 * share it. onCreate reads the token from the session, and getReferralCode then shows a
 * non-cancelable progress dialog, starts the request and observes the result. The observer
 * dismisses the dialog and fills the code field. The value kept in referral_code links the fetch
 * to sharing: the invite button does nothing until a successful response has set it. onDestroy
 * closes the dialog if the activity ends before a response arrives.
 */
package com.landania.nepalekart.View;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.landania.nepalekart.Model.InviteEarnActivityModel;
import com.landania.nepalekart.Model.SessionManager;
import com.landania.nepalekart.R;
import com.landania.nepalekart.ViewModel.InviteEarnActivityViewModel;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.util.HashMap;
import java.util.Map;

public class InviteEarnActivity extends CommonActivity {
    String token;
    Button button_invite_friend;
    TextView textViewCode;
    /**
     * Stays null until a response with error "false" arrives; shareIt reads it, so the invite
     * button checks it first.
     */
    String referral_code;
    /**
     * Created in getReferralCode and dismissed by the observer on any response, success or error.
     */
    ProgressDialog pdialog;
    private ClipboardManager myClipboard;
    private ClipData myClip;
    InviteEarnActivityViewModel inviteEarnActivityViewModel;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_earn);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Refer & Earn");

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
         user_id = user.get("id");

        // Read before getReferralCode runs, because the request parameters are built from this
        // value.
        token = user.get("token");

        myClipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
        button_invite_friend = findViewById(R.id.invite_friend);
        textViewCode = findViewById(R.id.code);
        // Runs after the views are found, because the observer writes the code into textViewCode.
        getReferralCode();

        textViewCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text;
                // Copies whatever the field shows, so before the fetch succeeds this is the
                // layout's initial text, not a code.
                text = textViewCode.getText().toString();
                myClip = ClipData.newPlainText("text", text);
                myClipboard.setPrimaryClip(myClip);

                Toast.makeText(getApplicationContext(), "Copied",
                        Toast.LENGTH_SHORT).show();
            }
        });
        button_invite_friend .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before the code has loaded are dropped with no message.
                if(referral_code!=null)
                {
                    shareIt();
                }

            }
        });
    }
    private void getReferralCode(){
        pdialog = new ProgressDialog(this,R.style.LoadingDialogAlert);
        // Back presses and outside taps do not close it; only the observer or onDestroy does.
        pdialog.setCancelable(false);
        pdialog.setMessage("Please Wait! ...");
        pdialog.setIndeterminate(false);
        pdialog.show();
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        // The provider scopes the view model to this activity, so the same instance is returned
        // after a configuration change.
        inviteEarnActivityViewModel = new ViewModelProvider(this).get(InviteEarnActivityViewModel.class);
        inviteEarnActivityViewModel.initReferralCode(params);
        inviteEarnActivityViewModel.getReferralCodeData().observe(this, new Observer<InviteEarnActivityModel>() {
            @Override
            public void onChanged(InviteEarnActivityModel inviteEarnActivityModel) {
                pdialog.dismiss();

                String error = inviteEarnActivityModel .getError();
                String  message = inviteEarnActivityModel.getMessage();
                // Only the exact string "false" counts as success; any other value shows the
                // server message instead.
                if (error.equals("false")) {
                    referral_code=inviteEarnActivityModel .getCode();
                    textViewCode.setText(referral_code);



                } else {
                    // The empty-string concatenation turns a null message into the text "null"
                    // rather than failing.
                    MDToast.makeText(InviteEarnActivity.this, "" + message, MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();                         }
            }
        });

    }
    private void shareIt() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");

        // The body puts the code on the first line, followed by a line of invitation text and the
        // store link for the app.
        String shareBody = "Referral Code : "+referral_code+"\nHey download this link to check out the app!:\nhttps://play.google.com/store/apps/details?id=com.landania.nepalekart";
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Nepalekart App");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        // Wrapping the intent in a chooser makes the system list share targets every time instead
        // of using a saved default.
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    @Override
    protected void onDestroy() {
        // A request still pending has no observer left to dismiss the dialog.
        if (pdialog != null) {
            pdialog.dismiss();
        }
        super.onDestroy();
    }
}
