/*
 * Shows one reservation's details in a list and turns view-model state into screen effects.
 * handleState branches on the state's action to rebuild the list, flag a finished cancel, ask for
 * cancel confirmation or stop the refresh spinner. Clicks in the list come back as UiEvents:
 * address and phone go to the navigator, and submit starts the view model's cancel path, whose
 * confirmation dialog calls back into the view model.
 */
package ro.galnevo.zonizbeacon.presentation.reservation.reservetiondetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.viewstate.UiEvent
import app.viewstate.ViewState
import ro.galnevo.discover.albaiulia.R
import app.binding.ReservationDetailsFragmentBinding
import ro.galnevo.zonizbeacon.presentation.PresentationAction
import ro.galnevo.zonizbeacon.util.ReservationNavigator
import ro.galnevo.zonizbeacon.util.ZonizCustomDialog

class ReservationDetailsFragment(private val navigator: ReservationNavigator) : ReservationDetailsFragmentBase<app.viewstate.ViewState.ReservationDetailsViewState, ReservationDetailsViewModel, ReservationDetailsFragmentBinding>() {

    override val viewModel: ReservationDetailsViewModel by viewModels()
    private val controller = ReservationDetailsController()

    /**
     * Only the action decides the effect. A state whose action matches none of these branches,
     * including a null action, changes nothing on screen.
     */
    private fun handleState(viewState: ViewState.ReservationDetailsViewState) {
        val action = viewState.action
        if (action is PresentationAction.ConfirmPaymentAction) {
            controller.items = viewState.items
            controller.requestModelBuild()
        } else if (action == PresentationAction.ShowHelpAction) {
            controller.cancelRequest = true
        } else if (action == PresentationAction.NavigateBackAction) {
            // Answering yes calls confirmCancel, which feeds the view model's cancel stream;
            // cancelling the dialog sends nothing.
            ZonizCustomDialog("",
                    message = getString(R.string.cancel_popup_title),
                    positiveButtonText = getString(R.string.general_yes),
                    textCancelButton = getString(R.string.general_cancel),
                    positiveButton = {
                        viewModel.confirmCancel()
                    }).show(parentFragmentManager, "dialog")
        } else if (action == PresentationAction.ShowNoInternetAction) {
            binding.swipeRefresh.isRefreshing = false
        }
    }

    private fun handleUiEvent(event: UiEvent) {
        if (event is UiEvent.OwnerAddressReservation) {
            navigator.startMapView(event.addressCoordinates)
        } else if (event is UiEvent.SubmitEvent) {
            // This does not cancel directly: the retry event returns as NavigateBackAction, which
            // opens the confirmation dialog in handleState.
            viewModel.requestRetry()
        } else if (event is UiEvent.OwnerPhoneReservation) {
            navigator.callNumber(event.phone)
        }
    }

    private fun onRefresh() {
        viewModel.requestRefresh()
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> ReservationDetailsFragmentBinding
        get() = ReservationDetailsFragmentBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to viewLifecycleOwner, so observation stops when the view is destroyed rather than
        // when the fragment is.
        viewModel.state.observe(viewLifecycleOwner, Observer {
            handleState(it)
        })

        // The subscription is kept in disposables rather than dropped; doOnNext does the work and
        // subscribe only starts the stream.
        disposables.add(controller.uiEvents.doOnNext {
            handleUiEvent(it)
        }.subscribe())

        binding.swipeRefresh.setOnRefreshListener { onRefresh() }

        binding.recyclerView.apply {
            setController(controller)
            layoutManager = LinearLayoutManager(requireContext())
        }
    }

    companion object {
        /**
         * These are the argument keys the view model reads from its SavedStateHandle to build its
         * initial state.
         */
        const val OWNER_ID = "owner_id"
        const val RS_ID = "rs_id"
    }
}
