/*
 * Turns reservation form parameters into the rows a reservation screen shows, and recomputes them
 * whenever the logged user, the stored phone or the loaded owner emits. On each emission it fills
 * in a missing name, phone and day. It then builds 15-minute hour slots from the owner's weekly
 * schedule or reservation hours, trims today's slots to those not yet past, and reconciles the
 * selected slot index. The last slot list and last day index live in mutable fields, so one
 * instance carries state between emissions and all its subscriptions share it. Results arrive as
 * Outcome values: either an error, or the item list with the updated params.
 */
package ro.galnevo.zonizbeacon.presentation.reservation.createreservation

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function3
import app.prefs.UserPreferences
import app.rx.AppRxSchedulers
import app.rx.Optional
import app.util.DateUtils
import com.galnevo.zoniz.core.error.CoreException
import com.galnevo.zoniz.data.MerchantConfig
import com.galnevo.zoniz.data.Owner
import com.galnevo.zoniz.data.ZonizUser
import com.galnevo.zoniz.repository.AuthManager
import com.galnevo.zoniz.repository.OwnerRepository
import usecase.UseCaseResult
import java.util.Locale
import kotlin.math.ceil
import logging.Logger
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Days
import org.joda.time.format.DateTimeFormat
import reservation.ReservationDetails
import ro.galnevo.zonizbeacon.base.UserNotLoggedIn
import ro.galnevo.zonizbeacon.presentation.reservation.TimeForReservation

