/*
 * Shows a label whose text is looked up from a string resource id when the row is bound.
 */
package ro.galnevo.zonizbeacon.presentation.shop.productdetails.model

import android.content.Context
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import ro.galnevo.discover.albaiulia.R
import app.binding.LabelTextBinding
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel

@EpoxyModelClass(layout = R.layout.label_text)
abstract class ProductInfoModel : ViewBindingModel<LabelTextBinding>() {
    @EpoxyAttribute
    var textResId: Int = 0

    override fun bindingFunction(): (View) -> LabelTextBinding = { LabelTextBinding.bind(it) }

    override fun LabelTextBinding.bindViewBinding(context: Context) {
        text.text = context.getString(textResId)
    }
}
