/*
 * Three singleton states for a reservation: idle, loading or failed.
 */
package reservation

sealed class ReservationState {
    object Idle : ReservationState()
    object Loading : ReservationState()
    object Failed : ReservationState()
}
