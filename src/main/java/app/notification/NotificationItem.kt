/*
 * Models each row of a notification list as one case of a closed hierarchy: spacers, separators,
 * notification bodies and three fixed section headers. Every row carries a string id or key that
 * tells it apart from the others. A body also holds its display data, including a string resource,
 * logo URL, time and background resource. It keeps the NotificationData it refers to as well.
 */
package app.notification

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

sealed class NotificationItem {
    data class SpaceModel(val id: String) : NotificationItem()
    data class NotificationSeparator(val id: String) : NotificationItem()
    /**
     * When omitted, status stays null and showRedIcon stays false.
     */
    data class NotificationBody(
        val id : String,
        val descriptionStringResource: Int?,
        val restaurantLogoUrl: String,
        val time: String,
        val backgroundResource: Int,
        val restaurantName: String,
        val notificationData: NotificationData,
        val status: Int? = null,
        val orderId: String = "",
        val showRedIcon: Boolean = false
    ) : NotificationItem()

    /**
     * Each header is a singleton object, so one shared instance carries its fixed key, title
     * string resource and icon drawable.
     */
    sealed class HeaderItem(
        val key: String,
        @StringRes val titleRes: Int,// titlul secțiunii
        @DrawableRes val iconRes: Int     // resursa iconiței
    ) : NotificationItem() {
        object ReservationsHeader : HeaderItem(
            key = "header_reservations",
            titleRes = ro.galnevo.discover.albaiulia.R.string.notification_reservation_title,
            iconRes = ro.galnevo.discover.albaiulia.R.drawable.ic_notifications_reservations
        )

        object GroupsHeader : HeaderItem(
            key = "header_groups",
            titleRes = ro.galnevo.discover.albaiulia.R.string.notification_group_title,
            iconRes = ro.galnevo.discover.albaiulia.R.drawable.ic_notifications_groups
        )

        object OrdersHeader : HeaderItem(
            key = "header_orders",
            titleRes = ro.galnevo.discover.albaiulia.R.string.notification_order_title,
            iconRes = ro.galnevo.discover.albaiulia.R.drawable.ic_notifications_orders
        )
    }
}
