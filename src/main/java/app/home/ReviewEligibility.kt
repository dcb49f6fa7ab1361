/*
 * After a 3-second delay on the computation scheduler, emits whether the in-app review prompt
 * should be shown. The answer comes from stored counts of orders, tips and review dialogs already
 * shown, plus the date and app version of the last show.
 */
package app.home

import java.util.concurrent.TimeUnit
import logging.Logger
import org.joda.time.DateTime
import app.prefs.UserPreferences
import io.reactivex.rxjava3.core.Flowable
import app.rx.AppRxSchedulers
import org.reactivestreams.Publisher

class ReviewEligibility(
    private val preferences: UserPreferences,
    private val schedulers: AppRxSchedulers,
    private val versionCode: Int
) {

    fun checkEligibility(): Flowable<Boolean> {
        Logger.log("invoke called here")
        // The timer emits once, so shouldShowReview runs once and the Flowable gives a single
        // Boolean.
        return Flowable.timer(3, TimeUnit.SECONDS, schedulers.computation)
            .flatMap { l -> shouldShowReview(l) }
    }

    private fun shouldShowReview(l: Long?): Publisher<out Boolean> {
        val tipsCount = preferences.getUserOrdersTipsCount()
        val reviewDialogCount = preferences.getAppReviewDialogCount()
        val ordersCount = preferences.getUserOrdersCount() ?: 0
        Logger.log("invoke called with $tipsCount $reviewDialogCount $ordersCount")
        // Two or more shown dialogs end all prompts. Otherwise the user needs either one order
        // with a stored tips count or two orders. With no recorded last show, the answer is true.
        // After a first show, the answer is true only with a count of exactly 1, at least a month
        // gone or 6 orders, and a newer versionCode. For example, count 1, shown 10 days ago at
        // version 40, 7 orders: versionCode 41 gives true, and 40 gives false.
        return if (reviewDialogCount != null && reviewDialogCount >= 2) {
            Flowable.just(false)
        } else if (ordersCount >= 1 && tipsCount != null || ordersCount >= 2) {
            val lastShowDate = preferences.getAppReviewLastShowDate()
            val lastShowVersion = preferences.getAppReviewLastShowVersion()
            if (lastShowDate == null || lastShowVersion == null) {
                Flowable.just(true)
            } else {
                Logger.log("invoke called with $lastShowDate $lastShowVersion")
                val nextShowDate = lastShowDate.plusMonths(1)
                Flowable.just(
                    reviewDialogCount != null && reviewDialogCount == 1 &&
                            (DateTime.now() >= nextShowDate || ordersCount >= 6) &&
                            versionCode > lastShowVersion
                )
            }
        } else {
            Flowable.just(false)
        }
    }

}
