// Stand-in for com.google.android.gms:play-services-auth (not served): Google Identity (One Tap
// sign-in and password saving) without Google Play services. Nothing is asked of a Google
// account: the sign-in and the password saving are answered by whoever sets answerSignIn(...) /
// answerSavePassword(...) (a test, or nobody: then both fail as when the device has no account).
package com.google.android.gms.auth.api.identity;

import android.app.Activity;
import android.content.Context;

public final class Identity {
    private static volatile SignInCredential signInAnswer;
    private static volatile boolean savePasswordAnswer;
    private static volatile SignInPassword lastSavedPassword;

    private Identity() {
    }

    public static SignInClient getSignInClient(Activity activity) {
        return new SignInClient(activity);
    }

    public static SignInClient getSignInClient(Context context) {
        return new SignInClient(context);
    }

    public static CredentialSavingClient getCredentialSavingClient(Activity activity) {
        return new CredentialSavingClient(activity);
    }

    public static CredentialSavingClient getCredentialSavingClient(Context context) {
        return new CredentialSavingClient(context);
    }

    /** Not part of the real API: the credential the next One Tap sign-in hands back (null = none). */
    public static void answerSignIn(SignInCredential credential) {
        signInAnswer = credential;
    }

    /** Not part of the real API: whether a Google account saves the password, its user accepting the prompt (default: no account). */
    public static void answerSavePassword(boolean accepted) {
        savePasswordAnswer = accepted;
    }

    /** Not part of the real API: the last password that the user accepted to save. */
    public static SignInPassword getLastSavedPassword() {
        return lastSavedPassword;
    }

    static SignInCredential signInAnswer() {
        return signInAnswer;
    }

    static boolean savePasswordAnswer() {
        return savePasswordAnswer;
    }

    static void recordSavedPassword(SignInPassword password) {
        lastSavedPassword = password;
    }
}
