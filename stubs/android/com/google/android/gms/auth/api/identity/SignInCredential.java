// Stand-in for com.google.android.gms:play-services-auth (not served): the credential One Tap
// hands back (an id with a saved password, or a Google ID token).
package com.google.android.gms.auth.api.identity;

import android.content.Intent;

/**
 * Holds four fields only, unlike the library class, which also gives given and family name, phone
 * number and profile picture URI; writeTo and readFrom are additions of this stub.
 */
public class SignInCredential {
    private final String id;
    private final String displayName;
    private final String password;
    private final String googleIdToken;

    public SignInCredential(String id, String displayName, String password, String googleIdToken) {
        this.id = id;
        this.displayName = displayName;
        this.password = password;
        this.googleIdToken = googleIdToken;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPassword() {
        return password;
    }

    public String getGoogleIdToken() {
        return googleIdToken;
    }

    void writeTo(Intent intent) {
        intent.putExtra(SignInClient.EXTRA_ID, id);
        intent.putExtra(SignInClient.EXTRA_DISPLAY_NAME, displayName);
        if (password != null) intent.putExtra(SignInClient.EXTRA_PASSWORD, password);
        if (googleIdToken != null) intent.putExtra(SignInClient.EXTRA_ID_TOKEN, googleIdToken);
    }

    static SignInCredential readFrom(Intent intent) {
        return new SignInCredential(intent.getStringExtra(SignInClient.EXTRA_ID),
                intent.getStringExtra(SignInClient.EXTRA_DISPLAY_NAME),
                intent.getStringExtra(SignInClient.EXTRA_PASSWORD),
                intent.getStringExtra(SignInClient.EXTRA_ID_TOKEN));
    }
}
