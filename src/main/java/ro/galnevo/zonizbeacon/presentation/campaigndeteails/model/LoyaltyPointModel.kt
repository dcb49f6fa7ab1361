/*
 * An Epoxy model that binds one loyalty point card: an active or inactive point image and an
 * optional text below it. bindView checks the states in a fixed order. Selected wins over hidden,
 * and both return early. A selected card leaves detailsText exactly as the recycled view last had
 * it.
 */
package ro.galnevo.zonizbeacon.presentation.campaigndeteails.model

import android.content.Context
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import app.binding.PointCardBinding
import ro.galnevo.discover.albaiulia.R
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel
import androidx.core.content.res.ResourcesCompat

abstract class LoyaltyPointModel : ViewBindingModel<PointCardBinding>() {

    @EpoxyAttribute open var hidden: Boolean = false
    @EpoxyAttribute var label: String? = null
    @EpoxyAttribute var caption: String? = null
    @EpoxyAttribute open var selected: Boolean = false


    override fun bindingFunction(): (View) -> PointCardBinding {
        return PointCardBinding::bind
    }

    override fun bindView(
        binding: PointCardBinding,
        context: Context
    ) {

        // Turned off so that the card's content is not clipped to its outline.
        binding.cardView.clipToOutline = false

        if (selected) {
            binding.pointImage.setImageDrawable(
                ResourcesCompat.getDrawable(binding.pointImage.resources,
                    R.drawable.l_active, null)
            )
            return
        }

        if (hidden) {
            binding.detailsText.visibility = View.INVISIBLE
            binding.pointImage.setImageDrawable(
                ResourcesCompat.getDrawable(binding.pointImage.resources,
                    R.drawable.l_inactive, null)
            )
            return
        }

        // Reached only when the card is neither selected nor hidden: a null label hides the text,
        // but the image still shows as active.
        label?.let {
            binding.detailsText.visibility = View.VISIBLE
            binding.detailsText.text = it
        } ?: run {
            binding.detailsText.visibility = View.INVISIBLE
        }

        binding.pointImage.setImageDrawable(
            ResourcesCompat.getDrawable(binding.pointImage.resources,
            R.drawable.l_active, null)
        )

    }

    // The flags under the Java bean names the generated model reads.
    open fun isSelected(): Boolean = selected

    open fun isHidden(): Boolean = hidden
}
