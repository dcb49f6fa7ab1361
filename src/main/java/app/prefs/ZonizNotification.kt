/*
 * Notification record keyed by type id; lastSeenTime defaults to the moment each instance is
 * constructed.
 */
package app.prefs

import org.joda.time.DateTime

data class ZonizNotification(
    val typeId: String,
    val notificationType: NotificationType = NotificationType.DefaultType,
    val engagedTime: DateTime? = null,
    val lastSeenTime: DateTime = DateTime.now(),
)
