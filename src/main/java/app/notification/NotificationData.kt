/*
 * Identifies the owner, object and kind of one notification.
 */
package app.notification

import ro.galnevo.zonizbeacon.presentation.appnotification.NotificationType

data class NotificationData(
    val ownerId: String,
    val objectId: String,
    val notificationType: NotificationType,
)
