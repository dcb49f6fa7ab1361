/*
 * Publishes the logged-in user's reservations as a list of display models, reloaded whenever the
 * user changes or refresh() is called. A combined refresh/user stream is switch-mapped into a
 * repository load, which is filtered, sorted and enriched with owner details one reservation at a
 * time before being wrapped in a ReservationResult. The result stream is shared and replays its
 * latest value, so every subscriber to reservations sees the same load. A missing user or token
 * becomes an ErrorResult, while a failed load becomes an empty success list.
 */
package ro.galnevo.zonizbeacon.presentation.main

import com.galnevo.zoniz.core.error.CoreException
import com.galnevo.zoniz.repository.AuthManager
import com.galnevo.zoniz.repository.OwnerRepository
import com.galnevo.zoniz.reservation.data.AllReservationsRequest
import com.galnevo.zoniz.reservation.data.ReservationResponse
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import app.rx.AppRxSchedulers
import logging.Logger
import app.reservation.ReservationRepository
import ro.galnevo.zonizbeacon.presentation.activereservations.ReservationsModel
import usecase.UseCaseResult

class ReservationProvider(
    private val appRxSchedulers: AppRxSchedulers,
    private val ownerRepository: OwnerRepository,
    authManager: AuthManager,
    private val reservationRepository: ReservationRepository
) {
    /**
     * Each emission re-runs the load with the latest user; the emitted value itself is ignored.
     */
    private val refreshSubject = PublishSubject.create<Int>()

    /**
     * Formats days other than today and tomorrow as abbreviated weekday, day and month, in the
     * device locale and time zone.
     */
    private val dayFormatter = DateTimeFormat.forPattern("EEE dd MMM")
        .withLocale(Locale.getDefault())
        .withZone(DateTimeZone.getDefault())

    /**
     * Formats the full date and time stored in each model's time field.
     */
    private val dateTimeFormatter = DateTimeFormat.forPattern("dd-MM-yyyy HH:mm")
        .withLocale(Locale.getDefault())
        .withZone(DateTimeZone.getDefault())

    sealed class ReservationResult : UseCaseResult {
        data class SuccessActiveReservation(val listReservations: List<ReservationsModel> = emptyList()) :
            ReservationResult()

        data class ErrorResult(val error: CoreException) : ReservationResult()
    }

    /**
     * Emitted when there is no logged-in user or the user has no token.
     */
    object UserNotLogin : CoreException()
    object NoReservationFound : CoreException()

    /**
     * startWith makes the first user emission load at once without a refresh call, and switchMap
     * drops a load still in flight when a new refresh or user arrives.
     */
    private val reservation: Flowable<ReservationResult> = Flowable.combineLatest(
        refreshSubject.toFlowable(BackpressureStrategy.LATEST).startWith(Flowable.just(1)),
        authManager.loggedUserFlowable
    ) { _, user ->
        user
    }.observeOn(appRxSchedulers.computation)
        .switchMap { optUserMaybe ->
            val zonizUser = optUserMaybe.orNull()
                ?: return@switchMap Flowable.just(ReservationResult.ErrorResult(UserNotLogin))

            val userToken = zonizUser.zonizToken
                ?: return@switchMap Flowable.just(ReservationResult.ErrorResult(UserNotLogin))

            return@switchMap reservationRepository.loadReservations(
                null,
                userToken,
                zonizUser.email,
                AllReservationsRequest(null, zonizUser.email, null, null, null, null, null),
                true
            ).toFlowable(BackpressureStrategy.LATEST).switchMap { reservations ->
                filterAndSort(reservations)
            }.map { list ->
                ReservationResult.SuccessActiveReservation(list)
            }.onErrorReturn {
                // Any failure in loading, filtering or owner lookup shows up as an empty list
                // rather than an error.
                ReservationResult.SuccessActiveReservation(emptyList())
            }
        }
        .replay(1)
        .refCount()
        .onErrorReturn {
            // Reached only if the shared stream itself fails; the subscriber then gets
            // NoReservationFound instead of the original error.
            Logger.log(" reservation error ${it.message} ")
            ReservationResult.ErrorResult(NoReservationFound)
        }

    /**
     * Logging is attached per subscription, outside the shared stream.
     */
    val reservations: Flowable<ReservationResult>
        get() = reservation
            .doOnSubscribe { Logger.log("reservation") }
            .doOnNext { Logger.log("on next $it") }

    fun refresh() {
        refreshSubject.onNext(1)
    }

    private fun filterAndSort(reservations: List<ReservationResponse>): Flowable<List<ReservationsModel>> {
        // Example: at 10:00 today the margin is 10:00 yesterday, so a CONFIRMED reservation dated
        // yesterday at 12:00 is still kept.
        val dateMargin = DateTime.now().minusDays(1)

        // Keeps upcoming confirmed/new reservations and cancelled/declined ones until 24 hours after their change
        val prefinal = reservations.filter {
            when {
                it.reservationDate == null -> false
                it.status == "CONFIRMED" || it.status == "NEW" -> it.reservationDate!! >= dateMargin
                it.status == "CANCELED" || it.status == "DECLINED" -> DateTime.now() <= it.modifiedDate?.plusHours(24)
                else -> false
            }
        }.sortedByDescending { it.createdDate }

        return toModels(prefinal)
    }

    /**
     * concatMap loads owners one at a time on the network scheduler in the sorted order, and
     * toList emits the whole list once, after every item is mapped; one failed owner lookup fails
     * the whole list.
     */
    private fun toModels(items: List<ReservationResponse>): Flowable<List<ReservationsModel>> {
        // Owners are looked up by the reservation's shop; entries without a user email are skipped.
        return Flowable.fromIterable(items.filter { !it.userEmail.isNullOrEmpty() })
            .concatMap { item ->
                ownerRepository.loadOwner(item.ownerName).subscribeOn(appRxSchedulers.network)
                    .toFlowable()
                    .map { owner ->
                        val displayName = owner.title ?: owner.name
                        // Reservation dates are non-null here because filterAndSort drops those
                        // without one; a date on today's or tomorrow's day of the year gets a word
                        // label, any other date the dayFormatter text.
                        val dayText = if (item.reservationDate?.dayOfYear == DateTime.now().dayOfYear) "Today"
                        else if (item.reservationDate?.dayOfYear == DateTime.now().plusDays(1).dayOfYear) "Tomorrow"
                        else dayFormatter.print(item.reservationDate)

                        ReservationsModel(
                            dateReservation = ReservationsModel.fromDate(dayText),
                            numberOfPeople = item.guestsNumber,
                            ownerTitle = displayName,
                            logo = owner.backgroundUrl,
                            rsId = item.reservationId,
                            time = dateTimeFormatter.print(item.reservationDate),
                            status = ReservationsModel.Companion.parseStatus(item.status),
                            waiterMessage = item.waiterMessage,
                            ownerName = item.ownerName
                        )
                    }
            }.toList().toFlowable()
    }
}
