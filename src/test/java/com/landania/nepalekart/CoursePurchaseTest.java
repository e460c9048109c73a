/*
 * Tests buying a course. A course screen is launched with the extras a carousel tap carries, the
 * buy button is pressed, and the outcome is read from the toast, the next started activity and, on
 * success, the order history. Both tests reuse the one open course screen across taps, and the
 * second swaps the session's token between them.
 */
package com.landania.nepalekart;

import static com.landania.nepalekart.HistoryTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.landania.nepalekart.Model.SessionManager;
import com.landania.nepalekart.View.CABookActivity;
import com.landania.nepalekart.View.OrderhistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The course purchase job: the course screen as a carousel tap on the home screen opens it, paid
 * from the wallet; the order then shows in the order history.
 */
@RunWith(RobolectricTestRunner.class)
public class CoursePurchaseTest extends AppTest {

    /** The intent of a course tap, with the extras NavigationActivity puts. */
    private static Intent courseTap(String title, String price) {
        // The details extra is the title, a newline, "Price :" and the price, so "GST Filing" at
        // "499" gives "GST Filing\nPrice :499", which is the exact text the first test expects.
        Intent intent = HistoryTest.screen(CABookActivity.class);
        intent.putExtra("price", price);
        intent.putExtra("url", server.url() + "/media/course.png");
        intent.putExtra("details", title + "\nPrice :" + price);
        intent.putExtra("Duration", "6 weeks");
        // The content is HTML; the screen shows only its text, which the test compares after
        // trimming.
        intent.putExtra("course_content", "<p>Returns, invoices and input credit</p>");
        intent.putExtra("coursetitle", title);
        return intent;
    }

    @Test
    public void buyingACourseFromTheWalletAddsTheOrder() {
        logInRam();
        CABookActivity course = launch(CABookActivity.class, courseTap("GST Filing", "499"));
        assertEquals("GST Filing\nPrice :499", text(course, R.id.textView_details));
        assertEquals("Returns, invoices and input credit", text(course, R.id.textView_content).trim());

        course.findViewById(R.id.button_buy).performClick();
        // The started intent is the proof of purchase, and it opens the order history. By then the
        // success toast has been shown, so it is read directly rather than awaited.
        Intent next = awaitNextActivity(course);
        assertEquals("Thank you! GST Filing is yours. Order No: ORD100007", ShadowToast.getTextOfLatestToast());
        OrderhistoryActivity orders = launch(OrderhistoryActivity.class, next);
        RecyclerView list = orders.findViewById(R.id.list);
        // Two rows are expected, with the new order first; "499" is shown as "₹ 499.00".
        idleUntil(() -> list.getChildCount() == 2);
        assertEquals("GST Filing", text(list.getChildAt(0), R.id.tvBookName));
        assertEquals("₹ 499.00", text(list.getChildAt(0), R.id.tvTransAmt));
    }

    @Test
    public void purchaseIsRefusedWithoutEnoughMoneyOrAValidToken() {
        logInSita();
        CABookActivity course = launch(CABookActivity.class, courseTap("GST Filing", "499"));
        course.findViewById(R.id.button_buy).performClick();
        assertEquals("Insufficient balance in your wallet. Please add money first.", awaitToast());
        assertNull(shadowOf(course).getNextStartedActivity());

        // Replacing the session keeps the same screen open, so the next tap sends the expired
        // token.
        logIn("2", "Sita Karki", "sita@example.com", "9800000002", "Lakeside, Pokhara", "Female", "1995-11-02", "0",
                "tok-expired");
        course.findViewById(R.id.button_buy).performClick();
        assertEquals(course.getString(R.string.user_auth), awaitToast());
        // The login screen is started from the application, not the course activity, so it is read
        // from the application's shadow.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(new SessionManager(course).isLoggedIn());
    }
}
