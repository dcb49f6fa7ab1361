/*
 * Epoxy model for the anonymous-user icon; it attaches the click listener that was supplied as an
 * Epoxy attribute.
 */
package ro.galnevo.zonizbeacon.presentation.orderdetails.controller

import android.content.Context
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import app.binding.AnonymousIconBinding as AnonymousUserModelBinding
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel

abstract class AnonymousUserModel :
    ViewBindingModel<AnonymousUserModelBinding>() {

    @EpoxyAttribute
    var onClickListener : View.OnClickListener? = null

    override val bindingFunction
        get() = AnonymousUserModelBinding::bind

    override fun AnonymousUserModelBinding.bindViewBinding(context: Context) {
        // A null listener removes any handler left over from an earlier bind of a recycled view.
        anonymousIcon.setOnClickListener(onClickListener)
    }
}
