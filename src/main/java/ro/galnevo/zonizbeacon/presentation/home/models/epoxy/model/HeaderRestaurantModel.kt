/*
 * Epoxy model for the restaurant section header: a full-width row whose button and body share one
 * click listener supplied by the controller.
 */
package ro.galnevo.zonizbeacon.presentation.home.models.epoxy.model

import android.content.Context
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import app.binding.HeaderRestaurantBinding
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel

/**
 * an epoxy model for the restaurant header
 */
abstract class HeaderRestaurantModel : ViewBindingModel<HeaderRestaurantBinding>() {
    @field:EpoxyAttribute
    var clickListener: View.OnClickListener? = null

    override fun bindingFactory(): (View) -> HeaderRestaurantBinding {
        return HeaderRestaurantBinding::bind
    }

    override fun HeaderRestaurantBinding.bindViewBinding(context: Context) {

        // Both targets get the same listener, so tapping anywhere in the header acts like tapping
        // "show all"; a null listener clears any earlier one.
        showAllButton.setOnClickListener(clickListener)
        contentLayout.setOnClickListener(clickListener)
    }

    /**
     * Spans every column so the header sits on its own row.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return totalSpanCount
    }

}
