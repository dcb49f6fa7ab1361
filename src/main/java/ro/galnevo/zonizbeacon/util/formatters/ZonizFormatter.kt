/*
 * Formats a campaign event's start and end into short display strings: a day-and-month range and
 * an hour range, using the default locale. The companion holds shared Joda formatters; the date
 * and hour ones are built on first access with the default time zone at that moment. Null details
 * always give an empty string.
 */
package ro.galnevo.zonizbeacon.util.formatters

import com.galnevo.zoniz.data.Campaign
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import java.text.SimpleDateFormat
import java.util.Locale

class ZonizFormatter {
    companion object {
        private val monthFormat = DateTimeFormat.forPattern("MMMM")
        /**
         * Lazy creation means the default zone is read once, at first use, and later changes to it
         * are not picked up.
         */
        private val calendarDateFormatLazy = lazy {
            DateTimeFormat.forPattern("dd MMM yyyy").withZone(DateTimeZone.getDefault())
        }
        private val hourFormatLazy = lazy {
            DateTimeFormat.forPattern("HH:mm").withZone(DateTimeZone.getDefault())
        }

        val calendarDateFormat: DateTimeFormatter
            get() = calendarDateFormatLazy.value

        val hourFormatter: DateTimeFormatter
            get() = hourFormatLazy.value

        fun formatDateRange(value: Campaign.EventDetails?): String {
            return value?.let { listCard ->
                val startDate = listCard.startDate
                val endDate = listCard.endDate
                // The full month name is printed here and cut to its first three characters by
                // %3.3s, e.g. "March" becomes "Mar".
                val startMonthName = monthFormat.withLocale(Locale.getDefault()).print(startDate)
                logging.Logger.d("event details value $value")

                // When getMonthOfYear() and getYear() both match, one month name is shown: "05 Mar"
                // if getDayOfMonth() also matches, else "05-12 Mar".
                if (startDate.getMonthOfYear() == endDate.getMonthOfYear() && startDate.getYear() == endDate.getYear()) {
                    if (startDate.getDayOfMonth() == endDate.getDayOfMonth()) {
                        String.format(
                            "%02d %3.3s",
                            startDate.getDayOfMonth(),
                            startMonthName
                        )
                    } else {
                        String.format(
                            "%02d-%02d %3.3s",
                            startDate.getDayOfMonth(),
                            endDate.getDayOfMonth(),
                            startMonthName
                        )
                    }
                } else {
                    // Reached when month or year differ, e.g. 28 Feb to 03 Mar gives "28 Feb - 03
                    // Mar"; years are never printed.
                    val endMonthName = monthFormat.withLocale(Locale.getDefault()).print(endDate)
                    String.format(
                        "%02d %3.3s - %02d %3.3s",
                        startDate.getDayOfMonth(),
                        startMonthName,
                        endDate.getDayOfMonth(),
                        endMonthName
                    )
                }
            } ?: ""
        }

        fun formatTimeRange(value: Campaign.EventDetails?): String {
            // A new SimpleDateFormat is made on each call; the times are shown in the JVM default
            // time zone, e.g. 09:00 to 17:30 gives "09:00 - 17:30".
            val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
            return value?.let { listCard ->
                sdf.format(listCard.startDate.toDate()) + " - " + sdf.format(listCard.endDate.toDate())
            } ?: ""
        }
    }
}
