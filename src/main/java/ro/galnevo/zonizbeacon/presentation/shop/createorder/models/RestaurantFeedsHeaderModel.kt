/*
 * Binds the feeds header's info button. It points at 90 degrees when the tag is expanded and at
 * 270 otherwise. On click, it animates to the opposite angle and forwards the click.
 */
package ro.galnevo.zonizbeacon.presentation.shop.createorder.models

import android.content.Context
import android.view.View
import app.binding.ShowInfoBinding
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel

abstract class RestaurantFeedsHeaderModel : ViewBindingModel<ShowInfoBinding>() {

    /**
     * Must be assigned before binding, or reading this lateinit property throws.
     */
    @set:JvmName("assignDataModel") lateinit var dataModel: ShopViewState.Tag2.FeedsTag

    var clickListener: View.OnClickListener? = null

    override fun bindingFactory(): (View) -> ShowInfoBinding = ShowInfoBinding::bind

    override fun bindView(binding: ShowInfoBinding, context: Context) {
        binding.showInfoButton.rotation = if (dataModel.expanded) 90f else 270f
        binding.showInfoButton.setOnClickListener {
            // The angle comes from the expanded state at click time. The state is not flipped
            // here, so the forwarded listener has to update the model.
            val rotation = if (dataModel.expanded) 270f else 90f
            it.animate().rotation(rotation).start()
            clickListener?.onClick(it)
        }
    }
}
