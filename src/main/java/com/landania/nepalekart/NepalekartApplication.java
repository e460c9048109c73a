package com.landania.nepalekart;

import android.app.Application;

import com.google.firebase.FirebaseApp;

/**
 * The app: starts Firebase, which the library's own init provider would do on a phone.
 */
public class NepalekartApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before any activity is created, so Firebase calls from screens find the default
        // app.
        FirebaseApp.initializeApp(this);
    }
}
