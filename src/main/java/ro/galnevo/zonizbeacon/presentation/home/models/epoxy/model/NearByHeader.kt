/*
 * Epoxy model for the nearby header that only inflates its layout via HeaderNearByBinding::bind.
 */
package ro.galnevo.zonizbeacon.presentation.home.models.epoxy.model

import android.content.Context
import android.view.View
import app.binding.HeaderNearByBinding
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel

/**
 * an epoxy model for the nearby header
 */
abstract class NearByHeader : ViewBindingModel<HeaderNearByBinding>() {

    override fun bindingFactory(): (View) -> HeaderNearByBinding {
        return HeaderNearByBinding::bind
    }

    /**
     * Empty: the layout alone decides the header's content, and no data or listeners are bound.
     */
    override fun HeaderNearByBinding.bindViewBinding(context: Context) {

    }
}
