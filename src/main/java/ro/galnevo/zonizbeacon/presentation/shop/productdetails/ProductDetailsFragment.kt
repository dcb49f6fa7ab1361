/*
 * Shows a product's details in a list built by a controller, and routes user input and view-model
 * state between them. Controller events and throttled button taps become view-model calls, and the
 * view model's state comes back through handleState. That handler either refreshes the list and
 * count, shows a dialog, or navigates. All setup runs in onViewCreated after super, because it
 * needs binding, and each Rx subscription is added to disposables.
 */
package ro.galnevo.zonizbeacon.presentation.shop.productdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ProductDetailsBinding
import extensions.hideKeyboard
import app.viewstate.UiEvent
import app.viewstate.ViewState
import io.reactivex.rxjava3.kotlin.plusAssign
import com.jakewharton.rxbinding4.view.clicks
import ro.galnevo.discover.albaiulia.R
import ro.galnevo.zonizbeacon.util.AnalyticsEvent
import ro.galnevo.zonizbeacon.util.LoginDialogBuilder
import ro.galnevo.zonizbeacon.util.ShopNavigator
import ro.galnevo.zonizbeacon.util.ZonizCustomDialog
import java.util.concurrent.TimeUnit

/**
 * The ShopNavigator comes in through the constructor, so whoever creates this fragment must supply
 * it.
 */
class ProductDetailsFragment(private val navigator: ShopNavigator) : ProductDetailsHiltFragment<ViewState.ProductDetailsViewState, ProductDetailsViewModel, ProductDetailsBinding>() {

    private val controller = ProductDetailsController()
    override val viewModel: ProductDetailsViewModel by viewModels()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> ProductDetailsBinding
        get() = { inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean ->
            ProductDetailsBinding.inflate(
                inflater,
                parent,
                attachToParent
            )
        }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.productDetailsList.setController(controller)
        binding.productDetailsList.layoutManager = LinearLayoutManager(requireContext())

        // The padding is set before the state observer is registered, so list builds triggered
        // from handleState already use it.
        controller.carouselPadding = (resources.getDimensionPixelSize(R.dimen.keyline_24dp))

        // The keyboard is hidden on every touch event that reaches the list.
        binding.productDetailsList.setOnTouchListener { v, event ->
            onRecyclerTouch(v, event)
        }

        viewModel.state.observe(viewLifecycleOwner) { handleState(it) }

        // Each controller event is passed to handleUiEvent, which maps it to a view-model call or
        // a dialog.
        disposables += controller.uiEvents.subscribe { handleUiEvent(it) }

        // throttleFirst passes the first tap and drops the rest for 500 ms: taps at 0, 200 and 600
        // ms pass only the ones at 0 and 600.
        disposables += binding.addOptionButton.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe { onAddOptionClicked() }

        disposables += binding.plusButton.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe { onPlusClicked() }

        disposables += binding.minusButton.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe { onMinusClicked() }
    }

    private fun handleUiEvent(event: UiEvent) {
        // Event types without a branch fall into else and are ignored.
        when (event) {
            is UiEvent.AddProduct -> viewModel.selectProduct(event.productId)
            is UiEvent.ProductDetailsOption -> viewModel.selectOption(event.option)
            is UiEvent.AddCommentProductDetails -> viewModel.setComment(event.comment)
            is UiEvent.AddExtra -> viewModel.setExtraSelected(event.extraId, event.selected)
            is UiEvent.ShowMenuEvent -> {
                analyticsManager.logAnalyticsEvent(AnalyticsEvent.MenuLoginPopupDisplay)
                // If the user logs in from this dialog, the navigator goes back.
                LoginDialogBuilder()
                    .setLoginCallback {
                        navigator.navigateBack()
                    }
                    .show(childFragmentManager)
            }
            else -> {}
        }
    }

    private fun handleState(state: ViewState.ProductDetailsViewState) {
        // Only the three listed effects cause any UI change; any other action is ignored.
        when (state.action) {
            is ProductDetailsViewModel.Effect.Idle -> {
                binding.itemCount.text = state.count.toString()
                // Items are assigned before requestModelBuild so the rebuild uses the new product
                // list.
                controller.items = state.products
                controller.requestModelBuild()
            }
            is ProductDetailsViewModel.Effect.Loaded -> {
                ZonizCustomDialog(
                    getString(R.string.general_oops),
                    getString(R.string.product_option_select_message),
                    positiveButtonText = getString(R.string.general_ok)
                ).show(activity?.supportFragmentManager!!, "dialog")
            }
            is ProductDetailsViewModel.Effect.Failed -> {
                navigator.popToProductDetails()
            }
            else -> {}
        }
    }

    private fun onAddOptionClicked() {
        viewModel.reload()
    }

    private fun onPlusClicked() {
        // Plus passes true and minus passes false, so one view-model method handles both
        // directions.
        viewModel.stepQuantity(true)
    }

    private fun onMinusClicked() {
        viewModel.stepQuantity(false)
    }

    private fun onRecyclerTouch(v: View, event: MotionEvent): Boolean {
        hideKeyboard(v)
        // Returning false leaves the event unconsumed, so the list still scrolls and handles taps.
        return false
    }

    companion object {
    }
}
