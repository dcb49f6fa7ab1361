/*
 * Shows one order's details as a list driven by OrderDetailsController, and turns the view model's
 * state and the list's events into dialogs, navigation and view model requests. Each LiveData
 * state goes through observeState, which feeds the list models to the controller and picks a
 * dialog or action from the state's action. Row interactions come back as an Rx stream of UiEvent
 * into observeUiEvents, which hands them to the navigator or opens dialogs. Dialog buttons and
 * pull-to-refresh call back into the view model (checkout, cancel, retry, reload), so the loop
 * closes on a later state.
 */
package ro.galnevo.zonizbeacon.presentation.orderdetails

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import extensions.applyInsetsWhenAttached
import logging.Logger
import app.viewstate.UiEvent
import app.viewstate.ViewState
import io.reactivex.rxjava3.kotlin.plusAssign
import orderconfirm.model.OrderConfirmState
import ro.galnevo.discover.albaiulia.R
import app.binding.OrderDetailsBinding
import ro.galnevo.zonizbeacon.presentation.campaigndeteails.ImageDetailsActivity
import ro.galnevo.zonizbeacon.presentation.orderdetails.OrderDetailsViewModel.OrderStatus as OrderStatus2
import ro.galnevo.zonizbeacon.presentation.orderdetails.OrderPointsFragment as PointsFragment
import ro.galnevo.zonizbeacon.util.BarPickupInfoDialog
import ro.galnevo.zonizbeacon.util.MessageDialogBuilder
import ro.galnevo.zonizbeacon.util.ShopNavigator
import ro.galnevo.zonizbeacon.util.ZonizCustomDialog
import ro.galnevo.zonizbeacon.util.view.LoadingDialogFragment

class OrderDetailsFragment : InjectableViewBindingFragment<app.viewstate.ViewState.OrderDetailsViewState, OrderDetailsViewModel, OrderDetailsBinding>() {

    /**
     * Must be assigned before any UI event or dialog button reaches it; otherwise the first access
     * throws UninitializedPropertyAccessException.
     */
    lateinit var navigator: ShopNavigator
    /**
     * Held as a field, so it survives view recreation; onViewCreated attaches it to each new list.
     */
    private val orderDetailsController: OrderDetailsController = OrderDetailsController()

    override val viewModel: OrderDetailsViewModel by viewModels()

    /**
     * One instance is reused: CheckoutPending shows it and the start of every state update
     * dismisses it.
     */
    private val loadingDialog = LoadingDialogFragment()

    /**
     * Guards against adding the points fragment twice in this fragment instance; it is never
     * reset.
     */
    private var pointsShown = false

    /**
     * Does nothing when false; the dialog's checkout button asks the view model to try checkout
     * again.
     */
    private fun showCheckoutError(showError: Boolean) {
        if (showError) {
            val title = getString(R.string.general_oops)
            val message = getString(R.string.table_order_checkout_error)
            val positiveButton = getString(R.string.order_status_checkout)

            ZonizCustomDialog(title, message, positiveButtonText = positiveButton, positiveButton = {
                viewModel.requestCheckout()
            }).show(childFragmentManager, "dialog")
        }
    }

    /**
     * Adds the points screen over details_container with a back stack entry named after its class,
     * which is how CheckoutCancelled later pops it. For example, 50 points with pointsShown false
     * puts "points" = 50 in the arguments.
     */
    private fun showPointsFragment(showPoints: Int?) {
        if (showPoints != null && !pointsShown) {
            // Tells the view model first, so later states carry animationWasShown = true and
            // observeState skips this call.
            viewModel.markAnimationShown()
            val fragmentTransaction = childFragmentManager.beginTransaction()
            // The slide animation plays only when the fragment is added and when it is popped; the
            // other two transitions are 0.
            fragmentTransaction.setCustomAnimations(R.anim.slide_enter, 0, 0, R.anim.slide_exit)
            fragmentTransaction.addToBackStack(PointsFragment::class.java.name)

            val args = Bundle().apply { putInt("points", showPoints) }
            fragmentTransaction.add(R.id.details_container, PointsFragment::class.java, args)
            // Set before commit so a second call during the same state cannot add another copy.
            pointsShown = true
            fragmentTransaction.commit()
        }
    }

