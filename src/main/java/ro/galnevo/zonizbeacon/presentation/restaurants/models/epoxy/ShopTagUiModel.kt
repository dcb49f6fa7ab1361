/*
 * Epoxy model for a selectable tag chip. Binding sets the chip's checked state, text and click
 * listener from the model attributes, and gives a checked chip the keyline_4dp elevation.
 */
package ro.galnevo.zonizbeacon.presentation.restaurants.models.epoxy

import android.content.Context
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import ro.galnevo.discover.albaiulia.R
import app.binding.ShopTagEpoxyModelBinding
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel

abstract class ShopTagUiModel : ViewBindingModel<ShopTagEpoxyModelBinding>() {

  @EpoxyAttribute
  open var text = ""

  @EpoxyAttribute
  open var checked = false

  @EpoxyAttribute
  var clickListener: View.OnClickListener? = null

  override fun bindingFactory(): (view: View) -> ShopTagEpoxyModelBinding {
    return ShopTagEpoxyModelBinding::bind
  }

  override fun ShopTagEpoxyModelBinding.bindViewBinding(context: Context) {
    chip.isChecked = checked
    // Only a checked chip is raised; an unchecked one lies flat at 0.
    chip.elevation = if (checked) {
      context.resources.getDimension(R.dimen.keyline_4dp)
    } else {
      0f
    }

    chip.text = text
    // A null listener also clears any listener left from an earlier bind of this recycled view.
    chip.setOnClickListener(clickListener)
  }
}
