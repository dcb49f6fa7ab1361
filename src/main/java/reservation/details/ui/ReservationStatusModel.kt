/*
 * Epoxy model for the status header. bind reads resource ids from uiItem for the title text, the
 * text color and the background color, and shows the optional headerMessage below the title.
 */
package reservation.details.ui

import android.view.View
import app.binding.StatusHeaderBinding
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import ro.galnevo.zonizbeacon.presentation.reservation.reservetiondetails.ReservationDetailsState

abstract class ReservationStatusModel : EpoxyModelWithHolder<ReservationStatusModel.StatusViewHolder>() {

    lateinit var uiItem: ReservationDetailsState.HeaderStatus
    var highlighted: Boolean = false
        private set

    override fun bind(holder: StatusViewHolder) {
        super.bind(holder)

        holder.binding.titleText.text = holder.binding.titleText.context.getText(uiItem.headerStatus.messageResId)
        // textColor and backgroundColor are color resource ids resolved through the view's
        // context, not raw color values.
        holder.binding.titleText.setTextColor(holder.binding.titleText.context.getColor(uiItem.textColor))
        holder.binding.contentLayout.setBackgroundColor(holder.binding.contentLayout.context.getColor(uiItem.backgroundColor))
        holder.binding.statusText.text = uiItem.headerMessage
        holder.binding.statusText.setTextColor(holder.binding.titleText.context.getColor(uiItem.textColor))
        // An empty headerMessage hides statusText with GONE, so it takes no space in the layout.
        holder.binding.statusText.visibility = if (uiItem.headerMessage.isEmpty()) View.GONE else View.VISIBLE
    }

    class StatusViewHolder : EpoxyHolder() {
        lateinit var binding: StatusHeaderBinding

        override fun bindView(itemView: View) {
            binding = StatusHeaderBinding.bind(itemView)
        }
    }

}
