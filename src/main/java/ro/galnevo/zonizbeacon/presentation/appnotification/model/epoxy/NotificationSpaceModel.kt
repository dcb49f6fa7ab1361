/*
 * Epoxy model for a spacing row in the notification list, typed to a NotificationSeparator item.
 * Binding changes nothing, so its size and look come entirely from the
 * NotificationSpaceModelBinding layout.
 */
package ro.galnevo.zonizbeacon.presentation.appnotification.model.epoxy

import android.content.Context
import android.view.View
import app.binding.NotificationSpaceModelBinding
import app.notification.NotificationItem
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel

abstract class NotificationSpaceModel : ViewBindingModel<NotificationSpaceModelBinding>() {
    lateinit var dataModel: NotificationItem.NotificationSeparator

    override val bindingFunction: (View) -> NotificationSpaceModelBinding
        get() = NotificationSpaceModelBinding::bind

    override fun NotificationSpaceModelBinding.bindViewBinding(context: Context) {
    }
}
