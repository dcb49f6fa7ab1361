/*
 * Turns a campaign into a CalendarItem for display, deriving a compact date range and, for
 * same-day events, an hour range from its event details. The caller supplies both formatters, and
 * formatDateRange needs the date formatter to produce at least two space-separated tokens.
 */
package ro.galnevo.zonizbeacon.data.campaign

import android.text.Html
import com.galnevo.zoniz.data.Campaign
import app.util.isSameDay
import html.HtmlFormatter
import logging.Logger
import org.joda.time.format.DateTimeFormatter

fun formatDateRange(eventDetails: Campaign.EventDetails, formatter: DateTimeFormatter): String {

    // Only the first two tokens of each formatted date are used. Any further tokens are dropped,
    // and fewer than two throws IndexOutOfBoundsException.
    val startDateString = eventDetails.startDate.toString(formatter).split(" ")
    val endDateString = eventDetails.endDate.toString(formatter).split(" ")
    // collapse the leading parts shared by both formatted dates
    return if (startDateString[1] == endDateString[1]) {
        if (startDateString[0] == endDateString[0]) {
            return startDateString.subList(0, 2).joinToString(" ")
        } else {
            // Example: start tokens "3 X" and end tokens "7 X" share the second token, giving "3-7
            // X".
            startDateString[0] + "-" + endDateString[0] + " " + startDateString[1]
        }
    } else {
        startDateString.subList(0, 2).joinToString(" ") + " - " + endDateString.subList(0, 2).joinToString(" ")
    }
}

fun formatDateTimeRange(eventDetails: Campaign.EventDetails, formatter: DateTimeFormatter): String? {

    Logger.log("the event st ${eventDetails.startDate} and end ${eventDetails.endDate}")
    val startDate = eventDetails.startDate.toDateTime()
    val endDate = eventDetails.endDate.toDateTime()

    // Events spanning several days yield null here, so the item carries dates but no hours.
    return if (startDate.isSameDay(endDate)) {
        "${startDate.toString(formatter)} - ${endDate.toString(formatter)}"
    } else null
}

/**
 * dates and hours are null without event details; location falls back to the campaign's own
 * place.
 */
fun Campaign.toCampaignItem(
    tagHandler: Html.TagHandler,
    hourFormatter: DateTimeFormatter,
    datesFormatter: DateTimeFormatter,
): CalendarItem {
    val eventDetails = this.eventDetails
    return CalendarItem(
        title = details.overlayTitle.orEmpty(),
        description = HtmlFormatter.fromHtml(details.content.orEmpty(), tagHandler),
        imageUrl = updatedImageUrl(),
        location = eventDetails?.place?.name ?: details.place?.name,
        dates = eventDetails?.let { formatDateRange(it, datesFormatter) },
        hours = eventDetails?.let { formatDateTimeRange(it, hourFormatter) },
        name = name,
        ownerName = ownerId
    )
}
