/*
 * Shows the settings screen: a list of menu modules supplied by the view model, plus fixed profile
 * and about rows. State flows from viewModel.state into handleState, which either refills the
 * controller's list or updates the profile subtitle. Row clicks travel back through the
 * controller's uiEvents subject into handleUiEvent, which picks a navigator target by menu id.
 * When the dragging feature flag is on, drag callbacks restyle the dragged row and report each
 * move to the view model, which stores the new order.
 */
package ro.galnevo.zonizbeacon.presentation.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.di.FeatureFlags
import extensions.statusBarHeight
import logging.Logger
import app.viewstate.UiEvent as UIEvent
import app.viewstate.ViewState
import com.airbnb.epoxy.EpoxyTouchHelper
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.kotlin.plusAssign
import java.util.concurrent.TimeUnit
import ro.galnevo.discover.albaiulia.R
import app.binding.SettingsFragmentBinding
import ro.galnevo.zonizbeacon.presentation.settings.SettingsViewModel.SettingsUiState
import ro.galnevo.zonizbeacon.repository.ResourceManager
import ro.galnevo.zonizbeacon.util.Navigator

class SettingsFragment(private val navigator: Navigator) :
        SettingsFragmentBase<app.viewstate.ViewState.SettingsViewState, SettingsViewModel, SettingsFragmentBinding>() {

    override val viewModel by viewModels<SettingsViewModel>()

    private val settingsController = SettingsController()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> SettingsFragmentBinding
        get() = SettingsFragmentBinding::inflate

    /**
     * Only SettingsPriority actions navigate; an id outside the six listed, or any other event
     * type, does nothing.
     */
    private fun handleUiEvent(e: UIEvent) {
        when (e) {
            is UIEvent.SettingsUiEvent -> {
                when (e.action) {
                    is UIEvent.SettingsAction.SettingsPriority -> {
                        when (e.action.id) {
                            "vouchers" -> navigator.startVouchers()
                            "reservations" -> navigator.startReservationWithoutDetails()
                            "orders" -> navigator.startOrders(null)
                            "calendar" -> navigator.startCalendar()
                            "loyalty" -> navigator.startLoyalty()
                            "restaurants" -> navigator.startRestaurants()
                        }
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * A null state is dropped. LoadedState replaces the whole list and treats a null menu as
     * empty; AuthenticatedState only touches the subtitle; IdleState changes nothing.
     */
    private fun handleState(o: ViewState.SettingsViewState?) {
        o ?: return
        when (o.action) {
            is SettingsUiState.LoadedState -> {
                settingsController.updateList(o.menu.orEmpty())
            }
            is SettingsUiState.AuthenticatedState -> {
                showUserName(o.loggedIn, o.email)
            }
            else -> {
                //IdleState
            }
        }
    }

    private fun onProfileClicked(event: Unit) {
        navigator.startAuth()
    }

    private fun onAboutClicked(event: Unit) {
        navigator.aboutApp()
    }

    /**
     * When logged out a fixed string replaces the name; when logged in, userName is shown as is,
     * even if it is null.
     */
    private fun showUserName(loggedIn: Boolean, userName: String?) {
        if (loggedIn) {
            binding.settingsLayout.profileSubtitle.text = userName
        } else {
            binding.settingsLayout.profileSubtitle.text = getString(R.string.tab_bar_not_logged_in)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.settingsProfile.setController(settingsController)
        // Top padding equal to the status bar height keeps the content below the status bar.
        binding.settingsRoot.setPadding(0, statusBarHeight(requireContext()), 0, 0)

        // Every insertion scrolls the list back to its first position, so a refilled list starts
        // at the top.
        settingsController.adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                binding.settingsProfile.layoutManager?.scrollToPosition(0)
            }
        })
        if (FeatureFlags.ALLOW_MORE_SECTION_ITEMS_DRAGGING) {
            EpoxyTouchHelper.initDragging(settingsController).withRecyclerView(binding.settingsProfile).forVerticalList().withTarget(SettingsItem::class.java)
                    .andCallbacks(object : EpoxyTouchHelper.DragCallbacks<SettingsItem>() {
                        override fun onDragReleased(model: SettingsItem?, view: View?) {
                            // Same handling as clearView below, so both callbacks restore the
                            // normal look.
                            clearView(model, view)
                        }

                        // Reservations and restaurants rows cannot be dragged, and neither can a
                        // null model; every other row can.
                        override fun isDragEnabledForModel(model: SettingsItem?): Boolean {
                            model ?: return false
                            Logger.debug( "model ${model.menu.id}")
                            return model.menu.id != ResourceManager.ModuleIds.RESERVATIONS.id &&
                                    model.menu.id != ResourceManager.ModuleIds.RESTAURANTS.id
                        }

                        override fun clearView(model: SettingsItem?, itemView: View?) {
                            itemView ?: return
                            model?.unhighlight(itemView)
                        }

                        override fun onDragStarted(model: SettingsItem?, itemView: View?, adapterPosition: Int) {
                            itemView ?: return
                            model?.highlight(itemView)
                        }

                        // Each reported move goes to the view model as an event, and the view
                        // model passes it on to the resource manager.
                        override fun onModelMoved(fromPosition: Int, toPosition: Int, modelBeingMoved: SettingsItem, itemView: View) {
                            if (fromPosition >= 0 || toPosition >= 0)
                                viewModel.onModuleMoved(fromPosition, toPosition, modelBeingMoved.menu)
                            Logger.debug( "changed position $fromPosition" + "  $toPosition")
                        }
                    })
        }
        // A PublishSubject keeps no past events, so only row clicks made after this subscription
        // reach handleUiEvent.
        disposables += settingsController.uiEvents.subscribe {
            handleUiEvent(it)
        }
        // Tied to viewLifecycleOwner, so state updates stop once the view is destroyed.
        viewModel.state.observe(viewLifecycleOwner, ::handleState)

        // throttleFirst lets the first click through and drops the rest within 500 ms, so a double
        // tap opens the screen once.
        disposables += binding.settingsLayout.settingProfileItem.clicks().throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe { onProfileClicked(it) }
        disposables += binding.settingsLayout.settingsAboutItem.clicks().throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe { onAboutClicked(it) }

    }

}
