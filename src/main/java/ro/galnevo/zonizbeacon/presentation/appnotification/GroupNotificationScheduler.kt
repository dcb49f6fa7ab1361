/*
 * Watches the logged-in user's group orders and, when an open group order appears or changes,
 * schedules a notification check three minutes later. schedule() starts a new group stream for
 * each user and folds each group list into a ScheduleState with scan. It drops idle and repeated
 * states. For a scheduling action it loads the owner title, enqueues a unique WorkManager job and
 * starts an in-process three-minute timer. A SkipAction instead cancels the tagged work, and
 * WorkManager calls run only when context is a MainActivity.
 */
package ro.galnevo.zonizbeacon.presentation.appnotification

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import io.reactivex.rxjava3.core.Flowable
import com.galnevo.zoniz.data.ZonizUser
import com.galnevo.zoniz.data.grouporder.GroupOrderResponse
import com.galnevo.zoniz.data.grouporder.GroupOrderStatus
import com.galnevo.zoniz.repository.AuthManager
import com.galnevo.zoniz.repository.OwnerRepository
import logging.Logger
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import ro.galnevo.zonizbeacon.presentation.main.MainActivity
import ro.galnevo.zonizbeacon.presentation.shop.grouporder.ActiveGroupProvider
import ro.galnevo.zonizbeacon.presentation.shop.grouporder.GroupsNotificationWorker
import app.rx.AppRxSchedulers
import app.rx.Optional
import usecase.UseCaseResult
import java.util.concurrent.TimeUnit

