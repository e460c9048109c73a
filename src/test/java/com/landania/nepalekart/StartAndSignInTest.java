/*
 * Tests the app's start and sign-in screens under Robolectric against the test backend that
 * AppTest exposes as server. Each test launches a screen, fills its fields and clicks, then waits
 * on the main looper for the reply before checking one of three things: the next started activity,
 * a toast, or what SessionManager holds. The signup test links screens by hand. It takes the
 * intent SignupActivity started for a result, launches the OTP screen with it, and passes the OTP
 * screen's result back through receiveResult. The server's state outlives a test, so the
 * rejected-version test puts 4.0.14 back in a finally block.
 */
package com.landania.nepalekart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.landania.nepalekart.Model.SessionManager;
import com.landania.nepalekart.View.ForgetPasswordActivity;
import com.landania.nepalekart.View.SignupActivity;
import com.landania.nepalekart.View.SignupOTPActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start and the sign-in jobs: version check, log in, sign up with OTP, forgot password.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAndSignInTest extends AppTest {

    @Test
    public void acceptedVersionOpensLogin() {
        MainActivity main = launch(MainActivity.class, null);
        // With the version accepted, MainActivity's only expected move is to start LoginActivity,
        // and awaitNextActivity blocks until some activity has been started.
        Intent next = awaitNextActivity(main);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void rejectedVersionIsShownAndStops() {
        // A version the app cannot match makes the version check fail on the server side.
        server.setAcceptedVersion("9.9.9");
        try {
            MainActivity main = launch(MainActivity.class, null);
            TextView message = main.findViewById(R.id.textView_message);
            // The message is filled in only when the server's reply arrives, so reading it before
            // it is non-empty would see an empty TextView.
            idleUntil(() -> message.getText().length() > 0);
            assertTrue(message.getText().toString().contains("update"));
            // A null next activity shows the start screen stayed put instead of moving on to
            // login.
            assertNull(shadowOf(main).getNextStartedActivity());
        } finally {
            server.setAcceptedVersion("4.0.14");
        }
    }

    /**
     * Only fills in and clicks; it does not wait. Callers wait with awaitNextActivity or
     * awaitToast. The email field also takes a phone number, as the wrong-password test shows.
     */
    private LoginActivity logIn(String user, String password) {
        LoginActivity login = launch(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.editText_email)).setText(user);
        ((EditText) login.findViewById(R.id.editText_password)).setText(password);
        login.findViewById(R.id.button_login).performClick();
        return login;
    }

    @Test
    public void loginSavesTheSessionAndOpensHome() {
        LoginActivity login = logIn("ram@example.com", "secret123");
        assertEquals(NavigationActivity.class.getName(), awaitNextActivity(login).getComponent().getClassName());
        // A SessionManager built anew here sees only what the login screen stored, not an object
        // the activity holds, so these checks prove the session was saved.
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        assertTrue(session.isLoggedIn());
        assertEquals("Ram Sharma", session.getUserDetails().get("name"));
        assertNotNull(session.getUserDetails().get("token"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = logIn("9800000001", "wrong");
        // The toast repeats the server's own error text word for word.
        assertEquals("Invalid email/phone or password", awaitToast());
        // A gateway's error page, or an error reply without a body, is told as a failure.
        assertEquals(TIMEOUT, toastOnErrorPage(() -> login.findViewById(R.id.button_login).performClick()));
        // An HTTP 500 with an empty body gets the same timeout toast as the error page.
        assertEquals(TIMEOUT, toastWhenAnswered(500, "", () -> login.findViewById(R.id.button_login).performClick()));
        // After three failed attempts nothing is stored and the login screen is still open for
        // another try.
        assertFalse(new SessionManager(login).isLoggedIn());
        assertFalse(login.isFinishing());
    }

    @Test
    public void signupVerifiesThePhoneThenTheNewUserLogsIn() {
        ActivityController<SignupActivity> controller = Robolectric.buildActivity(SignupActivity.class).setup();
        SignupActivity signup = controller.get();
        ((EditText) signup.findViewById(R.id.editText_name)).setText("Gita Thapa");
        ((EditText) signup.findViewById(R.id.editText_email)).setText("gita@example.com");
        ((EditText) signup.findViewById(R.id.editText_phone)).setText("9811111111");
        ((EditText) signup.findViewById(R.id.editText_password)).setText("pass4321");
        signup.findViewById(R.id.button_signup).performClick();
        // SignupActivity starts the OTP screen for a result and passes the typed phone in the
        // "mobile" extra.
        Intent otpIntent = shadowOf(signup).getNextStartedActivityForResult().intent;
        assertEquals("9811111111", otpIntent.getStringExtra("mobile"));

        SignupOTPActivity otp = launch(SignupOTPActivity.class, otpIntent);
        // The OTP screen asks for a code by itself when it opens, so the test waits until the
        // server has recorded one for this number.
        idleUntil(() -> server.otpSentTo("9811111111") != null);
        String first = server.otpSentTo("9811111111");

        otp.findViewById(R.id.text_view_resend_otp).performClick();
        // Waiting until the recorded code differs from the first proves the resend reached the
        // server and produced a new code.
        idleUntil(() -> !first.equals(server.otpSentTo("9811111111")));
        String code = server.otpSentTo("9811111111");

        EditText pin = otp.findViewById(R.id.pinView);
        // Types a code that is sure to be wrong: 111111 if the real one is 000000, otherwise
        // 000000.
        pin.setText(code.equals("000000") ? "111111" : "000000");
        otp.findViewById(R.id.btn_verify).performClick();
        assertEquals("Invalid OTP", awaitToast());
        assertEquals("Incorrect OTP", ((TextView) otp.findViewById(R.id.textView_noti)).getText().toString());

        pin.setText(code);
        otp.findViewById(R.id.btn_verify).performClick();
        // The right code makes the OTP screen finish with RESULT_OK.
        idleUntil(otp::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(otp).getResultCode());

        // Robolectric does not pass results between activities by itself, so the OTP screen's
        // result intent is handed to SignupActivity's onActivityResult here.
        shadowOf(signup).receiveResult(otpIntent, Activity.RESULT_OK, shadowOf(otp).getResultIntent());
        awaitToast();
        assertTrue(signup.isFinishing());

        // The new account logs in with the password typed at signup. The session read through the
        // signup screen's context shows the name given there.
        logIn("gita@example.com", "pass4321");
        awaitToast();
        assertEquals("Gita Thapa", new SessionManager(signup).getUserDetails().get("name"));
    }

    @Test
    public void forgotPasswordAnswersKnownAndUnknownEmails() {
        ForgetPasswordActivity forget = launch(ForgetPasswordActivity.class, null);
        EditText email = forget.findViewById(R.id.editText_email);
        email.setText("ram@example.com");
        forget.findViewById(R.id.button_submit).performClick();
        // For a registered address the reply names the email it was sent to.
        String known = awaitToast();
        assertTrue(known.contains("ram@example.com"));

        email.setText("nobody@example.com");
        forget.findViewById(R.id.button_submit).performClick();
        assertEquals("This email is not registered", awaitToast());
    }
}
