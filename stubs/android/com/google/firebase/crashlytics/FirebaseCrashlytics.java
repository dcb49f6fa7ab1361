// Stand-in for com.google.firebase:firebase-crashlytics (not served): the calls the app makes.
// Recorded exceptions go to the debug log; nothing is sent anywhere.
package com.google.firebase.crashlytics;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    @NonNull
    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(@NonNull Throwable throwable) {
        Log.w("FirebaseCrashlytics", "recorded exception", throwable);
    }

    /**
     * Empty here; the real client attaches the key to later crash reports.
     */
    public void setCustomKey(@NonNull String key, @Nullable String value) {
    }
}
