/*
 * Brings Firebase up at start-up, logging rather than failing when no configuration is found.
 */
package app.init;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import logging.Logger;

/**
 * Starts the libraries that must be up before the application component is built and injected
 * (ZonizApplication.onCreate calls it before super.onCreate). Firebase is started by hand here
 * because its start-up provider is not merged into the app's manifest; without Firebase options
 * (no google-services resources) it stays off and the app runs without it.
 */
public final class LibraryInitializer {

    private LibraryInitializer() {
    }

    public static void initialize(Context context) {
        // The getApps check skips a second start when the default app already exists;
        // initializeApp returns null when it finds no options in resources, and only that case is
        // logged.
        if (FirebaseApp.getApps(context).isEmpty() && FirebaseApp.initializeApp(context) == null) {
            Logger.INSTANCE.info("Firebase options missing: Firebase stays off");
        }
    }
}
