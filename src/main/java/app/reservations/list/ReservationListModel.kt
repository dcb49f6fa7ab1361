/*
 * Renders one reservation row in an Epoxy list and sends a details event when the row is tapped.
 * The holder creates the view binding first. Then bind fills the name, date, time, waiter message
 * and party size from reservationModel, and colors the status and message by reservation status.
 * reservationModel must be set before bind. The click subscriptions that bind creates live in
 * disposables until unbind clears them.
 */
package app.reservations.list

import android.view.View
import androidx.core.view.isGone
import app.binding.ReservationBinding
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import app.rx.DisposableUtils
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject
import ro.galnevo.discover.albaiulia.R
import ro.galnevo.zonizbeacon.presentation.activereservations.ReservationsModel
import app.rx.RxViewClicks
import app.viewstate.UiEvent

abstract class ReservationListModel : EpoxyModelWithHolder<ReservationListModel.ReservationHolder>() {

    /**
     * Lateinit, so reading it before it is assigned throws UninitializedPropertyAccessException
     * inside bind.
     */
    lateinit var reservationModel: ReservationsModel
    /**
     * Nullable, so when no subject is set the safe call below drops the tap.
     */
    var clickSubject: PublishSubject<UiEvent>? = null

    private val disposables = CompositeDisposable()

    /**
     * Each bind adds a click subscription to disposables, and unbind clears them.
     */
    override fun bind(holder: ReservationHolder) {
        with(holder.binding) {
            val context = status.context
            reservationName.text = reservationModel.ownerTitle
            // Today and Tomorrow use localized strings. Any other value is turned back into a Date
            // from its toString text and shown through getDisplayDate.
            reservationDate.text = when (val date = reservationModel.dateReservation) {
                ReservationsModel.ReservationDate.Today -> context.getString(R.string.today_string)
                ReservationsModel.ReservationDate.Tomorrow -> context.getString(R.string.tomorrow_string)
                else -> ReservationsModel.ReservationDate.Date(date.toString()).getDisplayDate()
            }
            reservationTime.text = reservationModel.time
            val waiterMessage = reservationModel.waiterMessage
            message.text = waiterMessage.orEmpty()
            // The view is hidden when the message is null or empty, so no blank line is left.
            message.isGone = waiterMessage.isNullOrEmpty()
            val numOfPeople = reservationModel.numberOfPeople
            // The singular resource is used only for exactly 1; a count of 4 uses the plural
            // resource with the argument "4".
            this.numberOfPeople.text = this.numberOfPeople.context.getString(
                if (numOfPeople == 1) R.string.number_of_People
                else R.string.number_of_Peoples, numOfPeople.toString()
            )
            // Each handled status puts one color on both the status and the message. In the else
            // branch, both views keep whatever text and colors they already had.
            when (reservationModel.status) {
                ReservationsModel.ReservationStatus.NEW -> {
                    status.text = context.getString(R.string.reservation_sent_simple)
                    status.setTextColor(context.getColor(R.color.shop_yellow_color))
                    message.setTextColor(context.getColor(R.color.shop_yellow_color))
                }
                ReservationsModel.ReservationStatus.CONFIRMED -> {
                    status.text = context.getString(R.string.reservation_confirmed_simple)
                    status.setTextColor(context.getColor(R.color.shop_green_color))
                    message.setTextColor(context.getColor(R.color.shop_green_color))
                }
                ReservationsModel.ReservationStatus.DECLINED -> {
                    status.text = context.getString(R.string.reservation_declined_simple)
                    status.setTextColor(context.getColor(R.color.shop_red_color))
                    message.setTextColor(context.getColor(R.color.shop_red_color))
                }
                ReservationsModel.ReservationStatus.CANCELED -> {
                    status.text = context.getString(R.string.reservation_canceled_simple)
                    status.setTextColor(context.getColor(R.color.th_red))
                    message.setTextColor(context.getColor(R.color.th_red))
                }
                ReservationsModel.ReservationStatus.ARRIVED -> {
                    status.text = context.getString(R.string.reservation_arrived_simple)
                    status.setTextColor(context.getColor(R.color.reservations_arrived))
                    message.setTextColor(context.getColor(R.color.reservations_arrived))
                    // Arrived reservations hide the message even when it is non-empty, overriding
                    // the visibility set above.
                    message.isGone = true
                }
                else -> Unit
            }
            DisposableUtils.add(
                disposables,
                RxViewClicks.clicks(rootContainer)
                    .subscribe {
                        // The !! operators throw if ownerName or rsId is null at tap time, not at
                        // bind time.
                        clickSubject?.onNext(
                            UiEvent.ShowReservationDetails(reservationModel.ownerName!!, reservationModel.rsId!!)
                        )
                    }
            )
        }
    }

    override fun unbind(holder: ReservationHolder) {
        // clear disposes the row's click subscriptions but leaves the container usable, so the
        // next bind can add to it again.
        disposables.clear()
        super.unbind(holder)
    }

    inner class ReservationHolder : EpoxyHolder() {
        lateinit var binding: ReservationBinding

        /**
         * Epoxy calls this when it creates the holder, so binding is ready before bind runs.
         */
        override fun bindView(itemView: View) {
            binding = ReservationBinding.bind(itemView)
        }
    }
}
