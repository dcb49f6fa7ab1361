// Stand-in for com.google.android.gms:play-services-auth (not served): with no Google account (unless
// Identity.answerSavePassword(true) was set) savePassword fails; with one, it hands back the prompt
// intent and, the user accepting, the password is saved (remembered in Identity.getLastSavedPassword()).
package com.google.android.gms.auth.api.identity;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class CredentialSavingClient {
    public static final String ACTION_SAVE_PASSWORD = "com.google.android.gms.auth.api.identity.STAND_IN_SAVE_PASSWORD";

    private final Context context;

    CredentialSavingClient(Context context) {
        this.context = context;
    }

    public Task<SavePasswordResult> savePassword(SavePasswordRequest request) {
        if (!Identity.savePasswordAnswer()) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
        }
        // Recorded here, before any prompt opens; the real client saves only after the user
        // accepts the prompt that the pending intent shows.
        Identity.recordSavedPassword(request.getSignInPassword());
        Intent intent = new Intent(ACTION_SAVE_PASSWORD).setPackage(context.getPackageName());
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return Tasks.forResult(new SavePasswordResult(pendingIntent));
    }
}
