package ro.galnevo.zonizbeacon.repository

import android.content.Context
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import app.rx.AppRxSchedulers
import app.rx.Optional
import logging.Logger
import app.prefs.SearchResult
import app.prefs.UserPreferences
import java.net.URLDecoder

/**
 * A repository that is able to give attribution data from the Install Referrer.
 *
 */
class ReferrerRepository(
        private val zonizPreferenceManager: UserPreferences,
        private val appRxSchedulers: AppRxSchedulers,
        private val context: Context) {

    /**
     * One client is built per repository and reused by every subscription, so connecting and
     * ending the connection both act on this same instance.
     */
    private val referrerClient: InstallReferrerClient =
            InstallReferrerClient.newBuilder(context).build()

    /**
     * Initiates a connection with Play Store to load the install referrer, unless it was already
     * read once. After a result is emitted the referrer is marked as seen and the connection is
     * closed.
     */
    fun observeAttribution(): Single<Optional<SearchResult>> {
        // The body runs once per subscription. It either connects to the referrer service or emits
        // None at once.
        return Single.create<Optional<SearchResult>> { emitter: SingleEmitter<Optional<SearchResult>> ->
            if (!zonizPreferenceManager.isInstallReferrerSeen()) {
                // The connection is started only while the preference says the referrer has not
                // been seen. Otherwise the else branch answers without touching the service.
                referrerClient.startConnection(object : InstallReferrerStateListener {
                    override fun onInstallReferrerSetupFinished(responseCode: Int) {
                        // Only the OK response is parsed, any other code emits none
                        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                            // The referrer details are read only after an OK setup response. Any
                            // other code, or a disconnect, emits None.
                            try {
                            val referrer = referrerClient.installReferrer
                            val referrerStringQuery = referrer.installReferrer
                            Logger.log("referrer response $referrer $referrerStringQuery")

                            // Goal is to parse from querystring format
                            val referrerParts = referrerStringQuery.split("&")
                            // If a key repeats, the later value overwrites the earlier one.
                            val parsedResult = LinkedHashMap<String, String>()

                            // An empty referrer string splits into one empty part, which the size
                            // check below skips, giving empty categories and article.
                            referrerParts.map { referrerPart ->
                                val referrerPartSplit = referrerPart.split("=")
                                // Only parts with exactly one '=' are kept. A bare key, or a value
                                // that itself holds '=', is dropped.
                                if (referrerPartSplit.size == 2) {
                                    // URLDecoder turns '+' into a space and %XX escapes into UTF-8
                                    // characters. For example, "utm_term=beer&utm_content=a%20b"
                                    // gives key "utm_term" with "beer", and "utm_content" with "a
                                    // b".
                                    val key = URLDecoder.decode(referrerPartSplit[0], "UTF-8")
                                    val value = URLDecoder.decode(referrerPartSplit[1], "UTF-8")
                                    parsedResult[key] = value
                                }
                            }

                            // Only these two fields are used, the others are disregarded
                            val utmTerm = parsedResult["utm_term"]
                            val utmContent = parsedResult["utm_content"]
                            // A missing utm_term gives an empty category set, and a missing
                            // utm_content gives an empty article.
                            val result = SearchResult(
                                    categories = if (utmTerm == null) {
                                        setOf()
                                    } else {
                                        setOf(utmTerm)
                                    },
                                    article = utmContent ?: "",
                                    false)
                            emitter.onSuccess(Optional.ofNullable(result))
                            } catch (e: Exception) {
                                referrerClient.endConnection()
                                emitter.tryOnError(e)
                            }
                        } else {
                            emitter.onSuccess(Optional.None)
                        }
                    }

                    override fun onInstallReferrerServiceDisconnected() {
                        emitter.onSuccess(Optional.None)
                    }
                })
            } else {
                // We no longer try this, did this already
                emitter.onSuccess(Optional.None)
            }
        }
                .subscribeOn(appRxSchedulers.computation)
                .doOnSuccess {
                    // This marks the referrer as seen, so later subscriptions take the None branch
                    // without connecting.
                    zonizPreferenceManager.markInstallReferrerSeen()
                    referrerClient.endConnection()
                }
    }
}
