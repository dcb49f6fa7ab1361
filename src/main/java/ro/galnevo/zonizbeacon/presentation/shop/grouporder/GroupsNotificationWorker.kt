/*
 * Checks a group order in the background and lets the notifier run only when the app is not in the
 * foreground. It reads token, email, owner and group ids and owner title from the work input,
 * takes the first visibility value from the lifecycle manager, and calls the notifier only if that
 * value is false. The work reports success on both paths.
 */
package ro.galnevo.zonizbeacon.presentation.shop.grouporder

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import io.reactivex.rxjava3.core.Single
import lifecycle.AppLifecycleManager
import logging.Logger
import ro.galnevo.zonizbeacon.presentation.appnotification.GroupOrderNotifier

class GroupsNotificationWorker(
    private val appContext: Context,
    workerParams: WorkerParameters,
    private val zonizLifecycleManager: AppLifecycleManager,
    private val groupNotificationHelper: GroupOrderNotifier,
) : RxWorker(appContext, workerParams) {
    /**
     * Created lazily, so it is built only on the path that calls the notifier.
     */
    private val notificationManager by lazy {
        NotificationManagerCompat.from(appContext)
    }

    override fun createWork(): Single<Result> {
        Logger.debug("group work manager in create work ${inputData}")
        // A missing input key gives an empty string here instead of failing the work.
        val token = inputData.getString("token").orEmpty()
        val email = inputData.getString("email").orEmpty()
        val ownerId = inputData.getString("ownerId").orEmpty()
        val groupId = inputData.getString("groupId").orEmpty()
        val ownerTitle = inputData.getString("ownerTitle").orEmpty()

        // first(false) treats a visibility stream that completes without emitting as not visible,
        // so the check still runs.
        return zonizLifecycleManager.observeActivityVisible()
            .take(1)
            .first(false).flatMap { appVisible ->
                if (appVisible) {
                    // The map below discards this string.
                    Single.just("App is visible to foreground")
                } else {
                    groupNotificationHelper.checkGroupOrder(
                        token,
                        email,
                        ownerId,
                        groupId,
                        ownerTitle,
                        appContext,
                        notificationManager,
                        true
                    )
                }
            }.map {
                // Whatever value arrives, it becomes success.
                Result.success()
            }

    }
}
