/*
 * Epoxy model for a separator row in the notification list. The binding sets no data, so the
 * inflated layout alone decides how it looks.
 */
package ro.galnevo.zonizbeacon.presentation.appnotification.model.epoxy

import android.content.Context
import android.view.View
import app.binding.NotificationSeparatorModelBinding
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel

abstract class NotificationSeparatorUiModel : ViewBindingModel<NotificationSeparatorModelBinding>() {

    override val bindingFunction: (View) -> NotificationSeparatorModelBinding
        get() = NotificationSeparatorModelBinding::bind

    override fun NotificationSeparatorModelBinding.bindViewBinding(context: Context) {

    }
}
