// Stand-in for com.google.android.gms:play-services-auth (not served): result of beginSignIn.
package com.google.android.gms.auth.api.identity;

import android.app.PendingIntent;

/**
 * Not Parcelable, unlike the Play services class.
 */
public class BeginSignInResult {
    private final PendingIntent pendingIntent;

    public BeginSignInResult(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }
}
