/*
 * Models event list filters: four singletons for none, today, tomorrow and this week, plus ByDate
 * for a custom range. fromId turns a stored name back into a filter and falls back to NoneFilter
 * for unknown ids. eventStartDate and eventEndDate turn each filter into a date range starting at
 * midnight in the default time zone.
 */
package ro.galnevo.zonizbeacon.data.campaign

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormatter

sealed class EventsFilter(val name: String) {

    companion object {
        /**
         * NoneFilter is not offered here. ByDate starts with no dates. Built on each read, as a filter
         * loaded first (e.g. TodayFilter) loads this class before that filter is set.
         */
        val allFilters: List<EventsFilter> get() = listOf(TodayFilter, TomorrowFilter, ThisWeekFilter, ByDate())

        /**
         * A "byDate" id yields ByDate() with both dates null, because the id carries no dates.
         */
        fun fromId(id: String) : EventsFilter {
            return when(id) {
                NoneFilter.name -> NoneFilter
                TodayFilter.name -> TodayFilter
                TomorrowFilter.name -> TomorrowFilter
                ThisWeekFilter.name -> ThisWeekFilter
                "byDate" -> ByDate()
                else -> NoneFilter
            }
        }
    }

    object NoneFilter : EventsFilter("none")
    object TodayFilter : EventsFilter("today")
    object TomorrowFilter : EventsFilter("tomorrow")
    object ThisWeekFilter : EventsFilter("thisWeek")

    /**
     * As a data class, two ByDate values with equal dates are equal, while the other filters
     * compare as singletons.
     */
    data class ByDate(val startDate: DateTime? = null, val endDate: DateTime? = null) : EventsFilter("byDate") {

        /**
         * Each date keeps only its first two space-separated words, so a print of "a b c" becomes
         * "a b"; output with fewer words makes subList throw IndexOutOfBoundsException. A null
         * start gives null, and a null end gives the start alone.
         */
        fun format(formatter: DateTimeFormatter): String? {
            return when {
                startDate == null -> {
                    null
                }
                endDate == null -> {
                    val startText = formatter.print(startDate)
                    startText.split(" ").subList(0, 2).joinToString(" ")
                }
                else -> {
                    val startText = formatter.print(startDate)
                    val startTextShort = startText.split(" ").subList(0, 2).joinToString(" ")
                    val endText = formatter.print(endDate)
                    val endTextShort = endText.split(" ").subList(0, 2).joinToString(" ")
                    "$startTextShort - $endTextShort"
                }
            }
        }
    }

    /**
     * The value is computed on each read, so the singleton filters' dates follow the current day
     * for the whole process.
     */
    val eventStartDate: DateTime? get() = run {
        when (this) {
            NoneFilter -> null
            TodayFilter, ThisWeekFilter -> DateTime.now(DateTimeZone.getDefault()).withTimeAtStartOfDay()
            TomorrowFilter -> DateTime.now(DateTimeZone.getDefault()).withTimeAtStartOfDay().plusDays(1)
            is ByDate -> this.startDate
        }
    }

    /**
     * Ends fall at midnight: today ends at the start of tomorrow, tomorrow two days ahead, and
     * this week eight days ahead, so at any hour the week runs from that day's midnight to
     * midnight eight days later.
     */
    val eventEndDate: DateTime? get() = run {
        when (this) {
            NoneFilter -> null
            TodayFilter -> DateTime.now(DateTimeZone.getDefault()).withTimeAtStartOfDay().plusDays(1)
            TomorrowFilter -> DateTime.now(DateTimeZone.getDefault()).withTimeAtStartOfDay().plusDays(2)
            ThisWeekFilter -> DateTime.now(DateTimeZone.getDefault()).withTimeAtStartOfDay().plusDays(8)
            is ByDate -> endDate
        }
    }
}
