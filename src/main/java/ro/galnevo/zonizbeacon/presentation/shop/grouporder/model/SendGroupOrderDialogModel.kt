/*
 * Epoxy model that shows the GroupInfoBinding layout as inflated, with no attributes, data or
 * listeners attached.
 */
package ro.galnevo.zonizbeacon.presentation.shop.grouporder.model

import android.content.Context
import android.view.View
import com.airbnb.epoxy.EpoxyModelClass
import app.binding.GroupInfoBinding
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel

@EpoxyModelClass
abstract class SendGroupOrderDialogModel : ViewBindingModel<GroupInfoBinding>() {
    override fun bindingFactory(): (view: View) -> GroupInfoBinding =
        GroupInfoBinding::bind

    /**
     * bindView sets nothing, so every bind leaves the layout's default contents unchanged.
     */
    override fun bindView(binding: GroupInfoBinding, context: Context) {

    }
}
