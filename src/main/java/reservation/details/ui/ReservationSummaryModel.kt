package reservation.details.ui

import android.view.View
import app.binding.NameAndPhoneBinding
import app.viewstate.UiEvent
import com.airbnb.epoxy.s_2
import com.airbnb.epoxy.w_2
import io.reactivex.rxjava3.subjects.PublishSubject
import ro.galnevo.zonizbeacon.presentation.reservation.reservetiondetails.ReservationDetailsState

/**
 * Binds the name and phone fields from uiItem. uiItem must be assigned before binding, or the
 * lateinit access throws.
 */
abstract class ReservationSummaryModel : w_2<ReservationSummaryModel.SummaryViewHolder>() {

    lateinit var uiItem: ReservationDetailsState.ReservationContact

    var eventSubject: PublishSubject<UiEvent>? = null
        private set

    override fun U1(holder: SummaryViewHolder) {
        super.U1(holder)
        holder.binding.name.text = uiItem.reservationName
        holder.binding.phone.text = uiItem.messageResId
    }

    class SummaryViewHolder : s_2() {
        lateinit var binding: NameAndPhoneBinding

        override fun a(itemView: View) {
            binding = NameAndPhoneBinding.bind(itemView)
        }
    }

}
