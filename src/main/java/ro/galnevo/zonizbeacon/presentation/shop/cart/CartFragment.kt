/*
 * Shows the shopping cart as a two-column grid built by CartController and renders the
 * CartViewModel's state into it, the bottom bar, dialogs and navigation. Data flows one way:
 * LiveData state goes to renderState, which rebuilds the list and reacts to one-shot actions, and
 * showError turns effect objects into dialogs. User input flows back the other way: controller
 * uiEvents go to handleEvent, which calls the view model or the navigator. The back button is
 * taken over by backCallback, which asks the view model for payment options instead of leaving.
 * The callback is switched on in onResume and when the fragment is shown, and off in onPause and
 * when it is hidden. A voucher code can also arrive as a fragment result under "VOUCHER_ID".
 */
package ro.galnevo.zonizbeacon.presentation.shop.cart

import android.os.Bundle
import android.transition.ChangeBounds
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import extensions.hideKeyboard
import logging.Logger
import app.rx.DisposableUtils
import app.viewstate.UiEvent
import app.viewstate.ViewAction
import app.viewstate.ViewState
import java.util.concurrent.atomic.AtomicInteger
import ro.galnevo.discover.albaiulia.R
import app.binding.CartBinding
import ro.galnevo.zonizbeacon.presentation.PresentationAction
import ro.galnevo.zonizbeacon.presentation.shop.cart.data.CartUIItem
import ro.galnevo.zonizbeacon.util.ShopNavigator
import ro.galnevo.zonizbeacon.util.ZonizCustomDialog

/**
 * The navigator arrives through the constructor rather than a no-argument one, so the system can
 * only re-create this fragment through a FragmentFactory that supplies it.
 */
