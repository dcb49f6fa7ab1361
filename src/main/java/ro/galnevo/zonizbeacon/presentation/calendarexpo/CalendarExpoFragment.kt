/*
 * Screen that shows the expo calendar list. On view creation it observes the view model's state
 * and the controller's event subject. Each state whose action is HideLoadingAction is copied into
 * the controller and triggers a rebuild. Chip taps are sent back to the view model as a date
 * selection, which produces a new state and closes the loop; campaign taps open the campaign
 * through the navigator. It also grows the app bar and moves the toolbar down by the top system
 * inset.
 */
package ro.galnevo.zonizbeacon.presentation.calendarexpo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import extensions.applyInsetsWhenAttached
import extensions.setLightStatusBar
import ro.galnevo.discover.albaiulia.R
import app.binding.CalendarBinding
import ro.galnevo.zonizbeacon.presentation.PresentationAction
import ro.galnevo.zonizbeacon.util.MainNavigator
import app.rx.addDisposable
import app.viewstate.UiEvent
import app.viewstate.ViewState

class CalendarExpoFragment(
    private val navigator: MainNavigator,
) : BaseCalendarExpoFragment<app.viewstate.ViewState.CalendarExpoViewState, CalendarExpoViewModel, CalendarBinding>() {
    override val viewModel: CalendarExpoViewModel by viewModels()

    /**
     * One controller per fragment instance, so after the view is recreated it still holds the last
     * state it was given until the next HideLoadingAction arrives.
     */
    private val calendarController = CalendarExpoController()

    override val bindingInflater: (
        LayoutInflater, ViewGroup?, Boolean,
    ) -> CalendarBinding
        get() = CalendarBinding::inflate

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hide and show do not recreate the view, so onViewCreated does not run again; the status
        // bar style is reapplied here when the fragment becomes visible.
        if (!hidden) {
            activity?.setLightStatusBar(false)
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        activity?.setLightStatusBar(false)

        // Observing with the view's lifecycle stops updates once the view is destroyed, even if
        // the fragment remains.
        viewModel.state.observe(viewLifecycleOwner, ::handleState)
        disposables.addDisposable(calendarController.uiEvents.subscribe(::handleEvent))

        binding.campaignsCalendar.setController(calendarController)
        binding.campaignsCalendar.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.campaignsCalendar.itemAnimator = DefaultItemAnimator()
        binding.collapsingToolbar.title = getString(R.string.expo_calendar_header)

        ViewCompat.setOnApplyWindowInsetsListener(binding.appbar, ::applyWindowInsets)
        binding.appbar.applyInsetsWhenAttached()
    }

    private fun handleState(
        state: ViewState.CalendarExpoViewState?,
    ) {
        // A null state is ignored, leaving the list as it was.
        state ?: return
        // Only HideLoadingAction refreshes the list. Filter results keep it too, because the
        // reducer's filter branch copies the previous action. States with InitPlaceDetails,
        // ErrorMessage or a null action leave the controller untouched.
        when (state.action) {
            is PresentationAction.HideLoadingAction -> {
                calendarController.run {
                    this.campaignsCalendar = state.filteredCalendarItems
                    this.expoDates = state.dateItems
                    this.selectedDate = state.selectedDate
                    requestModelBuild()
                }
            }

            else -> {}
        }
    }

    private fun handleEvent(
        uiEvent: UiEvent,
    ) {
        // Events other than CalendarUiEvent are ignored.
        if (uiEvent is UiEvent.CalendarUiEvent) {
            when (val action = uiEvent.action) {
                is UiEvent.CalendarAction.CalendarCampaign -> {
                    navigator.openCampaign(
                        campaignName = action.campaignName,
                        ownerId = action.ownerId,
                    )
                }

                is UiEvent.CalendarAction.CalendarFilter -> {
                    // The chip's date string goes to the view model, which toggles it: tapping the
                    // selected date again clears the filter.
                    viewModel.onDateSelected(action.filter)
                }

                else -> {}
            }

        }
    }

    private fun applyWindowInsets(
        view: View,
        insets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        // The app bar height becomes app_bar_height plus the top inset. For example, with 200px
        // and a 60px inset, the bar is 260px.
        val params = view.layoutParams

        val statusBarParams = binding.toolbar.layoutParams as? ViewGroup.MarginLayoutParams
        // The toolbar's top margin equals the inset, so its content sits below the status bar
        // while the app bar extends behind it.
        statusBarParams?.topMargin = insets.systemWindowInsetTop

        params?.height =
            resources.getDimensionPixelSize(R.dimen.app_bar_height) + insets.systemWindowInsetTop

        view.layoutParams = params
        binding.toolbar.layoutParams = statusBarParams

        // Insets are returned unchanged, so they are not consumed here.
        return insets
    }

    companion object
}
