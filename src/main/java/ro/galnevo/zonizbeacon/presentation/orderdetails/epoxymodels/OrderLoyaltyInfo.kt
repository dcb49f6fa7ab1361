/*
 * Shows loyalty campaign text and an underlined, link-style view whose click is handed to the
 * caller's listener. The text uses points as a format argument only when points is present.
 */
package ro.galnevo.zonizbeacon.presentation.orderdetails.epoxymodels

import android.content.Context
import android.graphics.Paint
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import orderconfirm.model.OrderConfirmState
import ro.galnevo.discover.albaiulia.R
import app.binding.LoyaltyPointsBinding as OrderDetailsLoyaltyInfoBinding
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel

@EpoxyModelClass(layout = R.layout.order_details_loyalty_info)
abstract class OrderLoyaltyInfo : ViewBindingModel<OrderDetailsLoyaltyInfoBinding>(){
    @EpoxyAttribute
    @set:JvmName("assignDataModel") lateinit var dataModel: OrderConfirmState.LoyaltyCampaignInfo

    /**
     * Not hashed, so a fresh listener instance on each model build does not count as a model
     * change.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var clickListener: View.OnClickListener? = null

    override fun bindingFactory() = OrderDetailsLoyaltyInfoBinding::bind

    override fun bindView(binding: OrderDetailsLoyaltyInfoBinding, context: Context) {
        // With points null the resource is read without arguments; with points present, for
        // example 150, the value is passed to fill the string's format.
        binding.loyaltyText.text = if (dataModel.points == null) context.getString(dataModel.stringResource)
        else context.getString(dataModel.stringResource, dataModel.points)
        binding.showLoyaltyInfo.setOnClickListener(clickListener)
        // OR adds the underline bit while keeping the view's other paint flags; repeated binds
        // change nothing because the bit is already set.
        binding.showLoyaltyInfo.let {
            it.paintFlags = it.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
    }
}
