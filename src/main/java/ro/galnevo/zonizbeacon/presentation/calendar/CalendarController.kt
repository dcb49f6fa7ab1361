/*
 * Builds the calendar screen's Epoxy list from the current CalendarViewState each time models are
 * built. The list holds an image model, then a carousel of filter chips, then an optional
 * date-range header, then one item per campaign. Each chip, the header and each campaign model get
 * the controller's uiEvents subject, so their events leave through one stream. The state field
 * starts as an empty default and is replaced from outside, and the list reflects it only after a
 * new build.
 */
package ro.galnevo.zonizbeacon.presentation.calendar

import com.airbnb.epoxy.EpoxyController
import io.reactivex.rxjava3.subjects.PublishSubject
import ro.galnevo.discover.albaiulia.R
import ro.galnevo.zonizbeacon.data.campaign.EventsFilter
import ro.galnevo.zonizbeacon.presentation.HeaderCalendarDatesRangeModel
import ro.galnevo.zonizbeacon.presentation.campaigndeteails.model.EpoxyImageViewModel
import ro.galnevo.zonizbeacon.presentation.campaigndeteails.model.GridCarouselModel
import app.viewstate.UiEvent
import app.viewstate.ViewState

class CalendarController : EpoxyController() {
    /**
     * This is a PublishSubject with no replay, so events emitted before anyone subscribes are
     * lost.
     */
    val uiEvents: PublishSubject<UiEvent> = PublishSubject.create()
    var state: ViewState.CalendarViewState = ViewState.CalendarViewState()

    override fun buildModels() {
        val image = EpoxyImageViewModel()
            .modelId("image_termse")
            .setBackColor(R.color.image_calendar_color)
            .setImageHeight(R.dimen.keyline_1px)
            .setMargins(arrayOf(R.dimen.keyline_24dp, R.dimen.keyline_0dp, R.dimen.keyline_0dp, R.dimen.keyline_0dp))
            .setPadding(arrayOf(R.dimen.keyline_0dp, R.dimen.keyline_0dp, R.dimen.keyline_0dp, R.dimen.keyline_0dp))
        image.addTo(this)
        // Chips are collected here rather than added to the controller, because they become
        // children of the carousel below.
        val items = arrayListOf<CalendarChipFilterItemModel>()
        // Selection is matched by name, not instance, so a freshly built filter such as
        // ByDate() still matches state.filter.
        EventsFilter.allFilters.forEach { filter ->
            val chipItem = CalendarChipFilterItemModel()
                .setModelKey(filter.name)
                .setTitle(filter.name)
                .setFilterSelected(state.filter.name == filter.name)
                .uiEvents(uiEvents)
            items.add(chipItem)
        }

        // Added after the image, so the chip row sits below it in the list.
        GridCarouselModel()
            .modelId("carousel_events")
            .backgroundRes(R.color.default_background_color_details)
            .setMargins(arrayOf(R.dimen.keyline_0dp, R.dimen.keyline_0dp, R.dimen.keyline_0dp, R.dimen.keyline_0dp))
            .spanCount(1)
            .models(items)
            .addTo(this)

        // When filterDetails is null, no header is built and campaign items follow the carousel
        // directly.
        if (state.filterDetails != null) {
            val header = HeaderCalendarDatesRangeModel()
            header.setModelKey("selected_range")
            header.setDatesRangeText(state.filterDetails!!)
            header.setUiEvents(uiEvents)
            add(header)
        }

        // Campaign names serve as model keys, so each item keeps its identity across rebuilds
        // while its name stays the same.
        state.calendarItems.forEach { campaign ->
            CalendarCampaignItemModel()
                .setModelKey(campaign.name)
                .setClickSubject(uiEvents)
                .setCampaign(campaign)
                .addTo(this)
        }
    }


}
