/*
 * Shows the review screen for a shop order before it is sent. The fragment observes the view
 * model's state, fills the table list through the controller and fills the bottom summary bar. It
 * then reacts to the state's one-off action by showing a dialog or navigating through the
 * navigator. Taps inside the list come back from the controller as UI events and are passed to the
 * view model, and the two order buttons call the view model directly. A back-press callback is
 * registered in onCreate and switched on and off by the pause, resume and hide hooks; it keeps the
 * user on the screen while the single order is still loading. The QR scanner is started for a
 * result, and the scanned string is handed to the view model.
 */
package ro.galnevo.zonizbeacon.presentation.shop.orderconfirm

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.transition.ChangeBounds
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galnevo.zoniz.data.shop.DeliveryType
import logging.Logger
import ro.galnevo.discover.albaiulia.R
import app.binding.OrderConfirmBinding
import ro.galnevo.zonizbeacon.presentation.campaigndeteails.DecoderActivity
import ro.galnevo.zonizbeacon.presentation.shop.table.OrderConfirmController
import ro.galnevo.zonizbeacon.util.ShopNavigator
import ro.galnevo.zonizbeacon.util.ZonizCustomDialog
import io.reactivex.rxjava3.kotlin.plusAssign
import app.viewstate.ViewAction as Action
import app.viewstate.UiEvent
import app.viewstate.ViewState

