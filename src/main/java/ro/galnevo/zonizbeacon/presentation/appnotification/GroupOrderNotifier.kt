/*
 * Checks a group order on the backend and, based on its status and age, either deletes it or posts
 * a system notification that opens the group details screen. checkGroupOrder fetches the order,
 * onGroupOrderResponse picks the branch, and showNotification builds the tap intent, makes sure
 * the channel exists and posts. Every path ends in a Single<String>. It is "Unit" on normal
 * completion and "Error" when any step in the chain fails, so callers get a value instead of an
 * error signal.
 */
package ro.galnevo.zonizbeacon.presentation.appnotification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.galnevo.zoniz.data.grouporder.DeleteGroupOrderResponse
import com.galnevo.zoniz.data.grouporder.GroupOrderRequest
import com.galnevo.zoniz.data.grouporder.GroupOrderResponse
import com.galnevo.zoniz.data.grouporder.GroupOrderStatus
import com.galnevo.zoniz.data.grouporder.UpdateGroupOrderRequest
import logging.Logger
import app.network.BackendApi
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import io.reactivex.rxjava3.core.Single
import ro.galnevo.discover.albaiulia.R
import ro.galnevo.zonizbeacon.presentation.main.MainActivity

class GroupOrderNotifier(private val zonizService: BackendApi) {
    private fun showNotification(ownerId: String,
                                 resourceId: String,
                                 context: Context,
                                 ownerTitle: String,
                                 notificationManager: NotificationManagerCompat) {
        // FLAG_ACTIVITY_NEW_TASK lets MainActivity start from a non-activity context. MainActivity
        // reads the owner, resource and route extras.
        val intent = Intent(context, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtra("owner_id", ownerId)
        intent.putExtra("resource_id", resourceId)
        intent.putExtra("route", "group_details")
        // Request code 10101 with FLAG_UPDATE_CURRENT makes a new notification rewrite the extras
        // of the existing pending intent instead of creating a second one. FLAG_IMMUTABLE is
        // required when targeting Android 12 and later.
        val pendingIntent: PendingIntent = PendingIntent.getActivity(context, 10101, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val builder: NotificationCompat.Builder = NotificationCompat.Builder(context,
                "group-notifications")
                .setSmallIcon(R.drawable.ic_logo)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentTitle(context.getString(R.string.group_order_notification_title, ownerTitle))
                .setContentText(context.getString(R.string.group_order_notification_message))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .apply {
                    // Channels exist only from Android 8.0, and the channel must exist before
                    // notify runs below. Creating a channel whose id already exists does not reset
                    // user settings, so running this on every call leaves them as they are.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val mChannel: NotificationChannel = NotificationChannel("group-notifications", "Group info", NotificationManager.IMPORTANCE_DEFAULT)
                        mChannel.setLightColor(Color.BLUE)
                        mChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                        notificationManager.createNotificationChannel(mChannel)
                    }
                }
        // The fixed id 10101 makes each new group notification replace the previous one instead of
        // stacking.
        notificationManager.notify(10101, builder.build())
    }

    private fun onGroupOrderResponse(token: String,
                                     email: String,
                                     ownerId: String,
                                     groupId: String,
                                     shouldNotify: Boolean,
                                     context: Context,
                                     ownerTitle: String,
                                     notificationManager: NotificationManagerCompat,
                                     groupOrderResponse: GroupOrderResponse): Single<String> {
        Logger.log("group work manager called group")
        // Only OPEN orders are handled; any other status completes with "Unit" and neither deletes
        // nor notifies.
        return if (groupOrderResponse.status == GroupOrderStatus.OPEN) {
            // A missing modifiedDate returns "Unit" from the whole function at once, skipping both
            // the delete and the notification.
            val createdTime: DateTime = groupOrderResponse.modifiedDate?.toDateTime(DateTimeZone.getDefault())
                    ?: return Single.just("Unit")
            // Orders last modified at least 10 minutes ago are deleted. One modified 15 minutes
            // ago falls before now minus 10 and is deleted; one modified 3 minutes ago falls after
            // it and may notify instead.
            return if (createdTime <= DateTime.now().minusMinutes(10)) {
                // The delete result is reduced to "Unit". A failed delete reaches onErrorReturn in
                // checkGroupOrder.
                zonizService.deleteGroupOrder(token, email, UpdateGroupOrderRequest(ownerId, email, groupId))
                        .map {
                            onGroupOrderDeleted(it)
                        }
            } else {
                Logger.log("group work manager created notification ${shouldNotify}")
                if (shouldNotify) {
                    showNotification(ownerId, groupId, context, ownerTitle, notificationManager)
                }
                Single.just("Unit")
            }
        } else {
            Logger.log("group work manager group not found")
            Single.just("Unit")
        }
    }

    private fun onGroupOrderDeleted(deleteGroupOrderResponse: DeleteGroupOrderResponse): String {
        Logger.log("group work manager deleted ${deleteGroupOrderResponse.isDeleted}")
        return "Unit"
    }

    /**
     * The throwable is dropped; callers only see the "Error" string.
     */
    private fun onGroupOrderError(e: Throwable): String {
        return "Error"
    }

    fun checkGroupOrder(token: String,
                        email: String,
                        ownerId: String,
                        groupId: String,
                        ownerTitle: String,
                        context: Context,
                        notificationManager: NotificationManagerCompat,
                        shouldNotify: Boolean): Single<String> {
        // flatMap runs the decision step and any inner delete call inside this stream.
        // onErrorReturn then covers failures from the fetch, the delete, and exceptions thrown
        // while posting the notification.
        return zonizService.getGroupOrder(token,
                email,
                GroupOrderRequest(ownerId, email, groupId))
                .flatMap {
                    onGroupOrderResponse(token, email, ownerId, groupId, shouldNotify, context, ownerTitle, notificationManager, it)
                }
                .onErrorReturn(::onGroupOrderError)
    }
}
