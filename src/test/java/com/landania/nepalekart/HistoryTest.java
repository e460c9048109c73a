/*
 * Drives the transactions, passbook and order history screens under Robolectric as a logged-in
 * seed user. Each test checks a list's rows, then its period filter or empty state, then the
 * details screen that a row tap starts. Every test logs in, launches the screen with an explicit
 * intent, and waits with idleUntil until the list has both loaded and laid out rows before reading
 * any row text. A tapped row's started intent is taken from the activity's shadow and launched, so
 * the details text can be read.
 */
package com.landania.nepalekart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.landania.nepalekart.Adapter.Adapter_passbook;
import com.landania.nepalekart.Model.HistoryModel;
import com.landania.nepalekart.View.OrderHistoryDetailsActivity;
import com.landania.nepalekart.View.OrderhistoryActivity;
import com.landania.nepalekart.View.PassbookActivity;
import com.landania.nepalekart.View.PassbookDetailsActivity;
import com.landania.nepalekart.View.TransactionActivity;
import com.landania.nepalekart.View.TransactionDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/**
 * The transactions, passbook and order history jobs, started as the home screen starts them, for
 * a seed user who is logged in; the seed ledger holds their past records.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest extends AppTest {

    /**
     * An explicit intent with no extras, so each history screen has to load its records from the
     * logged-in session alone.
     */
    static Intent screen(Class<?> activity) {
        return new Intent(RuntimeEnvironment.getApplication(), activity);
    }

    /**
     * Looks up the id only inside the given view, such as one list row, so each row is checked on
     * its own; the cast fails if the id names a view that is not a TextView.
     */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Searches the whole window, so an id anywhere in the activity's layout is found.
     */
    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    @Test
    public void transactionsListAllThenPendingAndOpenDetails() {
        logInRam();
        TransactionActivity transactions = launch(TransactionActivity.class, screen(TransactionActivity.class));
        RecyclerView list = transactions.findViewById(R.id.recyclerView);
        // Both conditions are needed: the adapter count shows the three seed transactions arrived,
        // and a child count above zero shows a row was laid out before getChildAt(0) reads it.
        idleUntil(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() > 0);
        assertEquals("NCell (9801000001)", text(list.getChildAt(0), R.id.tvOperatorName));
        assertEquals("Status: Success", text(list.getChildAt(0), R.id.tvDay));

        ((Spinner) transactions.findViewById(R.id.spinner_period)).setSelection(1);
        // The second period entry filters the list down to the pending record. Waiting on the
        // row's own text, not only the count, makes sure the row was rebound and is not still
        // showing the old success.
        idleUntil(() -> list.getChildCount() == 1 && text(list.getChildAt(0), R.id.tvDay).equals("Status: Pending"));
        // The pending row is drawn into the row that showed the success: it must not stay green.
        assertEquals(Color.DKGRAY, ((TextView) list.getChildAt(0).findViewById(R.id.tvDay)).getCurrentTextColor());

        // performClick runs the row's click listener; the intent it starts is then launched as its
        // own activity to read the details.
        list.getChildAt(0).performClick();
        Intent next = shadowOf(transactions).getNextStartedActivity();
        String details = text(launch(TransactionDetailsActivity.class, next), R.id.textView_details);
        assertTrue(details.contains("Status: Pending\nOperator: NTC\nMobile: 9851000001"));
        assertTrue(details.contains("Debited: 200.00"));
    }

    @Test
    public void passbookListsCreditsAndDebitsAndFiltersByPeriod() {
        logInRam();
        PassbookActivity passbook = launch(PassbookActivity.class, screen(PassbookActivity.class));
        RecyclerView list = passbook.findViewById(R.id.recyclerView);
        // Six passbook entries for this user; the first row shown is the 100.00 debit whose
        // details are checked next.
        idleUntil(() -> list.getAdapter().getItemCount() == 6 && list.getChildCount() > 0);
        assertEquals("Debited: ₹100.0", text(list.getChildAt(0), R.id.tvTransAmt));

        list.getChildAt(0).performClick();
        Intent next = shadowOf(passbook).getNextStartedActivity();
        String details = text(launch(PassbookDetailsActivity.class, next), R.id.textView_details);
        // The row prints the amount as ₹100.0 while the details keep the two-decimal 100.00 text,
        // and a credit of "-" marks the entry as a debit.
        assertEquals("Merchant: NCell\nTransaction id: TXN100005\nDate: 2024-01-09 09:00:00\nCredit: -\n"
                + "Debit: 100.00\nBalance: 5000.00", details);

        // The seed records are older than a week.
        ((Spinner) passbook.findViewById(R.id.spinner_period)).setSelection(1);
        TextView empty = passbook.findViewById(R.id.textView_empty);
        // The empty-state view turning visible is the sign that the filtered load has finished;
        // the adapter is then checked to hold no rows.
        idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("No passbook entries found", empty.getText().toString());
        assertEquals(0, list.getAdapter().getItemCount());

        // An entry that comes without a credit field is a debit.
        list.setAdapter(new Adapter_passbook(passbook, Collections.singletonList(new Gson().fromJson(
                "{\"merchant_name\":\"NCell\",\"debit\":\"50.00\",\"balance\":\"4950.00\"}",
                HistoryModel.PassbookHistory.PassbookData.class))));
        // A fresh adapter bound to one entry parsed straight from JSON tests the row binding by
        // itself: with credit absent, the row must take the debit branch and show 50.00 as ₹50.0.
        idleUntil(() -> list.getChildCount() == 1);
        assertEquals("Debited: ₹50.0", text(list.getChildAt(0), R.id.tvTransAmt));
    }

    @Test
    public void orderHistoryShowsTheEmptyStateOrTheOrders() {
        logInSita();
        OrderhistoryActivity none = launch(OrderhistoryActivity.class, screen(OrderhistoryActivity.class));
        // Sita has no orders, so the empty layout must show and a toast must say so.
        idleUntil(() -> none.findViewById(R.id.empty_order_LinearLayout).getVisibility() == View.VISIBLE);
        assertEquals("No orders found", ShadowToast.getTextOfLatestToast());

        // Logging in as Ram replaces Sita's session, so the second launch loads Ram's single
        // order.
        logInRam();
        OrderhistoryActivity orders = launch(OrderhistoryActivity.class, screen(OrderhistoryActivity.class));
        RecyclerView list = orders.findViewById(R.id.list);
        idleUntil(() -> list.getChildCount() == 1);
        assertEquals("Tally Basics", text(list.getChildAt(0), R.id.tvBookName));
        assertEquals("₹ 400.00", text(list.getChildAt(0), R.id.tvTransAmt));

        list.getChildAt(0).performClick();
        Intent next = shadowOf(orders).getNextStartedActivity();
        String details = text(launch(OrderHistoryDetailsActivity.class, next), R.id.textView_details);
        // startsWith leaves whatever follows the transaction id in the details unchecked.
        assertTrue(details.startsWith("Course: Tally Basics\nPrice: 400.00\nOrder No: ORD100004\nTransaction id: TXN100004"));
    }
}
