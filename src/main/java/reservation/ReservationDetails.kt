/*
 * Closed set of reservation data variants: none, owner, guest count, date, special request and
 * user contact. A when over them can be exhaustive without an else branch.
 */
package reservation

import ro.galnevo.zonizbeacon.presentation.reservation.TimeForReservation

sealed class ReservationDetails {
    /**
     * Singleton for when no details exist; it carries no data.
     */
    object NoDetails : ReservationDetails()

    data class OwnerDetails(
        val ownerTitle: String,
        val ownerAddress: String,
        val phoneNumber: String,
        val reservationHoursStart: String,
        val reservationHoursEnd: String
    ) : ReservationDetails()

    data class GuestNumber (val capacity: Int, val selectedPosition: Int): ReservationDetails()

    /**
     * Holds the day and hour selection indexes together with the hour list; futureSelectedDay may
     * be null.
     */
    data class ReservationDate (val daySelectedIndex: Int, val futureSelectedDay: String?, val hoursArray: List<TimeForReservation>,  val hourSelectedIndex : Int) : ReservationDetails()

    data class SpecialRequest(val request: String) : ReservationDetails()

    data class UserContact(val name: String, val phoneNumber: String) : ReservationDetails()
}
