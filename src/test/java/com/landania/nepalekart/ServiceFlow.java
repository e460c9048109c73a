package com.landania.nepalekart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;


import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Drives the service screens as the home grid opens them, logged in as the seed user Ram, up to
 * the hand-off to the confirm screen.
 */
public abstract class ServiceFlow extends AppTest {

    @Before
    public void logInAsRam() {
        logInRam();
    }

    /** The intent that the operator grid sends for a tapped operator. */
    protected static Intent fromGrid(Class<? extends Activity> screen, String operatorName) {
        // A platform icon gives a drawable id that exists in every build of the app.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("operatorName", operatorName)
                .putExtra("operatorImage", android.R.drawable.sym_def_app_icon);
    }

    /** Waits until the screen's progress dialog is gone. */
    protected static void awaitReply() {
        idleUntil(() -> {
            // This is null until a dialog has been shown, and that also counts as no reply
            // pending.
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog == null || !dialog.isShowing();
        });
    }

    /** Waits for the list to load, picks the item and waits for what the pick asks of the server. */
    protected static void pick(Spinner spinner, String item) {
        // A list holding only its first entry counts as not yet loaded.
        idleUntil(() -> spinner.getCount() > 1);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
                // The selection can start a request, so this waits for its dialog to close before
                // returning.
                awaitReply();
                return;
            }
        }
        // Matching is exact, so the item must be spelled as the spinner shows it.
        fail(item + " is not offered");
    }

    /** Taps a button a second after the last tap, as the screens' double-tap guards expect. */
    protected static void tap(View button) {
        // Advancing the paused main looper runs what falls due in that second. Without it, two
        // taps in a row would fall inside the guard and the second would be dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        button.performClick();
    }

    /** Asserts the confirm screen that the hand-off starts and returns what it will read. */
    protected static SharedPreferences handedTo(Intent next, Class<? extends Activity> confirm, String activity) {
        assertEquals(confirm.getName(), next.getComponent().getClassName());
        assertEquals(activity, next.getStringExtra("activity"));
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", 0);
    }
}
