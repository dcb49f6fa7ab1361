/*
 * Shows in-app notifications in a RecyclerView driven by an Epoxy NotificationController and
 * routes taps to screens. View model state flows into the controller as items, and after each
 * model build the list jumps back to its first row. Click events come back from the controller as
 * an Rx stream, are logged to analytics and dispatched to the navigator by notification type. The
 * build listener is attached in onViewCreated and detached in onDestroyView, because the
 * controller is a field that outlives the view binding it scrolls.
 */
package ro.galnevo.zonizbeacon.presentation.appnotification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.airbnb.epoxy.DiffResult
import com.airbnb.epoxy.OnModelBuildFinishedListener
import app.binding.NotificationFragmentBinding
import ro.galnevo.zonizbeacon.presentation.main.NotificationController
import ro.galnevo.zonizbeacon.util.AnalyticsEvent
import ro.galnevo.zonizbeacon.util.Navigator
import io.reactivex.rxjava3.kotlin.plusAssign
import app.viewstate.UiEvent
import app.viewstate.ViewState

class AppNotificationsFragment(private val navigator: Navigator) : AppNotificationsBaseFragment<app.viewstate.ViewState.AppNotificationsViewState, AppNotificationsViewModel, NotificationFragmentBinding>() {

    override val viewModel by viewModels<AppNotificationsViewModel>()
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> NotificationFragmentBinding
        get() = NotificationFragmentBinding::inflate

    private val notificationController = NotificationController()
    /**
     * Runs after every model build, not only the first, so each state update resets the scroll
     * position to the top.
     */
    private val modelBuildListener = OnModelBuildFinishedListener {
        scrollToTop(it)
    }

    private fun scrollToTop(result: DiffResult) {
        binding.recyclerShopNotification.scrollToPosition(0)
    }

    private fun updateItemsFromState(state: ViewState.AppNotificationsViewState) {
        notificationController.updateItems(state.uiModels)
    }

    /**
     * Logs the click before navigating, so a tap is counted whichever screen opens.
     */
    private fun handleUiEvent(event: UiEvent.NotificationClickEvent) {
        analyticsManager.logAnalyticsEvent(AnalyticsEvent.InAppNotificationClick)

        val selectedNotification = event.notification
        when (selectedNotification.notificationType) {
            NotificationType.OrderType -> {
                navigator.startShopForOrder(selectedNotification.objectId, selectedNotification.ownerId)
            }
            NotificationType.GroupType -> {
                navigator.startGroupShop(selectedNotification.objectId, selectedNotification.ownerId)
            }
            // Here ownerId comes first and objectId second, the reverse of the two calls above.
            NotificationType.ReservationType -> {
                navigator.startReservation(selectedNotification.ownerId, selectedNotification.objectId)
            }
        }
    }

    /**
     * Detaching first stops a late build from touching the binding of a destroyed view.
     */
    override fun onDestroyView() {
        notificationController.removeModelBuildListener(modelBuildListener)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerShopNotification.setController(notificationController)
        notificationController.addModelBuildListener(modelBuildListener)

        // Bound to viewLifecycleOwner, so updates stop arriving once the view is destroyed.
        viewModel.state.observe(viewLifecycleOwner) {
            updateItemsFromState(it)
        }

        // ofType drops every other UiEvent kind, and the subscription goes into disposables so it
        // can be disposed with the rest.
        disposables.add(notificationController.uiEvents
            .ofType(UiEvent.NotificationClickEvent::class.java)
            .subscribe(::handleUiEvent))
    }

}
