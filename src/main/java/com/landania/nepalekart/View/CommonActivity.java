package com.landania.nepalekart.View;

import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;

import com.landania.nepalekart.Model.SessionManager;
import com.landania.nepalekart.R;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Base of the app's screens: the session, the "MyPref" editor and the user id that they share.
 */
public class CommonActivity extends AppCompatActivity {
    /**
     * Subclasses must set sessionManager before calling showError, because showError uses it to
     * log out.
     */
    protected SessionManager sessionManager;
    protected SharedPreferences.Editor editor;
    protected String user_id;

    /**
     * The device's first IPv4 address that is not the loopback, or "" when it has none.
     */
    protected static String getIpAddress() {
        try {
            // Interfaces are searched in the order they are enumerated, and the first non-loopback
            // IPv4 address wins. Any exception during the search gives "".
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /** Shows the server's error; the answer to an unknown token ends the session. */
    protected void showError(String message) {
        MDToast.makeText(this, message, MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
        // Only an exact match with the user_auth string ends the session.
        if (getString(R.string.user_auth).equals(message)) {
            sessionManager.logoutUser();
        }
    }
}
