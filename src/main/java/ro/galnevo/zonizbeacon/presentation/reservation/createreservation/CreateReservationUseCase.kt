/*
 * Validates a reservation form, checks that the chosen time falls inside the owner's opening
 * window, and sends a create or update request, emitting a success or typed error result.
 * createReservation drives the flow: it waits for a logged-in user, runs local checks in a fixed
 * order, loads the owner, derives the opening range and the final date through
 * resolveReservationDate and isWithinReservableWindow, then calls the repository. Any error thrown
 * along the chain is mapped by toErrorResult, which also reports it to Crashlytics. The single
 * clientOrderId is shared by every request this instance sends.
 */
package ro.galnevo.zonizbeacon.presentation.reservation.createreservation

import app.prefs.UserPreferences
import app.reservation.ReservationRepository
import app.rx.AppRxSchedulers
import app.stats.events.RetryInput
import app.util.DateUtils
import com.galnevo.zoniz.core.error.CoreException
import com.galnevo.zoniz.network.RetrofitException
import com.galnevo.zoniz.repository.AuthManager
import com.galnevo.zoniz.repository.OwnerRepository
import com.galnevo.zoniz.reservation.data.ReservationRequest
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.rxjava3.core.Flowable
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Days
import ro.galnevo.zonizbeacon.base.GenericNetworkError
import ro.galnevo.zonizbeacon.base.UnknownError
import ro.galnevo.zonizbeacon.base.UserNotLoggedIn
import ro.galnevo.zonizbeacon.util.recordExceptionWithDetails
import java.util.UUID
import java.util.concurrent.TimeUnit

