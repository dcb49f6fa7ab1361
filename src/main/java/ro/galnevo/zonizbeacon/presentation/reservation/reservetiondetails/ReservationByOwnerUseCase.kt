/*
 * Loads one reservation for a shop owner and turns it into an ordered list of detail-screen
 * states. observeReservations follows the logged-in user stream. For each value,
 * loadOwnerReservations either emits a not-logged-in Error or loads the owner and switches to
 * requestReservations. requestReservations calls the repository's updateReservation and hands the
 * response to buildUiItems. buildUiItems assembles the header, restaurant, schedule, contact and
 * cancel entries, using formatReservationDate and the two formatters for the date and time text.
 */
package ro.galnevo.zonizbeacon.presentation.reservation.reservetiondetails

import io.reactivex.rxjava3.core.Flowable
import com.galnevo.zoniz.core.error.CoreException
import com.galnevo.zoniz.data.Owner
import com.galnevo.zoniz.data.ZonizUser
import com.galnevo.zoniz.repository.AuthManager
import com.galnevo.zoniz.repository.OwnerRepository
import com.galnevo.zoniz.reservation.data.ReservationResponse
import app.rx.Optional as OptionalValue
import app.rx.AppRxSchedulers as SchedulerProvider
import app.util.DateUtils
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import app.reservation.ReservationRepository
import ro.galnevo.discover.albaiulia.R
import usecase.UseCaseResult
import java.util.Locale

