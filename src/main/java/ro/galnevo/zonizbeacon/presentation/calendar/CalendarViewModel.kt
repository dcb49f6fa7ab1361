/*
 * Builds the calendar screen state from user events. Each filter selection starts a calendar
 * fetch, and switchMap drops the previous fetch, so stale results cannot overwrite newer ones. A
 * scan reducer folds loading markers, results, errors and map requests into CalendarViewState,
 * which setStateFlowable publishes on the main scheduler. setDateRange and toggleFilter only push
 * UI events into eventSubject; all state changes happen inside the reducer.
 */
package ro.galnevo.zonizbeacon.presentation.calendar

import app.prefs.ScreenAction
import app.rx.AppRxSchedulers
import app.stats.events.ViewResult
import app.viewstate.UiEvent
import app.viewstate.ViewState.CalendarViewState
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import java.util.Calendar
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel
import ro.galnevo.zonizbeacon.data.campaign.EventsFilter
import ro.galnevo.zonizbeacon.presentation.PresentationAction
import ro.galnevo.zonizbeacon.util.formatters.ZonizFormatter

class CalendarViewModel(
        calendarUseCase: CalendarInteractor,
        schedulers: AppRxSchedulers) : RxAwareStateViewModel<CalendarViewState>() {

    init {
        // With LATEST backpressure, only the newest unhandled filter selection is kept if
        // downstream falls behind.
        val selectedFilter = eventSubject
                .ofType(UiEvent.CalendarEventsFilter::class.java)
                .toFlowable(BackpressureStrategy.LATEST)
                .map { it.filter }.share()

        // The same initial state provides the first filter to fetch and the seed of the scan, so
        // the first request matches the first emitted state.
        val initialState = CalendarViewState()

        // The initial state's filter is loaded first, then every newly selected filter
        val filterCalendarEvents = selectedFilter
                .startWith(Flowable.just(initialState.filter))
                .switchMap { filter ->
                    calendarUseCase
                            .fetchCalendar(filter.eventStartDate, filter.eventEndDate)
                            .startWith(Flowable.just(ScreenAction.EventsLoading(filter)))
                }

        val resetCalendarEvents = eventSubject
                .ofType(UiEvent.ShowCalendarEvent::class.java)
                .toFlowable(BackpressureStrategy.LATEST)
                .map { ScreenAction.ExpoOpened }

        // Each emission is either an EventsLoading marker, a fetch result, or ExpoOpened; the
        // reducer copies the previous state and changes only the fields each kind affects.
        val stream = Flowable
                .merge(listOf(filterCalendarEvents, resetCalendarEvents))
                .scan(initialState) { state, action ->
                    when (action) {
                        is ScreenAction.EventsLoading -> {

                            val filter = action.filter

                            // Only a by-date filter yields a description. Any other filter sets
                            // filterDetails to null, which clears the text of a previous range.
                            val filterDetails = (filter as? EventsFilter.ByDate)
                                    ?.format(ZonizFormatter.calendarDateFormat)

                            // The lists are emptied at the start of each load, so results from the
                            // previous filter are not shown while the new fetch runs.
                            state.copy(filter = filter,
                                    filterDetails = filterDetails,
                                    campaigns = emptyList(),
                                    calendarItems = emptyList(),
                                    action = PresentationAction.ShowLoadingAction())
                        }

                        is CalendarInteractor.CalendarResult.CalendarItems -> {
                            state.copy(campaigns = action.campaigns,
                                    calendarItems = action.calendarItems,
                                    action = PresentationAction.HideLoadingAction)
                        }

                        is ViewResult.ErrorResult -> {
                            // An error leaves the current lists in place and changes only the
                            // action.
                            state.copy(action = PresentationAction.ErrorMessage(action.exception))
                        }

                        // ExpoOpened comes from ShowCalendarEvent, which toggleFilter sends when
                        // the by-date filter is picked.
                        ScreenAction.ExpoOpened -> {
                            state.copy(action = PresentationAction.ShowMapAction)
                        }

                        else -> state.copy(action = null)
                    }
                }
                .observeOn(schedulers.main)

        setStateFlowable(stream)
    }

    /**
     * Calendar.MONTH is zero-based while Joda months start at 1, hence the +1. The start is
     * midnight in the default time zone. With no end day, the end is one month later minus one day
     * at that same midnight; for a start on the 15th, the end is 00:00 on the 14th of the
     * following month.
     */
    fun setDateRange(startDate: Calendar, calendar: Calendar?) {
        val start = DateTime(
                startDate.get(Calendar.YEAR),
                startDate.get(Calendar.MONTH) + 1,
                startDate.get(Calendar.DAY_OF_MONTH),
                0,
                0,
                DateTimeZone.getDefault())


        val end = calendar
                ?.let {
                    DateTime(
                            it.get(Calendar.YEAR),
                            it.get(Calendar.MONTH) + 1,
                            it.get(Calendar.DAY_OF_MONTH),
                            23,
                            59,
                            DateTimeZone.getDefault())
                }
                ?: start.plusMonths(1).minusDays(1)

        eventSubject.onNext(UiEvent.CalendarEventsFilter(EventsFilter.ByDate(start, end)))
    }


    fun toggleFilter(filterId: String) {
        // If the state is not yet a CalendarViewState or has no filter, no event is sent.
        val currentFilter = ((state.value as? CalendarViewState)?.filter)?.let { it } ?: return

        // The branches are checked in order: picking the by-date filter while it is active matches
        // the first branch and clears it rather than reopening the dialog.
        val event = when {
            // Picking the active filter again clears it. The by-date filter opens the date-range
            // dialog instead of filtering.
            currentFilter.name == filterId -> UiEvent.CalendarEventsFilter(EventsFilter.NoneFilter)
            filterId == EventsFilter.ByDate().name -> UiEvent.ShowCalendarEvent
            else -> UiEvent.CalendarEventsFilter(EventsFilter.fromId(filterId))
        }

        eventSubject.onNext(event)
    }

}
