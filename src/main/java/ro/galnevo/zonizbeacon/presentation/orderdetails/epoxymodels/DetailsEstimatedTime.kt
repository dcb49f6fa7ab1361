/*
 * Fills the estimated-time row with a fixed message from stringResource, plus a delivery-time line
 * built from whichever of text and resource the deliveryTime holds.
 */
package ro.galnevo.zonizbeacon.presentation.orderdetails.epoxymodels

import android.content.Context
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import orderconfirm.model.OrderConfirmState
import ro.galnevo.discover.albaiulia.R
import app.binding.EstimatedTimeBinding as OrderDetialsEstimatedTimeBinding
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel

@EpoxyModelClass(layout = R.layout.order_detials_estimated_time)
abstract class DetailsEstimatedTime : ViewBindingModel<OrderDetialsEstimatedTimeBinding>() {
    @EpoxyAttribute
    @set:JvmName("assignDataModel") lateinit var dataModel: OrderConfirmState.EstimatedTime

    override fun bindingFactory() = OrderDetialsEstimatedTimeBinding::bind

    override fun bindView(binding: OrderDetialsEstimatedTimeBinding, context: Context) {
        binding.estimatedTimeMessage.text = context.getString(dataModel.stringResource)

        // There are three cases. If both are set, text is formatted into the resource, so a
        // one-placeholder resource with text "30" yields that string with 30 filled in. If only
        // resource is set, its plain string is used. Otherwise text is used as is and must be
        // non-null, or the !! throws.
        val string = if (dataModel.deliveryTime.text != null && dataModel.deliveryTime.resource != null) context.getString(
            dataModel.deliveryTime.resource!!, dataModel.deliveryTime.text)
        else if (dataModel.deliveryTime.resource != null) context.getString(dataModel.deliveryTime.resource!!)
        else dataModel.deliveryTime.text!!
        binding.estimatedTimeText.text = string
    }
}
