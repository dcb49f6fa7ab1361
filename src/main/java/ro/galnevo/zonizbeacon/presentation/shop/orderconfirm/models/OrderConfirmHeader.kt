package ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.models

import android.content.Context
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import ro.galnevo.zonizbeacon.databinding.OrderConfirmHeaderLayoutBinding
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel

@EpoxyModelClass
abstract class OrderConfirmHeader : ViewBindingModel<OrderConfirmHeaderLayoutBinding>() {

    /**
     * Defaults to empty, and bind always overwrites the view text, so an unset header shows blank.
     */
    @EpoxyAttribute var headerText: String = ""

    override fun bindingFunction(): (View) -> OrderConfirmHeaderLayoutBinding = OrderConfirmHeaderLayoutBinding::bind

    override fun OrderConfirmHeaderLayoutBinding.bind(context: Context) {
        textView.text = headerText
    }
}
