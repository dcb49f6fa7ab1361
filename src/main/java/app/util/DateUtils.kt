package app.util

import org.joda.time.DateTime
import java.util.concurrent.TimeUnit

/**
 * Expects "H:mm". No colon, a non-numeric part or a trailing ":ss" gives null. An out-of-range
 * hour or minute makes Joda throw. The result is always on today's date.
 */
fun parseTimeOfDay(time: String?): DateTime? = time?.let {
    val hours = time.substringBefore(":", "").toIntOrNull() ?: return null
    val minutes = time.substringAfter(":", "").toIntOrNull() ?: return null
    DateTime
        .now()
        .withHourOfDay(hours)
        .withMinuteOfHour(minutes)
        .withSecondOfMinute(0)
        .withMillisOfSecond(0)
}

/**
 * parse times from an appointment timing date.
 * if end time is not later than start time, we assume the second time is in the next day.
 * an invalid time falls back to the current date&time.
 */
fun getDateRange(
    startTime: String?, endTime: String?, dateInMillis: Long? = 0,
): Pair<DateTime, DateTime> {
    // dateInMillis is truncated to whole days before it is added. For example, 36 hours adds 1
    // day.
    val startDateTime = parseTimeOfDay(startTime)?.plusDays(TimeUnit.MILLISECONDS.toDays(dateInMillis ?: 0).toInt())
        ?: DateTime.now()
    val endDateTime = parseTimeOfDay(endTime)?.plusDays(TimeUnit.MILLISECONDS.toDays(dateInMillis ?: 0).toInt())
        ?: DateTime.now()
    // An end at or before the start moves to the next day. "22:00" to "02:00" ends at 02:00
    // tomorrow, and equal times give a 24-hour span.
    return Pair(startDateTime, if (endDateTime <= startDateTime) endDateTime.plusDays(1) else endDateTime)
}

/**
 * Compares year and day-of-year, each in that DateTime's own zone.
 */
fun DateTime.isSameDay(anotherDate: DateTime): Boolean =
    year == anotherDate.year && dayOfYear == anotherDate.dayOfYear

/**
 * returns true if the given start time is still ahead of the current time on the same day
 */
fun isStartingLaterToday(startTime: String?) : Boolean {
    val currentDate = DateTime.now()
    val startDate = parseTimeOfDay(startTime) ?: DateTime.now()
    // parseTimeOfDay places the time on today's date, so the day check only differs when the two
    // now() calls straddle midnight.
    return currentDate.isSameDay(startDate) && currentDate < startDate
}

/**
 * The same helpers for callers that name them through DateUtils.
 */
object DateUtils {
    fun parseTimeOfDay(time: String?): DateTime? = app.util.parseTimeOfDay(time)

    fun getDateRange(startTime: String?, endTime: String?, dateInMillis: Long? = 0): Pair<DateTime, DateTime> =
        app.util.getDateRange(startTime, endTime, dateInMillis)

    fun isSameDay(date: DateTime, anotherDate: DateTime): Boolean = date.isSameDay(anotherDate)
}
