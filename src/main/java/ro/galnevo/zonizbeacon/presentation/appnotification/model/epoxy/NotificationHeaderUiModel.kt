/*
 * Binds a header row of the notification list, setting its icon and title from the resource ids in
 * dataModel, which must be assigned before binding.
 */
package ro.galnevo.zonizbeacon.presentation.appnotification.model.epoxy

import android.content.Context
import android.view.View
import app.binding.NotificationHeaderModelBinding
import app.notification.NotificationItem
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel

abstract class NotificationHeaderUiModel : ViewBindingModel<NotificationHeaderModelBinding>() {
    lateinit var dataModel: NotificationItem.HeaderItem

    override val bindingFunction: (View) -> NotificationHeaderModelBinding
        get() = NotificationHeaderModelBinding::bind

    override fun NotificationHeaderModelBinding.bindViewBinding(context: Context) {
        logo.setImageResource(dataModel.iconRes)
        title.text = context.getString(dataModel.titleRes)
    }
}
