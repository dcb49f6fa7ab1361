/*
 * Drives the "order more" screen from its view model. It observes state, pushes items into the
 * Epoxy controller, and maps each screen status to text, a dialog or navigation. Item-detail
 * events from the controller open a non-cancelable dialog. The buttons either ask the view model
 * for a status check or navigate to the shop with the current order id. A refresh is requested
 * once the view is set up. Teardown requests payment and drops the "recent" argument.
 */
package ro.galnevo.zonizbeacon.presentation.shop.ordermore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import app.binding.OrderMoreBinding
import ro.galnevo.discover.albaiulia.R
import ro.galnevo.zonizbeacon.presentation.shop.ordermore.OrderMoreViewModel.ScreenStatus.Closed
import ro.galnevo.zonizbeacon.presentation.shop.ordermore.OrderMoreViewModel.ScreenStatus.Expired
import ro.galnevo.zonizbeacon.presentation.shop.ordermore.OrderMoreViewModel.ScreenStatus.Failed
import ro.galnevo.zonizbeacon.presentation.shop.ordermore.OrderMoreViewModel.ScreenStatus.Loaded
import ro.galnevo.zonizbeacon.presentation.shop.ordermore.OrderMoreViewModel.ScreenStatus.Ready
import ro.galnevo.zonizbeacon.util.MessageDialogBuilder
import ro.galnevo.zonizbeacon.util.ShopNavigator
import ro.galnevo.zonizbeacon.util.ZonizCustomDialog
import io.reactivex.rxjava3.kotlin.plusAssign
import app.viewstate.UiEvent
import app.viewstate.ViewState.OrderMoreViewState

class OrderMoreFragment(
  private val navigator: ShopNavigator
) : HiltViewBindingFragment<OrderMoreViewState, OrderMoreViewModel, OrderMoreBinding>() {

  /**
   * The base class uses this reference to inflate the binding.
   */
  override val bindingInflater: (layoutInflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean)
  -> OrderMoreBinding = OrderMoreBinding::inflate

  private val controller = OrderMoreController()

  /**
   * The view model comes from this fragment's own store, so it is scoped to the fragment rather
   * than shared with the activity.
   */
  override val viewModel: OrderMoreViewModel by createViewModelLazy(
      viewModelClass = OrderMoreViewModel::class,
      storeProducer = { viewModelStore }
  )

  private fun bindState(state: OrderMoreViewState?) {
    if (state == null) return

    // Each status is handled independently, and statuses not listed here leave the screen
    // unchanged.
    when (state.action) {
      is Loaded -> {
        // The total and the list always update together from the same Loaded state.
        binding.totalPrice.text =
            getString(R.string.order_more_total, state.subordersTotal)
        controller.items = state.items
        // The payment hint depends on canPayInApp: online-or-inside when it is true, the plain
        // order payment text otherwise.
        binding.typeOfPay.setText(getString(
            if (state.canPayInApp)
              R.string.order_payment_online_or_inside
            else
              R.string.order_more_payment
        ))
      }
      is Closed -> {
        // The confirmation appears only for a newly created order. Closing an existing order shows
        // nothing.
        if (state.isNewCreated) {
          val message = "${getString(
              R.string.confirmation_message_title)}\n${getString(
              R.string.confirmation_message_subtitle)}"
          MessageDialogBuilder()
              .setMessage(message)
              .show(childFragmentManager)
        }
      }
      is Expired -> {
        val details = getString(R.string.general_oops)
        val message = getString(R.string.order_closed_waiter)
        val buttonText = getString(R.string.general_ok)

        // Confirming this dialog leaves the order and navigates to the wishlist.
        val dialog = ZonizCustomDialog(
            title = details,
            message = message,
            positiveButtonText = buttonText,
            positiveButton = { navigator.navigateToWishlist() })
        dialog.show(childFragmentManager, "dialog")
      }
      is Ready -> navigator.showRestaurantMenu()
      is Failed -> {
        val details = getString(R.string.general_oops)
        val message = getString(R.string.order_error_create)
        val buttonText = getString(R.string.general_ok)
        // Unlike the Expired dialog, this one has no positive action, so confirming only dismisses
        // it.
        val dialog = ZonizCustomDialog(
            title = details,
            message = message,
            positiveButtonText = buttonText
        )
        dialog.show(childFragmentManager, "dialog")
      }
      else -> {}
    }
  }

  /**
   * The title and message come straight from the event. Cancelable is false, so the OK button is
   * needed to close it.
   */
  private fun showDialogEvent(event: UiEvent.ShowItemDetails) {
    val buttonText = getString(R.string.general_ok)
    val dialog = ZonizCustomDialog(
        title = event.details,
        message = event.message,
        cancelable = false,
        positiveButtonText = buttonText
    )
    dialog.show(childFragmentManager, "dialog")
  }

  /**
   * Payment is requested and the "recent" argument removed before the base teardown runs.
   */
  override fun onDestroy() {
    viewModel.requestPayment()
    arguments?.remove("recent")
    super.onDestroy()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.recyclerView.setController(controller)
    // The observer is bound to the view lifecycle, so states arriving after the view is destroyed
    // are not delivered.
    viewModel.state.observe(viewLifecycleOwner, ::bindState)
    // Only ShowItemDetails events are taken from the controller's subject. The subscription is
    // added to the base class's disposables.
    disposables += controller.uiEvents.ofType(UiEvent.ShowItemDetails::class.java)
        .subscribe { showDialogEvent(it) }
    binding.orderMoreButton.setButtonClickListener { viewModel.requestCheckStatus() }
    binding.finishOrderButton.setButtonClickListener {
      // The current state may be null before the first emission, in which case a null order id is
      // passed.
      navigator.navigateToShopWithFilter(viewModel.state.value?.orderId, true)
    }
    // The refresh comes after the observer is attached, so its resulting state is bound to the
    // view.
    viewModel.requestRefresh()
  }

  companion object
}
