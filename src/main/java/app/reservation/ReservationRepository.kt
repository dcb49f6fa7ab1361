/*
 * Creates, changes, loads and cancels reservations through BackendApi, and keeps a
 * ReservationCache in step with each successful response. Reads can be answered from the cache,
 * falling back to the server when the cache has nothing. loadReservations writes the server result
 * into the cache and then streams from it, so later saves reach its observers. Network errors,
 * meaning a RetrofitException of kind NETWORK, are retried with a growing delay on the load, read
 * and cancel paths. A create or change that fails with a network error falls back to a create that
 * first looks for a reservation the server already holds.
 */
package app.reservation

import com.galnevo.zoniz.network.RetrofitException
import com.galnevo.zoniz.reservation.data.AllReservationsRequest
import com.galnevo.zoniz.reservation.data.CancelReservationResponse
import com.galnevo.zoniz.reservation.data.ReservationRequest
import com.galnevo.zoniz.reservation.data.ReservationResponse
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import app.network.BackendApi
import logging.Logger
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class ReservationRepository(private val zonizService: BackendApi) {
    private val reservationCache = ReservationCache()

    fun createOrUpdateReservation(
        token: String,
        email: String,
        request: ReservationRequest,
        isEdit: Boolean,
        isScanning: Boolean
    ): Single<ReservationResponse> {
        // isEdit picks changeReservation, otherwise a create that does the server-side lookup only
        // when isScanning is true.
        val response = if (isEdit) {
            zonizService.changeReservation(token, email, request)
        } else {
            createReservationFromServer(token, email, request, isScanning)
        }
        return response
            .doOnSuccess { reservationCache.saveReservation(it) }
            .onErrorResumeNext { throwable ->
                if (throwable is RetrofitException && throwable.kind == RetrofitException.Kind.NETWORK) {
                    createReservationFromServer(token, email, request, true)
                } else {
                    Single.error(throwable)
                }
            }
    }

    private fun createReservationFromServer(
        token: String,
        email: String,
        request: ReservationRequest,
        isScanning: Boolean
    ): Single<ReservationResponse> {
        // The create Single is only built here, and only the branches below that return it
        // subscribe to it.
        val createResponse = zonizService.createReservation(token, email, request)
        if (!isScanning) return createResponse

        // Reuse a reservation the server already holds for this client instead of creating another one.
        val from = DateTime.now().withZone(DateTimeZone.UTC)
        // Asks for the owner's reservations from one day before now in UTC, with every other
        // filter left null.
        val reservationRequest =
            AllReservationsRequest(request.ownerName, email, from.minusDays(1), null, null, null, null)
        // The fetched list replaces the cache before a reservation is chosen, so the cache holds
        // it even when a new one is then created.
        return zonizService.getAllReservations(token, email, reservationRequest)
            .doOnSuccess { response ->
                response.reservations?.let { reservations ->
                    reservationCache.replaceReservations(reservations)
                }
            }
            .flatMap { response ->
                val reservations = response.reservations
                if (!reservations.isNullOrEmpty()) {
                    // The first reservation whose clientId matches wins; a null or empty list goes
                    // straight to creating.
                    val myReservation = reservations.firstOrNull { it.clientId == request.clientId }
                    if (myReservation == null) {
                        createResponse
                    } else {
                        Single.just(myReservation)
                    }
                } else {
                    createResponse
                }
            }
    }

    fun loadReservations(
        ownerId: String?,
        token: String,
        email: String,
        request: AllReservationsRequest,
        offline: Boolean
    ): Observable<List<ReservationResponse>> {
        // After the fetch succeeds, the stream switches to the cache, emitting the filtered list
        // and then every later change, and does not complete while the cache subject stays open.
        // If the response has no reservations list, the cache keeps its old list and that list is
        // emitted.
        val serverCall = zonizService.getAllReservations(token, email, request)
            .doOnSuccess { response ->
                Logger.d("in update reservations ${response.reservations}")
                response.reservations?.let(reservationCache::replaceReservations)
            }
            // Retries network errors up to three times with a growing delay.
            .retryWhen { errors ->
                val counter = AtomicInteger()
                // The counter is made per subscription. The first three network errors wait 500,
                // 1000 and 1500 ms, then resubscribe. A fourth ends the retries by re-emitting the
                // error. Other errors fail at once.
                errors
                    .flatMap { error: Throwable ->
                        if (counter.getAndIncrement() < 3 && error is RetrofitException && error.kind == RetrofitException.Kind.NETWORK) {
                            Flowable.timer(
                                (counter.get() * 500).toLong(),
                                TimeUnit.MILLISECONDS
                            )
                        } else {
                            Flowable.error<Long>(error)
                        }
                    }
            }.flatMapObservable { reservationCache.observeReservations(ownerId) }
        if (offline) return serverCall

        // The snapshot is taken when loadReservations is called, not on subscribe. If it is
        // non-empty, the cache stream is returned with no server call; if it is empty, the server
        // is asked.
        return Observable.just(reservationCache.getReservationsByOwner(ownerId))
            .flatMap { reservations ->
                if (reservations.isNotEmpty()) {
                    reservationCache.observeReservations(ownerId)
                } else {
                    serverCall
                }
            }
    }

    fun updateReservation(
        ownerName: String,
        reservationId: String,
        requestBody: Map<String, String>,
        email: String,
        token: String,
        offline: Boolean
    ): Single<ReservationResponse> {
        // Looked up at call time, so a reservation saved after this call is not found by the
        // returned Single.
        val cacheCall = reservationCache.findReservation(ownerName, reservationId)
        val serverCall = zonizService.getReservation(token, email, requestBody)
            .doOnSuccess(reservationCache::saveReservation)
            .retryWhen { errors ->
                val counter = AtomicInteger()
                errors
                    .flatMap { error: Throwable ->
                        if (counter.getAndIncrement() < 3 && error is RetrofitException && error.kind == RetrofitException.Kind.NETWORK) {
                            Flowable.timer(
                                (counter.get() * 500).toLong(),
                                TimeUnit.MILLISECONDS
                            )
                        } else {
                            Flowable.error<Long>(error)
                        }
                    }
            }
        return if (offline) {
            serverCall
        } else {
            // A cache hit returns the cached reservation without a server call; otherwise the
            // server result is fetched and saved.
            cacheCall.switchIfEmpty(serverCall)
        }
    }

    fun cancelReservation(
        requestBody: Map<String, String>,
        email: String,
        token: String
    ): Single<CancelReservationResponse> {
        // Once the cancel succeeds, the same request body refetches the reservation so its new
        // state is saved to the cache, and the cancel response is then passed on.
        val response = zonizService.cancelReservation(token, email, requestBody)
            .flatMap { cancelReservationResponse ->
                zonizService.getReservation(token, email, requestBody)
                    .doOnSuccess(reservationCache::saveReservation)
                    .map { cancelReservationResponse }
            }
            .retryWhen { errors ->
                val counter = AtomicInteger()
                errors
                    .flatMap { error: Throwable ->
                        if (counter.getAndIncrement() < 3 && error is RetrofitException && error.kind == RetrofitException.Kind.NETWORK) {
                            Flowable.timer(
                                (counter.get() * 500).toLong(),
                                TimeUnit.MILLISECONDS
                            )
                        } else {
                            Flowable.error<Long>(error)
                        }
                    }
            }
        return response
    }
}
