/*
 * Builds the Epoxy rows for the expo calendar from three fields the caller sets. The rows are a
 * thin divider image, then a horizontal carousel of date chips that appears only when there are
 * dates, then one row per calendar item. Every chip, the carousel and every campaign row are given
 * the same uiEvents subject, so taps from any of them reach its one subscriber. buildModels reads
 * the fields only when a build runs, so callers set all three before requesting a build.
 */
package ro.galnevo.zonizbeacon.presentation.calendarexpo

import com.airbnb.epoxy.EpoxyController
import io.reactivex.rxjava3.subjects.PublishSubject
import ro.galnevo.discover.albaiulia.R
import ro.galnevo.zonizbeacon.data.campaign.CalendarItem
import ro.galnevo.zonizbeacon.presentation.calendar.CalendarCampaignItemModel
import ro.galnevo.zonizbeacon.presentation.calendar.CalendarChipFilterItemModel
import ro.galnevo.zonizbeacon.presentation.campaigndeteails.model.EpoxyImageViewModel
import ro.galnevo.zonizbeacon.presentation.expo.RxScrollAwareCarouselModel
import app.viewstate.UiEvent

class CalendarExpoController() : EpoxyController() {
    /**
     * Shared by every model built below; a subscriber receives both chip taps and campaign taps
     * from this single stream.
     */
    val uiEvents: PublishSubject<UiEvent> = PublishSubject.create()

    var campaignsCalendar: List<CalendarItem> = emptyList()
    var expoDates: List<String> = emptyList()
    var selectedDate: String? = null

    override fun buildModels() {
        // Divider row at the top of the list, its height taken from the keyline_1px dimension.
        EpoxyImageViewModel()
            .modelId("image_termse")
            .setBackColor(R.color.image_calendar_color)
            .setImageHeight(R.dimen.keyline_1px)
            .setMargins(
                arrayOf(
                    R.dimen.keyline_24dp, R.dimen.keyline_0dp,
                    R.dimen.keyline_0dp, R.dimen.keyline_0dp
                )
            )
            .setPadding(
                arrayOf(
                    R.dimen.keyline_0dp, R.dimen.keyline_0dp,
                    R.dimen.keyline_0dp, R.dimen.keyline_0dp
                )
            )
            .addTo(this)

        val chipsList = mutableListOf<CalendarChipFilterItemModel>()
        // Chips are collected into a list rather than added to the controller, because the
        // carousel below hosts them; the id is built from the date, so dates are expected to be
        // unique.
        expoDates.forEach { date ->
            val chipItem = CalendarChipFilterItemModel()
                .chipId("date_$date")
                .date(date)
                .selected(date == selectedDate)
                .uiEvents(uiEvents)
            chipsList.add(chipItem)
        }

        // Added only when there is at least one date, so an empty date list shows no empty
        // carousel.
        RxScrollAwareCarouselModel()
            .carouselId("carousel_events")
            .backgroundColor(R.color.white)
            .padding(
                arrayOf(
                    R.dimen.keyline_0dp, R.dimen.keyline_0dp,
                    R.dimen.keyline_0dp, R.dimen.keyline_0dp
                )
            )
            .uiEvents(uiEvents)
            .models(chipsList)
            .addIf(expoDates.isNotEmpty(), this)

        // Rows keep the order of campaignsCalendar, and each id is the item's name.
        campaignsCalendar.forEach { calendarItem ->
            CalendarCampaignItemModel()
                .itemId(calendarItem.name)
                .uiEvents(uiEvents)
                .calendarItem(calendarItem)
                .addTo(this)
        }
    }
}
