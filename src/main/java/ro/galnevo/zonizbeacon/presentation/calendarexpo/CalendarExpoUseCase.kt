/*
 * Turns an owner's expo campaigns from the repository into calendar data for the view model. Each
 * list the repository emits is mapped on the computation scheduler. Campaigns without event
 * details are dropped, the rest are sorted by start date and converted to CalendarItems, and one
 * day label is produced for every day from the earliest to the latest start. Campaigns and items
 * are returned in the same order, and the full and short day labels share indexes; the view model
 * matches both pairs by index.
 */
package ro.galnevo.zonizbeacon.presentation.calendarexpo

import com.galnevo.zoniz.data.Campaign
import com.galnevo.zoniz.repository.ZonizRepository
import io.reactivex.rxjava3.core.Flowable
import org.joda.time.DateTimeZone
import ro.galnevo.zonizbeacon.data.campaign.CalendarItem
import ro.galnevo.zonizbeacon.data.campaign.toCampaignItem
import ro.galnevo.zonizbeacon.util.formatters.ZonizFormatter
import ro.galnevo.zonizbeacon.util.view.ListTagHandler
import app.rx.AppRxSchedulers
import usecase.UseCaseResult

class CalendarExpoUseCase(
    private val tagHandler: ListTagHandler,
    private val schedulers: AppRxSchedulers,
    private val repository: ZonizRepository,
) {
    /**
     * Each campaign list from the repository yields one ExpoCalendarItems result.
     */
    fun loadCalendarItems(
        owner: String,
    ): Flowable<UseCaseResult> =
        repository.campaigns(owner = owner, isExpo = true)
            .observeOn(schedulers.computation)
            .map(::mapCampaigns)

    private fun mapCampaigns(
        campaigns: List<Campaign>,
    ): UseCaseResult = buildCalendarItems(campaigns)

    private fun buildCalendarItems(
        campaigns: List<Campaign>,
    ): UseCaseResult {
        // Campaigns without eventDetails are skipped, because the comparator and the first/last
        // lookups need them.
        val filteredCalendarCampaigns = campaigns
            .filter { it.eventDetails != null }
            .sortedWith(CampaignDateComparator())
        // Returning early here keeps first() and last() below from being called on an empty list.
        if (filteredCalendarCampaigns.isEmpty()) {
            return ExpoCalendarState.ExpoCalendarItems(
                campaigns = emptyList(),
                calendarItems = emptyList(),
                datesWithYear = emptyList(),
                dates = emptyList(),
            )
        }
        // The range ends at the latest start date, not the latest end date, so days after the last
        // start get no label.
        var firstDate = filteredCalendarCampaigns.first().eventDetails!!.startDate.toDateTime(DateTimeZone.getDefault())
        val lastDate = filteredCalendarCampaigns.last().eventDetails!!.startDate.toDateTime(DateTimeZone.getDefault())
        val datesWithHours = mutableListOf<String>()

        // One entry per day, from the first campaign's start day up to the last one's
        val formatString = ZonizFormatter.calendarDateFormat.print(firstDate)
        datesWithHours.add(formatString)
        // Compares calendar days, so time of day does not matter. For example, a first start on
        // the 10th at 18:00 and a last start on the 12th at 09:00 give labels for the 10th, 11th
        // and 12th. Sorting guarantees the loop reaches the last day.
        while (firstDate.toLocalDate() != lastDate.toLocalDate()) {
            firstDate = firstDate.plusDays(1)
            val newFormatString = ZonizFormatter.calendarDateFormat.print(firstDate)
            datesWithHours.add(newFormatString)
        }
        // map keeps the sorted order, so the item at each index belongs to the campaign at the
        // same index.
        val calendarItems = filteredCalendarCampaigns.map { campaign ->
            campaign.toCampaignItem(
                tagHandler,
                ZonizFormatter.hourFormatter,
                ZonizFormatter.calendarDateFormat,
            )
        }
        // The short label keeps the first two space-separated words of the full label, so every
        // label needs at least two words; for example, "a b c" becomes "a b".
        val formattedDates = datesWithHours.map { date ->
            date.split(" ").subList(0, 2).joinToString(" ")
        }
        return ExpoCalendarState.ExpoCalendarItems(
            filteredCalendarCampaigns,
            calendarItems,
            datesWithHours,
            formattedDates,
        )
    }

    sealed class ExpoCalendarState : UseCaseResult {
        data class ExpoCalendarItems(
            val campaigns: List<Campaign>,
            val calendarItems: List<CalendarItem>,
            val datesWithYear: List<String>,
            val dates: List<String>,
        ) : ExpoCalendarState()
    }

    /**
     * Only valid after the eventDetails filter above, since it dereferences eventDetails
     * unconditionally. sortedWith is stable, so equal start dates keep the repository's order.
     */
    private class CampaignDateComparator : Comparator<Campaign> {
        override fun compare(
            o1: Campaign,
            o2: Campaign,
        ): Int {
            return compareValues(
                o1.eventDetails!!.startDate,
                o2.eventDetails!!.startDate,
            )
        }
    }
}
