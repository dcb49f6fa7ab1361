/*
 * Holds the expo calendar screen state and folds two inputs into it: the use case's load results
 * and date selections passed in through onDateSelected. Both streams are merged, and scan starts
 * from an initial state built from the saved UniverseData. The state is then delivered on the main
 * scheduler. The filtered list is always recomputed from the full item list. Items are matched to
 * campaigns by index, and the selected short label is matched to its full label by index.
 */
package ro.galnevo.zonizbeacon.presentation.calendarexpo

import app.prefs.ScreenAction
import androidx.lifecycle.SavedStateHandle
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import app.stats.events.ViewResult as CommonResult
import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel
import ro.galnevo.zonizbeacon.data.universe.UniverseData
import ro.galnevo.zonizbeacon.presentation.PresentationAction
import app.rx.AppRxSchedulers
import usecase.UseCaseResult
import app.viewstate.UiEvent
import app.viewstate.ViewState
import com.galnevo.zoniz.data.Campaign
import org.joda.time.DateTimeZone
import ro.galnevo.zonizbeacon.data.campaign.CalendarItem
import ro.galnevo.zonizbeacon.util.formatters.ZonizFormatter

class CalendarExpoViewModel(
    calendarExpoUseCase: CalendarExpoUseCase,
    savedStateHandle: SavedStateHandle,
    phoneLanguage: String,
    schedulers: AppRxSchedulers,
) : RxAwareStateViewModel<ViewState.CalendarExpoViewState>() {
    init {

        // Construction fails when the saved state has no UniverseData under this key.
        val universeData: UniverseData =
            savedStateHandle.get<Any>("universe_data") as? UniverseData
                ?: throw IllegalArgumentException("null data in campaign details")

        // A blank or missing background URL gives a null initial action; otherwise the title is
        // used, falling back to the name.
        val imageInit = if (universeData.backgroundUrl.isNullOrBlank().not()) {
            PresentationAction.InitPlaceDetails(
                universeData.backgroundUrl!!,
                universeData.title ?: universeData.name,
            )
        } else {
            null
        }

        val initState = ViewState.CalendarExpoViewState(
            data = universeData,
            action = imageInit,
        )

        // Only CalendarEventsExpoFilter events pass; LATEST drops older selections if the
        // downstream falls behind.
        val actions = listOf(
            calendarExpoUseCase.loadCalendarItems(initState.data.name),
            eventSubject.toFlowable(BackpressureStrategy.LATEST)
                .ofType(UiEvent.CalendarEventsExpoFilter::class.java)
                .map { uiEvent ->
                    ScreenAction.ExpoCampaignsFilter(uiEvent.date)
                },
        )

        // scan emits initState first, so observers get it before any items load.
        stateFlowable = Flowable.merge(actions)
            .observeOn(schedulers.computation)
            .scan(initState, ::reduce)
            .observeOn(schedulers.main)
    }

    private fun reduce(
        previousState: ViewState.CalendarExpoViewState,
        result: UseCaseResult,
    ): ViewState.CalendarExpoViewState = when (result) {
        is CalendarExpoUseCase.ExpoCalendarState.ExpoCalendarItems -> {
            // Every load resets the filtered list to all items, whatever selectedDate holds.
            previousState.copy(
                campaigns = result.campaigns,
                calendarItems = result.calendarItems,
                dateItemsWithYear = result.datesWithYear,
                dateItems = result.dates,
                action = PresentationAction.HideLoadingAction,
            ).let {
                it.copy(
                    filteredCalendarItems = it.calendarItems
                )
            }
        }

        is ScreenAction.ExpoCampaignsFilter -> {
            // For example, with "x" selected, a tap on "x" sets null and shows every item; a tap
            // on "y" selects "y".
            previousState.copy(
                // Selecting the already selected date clears the selection
                selectedDate = if (previousState.selectedDate == result.date) null else result.date
            ).let {
                it.copy(
                    filteredCalendarItems = filterByDate(it)
                )
            }
        }

        is CommonResult.ErrorResult -> previousState.copy(
            action = PresentationAction.ErrorMessage(
                result.exception
            )
        )

        else -> previousState.copy(action = null)
    }

    /**
     * The events taking place on the selected day (all of them when no day is selected). The
     * selected chip text is a short day label; its full form, at the same index, is compared with
     * each day of a campaign's event, from its start day to its end day.
     */
    private fun filterByDate(state: ViewState.CalendarExpoViewState): List<CalendarItem> {
        // With no selection, every item is shown.
        val selected = state.selectedDate ?: return state.calendarItems
        // A label not found in dateItems gives index -1, getOrNull returns null, and every item is
        // shown.
        val fullDay = state.dateItemsWithYear.getOrNull(state.dateItems.indexOf(selected)) ?: return state.calendarItems
        // Items without a campaign at the same index are left out.
        return state.calendarItems.filterIndexed { index, _ ->
            state.campaigns.getOrNull(index)?.let { occursOn(it, fullDay) } == true
        }
    }

    /**
     * Walks one day at a time from the start day to the end day inclusive. It prints each day with
     * the format used for the full labels and returns true on a match. For example, an event from
     * the 10th to the 12th matches a label for the 11th on the second step. An end before the
     * start checks only the start day.
     */
    private fun occursOn(campaign: Campaign, fullDay: String): Boolean {
        val details = campaign.eventDetails ?: return false
        var day = details.startDate.toDateTime(DateTimeZone.getDefault())
        val lastDay = details.endDate.toDateTime(DateTimeZone.getDefault()).toLocalDate()
        while (true) {
            if (ZonizFormatter.calendarDateFormat.print(day) == fullDay) return true
            if (!day.toLocalDate().isBefore(lastDay)) return false
            day = day.plusDays(1)
        }
    }

    fun onDateSelected(
        date: String,
    ) {
        // Feeds the same subject the filter stream in init listens to, so the selection reaches
        // reduce through scan.
        eventSubject.onNext(UiEvent.CalendarEventsExpoFilter(date))
    }
}
