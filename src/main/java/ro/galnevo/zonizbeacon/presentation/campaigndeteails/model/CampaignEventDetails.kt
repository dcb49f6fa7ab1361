/*
 * Binds an optional title, subtitle and owner to the location, time and price rows of a list item.
 * Each row is hidden when its value is null or empty.
 */
package ro.galnevo.zonizbeacon.presentation.campaigndeteails.model

import android.content.Context
import android.view.View
import app.binding.LocationPriceBinding as EventDetailsModelBinding
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel

abstract class CampaignEventDetails : ViewBindingModel<EventDetailsModelBinding>() {

    var title: String? = null

    var subtitle: String? = null

    var owner: String? = null

    /**
     * Supplies the generated bind function that turns the item view into its binding.
     */
    override fun bindingFactory(): (View) -> EventDetailsModelBinding = EventDetailsModelBinding::bind

    override fun bindView(binding: EventDetailsModelBinding, context: Context) {
        // Mapping: owner goes to the price row, subtitle to the time row and title to the location
        // row. The text is still assigned to rows that are hidden.
        binding.priceLayout.visibility = if (owner.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.clockLayout.visibility = if (subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.locationLayout.visibility =
            if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.locationText.text = title
        binding.time.text = subtitle
        binding.price.text = owner
    }
}
