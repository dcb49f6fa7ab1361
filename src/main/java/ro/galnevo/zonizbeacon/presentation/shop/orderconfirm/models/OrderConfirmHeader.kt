/*
 * Epoxy row that writes headerText into a simple text view on every bind.
 */
package ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.models

import android.content.Context
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import app.binding.SimpleTextBinding
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel

@EpoxyModelClass
abstract class OrderConfirmHeader : ViewBindingModel<SimpleTextBinding>() {

    /**
     * Defaults to empty, so a model built without it shows blank text rather than text left on a
     * recycled view.
     */
    @EpoxyAttribute var headerText: String = ""

    override fun bindingFunction(): (View) -> SimpleTextBinding = SimpleTextBinding::bind

    override fun SimpleTextBinding.bindViewBinding(context: Context) {
        textView.text = headerText
    }
}
