// Stand-in for com.google.android.gms:play-services-auth (not served): One Tap SignInClient.
// beginSignIn succeeds only when Identity.answerSignIn(...) holds a credential; its pending
// intent opens a plain intent carrying that credential, and getSignInCredentialFromIntent reads
// the credential back from the result intent (or the answer, when the result carries none).
package com.google.android.gms.auth.api.identity;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.api.identity.STAND_IN_SIGN_IN";
    static final String EXTRA_ID = "stand_in_id";
    static final String EXTRA_PASSWORD = "stand_in_password";
    static final String EXTRA_ID_TOKEN = "stand_in_id_token";
    static final String EXTRA_DISPLAY_NAME = "stand_in_display_name";

    private final Context context;

    SignInClient(Context context) {
        this.context = context;
    }

    public Task<BeginSignInResult> beginSignIn(BeginSignInRequest request) {
        SignInCredential answer = Identity.signInAnswer();
        if (answer == null || (answer.getGoogleIdToken() != null && !request.getGoogleIdTokenRequestOptions().isSupported())
                || (answer.getGoogleIdToken() == null && !request.getPasswordRequestOptions().isSupported())) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED, "16: Cannot find a matching credential.")));
        }
        Intent intent = new Intent(ACTION_SIGN_IN).setPackage(context.getPackageName());
        answer.writeTo(intent);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return Tasks.forResult(new BeginSignInResult(pendingIntent));
    }

    public SignInCredential getSignInCredentialFromIntent(Intent data) throws ApiException {
        if (data != null && (data.hasExtra(EXTRA_ID_TOKEN) || data.hasExtra(EXTRA_PASSWORD))) {
            return SignInCredential.readFrom(data);
        }
        // Unlike the real client, which reads only the result intent, a non-null intent without
        // credential extras still yields the answer set in Identity.
        SignInCredential answer = Identity.signInAnswer();
        if (data != null && answer != null) {
            return answer;
        }
        throw new ApiException(new Status(CommonStatusCodes.CANCELED));
    }

    public Task<Void> signOut() {
        // Succeeds at once and does nothing; the real client records the sign-out so One Tap stops
        // signing the user in automatically.
        return Tasks.forResult(null);
    }
}