class CartFragment(
    private val navigator: ShopNavigator,
) : CartFragmentBase<ViewState.CartViewState, CartViewModel, CartBinding>() {

    /**
     * Scoped to this fragment, so the view model survives view re-creation but not removal of the
     * fragment.
     */
    override val viewModel: CartViewModel by viewModels()

    /**
     * Holds the cart items and builds the grid's models when requestModelBuild is called; its
     * uiEvents stream feeds handleEvent.
     */
    private val controller = CartController()
    /**
     * Counts view creations for this fragment instance. It is reset in onCreate and incremented in
     * each onViewCreated, so the first view gives 1 (false) and a view rebuilt after returning
     * from the back stack gives 2 (true).
     */
    private val visibleCount = AtomicInteger(0)
    private fun hasMultipleViews(): Boolean = visibleCount.get() > 1

    /**
     * Created enabled, so from registration on it swallows back presses and routes them to
     * requestPaymentOptions instead of popping the fragment.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            viewModel.requestPaymentOptions()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering with this fragment as owner ties the callback to the fragment's lifecycle,
        // so it is dropped when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backCallback)
        visibleCount.set(0)

        // The listener's request key and the bundle key are the same string. The value may be
        // null, and it is passed on unchanged to submitVoucherCode.
        setFragmentResultListener("VOUCHER_ID") { _, bundle ->
            val result = bundle.getString("VOUCHER_ID")
            viewModel.submitVoucherCode(result)
        }
    }

    override fun onDestroy() {
        // Asks the view model to refresh before the fragment is torn down.
        viewModel.requestRefresh()
        super.onDestroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Logger.d("$this on hidden $hidden")
        // A fragment hidden by a show or hide transaction stays resumed, so onPause and onResume
        // do not fire. This line keeps a hidden cart from catching back presses.
        backCallback.isEnabled = !hidden
    }

    override fun onPause() {
        super.onPause()
        Logger.d("$this on pause")
        backCallback.isEnabled = false
    }

    override fun onResume() {
        super.onResume()
        Logger.d("$this on resume")
        backCallback.isEnabled = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before toggleVouchers below reads hasMultipleViews.
        visibleCount.getAndIncrement()
        binding.cartRecycler.setOnTouchListener(::onTouchHideKeyboard)

        // Observing with viewLifecycleOwner stops delivery when the view is destroyed, so
        // renderState never touches a stale binding.
        viewModel.state
            .observe(viewLifecycleOwner) { renderState(it) }

        // A new subscription is made for each view and added to the base class's disposables.
        DisposableUtils.add(
            disposables,
            controller.uiEvents
                .doOnNext { handleEvent(it) }
                .subscribe()
        )

        // Voucher handling is switched by whether this is a repeat view of the same fragment
        // instance; see visibleCount.
        viewModel.toggleVouchers(hasMultipleViews())

        with(binding.cartRecycler) {
            setController(controller)
            // Two spans, vertical, not reversed.
            val manager = GridLayoutManager(context, 2, RecyclerView.VERTICAL, false)
            layoutManager = manager
        }
        binding.orderButton.setButtonClickListener {
            viewModel.requestCheckout()
        }
    }

    /**
     * Maps each CartEffect to its dialog, retry, navigation or exit. Most dialogs go on
     * parentFragmentManager, but CartLocked and EmptyState go on the activity's
     * supportFragmentManager. All use the tag "dialog".
     */
    private fun showError(action: ViewAction) {
        if (action is CartViewModel.CartEffect.GenericError) {
            showRetryDialog(
                title = getString(R.string.general_oops),
                message = getString(R.string.details_generic_network),
            )

        } else if (action is CartViewModel.CartEffect.DeliveryTypeMissing) {
            showErrorDialog(
                title = getString(R.string.general_oops),
                message = getString(R.string.cart_select_delivery_error),
            )

        } else if (action is CartViewModel.CartEffect.ContactMissing) {
            ZonizCustomDialog(
                title = getString(R.string.general_oops),
                message = getString(R.string.cart_contact_phoneNumber_error),
                false,
                positiveButtonText = getString(R.string.general_ok_got_it)
            ).show(parentFragmentManager, "dialog")

        } else if (action is CartViewModel.CartEffect.PaymentMissing) {
            showErrorDialog(
                title = getString(R.string.general_oops),
                message = getString(R.string.cart_select_payment_error),
            )

        } else if (action is CartViewModel.CartEffect.NoneSelected) {
            ZonizCustomDialog(
                title = getString(R.string.general_oops),
                message = getString(R.string.cart_order_created_cancel),
                positiveButtonText = getString(R.string.cart_cancel_order),
                textCancelButton = getString(R.string.general_ok_got_it),
                negativeButton = {},
                positiveButton = {
                    viewModel.requestCancelOrder()
                }
            ).show(parentFragmentManager, "dialog")

        } else if (action is CartViewModel.CartEffect.AddressMissing) {
            ZonizCustomDialog(
                title = getString(R.string.general_oops),
                message = getString(R.string.cart_contact_addresss_error),
                false,
                positiveButtonText = getString(R.string.general_ok_got_it)
            ).show(parentFragmentManager, "dialog")

        } else if (action is CartViewModel.CartEffect.ProductNotFound) {
            ZonizCustomDialog(
                title = getString(R.string.general_oops),
                message = getString(R.string.order_error_find_product_takeaway, action.product),
                false,
                positiveButtonText = getString(R.string.general_ok)
            ).show(parentFragmentManager, "dialog")

        } else if (action is CartViewModel.CartEffect.CartLocked) {
            ZonizCustomDialog(
                title = getString(R.string.order_more_still_processing_error_title),
                message = getString(R.string.order_more_still_processing_error_message),
                false,
                positiveButtonText = getString(R.string.general_ok)
            ).show(activity?.supportFragmentManager!!, "dialog")

        } else if (action is CartViewModel.CartEffect.VoucherInvalid) {
            // Turning the callback off first lets the following back press reach the default
            // handling and leave the cart. With the callback still on, the press would only call
            // requestPaymentOptions again.
            backCallback.isEnabled = false
            activity?.onBackPressed()

        } else if (action is CartViewModel.CartEffect.EmptyState) {
            ZonizCustomDialog(
                title = getString(R.string.general_oops),
                message = getString(R.string.cart_order_created_cancel),
                positiveButtonText = getString(R.string.cart_close),
                textCancelButton = getString(R.string.cart_cancel_order),
                negativeButton = { viewModel.requestCancelOrder() },
                positiveButton = {},
            ).show(activity?.supportFragmentManager!!, "dialog")

            // Changes the order button label after the empty-cart dialog is shown.
            binding.orderButton.buttonText = getString(R.string.password_change)

        } else if (action is CartViewModel.CartEffect.PaymentChangeRequired) {
            showRetryDialog(
                title = getString(R.string.general_oops),
                message = getString(R.string.order_error_create_takeaway),
            )

        } else if (action is CartViewModel.CartEffect.ShowOrderDetails) {
            // Passes true here, while the ShowOrderDetails action in renderState passes false.
            navigator.openOrderDetails(action.orderId, true)
        }
    }

    /**
     * The only callback supplied is negativeButton, which runs checkoutWithAddress. The visible
     * button text is the retry string.
     */
    private fun showRetryDialog(title: String, message: String) {
        ZonizCustomDialog(
            title = title,
            message = message,
            false,
            positiveButtonText = getString(R.string.general_retry),
            negativeButton = { viewModel.checkoutWithAddress() },
        ).show(parentFragmentManager, "dialog")
    }

    /**
     * A plain notice: no callbacks are passed, so dismissing it only closes the dialog.
     */
    private fun showErrorDialog(title: String, message: String) {
        ZonizCustomDialog(
            title = title,
            message = message,
            false,
            positiveButtonText = getString(R.string.general_ok),
        ).show(parentFragmentManager, "dialog")
    }

    /**
     * Pads the grid's bottom by the bottom view's current height so the last rows can scroll clear
     * of it. It then pins the bottom view to the container's bottom and starts a 200 ms
     * accelerating bounds transition. A bottom view not yet laid out has height 0, which gives no
     * bottom padding.
     */
    private fun animateBottomBar() {
        binding.cartRecycler.setPadding(
            resources.getDimensionPixelOffset(R.dimen.keyline_20dp),
            resources.getDimensionPixelOffset(R.dimen.keyline_48dp),
            resources.getDimensionPixelOffset(R.dimen.keyline_20dp),
            binding.orderBottomView.height
        )

        // Pin the bottom view to the container's bottom edge
        val constraints = ConstraintSet().apply {
            // Cloning the current layout keeps every other constraint, so only the two changes
            // below differ.
            clone(binding.contentLayout)
            connect(
                R.id.constraint_order_bottom_view,
                ConstraintSet.BOTTOM,
                R.id.container,
                ConstraintSet.BOTTOM
            )
            // Clearing the top anchor leaves the bottom anchor as the view's only vertical
            // constraint.
            clear(R.id.constraint_order_bottom_view, ConstraintSet.TOP)
        }

        constraints.applyTo(binding.contentLayout)

        val transition = ChangeBounds().apply {
            interpolator = AccelerateInterpolator()
            duration = 200
        }

        TransitionManager.beginDelayedTransition(binding.contentLayout, transition)
    }

    /**
     * Returning false leaves the event unconsumed, so the grid still scrolls and handles taps
     * after the keyboard closes.
     */
    private fun onTouchHideKeyboard(view: View, event: MotionEvent): Boolean {
        hideKeyboard(view)
        return false
    }

    /**
     * Null states are ignored. Loading starts only when the button is not already loading, which
     * avoids restarting its spinner on repeated loading states. Any non-loading state hides both
     * the spinner and the blocking overlay.
     */
    private fun renderState(state: ViewState.CartViewState?) {
        if (state == null) return

        if (state.isLoading && !binding.orderButton.isLoading()) {
            binding.orderButton.showLoading()
            binding.blockingView.visibility = View.VISIBLE
        } else if (state.isLoading.not()) {
            binding.orderButton.hideLoading()
            binding.blockingView.visibility = View.GONE
        }

        when (val action = state.action) {
            is PresentationAction.ShowEmptyCartAction -> {
                controller.items = state.items
                controller.requestModelBuild()

                state.bottomState?.let {
                    // This goes through the activity's back dispatcher. While backCallback is the
                    // active enabled callback, it ends in requestPaymentOptions rather than a pop.
                    // The lines after it still run and update the bar.
                    if (it.numberOfProductsValue == 0) {
                        activity?.onBackPressed()
                    }

                    animateBottomBar()
                    // The product-count text comes from a resource chosen by the state and is
                    // formatted with the count.
                    binding.numberOfProducts.text =
                        getString(
                            it.numberOfProductsResource,
                            it.numberOfProductsValue
                        )
                    binding.totalPrice.text =
                        getString(R.string.order_more_total, it.totalWithCurrency)
                }
            }

            is PresentationAction.ShowOrderDetails -> {
                // The order details action uses false here. The ShowOrderDetails effect in
                // showError uses true.
                navigator.openOrderDetails(action.orderId, false)
            }

            is PresentationAction.ShowOrderPayment -> {
                navigator.openOrderPayment(action.orderId, action.ownerId)
            }

            is PresentationAction.ShowMessage -> {
                showError(action.message)
            }

            else -> Unit
        }
    }

    /**
     * Dispatches controller events. Item changes and selections go to the view model, map and shop
     * navigation go to the navigator, and info or confirm prompts become dialogs. Unknown events
     * are ignored.
     */
    private fun handleEvent(event: UiEvent) {
        when (event) {
            is UiEvent.ShopItemEvent -> {
                viewModel.sendItemEvent(event)
            }

            is UiEvent.ShowItemDetails -> {
                ZonizCustomDialog(
                    title = event.details,
                    message = event.message,
                    false,
                    positiveButtonText = getString(R.string.general_ok)
                ).show(parentFragmentManager, "dialog")
            }

            is UiEvent.DeleteItemFromList -> {
                // The confirmation's negativeButton callback re-sends the item's productId and
                // increase as a ShopItemEvent. Nothing changes until it fires.
                ZonizCustomDialog(
                    title = "Delete item",
                    message = "Are you sure",
                    false,
                    positiveButtonText = getString(R.string.general_ok),
                    negativeButton = {
                        viewModel.sendItemEvent(
                            UiEvent.ShopItemEvent(
                                event.productId,
                                event.increase
                            )
                        )
                    }
                ).show(parentFragmentManager, "dialog")
            }

            is UiEvent.SelectDeliveryType -> {
                viewModel.changeDeliveryType(event.newDeliveryType)
            }

            is UiEvent.SelectPaymentType -> {
                viewModel.changePaymentMethod(event.newPaymentType)
            }

            is UiEvent.SelectCardOption -> {
                viewModel.acceptTerms(event.useExistingCard)
            }

            is UiEvent.SelectPaymentOption -> {
                viewModel.setCheckoutEnabled(event.useCard)
            }

            is UiEvent.OrderInputEvent -> {
                // Only the name, address and phone fields are handled. The address text goes to
                // changeDeliveryAddress, and any other field is ignored.
                when (event.inputEvent) {
                    CartUIItem.ContactInputField.Name -> {
                        viewModel.changeName(event.data)
                    }

                    CartUIItem.ContactInputField.Address -> {
                        viewModel.changeDeliveryAddress(event.data)
                    }

                    CartUIItem.ContactInputField.Phone -> {
                        viewModel.changeContact(event.data)
                    }

                    else -> {

                    }
                }
            }

            is UiEvent.ShowPickupAddress -> {
                // Coordinates win when present; otherwise the plain address is shown.
                if (event.geoLocation != null) navigator.showCoordinatesOnMap(event.geoLocation)
                else navigator.showAddressOnMap(event.address)
            }

            is UiEvent.PaymentOptionEvent -> {
                viewModel.changePaymentOption(event)
            }

            is UiEvent.ReloadEvent -> {
                // All three values are read from the latest state and may be null. Only the
                // voucherId of the pair's first element is forwarded.
                val vendorId = viewModel.state.value?.ownerId
                val orderId = viewModel.state.value?.orderId
                val params = viewModel.state.value?.voucherParams
                navigator.navigateToShopFilter(vendorId, orderId,
                    params?.first?.voucherId)
            }

            is UiEvent.ScanQrEvent -> {
                // Sends a null code, the same call the "VOUCHER_ID" result listener makes with the
                // value it receives.
                viewModel.submitVoucherCode(null)
            }

            else -> {

            }
        }
    }

    companion object {}

    /**
     * The base class uses this to inflate CartBinding.
     */
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> CartBinding
        get() = CartBinding::inflate
}
