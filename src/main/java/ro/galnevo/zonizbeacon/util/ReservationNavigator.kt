/*
 * Forwards reservation navigation requests to ReservationActivity, passing ids and owner names
 * through unchanged.
 */
package ro.galnevo.zonizbeacon.util

import com.galnevo.zoniz.repository.ZonizRepository
import ro.galnevo.zonizbeacon.presentation.reservation.ReservationActivity

class ReservationNavigator(
    private val activity: ReservationActivity,
    zonizRepository: ZonizRepository) : Navigator(activity, zonizRepository) {

    fun navigateToReservation(reservationId: String, ownerName : String) {
        activity.openReservationDetails(reservationId, ownerName)
    }

    fun navigateToReservationList() {
        activity.showCreateReservation()
    }

    /**
     * Takes the same arguments as navigateToReservation but goes through resetAndShowDetails.
     */
    fun resetAndShowReservation(reservationId: String, ownerName: String) {
        activity.resetAndShowDetails(reservationId, ownerName)
    }
}
