/*
 * Builds one reservation row per entry in items, each sharing the uiEvents subject so that row
 * clicks arrive on one stream. Reassigning items does not rebuild the list by itself;
 * requestModelBuild must be called.
 */
package ro.galnevo.zonizbeacon.presentation.activereservations

import com.airbnb.epoxy.EpoxyController
import io.reactivex.rxjava3.subjects.PublishSubject
import app.reservations.list.ReservationListModel_
import app.viewstate.UiEvent

class ActiveReservationsController : EpoxyController() {

    val uiEvents: PublishSubject<UiEvent> = PublishSubject.create()

    var items: List<ReservationsModel> = ArrayList()

    override fun buildModels() {
        items.forEachIndexed { index, reservationsDummyModel ->
            add(ReservationListModel_().apply {
                // Ids follow position, so the entry at index 2 gets "id2".
                id("id$index")
                clickSubject(this@ActiveReservationsController.uiEvents)
                reservationModel(reservationsDummyModel)
            })
        }
    }
}