class CreateReservationUseCase(
    private val authManager: AuthManager,
    private val appRxSchedulers: AppRxSchedulers,
    private val ownerRepository: OwnerRepository,
    private val preferenceManager: UserPreferences,
    private val reservationRepository: ReservationRepository
) {

    /**
     * Generated on first use and then reused for every request from this instance, so repeated or
     * retried submissions carry the same client id.
     */
    private val clientOrderId by lazy { UUID.randomUUID().toString() }

    /**
     * Results emitted by createReservation; ErrorResult carries a retryInput only for network
     * failures.
     */
    sealed class UseCaseResult : usecase.UseCaseResult {
        data class SuccessResult(val reservationId: String, val ownerName: String) : UseCaseResult()
        data class ErrorResult(val error: CoreException, val retryInput: RetryInput? = null) : UseCaseResult()
    }

    /**
     * Error kinds raised by the local form checks and by HTTP status mapping in toErrorResult.
     */
    sealed class ReservationError: CoreException() {
        object GuestNumberInvalid : ReservationError()
        object InvalidReservationDate : ReservationError()
        object InvalidPhoneNumber : ReservationError()
        object InvalidUserName : ReservationError()
        object InvalidToken : ReservationError()
        object InvalidCredentials : ReservationError()
        object InvalidReservationHour : ReservationError()
        object RestaurantIsClosed : ReservationError()
    }

    /**
     * Returns true when createDateTime lies between an opening and a closing time that may wrap
     * past midnight. Example: open 18:00, close 02:00, request 01:00 on day Y gives a window start
     * of 18:00 on Y-1 and a close of 02:00 on Y, so the request is accepted.
     */
    private fun isWithinReservableWindow(
        createDateTime: DateTime,
        openTime: DateTime,
        closeTime: DateTime
    ): Boolean {
        val now = DateTime.now()
        // Whole calendar days between the opening date and the requested date.
        val daysDiff = Days.daysBetween(openTime.toLocalDate(), createDateTime.toLocalDate()).days
        // The opening time is shifted by those days, and back one day when the requested time is
        // earlier, to get the start of the window that holds the requested time.
        val currentDayTime = openTime.plusDays(daysDiff)
            .let { if (createDateTime < it) it.minusDays(1) else it } ?: DateTime.now()

        // The close time is placed on the window start's date in the default zone; only its hour
        // and minute are used.
        val closeDate = DateTime(
            currentDayTime.year,
            currentDayTime.monthOfYear,
            currentDayTime.dayOfMonth,
            closeTime.hourOfDay,
            closeTime.minuteOfHour,
            DateTimeZone.getDefault()
        )
        // A close hour at or before the start hour means the window ends on the following day.
        val fixedCloseDate =
            if (closeDate.hourOfDay <= currentDayTime.hourOfDay)
                closeDate.plusDays(1)
            else closeDate

        return createDateTime >= currentDayTime && createDateTime <= fixedCloseDate
    }

    /**
     * Maps a failure to an ErrorResult and records it with custom keys. HTTP 400 becomes
     * InvalidCredentials, 403 InvalidToken, other statuses and non-Retrofit errors UnknownError;
     * only NETWORK failures get GenericNetworkError plus NetworkRetry.
     */
    private fun toErrorResult(e: Throwable): UseCaseResult.ErrorResult {
        var errorResult: CoreException = UnknownError
        var retryInput: RetryInput? = null
        val customKeys = mutableMapOf<String, String>()
        customKeys["use-case"] = "CreateReservationUseCase"
        when (e) {
            is RetrofitException -> {
                when (e.kind) {
                    RetrofitException.Kind.HTTP -> {
                        // These keys are filled only for HTTP errors; other failures are recorded
                        // with just the use-case key.
                        customKeys["response-code"] = e.statusCode.toString()
                        customKeys["message"] = e.toString()
                        customKeys["server-error"] = e.serverMessage?.toString().orEmpty()

                        errorResult =
                            when (e.statusCode) {
                                400 -> ReservationError.InvalidCredentials
                                403 -> ReservationError.InvalidToken
                                500 -> UnknownError
                                else -> UnknownError
                            }
                    }
                    RetrofitException.Kind.NETWORK -> {
                        retryInput = NetworkRetry
                        errorResult = GenericNetworkError
                    }
                    else -> errorResult = UnknownError
                }
            }
            else -> {
                errorResult = UnknownError
            }
        }

        // Reporting happens for every mapped error, including those that still resolve to
        // UnknownError.
        recordExceptionWithDetails(
            FirebaseCrashlytics.getInstance(),
            e,
            customKeys
        )
        return UseCaseResult.ErrorResult(errorResult, retryInput)
    }

    /**
     * Moves the selected time to the next day when the range end is earlier than its start and the
     * selected hour is before the opening hour. Example: from 18:00 and to 02:00 on the same date,
     * a selected 01:00 shifts one day forward while 20:00 stays. A null bound becomes the current
     * time.
     */
    fun resolveReservationDate(
        dateTimeSelected: DateTime,
        rangeHourFrom: DateTime?,
        rangeHourTo: DateTime?
    ): DateTime {
        val reservationFromHour = rangeHourFrom ?: DateTime.now()
        val reservationToHour = rangeHourTo ?: DateTime.now()
        return if (reservationToHour < reservationFromHour && dateTimeSelected.hourOfDay < reservationFromHour.hourOfDay) {
            dateTimeSelected.plusDays(1)
        } else {
            dateTimeSelected
        }
    }

    /**
     * Retry marker attached to network failures so callers can offer a retry.
     */
    object NetworkRetry : RetryInput()

    /**
     * Emits one result per logged-user emission. Checks run in order: closed restaurant, guest
     * count, hour index, name, phone; the first failing one is emitted and the rest are skipped.
     */
    fun createReservation(
        ownerId: String,
        reservationParams: CreateReservationState.ReservationParams,
        isUpdate: Boolean
    ): Flowable<usecase.UseCaseResult> =
        authManager.loggedUserFlowable
            .subscribeOn(appRxSchedulers.computation)
            .flatMap<usecase.UseCaseResult> { loggedUser ->
                loggedUser.orNull()?.let { user ->
                    if (reservationParams.restaurantIsClosed) {
                        // These early results are emitted as values, not errors, so the stream
                        // does not reach onErrorReturn for them.
                        return@flatMap Flowable.just(
                            UseCaseResult.ErrorResult(
                                ReservationError.RestaurantIsClosed
                            )
                        )
                    }

                    if (reservationParams.guestNumber < 1) {
                        return@flatMap Flowable.just(
                            UseCaseResult.ErrorResult(ReservationError.GuestNumberInvalid)
                        )
                    }

                    if (reservationParams.hourSelectedIndex < 0) {
                        return@flatMap Flowable.just(
                            UseCaseResult.ErrorResult(ReservationError.InvalidReservationHour)
                        )
                    }

                    if (reservationParams.userName.isNullOrBlank()) {
                        return@flatMap Flowable.just(
                            UseCaseResult.ErrorResult(ReservationError.InvalidUserName)
                        )
                    }

                    if (reservationParams.userPhone.isNullOrBlank()) {
                        return@flatMap Flowable.just(
                            UseCaseResult.ErrorResult(ReservationError.InvalidPhoneNumber)
                        )
                    } else {
                        // The phone is saved only after every earlier check has passed, before the
                        // owner is even loaded.
                        preferenceManager.saveUserPhone(reservationParams.userPhone)
                    }

                    // Owner loading and the reservation call are chained so date checks use that
                    // owner's schedule.
                    ownerRepository.loadOwner(ownerId).toFlowable().flatMap { owner ->

                        val merchantConfig = owner.merchantConfig

                        val currentDayTimeSchedule =
                            merchantConfig?.weekOpenSchedule?.let {
                                // Joda dayOfWeek runs 1 for Monday to 7 for Sunday, so subtracting
                                // one gives a 0-based schedule index. With nextDay set, the
                                // previous day's schedule applies: a Tuesday date then reads index
                                // 0, Monday. An index outside the list gives null.
                                it.schedule?.getOrNull(reservationParams.reservationDateTime
                                    .minusDays(
                                        if (reservationParams.nextDay) 1 else 0
                                    ).dayOfWeek.toInt() - 1)
                            }

                        // Uses the day's schedule when weekOpenSchedule exists; when it is null or
                        // that call yields null, the merchant's general reservationFrom and
                        // reservationTo are used instead.
                        val (rangeHourFrom, rangeHourTo) =
                             merchantConfig?.weekOpenSchedule?.run {
                                DateUtils.getDateRange(
                                    currentDayTimeSchedule?.openFrom,
                                    currentDayTimeSchedule?.openUntil
                                )
                            } ?: DateUtils.getDateRange(
                                merchantConfig?.reservationFrom,
                                merchantConfig?.reservationTo
                            )

                        val reservationDateTime =
                            resolveReservationDate(reservationParams.reservationDateTime, rangeHourFrom, rangeHourTo)

                        // A resolved time in the past, or outside the opening window, is rejected
                        // before any network call.
                        if (reservationDateTime.isBeforeNow ||
                            !isWithinReservableWindow(reservationDateTime, rangeHourFrom, rangeHourTo)) {
                            return@flatMap Flowable.just(
                                UseCaseResult.ErrorResult(ReservationError.InvalidReservationDate)
                            )
                        }

                        // The resolved date is converted to UTC for the request, and a null user
                        // name is sent as an empty string.
                        val reservationRequest = ReservationRequest(
                            clientId = clientOrderId,
                            ownerName = ownerId,
                            userEmail = user.email,
                            reservationDate = reservationDateTime.toDateTime(DateTimeZone.UTC),
                            reservationClientName = reservationParams.userName.orEmpty(),
                            specialRequest = reservationParams.specialRequest,
                            guestsNumber = reservationParams.guestNumber,
                            contactInfo = reservationParams.userPhone
                        )

                        // isUpdate selects create or edit in the repository; a missing token is
                        // passed as an empty string.
                        reservationRepository.createOrUpdateReservation(
                            user.zonizToken.orEmpty(),
                            user.email,
                            reservationRequest,
                            isEdit = isUpdate,
                            isScanning = false
                        ).toFlowable().map { reservation ->
                            UseCaseResult.SuccessResult(reservation.reservationId, reservation.ownerName)
                        }
                    }
                } ?: Flowable.just(
                    UseCaseResult.ErrorResult(UserNotLoggedIn)
                )
            }
            .onErrorReturn { e ->  toErrorResult(e) }
}
