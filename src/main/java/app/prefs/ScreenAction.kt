/*
 * Closed set of screen events and results, each also usable as a UseCaseResult so it can travel
 * through the use-case layer. Events without data are singleton objects, while events carrying
 * data are data classes compared by their fields, so two actions with equal payloads are equal.
 */
package app.prefs

import app.rx.Optional
import usecase.UseCaseResult
import com.galnevo.zoniz.data.Campaign
import com.galnevo.zoniz.data.ZonizUser
import com.galnevo.zoniz.data.obtebex.Venue
import com.obtebex.naviginesdk.Zone
import com.obtebex.naviginesdk.MapData
import ro.galnevo.zonizbeacon.data.campaign.CalendarItem
import ro.galnevo.zonizbeacon.data.campaign.EventsFilter

sealed class ScreenAction : UseCaseResult {
    object RetryRequested : ScreenAction()
    object DismissRequested : ScreenAction()
    object SearchCleared : ScreenAction()
    object BackPressed : ScreenAction()
    object LogoutRequested : ScreenAction()
    object RefreshRequested : ScreenAction()
    object Open : ScreenAction()
    object Close : ScreenAction()
    object Back : ScreenAction()
    object ExpoOpened : ScreenAction()

    /**
     * Wrapping the user in Optional lets an absent user still be delivered as an action.
     */
    data class UserResult(val user: Optional<ZonizUser>) : ScreenAction()
    /**
     * location is nullable, so a download can produce an action that carries no map data.
     */
    data class LocationDownload(val location: MapData?) : ScreenAction()
    data class SettingsMenuItem(val menu: List<Menu2>) : ScreenAction()
    data class EventsLoading(val filter: EventsFilter) : ScreenAction()
    /**
     * venues defaults to null, so a bare query can be sent before results exist; the same query
     * with results is an unequal action.
     */
    data class SearchVenue(val query: String, val venues: List<Venue>? = null) : ScreenAction()
    data class ShowVenue( val venue : Venue) : ScreenAction()
    data class IndoorDeviceUpdate(val deviceInfo: Zone) : ScreenAction()
    data class ExpoCampaignsFilter(val date: String?) : ScreenAction()
    /**
     * Carries four separate lists with no size check between them.
     */
    data class ExpoCalendarItems(
        val campaigns: List<Campaign>,
        val calendarItems: List<CalendarItem>,
        val datesWithYear: List<String>,
        val dates: List<String>,
    ) : ScreenAction()
    data class NavigateTo(val screen: Int) : ScreenAction()
    data class NotificationOpenShow(val openNotification: Boolean) : ScreenAction()
    data class ShowCampaignVoucherHint(val voucherShown: Boolean) : ScreenAction()
    data class ShowReadyNotification(val readyIcon: Boolean) : ScreenAction()
}
