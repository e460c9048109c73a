/*
 * Drives the account screens under Robolectric against AppTest's server, checking views, field
 * errors, toasts, dialogs, the clipboard, started intents and the stored session. Each test first
 * logs in a seed user, then launches the screen with a plain intent or with the extra that screen
 * reads. Several tests run an action once through toastOnErrorPage and assert that it returns
 * TIMEOUT, then repeat the action and expect the success message. The KYC test registers the
 * Gallery provider so picked-image URIs resolve to files in a temp folder, and the info-page test
 * briefly points ApiClient.BACKEND at a local HttpServer.
 */
package com.landania.nepalekart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.landania.nepalekart.Model.SessionManager;
import com.landania.nepalekart.Network.ApiClient;
import com.landania.nepalekart.View.AccountActivity;
import com.landania.nepalekart.View.ComplaintActivity;
import com.landania.nepalekart.View.ContactusActivity;
import com.landania.nepalekart.View.InviteEarnActivity;
import com.landania.nepalekart.View.KycActivity;
import com.landania.nepalekart.View.NotificationActivity;
import com.landania.nepalekart.View.SideLinkHomeActivity;
import com.landania.nepalekart.View.SupportTicketActivity;

import com.sun.net.httpserver.HttpServer;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Map;

/**
 * The account jobs: account, KYC, invite and earn, contact us, complaint, ticket status,
 * notifications and info pages, each started as the home screen starts it, from a logged-in
 * session of a seed user.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest extends AppTest {
    /**
     * The application context shared by session() and open(), so the tests read the session under
     * the same context the screens run in.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Built anew on each call; the address and KYC checks call it inside idleUntil, so each poll
     * reads the session again.
     */
    private SessionManager session() {
        return new SessionManager(app);
    }

    /**
     * Launches with an intent that carries no extras; the KYC and info-page tests build their own
     * intents because those screens read an extra.
     */
    private <T extends Activity> T open(Class<T> screen) {
        return launch(screen, new Intent(app, screen));
    }

    @Test
    public void accountShowsTheProfileAndUpdatesTheAddress() {
        logInRam();
        AccountActivity account = open(AccountActivity.class);
        TextView name = account.findViewById(R.id.tvUserName);
        // The profile fills in after the screen opens, so the test waits for the name view to get
        // text before reading it.
        idleUntil(() -> name.getText().length() > 0);
        assertEquals("Ram Sharma", name.getText().toString());
        assertEquals("9800000001", ((TextView) account.findViewById(R.id.tvMobile)).getText().toString());

        EditText address = account.findViewById(R.id.address);
        // A lone space is refused just like empty text, as the error asserted next shows.
        address.setText(" ");
        account.findViewById(R.id.btn_update).performClick();
        assertEquals("Please Enter Address", address.getError().toString());

        address.setText("Jhamsikhel, Lalitpur");
        // The first press goes through toastOnErrorPage and must return TIMEOUT; only the plain
        // second press is expected to bring the success toast.
        assertEquals(TIMEOUT, toastOnErrorPage(() -> account.findViewById(R.id.btn_update).performClick()));
        account.findViewById(R.id.btn_update).performClick();
        assertEquals("Address updated successfully", awaitToast());
        // The stored address lands after the toast, so it is polled rather than read once.
        idleUntil(() -> "Jhamsikhel, Lalitpur".equals(session().getUserDetails().get("address")));
    }

    /** The phone's gallery: a picked image's URI names a file of the folder. */
    public static class Gallery extends ContentProvider {
        /**
         * Static because Robolectric creates the provider itself; the test sets the folder before
         * registering it.
         */
        static File folder;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes whatever columns the caller asked for but gets a one-value row, the
            // file path, so it fits a one-column projection.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {new File(folder, uri.getLastPathSegment()).getPath()});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Nothing to set up; true marks the provider as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI is reported as a PNG image.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The gallery is read-only here: inserts return no URI and deletes and updates touch
            // no rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Taps a view a while after the last tap: the screen ignores taps within a second of another. */
    private static void tap(Activity screen, int id) {
        // Two seconds of looper time moves the clock past the screen's one-second guard, so the
        // click is not ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen.findViewById(id).performClick();
    }

    private static void pickFromGallery(KycActivity kyc, int imageId, String uri) {
        tap(kyc, imageId);
        // Tapping an image opens a choice dialog; clicking its first item starts the pick activity
        // for result that is captured next.
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        choice.getListView().performItemClick(null, 0, 0);
        Intent pick = shadowOf(kyc).getNextStartedActivityForResult().intent;
        // The URI comes back as the result's data, as a gallery app would return it.
        shadowOf(kyc).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse(uri)));
    }

    @Test
    public void kycSendsTheFormWithBothImagesThenShowsItReadOnly() throws Exception {
        // Two copies of the same PNG, named as the last segments of the media URIs used below.
        Gallery.folder = Files.createTempDirectory("gallery").toFile();
        Files.copy(Paths.get("stubs/backend/offer.png"), new File(Gallery.folder, "front.png").toPath());
        Files.copy(Paths.get("stubs/backend/offer.png"), new File(Gallery.folder, "back.png").toPath());
        Robolectric.setupContentProvider(Gallery.class, "media");
        logInSita();
        KycActivity kyc = launch(KycActivity.class, new Intent(app, KycActivity.class).putExtra("regno", "REG-2002"));

        EditText address = kyc.findViewById(R.id.address);
        address.setText("");
        // With the address empty, submit stops at the field error.
        kyc.findViewById(R.id.button4).performClick();
        assertEquals("Please Enter Address", address.getError().toString());
        address.setText("Lakeside, Pokhara");
        tap(kyc, R.id.dob);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 9 is October and the stored date reads 1995-10-12
        // later.
        picker.updateDate(1995, 9, 12);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A gallery app that gives no file path: nothing is picked.
        pickFromGallery(kyc, R.id.document_front_image, "content://photos.example/8");
        kyc.findViewById(R.id.button4).performClick();
        // Address and date are valid by now, so the alert comes from the front image that was not
        // taken.
        assertEquals("Upload font image.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        // These URIs resolve through Gallery to the real files copied above.
        pickFromGallery(kyc, R.id.document_front_image, "content://media/external/images/media/front.png");
        pickFromGallery(kyc, R.id.document_back_image, "content://media/external/images/media/back.png");
        kyc.findViewById(R.id.button4).performClick();
        assertEquals("Your KYC details have been submitted", awaitToast());
        assertTrue(kyc.isFinishing());

        // A second launch with the same regno shows the submitted KYC read-only: no submit button,
        // the date read back.
        KycActivity done = launch(KycActivity.class, new Intent(app, KycActivity.class).putExtra("regno", "REG-2002"));
        assertEquals(View.GONE, done.findViewById(R.id.button4).getVisibility());
        assertEquals("1995-10-12", ((EditText) done.findViewById(R.id.dob)).getText().toString());
        // The image URLs reach the session after a later fetch; waiting for the back image first
        // ensures the front one has been stored before its /uploads/ prefix is checked.
        idleUntil(() -> session().getUserDetails().get("KEY_KycBackImg") != null);
        assertTrue(session().getUserDetails().get("KEY_KycFrontImg").startsWith(server.url() + "/uploads/"));
    }

    @Test
    public void inviteShowsCopiesAndSharesTheReferralCode() {
        logInRam();
        InviteEarnActivity invite = open(InviteEarnActivity.class);
        TextView code = invite.findViewById(R.id.code);
        idleUntil(() -> code.getText().length() > 0);
        // RAM1001 is the seed user's referral code.
        assertEquals("RAM1001", code.getText().toString());

        code.performClick();
        // Tapping the code copies it and shows "Copied"; the clipboard is then checked for the
        // same text.
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = app.getSystemService(ClipboardManager.class);
        assertEquals("RAM1001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        invite.findViewById(R.id.invite_friend).performClick();
        // The invite button starts a chooser; the share intent sits in its EXTRA_INTENT, and its
        // text begins with the code.
        Intent share = shadowOf(invite).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Referral Code : RAM1001"));
    }

    @Test
    public void contactUsRefusesAnEmptyFieldAndSendsTheForm() {
        logInRam();
        ContactusActivity contact = open(ContactusActivity.class);
        EditText message = contact.findViewById(R.id.txt_message);
        // Submitting with no message shows the field error instead of sending.
        contact.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please Enter Message", message.getError().toString());

        message.setText("Please add water bills for Lalitpur.");
        assertEquals(TIMEOUT, toastOnErrorPage(() -> contact.findViewById(R.id.btn_submit).performClick()));
        contact.findViewById(R.id.btn_submit).performClick();
        assertEquals("Thank you Ram Sharma, we have received your message and will reply to ram@example.com",
                awaitToast());
        // The screen closes after a successful send.
        assertTrue(contact.isFinishing());
    }

    @Test
    public void complaintRaisesATicketAndShowsItsNumber() {
        logInRam();
        ComplaintActivity complaint = open(ComplaintActivity.class);
        ((EditText) complaint.findViewById(R.id.txt_subject)).setText("Wallet not updated");
        ((EditText) complaint.findViewById(R.id.txt_message)).setText("I added Rs 500 and the balance did not change.");
        complaint.findViewById(R.id.btn_submit).performClick();
        TextView answer = complaint.findViewById(R.id.tvMsg);
        idleUntil(() -> answer.getText().length() > 0);
        // The ticket number is TKT followed by digits; the dot is escaped so it matches only a
        // literal full stop.
        assertTrue(answer.getText().toString().matches("Your complaint has been registered\\. Your ticket number is TKT\\d+"));
    }

    @Test
    public void ticketStatusListsTheTicketsOrShowsTheServersMessage() {
        logInRam();
        SupportTicketActivity status = open(SupportTicketActivity.class);
        EditText wanted = status.findViewById(R.id.txt_email);
        RecyclerView list = status.findViewById(R.id.support_ticket_RecyclerView);
        // Searching by email lists that user's tickets; the first row is the seed ticket TKT1001.
        wanted.setText("ram@example.com");
        status.findViewById(R.id.searchTicket).performClick();
        idleUntil(() -> list.getChildCount() > 0);
        assertEquals("Ticket Id: TKT1001", ((TextView) list.getChildAt(0).findViewById(R.id.tvTicketId)).getText().toString());

        // An unknown ticket id returns no list, and the server's message is shown in an alert.
        wanted.setText("TKT9999");
        status.findViewById(R.id.searchTicket).performClick();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("No ticket found for TKT9999", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void notificationsAreListedAndATappedOneIsMarkedRead() {
        logInRam();
        // The first open goes through toastOnErrorPage and must return TIMEOUT; the second open is
        // expected to load the list.
        assertEquals(TIMEOUT, toastOnErrorPage(() -> open(NotificationActivity.class)));
        NotificationActivity notifications = open(NotificationActivity.class);
        RecyclerView list = notifications.findViewById(R.id.notification_RecyclerView);
        // Two notifications: the first row carries an image view, the second has none.
        idleUntil(() -> list.getChildCount() == 2);
        assertNotNull(list.getChildAt(0).findViewById(R.id.notification_image));
        assertNull(list.getChildAt(1).findViewById(R.id.notification_image));

        // Tapping the second marks it read, which takes it off the list and leaves only "Dashain
        // offer".
        list.getChildAt(1).performClick();
        assertEquals("Notification marked as read", awaitToast());
        idleUntil(() -> list.getChildCount() == 1);
        assertEquals("Dashain offer", ((TextView) list.getChildAt(0).findViewById(R.id.notification_title)).getText().toString());
    }

    @Test
    public void infoPagesAreFetchedStrippedAndShownAndLinksOpen() throws IOException {
        logInRam();
        // Holds the last page's WebView after the loop, for the link check.
        WebView web = null;
        // Each name goes in as the intent_value extra and is expected back as the shown page's
        // title.
        for (String page : new String[] {"About Us", "FAQ", "Privacy Policy", "Terms & Conditions", "NCell",
                "NTC Prepaid", "NTC Sky CDMA", "UTL", "SIM TV", "Smart Cell"}) {
            SideLinkHomeActivity screen = launch(SideLinkHomeActivity.class,
                    new Intent(app, SideLinkHomeActivity.class).putExtra("intent_value", page));
            WebView shown = web = screen.findViewById(R.id.webView1);
            // The fetched page is shown through loadDataWithBaseURL, so the test waits for that
            // call.
            idleUntil(() -> shadowOf(shown).getLastLoadDataWithBaseURL() != null);
            ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(shown).getLastLoadDataWithBaseURL();
            Document document = Jsoup.parse(loaded.data);
            assertEquals(page, document.title());
            // The base URL lies under the server, so relative links in the page resolve against
            // it.
            assertTrue(loaded.baseUrl.startsWith(server.url() + "/"));
            // Header, footer and page-header blocks must be stripped, while the content block must
            // keep text.
            assertNull(document.getElementById("header"));
            assertNull(document.getElementById("footer"));
            assertTrue(document.getElementsByClass("page-header").isEmpty());
            assertTrue(document.getElementById("content").text().length() > 0);
        }
        Uri link = Uri.parse(server.url() + "/privacy-policy");
        // Follows a link as the web view would, through its client with a main-frame GET request;
        // the client must load the URL in the same view.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, new WebResourceRequest() {
            public Uri getUrl() {
                return link;
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return true;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return null;
            }
        });
        assertEquals(link.toString(), shadowOf(web).getLastLoadedUrl());

        // A page of the site without the header and footer is shown as it is.
        HttpServer site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Serves the same page at every path, with only a content block and no header or footer.
        site.createContext("/", exchange -> {
            byte[] page = "<html><body><div id=\"content\">We recharge phones.</div></body></html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        site.start();
        // Setting the BACKEND property sends the next screen's fetch to this local site.
        System.setProperty(ApiClient.BACKEND, "http://127.0.0.1:" + site.getAddress().getPort());
        try {
            WebView bare = launch(SideLinkHomeActivity.class,
                    new Intent(app, SideLinkHomeActivity.class).putExtra("intent_value", "About Us")).findViewById(R.id.webView1);
            idleUntil(() -> shadowOf(bare).getLastLoadDataWithBaseURL() != null);
            // The whole shown text equals the content block.
            assertEquals("We recharge phones.", Jsoup.parse(shadowOf(bare).getLastLoadDataWithBaseURL().data).text());
        } finally {
            // Restored in finally so later tests reach the usual server even if an assertion
            // fails, then the local site is stopped.
            System.setProperty(ApiClient.BACKEND, server.url());
            site.stop(0);
        }
    }
}