class OrderConfirmFragment(
    private val navigator: ShopNavigator
) : HiltViewBindingFragment<ViewState.OrderConfirmViewState, OrderConfirmViewModel, OrderConfirmBinding>() {

    /**
     * Holds the list rows and emits taps on them as UI events; its items are replaced and its
     * models rebuilt on every Ready action.
     */
    private val controller = OrderConfirmController()

    /**
     * Resolved lazily and scoped to this fragment rather than to its view, so the same view model
     * survives when the view is destroyed and created again.
     */
    private val viewModelLazy = viewModels<OrderConfirmViewModel>()

    /**
     * One instance is kept so the lifecycle hooks can flip its enabled flag; it starts enabled.
     */
    private val backPressCallback = BackPressCallback()

    inner class BackPressCallback : OnBackPressedCallback(true) {
        // While the single-order button shows loading, a non-cancelable dialog keeps the user
        // here. Otherwise the callback turns itself off before navigating back, so the dispatcher
        // passes later back presses to other handlers instead of this fragment.
        override fun handleOnBackPressed() {
            Logger.log("$this back press")
            if (binding.singleOrder.isLoading()) {
                ZonizCustomDialog(
                    title = getString(R.string.order_more_still_processing_error_title),
                    message = getString(R.string.order_more_still_processing_error_message),
                    cancelable = false,
                    positiveButtonText = getString(R.string.general_ok)
                ).show(
                    activity?.supportFragmentManager!!,
                    "dialog"
                )
            } else {
                isEnabled = false
                navigator.navigateBack()
            }
        }
    }

    override val viewModel: OrderConfirmViewModel
        get() = viewModelLazy.value

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> OrderConfirmBinding
            = OrderConfirmBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with the fragment as lifecycle owner, so the dispatcher calls it only while
        // the fragment is at least started and drops it when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            backPressCallback
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with the view's lifecycle, so updates stop with the view. A new observer
        // receives the last state again, which means the action in that state is handled again
        // when the view is recreated.
        viewModel.state.observe(viewLifecycleOwner) { handleUiState(it) }
        viewModel.onCancelClicked()
        binding.tableRecycler.run {
            setController(controller)
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            itemAnimator = DefaultItemAnimator()
        }
        // All row events from the controller reach handleUiEvent through this subscription.
        disposables += controller.uiEvents.subscribe(::handleUiEvent)

        // The single-order button only asks the view model to submit; the button's loading
        // indicator is driven by the state in handleUiState.
        binding.singleOrder.setButtonClickListener {
            viewModel.submitOrder()
        }
        binding.groupOrder.apply {
            setButtonClickListener {
                // Without a table yet, the group is found by scanning the table's QR code.
                if (viewModel.state.value?.params?.tableId.isNullOrBlank()) navigator.navigateToDecodeGroup()
                else viewModel.searchGroupTable()
            }
        }

        // Top padding equal to the toolbar height, so the first row starts below the toolbar
        // instead of under it.
        binding.tableRecycler.apply {
            setPadding(
                paddingLeft,
                this@OrderConfirmFragment.toolbarHeight,
                paddingRight,
                paddingBottom
            )
        }

        // The listener is attached to the list, but it pads the content container with the status
        // bar height each time insets are dispatched.
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.tableRecycler
        ) { v, insets -> applyWindowInsets(v, insets) }

        // Bottom padding for the list can only be known after the bottom bar has been measured, so
        // it is set from a layout listener.
        binding.constraintOrderBottomView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // A height of zero means the bar has not been laid out yet; the listener stays
                // attached until a real height arrives.
                if (view?.height == 0) {
                    return
                }
                // Removing itself means the padding is set once, from the first non-zero height;
                // later changes to the bar's height do not update it.
                view?.removeOnLayoutChangeListener(this)
                // For example, a bar 120 px high and a keyline dimension that resolves to 60 px
                // give 180 px of bottom padding. This lets the last row scroll clear of the bar.
                val bottomPadding = (view?.height ?: 0) +
                        resources.getDimensionPixelOffset(R.dimen.keyline_20dp)
                binding.tableRecycler.apply {
                    setPadding(
                        paddingLeft,
                        paddingTop,
                        paddingRight,
                        bottomPadding
                    )
                }
            }
        })
    }

    override fun onDestroyView() {
        // Runs load on the view model just before the view is torn down. Since the view model is
        // scoped to the fragment, the state it produces is there for the next view's observer.
        viewModel.load()
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Logger.log("${this@OrderConfirmFragment} on hidden $hidden")
        // A fragment hidden with show/hide stays resumed, so the callback also follows visibility.
        // Without this it would take back presses meant for the screen being shown.
        backPressCallback.isEnabled = !hidden
    }

    override fun onPause() {
        super.onPause()
        Logger.log("${this@OrderConfirmFragment} on pause")
        // Back presses are handled only between resume and pause.
        backPressCallback.isEnabled = false
    }

    override fun onResume() {
        super.onResume()
        Logger.log("${this@OrderConfirmFragment} on resume")
        backPressCallback.isEnabled = true
    }

    private fun handleUiState(state: ViewState.OrderConfirmViewState?) {
        // A null state is ignored.
        if (state == null) return

        // showLoading is called only when the indicator is not already showing, so repeated
        // loading states do not restart it.
        if (state.isLoading && !binding.singleOrder.isLoading()) binding.singleOrder.showLoading()
        else if (!state.isLoading) binding.singleOrder.hideLoading()

        // Every screen reaction is chosen by the state's action. Actions not listed below fall
        // into the empty else branch and do nothing.
        when (val action: Action? = state.action) {
            is OrderConfirmViewModel.OrderStatus.Ready -> {
                // The list is rebuilt from the items of the current state on every Ready action.
                controller.items = state.items
                controller.requestModelBuild()

                // The payment hint depends on whether paying in the app is possible for this
                // order.
                binding.typeOfPay.text = getString(
                    if (state.canPayInApp) R.string.order_payment_online_or_inside
                    else R.string.order_more_payment
                )
                binding.totalPriceTv.text = getString(R.string.subtotal_sum,
                    state.restaurantBottom.subtotal
                )
                // The pair carries a string resource id and a count that is used as the format
                // argument. For example, (some plural id, 3) renders that text for 3 products. A
                // null pair falls back to order_product with a null argument.
                binding.numberOfProducts.text = getString(
                    state.restaurantBottom.sizeOfProducts?.first ?: R.string.order_product,
                    state.restaurantBottom.sizeOfProducts?.second
                )

                // Runs on every Ready action, pinning the bottom bar to the bottom of the
                // container with a short animation.
                animateLayoutChange()

                binding.groupOrder.isVisible = state.restaurantBottom.showGroupOrderButton
                // Label choice: if the group button is shown, single_order. Otherwise, multiOrders
                // with any delivery type other than bar pickup gives send_order. Every other case
                // gives general_next_step; for example, multiOrders with BarPickup shows the
                // next-step label.
                binding.singleOrder.buttonText = (getString(if (state.restaurantBottom.showGroupOrderButton) {
                    R.string.single_order
                } else if (state.multiOrders && state.params.selectedDeliveryType !is DeliveryType.BarPickup) {
                    R.string.send_order
                } else {
                    R.string.general_next_step
                }))

                // An order whose product count drops to zero leaves the screen. The callback is
                // turned off first, as in a normal back press. A null count does not trigger this.
                if (state.restaurantBottom.sizeOfProducts?.second == 0) {
                    backPressCallback.isEnabled = false
                    navigator.navigateBack()
                }
            }
            is OrderConfirmViewModel.OrderStatus.QrCodeInvalid -> {
                // Offers to scan again; the button opens the scanner directly.
                ZonizCustomDialog(
                    title = getString(R.string.general_oops),
                    message = getString(R.string.table_qr_not_match),
                    positiveButtonText = getString(R.string.scan_qr_code),
                    positiveButton = { startQrScanner() }
                ).show(parentFragmentManager, "dialog")
            }
            is OrderConfirmViewModel.OrderStatus.SuccessConfirm -> {
                // Bar pickup goes to the order's payment; every other type goes to the order
                // details.
                if (viewModel.isBarPickup()) navigator.navigateToOrder(action.orderId, false)
                else navigator.navigateToOrderDetails(action.orderId)
            }
            is OrderConfirmViewModel.OrderStatus.NetworkError -> {
                // The only cancelable error dialog here; its retry goes through continueToPayment.
                ZonizCustomDialog(
                    title = getString(R.string.general_oops),
                    message = getString(R.string.order_network_error),
                    cancelable = true,
                    positiveButtonText = getString(R.string.general_retry),
                    positiveButton = { viewModel.continueToPayment() }
                ).show(parentFragmentManager, "dialog")
            }
            is OrderConfirmViewModel.OrderStatus.GenericError -> {
                // Shares its message with the network error but offers no retry, and it cannot be
                // dismissed without pressing OK.
                ZonizCustomDialog(
                    title = getString(R.string.general_oops),
                    message = getString(R.string.order_network_error),
                    cancelable = false,
                    positiveButtonText = getString(R.string.general_ok)
                ).show(parentFragmentManager, "dialog")
            }
            is OrderConfirmViewModel.OrderStatus.ObjectNotFound -> {
                ZonizCustomDialog(
                    title = getString(R.string.general_oops),
                    message = getString(R.string.order_network_error),
                    cancelable = false,
                    positiveButtonText = getString(R.string.general_ok)
                ).show(parentFragmentManager, "dialog")
            }
            is OrderConfirmViewModel.OrderStatus.OrderClosed -> {
                // Confirming takes the user to the wishlist.
                ZonizCustomDialog(
                    title = getString(R.string.general_oops),
                    message = getString(R.string.order_closed_waiter),
                    positiveButtonText = getString(R.string.general_ok),
                    positiveButton = { navigator.navigateToWishlist() }
                ).show(parentFragmentManager, "dialog")
            }
            is OrderConfirmViewModel.OrderStatus.OwnerNotMatch -> {
                ZonizCustomDialog(
                    title = getString(R.string.general_oops),
                    message = getString(R.string.table_qr_not_match),
                    positiveButtonText = getString(R.string.scan_qr_code),
                    positiveButton = { startQrScanner() }
                ).show(parentFragmentManager, "dialog")
            }
            is OrderConfirmViewModel.OrderStatus.OrderUpdateFailed -> {
                ZonizCustomDialog(
                    title = getString(R.string.general_oops),
                    message = getString(R.string.order_error_create),
                    cancelable = false,
                    positiveButtonText = getString(R.string.general_ok)
                ).show(parentFragmentManager, "dialog")
            }
            is OrderConfirmViewModel.OrderStatus.OrderNotFound -> {
                ZonizCustomDialog(
                    title = getString(R.string.general_oops),
                    message = getString(R.string.order_closed_waiter),
                    cancelable = false,
                    positiveButtonText = getString(R.string.general_ok)
                ).show(parentFragmentManager, "dialog")
            }
            is OrderConfirmViewModel.OrderStatus.ProductNotFound -> {
                ZonizCustomDialog(
                    title = getString(R.string.general_oops),
                    message = getString(R.string.order_error_find_product_takeaway, action.product),
                    cancelable = false,
                    positiveButtonText = getString(R.string.general_ok)
                ).show(parentFragmentManager, "dialog")
            }
            is OrderConfirmViewModel.OrderStatus.TableNotFound -> {
                ZonizCustomDialog(
                    title = getString(R.string.general_oops),
                    message = getString(R.string.order_error_find_table),
                    cancelable = false,
                    positiveButtonText = getString(R.string.general_ok)
                ).show(parentFragmentManager, "dialog")
            }
            // Matched by equality rather than by type check, so UserNotLoggedIn2 is a single
            // object. Confirming opens login with true.
            OrderConfirmViewModel.OrderStatus.UserNotLoggedIn2 -> {
                ZonizCustomDialog(
                    title = getString(R.string.campaign_details_LoginAgain_title),
                    message = getString(R.string.details_error_not_logged_in_title),
                    positiveButtonText = getString(R.string.general_ok),
                    positiveButton = { navigator.navigateToLogin(true) }
                ).show(parentFragmentManager, "dialog")
            }
            is OrderConfirmViewModel.OrderStatus.ContinueToTablePayment -> {
                // Moves on to paying at the table given by the action.
                navigator.navigateToTable(tableId = action.tableId)
            }
            is OrderConfirmViewModel.OrderStatus.ContinueToBarPickupPayment -> {
                // Moves on to bar pickup using the pickup time carried by the action.
                navigator.navigateToPickup(action.pickupTime)
            }
            is OrderConfirmViewModel.OrderStatus.CameraPermissionRequired -> {
                // Compared with true, so a null permission flag counts as not granted and only the
                // toast is shown.
                if (state.isCameraPermissionGranted == true) {
                    startQrScanner()
                } else {
                    android.widget.Toast.makeText(
                        context,
                        getString(R.string.scan_table_qr_permision),
                        android.widget.Toast.LENGTH_SHORT
                    ).show()
                }
            }
            is OrderConfirmViewModel.OrderStatus.Unknown -> {
                // The button asks the view model for camera permission instead of opening the
                // scanner directly.
                ZonizCustomDialog(
                    title = getString(R.string.general_oops),
                    message = getString(R.string.table_qr_not_scanned),
                    positiveButtonText = getString(R.string.scan_qr_code),
                    positiveButton = { viewModel.onCameraPermissionRequested() }
                ).show(parentFragmentManager, "dialog")
            }
            is OrderConfirmViewModel.OrderStatus.Dismissed -> {
                // The empty positive action only closes the dialog.
                ZonizCustomDialog(
                    title = getString(R.string.general_oops),
                    message = getString(R.string.pickup_not_in_range),
                    positiveButtonText = getString(R.string.general_ok_got_it),
                    cancelable = false,
                    positiveButton = {}
                ).show(parentFragmentManager, "dialog")
            }
            is OrderConfirmViewModel.OrderStatus.Failed -> {
                // A missing group id is passed on as an empty string.
                navigator.navigateToGroup(state.groupId ?: "")
            }
            is OrderConfirmViewModel.OrderStatus.Rejected -> {
                // Same destination as Failed, but the user confirms it through an info dialog
                // first.
                ZonizCustomDialog(
                    title = getString(R.string.general_info),
                    message = getString(R.string.group_already_entered),
                    positiveButtonText = getString(R.string.group_show_group),
                    positiveButton = {
                        navigator.navigateToGroup(state.groupId ?: "")
                    }
                ).show(parentFragmentManager, "dialog")
            }
            else -> {}
        }
    }

    /**
     * Events not listed are ignored.
     */
    private fun handleUiEvent(event: UiEvent) {
        when (event) {
            is UiEvent.ShopItemEvent -> {
                viewModel.forwardEvent(event)
            }
            is UiEvent.ShowItemDetails -> {
                ZonizCustomDialog(
                    title = event.details,
                    message = event.message,
                    cancelable = false,
                    positiveButtonText = getString(R.string.general_ok)
                ).show(parentFragmentManager, "dialog")
            }
            is UiEvent.StartCheckoutEvent -> {
                // Checkout starts with the camera permission request, not with a direct submit.
                viewModel.onCameraPermissionRequested()
            }
            is UiEvent.SelectDeliveryType -> {
                viewModel.setDeliveryType(event.newDeliveryType)
            }
            is UiEvent.BarPickUpLocationEvent -> {
                // Each confirm step maps to one reaction: Review opens the system location
                // settings, Submit asks for the bar pickup status and Complete asks for location
                // permission.
                when (event.barPickupLocationAction) {
                    OrderConfirmViewModel.ConfirmStep.Review -> {
                        // The settings screen opens in a new task, with no history and excluded
                        // from recents, so leaving it returns to this screen.
                        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                        startActivity(intent)
                    }
                    OrderConfirmViewModel.ConfirmStep.Submit -> {
                        viewModel.onBarPickupStatusRequested()
                    }
                    OrderConfirmViewModel.ConfirmStep.Complete -> {
                        viewModel.onLocationPermissionRequested()
                    }
                }
            }
            else -> {}
        }
    }

    private fun startQrScanner() {
        // REORDER_TO_FRONT brings an existing scanner activity in the task to the front instead of
        // starting a second one.
        val intent = Intent(context, DecoderActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        // The request code must match the one checked in onActivityResult, or the scan result is
        // dropped.
        startActivityForResult(intent, 123)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for that request code with RESULT_OK are used. A cancelled scan reaches the
        // view model with nothing.
        if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            // A result without the qrcode extra is passed on as an empty string.
            val qrCode = data?.getStringExtra("qrcode") ?: ""
            Logger.log("qrcode = $qrCode")
            viewModel.onQrCodeScanned(qrCode)
        }
    }

    private fun animateLayoutChange() {
        // Copies the current constraints of the content layout, attaches the bottom bar's bottom
        // to the container's bottom and removes its top constraint.
        val constraintSet = ConstraintSet().apply {
            clone(binding.content)
            connect(R.id.constraint_order_bottom_view, ConstraintSet.BOTTOM, R.id.container, ConstraintSet.BOTTOM)
            clear(R.id.constraint_order_bottom_view, ConstraintSet.TOP)
        }
        constraintSet.applyTo(binding.content)
        // A 200 ms ChangeBounds with an accelerating curve animates the bounds change of the
        // content layout.
        val transition = ChangeBounds().apply {
            setInterpolator(AccelerateInterpolator())
            setDuration(200.toLong())
        }
        TransitionManager.beginDelayedTransition(binding.content,
            transition
        )
    }

    private fun applyWindowInsets(
        view: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        // The top inset is the status bar height; the other paddings are kept as they are.
        Logger.log("update padding epoxy ${insets.systemWindowInsetTop}")
        binding.content.setPadding(
            binding.content.paddingLeft,
            insets.systemWindowInsetTop, // add status bar height
            binding.content.paddingRight,
            binding.content.paddingBottom
        )
        // The insets are returned unconsumed, so other views still receive them.
        return insets
    }
}
