/*
 * Shows the customer's contact row by copying userName and userPhone from the ContactInfoGroup
 * into the two input fields on each bind.
 */
package ro.galnevo.zonizbeacon.presentation.orderdetails.epoxymodels

import android.content.Context
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import orderconfirm.model.OrderConfirmState
import ro.galnevo.discover.albaiulia.R
import app.binding.RequestInputBinding as OrderDetailsContactInfoBinding
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel

@EpoxyModelClass(layout = R.layout.order_details_contact_info)
abstract class OrderContactInfo : ViewBindingModel<OrderDetailsContactInfoBinding>() {
    @EpoxyAttribute
    @set:JvmName("assignDataModel") lateinit var dataModel: OrderConfirmState.ContactInfoGroup

    override fun bindingFactory() = OrderDetailsContactInfoBinding::bind

    /**
     * Both fields are overwritten on every bind, so a recycled view never keeps another order's
     * contact values.
     */
    override fun bindView(binding: OrderDetailsContactInfoBinding, context: Context) {
        binding.inputName.text = dataModel.userName
        binding.inputPhone.text = dataModel.userPhone
    }
}
