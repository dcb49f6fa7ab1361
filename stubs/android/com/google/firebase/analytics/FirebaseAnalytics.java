// Stand-in for com.google.firebase:firebase-analytics (not served): the calls the app makes, with the
// event names and parameter keys it uses. Events go to the debug log and to an in-memory list that
// tests can read (loggedEvents).
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;
    private static final List<String> loggedEvents = Collections.synchronizedList(new ArrayList<>());

    private boolean collectionEnabled = true;

    private FirebaseAnalytics() {
    }

    @NonNull
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void logEvent(@NonNull String name, @Nullable Bundle params) {
        if (!collectionEnabled) {
            return;
        }
        loggedEvents.add(name);
        Log.d("FirebaseAnalytics", "event " + name + " " + params);
    }

    public void setUserProperty(@NonNull String name, @Nullable String value) {
    }

    public void setUserId(@Nullable String id) {
    }

    /** Names of the events logged so far in this process (stand-in only). */
    public static List<String> loggedEvents() {
        return new ArrayList<>(loggedEvents);
    }

    public static class Event {
        public static final String SCREEN_VIEW = "screen_view";
        public static final String SELECT_CONTENT = "select_content";
        public static final String TUTORIAL_BEGIN = "tutorial_begin";
        public static final String TUTORIAL_COMPLETE = "tutorial_complete";
        public static final String LOGIN = "login";
        public static final String SIGN_UP = "sign_up";

        protected Event() {
        }
    }

    public static class Param {
        public static final String SCREEN_CLASS = "screen_class";
        public static final String SCREEN_NAME = "screen_name";
        public static final String CONTENT_TYPE = "content_type";
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
        public static final String METHOD = "method";

        protected Param() {
        }
    }
}
