/*
 * Two flags: show a notification icon, and open the default notification.
 */
package ro.galnevo.zonizbeacon.presentation.main

data class NotificationIcon(val showNotificationIcon: Boolean, val openDefaultNotification: Boolean)
