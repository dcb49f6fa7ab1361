package reservation.details.ui

import android.view.View
import app.binding.StatusHeaderBinding
import com.airbnb.epoxy.s_2
import com.airbnb.epoxy.w_2
import ro.galnevo.zonizbeacon.presentation.reservation.reservetiondetails.ReservationDetailsState

abstract class ReservationStatusModel : w_2<ReservationStatusModel.StatusViewHolder>() {

    lateinit var uiItem: ReservationDetailsState.HeaderStatus
    var highlighted: Boolean = false
        private set

    override fun U1(holder: StatusViewHolder) {
        super.U1(holder)

        holder.binding.titleText.text = holder.binding.titleText.context.getText(uiItem.headerStatus.messageResId)
        holder.binding.titleText.setTextColor(holder.binding.titleText.context.getColor(uiItem.textColor))
        // messageResId is passed to getColor, so it must be a color resource id.
        holder.binding.contentLayout.setBackgroundColor(holder.binding.contentLayout.context.getColor(uiItem.messageResId))
        holder.binding.statusText.text = uiItem.headerMessage
        // Uses the same textColor as the title, so both lines always match.
        holder.binding.statusText.setTextColor(holder.binding.titleText.context.getColor(uiItem.textColor))
        // Hidden with GONE when headerMessage is empty, so the empty line takes no layout space.
        holder.binding.statusText.visibility = if (uiItem.headerMessage.isEmpty()) View.GONE else View.VISIBLE
    }

    class StatusViewHolder : s_2() {
        lateinit var binding: StatusHeaderBinding

        override fun a(itemView: View) {
            binding = StatusHeaderBinding.bind(itemView)
        }
    }

}
