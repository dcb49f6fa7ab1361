/*
 * Shows the user's loyalty programs in a two-column grid, along with a login prompt, driven by
 * LoyaltiesViewModel's state LiveData. onViewCreated sets the titles and toolbar, attaches the
 * grid and adapter, and wires the throttled login button to Navigator.startAuth. It then observes
 * state, and renderState toggles the list, the empty text and the progress bar according to the
 * state's action. Tapping a loyalty opens its campaigns through the Navigator, using the bean's
 * name and ownerId.
 */
package ro.galnevo.zonizbeacon.presentation.loyalties

import adapter.BeanAdapter as LoyaltiesAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.rxjava3.kotlin.plusAssign
import extensions.addSpacing
import extensions.applyInsetsWhenAttached
import extensions.showToolbarNavigation
import ro.galnevo.discover.albaiulia.R
import app.binding.LoyaltiesBinding
import ro.galnevo.zonizbeacon.util.Navigator
import app.viewstate.ViewState as StateData
import java.util.concurrent.TimeUnit
import com.jakewharton.rxbinding4.view.clicks

/**
 * Because the Navigator is a constructor parameter, recreating this fragment needs a
 * FragmentFactory that supplies it, since the default path calls a no-argument constructor.
 */
class LoyaltiesFragment(private val navigator: Navigator) : LoyaltiesFragmentBase<app.viewstate.ViewState.LoyaltiesStateData, LoyaltiesViewModel, LoyaltiesBinding>() {
    override val viewModel: LoyaltiesViewModel by viewModels()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> LoyaltiesBinding
        get() = LoyaltiesBinding::inflate


    /**
     * The adapter is created once per fragment instance and reattached to each new view in
     * onViewCreated. Its callback receives the LoyaltyBeanData of the tapped cell.
     */
    private val adapter = LoyaltiesAdapter<LoyaltyBeanData> { bean ->
        navigator.openCampaigns(name = bean.name, ownerId = bean.ownerId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.collapsingLayout.title = getString(R.string.tab_bar_loyalty)
        // The toolbar title comes from the optional "title" argument and is null when no arguments
        // were passed. The collapsing layout always shows the tab label.
        val title = arguments?.getString("title")
        showToolbarNavigation(title, binding.toolbar)

        applyInsetsWhenAttached(view)

        // The 12dp keyline, converted to pixels, is used as the spacing between grid cells.
        val space = resources.getDimensionPixelOffset(R.dimen.keyline_12dp)
        binding.loyaltiesCollection.run {
            layoutManager = GridLayoutManager(requireContext(), 2, RecyclerView.VERTICAL,false)
            addSpacing(space)
            adapter = this@LoyaltiesFragment.adapter
        }

        // Login button clicks, throttled to one per 500 ms.
        disposables += binding.logInView.loginBtn.clicks()
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(::onLoginClicked)

        // Observing with viewLifecycleOwner stops updates once the view is destroyed. This is
        // registered after the adapter is attached, so the first state can be submitted at once.
        viewModel.state.observe(viewLifecycleOwner, ::renderState)

    }

    private fun onLoginClicked(it: Unit) {
        navigator.startAuth()
    }

    /**
     * A null state is ignored. LoadingState shows the progress bar and leaves the list as it is;
     * the view model also uses LoadingState for a logged-out user. IdleState and any other action
     * change nothing.
     */
    private fun renderState(state: StateData.LoyaltiesStateData?) {
        state ?: return
        when (state.action) {
            is LoyaltiesViewModel.ViewState.LoadedState -> {
                adapter.submitList(state.loyaltiesUi)
                binding.noLoyaltyText.visibility = View.GONE
                binding.logInView.progressBar.visibility = View.GONE
            }
            is LoyaltiesViewModel.ViewState.EmptyState -> {
                adapter.submitList(emptyList())
                binding.noLoyaltyText.visibility = View.VISIBLE
                binding.logInView.progressBar.visibility = View.GONE

            }
            is LoyaltiesViewModel.ViewState.LoadingState -> {
                binding.logInView.progressBar.visibility = View.VISIBLE
                binding.noLoyaltyText.visibility = View.GONE
            }
            else -> {}
        }
    }
}
