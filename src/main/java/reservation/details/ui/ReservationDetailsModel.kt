/*
 * Epoxy model that fills the reservation details card from uiItem: date, number of people, hour
 * and optional extra requests. bind only writes text and visibility and subscribes to nothing.
 */
package reservation.details.ui

import android.view.View
import app.binding.ReservationDetailsBinding
import app.viewstate.UiEvent
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import io.reactivex.rxjava3.subjects.PublishSubject
import ro.galnevo.discover.albaiulia.R
import ro.galnevo.zonizbeacon.presentation.reservation.reservetiondetails.ReservationDetailsState

abstract class ReservationDetailsModel : EpoxyModelWithHolder<ReservationDetailsModel.DetailsViewHolder>() {

    @set:JvmName("assignUiItem") lateinit var uiItem: ReservationDetailsState.ReservationDetails
    var eventSubject: PublishSubject<UiEvent>? = null

    override fun bind(holder: DetailsViewHolder) {
        super.bind(holder)
        holder.binding.date.text = holder.binding.date.run {
            // Only the exact strings "Today" and "Tomorrow" are replaced with localized resources;
            // any other value is shown as given.
            when (uiItem.date) {
                "Today" -> context.getString(R.string.today_string)
                "Tomorrow" -> context.getString(R.string.tomorrow_string)
                else -> uiItem.date
            }
        }

        holder.binding.numberOfPeople.run {
            // A count of exactly 1 picks the singular resource, while 0 and 2 or more pick the
            // plural. The count is passed as a string format argument.
            val res = if (uiItem.numberOfPeople == 1) R.string.number_of_People else R.string.number_of_Peoples
            text = context.getString(res, uiItem.numberOfPeople.toString())
        }
        holder.binding.otherDetails.run {
            // The text is formatted even when otherDetails is empty, but the next step hides the
            // view in that case.
            val string = holder.binding.numberOfPeople.context.getString(R.string.reservation_details_other_requests, uiItem.otherDetails)
            text = string

            visibility = if (uiItem.otherDetails.isEmpty()) View.GONE else View.VISIBLE
        }
        holder.binding.hour.text = uiItem.houer
    }

    class DetailsViewHolder : EpoxyHolder() {
        lateinit var binding: ReservationDetailsBinding

        override fun bindView(itemView: View) {
            binding = ReservationDetailsBinding.bind(itemView)
        }
    }

}