class GroupNotificationScheduler (
    private val activeGroupProvider: ActiveGroupProvider,
    private val appRxSchedulers: AppRxSchedulers,
    private val authManager: AuthManager,
    private val groupNotificationHelper: GroupOrderNotifier,
    private val ownerRepository: OwnerRepository,
    private val context: Context
) {

    /**
     * Nothing runs until the result is subscribed. The first switchMap drops the previous user's
     * group stream when the user changes, and the second drops a pending owner load or timer when
     * a new state passes. distinctUntilChanged compares ScheduleState by data-class equality, so
     * an unchanged state from scan is not handled twice.
     */
    fun schedule(): Flowable<Unit> {
        return authManager.loggedUserFlowable.subscribeOn(appRxSchedulers.computation)
            .switchMap { loadGroupState(it) }
            .distinctUntilChanged()
            .doOnNext { logSchedule(it) }
            .filter { it.action !is ScheduleAction.IdleAction }
            .switchMap { resolveOwnerAndSchedule(it) }
    }

    private fun cancelScheduledWork() {
        (context as? MainActivity)?.run {
            // Matches the tag added in enqueueWorker, so it removes the job queued there.
            WorkManager.getInstance(this).cancelAllWorkByTag("group-worker-notification-scheduler-tag")
        }
    }

    private fun enqueueWorker(result: ScheduleAction.GroupNotificationSchedulerResult) {
        (context as? MainActivity)?.run {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            // Keys must match what GroupsNotificationWorker reads, and a missing owner title is
            // sent as an empty string.
            val data = workDataOf(
                "token" to result.userToken,
                "email" to result.userEmail,
                "ownerId" to result.ownerId,
                "groupId" to result.groupId,
                "ownerTitle" to (result.ownerTitle ?: "")
            )
            val scheduleRequest = OneTimeWorkRequestBuilder<GroupsNotificationWorker>()
                .setInputData(data)
                .setInitialDelay(3L, TimeUnit.MINUTES)
                .addTag("group-worker-notification-scheduler-tag")
                .setConstraints(constraints)
                .build()
            // REPLACE under one fixed unique name means each new scheduling action discards any
            // pending job and restarts the three-minute delay.
            WorkManager.getInstance(this).beginUniqueWork("group-worker-notification-scheduler", ExistingWorkPolicy.REPLACE, scheduleRequest).enqueue()
        }
    }
    private fun startTimeout(result: ScheduleAction.GroupNotificationSchedulerResult): Flowable<Unit> {
        // Runs alongside the WorkManager job, calling the same check in-process once the three
        // minutes have passed.
        return Flowable.timer(3L, TimeUnit.MINUTES).flatMap {
            sendNotification(result, it)
        }
    }

    private val compatManager: NotificationManagerCompat by lazy {
        NotificationManagerCompat.from(context)
    }
    private fun sendNotification(input: ScheduleAction.GroupNotificationSchedulerResult, it: Long?): Flowable<Unit> {
        // The trailing map discards the check's result so the stream emits Unit.
        return groupNotificationHelper.checkGroupOrder(input.userToken, input.userEmail, input.ownerId, input.groupId, input.ownerTitle ?: "", context, compatManager, true).toFlowable().map {  }
    }

    private fun logSchedule(it: ScheduleState) {
        Logger.log("group work manager schedule res $it")
    }

    sealed class ScheduleAction: UseCaseResult {
        object SkipAction: ScheduleAction()
        object IdleAction: ScheduleAction()
        /**
         * ownerTitle stays null until resolveOwnerAndSchedule copies in the loaded owner's title.
         */
        data class GroupNotificationSchedulerResult(val groupId: String, val ownerId: String, val userToken: String, val userEmail: String, val ownerTitle: String? = null): ScheduleAction()
    }

    /**
     * time holds when the last scheduling decision was made, and the fold in loadGroupState reads
     * it to throttle repeats.
     */
    private data class ScheduleState(val time: DateTime? = null, val workName: String? = null, val action: ScheduleAction = ScheduleAction.IdleAction)

    // Schedules the worker and the timeout for an open group, otherwise cancels the scheduled work
    private fun resolveOwnerAndSchedule(it: ScheduleState): Flowable<Unit> = (it.action as? ScheduleAction.GroupNotificationSchedulerResult)?.run {
        /**
         * If loadOwner completes without a value, flatMap never runs, so no job or timer starts
         * for this state.
         */
        ownerRepository.loadOwner(ownerId).toFlowable().subscribeOn(appRxSchedulers.computation).flatMap {
            copy(ownerTitle = it.title).run {
                enqueueWorker(this)
                startTimeout(this)
            }
        }
    } ?: Flowable.just(cancelScheduledWork())

    private fun loadGroupState(optionalUser: Optional<ZonizUser>): Flowable<ScheduleState> {
        // scan first emits the default idle state, then one state per group list. If no group is
        // open, a state that already holds a time becomes SkipAction, which cancels the work.
        // Without an earlier time it stays unchanged. With no user, the single default idle state
        // is filtered out.
        return optionalUser.orNull()?.let {LoggedUser ->
                activeGroupProvider.observeGroups()
                    .subscribeOn(appRxSchedulers.computation)
                    .scan(ScheduleState(), { lastState: ScheduleState, groups: List<GroupOrderResponse> ->
                        groups.firstOrNull { it.status == GroupOrderStatus.OPEN }?.run {
                            // Throttle: if the last decision was at 12:00, a modifiedDate of 12:05
                            // gives IdleAction, while 12:11 schedules again with a new time. A
                            // null modifiedDate keeps lastState as it was.
                            modifiedDate?.withZone(DateTimeZone.getDefault())?.let { date ->
                                if (lastState.time != null && date < lastState.time.plusMinutes(10))
                                    lastState.copy(action = ScheduleAction.IdleAction)
                                else
                                    lastState.copy(
                                        time = DateTime.now(),
                                        workName = "group-worker-notification-scheduler-${this.groupOrderId ?: ""}",
                                        action = ScheduleAction.GroupNotificationSchedulerResult(
                                            this.groupOrderId ?: "",
                                            this.ownerId ?: "",
                                            LoggedUser.zonizToken ?: "",
                                            LoggedUser.email,
                                            null
                                        )
                                    )
                            } ?: lastState
                        } ?: if (lastState.time != null) lastState.copy(action = ScheduleAction.SkipAction) else lastState
                    })
        } ?: Flowable.just(ScheduleState())
    }
}
