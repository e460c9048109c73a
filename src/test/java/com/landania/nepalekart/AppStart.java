/*
 * Runs the app under Robolectric as a phone would: launches MainActivity, then keeps launching
 * each activity the current screen starts, until three seconds pass with no new one. It then
 * prints the final screen's class name and visible texts and draws its view tree into a PNG under
 * target. The 360dp by 640dp xhdpi qualifiers and native graphics mode give the drawing a
 * phone-sized window with real pixels.
 */
package com.landania.nepalekart;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README), not a test: the host's part of a phone. It starts the backend
 * stand-in, launches the launcher activity, starts each activity that the app asks for, and once
 * the screen settles prints its text and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        Activity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The deadline moves on with each new screen, so a launch at 1.2 s stops the loop at 4.2 s
        // at the earliest.
        long settledAt = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < settledAt) {
            // Idling runs posted work, so any activity the screen starts is recorded before it is
            // checked.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                // The class comes from the intent's component, and the same intent is passed on so
                // the new screen gets its extras.
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                settledAt = System.currentTimeMillis() + 3000;
            }
            // A real pause lets work off the main thread, such as network replies, move forward
            // between idles.
            Thread.sleep(50);
        }
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        printText(root);
        // The bitmap matches the decor view's laid-out size, which follows the configured window.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target/start.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }

    private static void printText(View view) {
        // Hidden views are skipped along with their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // An empty view prints its hint in brackets; one with no hint gives "(null)", which is
            // not printed.
            String text = textView.getText().length() > 0 ? textView.getText().toString() : "(" + textView.getHint() + ")";
            if (!text.isEmpty() && !"(null)".equals(text)) {
                System.out.println("  " + text);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printText(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
