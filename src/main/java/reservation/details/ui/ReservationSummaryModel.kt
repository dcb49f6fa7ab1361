/*
 * Epoxy model that shows the reservation's contact name and phone number from uiItem. It binds
 * plain text only and sets up no click handling.
 */
package reservation.details.ui

import android.view.View
import app.binding.NameAndPhoneBinding
import app.viewstate.UiEvent
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import io.reactivex.rxjava3.subjects.PublishSubject
import ro.galnevo.zonizbeacon.presentation.reservation.reservetiondetails.ReservationDetailsState

abstract class ReservationSummaryModel : EpoxyModelWithHolder<ReservationSummaryModel.SummaryViewHolder>() {

    /**
     * Must be assigned before bind; its JVM setter is named assignUiItem.
     */
    @set:JvmName("assignUiItem") lateinit var uiItem: ReservationDetailsState.ReservationContact

    var eventSubject: PublishSubject<UiEvent>? = null
        private set

    override fun bind(holder: SummaryViewHolder) {
        super.bind(holder)
        holder.binding.name.text = uiItem.reservationName
        holder.binding.phone.text = uiItem.phoneNumber
    }

    class SummaryViewHolder : EpoxyHolder() {
        lateinit var binding: NameAndPhoneBinding

        /**
         * Epoxy calls this once for each holder it creates, so binding is ready before bind uses
         * it.
         */
        override fun bindView(itemView: View) {
            binding = NameAndPhoneBinding.bind(itemView)
        }
    }

}
