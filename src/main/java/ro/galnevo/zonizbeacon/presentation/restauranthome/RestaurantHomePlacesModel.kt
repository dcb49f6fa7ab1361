/*
 * Epoxy model for one place tile in a grid. Binding loads the image only when a URL is set, shows
 * the title, and sends taps on the content layout to the given listener.
 */
package ro.galnevo.zonizbeacon.presentation.restauranthome

import android.content.Context
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import app.binding.RestaurantHomePlacesBinding
import extensions.loadImage
import ro.galnevo.discover.albaiulia.R
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel

@EpoxyModelClass(layout = R.layout.restaurant_home_places)
abstract class RestaurantHomePlacesModel :
        ViewBindingModel<RestaurantHomePlacesBinding>() {

    @EpoxyAttribute
    var imageUrl: String? = null
    @EpoxyAttribute
    var clickListener: View.OnClickListener? = null
    @EpoxyAttribute
    var text: String = ""

override fun bindingFactory() = RestaurantHomePlacesBinding::bind
override fun RestaurantHomePlacesBinding.bindViewBinding(context: Context) {

    // Gia na kovi to overlay apo ta 4 gossia
    contentLayout.run {
        clipToOutline = true
    }

    // When imageUrl is null, no image load is started.
    imageUrl?.let {
        campaignImage.loadImage(it)
    }

    campaignTitle.text = text
    // Titles with a space may wrap to two lines, and single words stay on one line: "Casa Veche"
    // gets 2, "Pizzeria" gets 1.
    campaignTitle.maxLines = if (text.contains(" ")) 2 else 1

    // A null clickListener clears any listener set by an earlier bind.
    contentLayout.setOnClickListener(clickListener)

    }

    /**
     * Each tile takes one span whatever the grid's total span count.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return 1
    }
}
