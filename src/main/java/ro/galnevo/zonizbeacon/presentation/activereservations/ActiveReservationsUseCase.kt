/*
 * Turns the logged-in user's reservations into display models, emitted as a stream of
 * UseCaseResult values. observeReservations listens to user emissions and switches to
 * fetchReservations for each one. fetchReservations checks login, token and email before asking
 * the reservation repository. Each loaded list is filtered by time and sorted newest-created
 * first, then each remaining reservation's owner is loaded in order and merged into a
 * ReservationsModel. Any failure in that chain becomes an ErrorResult through toErrorResult, which
 * also reports it to Crashlytics.
 */
package ro.galnevo.zonizbeacon.presentation.activereservations

import com.galnevo.zoniz.core.error.CoreException
import com.galnevo.zoniz.data.ZonizUser
import com.galnevo.zoniz.network.RetrofitException
import com.galnevo.zoniz.repository.AuthManager
import com.galnevo.zoniz.repository.OwnerRepository
import com.galnevo.zoniz.reservation.data.AllReservationsRequest
import com.galnevo.zoniz.reservation.data.ReservationResponse
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import org.reactivestreams.Publisher
import app.rx.AppRxSchedulers
import app.rx.Optional
import app.reservation.ReservationRepository
import ro.galnevo.zonizbeacon.base.GenericNetworkError
import ro.galnevo.zonizbeacon.base.UnknownError
import ro.galnevo.zonizbeacon.util.recordExceptionWithDetails
import usecase.UseCaseResult

