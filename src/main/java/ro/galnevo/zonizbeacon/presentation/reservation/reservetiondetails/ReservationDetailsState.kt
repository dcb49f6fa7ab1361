/*
 * A sealed family of state pieces for a reservation details screen. One piece is a status header
 * with text and colours. Others carry the restaurant's name, contact and optional location, a
 * cancel value, the booking's date, time and party size, and the guest's contact.
 * ReservationStatus ties each status to a localized message resource.
 */
package ro.galnevo.zonizbeacon.presentation.reservation.reservetiondetails

import androidx.annotation.StringRes
import com.galnevo.zoniz.data.GeoLocation
import ro.galnevo.discover.albaiulia.R

sealed class ReservationDetailsState {

    data class HeaderStatus(
        val headerStatus: ReservationStatus,
        val headerMessage: String,
        val textColor: Int,
        val backgroundColor: Int
    ) : ReservationDetailsState()

    data class RestaurantName(
        val restaurantName: CharSequence
    ) : ReservationDetailsState()

    data class RestaurantDetails(
        val restaurantAddress: String,
        val restaurantPhone: String,
        val addressCoordinates: GeoLocation?
    ) : ReservationDetailsState()

    data class CancelReservation(
        val cancel: Int
    ) : ReservationDetailsState()

    data class ReservationDetails(
        val date: String,
        val houer: String,
        val numberOfPeople: Int,
        val otherDetails: String
    ) : ReservationDetailsState()

    data class ReservationContact(
        val reservationName: String,
        val phoneNumber: String
    ) : ReservationDetailsState()

    /**
     * Each status object fixes its message resource at construction, so callers read messageResId
     * rather than mapping statuses to strings themselves.
     */
    sealed class ReservationStatus(@StringRes val messageResId: Int) {
        object Sent : ReservationStatus(R.string.reservation_sent)

        object Confirmed: ReservationStatus(R.string.reservation_confirmed)

        object Declined : ReservationStatus(R.string.reservation_declined)

        object Canceled : ReservationStatus(R.string.reservation_canceled)
    }
}
