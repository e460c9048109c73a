/*
 * Drives the home screen, NavigationActivity, as a logged-in user. Tests cover the start from
 * MainActivity; the dashboard's balance, header, slider, service grid and course list; every
 * drawer, bell, bottom-bar and back route; logging out; uploading a profile picture; the slider
 * after the screen closes; and a screenshot. Screens that home starts are read one intent at a
 * time off the activity shadow's started list, through next or getNextStartedActivity. A click on
 * a view behind the one-second double-tap guard is preceded by pause, which moves the main
 * looper's clock forward; PayTest reuses pause and next.
 */
package com.landania.nepalekart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.landania.nepalekart.Model.SessionManager;
import com.landania.nepalekart.View.AccountActivity;
import com.landania.nepalekart.View.UtilityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The home job: the logged-in start, the dashboard and every way out of it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTest {

    /** Waits out the screens' one-second guard against double taps. */
    static void pause() {
        // idleFor moves Robolectric's main looper clock two seconds forward, past the one-second
        // guard, and runs whatever falls due; no real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Removes the oldest started intent and returns its class name, so calls made in a row check
     * launches in the order they happened; it throws NullPointerException if nothing was started.
     */
    static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Taps the middle of the view as a finger would. */
    static void tap(View parent, View child) {
        // getLeft and getTop are relative to the parent, so this is the child's centre in the
        // parent's coordinates. The events go through the parent's dispatchTouchEvent, so the
        // list's own touch handling sees the tap, which performClick on the child would skip.
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and then an up 50 ms later at the same point, which reads as a tap rather than a
        // drag or a long press.
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Logs in Ram and opens home, and returns only once the balance text is filled and the course
     * list has an adapter, so callers can read both straight away.
     */
    private static NavigationActivity home() {
        logInRam();
        NavigationActivity home = launch(NavigationActivity.class, null);
        TextView balance = home.findViewById(R.id.text_balance);
        RecyclerView courses = home.findViewById(R.id.horizontal_recycler_view2);
        idleUntil(() -> balance.getText().length() > 0 && courses.getAdapter() != null);
        return home;
    }

    @Test
    public void loggedInStartOpensHome() {
        logInRam();
        MainActivity main = launch(MainActivity.class, null);
        // Once logged in, MainActivity must move on to home by itself; awaitNextActivity waits for
        // that start.
        assertEquals(NavigationActivity.class.getName(), awaitNextActivity(main).getComponent().getClassName());
    }

    @Test
    public void homeShowsTheDashboardAndOpensTheServices() {
        NavigationActivity home = home();
        assertEquals("Wallet Balance : ₹ 5000.00", ((TextView) home.findViewById(R.id.text_balance)).getText().toString());
        // Step 1 of the tour needs a view to point at; a null prompt would mean its target view
        // was not found.
        assertTrue("the tour's second step has its target", home.mFabPrompt.get(1).getState().getPrompt() != null);
        View header = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("Ram Sharma", ((TextView) header.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("ram@example.com", ((TextView) header.findViewById(R.id.txt_email)).getText().toString());
        assertEquals("Wallet Balance : ₹ 5000.00", ((TextView) header.findViewById(R.id.txt_wallet)).getText().toString());
        ViewPager slider = home.findViewById(R.id.viewPager);
        idleUntil(() -> slider.getAdapter() != null);
        assertEquals(3, slider.getAdapter().getCount());

        RecyclerView grid = home.findViewById(R.id.card_view_recycler_list);
        List<String> labels = new ArrayList<>();
        // Only children the grid has laid out are counted, so matching all eight labels also shows
        // that all eight tiles were laid out.
        for (int i = 0; i < grid.getChildCount(); i++) {
            labels.add(((TextView) grid.getChildAt(i).findViewById(R.id.card_view_image_title)).getText().toString());
        }
        assertEquals(Arrays.asList("Mobile", "RC Card", "Landline", "Electricity", "TV", "Internet", "Water", "Data Service"), labels);
        // Clicks go to each tile's image view. Mobile opens the recharge screen with "Mobile" as
        // its utility extra, and index 7, Data Service, opens its own screen.
        grid.getChildAt(0).findViewById(R.id.card_view_image).performClick();
        Intent mobile = shadowOf(home).getNextStartedActivity();
        assertEquals(MobileRechargeActivity.class.getName(), mobile.getComponent().getClassName());
        assertEquals("Mobile", mobile.getStringExtra("utility"));
        grid.getChildAt(7).findViewById(R.id.card_view_image).performClick();
        assertEquals("com.landania.nepalekart.View.DataServiceActivity", next(home));

        // RC Card is sent on as "RC_Card", with its space turned into an underscore, to the
        // generic UtilityActivity. That screen is launched here to check its six operators and
        // that the first opens the recharge card screen for Smart Cell.
        grid.getChildAt(1).findViewById(R.id.card_view_image).performClick();
        Intent utility = shadowOf(home).getNextStartedActivity();
        assertEquals("RC_Card", utility.getStringExtra("utility"));
        UtilityActivity operators = launch(UtilityActivity.class, utility);
        RecyclerView operatorGrid = operators.findViewById(R.id.card_view_recycler_list);
        assertEquals(6, operatorGrid.getAdapter().getItemCount());
        operatorGrid.getChildAt(0).findViewById(R.id.card_view_image).performClick();
        Intent card = shadowOf(operators).getNextStartedActivity();
        assertEquals("com.landania.nepalekart.RechargeCardActivity", card.getComponent().getClassName());
        assertEquals("Smart Cell", card.getStringExtra("operatorName"));

        RecyclerView courses = home.findViewById(R.id.horizontal_recycler_view2);
        assertEquals(2, courses.getAdapter().getItemCount());
        // The course list is driven by the touch-event tap; the first course, Accounts Basics at
        // 499, is passed on as title and price extras.
        tap(courses, courses.getChildAt(0));
        Intent course = shadowOf(home).getNextStartedActivity();
        assertEquals("com.landania.nepalekart.View.CABookActivity", course.getComponent().getClassName());
        assertEquals("Accounts Basics", course.getStringExtra("coursetitle"));
        assertEquals("499", course.getStringExtra("price"));
    }

    @Test
    public void drawerBellBottomBarAndBackOpenTheirScreens() {
        NavigationActivity home = home();
        NavigationView drawer = home.findViewById(R.id.nav_view);
        View header = drawer.getHeaderView(0);
        String view = "com.landania.nepalekart.View.";
        // Parallel arrays: each header link must open the screen named at the same index.
        int[] headerLinks = {R.id.llProfile, R.id.llTrans, R.id.llAddMoney};
        String[] headerScreens = {"AccountActivity", "TransactionActivity", "AddMoneyActivity"};
        for (int i = 0; i < headerLinks.length; i++) {
            // Header links sit behind the one-second guard, so each click comes after a pause.
            pause();
            header.findViewById(headerLinks[i]).performClick();
            assertEquals(view + headerScreens[i], next(home));
        }
        // Drawer item nav_camera3 carries an action view holding three buttons: contact and
        // complaint here, and log out in logOutEndsTheSession.
        View buttons = MenuItemCompat.getActionView(drawer.getMenu().findItem(R.id.nav_camera3));
        pause();
        buttons.findViewById(R.id.imageButton2).performClick();
        assertEquals(view + "ContactusActivity", next(home));
        pause();
        buttons.findViewById(R.id.imageButton3).performClick();
        assertEquals(view + "ComplaintActivity", next(home));

        int[] items = {R.id.nav_kyc, R.id.nav_invite, R.id.nav_change_password, R.id.nav_ticket, R.id.nav_faq};
        String[] itemScreens = {"KycActivity", "InviteEarnActivity", "ResetPasswordActivity", "SupportTicketActivity", "SideLinkHomeActivity"};
        Intent last = null;
        for (int i = 0; i < items.length; i++) {
            // performIdentifierAction runs the drawer's item handling as a tap on the menu item
            // would; no pause is taken between these items.
            drawer.getMenu().performIdentifierAction(items[i], 0);
            last = shadowOf(home).getNextStartedActivity();
            assertEquals(view + itemScreens[i], last.getComponent().getClassName());
        }
        // Only the last intent is kept: the FAQ item opens SideLinkHomeActivity with intent_value
        // "FAQ".
        assertEquals("FAQ", last.getStringExtra("intent_value"));

        home.findViewById(R.id.notification).performClick();
        assertEquals(view + "NotificationActivity", next(home));

        BottomNavigationView bar = home.findViewById(R.id.bottom_navigation);
        int[] tabs = {R.id.action_passbook, R.id.action_transaction, R.id.action_order, R.id.action_profile, R.id.action_addMoney};
        String[] tabScreens = {"PassbookActivity", "TransactionActivity", "OrderhistoryActivity", "AccountActivity", "AddMoneyActivity"};
        for (int i = 0; i < tabs.length; i++) {
            // setSelectedItemId fires the bar's selection listener just as a tap on that tab does.
            bar.setSelectedItemId(tabs[i]);
            assertEquals(view + tabScreens[i], next(home));
        }

        // Back on home asks for confirmation instead of closing; the positive button must start
        // the launcher's home category and finish this activity.
        home.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to exit?", ((TextView) exit.findViewById(android.R.id.message)).getText().toString());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs anything the button's click posted to the main thread before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(home).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(home.isFinishing());
    }

    @Test
    public void logOutEndsTheSession() {
        NavigationActivity home = home();
        View buttons = MenuItemCompat.getActionView(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_camera3));
        pause();
        // The log-out button must clear the session; the login screen is read from the application
        // shadow's started list, not the activity's.
        buttons.findViewById(R.id.imageButton).performClick();
        assertFalse(new SessionManager(home).isLoggedIn());
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void profilePictureIsUploadedAndKept() throws Exception {
        NavigationActivity home = home();
        // The address as Account leaves it in the session after home was opened.
        home.getSharedPreferences("Pref_nepalekart", 0).edit().putString("address", "Ward 7, Damak, Jhapa").commit();
        // Granting camera and storage permissions up front keeps the picker from stopping at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // A real 8 by 8 PNG is written to disk, so the upload has a file to read.
        File picture = File.createTempFile("face", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The content resolver answers this uri with a cursor whose DATA column holds the PNG's
        // path, as a gallery provider would.
        Uri uri = Uri.parse("content://gallery.example/images/7");
        RoboCursor gallery = new RoboCursor();
        gallery.setColumnNames(Arrays.asList(MediaStore.Images.Media.DATA));
        gallery.setResults(new Object[][]{{picture.getAbsolutePath()}});
        shadowOf(home.getContentResolver()).setCursor(uri, gallery);

        // Both the picture chooser and the choice inside it sit behind the one-second guard, hence
        // a pause before each.
        pause();
        ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(R.id.imageView).performClick();
        pause();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // Item 0 of the chooser starts a gallery pick for a result.
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A gallery app that gives no file path: nothing is picked, nothing is sent.
        int toasts = ShadowToast.shownToastCount();
        // No cursor is set for this uri, so no path comes back, and the count of shown toasts must
        // not move.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://photos.example/8")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toasts, ShadowToast.shownToastCount());
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        // With the known uri the path resolves, and the upload reports success; afterwards the
        // session holds a non-empty profilepic value.
        assertEquals("Profile picture updated successfully", awaitToast());
        assertFalse(new SessionManager(home).getUserDetails().get("profilepic").isEmpty());
        // Account shows the session's address, which must still be the one written after home
        // opened: the upload must not put back the address home held at start.
        EditText address = launch(AccountActivity.class, null).findViewById(R.id.address);
        idleUntil(() -> address.length() > 0);
        assertEquals("Ward 7, Damak, Jhapa", address.getText().toString());
    }

    @Test
    public void aClosedHomeStopsTurningItsSlides() throws InterruptedException {
        ViewPager slider = home().findViewById(R.id.viewPager);
        idleUntil(() -> slider.getAdapter() != null);
        // Closes the screens, then idles so the close steps run before the current slide is noted.
        closeScreens();
        shadowOf(Looper.getMainLooper()).idle();
        int shown = slider.getCurrentItem();
        // The sleep passes wall-clock time, which looper idling alone does not; the idle that
        // follows runs any slide change posted meanwhile, and there must be none.
        Thread.sleep(3600);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, slider.getCurrentItem());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void screenshotOfHome() throws Exception {
        // The firstTime flag in default preferences is set before home is created, so the screen
        // reads it as it starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("firstTime", true).commit();
        View root = home().getWindow().getDecorView();
        // The bitmap takes the decor view's own size, which the screen qualifier fixes, and native
        // graphics mode makes draw render real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; FileOutputStream throws if the target
        // folder does not exist.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