class ActiveReservationsUseCase(
    private val authManager: AuthManager,
    private val appRxSchedulers: AppRxSchedulers,
    private val ownerRepository: OwnerRepository,
    private val reservationRepository: ReservationRepository
) {

    /**
     * Locale and zone are read once, when the use case is built, so later changes to the device
     * defaults do not reach these formatters. The date pattern gives weekday, day and month, for
     * example "Wed 12 Jun" in an English locale.
     */
    private val dateFormatter =
        DateTimeFormat.forPattern("EEE dd MMM").withLocale(Locale.getDefault()).withZone(DateTimeZone.getDefault())
    private val timeFormatter = DateTimeFormat.forPattern("HH:mm").withLocale(Locale.getDefault()).withZone(DateTimeZone.getDefault())


    /**
     * Every error is reported to Crashlytics, network ones included, but only HTTP errors add the
     * response code, message and server text to the details. For example, HTTP 409 becomes
     * OrderIsClosed and HTTP 404 becomes UnknownError. Any exception that is not a
     * RetrofitException also becomes UnknownError.
     */
    private fun Throwable.toErrorResult(): ActiveReservationsResult.ErrorResult {
        val details = mutableMapOf<String, String>()
        details["use-case"] = "ActiveReservationsUseCase"
        val e: CoreException = when (this) {
            is RetrofitException -> {
                when (kind) {
                    RetrofitException.Kind.NETWORK -> GenericNetworkError

                    RetrofitException.Kind.HTTP -> {
                        details["response-code"] = statusCode.toString()
                        details["message"] = toString()
                        details["server-error"] = serverMessage?.toString() ?: ""
                        when (statusCode) {
                            400 -> GetAllReservationError.NoOrdersFound
                            409 -> GetAllReservationError.OrderIsClosed
                            403 -> GetAllReservationError.UserTokenError
                            500 -> GetAllReservationError.ReservationIsConfirmed
                            else -> UnknownError
                        }
                    }

                    else -> UnknownError
                }
            }
            else -> UnknownError
        }
        recordExceptionWithDetails(FirebaseCrashlytics.getInstance(), this, details)
        return ActiveReservationsResult.ErrorResult(e)
    }

    /**
     * These results stop the stream when singleReservation is set: a loaded list, or the
     * empty-list ShowCreateReservation error. Any other error lets it keep emitting.
     */
    private fun isFinalResult(result: UseCaseResult): Boolean {
        return result is ActiveReservationsResult.ReservationsUiResult || result is ActiveReservationsResult.ErrorResult && result.error is GetAllReservationError.ShowCreateReservation
    }



    /**
     * switchMap drops the owner lookups still running for an older list when the repository emits
     * a newer one. An empty filtered list becomes ShowCreateReservation only when
     * isPastReservation is not blank; otherwise it is a ReservationsUiResult with no orders.
     * onErrorReturn emits one ErrorResult and then completes, so no later list is seen.
     */
    private fun Flowable<List<ReservationResponse>>.toModelWithOwner(isPastReservation: String?): Flowable<UseCaseResult> {
        return this.switchMap { reservationsOwner ->
            filterUpcomingReservations(reservationsOwner)
        }.map<UseCaseResult> { models ->
            if (models.isEmpty() && !isPastReservation.isNullOrBlank()) {
                ActiveReservationsResult.ErrorResult(GetAllReservationError.ShowCreateReservation)
            } else {
                ActiveReservationsResult.ReservationsUiResult(models)
            }
        }.onErrorReturn { throwable ->
            throwable.toErrorResult()
        }
    }

    /**
     * The checks run in order: a null or anonymous user gives UserNotLogIn, a missing token gives
     * UserTokenError, and a blank email gives UserEmailError, each as a single emission. Only a
     * user passing all three reaches the repository, whose stream keeps the latest list under
     * backpressure.
     */
    private fun fetchReservations(
        isPastReservation: String?,
        timestamp: Boolean,
        userOptional: Optional<ZonizUser>,
    ): Flowable<UseCaseResult> {
        val user = userOptional.orNull()
        if (user != null && !user.isAnonymousUser) {
            val token = user.zonizToken
                ?: return Flowable.just<UseCaseResult>(ActiveReservationsResult.ErrorResult(GetAllReservationError.UserTokenError))
            if (user.email.isBlank()) {
                return Flowable.just<UseCaseResult>(ActiveReservationsResult.ErrorResult(GetAllReservationError.UserEmailError))
            }

            // The request carries only isPastReservation and the email; its other five fields are
            // null.
            val requestCloud = AllReservationsRequest(isPastReservation, user.email, null, null, null, null, null)
            return reservationRepository
                .loadReservations(isPastReservation, token, user.email, requestCloud, timestamp)
                .toFlowable(BackpressureStrategy.LATEST)
                .toModelWithOwner(isPastReservation)
        }
        return Flowable.just<UseCaseResult>(ActiveReservationsResult.ErrorResult(GetAllReservationError.UserNotLogIn))
    }

    /**
     * Keeps reservations dated no earlier than one hour ago: at 14:00 one at 13:30 stays, while
     * one at 12:59 or with a null date is dropped. Swapping the arguments to compareValues sorts
     * by creation date descending, with null creation dates last.
     */
    private fun filterUpcomingReservations(reservations: List<ReservationResponse>): Flowable<List<ReservationsModel>> {
        val earliestValidDate = DateTime.now().minusHours(1)

        val filteredReservations = reservations
            .filter { reservation ->
                reservation.reservationDate?.let { reservationDate ->
                    reservationDate >= earliestValidDate
                } ?: false
            }
            // newest first
            .sortedWith { r1, r2 -> compareValues(r2.createdDate, r1.createdDate) }

        return filteredReservations.toReservationModels()
    }

    /**
     * concatMap loads owners one at a time, so the models keep the sorted order. toList emits one
     * list once all are loaded, or an empty list when none passed the ownerName check. A single
     * failed owner load fails the whole list.
     */
    private fun List<ReservationResponse>.toReservationModels(): Flowable<List<ReservationsModel>> {
        val validReservations = this.filter { !it.ownerName.isNullOrEmpty() }
        return Flowable.fromIterable(validReservations)
            .concatMap { it.loadOwner() }
            .toList()
            .toFlowable()
    }

    /**
     * The owner is loaded on the network scheduler, and its title is preferred over its name for
     * display. The day label compares local dates in the default zone: today's date shows Today,
     * the next date shows Tomorrow, and any other date is formatted.
     */
    private fun ReservationResponse.loadOwner(): Publisher<ReservationsModel> {
        return ownerRepository.loadOwner(ownerName ?: "")
            .subscribeOn(appRxSchedulers.network)
            .toFlowable()
            .map { owner ->
                val displayNameOwner = owner.title ?: owner.name
                val reservationDay = reservationDate?.withZone(DateTimeZone.getDefault())?.toLocalDate()
                val todayDate = DateTime.now().toLocalDate()
                val tomorrow = DateTime.now().plusDays(1).toLocalDate()

                val daysFormat = when (reservationDay) {
                    todayDate -> "Today"
                    tomorrow -> "Tomorrow"
                    else -> dateFormatter.print(reservationDate)
                }
                ReservationsModel(
                    reservationId,
                    ownerName,
                    ReservationsModel.fromDate(daysFormat),
                    guestsNumber,
                    timeFormatter.print(reservationDate),
                    ReservationsModel.parseStatus(status),
                    waiterMessage,
                    displayNameOwner,
                    owner.companyLogo
                )
            }
    }

    /**
     * A non-null rsId returns ShowReservationDetails without reading the user or calling the
     * network. Otherwise every user emission starts a new fetch. With singleReservation,
     * takeUntil emits the first final result and then completes.
     */
    fun observeReservations(ownerName: String?, rsId: String?, updateDb: Boolean, singleReservation: Boolean): Flowable<UseCaseResult> {
        return if (rsId != null) {
            Flowable.just<UseCaseResult>(ActiveReservationsResult.ShowReservationDetails)
        } else {
            authManager.loggedUserFlowable.subscribeOn(appRxSchedulers.computation)
                .switchMap { userOptional -> fetchReservations(ownerName, updateDb, userOptional) }
                .let { if (singleReservation) it.takeUntil { result -> isFinalResult(result) } else it }
        }
    }

    sealed class ActiveReservationsResult : UseCaseResult {
        data class ErrorResult(val error: CoreException) : ActiveReservationsResult()
        object ShowReservationDetails : ActiveReservationsResult()
        data class ReservationsUiResult(
            val orders: List<ReservationsModel>
        ) : ActiveReservationsResult()
    }

    /**
     * The first three kinds come from the user checks in fetchReservations, and UserTokenError
     * also comes from HTTP 403. The next three come from HTTP status codes, and
     * ShowCreateReservation comes from an empty filtered list.
     */
    sealed class GetAllReservationError : CoreException() {
        object UserNotLogIn : GetAllReservationError()
        object UserTokenError : GetAllReservationError()
        object UserEmailError : GetAllReservationError()
        object NoOrdersFound : GetAllReservationError()
        object OrderIsClosed : GetAllReservationError()
        object ReservationIsConfirmed : GetAllReservationError()
        object ShowCreateReservation : GetAllReservationError()
    }
}
