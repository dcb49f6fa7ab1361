// Stand-in for com.google.firebase:firebase-dynamic-links (not served): FirebaseDynamicLinks
// without the Firebase service. A link is resolved locally: a long dynamic link carries its deep
// link in the "link" query parameter; any other link is its own deep link.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    /** The link the app was opened with (the intent's data), or a null result. */
    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        return Tasks.forResult(data == null ? null : resolve(data));
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Uri dynamicLinkUri) {
        return Tasks.forResult(dynamicLinkUri == null ? null : resolve(dynamicLinkUri));
    }

    private static PendingDynamicLinkData resolve(Uri uri) {
        String deep = uri.isHierarchical() ? uri.getQueryParameter("link") : null;
        // A short link with no link parameter stays as it is; the real service resolves short
        // links remotely to their deep link.
        return new PendingDynamicLinkData(deep != null ? Uri.parse(deep) : uri);
    }
}
