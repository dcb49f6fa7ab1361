/*
 * Receives Firebase Cloud Messaging callbacks and forwards them: messages go to the notification
 * helper, new tokens to the FCM sync repository.
 */
package ro.galnevo.zonizbeacon.repository

import com.galnevo.zoniz.repository.FcmSyncRepository
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import logging.Logger
import ro.galnevo.zonizbeacon.manager.NotificationHelper

@AndroidEntryPoint
class PushService: HiltPushServiceBase() {

    @Inject
    internal lateinit var notificationHelper: NotificationHelper

    @Inject
    internal lateinit var pushManager: FcmSyncRepository


    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Logger.log("PushService new message $remoteMessage")
        // A message with a "zoniz_campaign" data value is first published as a campaign; every
        // message, with or without it, is then handled as a notification.
        remoteMessage.data["zoniz_campaign"]?.let { notificationHelper.publishPushCampaign(it) }
        notificationHelper.handleRemoteMessage(remoteMessage)
    }

    override fun onNewToken(token: String) {
        Logger.log("PushService new token $token")
        pushManager.onFcmTokenChanged(token)
    }
}
