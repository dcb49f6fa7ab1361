/*
 * Three fixed notification kinds, each needing its own branch wherever code switches on them.
 */
package ro.galnevo.zonizbeacon.presentation.appnotification

sealed class NotificationType {
    object GroupType : NotificationType()
    object OrderType : NotificationType()
    object ReservationType : NotificationType()
}
