/*
 * Epoxy row model that inflates a pickup-info layout through view binding and, on each bind,
 * forwards the optional click listener to the container. dataModel is kept out of Epoxy's hash, so
 * a change to it alone does not make the model count as changed.
 */
package ro.galnevo.zonizbeacon.presentation.orderdetails.epoxymodels

import android.content.Context
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import orderconfirm.model.OrderConfirmState
import app.binding.PickupInfoModelBinding
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel

@EpoxyModelClass
abstract class PickupInfoModel : ViewBindingModel<PickupInfoModelBinding>() {

    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    lateinit var dataModel: OrderConfirmState.PickupInfo

    @EpoxyAttribute
    var clickListener: View.OnClickListener? = null

    override val bindingFunction: (View) -> PickupInfoModelBinding
        get() = PickupInfoModelBinding::bind

    override fun PickupInfoModelBinding.bindViewBinding(context: Context) {
        container.setOnClickListener(clickListener)
    }

    /**
     * Returns the full span count, so the row fills the whole grid width; with a span count of 2
     * it returns 2.
     */
    override fun getSpanSize(totalSpanSize: Int, position: Int, itemCount: Int): Int =
        totalSpanSize

}
