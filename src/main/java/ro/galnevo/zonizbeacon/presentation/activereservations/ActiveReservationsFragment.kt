/*
 * Shows the user's active reservations in a list and turns view-model state into list updates or
 * dialogs. Setup in onViewCreated wires the toolbar, pull-to-refresh, the "more" button and the
 * list controller. Taps inside the list come back as UiEvents from the controller and either open
 * a cancel confirmation or go to a reservation's details. State arrives through LiveData, and each
 * state's action picks one reaction. Refresh, retry and cancel requests go back to the view model,
 * which then emits the next state.
 */
package ro.galnevo.zonizbeacon.presentation.activereservations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.viewstate.UiEvent
import app.viewstate.ViewState
import extensions.showToolbarNavigation
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.kotlin.plusAssign
import ro.galnevo.discover.albaiulia.R
import app.binding.ReservationsFragmentBinding
import ro.galnevo.zonizbeacon.presentation.activereservations.ActiveReservationsViewModel.ReservationStatus.LoadedStatus
import ro.galnevo.zonizbeacon.presentation.activereservations.ActiveReservationsViewModel.ReservationStatus.NetworkErrorStatus
import ro.galnevo.zonizbeacon.presentation.activereservations.ActiveReservationsViewModel.ReservationStatus.ReservationConfirmedStatus
import ro.galnevo.zonizbeacon.presentation.activereservations.ActiveReservationsViewModel.ReservationStatus.UserNotLoggedInStatus
import ro.galnevo.zonizbeacon.util.ReservationNavigator
import ro.galnevo.zonizbeacon.util.ZonizCustomDialog

/**
 * Navigation to reservation screens, reservation lists and sign-in goes through the navigator
 * passed to the constructor, so the fragment itself never builds those destinations.
 */
class ActiveReservationsFragment(private val reservationNavigator: ReservationNavigator) : BaseActiveReservationsFragment<app.viewstate.ViewState.ReservationsViewState, ActiveReservationsViewModel, ReservationsFragmentBinding>() {
    /**
     * The view model is scoped to this fragment, so it survives configuration changes while the
     * fragment stays.
     */
    override val viewModel: ActiveReservationsViewModel by viewModels()
    private val controller = ActiveReservationsController()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> ReservationsFragmentBinding
        get() = ReservationsFragmentBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.collapsingToolbar.title = getString(R.string.tab_bar_user_reservations)
        showToolbarNavigation(arguments?.getString("title"), binding.toolbar)
        binding.toolbar.setNavigationOnClickListener { onBackClicked(it) }
        binding.recyclerView.setController(controller)
        binding.swipeRefresh.setOnRefreshListener { onRefresh() }
        disposables += binding.reservationMoreButton.clicks().subscribe { onMoreClicked() }
        // The "more" button shows only when an "owner_name" argument is present and not blank. A
        // missing or "  " value makes isNullOrBlank true, and not() then hides the button.
        binding.reservationMoreButton.isVisible = arguments?.getString("owner_name").isNullOrBlank().not()

        // Controller events are collected in the same disposables as the button clicks.
        disposables += controller.uiEvents.subscribe { handleUiEvent(it) }

        // Observing with viewLifecycleOwner stops state delivery when the view is destroyed, even
        // if the fragment instance lives on.
        viewModel.state.observe(viewLifecycleOwner, { handleState(it) })
    }

    override fun onDestroyView() {
        // Removing the refresh listener means the destroyed view no longer holds a lambda that
        // calls back into this fragment.
        binding.swipeRefresh.setOnRefreshListener(null)
        super.onDestroyView()
    }


    private fun handleUiEvent(uiEvent: UiEvent) {
        when (uiEvent) {
            is UiEvent.CancelRequestActiveReservation -> {
                // Nothing is cancelled until the user presses the positive button, which passes
                // the event's ownerName and rsId to the view model.
                ZonizCustomDialog(
                        title = "",
                        message = getString(R.string.reservation_alert),
                        positiveButtonText = getString(R.string.general_ok),
                        positiveButton = { viewModel.requestCancel(uiEvent.ownerName, uiEvent.rsId) }
                ).show(childFragmentManager, "dialog")
            }
            is UiEvent.ShowReservationDetails -> {
                reservationNavigator.navigateToReservation(reservationId = uiEvent.rsId, ownerName = uiEvent.ownerName)
            }
            else -> Unit
        }
    }

    private fun handleState(state: ViewState.ReservationsViewState) {
        // The refresh spinner is stopped for every incoming state, whatever its action, so a
        // pull-to-refresh never stays spinning.
        binding.swipeRefresh.isRefreshing = false

        when (state.action) {
            is ReservationConfirmedStatus -> {
                ZonizCustomDialog(title = getString(R.string.general_oops),
                        message = getString(R.string.reservation_accepted),
                        positiveButtonText = getString(R.string.general_retry),
                        positiveButton = { viewModel.requestPastReservations() }).show(childFragmentManager, "dialog")
            }
            is NetworkErrorStatus -> {
                ZonizCustomDialog(title = getString(R.string.general_oops),
                        message = getString(R.string.details_generic_network),
                        positiveButtonText = getString(R.string.general_retry),
                        positiveButton = { viewModel.requestPastReservations() }).show(childFragmentManager, "dialog")
            }
            is UserNotLoggedInStatus -> {
                ZonizCustomDialog(title = getString(R.string.campaign_details_LoginAgain_title),
                        message = getString(R.string.details_error_not_logged_in_title),
                        positiveButtonText = getString(R.string.general_ok),
                        positiveButton = { reservationNavigator.startAuth(true) }).show(childFragmentManager, "dialog")

                // The retry request runs as soon as the dialog is shown, without waiting for the
                // user to press the button.
                viewModel.requestRetry()
            }
            is LoadedStatus -> {
                binding.swipeRefresh.isRefreshing = false
                // A null reservation list becomes an empty list, so the controller always gets a
                // list. The rebuild must follow the assignment for the new items to show.
                controller.items = state.reservations ?: emptyList()
                controller.requestModelBuild()
                // The empty-list message is shown only when there are no reservations
                binding.emptyText.isGone = !state.reservations.isNullOrEmpty()
            }
            else -> Unit
        }
    }


    /**
     * Back in the toolbar is handed to the activity, which does the same as the system back
     * action.
     */
    private fun onBackClicked(uiEvent: View) {
        activity?.onBackPressed()
    }

    /**
     * Pull-to-refresh reloads through the same view-model request as the dialog retry buttons.
     */
    private fun onRefresh() {
        viewModel.requestPastReservations()
    }

    private fun onMoreClicked() {
        reservationNavigator.navigateToReservationList()
    }
}
