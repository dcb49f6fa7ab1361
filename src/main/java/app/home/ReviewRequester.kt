/*
 * Starts the Play in-app review flow. When it completes, stores the dialog count, date and app
 * version that ReviewEligibility reads, and logs an analytics event. Control passes through task
 * listeners: requestReviewFlow completes into launchReviewFlow, and the launched flow completes
 * into onReviewFinished. A failure at either stage goes to logReviewError.
 */
package app.home

import android.app.Activity
import android.content.Context
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import logging.Logger
import org.joda.time.DateTime
import app.prefs.UserPreferences
import io.reactivex.rxjava3.core.Maybe
import ro.galnevo.zonizbeacon.util.AnalyticsEvent
import ro.galnevo.zonizbeacon.util.AnalyticsLogger
import ro.galnevo.zonizbeacon.util.recordExceptionWithDetails
import app.rx.AppRxSchedulers
import com.google.android.gms.tasks.Task

class ReviewRequester(
    private val context: Context,
    private val schedulers: AppRxSchedulers,
    private val preferences: UserPreferences,
    private val analytics: AnalyticsLogger,
    private val versionCode: Int
) {

    private val reviewManager: ReviewManager = com.google.android.play.core.review.ReviewManagerFactory.create(context)

    fun requestReview(): Maybe<Unit> {
        // The emitted Unit only means the request was started. It comes before the asynchronous
        // Play tasks finish, so subscribers learn nothing of the outcome.
        return Maybe.just(Unit)
            .subscribeOn(schedulers.computation)
            .map(::startReviewFlow)
            .observeOn(schedulers.main)
    }

    private fun startReviewFlow(n: Unit): Unit {
        reviewManager.requestReviewFlow().addOnCompleteListener(::launchReviewFlow)
        return n
    }

    private fun launchReviewFlow(requestRes: Task<*>) {
        if (requestRes.isSuccessful()) {
            val reviewInfo: ReviewInfo = requestRes.getResult() as ReviewInfo
            // Launching needs an Activity. If the context is not one, nothing is launched, logged
            // or recorded.
            val activity = context as? Activity
            activity?.let {
                reviewManager.launchReviewFlow(activity, reviewInfo).addOnCompleteListener(::onReviewFinished)
            }
            return
        }
        logReviewError(requestRes.getException())
    }

    private fun onReviewFinished(reviewUi: Task<*>) {
        // Only this success branch increments the dialog count, which ReviewEligibility caps at
        // two.
        if (reviewUi.isSuccessful()) {
            preferences.incrementAppReviewDialogCount()
            val dateTime = DateTime.now()
            preferences.setAppReviewLastShowDate(dateTime)
            preferences.saveAppReviewLastShowVersion(versionCode)
            analytics.logAnalyticsEvent(AnalyticsEvent.RateDialogShow)
            Logger.log("invoke called review use case")
            return
        }
        logReviewError(reviewUi.getException())
    }

    private fun logReviewError(e: Exception?) {
        Logger.log("app review error $e")
        // Only the message is wrapped in a new Throwable. A null exception gives a null message
        // and empty details.
        FirebaseCrashlytics.getInstance().recordExceptionWithDetails(
            Throwable(e?.localizedMessage),
            hashMapOf(
                "use-case" to "app_review_use_case",
                "details" to (e?.toString() ?: "")
            )
        )
    }

}
