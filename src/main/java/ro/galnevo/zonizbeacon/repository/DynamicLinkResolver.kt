package ro.galnevo.zonizbeacon.repository

import android.content.Intent
import android.net.Uri
import common.LinkRestaurant
import ro.galnevo.zonizbeacon.util.Constants
import app.rx.AppRxSchedulers
import app.rx.Optional
import x8.b_2
import java.net.URLDecoder

class DynamicLinkResolver(private val appRxSchedulers: AppRxSchedulers) {

    fun resolveUrl(stringUrl: String): bc.q_2<Optional<LinkRestaurant>> {
        return bc.q_2.g<Optional<LinkRestaurant>> {
            var link: LinkRestaurant? = null
            // Only links from these two hosts are resolved; any other URL gives None without a
            // network call.
            if (stringUrl.startsWith("https://beacon-links.example") ||
                stringUrl.startsWith("https://app-links.example"))
            {
                val uri = Uri.parse(stringUrl)
                val task = x8.a_2.c().b(uri)
                try {
                    // Blocks until the task finishes, which is why the work runs on the network
                    // scheduler.
                    com.google.android.gms.tasks.f_2.a(task) //Wait for the link, to have something to map
                    if (task.p() && !it.f()) {
                        link = parseDynamicLink(task)
                    }
                } catch (e: Throwable) {
                    it.b(Optional.None)
                }
                if (it.f()) return@g
                it.b(Optional.perform(link))
            }
            else {
                it.b(Optional.None)
            }
        }
        .H(appRxSchedulers.network)
    }

    fun resolveIntent(intent: Intent): bc.q_2<Optional<LinkRestaurant>> {
        return bc.q_2.g<Optional<LinkRestaurant>> {
            var link: LinkRestaurant? = null
            val task: com.google.android.gms.tasks.c_2<b_2> = z8.a_2.a(u9.a_2.a).a(intent)
            try {
                com.google.android.gms.tasks.f_2.a(task) //Wait for the link, to have something to map
                if (task.p() && !it.f()) {
                    link = parseDynamicLink(task)
                }
            } catch (e: Exception) {
                it.b(Optional.None)
            }
            if (it.f()) return@g
            it.b(Optional.perform(link))
        }
        .H(appRxSchedulers.network)
    }

    private fun parseDynamicLink(task: com.google.android.gms.tasks.c_2<b_2>): LinkRestaurant? {
        var matches: List<String> = listOf()
        var tables = ""
        val otherBusinesses = mutableSetOf<String>()
        val result = task.l()

        // Every "oth" query value goes into the set of businesses.
        result?.a()?.let { link ->
            link.getQueryParameters("oth").let { other ->
                otherBusinesses.addAll(other)
            }
        }

        val url = result?.a()?.toString() ?: ""

        val barRegex = Constants.DynamicLinks.placesTagLinkRegex
        barRegex.find(url)?.let {
             matches = it.groupValues
        }

        val pickupsRegex = Constants.DynamicLinks.placesTagLinkRegexBarPickup
        val pickupResult = pickupsRegex.find(url)?.let {
            it.groupValues
        } ?: listOf()

        // Without "tables" in the URL, the pickup pattern's groups replace the table match.
        if (!url.contains("tables")) {
            matches = pickupResult
        }

        // Group 1 is the place; after decoding it is also added to the business set.
        if (matches.size > 1) {
            val place = URLDecoder
                .decode(matches[1], "UTF-8")
                .apply {
                    otherBusinesses.add(this)
                }
            // Set whenever the pickup pattern matched, even for a URL that contains "tables".
            val isPickUp = pickupResult.isNotEmpty()
            if (url.contains("tables")) {
                tables =
                    URLDecoder
                        .decode(matches[2], "UTF-8")
            }
            return LinkRestaurant(
                subbuissneses = otherBusinesses,
                selectedBusiness = tables,
                isOrderPickUpsEnabled = isPickUp
            )
        }
        // Null when neither pattern gave a capture group, which the callers emit as an empty
        // Optional.
        return null
    }
}
