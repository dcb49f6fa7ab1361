/*
 * Holds a time label, as shown by an hour item, together with a same-day flag.
 */
package ro.galnevo.zonizbeacon.presentation.reservation

data class TimeForReservation(
    val time: String,
    val isTheSameDay: Boolean
)