class ReservationByOwnerUseCase(
        private val reservationRepository: ReservationRepository,
        private val authManager: AuthManager,
        private val ownerRepository: OwnerRepository,
        private val schedulers: SchedulerProvider
)
{
    /**
     * Both formatters fix the device locale and time zone when the use case is created, so this
     * instance does not pick up later changes to either.
     */
    private val dateFormatter = DateTimeFormat.forPattern("EEEE dd MMM").
        withLocale(Locale.getDefault()).withZone(DateTimeZone.getDefault())
    private  val  timeFormatter = DateTimeFormat.forPattern("HH:mm").
        withLocale(Locale.getDefault()).withZone(DateTimeZone.getDefault())


    /**
     * Compares against the current clock at call time. A time on today's calendar day gives
     * "Today", one on the next day gives "Tomorrow", and anything else, past or future, prints as
     * the full weekday name, two-digit day and short month. A null time gives an empty string.
     */
    private fun formatReservationDate(time: DateTime?) : String
    {
        if (time == null)
            return ""

        val today = DateTime.now()
        val isToday = DateUtils.isSameDay(time, today)
        if (isToday)
        {
            return "Today"
        }
        else {
            val tomorowDate = DateTime.now().plusDays(1)
            val isTomorrow = DateUtils.isSameDay(time, tomorowDate)
            if(isTomorrow)
                return "Tomorrow"
        }

        return dateFormatter.print(time)
    }

    sealed class ReservationByOwnerErrors : CoreException() {
        object UserNotLoggedIn : ReservationByOwnerErrors()
    }

    sealed class ReservationResult : UseCaseResult {
        data class ReservationUiItems(val items: List<ReservationDetailsState>) :
            ReservationResult()

        data class Error(
            val exception: CoreException) : ReservationResult()
    }


    fun buildUiItems(
        reservationsResponse: ReservationResponse,
        owner: Owner
    ): List<ReservationDetailsState> {

        val reservationItems = mutableListOf<ReservationDetailsState>()


        // Only these four status strings produce a header: green for NEW and CONFIRMED, red for
        // CANCELED and DECLINED. Any other status, including null, leaves the list without a
        // header entry.
        when (reservationsResponse.status) {
            "NEW" -> {
                reservationItems.add(
                    ReservationDetailsState.HeaderStatus(
                        ReservationDetailsState.ReservationStatus.Sent,
                        reservationsResponse.waiterMessage ?: "",
                        R.color.shop_text_green_color,
                        R.color.shop_background_green_color
                    )
                )
            }
            "CANCELED" -> {
                reservationItems.add(
                    ReservationDetailsState.HeaderStatus(
                        ReservationDetailsState.ReservationStatus.Canceled,
                        reservationsResponse.waiterMessage ?: "",
                        R.color.shop_text_red_color,
                        R.color.shop_background_red_color
                    )
                )
            }
            "DECLINED" -> {
                reservationItems.add(
                    ReservationDetailsState.HeaderStatus(
                        ReservationDetailsState.ReservationStatus.Declined,
                        reservationsResponse.waiterMessage ?: "",
                        R.color.shop_text_red_color,
                        R.color.shop_background_red_color
                    )
                )
            }
            "CONFIRMED" -> {
                reservationItems.add(
                    ReservationDetailsState.HeaderStatus(
                        ReservationDetailsState.ReservationStatus.Confirmed,
                        reservationsResponse.waiterMessage ?: "",
                        R.color.shop_text_green_color,
                        R.color.shop_background_green_color
                    )
                )
            }
        }

        // Falls back to name only when title is null; an empty title is kept as is.
        val restaurantName = owner.title?: owner.name

        reservationItems.add(
            ReservationDetailsState.RestaurantName(
                restaurantName
            )
        )
        val restaurantAddress = owner.address
        val restaurantPhone = owner.phone

        // Only the first coordinate of the owner location is passed on; a missing location or an
        // empty coordinate list gives null.
        reservationItems.add(
            ReservationDetailsState.RestaurantDetails(
                restaurantAddress,
                restaurantPhone,
                owner
                    .ownerLocation
                    ?.coordinates
                    ?.firstOrNull()
            )
        )

        // The date label works on the reservation time converted to the device zone, while the
        // time text relies on the formatter's own zone, so both describe the same local moment.
        val date = formatReservationDate(reservationsResponse.reservationDate?.withZone(DateTimeZone.getDefault()))
        val dateTimeFormatted = timeFormatter.print(reservationsResponse.reservationDate)

        val guestsNumber = reservationsResponse.guestsNumber ?: 0
        val specialRequest = reservationsResponse.specialRequest ?: ""
        reservationItems.add(
            ReservationDetailsState.ReservationDetails(
                date,
                dateTimeFormatted,
                guestsNumber,
                specialRequest
            )
        )

        val contactName = reservationsResponse.reservationClientName ?: ""
        val contactInfo = reservationsResponse.contactInfo ?: ""
        reservationItems.add(
            ReservationDetailsState.ReservationContact(
                contactName,
                contactInfo
            )
        )

        // The cancel entry is offered only while a reservation is NEW or CONFIRMED, so canceled or
        // declined reservations show no cancel action.
        if (reservationsResponse.status == "NEW" ||  reservationsResponse.status == "CONFIRMED") {
            reservationItems.add(
                ReservationDetailsState.CancelReservation(
                    R.string.cancel_reservation
                )
            )
        }

        return reservationItems
    }

    fun observeReservations(
        ownerId: String,
        rid: String,
        isConfirmed: Boolean
    ): Flowable<UseCaseResult> {

        // There is no takeUntil here, so every new user value restarts the load through switchMap,
        // dropping any request still in flight for the previous value.
        val authUser = authManager
            .loggedUserFlowable
            .subscribeOn(schedulers.network)

        val rbouc = this
        return authUser
            .switchMap { e ->

                rbouc.loadOwnerReservations(ownerId,rid,isConfirmed,e)
            }
    }

    /**
     * A missing user ends in a single Error emission followed by completion, not an error signal.
     * Failures from loading the owner are not caught here and reach the subscriber as stream
     * errors.
     */
    private fun loadOwnerReservations (ownerId: String, rid: String, isConfirmed: Boolean, e : OptionalValue<ZonizUser>) : Flowable<UseCaseResult>
    {
        // 1) Check user
        val user = e.orNull
            ?: return Flowable.just(
                ReservationResult.Error(ReservationByOwnerErrors.UserNotLoggedIn)
            )

        // 2) Get Owner
        return ownerRepository.loadOwner(ownerId)
            .toFlowable()
            .switchMap { owner ->
                requestReservations(user, rid, ownerId, isConfirmed, owner)
            }

    }


    private fun requestReservations(
        user: ZonizUser,
        rid: String,
        ownerId: String,
        isConfirmed: Boolean,
        owner: Owner
    ): Flowable<UseCaseResult> {

        // 3) Call the reservation repository
        val options = mapOf(
            "shop" to owner.name,
            "user" to user.email,
            "rid" to rid
        )

        // The shop is identified by owner.name rather than the ownerId used to load the owner.
        // isConfirmed is forwarded unchanged, and the single response becomes one
        // ReservationUiItems emission.
        return reservationRepository.updateReservation(
            owner.name,
            rid,
            options,
            user.email,
            user.zonizToken!!,
            isConfirmed
        )
            .map<UseCaseResult> { reservations -> ReservationResult.ReservationUiItems(buildUiItems(reservations, owner)) }
            .toFlowable()
    }



}
