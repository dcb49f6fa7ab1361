/*
 * Shows the current price and, when dataModel.oldPrice is present, also the old price. The
 * presence of oldPrice also switches the current price to the shop red color.
 */
package ro.galnevo.zonizbeacon.presentation.shop.productdetails.model

import android.content.Context
import android.view.View
import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import ro.galnevo.discover.albaiulia.R
import app.binding.ProductPriceBinding
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel

@EpoxyModelClass(layout = R.layout.product_price)
abstract class ProductDetailsPriceModel : ViewBindingModel<ProductPriceBinding>() {
    @EpoxyAttribute
    @set:JvmName("assignDataModel") lateinit var dataModel: ProductDetailsState.PriceItem

    override fun bindingFunction(): (View) -> ProductPriceBinding = { ProductPriceBinding.bind(it) }

    override fun ProductPriceBinding.bindViewBinding(context: Context) {
        productPrice.text = dataModel.price
        // With price "15" and oldPrice "20", the price turns red and the old price shows. With
        // oldPrice null, it uses the title color and the old price is hidden.
        productPrice.setTextColor(
            context.getColor(
                if (dataModel.oldPrice == null) R.color.default_title_color
                else R.color.shop_red_color
            )
        )
        oldProductPrice.isVisible = dataModel.oldPrice != null
        // This is also assigned when null, which clears any text left from an earlier bind.
        oldProductPrice.text = dataModel.oldPrice
    }
}
