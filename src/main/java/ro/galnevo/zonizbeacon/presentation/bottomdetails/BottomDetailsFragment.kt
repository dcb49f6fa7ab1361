/*
 * Shows a draggable bottom panel that summarises the cart: a carousel of ordered products, the
 * total, the product count, delivery fee text and an order button. View-model state drives it: the
 * loading flag toggles the button spinner, and the state's action navigates, shows an error
 * dialog, or refreshes the list and the summary. Row events from the controller's subject pass
 * through handleUiEvent, which opens detail dialogs itself and hands shop item events to the view
 * model. The panel state can also be set from outside through the "showItemKey" result, and the
 * header height is sent out through the "paddingKey" result.
 */
package ro.galnevo.zonizbeacon.presentation.bottomdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import logging.logInfo
import ro.galnevo.discover.albaiulia.R
import app.binding.BottomDetailsBinding
import ro.galnevo.zonizbeacon.presentation.shop.createorder.models.ShopViewState
import ro.galnevo.zonizbeacon.util.ShopNavigator
import ro.galnevo.zonizbeacon.util.ZonizCustomDialog
import io.reactivex.rxjava3.kotlin.plusAssign
import app.viewstate.UiEvent
import app.viewstate.ViewState

/**
 * Because the constructor takes an argument, the fragment manager can only create or recreate this
 * fragment through a custom FragmentFactory.
 */
