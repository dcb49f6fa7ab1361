package ro.galnevo.zonizbeacon.presentation.shop.productdetails.model

import android.content.Context
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import ro.galnevo.discover.albaiulia.R
import ro.galnevo.zonizbeacon.databinding.ProductDetailsInfoMoedlBinding
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel

@EpoxyModelClass(layout = R.layout.product_details_info_moedl)
abstract class ProductInfoModel : ViewBindingModel<ProductDetailsInfoMoedlBinding>() {
    /**
     * Zero is not a valid resource id, so binding without setting this makes getString throw.
     */
    @EpoxyAttribute
    var textResId: Int = 0

    override fun bindingFunction(): (View) -> ProductDetailsInfoMoedlBinding = { ProductDetailsInfoMoedlBinding.bind(it) }

    override fun ProductDetailsInfoMoedlBinding.bindViewBinding(context: Context) {
        text.text = context.getString(textResId)
    }
}
