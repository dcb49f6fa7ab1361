/*
 * Renders a row of three filter chips: delivery, dine-in and pickup. Clicking a chip pushes a
 * RestaurantsFilter event onto uiEvents, carrying that chip's string resource id. On each bind,
 * all chips are cleared and flattened first. Then only the chip whose id equals selectedOptionId
 * is checked and raised.
 */
package app.discover

import android.view.View
import androidx.annotation.StringRes
import app.binding.FilterChipsBinding
import app.viewstate.UiEvent
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject
import ro.galnevo.discover.albaiulia.R

@EpoxyModelClass
abstract class DeliveryOptionModel : EpoxyModelWithHolder<DeliveryOptionModel.Holder>() {
    /**
     * Compared against the three chip label resource ids; null or any other value leaves every
     * chip unchecked and flat.
     */
    @EpoxyAttribute
    @StringRes
    var selectedOptionId: Int? = null

    /**
     * Must be assigned before any chip is clicked, since the click handlers read it and a lateinit
     * read before assignment throws.
     */
    @EpoxyAttribute
    lateinit var uiEvents: PublishSubject<UiEvent>

    private val clicksDisposable = CompositeDisposable()

    /**
     * Emits the same resource id that bind matches on, so event values and selectedOptionId share
     * one set of ids.
     */
    private fun onPickupClicked(view: View) {
        uiEvents.onNext(UiEvent.RestaurantsFilter(R.string.delivery_pickyp))
    }

    private fun onDeliveryClicked(view: View) {
        uiEvents.onNext(UiEvent.RestaurantsFilter(R.string.delivery_delivery))
    }

    private fun onDineInClicked(view: View) {
        uiEvents.onNext(UiEvent.RestaurantsFilter(R.string.dinein_text))
    }


    override fun bind(holder: Holder) {
        super.bind(holder)

        with(holder.binding) {
            filterDelivery.setOnClickListener(::onDeliveryClicked)
            filterDineIn.setOnClickListener(::onDineInClicked)
            filterPickup.setOnClickListener(::onPickupClicked)
            // Resetting every chip is needed because Epoxy reuses holders, and a chip left checked
            // by an earlier bind would otherwise stay checked.
            filterPickup.isChecked = false
            filterDineIn.isChecked = false
            filterDelivery.isChecked = false
            filterPickup.elevation = 0F
            filterDineIn.elevation = 0F
            filterDelivery.elevation = 0F
            // Raise and check only the chip of the selected option
            when (selectedOptionId) {
                R.string.dinein_text -> {
                    filterDineIn.isChecked = true
                    // The raised elevation comes from the keyline_4dp dimension, and all three
                    // branches read it through filterPickup's context.
                    filterDineIn.elevation = filterPickup.context.resources.getDimension(R.dimen.keyline_4dp)
                }
                R.string.delivery_delivery -> {
                    filterDelivery.isChecked = true
                    filterDelivery.elevation = filterPickup.context.resources.getDimension(R.dimen.keyline_4dp)

                }
                R.string.delivery_pickyp -> {
                    filterPickup.isChecked = true
                    filterPickup.elevation = filterPickup.context.resources.getDimension(R.dimen.keyline_4dp)
                }
            }
        }
    }

    class Holder : EpoxyHolder() {
        lateinit var binding: FilterChipsBinding
        protected override fun bindView(itemView: View) {
            binding = FilterChipsBinding.bind(itemView)
            // Clips each frame's content to its outline shape.
            binding.frameDelivery.clipToOutline = true
            binding.frameDineIn.clipToOutline = true
            binding.framePickUp.clipToOutline = true
        }
    }
}
