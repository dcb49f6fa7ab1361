/*
 * Drives the group order screen from the view model's state. On each emission it toggles the
 * confirm button's spinner, then, based on the action, either refills the two list controllers,
 * navigates, or shows a dialog. User input reaches the view model through the toolbar, confirm and
 * leave buttons, and through cart events from the order list. The back-press callback is
 * registered in onCreate against the fragment's lifecycle, not the view's, so it is in place
 * before any view exists.
 */
package ro.galnevo.zonizbeacon.presentation.shop.grouporder

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import app.rx.DisposableUtils
import ro.galnevo.discover.albaiulia.R
import app.binding.GroupOrderFragmentBinding
import ro.galnevo.zonizbeacon.util.ShopNavigator
import ro.galnevo.zonizbeacon.util.ZonizCustomDialog
import app.viewstate.UiEvent
import app.viewstate.ViewState

/**
 * The navigator arrives through the constructor, so recreating this fragment after process death
 * needs a fragment factory that supplies one.
 */
class GroupOrderFragment(
    private val navigator: ShopNavigator
) : GroupOrderFragmentBase<ViewState.GroupOrderViewState, GroupOrderViewModel, GroupOrderFragmentBinding>() {

    /**
     * Holds the member order rows. Its items must be set before a build is requested, because the
     * build reads them.
     */
    private val groupOrderController = GroupOrderController()
    private val headerController = GroupHeaderController()

    /**
     * Enabled from creation, so every back press comes here first until it disables itself.
     */
    private val callback = object : OnBackPressedCallback(true) {

        override fun handleOnBackPressed() {
            // Once confirmed, back goes straight to the cart. Otherwise the user must confirm
            // leaving the group, and only confirming calls leaveGroup().
            if (viewModel.isConfirmed()) {
                // After this, later back presses skip this callback and fall through to the
                // activity's normal handling.
                isEnabled = false
                navigator.closeShop()
            } else {
                ZonizCustomDialog(
                    getString(R.string.group_order_message_leave_title),
                    getString(R.string.group_order_message_leave),
                    positiveButtonText = getString(R.string.group_order_leave),
                    positiveButton = { viewModel.leaveGroup() }
                ).show(parentFragmentManager, "dialog")
            }
        }
    }

    override val viewModel: GroupOrderViewModel by viewModels()

    override val bindingInflater: (android.view.LayoutInflater, android.view.ViewGroup?, Boolean) -> GroupOrderFragmentBinding = GroupOrderFragmentBinding::inflate

    companion object {

        /**
         * Passed only to the order list's delayed build; the header list rebuilds immediately.
         */
        private const val DELAY = 200
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With the fragment as owner, the dispatcher drops this callback when the fragment is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            groupOrderRecycler.setController(groupOrderController)
            headerRecycler.setController(headerController)
        }

        // Observing with the view's lifecycle detaches this observer when the view is destroyed,
        // so binding is never touched after that; null states are skipped.
        viewModel.state.observe(viewLifecycleOwner) {
            if (it == null) {
                return@observe
            }

            when {
                // The extra check avoids restarting the spinner when several loading states arrive
                // in a row.
                it.isLoading -> if (!binding.confirmButton.isLoading()) {
                    binding.confirmButton.showLoading()
                }
                !it.isLoading -> binding.confirmButton.hideLoading()
            }

            // Each state carries one action. Only Loaded updates the lists; the other actions
            // navigate away or open a dialog, and unlisted statuses are ignored.
            when (val status = it.action) {
                is GroupOrderViewModel.OrderStatus.Loaded -> {
                    groupOrderController.items = it.items
                    headerController.items = it.headerItems

                    // Both controllers get their items first, then the order list builds after
                    // DELAY while the header builds at once.
                    groupOrderController.requestDelayedModelBuild(DELAY)
                    headerController.requestModelBuild()
                }
                is GroupOrderViewModel.OrderStatus.Hidden -> navigator.proceedToOrderConfirm()
                is GroupOrderViewModel.OrderStatus.Sending -> navigator.navigateToMain()
                is GroupOrderViewModel.OrderStatus.Enabled ->
                    navigator.navigateToOrderDetails(it.userOrderId ?: "")
                is GroupOrderViewModel.OrderStatus.Disabled ->
                    navigator.navigateToOrderDetailsWithFlag(it.userOrderId ?: "")
                is GroupOrderViewModel.OrderStatus.ProductNotFound -> {
                    // The missing product's name fills the message. Both the button and dismissing
                    // the dialog lead back to main, so the user cannot stay on a broken order.
                    ZonizCustomDialog(
                        getString(R.string.general_oops),
                        getString(R.string.order_error_find_product_takeaway,
                            status.product),
                        false,
                        positiveButtonText = getString(R.string.general_ok),
                        positiveButton = { navigator.navigateToMain() },
                        onDismissDialog = { navigator.navigateToMain() }
                    ).show(parentFragmentManager, "dialog")
                }
                is GroupOrderViewModel.OrderStatus.NotConfirmed -> {
                    // Informational only: the dialog has no button action, so the user stays on
                    // this screen.
                    ZonizCustomDialog(
                        getString(R.string.group_error_users_confirm_title),
                        getString(R.string.group_error_users_confirm),
                        false,
                        positiveButtonText = getString(R.string.general_ok)
                    ).show(parentFragmentManager, "dialog")
                }
                is GroupOrderViewModel.OrderStatus.Failed -> {
                    ZonizCustomDialog(
                        getString(R.string.general_oops),
                        getString(R.string.order_network_error),
                        false,
                        positiveButtonText = getString(R.string.general_ok)
                    ).show(parentFragmentManager, "dialog")
                }
                is GroupOrderViewModel.OrderStatus.NetworkError -> {
                    // Only the positive button retries through resendOnError; dismissing it leaves
                    // the state unchanged.
                    ZonizCustomDialog(
                        getString(R.string.general_oops),
                        getString(R.string.details_generic_network),
                        positiveButtonText = getString(R.string.general_ok),
                        positiveButton = { viewModel.resendOnError() }
                    ).show(parentFragmentManager, "dialog")
                }
                is GroupOrderViewModel.OrderStatus.Initial -> {
                    // Dismissing this dialog is the only way out, and it returns to main.
                    ZonizCustomDialog(
                        getString(R.string.general_oops),
                        getString(R.string.group_order_deleted),
                        false,
                        positiveButtonText = getString(R.string.general_ok),
                        onDismissDialog = { navigator.navigateToMain() }
                    ).show(parentFragmentManager, "dialog")
                }
                else -> {}
            }
        }

        binding.toolbar.setNavigationOnClickListener {
            // The toolbar, confirm and leave actions all work only while isLoading() returns false.
            if (!viewModel.isLoading()) {
                // Routing through the activity's back press hands toolbar navigation to the same
                // callback as the system back button.
                activity?.onBackPressed()
            }
        }
        binding.confirmButton.setButtonClickListener {
            if (!viewModel.isLoading()) {
                viewModel.requestSend()
            }
        }
        binding.leaveGroupButton.setOnClickListener {
            if (!viewModel.isLoading()) {
                // Same confirmation as the back callback, so the leave button and back press end
                // in the same leaveGroup call.
                ZonizCustomDialog(
                    getString(R.string.group_order_message_leave_title),
                    getString(R.string.group_order_message_leave),
                    positiveButtonText = getString(R.string.group_order_leave),
                    positiveButton = { viewModel.leaveGroup() }
                ).show(parentFragmentManager, "dialog")
            }
        }

        // The subscription goes into the base class's disposables, which owns its lifetime.
        DisposableUtils.add(
            disposables,
            groupOrderController.uiEvents
                .ofType(UiEvent.ShowItemDetails::class.java)
                .subscribe {
                    ZonizCustomDialog(
                        it.details,
                        it.message,
                        false,
                        positiveButtonText = getString(R.string.general_ok)
                    ).show(parentFragmentManager, "dialog")
                }
        )

        // Cart events raised while loading are discarded by the filter, not queued, so a tap
        // during a send has no effect.
        DisposableUtils.add(
            disposables,
            groupOrderController.uiEvents
                .ofType(UiEvent.CartState::class.java)
                .filter { !viewModel.isLoading() }
                .subscribe { viewModel.sendEvent(it) }
        )
    }

    override fun onToolbarReady(toolbar: Toolbar) {
        super.onToolbarReady(toolbar)
        // Runs after the base setup, so whatever visibility the superclass leaves is overridden to
        // visible.
        toolbar.visibility = View.VISIBLE
    }

    override fun configureToolbar(toolbar: Toolbar) {
        // Hides the toolbar at configuration time; onToolbarReady later makes it visible again.
        toolbar.visibility = View.GONE
    }
}
