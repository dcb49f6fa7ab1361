/*
 * Holds the latest reservation list in a BehaviorSubject and serves it both as one-off snapshots
 * and as a live stream, optionally filtered by owner name. Every write pushes a whole new list, so
 * each observer of the stream gets every change.
 */
package app.reservation

import com.galnevo.zoniz.reservation.data.ReservationResponse
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

class ReservationCache {
    /**
     * Seeded with an empty list, so a new subscriber gets the current list at once and value is
     * present unless the subject terminates.
     */
    private val reservationsSubject =
        BehaviorSubject.createDefault<List<ReservationResponse>>(listOf())

    // Puts the reservation first, replacing an entry with the same id and owner.
    fun saveReservation(reservationResponse: ReservationResponse) {
        // Works on a mutable copy, so the list already emitted to observers is not changed in
        // place before onNext pushes the new one.
        val reservations = reservationsSubject.value?.toMutableList() ?: return
        reservations
            .firstOrNull { it.reservationId == reservationResponse.reservationId && it.ownerName == reservationResponse.ownerName }
            ?.let { reservations.remove(it) }
        // With a list [A, B], saving B2 with B's id and owner removes B and gives [B2, A].
        reservations.add(0, reservationResponse)
        reservationsSubject.onNext(reservations)
    }

    /**
     * The lookup runs when this method is called, not when the Maybe is subscribed, so a later
     * save is not seen by an unsubscribed result.
     */
    fun findReservation(ownerName: String, reservationId: String): Maybe<ReservationResponse> {
        return reservationsSubject.value
            ?.firstOrNull { it.ownerName == ownerName && it.reservationId == reservationId }
            ?.let { Maybe.just(it) } ?: Maybe.empty()
    }

    /**
     * A null ownerId passes the whole list through, and every later list pushed to the subject is
     * filtered again.
     */
    fun observeReservations(ownerId: String?): Observable<List<ReservationResponse>> {
        return reservationsSubject.map { filterByOwner(ownerId, it) }
    }

    fun getReservationsByOwner(ownerId: String?): List<ReservationResponse> {
        return reservationsSubject.value?.filter { ownerId == null || it.ownerName == ownerId }
            ?: emptyList()
    }

    /**
     * Replaces the whole list, so any saved entry missing from the new list is dropped.
     */
    fun replaceReservations(reservations: List<ReservationResponse>) {
        reservationsSubject.onNext(reservations)
    }

    private fun filterByOwner(
        ownerId: String?,
        reservations: List<ReservationResponse>
    ): List<ReservationResponse> = if (ownerId != null) {
        reservations.filter { it.ownerName == ownerId }
    } else {
        reservations
    }
}
