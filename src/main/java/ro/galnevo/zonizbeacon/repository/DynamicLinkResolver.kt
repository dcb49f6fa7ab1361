/*
 * Turns Firebase Dynamic Links, given as a URL string or as an incoming Intent, into an optional
 * restaurant link on the network scheduler. Both public methods block on the Firebase task inside
 * a Single, then pass the task to parseDynamicLink. That method reads the link's "oth" query
 * values and two regexes from Constants to build the owners list, table id and pickup flag. A link
 * that cannot be resolved or parsed comes out as Optional.None.
 */
package ro.galnevo.zonizbeacon.repository

import android.content.Intent
import android.net.Uri
import app.prefs.SearchResult as LinkRestaurant
import ro.galnevo.zonizbeacon.util.Constants
import app.rx.AppRxSchedulers
import app.rx.Optional
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import java.net.URLDecoder

class DynamicLinkResolver(private val appRxSchedulers: AppRxSchedulers) {

    fun resolveUrl(stringUrl: String): io.reactivex.rxjava3.core.Single<Optional<LinkRestaurant>> {
        return io.reactivex.rxjava3.core.Single.create<Optional<LinkRestaurant>> {
            var link: LinkRestaurant? = null
            // Only URLs with one of these two prefixes are sent to Firebase; any other string
            // completes at once with None, without a network call.
            if (stringUrl.startsWith("https://beacon-links.example") ||
                stringUrl.startsWith("https://app-links.example"))
            {
                val uri = Uri.parse(stringUrl)
                val task = com.google.firebase.dynamiclinks.FirebaseDynamicLinks.getInstance().getDynamicLink(uri)
                try {
                    com.google.android.gms.tasks.Tasks.await(task) //Wait for the link, to have something to map
                    // The result is parsed only if the task succeeded and the subscriber is still
                    // attached; otherwise link stays null.
                    if (task.isSuccessful() && !it.isDisposed()) {
                        link = parseDynamicLink(task)
                    }
                } catch (e: Throwable) {
                    it.onSuccess(Optional.None)
                }
                if (it.isDisposed()) return@create
                it.onSuccess(Optional.ofNullable(link))
            }
            else {
                it.onSuccess(Optional.None)
            }
        }
        .subscribeOn(appRxSchedulers.network)
    }

    fun resolveIntent(intent: Intent): io.reactivex.rxjava3.core.Single<Optional<LinkRestaurant>> {
        return io.reactivex.rxjava3.core.Single.create<Optional<LinkRestaurant>> {
            var link: LinkRestaurant? = null
            // Firebase reads the link carried by the Intent; the same blocking wait and parsing
            // follow as in resolveUrl.
            val task: com.google.android.gms.tasks.Task<PendingDynamicLinkData> = com.google.firebase.dynamiclinks.FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
            try {
                com.google.android.gms.tasks.Tasks.await(task) //Wait for the link, to have something to map
                if (task.isSuccessful() && !it.isDisposed()) {
                    link = parseDynamicLink(task)
                }
            } catch (e: Exception) {
                it.onSuccess(Optional.None)
            }
            if (it.isDisposed()) return@create
            it.onSuccess(Optional.ofNullable(link))
        }
        .subscribeOn(appRxSchedulers.network)
    }

    /**
     * Returns null unless the chosen regex match has at least one group. Owners are the "oth"
     * values plus the decoded place from group 1, kept in insertion order without duplicates: for
     * oth=a&oth=b and group 1 "X%20Y", owners is [a, b, X Y].
     */
    private fun parseDynamicLink(task: com.google.android.gms.tasks.Task<PendingDynamicLinkData>): LinkRestaurant? {
        var matches: List<String> = listOf()
        var tables = ""
        val otherBusinesses = mutableSetOf<String>()
        val result = task.getResult()

        result?.getLink()?.let { link ->
            link.getQueryParameters("oth").let { other ->
                otherBusinesses.addAll(other)
            }
        }

        val url = result?.getLink()?.toString() ?: ""

        val barRegex = Constants.DynamicLinks.placesTagLinkRegex
        barRegex.find(url)?.let {
             matches = it.groupValues
        }

        val pickupsRegex = Constants.DynamicLinks.placesTagLinkRegexBarPickup
        val pickupResult = pickupsRegex.find(url)?.let {
            it.groupValues
        } ?: listOf()

        // Without "tables" in the URL the pickup match replaces the bar match, so if the pickup
        // pattern does not match, the list is empty and the method returns null.
        if (!url.contains("tables")) {
            matches = pickupResult
        }

        if (matches.size > 1) {
            val place = URLDecoder
                .decode(matches[1], "UTF-8")
                .apply {
                    otherBusinesses.add(this)
                }
            // barPickup depends only on whether the pickup regex matched the URL, even when the
            // bar match supplied the groups.
            val isPickUp = pickupResult.isNotEmpty()
            if (url.contains("tables")) {
                tables =
                    URLDecoder
                        .decode(matches[2], "UTF-8")
            }
            return LinkRestaurant(
                owners = otherBusinesses.toList(),
                tableId = tables,
                barPickup = isPickUp
            )
        }
        return null
    }
}
