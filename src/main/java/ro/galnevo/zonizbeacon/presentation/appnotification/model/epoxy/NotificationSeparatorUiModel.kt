package ro.galnevo.zonizbeacon.presentation.appnotification.model.epoxy

import android.content.Context
import android.view.View
import databinding.NotificationSeparatorModelBinding
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel

abstract class NotificationSeparatorUiModel : ViewBindingModel<NotificationSeparatorModelBinding>() {

    override val bindingFactory: (View) -> NotificationSeparatorModelBinding
        get() = NotificationSeparatorModelBinding::bind

    /**
     * Nothing to bind, so the view shows only what its layout defines.
     */
    override fun NotificationSeparatorModelBinding.bindViewBinding(context: Context) {

    }
}
