package ro.galnevo.zonizbeacon.presentation.shop.createorder.models

import android.content.Context
import android.view.View
import databinding.RestaurantFeedsHeaderModelBinding
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel

abstract class RestaurantFeedsHeaderModel : ViewBindingModel<RestaurantFeedsHeaderModelBinding>() {

    /**
     * Must be set before binding; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var dataModel: ShopViewState.Tags.FeedsTag

    var clickListener: View.OnClickListener? = null

    override fun bindingFactory(): Function1<View?, RestaurantFeedsHeaderModelBinding?>? {
        return RestaurantFeedsHeaderModelBinding::bind
    }

    override fun bindViewBinding(binding: RestaurantFeedsHeaderModelBinding, context: Context) {
        // 90 degrees means expanded and 270 means collapsed.
        binding.showInfoButton.rotation = if (dataModel.isExpanded) 90f else 270f
        binding.showInfoButton.setOnClickListener {
            // Animates toward the opposite state. dataModel is not changed here, so the new state
            // only arrives on a later bind.
            val rotation = if (dataModel.isExpanded) 270f else 90f
            it.animate().rotation(rotation).start()
            clickListener?.onClick(it)
        }
    }
}
