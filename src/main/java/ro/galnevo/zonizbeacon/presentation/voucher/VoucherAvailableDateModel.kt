/*
 * An Epoxy model showing a voucher's availability interval: Epoxy generates a subclass from the
 * annotated attribute, the layout is bound through the view binding's bind function, and the
 * item's preformatted interval text goes into datesText.
 */
package ro.galnevo.zonizbeacon.presentation.voucher

import android.content.Context
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import app.binding.VoucherAvailableDateModelBinding
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel

@EpoxyModelClass
abstract class VoucherAvailableDateModel : ViewBindingModel<VoucherAvailableDateModelBinding>() {

    /**
     * Must be set before binding, since reading an unset lateinit property throws.
     */
    @EpoxyAttribute
    @set:JvmName("setDataModelValue")
    lateinit var dataModel: VoucherItem.AvailableDateItem

    override val bindingFunction: (View) -> VoucherAvailableDateModelBinding
        get() = VoucherAvailableDateModelBinding::bind

    override fun VoucherAvailableDateModelBinding.bindViewBinding(context: Context) {
        datesText.setText(dataModel.formattedInterval)
    }

}
