package com.landania.nepalekart;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.landania.nepalekart.Model.SessionManager;
import com.landania.nepalekart.Network.ApiClient;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.backend.BackendServer;

/**
 * Runs the app against the backend stand-in: starts the server, points the app at it, and drives
 * screens as a person and the host would.
 */
public abstract class AppTest {
    /**
     * Started once per test class and shared by all of its tests.
     */
    protected static BackendServer server;
    /**
     * Every screen opened through launch is recorded here so that closeScreens can close it after
     * each test. It is static, so it is emptied after every test rather than per instance.
     */
    private static final List<ActivityController<?>> launched = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        // The backend URL goes into a system property before any screen is launched, so the app's
        // first request already reaches this server.
        server = BackendServer.start();
        System.setProperty(ApiClient.BACKEND, server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** A session as a successful login leaves it. */
    protected static void logIn(String id, String name, String email, String phone, String address, String gender,
            String dob, String kyc, String token) {
        // The address is passed in two positions. Only the id, contact details, gender, date of
        // birth, the value after dob and the token differ between users.
        new SessionManager(RuntimeEnvironment.getApplication()).createLoginSession(id, name, email, phone, address,
                address, "", gender, dob, "", "", kyc, "1", "", token, true);
    }

    protected static void logInRam() {
        logIn("1", "Ram Sharma", "ram@example.com", "9800000001", "Ward 4, Baneshwor, Kathmandu", "Male", "1990-05-14",
                "1", "tok-ram-5f2c9a1e");
    }

    protected static void logInSita() {
        logIn("2", "Sita Karki", "sita@example.com", "9800000002", "Lakeside, Pokhara", "Female", "1995-11-02", "0",
                "tok-sita-8b7d3e40");
    }

    /** Idles the main looper until the condition holds; fails after ten seconds. */
    protected static void idleUntil(BooleanSupplier condition) {
        // Wall-clock deadline. The loop also sleeps between rounds, so ten seconds of real time is
        // the bound.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs what is queued on the main looper, so replies posted from network threads are
            // handled before the condition is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is tested before the deadline, so one that becomes true in the last
            // round still passes.
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                // Gives the network threads time to answer without spinning. An interrupt fails
                // the test.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the next toast and returns its text. */
    protected static String awaitToast() {
        // The count is taken first, so a toast from an earlier step cannot satisfy the wait.
        int before = ShadowToast.shownToastCount();
        idleUntil(() -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }

    protected static <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        // setup() takes the screen through create, start and resume, so its views can be clicked
        // straight away.
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        launched.add(controller);
        return controller.get();
    }

    /** Closes the test's screens, so that no frame of theirs is drawn in the next test. */
    @After
    public void closeScreens() {
        for (ActivityController<?> controller : launched) {
            controller.close();
        }
        launched.clear();
    }

    /**
     * The toast the app shows when the backend answers with an error page; see toastOnErrorPage.
     */
    protected static final String TIMEOUT = "Connection TimeOut! Please check your internet connection.";

    /**
     * Takes the step while a proxy in front of the backend answers every request with this status
     * and body, and waits until the condition holds.
     */
    protected static void whileAnswered(int status, String body, Runnable step, BooleanSupplier until) {
        HttpServer proxy;
        try {
            // Port 0 lets the system pick a free port. Binding to loopback keeps the proxy local.
            proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        proxy.createContext("/", exchange -> {
            byte[] page = body.getBytes(StandardCharsets.UTF_8);
            // A body starting with "{" is sent as JSON; anything else is sent as HTML.
            exchange.getResponseHeaders().set("Content-Type", body.startsWith("{") ? "application/json" : "text/html");
            // For this server a length of 0 means a chunked body and -1 means no body, so an empty
            // body must be sent as -1.
            exchange.sendResponseHeaders(status, page.length == 0 ? -1 : page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        proxy.start();
        // From here on the app reaches the proxy instead of the backend.
        System.setProperty(ApiClient.BACKEND, "http://127.0.0.1:" + proxy.getAddress().getPort());
        try {
            step.run();
            idleUntil(until);
        } finally {
            System.setProperty(ApiClient.BACKEND, server.url());
            proxy.stop(0);
        }
    }

    /** The toast that the app shows when every request is answered with this status and body. */
    protected static String toastWhenAnswered(int status, String body, Runnable step) {
        int before = ShadowToast.shownToastCount();
        whileAnswered(status, body, step, () -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Whether the screen's latest dialog has been shown and is gone. */
    protected static boolean dialogGone() {
        // This is null until a dialog has been shown, so the check is false before the request
        // starts.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && !dialog.isShowing();
    }

    /** Takes the step while a check is answered as ready to pay but without its details. */
    protected static void answeredWithoutDetails(Runnable step) {
        // "error" is "false" but nothing else comes back. The wait ends once the screen's dialog
        // closes.
        whileAnswered(200, "{\"error\":\"false\",\"message\":\"Ready to pay\"}", step, AppTest::dialogGone);
    }

    /** The same with a gateway's 502 page. */
    protected static String toastOnErrorPage(Runnable step) {
        return toastWhenAnswered(502, "<html><body>502 Bad Gateway</body></html>", step);
    }

    /** Waits until the activity starts another and returns that intent. */
    protected static Intent awaitNextActivity(Activity activity) {
        // A one-slot array lets the lambda keep the intent. getNextStartedActivity removes it from
        // the queue, so it cannot be fetched a second time.
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}
