/*
 * Starts sharing of a link, either through the system share sheet or through the Facebook share
 * dialog. Both methods are static on the companion and keep no state between calls.
 */
package ro.galnevo.zonizbeacon.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.facebook.FacebookCallback
import com.facebook.share.model.ShareHashtag
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import ro.galnevo.discover.albaiulia.R

class ShareHelper {

    companion object ShareHelperCompanion {

        fun shareLink(context: Context, link: String) {
            // A plain-text ACTION_SEND intent that carries the link as its text.
            val share = Intent(Intent.ACTION_SEND)
            share.type = "text/plain"
            share.putExtra(Intent.EXTRA_TEXT, link)

            // Wrapping the intent in a chooser makes the system show its app picker with the
            // share_text title.
            context.startActivity(
                Intent.createChooser(
                    share,
                    context.getString(R.string.share_text)))
        }

        /**
         * At least one of fragment or activity must be non-null, because shareDialog is read after
         * the two assignments.
         */
        fun shareWithFacebook(
            link: String,
            hashtag: String?,
            quote: String?,
            callBackManager: com.facebook.CallbackManager,
            callback: FacebookCallback<com.facebook.share.Sharer.Result>,
            fragment: Fragment? = null,
            activity: Activity? = null) {

            // Hashtag and quote are optional; each is added only when it is non-null.
            val builder = ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(link))
                .apply { if (hashtag != null) setShareHashtag(ShareHashtag.Builder().setHashtag(hashtag).build()) }
                .apply { if (quote != null) setQuote(quote) }

            // The activity takes precedence over the fragment when both are given.
            lateinit var shareDialog: ShareDialog
            if (fragment != null) shareDialog = ShareDialog(fragment)
            if (activity != null) shareDialog = ShareDialog(activity)

            // Registering before show lets the callback manager route the share result to the
            // callback.
            shareDialog.registerCallback(callBackManager, callback)

            // AUTOMATIC lets the Facebook SDK pick how the dialog is shown.
            shareDialog.show(
                builder.build(),
                ShareDialog.Mode.AUTOMATIC)
        }
    }
}
