package ro.galnevo.zonizbeacon.presentation.shop.grouporder.model

import android.content.Context
import android.view.View
import com.airbnb.epoxy.EpoxyModelClass
import ro.galnevo.zonizbeacon.databinding.SendGroupOrderModelBinding
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel

/**
 * Epoxy model for the send-group-order dialog. It has no attributes, so every instance shows the
 * layout as inflated.
 */
@EpoxyModelClass
abstract class SendGroupOrderDialogModel : ViewBindingModel<SendGroupOrderModelBinding>() {
    override fun getBindingFactory(): (view: View) -> SendGroupOrderModelBinding =
        SendGroupOrderModelBinding::bind

    override fun bindViewBinding(binding: SendGroupOrderModelBinding, context: Context) {

    }
}
