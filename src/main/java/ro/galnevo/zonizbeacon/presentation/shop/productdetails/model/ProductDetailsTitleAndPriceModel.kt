/*
 * Shows a title, a price and an old price. Unlike the price model, it treats an empty oldPrice
 * string, not null, as "no old price". All three lateinit strings must be set before bind.
 */
package ro.galnevo.zonizbeacon.presentation.shop.productdetails.model

import android.content.Context
import android.view.View
import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import ro.galnevo.discover.albaiulia.R
import app.binding.ProductTitlePriceBinding
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel
import androidx.core.content.ContextCompat

@EpoxyModelClass(layout = R.layout.product_title_price)
abstract class ProductDetailsTitleAndPriceModel : ViewBindingModel<ProductTitlePriceBinding>() {
    @EpoxyAttribute
    @set:JvmName("assignTitle") lateinit var title: String

    @EpoxyAttribute
    @set:JvmName("assignPrice") lateinit var price: String

    @EpoxyAttribute
    @set:JvmName("assignOldPrice") lateinit var oldPrice: String

    override fun bindingFunction(): (View) -> ProductTitlePriceBinding = {
        ProductTitlePriceBinding.bind(it)
    }

    override fun ProductTitlePriceBinding.bindViewBinding(context: Context) {
        productTitle.text = title
        productPrice.text = price
        // With oldPrice "" the price uses the default text color and the old price view is hidden.
        // With oldPrice "25" the price is red and "25" is shown.
        productPrice.setTextColor(ContextCompat.getColor(context,
            if (oldPrice.isEmpty()) R.color.default_text_color
            else R.color.default_red_color))
        oldProductPrice.isVisible = oldPrice.isNotEmpty()
        oldProductPrice.text = oldPrice
    }
}
