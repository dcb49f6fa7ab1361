/*
 * Renders the reservation detail states as Epoxy models, one or two per state, in the order the
 * list holds them. Callers assign items and then request a model build, because assigning the list
 * alone does not rebuild. User actions from the details, restaurant and cancel models all flow out
 * through the shared uiEvents subject.
 */
package ro.galnevo.zonizbeacon.presentation.reservation.reservetiondetails

import com.airbnb.epoxy.EpoxyController
import app.viewstate.UiEvent
import io.reactivex.rxjava3.subjects.PublishSubject
import reservation.details.ui.CancelReservationModel
import reservation.details.ui.ContactDetailsModel
import reservation.details.ui.ReservationDetailsModel2
import reservation.details.ui.ReservationStatusModel_ as ReservationHeaderModel
import reservation.details.ui.OwnerContactModel_ as RestaurantDetailsModel
import ro.galnevo.discover.albaiulia.R
import ro.galnevo.zonizbeacon.presentation.campaigndeteails.model.EpoxyImageViewModel
import ro.galnevo.zonizbeacon.presentation.home.models.epoxy.model.ExploreEpoxyModel

class ReservationDetailsController : EpoxyController() {
    var items : List<ReservationDetailsState> = listOf()
    var cancelRequest : Boolean = false

    /**
     * Each branch uses a fixed model id, so the list should hold at most one state of each kind,
     * or Epoxy would see duplicate ids. buildUiItems in ReservationByOwnerUseCase adds each kind
     * at most once.
     */
    override fun buildModels() {
        for (item in items) {
            when (item) {
                is ReservationDetailsState.ReservationDetails -> {
                    add(
                        ReservationDetailsModel2()
                            .setId("order_action")
                            .setUiEvents(this.uiEvents)
                            .setUiItem(item)
                    )
                }
                is ReservationDetailsState.ReservationContact -> {
                    add(
                        ContactDetailsModel()
                            .setId("contact")
                            .setUiItem(item)
                    )
                }
                is ReservationDetailsState.RestaurantName -> {
                    // The restaurant name is drawn as bold, upper-case text at size 23, with top
                    // and side padding but no bottom padding or margins.
                    ExploreEpoxyModel()
                        .setStableId("restaurant_name")
                        .setContent(item.restaurantName)
                        .setFont(R.font.open_sans_bold)
                        .setContentSize(23)
                        .setAllCaps(true)
                        .setMargins(
                            R.dimen.keyline_0dp,R.dimen.keyline_0dp,R.dimen.keyline_0dp,R.dimen.keyline_0dp
                        )
                        .setPadding(
                            R.dimen.keyline_20dp,R.dimen.keyline_20dp,R.dimen.keyline_20dp,R.dimen.keyline_0dp
                        )
                        .setContentColor(R.color.shop_title_color)
                        .setBackColor(R.color.default_background_color)
                        .addTo(this)

                }

                is ReservationDetailsState.RestaurantDetails -> {
                    add(
                        RestaurantDetailsModel()
                            .setId("reservation")
                            .setUiEvents(this.uiEvents)
                            .setUiItem(item)
                    )
                    // A one-pixel divider line is added right after the restaurant details, inset
                    // from both sides, to separate them from the entries that follow.
                    EpoxyImageViewModel()
                        .modelId("image_line")
                        .setBackColor(R.color.default_subtitle_color)
                        .setImageHeight(R.dimen.keyline_1px)
                        .setMargins(
                            R.dimen.keyline_24dp,R.dimen.keyline_20dp,R.dimen.keyline_24dp,R.dimen.keyline_0dp
                        )
                        .addTo(this)
                }
                is ReservationDetailsState.HeaderStatus -> {
                    add(
                        ReservationHeaderModel()
                            .setId("reservation_header")
                            .setHeader(item)
                    )
                }

                is ReservationDetailsState.CancelReservation -> {
                    add(
                        CancelReservationModel()
                            .setId("cancel_reservation")
                            .setUiEvents(uiEvents)
                            .setUiItem(item)
                    )
                }
            }
        }
    }
    /**
     * As a PublishSubject it delivers only events sent after a subscriber attaches. It is created
     * with the controller, so models built at any time share this same instance.
     */
    val uiEvents = PublishSubject.create<UiEvent>()

}
