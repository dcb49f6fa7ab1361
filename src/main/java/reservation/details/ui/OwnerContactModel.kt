/*
 * Epoxy model that shows a restaurant's address and phone and turns taps on them into UiEvents on
 * eventSubject. bind writes the texts and subscribes to both views' click streams, keeping the
 * subscriptions in disposables. Each click reads uiItem when the tap happens, so a later
 * assignment changes what is emitted. Nothing is emitted while eventSubject is null.
 */
package reservation.details.ui

import android.view.View
import app.binding.OwnerContactBinding
import app.viewstate.UiEvent
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import io.reactivex.rxjava3.subjects.PublishSubject
import ro.galnevo.zonizbeacon.presentation.reservation.reservetiondetails.ReservationDetailsState
import app.rx.DisposableUtils
import app.rx.RxViewClicks

abstract class OwnerContactModel : EpoxyModelWithHolder<OwnerContactModel.OwnerViewHolder>() {

    /**
     * Must be assigned before bind runs; its JVM setter is named assignUiItem.
     */
    @set:JvmName("assignUiItem") lateinit var uiItem: ReservationDetailsState.RestaurantDetails
    var eventSubject: PublishSubject<UiEvent>? = null
    private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    override fun bind(holder: OwnerViewHolder) {
        super.bind(holder)
        holder.binding.ownerAddress.text = uiItem.restaurantAddress
        holder.binding.ownerPhone.text = uiItem.restaurantPhone

        holder.binding.ownerPhone.run {
            DisposableUtils.add(disposables, RxViewClicks.clicks(this)
                    .doOnNext {
                        // The work happens in doOnNext, and subscribe() gets no consumer, so the
                        // emission is purely a side effect of each click.
                        emitPhoneClick(it)
                    }.subscribe())
        }
        holder.binding.ownerAddress.run {
            DisposableUtils.add(disposables, RxViewClicks.clicks(this)
                    .doOnNext { emitAddressClick(it) }.subscribe())
        }
    }

    // Only emitted when the restaurant has coordinates.
    private fun emitAddressClick(unit: Unit) {
        uiItem.addressCoordinates?.apply {
            eventSubject?.onNext(UiEvent.OwnerAddressReservation(this))
        }
    }

    private fun emitPhoneClick(unit: Unit) {
        eventSubject?.onNext(UiEvent.OwnerPhoneReservation(uiItem.restaurantPhone))
    }

    class OwnerViewHolder : EpoxyHolder() {
        /**
         * Set in bindView, which Epoxy runs when it creates the holder, so it is ready before bind
         * reads it.
         */
        lateinit var binding: OwnerContactBinding

        override fun bindView(itemView: View) {
            binding = OwnerContactBinding.bind(itemView)
        }
    }

}
