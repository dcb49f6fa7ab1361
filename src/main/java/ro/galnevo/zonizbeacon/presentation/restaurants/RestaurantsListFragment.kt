/*
 * Shows a searchable, filterable list of restaurants under a collapsing toolbar. Typed or
 * submitted queries and the list controller's filter events go to the view model. Its Loaded
 * states are rendered by handing the models to the controller and toggling an empty message. Item
 * taps open details through the injected navigator.
 */
package ro.galnevo.zonizbeacon.presentation.restaurants

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.viewModels
import extensions.applyInsetsWhenAttached
import extensions.hideKeyboard
import extensions.showToolbarNavigation
import io.reactivex.rxjava3.kotlin.plusAssign
import app.viewstate.UiEvent as UIEvent
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.widget.textChanges
import java.util.concurrent.TimeUnit
import ro.galnevo.discover.albaiulia.R
import app.binding.RestaurantsFragmentBinding
import ro.galnevo.zonizbeacon.util.Navigator

class RestaurantsListFragment(private val navigator: Navigator) : BaseRestaurantsFragment<app.viewstate.ViewState.RestaurantsListViewState, RestaurantsListViewModel, RestaurantsFragmentBinding>() {
    override val viewModel: RestaurantsListViewModel by viewModels()
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> RestaurantsFragmentBinding
        get() = RestaurantsFragmentBinding::inflate

    companion object {}

    private val controller = RestaurantListController( )





    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing or blank locationPlaceData argument falls back to the generic restaurants
        // title.
        arguments?.getString("locationPlaceData").let { title ->
            binding.collapsingLayout.title = if (title.isNullOrBlank()) {
                resources.getString(R.string.tab_bar_user_restaurants)
            } else {
                title
            }
        }

        binding.restaurantsRecycler.setController(controller)

        // Only a Loaded action updates the list; any other action leaves what is shown unchanged.
        viewModel.state.observe(viewLifecycleOwner) { viewState ->
            when (viewState.action) {
                is RestaurantsListViewModel.Status.Loaded -> {
                    controller.items = viewState.dataModels
                    controller.requestModelBuild()
                    // The empty message shows when the loaded list is null or has no items, for
                    // example after a query that matches nothing.
                    binding.noRestaurantsFound.visibility = if (viewState.dataModels.isNullOrEmpty()) View.VISIBLE else View.GONE

                }
                else -> {}
            }
        }

        binding.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }





        // The clear button is updated on every emission, including the initial one, because it
        // runs before skip. Typed text reaches the view model only after 500 ms with no further
        // typing, and only when it differs from the last query sent.
        disposables += binding.searchEditText.textChanges()
            .doOnNext {
                binding.closeSearchButton.visibility = if (it.isBlank()) 4 else 0

            }
            // the first emission is the current text, not a user change
            .skip(1)
            .debounce(500, TimeUnit.MILLISECONDS)
            .map(CharSequence::toString)
            .distinctUntilChanged()
            .subscribe { query -> viewModel.searchRestaurant(query) }



        // Clearing the field emits an empty text change, so after the debounce the list reloads
        // for an empty query. Taps repeated within 500 ms are ignored.
        disposables += binding.closeSearchButton.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe {
                binding.searchEditText.text.clear()
            }


        // The keyboard's search key sends the query at once, without the debounce. Returning true
        // marks the action as handled.
        binding.searchEditText.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                viewModel.searchRestaurant(v.text.toString())
                v.hideKeyboard()
                true
            } else {
                false
            }
        }

        // Returning false lets the recycler still handle the touch and scroll.
        binding.restaurantsRecycler.setOnTouchListener { v, _ ->
            binding.searchEditText.clearFocus()
            v.hideKeyboard()
            false
        }


        // Item taps navigate directly; both filter events go to the view model, which folds them
        // into its filter parameters.
        disposables += controller.uiEvents.subscribe { event ->
            when (event) {
                is UIEvent.ShowRestaurantDetails -> {
                    navigator.startRestaurant(event.item)
                }
                is UIEvent.RestaurantsFilter ->
                    viewModel.onUiEvent(event)
                is UIEvent.RestaurantsShopFilterTag -> viewModel.onUiEvent(event)
                else -> {}
            }
        }
        arguments?.getString("toolbar").let {
            showToolbarNavigation(it, binding.toolbar)
        }

        view.applyInsetsWhenAttached()
    }

}
