/*
 * Shows a single plain text row. The string in imageUrl is written as-is into the text view and is
 * not loaded as an image.
 */
package ro.galnevo.zonizbeacon.presentation.shop.productdetails.model

import android.content.Context
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import ro.galnevo.discover.albaiulia.R
import app.binding.PlainTextBinding
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel

@EpoxyModelClass(layout = R.layout.plain_text)
abstract class ProductDetailsModel : ViewBindingModel<PlainTextBinding>() {

    /**
     * Must be set before bind, or reading it throws UninitializedPropertyAccessException.
     */
    @EpoxyAttribute
    lateinit var imageUrl: String

    override fun bindingFunction(): (View) -> PlainTextBinding = {
        PlainTextBinding.bind(it)
    }

    override fun PlainTextBinding.bindViewBinding(context: Context) {
        text.text = imageUrl
    }
}
