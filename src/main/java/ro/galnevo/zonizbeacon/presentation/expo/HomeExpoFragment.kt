/*
 * Hosts the expo home screen: a two-column Epoxy list of tag carousels over a background image,
 * with pull-to-refresh and a white backdrop that moves as the list scrolls. View-model states feed
 * the controller and the image, and controller events become navigation calls through
 * mainNavigator. The list and backdrop sizes are derived from screen width and density when the
 * view is created. The scroll listener accumulates scrollOffset, which then drives the backdrop's
 * position and the alpha of its background.
 */
package ro.galnevo.zonizbeacon.presentation.expo

import android.animation.ArgbEvaluator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import app.binding.HomeExpoFragmentBinding
import extensions.loadResource
import ro.galnevo.discover.albaiulia.R
import ro.galnevo.zonizbeacon.presentation.PresentationAction
import ro.galnevo.zonizbeacon.util.MainNavigator
import app.viewstate.UiEvent
import app.viewstate.ViewState as UniverseDataViewState

@AndroidEntryPoint
class HomeExpoFragment(private val mainNavigator: MainNavigator) :
    HiltHomeExpoFragment<app.viewstate.ViewState.ExpoHomeViewState, HomeExpoViewModel, HomeExpoFragmentBinding>() {

    /**
     * This is 90dp in pixels, which comes to 270 at density 3.
     */
    private val headerHeight by lazy {
        (90 * resources.displayMetrics.density).toInt()
    }
    /**
     * It is half the screen width minus 36dp, so a 1080-pixel-wide screen at density 3 gives 540 -
     * 108 = 432 pixels.
     */
    private val carouselHeight by lazy {
        (resources.displayMetrics.widthPixels / 2 - (36 * resources.displayMetrics.density)).toInt()
    }

    private val homeController: HomeExpoController = HomeExpoController()

    override val viewModel: HomeExpoViewModel by viewModels()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> HomeExpoFragmentBinding =
        HomeExpoFragmentBinding::inflate

    /**
     * Holds the running sum of every dy that scrollListener receives.
     */
    var scrollOffset = 0f

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        homeController.carouselPadding = resources.getDimensionPixelSize(R.dimen.keyline_24dp)

        binding.homeEpoxyExpo.setController(homeController)
        binding.homeEpoxyExpo.layoutManager = GridLayoutManager(requireContext(), 2, RecyclerView.VERTICAL, false)
        binding.homeEpoxyExpo.itemAnimator = DefaultItemAnimator()
        // Using 432 and 270 from above with integer division, the list is (432 + 270) * 2 = 1404
        // pixels tall, the bottom view is 324 and the gradient is 108 + 405 = 513.
        binding.homeEpoxyExpo.layoutParams.height = (carouselHeight + headerHeight) * 2
        binding.viewBottom.layoutParams.height = carouselHeight * 3 / 4
        binding.viewBottomGradient.layoutParams.height = (carouselHeight * 1 / 4 + headerHeight * 3 / 2)

        binding.homeEpoxyExpo.addOnScrollListener(scrollListener)
        binding.homeEpoxyExpo.overScrollMode = View.OVER_SCROLL_ALWAYS
        binding.swipeRefresh.setOnRefreshListener {
            viewModel.refresh()
        }

        // Only three actions are handled here; a state carrying any other action, or none, changes
        // nothing.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when {
                state.action == PresentationAction.ClearSelectionAction -> {
                    // Every buffered batch from the view model arrives with this action, so each
                    // batch replaces the map and rebuilds the list. The top padding of one
                    // carousel-plus-header height, 702 pixels in the example, pushes the first row
                    // down by that amount.
                    homeController.tagCampaigns = state.tagCampaigns
                    homeController.requestModelBuild()
                    binding.homeEpoxyExpo.setPadding(0, (carouselHeight + headerHeight), 0, 0)
                }
                state.action == PresentationAction.ShowNoInternetAction -> {
                    // A refresh produces this action, so this is the branch that stops the swipe
                    // spinner.
                    binding.swipeRefresh.isRefreshing = false
                }
                state.action is PresentationAction.InitPlaceDetails -> {
                    binding.imageExpo.loadResource((state.action as PresentationAction.InitPlaceDetails).backgroundUrl)
                }
            }
        }

        // Receives header clicks, card clicks and carousel scroll events. Only the HomeUIEvent
        // actions listed below navigate; everything else falls into the empty branches. The
        // subscription is kept in disposables.
        homeController.uiEvents.subscribe {
            when (it) {
                is UiEvent.HomeUIEvent -> {
                    when (it.action) {
                        is UiEvent.HomeAction.HomeBigCampaign -> {
                            (it.action as UiEvent.HomeAction.HomeBigCampaign).campaign.apply {
                                mainNavigator.startCampaignDetails(this)
                            }
                        }
                        is UiEvent.HomeAction.NewCampaign -> {
                            (it.action as UiEvent.HomeAction.NewCampaign).campaign.apply {
                                mainNavigator.startCampaignDetails(this)
                            }
                        }
                        is UiEvent.HomeAction.CategoryClick -> {
                            mainNavigator.startCampaignCategory(
                                requireContext(),
                                (it.action as UiEvent.HomeAction.CategoryClick).tag,
                                viewModel.state.value?.ownerName ?: ""
                            )
                        }
                        is UiEvent.HomeAction.HomeCampaignClick -> {
                            (it.action as UiEvent.HomeAction.HomeCampaignClick).let { click ->
                                mainNavigator.showCampaignDetails(name = click.name, ownerId = click.ownerId, openUrl = click.openUrl)
                            }
                        }
                        else -> {}
                    }
                }
                else -> {}
            }
        }.also { disposables.add(it) }
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            scrollOffset += dy.toFloat()
            // While scrollOffset is below half the list height, viewWhite sits that far down, so
            // it rises as the list scrolls. With a 1404-pixel list and 300 pixels scrolled it sits
            // at 402, and once past 702 it stays at 0.
            val scrollPosition = (binding.homeEpoxyExpo.height / 2f) - scrollOffset

            if (scrollPosition >= 0f) {
                binding.viewWhite.translationY = (binding.homeEpoxyExpo.height / 2f) - scrollOffset
            } else {
                binding.viewWhite.translationY = 0f
            }

            // Calculate the new background alpha
            val drawable = ContextCompat.getDrawable(activity!!, R.drawable.campaign_header_background)
            // Below 150 pixels of scroll, the alpha is interpolated from 0 toward 255 by the
            // fraction scrollOffset / 150, with both ends treated as ARGB colour ints. Above 200
            // pixels it is set fully opaque.
            if (scrollOffset < 150f) {
                if (drawable != null) {
                    val argbEvaluator = ArgbEvaluator()
                    drawable.alpha = argbEvaluator.evaluate(scrollOffset / 150, 0, 255) as Int
                }
            }
            if (scrollOffset > 200f) {
                if (drawable != null) {
                    drawable.alpha = 255
                }
            }

            // The drawable is fetched and reassigned on every scroll callback.
            binding.viewWhite.background = drawable

        }
    }

    companion object
}
