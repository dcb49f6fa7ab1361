/*
 * Runs a payment-options screen with a two-column grid driven by a controller, a total and a
 * finish button, all drawn from the view model's PaymentOptionsViewState. User events from the
 * controller go through Rx subscriptions to the view model or the navigator, and each subscription
 * drops events while the state reports loading. State comes back through LiveData into
 * renderState, which switches the loading UI and turns the current action into a screen update, a
 * navigation call or a dialog. A back-press callback sends back presses to the view model until an
 * Incomplete action turns it off and replays the press. Voucher codes arrive as fragment results.
 */
package ro.galnevo.zonizbeacon.presentation.shop.paymentoptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import ro.galnevo.discover.albaiulia.R
import app.binding.PaymentOptionsBinding
import ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.PaymentOptionsViewModel.PaymentStatus
import ro.galnevo.zonizbeacon.util.ShopNavigator
import ro.galnevo.zonizbeacon.util.ZonizCustomDialog
import io.reactivex.rxjava3.kotlin.addTo
import app.viewstate.UiEvent
import app.viewstate.ViewState.PaymentOptionsViewState

/**
 * The navigator is passed in through the constructor and makes every screen change in this class;
 * the base class supplies the binding and the disposables used below.
 */
class PaymentOptionsFragment(
    private val navigator: ShopNavigator
) : Hilt_PaymentOptionsFragment<app.viewstate.ViewState.PaymentOptionsViewState, PaymentOptionsViewModel, PaymentOptionsBinding>() {

    /**
     * Scoped to this fragment and created on first access.
     */
    override val viewModel by viewModels<PaymentOptionsViewModel>()
    /**
     * Created enabled. onPause, onResume, onHiddenChanged and the Incomplete branch of renderState
     * switch it, so it is off while the fragment is paused or hidden.
     */
    private val backPressedCallback = BackPressedCallback()
    /**
     * Lives as long as the fragment, not the view, so it is attached to the new recycler each time
     * onViewCreated runs.
     */
    private val controller = PaymentOptionsController()

    /** Adds a subscription to this fragment's disposables (the receiver is the container). */
    private fun io.reactivex.rxjava3.disposables.CompositeDisposable.addTo(
        disposable: io.reactivex.rxjava3.disposables.Disposable
    ): Boolean = add(disposable)

    /**
     * The base class inflates the layout through this function reference.
     */
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> PaymentOptionsBinding
        get() = PaymentOptionsBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With this fragment as lifecycle owner, the dispatcher adds and removes the callback
        // along with the fragment. While enabled, it is asked before callbacks that were added
        // earlier.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)

        // Results posted under the VOUCHER_ID request key carry the code under the same key. A
        // missing code yields null, which is passed on unchanged to setVoucherCode.
        setFragmentResultListener(VOUCHER_ID) { _, bundle ->
            val code = bundle.getString(VOUCHER_ID)
            viewModel.onVoucherSelected(code)
        }
    }

    override fun onDestroyView() {
        // Called before super on every view teardown, so the view model is told each time this
        // screen's view goes away.
        viewModel.showOrderDetails()
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // A hidden fragment must not intercept back presses; the callback is enabled again once
        // the fragment is shown.
        backPressedCallback.isEnabled = !hidden
    }

    /**
     * Turns interception off here; onResume turns it back on.
     */
    override fun onPause() {
        super.onPause()
        backPressedCallback.isEnabled = false
    }

    override fun onResume() {
        super.onResume()
        // Re-enables the callback only when the fragment is visible, so a fragment resumed while
        // hidden keeps it off, matching onHiddenChanged.
        backPressedCallback.isEnabled = !isHidden
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.optionsRecycler.setController(controller)


        binding.optionsRecycler.apply {
            setController(controller)
            // Two columns, vertical, not reversed.
            layoutManager = GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false)
        }

        // Using the view lifecycle owner stops delivery once the view is destroyed. LiveData also
        // hands the latest state to renderState when a new view starts observing, so an action
        // still held in state is rendered again.
        viewModel.state.observe(viewLifecycleOwner, ::renderState)

        // Every controller event, whatever its type, goes to dispatchUiEvent. The typed
        // subscriptions below receive the same events again, so a ReloadEvent, ShowItemDetails or
        // ScanQrEvent reaches both the view model and its local handler. Each subscription checks
        // isProcessing on its own.
        disposables
            .addTo(
                controller.uiEvents
                    .filter { viewModel.isProcessing().not() }
                    .subscribe { viewModel.dispatchUiEvent(it) }
            )

        disposables
            .addTo(
                controller.uiEvents
                    .ofType(UiEvent.ReloadEvent::class.java)
                    .filter { viewModel.isProcessing().not() }
                    .subscribe {
                        // The state can be null before the first emission. In that case all three
                        // ids are null, as is voucherId when vouchersOptionsParams is absent, and
                        // they reach the navigator as null.
                        val shopId = viewModel.state.value?.ownerId
                        val orderId = viewModel.state.value?.orderId
                        val voucherId = viewModel.state.value?.vouchersOptionsParams?.voucherId

                        navigator.navigateToShopFilter(shopId, orderId, voucherId)
                    }
            )

        disposables
            .addTo(
                controller.uiEvents
                    .ofType(UiEvent.ShowItemDetails::class.java)
                    .filter { viewModel.isProcessing().not() }
                    .subscribe {
                        // The event's details text becomes the dialog title and its message the
                        // body; the dialog is not cancelable and has only an OK button.
                        val title = it.details
                        val message = it.message
                        val okButton = getString(R.string.general_ok)

                        val dialog = ZonizCustomDialog(
                            title = title,
                            message = message,
                            hasCancel = false,
                            positiveButtonText = okButton
                        )
                        // Shown in the child fragment manager under the tag dialog, the same tag
                        // every state dialog below uses except the one for Loading.
                        dialog.show(getChildFragmentManager(), "dialog")
                    }
            )

        disposables
            .addTo(
                controller.uiEvents
                    .ofType(UiEvent.ScanQrEvent::class.java)
                    .filter { viewModel.isProcessing().not() }
                    .subscribe {
                        // A QR scan clears the voucher code by passing null, the same path taken
                        // by a fragment result without a code.
                        viewModel.onVoucherSelected(null)
                    }
            )

        binding.finishPayment.setButtonClickListener {
            // The click goes straight to createPaidOrder; while the state is loading, renderState
            // shows the loading button and the blocking view.
            viewModel.createPaidOrder()
        }

        // Runs at the end of each onViewCreated, after the state observer and event subscriptions
        // exist, so any state it produces is rendered.
        viewModel.openTipsDialog()
    }

    private fun renderState(state: PaymentOptionsViewState?) {
        // A null state leaves the screen unchanged.
        if (state == null) return

        // showLoading is skipped when the button is already loading, so repeated loading states
        // do not restart it. The blocking view stays visible for the whole loading period and is
        // hidden as soon as loading ends.
        if (state.isLoading && !binding.finishPayment.isLoading()) {
            binding.finishPayment.showLoading()
            binding.blockingView.visibility = View.VISIBLE
        } else if (state.isLoading.not()) {
            binding.finishPayment.hideLoading()
            binding.blockingView.visibility = View.GONE
        }

        // Only Idle refreshes the total and the grid. Every other action navigates or shows a
        // dialog and leaves the total and models from the last Idle render in place.
        when (val action = state.action) {
            is PaymentStatus.Idle -> {
                // orEmpty keeps a null totalPrice from reaching the format string as null.
                binding.totalText.text = getString(
                    R.string.total_sum,
                    state.totalPrice.orEmpty()
                )

                // Passes the full model list from the state on every Idle render.
                controller.updateModels(state.uiModels)
            }
            is PaymentStatus.ShowOrderDetails -> {
                navigator.navigateToOrderDetails(action.orderId)
            }
            is PaymentStatus.ShowOrderPayment -> {
                // Missing arguments and a missing flag both give false, so shouldPopBack is false
                // unless the caller set from_order_more to true.
                val fromOrderMore = arguments?.getBoolean("from_order_more") ?: false
                // ownerId comes from the state, orderId from the action itself.
                navigator.navigateToOrderForOwner(
                    orderId = action.orderId,
                    ownerId = state.ownerId,
                    shouldPopBack = fromOrderMore
                )
            }
            is PaymentStatus.CannotAddTips -> {
                val title = getString(R.string.general_oops)
                val message = getString(R.string.cannot_add_tips_message)
                val positiveButton = getString(R.string.general_ok)

                // Not cancelable, and OK runs no action.
                val dialog = ZonizCustomDialog(
                    title = title,
                    message = message,
                    hasCancel = false,
                    positiveButtonText = positiveButton,
                    onPositiveClicked = {}
                )
                dialog.show(getChildFragmentManager(), "dialog")
            }
            is PaymentStatus.GenericError -> {
                val title = getString(R.string.general_oops)
                val message = getString(R.string.order_network_error)
                val positiveButton = getString(R.string.general_retry)

                // Cancelable, and Retry calls handleErrorAction. UnknownError below retries the
                // same way but is not cancelable.
                val dialog = ZonizCustomDialog(
                    hasCancel = true,
                    title = title,
                    message = message,
                    positiveButtonText = positiveButton,
                    onPositiveClicked = {
                        viewModel.handleErrorAction()
                    }
                )
                dialog.show(getChildFragmentManager(), "dialog")
            }
            is PaymentStatus.OrderClosed -> {
                val title = getString(R.string.general_oops)
                val message = getString(R.string.order_closed_waiter)
                val positiveButton = getString(R.string.general_ok)

                // hasCancel falls back to the wrapper's default of true, so this dialog is
                // cancelable; pressing OK navigates to the wishlist.
                val dialog = ZonizCustomDialog(
                    title = title,
                    message = message,
                    positiveButtonText = positiveButton,
                    onPositiveClicked = {
                        navigator.navigateToWishlist()
                    }
                )
                dialog.show(getChildFragmentManager(), "dialog")
            }
            is PaymentStatus.ProductNotFound -> {
                val title = getString(R.string.general_oops)
                // The product carried by the action is formatted into the message.
                val message = getString(
                    R.string.order_error_find_product_takeaway,
                    action.product
                )
                val positiveButton = getString(R.string.general_ok)

                val dialog = ZonizCustomDialog(
                    title = title,
                    message = message,
                    hasCancel = false,
                    positiveButtonText = positiveButton
                )
                dialog.show(getChildFragmentManager(), "dialog")
            }
            is PaymentStatus.PaymentFailed -> {
                val title = getString(R.string.general_oops)
                val message = getString(R.string.order_error_create)
                val positiveButton = getString(R.string.general_ok)

                val dialog = ZonizCustomDialog(
                    title = title,
                    message = message,
                    hasCancel = false,
                    positiveButtonText = positiveButton
                )
                dialog.show(getChildFragmentManager(), "dialog")
            }
            is PaymentStatus.OrderNotFound -> {
                val title = getString(R.string.general_oops)
                val message = getString(R.string.order_closed_waiter)
                val positiveButton = getString(R.string.general_ok)

                // Uses the same message as OrderClosed, but the dialog is not cancelable and OK
                // runs no action.
                val dialog = ZonizCustomDialog(
                    title = title,
                    message = message,
                    hasCancel = false,
                    positiveButtonText = positiveButton
                )
                dialog.show(getChildFragmentManager(), "dialog")
            }
            is PaymentStatus.InsufficientFunds -> {
                val title = getString(R.string.general_oops)
                val message = getString(R.string.payment_error_card_message)
                val positiveButton = getString(R.string.general_ok)

                val dialog = ZonizCustomDialog(
                    title = title,
                    message = message,
                    hasCancel = false,
                    positiveButtonText = positiveButton
                )
                dialog.show(getChildFragmentManager(), "dialog")
            }
            is PaymentStatus.TableNotFound -> {
                val title = getString(R.string.general_oops)
                val message = getString(R.string.order_error_find_table)
                val positiveButton = getString(R.string.general_ok)

                val dialog = ZonizCustomDialog(
                    title = title,
                    message = message,
                    hasCancel = false,
                    positiveButtonText = positiveButton
                )
                dialog.show(getChildFragmentManager(), "dialog")
            }
            is PaymentStatus.NotLoggedIn -> {
                val title = getString(R.string.campaign_details_LoginAgain_title)
                val message = getString(R.string.details_error_not_logged_in_title)
                val positiveButton = getString(R.string.general_ok)

                // Cancelable by the wrapper's default; OK sends the user to authentication with a
                // cleared back stack.
                val dialog = ZonizCustomDialog(
                    title = title,
                    message = message,
                    positiveButtonText = positiveButton,
                    onPositiveClicked = {
                        navigator.navigateToAuth(withCleanBackStack = true)
                    }
                )
                dialog.show(getChildFragmentManager(), "dialog")
            }
            is PaymentStatus.Incomplete -> {
                // The callback must be off before the press is replayed. Otherwise the dispatcher
                // would hand the press back to this callback, which would call loadPaymentOptions
                // again instead of leaving the screen.
                backPressedCallback.isEnabled = false
                activity?.onBackPressed()
            }
            is PaymentStatus.Valid -> {
                val title = getString(R.string.general_oops)
                val message = getString(R.string.cart_order_created_cancel)
                val positiveButton = getString(R.string.general_ok_got_it)
                val negativeButton = getString(R.string.cart_cancel_order)

                // The negative button reads cart_cancel_order and calls cancelOrder, while the
                // positive button runs nothing; the dialog is cancelable by the wrapper's default.
                val dialog = ZonizCustomDialog(
                    title = title,
                    message = message,
                    positiveButtonText = positiveButton,
                    onPositiveClicked = {},
                    negativeButtonText = negativeButton,
                    onNegativeClicked = {
                        viewModel.cancelOrder()
                    }
                )
                dialog.show(getChildFragmentManager(), "dialog")
            }
            is PaymentStatus.Loading -> {
                val title = getString(R.string.order_more_still_processing_error_title)
                val message = getString(R.string.order_more_still_processing_error_message)
                val positiveButton = getString(R.string.general_ok)

                val dialog = ZonizCustomDialog(
                    title = title,
                    message = message,
                    hasCancel = false,
                    positiveButtonText = positiveButton
                )
                // Unlike the other dialogs, this one is shown in the activity's fragment manager
                // rather than the child one.
                dialog.show(activity?.supportFragmentManager!!, "dialog")
            }
            is PaymentStatus.UnknownError -> {
                val title = getString(R.string.general_oops)
                val message = getString(R.string.order_error_create_takeaway)
                val positiveButton = getString(R.string.general_retry)

                // Not cancelable, so Retry, which calls handleErrorAction, is the only button.
                val dialog = ZonizCustomDialog(
                    title = title,
                    message = message,
                    hasCancel = false,
                    positiveButtonText = positiveButton,
                    onPositiveClicked = {
                        viewModel.handleErrorAction()
                    }
                )
                dialog.show(getChildFragmentManager(), "dialog")
            }
            is PaymentStatus.NoPaymentSelected -> {
                val title = getString(R.string.general_oops)
                val message = getString(R.string.cart_select_payment_error)
                val positiveButton = getString(R.string.general_ok)

                // Not cancelable, and OK runs no action, so the grid stays as it was.
                val dialog = ZonizCustomDialog(
                    title = title,
                    message = message,
                    hasCancel = false,
                    positiveButtonText = positiveButton,
                    onPositiveClicked = {}
                )
                dialog.show(getChildFragmentManager(), "dialog")
            }
        }
    }

    /**
     * Declared inner so it can reach viewModel. Each back press it intercepts asks the view model
     * to load payment options instead of leaving the screen.
     */
    inner class BackPressedCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            viewModel.loadPaymentOptions()
        }
    }

    private companion object {
        /**
         * Used both as the fragment-result request key and as the bundle key for the code.
         */
        const val VOUCHER_ID = "VOUCHER_ID"
    }
}

/** The screen counts as busy while its state says it is loading. */
private fun PaymentOptionsViewModel.isProcessing(): Boolean = state.value?.isLoading == true

/**
 * A null code is forwarded unchanged, which is how a QR scan clears the voucher.
 */
private fun PaymentOptionsViewModel.onVoucherSelected(code: String?) = setVoucherCode(code)

/** Maps this screen's dialog arguments onto ZonizCustomDialog's constructor. */
private fun ZonizCustomDialog(
    title: String,
    message: String,
    hasCancel: Boolean = true,
    positiveButtonText: String,
    onPositiveClicked: () -> Unit = {},
    negativeButtonText: String = "",
    onNegativeClicked: () -> Unit = {}
): ZonizCustomDialog = ZonizCustomDialog(
    title = title,
    message = message,
    cancelable = hasCancel,
    positiveButtonText = positiveButtonText,
    textCancelButton = negativeButtonText,
    positiveButton = { onPositiveClicked() },
    negativeButton = { onNegativeClicked() }
)