class CreateReservationState(
    private val ownerRepository: OwnerRepository,
    private val appRxSchedulers: AppRxSchedulers,
    private val preferenceManager: UserPreferences,
    private val authManager: AuthManager
) {
    /**
     * Without a logged user, every emission becomes Outcome.Error(UserNotLoggedIn). A missing
     * stored phone is replaced by an empty string so that combineLatest, which needs a value from
     * each source, still fires. The combiner runs on the computation scheduler and writes
     * hoursCache and lastReservationDayIndex.
     */
    fun observeReservation(ownerId: String, params: ReservationParams): Flowable<UseCaseResult> =
        Flowable.combineLatest(
            authManager.loggedUserFlowable,
            preferenceManager.observeUserPhone().defaultIfEmpty("").toFlowable(),
            ownerRepository.loadOwner(ownerId).toFlowable(),
            Function3<Optional<ZonizUser>, String, Owner, UseCaseResult> { user: Optional<ZonizUser>, phone: String, owner: Owner ->
                val currentUser = user.orNull() ?: return@Function3 Outcome.Error(UserNotLoggedIn)

                // Values already in the params win; only a null name or phone is filled, the name
                // from the user's first name or else empty.
                val newParams = params.run {
                    copy(userName = userName ?: currentUser.firstName ?: "")
                }.run {
                    copy(userPhone = userPhone ?: phone)
                }.run {
                    // Days 0 and 1 are today and tomorrow and are stamped with the current time on
                    // every emission; any other index keeps the day the caller picked.
                    when (reservationDayIndex) {
                        0 -> copy(reservationDay = DateTime.now())
                        1 -> copy(reservationDay = DateTime.now().plusDays(1))
                        else -> this
                    }
                }

                // Day used for the hour slots; falls back to now without changing the params
                val date = when (params.reservationDayIndex) {
                    0 -> DateTime.now()
                    1 -> DateTime.now().plusDays(1)
                    else -> newParams.reservationDay
                } ?: DateTime.now()

                // The old slot list is kept before it is replaced, so that leaving today adds back
                // today's offset rather than the new day's.
                val previousHoursCache = hoursCache
                hoursCache = hoursFor(date, owner.merchantConfig)
                // hoursFor returns null only when the schedule marks the day closed; an empty slot
                // list does not count as closed.
                val newParams2 = newParams.copy(restaurantIsClosed = hoursCache == null)

                // For today the list starts at the offset of the first slot not yet past, so
                // offset 2 on a list 12:00..12:45 shows from 12:30. An offset of -1 comes only
                // with an empty list, which is kept as is.
                val newParams3 = newParams2.copy(hoursArray = hoursCache?.let {
                    if (params.reservationDayIndex != 0) it.first
                    else if (it.second >= 0) it.first.subList(it.second, it.first.size) else it.first
                })

                // Today's list is cut at hoursCache.second, while other days keep the full list.
                // The selected index is shifted only when moving into or out of today: minus the
                // offset into today, plus today's offset out. Moving between days 1 and 2, or out of
                // today with no slot selected, keeps the index.
                val index = if (lastReservationDayIndex != params.reservationDayIndex &&
                                (lastReservationDayIndex !in 1..2 || params.reservationDayIndex !in 1..2)
                ) {
                    // Example: today is cut at offset 5 with index 2 selected. Switching to day 1
                    // gives 2 + 5 = 7, the same slot in the full list, and switching back gives 7
                    // - 5 = 2.
                    lastReservationDayIndex = params.reservationDayIndex
                    if (params.reservationDayIndex == 0) {
                        params.hourSelectedIndex - (hoursCache?.second ?: 0)
                    } else if (params.hourSelectedIndex >= 0) {
                        params.hourSelectedIndex + (previousHoursCache?.second ?: 0)
                    } else {
                        params.hourSelectedIndex
                    }
                } else {
                    params.hourSelectedIndex
                }

                val newParams4 = newParams3.copy(hourSelectedIndex = index)

                // A slot after midnight carries isTheSameDay false, which sets the flag that makes
                // reservationDateTime add one day.
                val newParams5 = newParams4.copy(
                    reservationIsNextDay = !(newParams4.hoursArray
                        ?.getOrNull(index)
                        ?.isTheSameDay ?: false)
                )

                // Index -1, or an index beyond the list, gives a null hour.
                val newParams6 = newParams5.copy(reservationHour =
                    newParams5.hoursArray
                        ?.getOrNull(index)
                        ?.let(::parseReservationHour))

                Outcome.ReservationItems(buildItems(owner, newParams6), newParams6)
            }
        )
            .subscribeOn(appRxSchedulers.computation)

    /**
     * Results emitted by observeReservation: Error holds the reason no items were built, and
     * ReservationItems pairs the rows with the params they were built from.
     */
    sealed class Outcome : UseCaseResult {
        data class Error(val coreException: CoreException) : Outcome()
        data class ReservationItems(val items: List<ReservationDetails>, val params: ReservationParams) : Outcome()
    }

    @Suppress("ArrayInDataClass")
    data class ReservationParams(
        val specialRequest: String = "",
        val userName: String? = null,
        val userPhone: String? = null,
        val guestNumber: Int = -1,
        val reservationDayIndex: Int = 0,
        val reservationDay: DateTime? = null,
        val reservationHour: Pair<Int, Int>? = null,
        val hourSelectedIndex: Int = -1,
        val hoursArray: List<TimeForReservation>? = null,
        val restaurantIsClosed: Boolean = false,
        private val reservationIsNextDay: Boolean = false,
    ) {
        val nextDay = reservationIsNextDay
        /**
         * Falls back to the current instant when either the day or the hour is missing. Otherwise
         * it takes the stored day, sets the hour and minute, zeroes seconds and millis, and adds a
         * day for a slot past midnight.
         */
        val reservationDateTime: DateTime
            get() {
                val date = DateTime.now()
                val reservationDay = reservationDay ?: return date
                val reservationHour = reservationHour ?: return date
                return reservationDay
                    .withHourOfDay(reservationHour.first)
                    .withMinuteOfHour(reservationHour.second)
                    .withSecondOfMinute(0).withMillisOfSecond(0)
                    .plusDays(if(reservationIsNextDay) 1 else 0)
            }
    }

    /**
     * -1 means no day index has been seen yet, so the first emission always takes the
     * index-shifting branch.
     */
    private var lastReservationDayIndex = -1

    /**
     * The label is used only for a picked day (index 2) and follows the device locale and time
     * zone.
     */
    private val dateFormatter = DateTimeFormat.forPattern("EEE MMM dd")
        .withLocale(Locale.getDefault())
        .withZone(DateTimeZone.getDefault())

    private fun buildItems(owner: Owner, params: ReservationParams): List<ReservationDetails> {
        val listItems = ArrayList<ReservationDetails>()
        val merchantConfig = owner.merchantConfig
        if (!merchantConfig?.reservationFrom.isNullOrBlank() && !merchantConfig?.reservationTo.isNullOrBlank()) {
            merchantConfig?.reservationFrom
            merchantConfig?.reservationTo
        }
        listItems.add(ReservationDetails.OwnerDetails(
            ownerTitle = owner.title ?: "",
            ownerAddress = owner.address,
            phoneNumber = owner.phone,
            reservationHoursStart =
                merchantConfig?.reservationFrom.takeUnless {
                    it.isNullOrBlank()
                } ?: "",
            reservationHoursEnd =
                merchantConfig?.reservationTo.takeUnless {
                    it.isNullOrBlank()
                } ?: "")
        )

        listItems.add(ReservationDetails.GuestNumber(owner.merchantConfig?.reservationGuestMax
                ?: 0, params.guestNumber))

        // Days 0 and 1 get no formatted date; only a picked day with a known date does.
        val formattedDate =
            if (params.reservationDayIndex == 2 && params.reservationDay != null)
                dateFormatter.print(params.reservationDay)
            else null
        listItems.add(ReservationDetails.ReservationDate(params.reservationDayIndex,
                formattedDate,
                params.hoursArray ?: emptyList(),
                params.hourSelectedIndex))

        // NoDetails appears only for a closed day, since hoursArray is null only then.
        if (params.hoursArray == null)
            listItems.add(ReservationDetails.NoDetails)
        listItems.add(ReservationDetails.SpecialRequest(params.specialRequest))
        listItems.add(ReservationDetails.UserContact(params.userName ?: "",
                params.userPhone ?: ""))

        return listItems
    }

    /**
     * Holds the slot list for the last computed day plus the index of the first slot not yet past,
     * or null for a closed day.
     */
    private var hoursCache: Pair<List<TimeForReservation>, Int>? = null

    // Splits a "HH:mm" slot into hour and minute
    private fun parseReservationHour(slot: TimeForReservation?): Pair<Int, Int>? {
        // "18:30" gives (18, 30). A time without a colon, or with non-numeric parts, gives null
        // because toIntOrNull fails on the fallback value.
        val hours = slot?.time?.substringBefore(":", "")?.toIntOrNull() ?: return null
        val minutes = slot?.time?.substringAfter(":", "")?.toIntOrNull() ?: return null
        return Pair(hours, minutes)
    }

    /**
     * Builds quarter-hour slots from opening to closing for the given day and returns them with
     * the index of the first slot at or after now. With no hours, or when the last slot is already
     * past, it returns an empty list and -1.
     */
    private fun buildHours(
        startHour: String?,
        endHour: String?,
        dateTime: DateTime
    ): Pair<List<TimeForReservation>, Int> {
        Logger.debug("hours array created")
        val defaultInitialResult = Pair(emptyList<TimeForReservation>(), -1)
        if (startHour == null || endHour == null) return defaultInitialResult

        val today = DateTime.now()
        val (firstSlotDateTime, lastSlotDateTime) = DateUtils.getDateRange(startHour,
                endHour,
                Days.daysBetween(DateTime.now().toLocalDate(), dateTime.toLocalDate()).days * 86_400_000L // Set the day diff
        )

        // Rounds the opening minute up to a quarter: minute 7 gives ceil(0.47) = 1, so the first
        // slot starts at minute 15.
        val calculateStart = ceil(firstSlotDateTime.minuteOfHour.toFloat() / 15.0).toInt()

        // Create the first item dateTime
        val start = DateTime(firstSlotDateTime.year,
                firstSlotDateTime.monthOfYear,
                firstSlotDateTime.dayOfMonth,
                firstSlotDateTime.hourOfDay,
                if (calculateStart == 4) 0 else 15 * calculateStart,
                firstSlotDateTime.secondOfMinute,
                firstSlotDateTime.millisOfSecond,
                firstSlotDateTime.zone
        )

        // Continue if it possible
        if (today > lastSlotDateTime) return defaultInitialResult

        // Generate the placeholder depending on restaurant working hours
        val hours = ArrayList<TimeForReservation>()
        var indexFound = -1

        // Generates time slots
        var nextSlotTime = start
        while (nextSlotTime <= lastSlotDateTime) {
            // The flag is false for slots that fall on a later calendar day than the first slot,
            // such as slots after midnight.
            val item = TimeForReservation(formatHour(nextSlotTime), DateUtils.isSameDay(nextSlotTime, start))
            hours.add(item)
            // The check looks one slot ahead: slot s passes when it is at least 15 minutes after
            // now, and size - 2 then points at the slot before it, the first one not earlier than
            // now. With now at 12:20 and slots from 12:00, 12:45 passes and index 2 (12:30) is
            // kept. If the first slot already passes, size - 2 is -1 and the next slot sets 0.
            if (indexFound == -1 && today <= nextSlotTime.minusMinutes(15)) {
                indexFound = hours.size - 2
            }
            // increase the slot
            nextSlotTime = nextSlotTime.plusMinutes(15)
        }
        // If no slot passes the check, the offset is 0 and today's whole list is shown.
        return Pair(hours, if (indexFound >= 0) indexFound else 0)
    }

    /**
     * Hours are unpadded and minutes have two digits, so slots read 9:00 and 14:15.
     */
    private fun formatHour(currentTime: DateTime): String =
        "${currentTime.hourOfDay}:${if (currentTime.minuteOfHour == 0) "00" else currentTime.toString("mm")}"

    /**
     * Without a weekly schedule, the merchant's reservationFrom and reservationTo apply to every
     * day; with one, the entry for that day decides.
     */
    private fun hoursFor(currentDateTime: DateTime, merchantConfig: MerchantConfig?): Pair<List<TimeForReservation>, Int>? {
        val weekOpenSchedule = merchantConfig?.weekOpenSchedule
        if (merchantConfig == null || weekOpenSchedule == null) return buildHours(merchantConfig?.reservationFrom,
                merchantConfig?.reservationTo,
                currentDateTime)

        // Joda numbers Monday as 1, so index 0 is Monday. A missing entry leaves both hours null
        // and yields an empty list that is not treated as closed.
        val today = weekOpenSchedule.schedule?.getOrNull(currentDateTime.dayOfWeek - 1)
        // restaurant is closed
        if (today != null && !today.isOpen) return null

        return buildHours(today?.openFrom,
                today?.openUntil,
                currentDateTime)
    }
}