    /**
     * One Unspecified entry among the states is enough to hide the header.
     */
    private fun updateHeaderVisibility(currentStates: List<OrderConfirmState>) {
        if (currentStates.contains(OrderConfirmState.Unspecified)) {
            binding.headerView.visibility = View.GONE
        } else {
            binding.headerView.visibility = View.VISIBLE
        }
    }

    /**
     * Every emission first clears the loading dialog and the refresh spinner. The loading dialog
     * stays up only on CheckoutPending, which shows it again below.
     */
    private fun observeState(viewState: ViewState.OrderDetailsViewState) {
        if (loadingDialog.dialog?.isShowing == true) loadingDialog.dismiss()
        binding.swipeRefreshLayout.isRefreshing = false

        when (val viewAction = viewState.action) {
            is OrderStatus2.Loaded -> {
                updateHeaderVisibility(viewState.models)
                orderDetailsController.updateItems(viewState.models)
                showCheckoutError(viewState.showCheckoutDialog)
                // Two guards apply: the view model flag here, and pointsShown inside
                // showPointsFragment.
                if (!viewState.animationWasShown) showPointsFragment(viewState.showLoyaltyPoints)
            }

            is OrderStatus2.CheckoutPending ->
                loadingDialog.show(childFragmentManager, "dialog")

            is OrderStatus2.ToastShown -> {
                // A null resource returns from observeState at once, so nothing is shown.
                val message = getString(viewState.messageResource ?: return)
                MessageDialogBuilder()
                    .setMessage(message)
                    .show(childFragmentManager)
            }

            is OrderStatus2.NetworkError -> {
                val title = getString(R.string.general_oops)
                val message = getString(R.string.details_generic_network)
                val negativeButtonName = getString(R.string.general_cancel)
                val positiveButtonName = getString(R.string.general_ok)

                // No positive action is passed, so the dialog only informs.
                ZonizCustomDialog(
                    title,
                    message,
                    positiveButtonText = positiveButtonName,
                    textCancelButton = negativeButtonName
                ).show(childFragmentManager, "dialog")
            }

            is OrderStatus2.NotLoggedIn -> {
                val title = getString(R.string.campaign_details_LoginAgain_title)
                val message = getString(R.string.details_error_not_logged_in_title)
                val positiveButtonName = getString(R.string.general_ok)

                // OK starts the login flow through the navigator, passing true.
                ZonizCustomDialog(title, message, positiveButtonText = positiveButtonName, positiveButton = {
                    navigator.startAuth(true)
                }).show(childFragmentManager, "dialog")
            }

            is OrderStatus2.Cancelled ->
                activity?.onBackPressed()

            is OrderStatus2.UnknownError -> {
                if (loadingDialog.dialog?.isShowing == true) {
                    loadingDialog.dismiss()
                }
                val title = getString(R.string.general_oops)
                val message = getString(R.string.order_error_create_takeaway)
                val positive = getString(R.string.general_retry)
                // Retry hands control back to the view model's primary action.
                ZonizCustomDialog(title, message, positiveButtonText = positive, positiveButton = {
                    viewModel.onPrimaryAction()
                }).show(childFragmentManager, "dialog")
            }

            is OrderStatus2.PaymentInProgress -> {
                val title = getString(R.string.general_oops)
                val message = "Yor order was already processed"
                // The OK button gets an empty action.
                ZonizCustomDialog(
                    title = title,
                    message = message,
                    positiveButtonText = getString(R.string.general_ok),
                    positiveButton = {}
                ).show(childFragmentManager, "dialog")
            }

            is OrderStatus2.CheckoutCancelled -> {
                childFragmentManager.popBackStack(PointsFragment::class.java.name, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
            else -> Unit
        }
    }

    /**
     * Receives events emitted by the controller's list rows.
     */
    private fun observeUiEvents(uiEvent: UiEvent) {
        when (uiEvent) {
            is UiEvent.OwnerPhoneReservation -> navigator.callNumber(uiEvent.phone)
            is UiEvent.OpenLinkEvent -> {
                // Yes calls requestCancel; a later Cancelled state in observeState then closes the
                // screen with a back press.
                ZonizCustomDialog(
                    title = "",
                    message = getString(R.string.order_details_cancel_message),
                    positiveButtonText = getString(R.string.general_yes),
                    textCancelButton = getString(R.string.general_no),
                    positiveButton = {
                        viewModel.requestCancel()
                    }
                ).show(childFragmentManager, "dialog")
            }
            is UiEvent.BackPressedEvent -> {
                // Without a state or an orderId, this returns and no navigation happens.
                navigator.navigateToOrder(viewModel.state.value?.orderId ?: return)
            }

            is UiEvent.ShowPickupAddress -> if (uiEvent.geoLocation != null) {
                // Coordinates are used when present; otherwise the text address is opened on a
                // map.
                navigator.startMapView(uiEvent.geoLocation)
            } else {
                navigator.showAddressOnMap(uiEvent.address)
            }

            is UiEvent.AddToCartEvent -> navigator.startAuth()

            is UiEvent.ShowCampaignDetailsIntentEvent -> navigator.showCampaignDetails(uiEvent.campaignName, uiEvent.ownerId)

            is UiEvent.PickupInfoEvent ->
                BarPickupInfoDialog(uiEvent.imageUrl, onMapClick = {
                    navigator.showCoordinatesOnMap(uiEvent.latLng)
                }, onImageClick = {
                    startActivity(
                        Intent(requireContext(), ImageDetailsActivity::class.java).apply {
                            // The image URL travels as an Intent extra under the key
                            // imageExtraUrl.
                            putExtra("imageExtraUrl", uiEvent.imageUrl)
                        }
                    )
                }, uiEvent.info).show(childFragmentManager, "dialog")
            else -> Unit
        }
    }

    /**
     * Applies the top system inset as top padding of the refresh layout. For example, a 63 px
     * status bar gives 63 px of padding. The insets are returned unchanged so that child views
     * still receive them.
     */
    private fun applyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        Logger.log("update padding epoxy ${insets.systemWindowInsetTop}")
        binding.swipeRefreshLayout.updatePadding(top = insets.systemWindowInsetTop)
        return insets
    }

    /**
     * Gives the generated binding's inflate function as the factory for OrderDetailsBinding.
     */
    override val bindingInflater: (
        inflater: LayoutInflater,
        root: ViewGroup?,
        attachToParent: Boolean
    ) -> OrderDetailsBinding =
        OrderDetailsBinding::inflate

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The list and controller are set up before the state is observed, so the first state lands in
     * an attached controller.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding.orderDetailsEpoxy) {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            itemAnimator = DefaultItemAnimator()
            setController(orderDetailsController)
        }
        binding.swipeRefreshLayout.setOnRefreshListener {
            viewModel.requestDetailsReload()
        }

        // Bound to viewLifecycleOwner, so the observer stops when the view is destroyed and a new
        // view registers a new one.
        viewModel.state.observe(viewLifecycleOwner, Observer(this::observeState))
        // The subscription is added to disposables, so its lifetime follows however that container
        // is cleared.
        disposables += orderDetailsController.uiEvents.subscribe(this::observeUiEvents)

        // Pushes the list's content down by toolbarHeight.
        binding.orderDetailsEpoxy.updatePadding(top = toolbarHeight)
        ViewCompat.setOnApplyWindowInsetsListener(binding.swipeRefreshLayout, ::applyWindowInsets)
        binding.swipeRefreshLayout.applyInsetsWhenAttached()
    }


    companion object
}