class BottomDetailsFragment(
    private val navigator: ShopNavigator,
) :
    HiltBottomDetailsFragmentBase<ViewState.BottomDetailsViewState, BottomDetailsViewModel, BottomDetailsBinding>() {
    override val viewModel: BottomDetailsViewModel by viewModels()
    private val controller = BottomDetailsController()
    /**
     * Set the first time a non-empty cart collapses the panel; after that, updates keep an
     * expanded panel expanded instead of forcing it collapsed.
     */
    private var initialStateApplied = false
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> BottomDetailsBinding
        get() = BottomDetailsBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // true under bundleShowKey expands the panel; false or a missing key collapses it.
        setFragmentResultListener("showItemKey") { _, bundle ->
            val isReset = bundle.getBoolean("bundleShowKey", false)
            binding.dragPanel.setState(
                if (isReset) PANEL_STATE_EXPANDED else PANEL_STATE_COLLAPSED)
        }
    }

    override fun onDestroyView() {
        viewModel.onCartClicked()
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Starts hidden; renderCartSummary shows it once the cart has products.
        binding.dragPanel.setState(PANEL_STATE_HIDDEN)

        applyDragPanelLayout()
        binding.recyclerView.setController(controller)

        viewModel.state.observe(viewLifecycleOwner) { it ->
            handleViewState(it)
        }

        binding.orderButton.setButtonClickListener {
            viewModel.onMenuClicked()
        }
        // Kept in disposables so it can be disposed of along with the others held there.
        disposables +=
            controller.uiEvents.subscribe {
                handleUiEvent(it)
            }
        // Called last, after the state observer and the uiEvents subscription are set up.
        viewModel.onInfoClicked()
    }

    private fun applyDragPanelLayout() {
        val constraintSet =
            androidx.constraintlayout.widget.ConstraintSet().apply {
                clone(binding.layout)
                logInfo("density ${resources.displayMetrics.scaledDensity}")
                // Larger text scaling gets a smaller share of the height
                val percent =
                    when (resources.displayMetrics.scaledDensity) {
                        in 0.0F..2.0F -> 0.5F
                        in 2.0F..2.5F -> 0.45F
                        else -> 0.4F
                    }
                constrainPercentHeight(R.id.drag_panel, percent)
            }
        constraintSet.applyTo(binding.layout)
    }

    private fun handleViewState(it: ViewState.BottomDetailsViewState) {
        // showLoading runs only if the button is not already loading, so repeated loading states
        // do not restart it; any non-loading state hides it.
        if (it.isLoading && !binding.orderButton.isLoading()) {
            binding.orderButton.showLoading()
        } else if (!it.isLoading) {
            binding.orderButton.hideLoading()
        }

        when (val action = it.action) {
            is BottomDetailsViewModel.DetailsAction.LoadingState -> {
                // Take-away or delivery: the cart screen collects contact, address and payment.
                navigator.showCart()
            }

            is BottomDetailsViewModel.DetailsAction.GroupJoinedState -> {
                // A null groupId is passed on as an empty string.
                navigator.navigateToGroup(it.groupId ?: "")
            }

            is BottomDetailsViewModel.DetailsAction.ProductNotFound -> {
                ZonizCustomDialog(
                    getString(R.string.general_oops),
                    getString(R.string.order_error_find_product_takeaway, action.productId),
                    false,
                    positiveButtonText = getString(R.string.general_ok),
                ).show(childFragmentManager, "dialog")
            }

            is BottomDetailsViewModel.DetailsAction.ResetState -> {
                // The carousel is always refreshed; the summary is redrawn only when cart totals
                // are present.
                controller.updateItems(it.items)
                it.cartTotalDetails?.also {
                    renderCartSummary(it)
                }
            }

            is BottomDetailsViewModel.DetailsAction.RetryState -> {
                // In the restaurant without a table group: choose table or bar pickup first.
                navigator.proceedToOrderConfirm()
            }
            else -> {}
        }
    }

    private fun handleUiEvent(it: UiEvent) {
        // ShowItemDetails opens a dialog here, ShopItemEvent goes to the view model, and any other
        // event is ignored.
        when (it) {
            is UiEvent.ShowItemDetails -> {
                ZonizCustomDialog(
                    it.details,
                    it.message,
                    false,
                    positiveButtonText =
                        getString(R.string.general_ok),
                ).show(
                    childFragmentManager,
                    "dialog",
                )
            }

            is UiEvent.ShopItemEvent -> {
                viewModel.onUiEvent(it)
            }

            else -> {}
        }
    }

    private fun renderCartSummary(it: ShopViewState.CartTotalDetails) {
        // Sends the header height when there are products and 0 otherwise; for example, 3 products
        // with a 120px header sends 120.
        setFragmentResult(
            "paddingKey",
            bundleOf(
                "bundlePaddingKey" to if (it.productCount > 0) binding.header.height else 0,
            ),
        )

        // The first non-empty update collapses the panel. After that, 2 products with the panel
        // expanded keep it expanded, 2 products otherwise collapse it, and 0 hides it. A 0 count
        // before any non-empty update also hides it.
        if (it.productCount > 0 && !initialStateApplied) {
            binding.dragPanel.setState(PANEL_STATE_COLLAPSED)
            initialStateApplied = true
        } else {
            binding.dragPanel.setState(
                if (it.productCount > 0) {
                    if (binding.dragPanel.state == PANEL_STATE_EXPANDED) {
                        PANEL_STATE_EXPANDED
                    } else {
                        PANEL_STATE_COLLAPSED
                    }
                } else {
                    PANEL_STATE_HIDDEN
                })
        }
        binding.totalPriceText.setText(
            getString(
                R.string.order_more_total,
                it.totalPrice,
            ),
        )

        binding.numberOfProducts.setText(
            if (it.productCount == 1) {
                getString(R.string.order_product, it.productCount.toString())
            } else {
                getString(R.string.order_products, it.productCount.toString())
            },
        )

        binding.feeDelivery.apply {
            setText(
                when {
                    !it.hasDeliveryFee -> {
                        getString(R.string.cart_free_delivery)
                    }

                    it.freeDeliveryOverAmount.isNullOrEmpty() -> {
                        resources.getString(R.string.delivery_fee_without_min_amount, it.deliveryFee)
                    }

                    else -> {
                        resources.getString(R.string.delivery_fee, it.deliveryFee, it.freeDeliveryOverAmount)
                    }
                },
            )
            // Visibility depends only on shouldShowDeliveryFeeInfo, whatever text was set above.
            visibility = if (!it.shouldShowDeliveryFeeInfo) View.GONE else View.VISIBLE
        }

        // Only the colour follows isOrderingOpen; the click listener set in onViewCreated stays
        // active either way.
        binding.orderButton.setButtonBackgroundColor(
            androidx.core.content.ContextCompat.getColor(
                requireContext(),
                if (viewModel.isOrderingOpen()) R.color.default_blue else R.color.gray,
            ),
        )
    }

    companion object {
        // States of the drag panel
        private const val PANEL_STATE_EXPANDED = 2
        private const val PANEL_STATE_COLLAPSED = 3
        private const val PANEL_STATE_HIDDEN = 4
    }
}
