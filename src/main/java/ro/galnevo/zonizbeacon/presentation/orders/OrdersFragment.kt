/*
 * Shows the user's orders in a pull-to-refresh list, or swaps in a login prompt or error dialog,
 * based on the action each view-model state carries. onViewCreated wires the adapter, the refresh
 * gesture, the login button and the state observer. Each emitted state then goes through
 * renderState, which decides which views are visible. Refreshes and retries only call
 * viewModel.refresh, so loading and error handling stay in the view model's stream and come back
 * here as a new state, while the navigator handles leaving for a shop or authentication.
 */
package ro.galnevo.zonizbeacon.presentation.orders

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.jakewharton.rxbinding4.view.clicks
import extensions.applyInsetsWhenAttached
import extensions.showToolbarNavigation
import java.util.concurrent.TimeUnit
import ro.galnevo.discover.albaiulia.R
import app.binding.OrdersBinding
import ro.galnevo.zonizbeacon.presentation.orderdetails.OrderDetailsItem
import ro.galnevo.zonizbeacon.presentation.orders.OrdersViewModel.OrdersAction.GenericErrorState
import ro.galnevo.zonizbeacon.presentation.orders.OrdersViewModel.OrdersAction.LoadedState
import ro.galnevo.zonizbeacon.presentation.orders.OrdersViewModel.OrdersAction.LoadingState
import ro.galnevo.zonizbeacon.presentation.orders.OrdersViewModel.OrdersAction.NetworkErrorState
import ro.galnevo.zonizbeacon.presentation.orders.OrdersViewModel.OrdersAction.NotLoggedInState
import ro.galnevo.zonizbeacon.presentation.orders.OrdersViewModel.OrdersAction.TokenExpiredState
import ro.galnevo.zonizbeacon.util.Navigator
import ro.galnevo.zonizbeacon.util.ZonizCustomDialog
import app.viewstate.ViewState.OrdersViewState

class OrdersFragment(private val navigator: Navigator) : HiltViewBindingFragment<app.viewstate.ViewState.OrdersViewState, OrdersViewModel, OrdersBinding>() {

    companion object ARGS_FACTORY {
        /**
         * Builds the bundle OrdersViewModel reads its starting order from; the key must match the
         * one read there, and the view model looks for this bundle under "extra_data" in its saved
         * state.
         */
        fun createExtraData(order: ProductOrder): Bundle {
            return Bundle().apply {
                putParcelable("bundle_initial_data", order)
            }
        }
    }

    private val ordersAdapter = OrderDetailsAdapter()

    override val viewModel: OrdersViewModel by viewModels()

    override fun onDestroyView() {
        // Drops the refresh listener while the binding is still reachable, so the listener no
        // longer points at this fragment's refreshOrders once the view is gone.
        binding.swipeRefreshLayout.setOnRefreshListener(null)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showToolbarNavigation(arguments?.getString("title"), binding.toolbar)

        binding.collapsingLayout.title = getString(R.string.tab_bar_user_orders)
        view.applyInsetsWhenAttached()

        ordersAdapter.listener = (object : OrderDetailsAdapter.OnOrderClickListener {
            override fun onOrderClick(order: OrderDetailsItem) {
                navigator.startShopForOrder(order.orderNumber, order.ownerName)
            }
        })

        binding.ordersRecycler.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = ordersAdapter
            itemAnimator = DefaultItemAnimator()
        }

        binding.swipeRefreshLayout.setOnRefreshListener {
            refreshOrders()
        }
        binding.logInView.loginContainer.setBackgroundColor(requireContext().getColor(R.color.default_background_color))

        // Observing with viewLifecycleOwner ties delivery to the view's lifecycle, so renderState
        // runs only while the binding's views exist.
        viewModel.state.observe(viewLifecycleOwner) { this.renderState(it) }

        binding.logInView.loginMessage.text = getString(R.string.order_not_logged_in)
        // throttleFirst lets the first tap in each 500 ms window through and drops the rest, so a
        // double tap opens authentication once; the subscription is kept in disposables rather
        // than left unreferenced.
        disposables.add(binding.logInView.loginBtn.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe { navigator.startAuth() }
        )
    }

    private fun refreshOrders() {
        viewModel.refresh()
    }

    private fun renderState(state: OrdersViewState) {
        // The spinner is hidden up front and only LoadingState turns it back on, so every other
        // state clears a spinner left over from loading.
        binding.progress.visibility = View.GONE
        when (state.action) {
            is LoadedState, is GenericErrorState -> {
                // Errors that are neither login nor network related share the loaded layout; the
                // reducer gives them an empty list, so the "no active orders" view shows instead
                // of a dialog.
                with(binding) {
                    logInView.root.visibility = View.GONE
                    swipeRefreshLayout.visibility = View.VISIBLE
                    swipeRefreshLayout.isRefreshing = false
                    // A null list leaves the adapter's current items in place, while both null and
                    // empty lists show the empty-orders view.
                    state.orders?.let { ordersAdapter.submitItems(it) }
                    noActiveOrders.visibility = if (state.orders.isNullOrEmpty()) View.VISIBLE else View.GONE
                }
            }
            is NotLoggedInState -> {
                with(binding) {
                    swipeRefreshLayout.visibility = View.INVISIBLE
                    logInView.root.visibility = View.VISIBLE
                    progress.visibility = View.GONE
                }
            }
            is LoadingState -> {
                // Only the spinner changes here, so whichever list or login view was visible stays
                // underneath it.
                binding.progress.visibility = View.VISIBLE
            }
            is TokenExpiredState -> {
                with(binding) {
                    logInView.root.visibility = View.VISIBLE
                    swipeRefreshLayout.visibility = View.INVISIBLE
                    // The login view stays visible behind the dialog, whose OK button starts
                    // authentication with true passed in.
                    ZonizCustomDialog(
                        getString(R.string.campaign_details_LoginAgain_title),
                        getString(R.string.details_error_not_logged_in_title),
                        positiveButtonText = getString(R.string.general_ok),
                        positiveButton = { navigator.startAuth(true) }
                    ).show(childFragmentManager, "dialog")
                }
            }
            is NetworkErrorState -> {
                // Stops the swipe spinner but leaves the list as it was; Retry issues the same
                // refresh as a pull gesture.
                binding.swipeRefreshLayout.isRefreshing = false
                ZonizCustomDialog(
                    getString(R.string.general_oops),
                    getString(R.string.details_generic_network),
                    textCancelButton = getString(R.string.general_cancel),
                    positiveButtonText = getString(R.string.general_retry),
                    positiveButton = {
                        refreshOrders()
                    }
                ).show(childFragmentManager, "dialog")
            }
            else -> Unit
        }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> OrdersBinding = { inflater, parent, attach -> OrdersBinding.inflate(inflater, parent!!, attach) }
}
