/*
 * Runs as an RxWorker that syncs background location through the repository unless a location
 * request was recorded too recently. A failed sync asks WorkManager to retry, and a skipped sync
 * counts as success.
 */
package ro.galnevo.zonizbeacon

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import logging.Logger
import com.galnevo.zoniz.repository.FcmPreferenceRepository
import com.galnevo.zoniz.repository.ZonizRepository
import io.reactivex.rxjava3.core.Single
import org.joda.time.DateTime

class CampaignSyncWorkManager(
        appContext: Context,
        workerParams: WorkerParameters,
        private val zonizRepository: ZonizRepository,
        private val preferenceManager: FcmPreferenceRepository
) : RxWorker(appContext, workerParams) {
    override fun createWork(): Single<ListenableWorker.Result> {
        // A sync runs when no date is stored, since null != false, or when that date plus 1799
        // seconds is already past; with a date 10 seconds ago the sum still lies ahead, so the
        // worker returns success without syncing.
        return if (preferenceManager.getLastLocationRequestDate()?.plusSeconds(1799)?.isBeforeNow() != false) {
            Logger.debug("createWork doWork}")
            zonizRepository.syncBackgroundLocation()
                    .toSingleDefault(ListenableWorker.Result.success())
                    .onErrorReturnItem(ListenableWorker.Result.retry())
        } else
            return Single.just(ListenableWorker.Result.success())
    }
}
