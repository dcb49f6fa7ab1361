package ro.galnevo.zonizbeacon.presentation.orderdetails.controller

import android.content.Context
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import ro.galnevo.zonizbeacon.databinding.AnonymousUserModelBinding
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel

abstract class AnonymousUserModel :
    ViewBindingModel<AnonymousUserModelBinding>() {

    @EpoxyAttribute
    var clickListener : View.OnClickListener? = null

    override val bindingFunction
        get() = AnonymousUserModelBinding::bind

    /**
     * Passing a null listener replaces any listener left from a previous bind of the recycled
     * view.
     */
    override fun AnonymousUserModelBinding.bind(context: Context) {
        anonymousIcon.setOnClickListener(clickListener)
    }
}
