/*
 * Fetches default-owner event campaigns from the repository, removes events that have already
 * ended, sorts them, and optionally keeps only those inside a date range. Each list the repository
 * emits is handled on the computation scheduler and becomes one CalendarItems result. That result
 * pairs the campaigns with calendar items built from them through the shared tag handler and
 * formatters.
 */
package ro.galnevo.zonizbeacon.presentation.calendar

import app.rx.AppRxSchedulers
import app.util.DateUtils
import io.reactivex.rxjava3.core.Flowable
import com.galnevo.zoniz.data.Campaign
import com.galnevo.zoniz.data.Owner
import com.galnevo.zoniz.repository.ZonizRepository
import usecase.UseCaseResult
import org.joda.time.DateTime
import org.joda.time.Interval
import ro.galnevo.zonizbeacon.data.campaign.CalendarItem
import ro.galnevo.zonizbeacon.data.campaign.toCampaignItem
import ro.galnevo.zonizbeacon.util.formatters.ZonizFormatter
import ro.galnevo.zonizbeacon.util.view.ListTagHandler

class CalendarInteractor(private val tagHandler: ListTagHandler,
                         private val schedulers: AppRxSchedulers,
                         private val zonizRepository: ZonizRepository) {

    sealed class CalendarResult : UseCaseResult {
        data class CalendarItems(val campaigns: List<Campaign>,
                                 val calendarItems: List<CalendarItem>) : CalendarResult()
    }


    /**
     * A range filter applies only when both dates are non-null; if either is null, every
     * unfinished event is returned.
     */
    fun fetchCalendar(startDate: DateTime?, endDate: DateTime?): Flowable<UseCaseResult> {

        return zonizRepository
                .campaigns(owners = listOf(Owner.Type.Default),
                        eventsOnly = true)
                .observeOn(schedulers.computation)
                .map(this::filterUnfinishedEvents)
                .map { buildCalendarResultForRange(startDate, endDate, it) }
    }

    /**
     * A campaign with no event details or no end date fails the == true test and is dropped.
     * Because of this, the comparator's eventDetails!! can rely on the details being present.
     */
    private fun filterUnfinishedEvents(list: List<Campaign>) =
            list.filter { it.eventDetails?.endDate?.isAfterNow == true }


    private fun buildCalendarResultForRange(startDate: DateTime?,
                                            endDate: DateTime?,
                                            list: List<Campaign>): UseCaseResult {

        // Same-day events come before multi-day events starting on the same day
        val sorted = list.sortedWith(Comparator { c1: Campaign, c2: Campaign ->

            val startDate1 = c1.eventDetails!!.startDate
            val startDate2 = c2.eventDetails!!.startDate
            if (DateUtils.isSameDay(startDate1, startDate2)) {
                // r is true when exactly one of the two campaigns starts and ends on the same day.
                // For example, A runs 10:00–12:00 and B starts at 09:00 on the same day but ends
                // the next day: r is true and A sorts first despite its later start.
                val r =
                        DateUtils.isSameDay(c1.eventDetails!!.startDate, c1.eventDetails!!.endDate) xor
                                DateUtils.isSameDay(c2.eventDetails!!.startDate, c2.eventDetails!!.endDate)

                if (!r) {
                    // Both are same-day events, or both are multi-day events, so they are ordered
                    // by start time.
                    return@Comparator c1.eventDetails!!.startDate!!.compareTo(c2.eventDetails!!.startDate!!)
                } else if (DateUtils.isSameDay(c1.eventDetails!!.startDate, c1.eventDetails!!.endDate)) {
                    return@Comparator -1
                } else if (DateUtils.isSameDay(c2.eventDetails!!.startDate, c2.eventDetails!!.endDate)) {
                    return@Comparator 1
                }
            }

            // Campaigns that start on different days are ordered by start time.
            c1.eventDetails!!.startDate!!.compareTo(c2.eventDetails!!.startDate)
        })

        return if (startDate != null && endDate != null) {
            val interval = Interval(startDate, endDate)

            val filtered = sorted.filter {
                val campaignStart = it.eventDetails?.startDate
                val campaignEnd = it.eventDetails?.endDate
                // Joda's Interval constructor throws when the end comes before the start, so the
                // dates are checked first. Only campaigns lying wholly inside the range pass; a
                // campaign that overlaps the range but starts before it or runs past its end is
                // excluded.
                campaignStart != null && campaignEnd != null
                        && campaignStart <= campaignEnd
                        && interval.contains(Interval(campaignStart, campaignEnd))

            }

            // Both lists are kept the same length and order, so campaigns[i] corresponds to
            // calendarItems[i].
            CalendarResult.CalendarItems(filtered,
                    filtered.map { it.toCampaignItem(tagHandler, ZonizFormatter.hourFormatter, ZonizFormatter.calendarDateFormat) })
        } else {
            CalendarResult.CalendarItems(sorted,
                    sorted.map { it.toCampaignItem(tagHandler, ZonizFormatter.hourFormatter, ZonizFormatter.calendarDateFormat) })
        }
    }

}
