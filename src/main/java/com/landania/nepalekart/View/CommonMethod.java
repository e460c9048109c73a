package com.landania.nepalekart.View;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Helpers that several screens share.
 */
public class CommonMethod {

    /**
     * Shows the message in an alert that the OK button closes.
     */
    public static void showAlert(String message, Context context) {
        // Pass an Activity, because a dialog cannot be shown from the application context.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }
}
