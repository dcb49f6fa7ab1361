/*
 * Turns a list of ReservationDetails into Epoxy models for a reservation form, in list order, and
 * rebuilds whenever a new list is assigned. Each detail kind produces its own section: headers, a
 * guest-count carousel, a date picker with an hour carousel, a special-request field, a contact
 * form, or a closed notice. Item models get the shared uiEvents subject so they can emit
 * selections into it. The three text watchers push ReservationInputEvent into the same subject,
 * each tagged with a different ReservationState, so one subscriber can tell which field changed.
 */
package ro.galnevo.zonizbeacon.presentation.reservation.createreservation

import ro.galnevo.zonizbeacon.presentation.reservation.createreservation.RestaurantClosedModel

import reservation.ReservationDetails
import reservation.ReservationState

import reservation2.ReservationDayPickerItem
import reservation2.ReservationGuestItem
import reservation2.ReservationHeaderModel
import reservation2.ReservationHourItem
import reservation2.ReservationOwnerHeaderModel
import reservation2.VoucherActionEpoxyModel as ReservationSpecialRequestModel
import reservation2.ReservationUserContactModel

import com.airbnb.epoxy.Carousel
import com.airbnb.epoxy.EpoxyController

import io.reactivex.rxjava3.subjects.PublishSubject

import app.viewstate.UiEvent as UIEvent

import logging.Logger

import ro.galnevo.discover.albaiulia.R
import ro.galnevo.zonizbeacon.presentation.shop.createorder.models.ShopSeparatorModel
import ro.galnevo.zonizbeacon.util.TextChangedWatcher
import ro.galnevo.zonizbeacon.util.epoxy.NoSnapCarouselModel as NoSnapCarouselModel_

class CreateReservationController : EpoxyController() {

    /**
     * Each watcher is created once per controller, and that same instance is handed to the model
     * on every rebuild.
     */
    private val specialRequestTextWatcher = TextChangedWatcher {
        // Every text change is logged at debug level before it is emitted.
        Logger.debug("test input $it")
        uiEvents.onNext(UIEvent.ReservationInputEvent(it, ReservationState.Idle))
    }

    private val phoneTextWatcher = TextChangedWatcher {
        Logger.debug("test input $it")
        uiEvents.onNext(UIEvent.ReservationInputEvent(it, ReservationState.Failed))
    }

    private val userNameTextWatcher = TextChangedWatcher {
        Logger.debug("test input $it")
        uiEvents.onNext(UIEvent.ReservationInputEvent(it, ReservationState.Loading))
    }

    /**
     * Only assigning a new list triggers requestModelBuild, so callers must replace the list to
     * update the form.
     */
    var models: List<ReservationDetails> = emptyList()
        set(value) {
            field = value
            requestModelBuild()
        }
    /**
     * Because this is a PublishSubject, a subscriber only receives events sent after it
     * subscribes.
     */
    val uiEvents: PublishSubject<UIEvent> = PublishSubject.create()

    override fun buildModels() {
        models.forEachIndexed { index, reservation ->
            when(reservation) {
                is ReservationDetails.OwnerDetails -> {
                    ReservationOwnerHeaderModel().apply {
                        id("owner_header")
                        setDataModel(reservation)
                    }.addTo(this)
                    ShopSeparatorModel().apply {
                        // The index is added so that each separator gets its own id if several
                        // appear.
                        id("separator $index")
                    }.addTo(this)
                }
                is ReservationDetails.GuestNumber -> {
                    ReservationHeaderModel().apply {
                        id("guest_header")
                        setContentRes(R.string.reservation_select_number_of_people)
                    }.addTo(this)
                    NoSnapCarouselModel_().apply {
                        setKey("guest_carousel")
                        // One item is made for each guest count from 1 to capacity, so a capacity
                        // of 4 gives items 1 to 4, and a capacity below 1 gives none. An item is
                        // selected when its count equals selectedPosition, so that value is a
                        // count, not a zero-based index.
                        models((1 .. reservation.capacity).map { guestPosition ->
                            ReservationGuestItem()
                                .setId("guest_item_$guestPosition")
                                .setGuestCount(guestPosition)
                                .setSubject(uiEvents)
                                .setSelected2(guestPosition == reservation.selectedPosition)
                        })
                        // These values are in dp: 10 on top, no side padding, and 15 between
                        // items.
                        padding(Carousel.Padding.dp(
                            /* paddingStart = */ 0,
                            /* paddingTop = */ 10,
                            /* paddingEnd = */    0,
                            /* paddingBottom = */ 0,
                            /* defaultSpacing = */ 15,
                            ))
                    }.addTo(this)
                }
                is ReservationDetails.ReservationDate -> {
                    ReservationHeaderModel().apply {
                        id("date_picker_header")
                        setContentRes(R.string.reservation_select_date_and_time)
                    }.addTo(this)
                    ReservationDayPickerItem().apply {
                        id("date_picker_reservation")
                        setDataModel(reservation)
                        setSubject(uiEvents)
                    }.addTo(this)
                    NoSnapCarouselModel_().apply {
                        setKey("reservation_day_picker")
                        // Hour items are indexed from zero and compared with hourSelectedIndex.
                        // Each id uses the data class toString, so it includes both fields, for
                        // example res_hour_TimeForReservation(time=10:00, isTheSameDay=true).
                        models(reservation.hoursArray.mapIndexed { indexHour, timeForReservation ->
                            ReservationHourItem()
                                .setId("res_hour_$timeForReservation")
                                .setSelected3(indexHour == reservation.hourSelectedIndex)
                                .setHourText(timeForReservation.time)
                                .setIndex2(indexHour)
                                .setSubject(uiEvents)
                        })
                        // Hour items sit 10 dp apart, with 10 dp on top.
                        padding(Carousel.Padding.dp(
                            /* paddingStart = */    0,
                            /* paddingTop = */      10,
                            /* paddingEnd = */      0,
                            /* paddingBottom = */   0,
                            /* defaultSpacing = */  10
                        ))
                    }.addTo(this)
                }
                is ReservationDetails.SpecialRequest -> {
                    // The field is filled with the current request text, and edits flow out
                    // through specialRequestTextWatcher.
                    ReservationSpecialRequestModel().apply {
                        id("special_req")
                        userSpecialReq(reservation.request)
                        textWatcher(specialRequestTextWatcher)
                    }.addTo(this)
                }
                is ReservationDetails.NoDetails -> {
                    // A NoDetails entry adds only the closed notice and nothing else.
                    RestaurantClosedModel().apply {
                        id("restaurant_is_closed")
                    }.addTo(this)
                }
                is ReservationDetails.UserContact -> {
                    // Both contact fields are filled from the details, and edits are reported
                    // through separate watchers tagged Loading and Failed.
                    ReservationUserContactModel().apply {
                        id("user_contact")
                        userPhone(reservation.phoneNumber)
                            .userName(reservation.name)
                            .userNameTextWatcher(userNameTextWatcher)
                            .userPhoneTextWatcher(phoneTextWatcher)
                    }.addTo(this)
                }
            }
        }
    }
}
