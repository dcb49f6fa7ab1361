/*
 * Binds a ShopDetails to the order schedule text. The text colour comes from a colour resource,
 * and the message comes from a string resource formatted with the details' fields. When no details
 * are set, bindView returns without touching the view, which keeps whatever it showed before.
 */
package ro.galnevo.zonizbeacon.presentation.shop.createorder.models

import android.content.Context
import android.view.View
import app.binding.OwnerOrderScheduleBinding
import app.viewstate.UiEvent
import io.reactivex.rxjava3.subjects.PublishSubject
import ro.galnevo.zonizbeacon.util.epoxy.ViewBindingModel

abstract class OrderHeaderModel : ViewBindingModel<OwnerOrderScheduleBinding>() {
    var detailsModel: ShopViewState.ShopDetails? = null
    var clickSubject: PublishSubject<UiEvent>? = null

    override fun bindingFactory(): (View) -> OwnerOrderScheduleBinding = OwnerOrderScheduleBinding::bind

    override fun bindView(binding: OwnerOrderScheduleBinding, context: Context) {
        if (detailsModel == null) return
        val color: Int = detailsModel!!.color
        // color is a resource id, resolved through the context into a ColorStateList.
        binding.ownerOrderSchedule.setTextColor(androidx.core.content.ContextCompat.getColorStateList(context, color))
        // message is a string resource formatted with these arguments. A null pickUpFrom
        // becomes an empty string so it is not rendered as "null".
        binding.ownerOrderSchedule.text =
            context.getString(detailsModel!!.message,
                detailsModel!!.messageStringStart,
                detailsModel!!.messageStringEnd,
                detailsModel!!.pickUpFrom ?: "",
                detailsModel!!.message)
    }
}
