/*
 * Displays one place's screen: a header image and title, a two-column campaign list drawn by
 * RestaurantController, an info panel with address, phone and schedule, and a voucher button that
 * opens a child voucher list. RestaurantViewModel LiveData feeds onRestaurantStateChanged and a
 * few small observers, and clicks in the list come back through restaurantController.uiEvents to
 * onUiEvent and the navigator. A tap on the voucher image first moves its container to the top
 * with a ConstraintSet transition. Only when that transition ends is VouchersInRestaurantFragment
 * added, and the back callback pops it and moves the image back. A scroll listener keeps a running
 * scroll offset that slides a white backdrop and fades the header drawable, and the companion
 * object builds the "universe_data" argument bundles.
 */
package ro.galnevo.zonizbeacon.presentation.restaurant

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.transition.ChangeBounds
import android.transition.Transition
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import extensions.applyInsetsWhenAttached
import extensions.loadImage
import app.restaurant.RestaurantDataModel
import app.universe.convert.fromOwner
import app.universe.convert.fromPlace
import app.universe.convert.fromSummary
import app.universe.convert.fromTours
import app.viewstate.UiEvent
import app.viewstate.ViewState.RestaurantViewState
import com.galnevo.zoniz.data.ActiveGuidedTours
import com.galnevo.zoniz.data.Owner
import com.galnevo.zoniz.data.OwnerPlace
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.kotlin.plusAssign
import ro.galnevo.discover.albaiulia.R
import app.binding.RestaurantFragmentBinding
import ro.galnevo.zonizbeacon.presentation.PresentationAction
import ro.galnevo.zonizbeacon.presentation.campaigndeteails.MapViewActivity
import ro.galnevo.zonizbeacon.presentation.vouchersinrestaurant.VouchersInRestaurantFragment
import ro.galnevo.zonizbeacon.util.AnalyticsEvent
import ro.galnevo.zonizbeacon.util.MessageDialogBuilder
import ro.galnevo.zonizbeacon.util.Navigator
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * The constructor takes a Navigator, so the system can only recreate this fragment through a
 * FragmentFactory that supplies one, not through the default no-argument path.
 */
class RestaurantFragment(private val navigator: Navigator) : RestaurantFragmentBase<app.viewstate.ViewState.RestaurantViewState, RestaurantViewModel, RestaurantFragmentBinding>() {

    override val viewModel by viewModels<RestaurantViewModel>()

    /**
     * Running total of every dy the list reports since the view was created. It is reset in
     * onViewCreated because the fragment can outlive its view while the list restarts at the top.
     */
    private var scrollOffset = 0F
    /**
     * Set true on DRAGGING and false only on IDLE, so a fling that follows a drag keeps it true
     * through SETTLING until the list stops.
     */
    private var isScrolling = false

    /**
     * Created disabled and switched on in onResume, and off in onPause and while hidden, so it
     * only intercepts back while this fragment is on screen. With the voucher list open, back
     * closes the list and restores the header instead of leaving the screen.
     */
    private val backCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            when {
                viewModel.isVoucherListVisible() -> {
                    childFragmentManager.popBackStack()
                    viewModel.hideVoucherList()
                    setTransitionPending(false)
                    animateHeaderCollapsed()
                }
                else -> {
                    // It disables itself before re-dispatching, because the activity's back press
                    // goes through the same dispatcher and would otherwise reach this callback
                    // again.
                    isEnabled = false
                    activity?.onBackPressed()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as lifecycle owner, so the dispatcher drops the callback
        // when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backCallback)

        // The child voucher list reports through the child fragment manager under
        // "voucher_collected". A dialog appears only when the bundle's flag is true, with the two
        // strings joined by a newline.
        childFragmentManager.setFragmentResultListener("voucher_collected", this) { _, bundle ->
            if (bundle.getBoolean("voucher_collected")) {
                MessageDialogBuilder()
                    .setMessage(
                        "${getString(R.string.voucher_successfully_collected)}\n${
                            getString(
                                R.string.voucher_enjoy
                            )
                        }"
                    )
                    .show(childFragmentManager)
            }
        }
    }

    override fun onDestroyView() {
        // The listener is a field that references binding, so it is detached while binding is
        // still valid, before super tears the view down.
        binding.restaurantList.removeOnScrollListener(scrollListener)
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding through a show/hide transaction does not pause the fragment, so this is what
        // keeps back handling off while another fragment covers it.
        backCallback.isEnabled = !hidden
    }

    override fun onPause() {
        super.onPause()
        backCallback.isEnabled = false
    }

    override fun onResume() {
        super.onResume()
        backCallback.isEnabled = true
    }

    /**
     * Hides the voucher list container and re-anchors the voucher image container. Its top and
     * bottom are tied to the parent, which centres it vertically, and its end gets a 12sdp margin
     * with no start constraint, so it sits at the right edge. The change is animated with an
     * accelerating ChangeBounds over 200 ms.
     */
    private fun animateHeaderCollapsed() {
        binding.voucherListContainer.isGone = true
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.constraintLayout)
        constraintSet.clear(R.id.image_vouchers_container, ConstraintSet.BOTTOM)
        constraintSet.clear(R.id.image_vouchers_container, ConstraintSet.END)
        constraintSet.clear(R.id.image_vouchers_container, ConstraintSet.START)
        constraintSet.clear(R.id.image_vouchers_container, ConstraintSet.TOP)

        constraintSet.connect(
            R.id.image_vouchers_container,
            ConstraintSet.TOP,
            R.id.constraint,
            ConstraintSet.TOP,
        )

        constraintSet.connect(
            R.id.image_vouchers_container,
            ConstraintSet.END,
            R.id.constraint,
            ConstraintSet.END,
            resources.getDimensionPixelOffset(R.dimen._12sdp)
        )

        constraintSet.connect(
            R.id.image_vouchers_container,
            ConstraintSet.BOTTOM,
            R.id.constraint,
            ConstraintSet.BOTTOM
        )

        constraintSet.applyTo(binding.constraintLayout)
        val transition = ChangeBounds()
        transition.interpolator = AccelerateInterpolator()
        transition.duration = 200L
        TransitionManager.beginDelayedTransition(binding.constraintLayout, transition)
    }

    /**
     * Only the bottom and end constraints are cleared here; connect replaces top and start anyway.
     * The result is the container centred horizontally just below the status bar, plus 20sdp. The
     * voucher list fragment is added only in onTransitionEnd, so it appears after the image has
     * finished moving.
     */
    private fun animateHeaderExpanded() {
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.constraintLayout)
        constraintSet.clear(R.id.image_vouchers_container, ConstraintSet.BOTTOM)
        constraintSet.clear(R.id.image_vouchers_container, ConstraintSet.END)

        constraintSet.connect(
            R.id.image_vouchers_container,
            ConstraintSet.TOP,
            R.id.constraint,
            ConstraintSet.TOP,
            statusBarHeight + resources.getDimensionPixelOffset(R.dimen._20sdp)
        )

        constraintSet.connect(
            R.id.image_vouchers_container,
            ConstraintSet.START,
            R.id.constraint,
            ConstraintSet.START,
        )

        constraintSet.connect(
            R.id.image_vouchers_container,
            ConstraintSet.END,
            R.id.constraint,
            ConstraintSet.END
        )

        constraintSet.applyTo(binding.constraintLayout)
        val transition = ChangeBounds()
        transition.interpolator = AccelerateInterpolator()
        transition.duration = 250L
        transition.addListener(object : Transition.TransitionListener {
            override fun onTransitionStart(transition: Transition) {
            }

            override fun onTransitionEnd(transition: Transition) {
                // Uses the current state's place name, or an empty string when the state or its
                // data is not there yet.
                showVouchersFragment(viewModel.state.value?.universeData?.name ?: "")
            }

            override fun onTransitionCancel(transition: Transition) {
            }

            override fun onTransitionPause(transition: Transition) {
            }

            override fun onTransitionResume(transition: Transition) {
            }
        })

        TransitionManager.beginDelayedTransition(binding.constraintLayout, transition)
    }

    /**
     * Each call adds a new instance, so callers check isVoucherListVisible first. Adding it to the
     * back stack is what lets backCallback remove it with popBackStack.
     */
    private fun showVouchersFragment(merchantName: String) {
        binding.voucherListContainer.isVisible = true
        childFragmentManager.beginTransaction().apply {
            addToBackStack(VouchersInRestaurantFragment::class.java.name)
            add(
                R.id.voucher_list_container,
                VouchersInRestaurantFragment::class.java,
                Bundle().apply {
                    putString("owner_name", merchantName)
                },
                VouchersInRestaurantFragment::class.java.name
            )
            commit()
        }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> RestaurantFragmentBinding get() {
        return RestaurantFragmentBinding::inflate
    }

    /**
     * Reads the platform's "status_bar_height" dimension. getIdentifier returns 0 when no such
     * resource exists, and the height then falls back to 0.
     */
    val statusBarHeight: Int
        get() = with(resources) {
            val key = "status_bar_height"
            val id: Int = getIdentifier(key, "dimen", "android")
            if (id > 0) getDimensionPixelSize(id) else 0
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resetting here keeps the white view's translation in step with a freshly created list
        // that starts unscrolled.
        scrollOffset = 0F
        val layoutManager = GridLayoutManager(
            binding.restaurantList.context,
            2,
            RecyclerView.VERTICAL,
            false
        )
        binding.restaurantList.layoutManager = layoutManager
        binding.restaurantList.itemAnimator = DefaultItemAnimator()
        binding.restaurantList.setController(restaurantController)

        binding.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        // The gradient is a quarter of the carousel height. For example, a 1080 px wide screen at
        // density 3 gives a carousel of 1032 px and a gradient of 258 px.
        binding.bottomGradientView.layoutParams.height = (1f * carouselHeight / 4f).toInt()

        binding.restaurantList.addOnScrollListener(scrollListener)
        binding.bottomView.layoutParams.height = itemSize.toInt() / 2
        // Starts the white backdrop where onScrolled would put it at offset 0. For example, a 2400
        // px tall, 1080 px wide screen with itemPadding 72 gives itemSize 432, epoxyPadding 1680 −
        // 648 = 1032 and a translation of 960.
        binding.whiteView.translationY = epoxyPadding - itemPadding
        viewModel.state.observe(viewLifecycleOwner, ::onRestaurantStateChanged)
        disposables += restaurantController.uiEvents.subscribe { onUiEvent(it) }
        viewModel
            .shouldShowSchedule
            .observe(
                viewLifecycleOwner
            ) { shouldShowSchedule: Boolean ->
                updateShowInfoButton(
                    shouldShowSchedule
                )
            }

        viewModel
            .showVoucher
            .observe(viewLifecycleOwner) { showVoucher: Boolean ->
                onInfoVisibilityChanged(showVoucher)
            }

        viewModel
            .voucherBadgeCount
            .observe(viewLifecycleOwner) { count -> updateVoucherBadge(count ?: 0) }

        // Every touch event reaches the view model, and returning false leaves the event
        // unconsumed so normal touch handling still runs.
        binding.constraintLayout.setOnTouchListener { _, _ ->
            viewModel.onVouchersClicked()
            return@setOnTouchListener false
        }

        // This listener sees every event of a gesture, so the hit test can succeed on the first
        // event whose coordinates fall inside the image. Returning false lets the list keep
        // scrolling normally.
        binding.restaurantList.setOnTouchListener { _, e ->
            viewModel.onVouchersClicked()
            // Open the voucher list only for a touch on the voucher image while it is not covered by the list
            if (e.rawX >= binding.voucherImageContainer.x &&
                e.rawX <= binding.voucherImageContainer.x + binding.voucherImageContainer.width &&
                e.rawY >= binding.voucherImageContainer.y &&
                e.rawY <= binding.voucherImageContainer.y + binding.voucherImageContainer.height &&
                binding.whiteView.y > binding.voucherImageContainer.y + binding.voucherImageContainer.height &&
                !isScrolling &&
                !viewModel.isVoucherListVisible()
            ) {
                analyticsManager.logAnalyticsEvent(AnalyticsEvent.RestaurantVouchersButtonClick)
                viewModel.showVoucherList()
                // The flag lives in the companion object, so it is shared by every instance of
                // this fragment. The back callback is what clears it again.
                transitionPending = true
                animateHeaderExpanded()
            }
            return@setOnTouchListener false
        }

        // Pushes the toolbar below the status bar by setting its top margin to the system top
        // inset. The insets are returned unconsumed so other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.toolbar) { topView, insets ->
            val layoutParams = topView.layoutParams as? ConstraintLayout.LayoutParams
            layoutParams?.topMargin = insets.systemWindowInsetTop
            topView.layoutParams = layoutParams
            insets
        }
        with(binding.toolbar) {
            applyInsetsWhenAttached()
        }

        // throttleFirst lets through only the first click in each 500 ms window, so a double tap
        // does not trigger the action twice.
        disposables += binding.showInfoButton.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe { viewModel.onScheduleClicked() }

        disposables += binding.restaurantInfoLayout.showScheduleButton.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe {
                val name = viewModel.state.value?.universeData?.name
                navigator.startShopSchedule(name ?: "")
            }


        // While the toolbar's bottom keeps changing, the info panel's top margin is set to the
        // toolbar's top (bottom minus height) plus 6sdp. For example, bottom 240 and height 168
        // with 6sdp at 18 px give a margin of 90. The first layout pass that leaves the bottom
        // unchanged removes the listener.
        binding.toolbar.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                if (bottom != oldBottom) {
                    val layoutParams = binding.restaurantInfoLayout.root.layoutParams as? ViewGroup.MarginLayoutParams
                    layoutParams?.topMargin =
                        abs((bottom - (v?.height ?: 0)) + resources.getDimensionPixelOffset(
                            R.dimen._6sdp
                        ))
                    binding.restaurantInfoLayout.root.layoutParams = layoutParams
                } else {
                    v?.removeOnLayoutChangeListener(this)
                }
            }
        })

        binding.restaurantInfoLayout.phoneTextView.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe {
                // Does nothing when the state has no phone number yet.
                viewModel.state.value?.ownerInfoDetails?.phone?.let {
                    navigator.callNumber(it)
                }
            }

        binding.restaurantInfoLayout.addressTextView.clicks()
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe {
                // Without coordinates the tap is ignored. Otherwise the map screen receives
                // latitude then longitude as an ArrayList under "mapview".
                val location = viewModel.state.value?.ownerInfoDetails?.addressCoordinates ?: return@subscribe
                val memoryActivity = Intent(requireContext(), MapViewActivity::class.java)
                memoryActivity.putExtra("mapview", arrayListOf(location.latitude, location.longitude))
                startActivity(memoryActivity)
            }
    }

    private fun onInfoVisibilityChanged(showVoucher: Boolean) {
        binding.voucherImageContainer.isVisible = showVoucher
        // hasLoggedInfoView is never reset, so the display event is logged at most once per
        // fragment instance, even across view recreation.
        if (showVoucher && !hasLoggedInfoView) {
            hasLoggedInfoView = true
            analyticsManager.logAnalyticsEvent(AnalyticsEvent.RestaurantDisplayVouchersButton)
        }
    }

    private fun updateShowInfoButton(shouldShowSchedule: Boolean) {
        binding.showInfoButton.isVisible = shouldShowSchedule
    }

    private fun updateVoucherBadge(count: Int) {
        // A count of zero or less hides the badge but keeps its layout space, and the text is
        // still updated.
        binding.vouchersNotificationText.isInvisible = count <= 0
        binding.vouchersNotificationText.text = count.toString()
    }

    private fun onRestaurantStateChanged(state: RestaurantViewState?) {
        // LiveData may hold null before the first state arrives, and such updates are skipped.
        if (state == null) return
        when (val action = state.action) {
            PresentationAction.HideLoadingAction -> {

                // Campaigns get a top padding of epoxyPadding, so the grid starts low on the
                // screen over the white backdrop.
                state.campaigns?.let { campaigns ->
                    restaurantController.setCampaigns(campaigns)
                    restaurantController.requestModelBuild()
                    binding.restaurantList.setPadding(
                        resources.getDimension(R.dimen.keyline_1_minus_4dp).toInt(),
                        epoxyPadding.toInt(),
                        resources.getDimension(R.dimen.keyline_1_minus_4dp).toInt(),
                        0
                    )
                }
                // Runs after the campaign branch. When both lists are present, the guided tours
                // replace the campaigns in the controller and the top padding becomes
                // carouselHeight.
                state.guidedTourCampaigns?.let { tours ->
                    restaurantController.setCampaigns(tours)
                    restaurantController.setShowGuidedTourButton(true)
                    restaurantController.requestModelBuild()
                    binding.restaurantList.setPadding(
                        resources.getDimension(R.dimen.keyline_1_minus_4dp).toInt(),
                        carouselHeight,
                        resources.getDimension(R.dimen.keyline_1_minus_4dp).toInt(),
                        0
                    )
                }
                state.ownerInfoDetails?.let { info ->
                    with(binding.restaurantInfoLayout) {
                        addressTextView.text = info.address
                        phoneTextView.text = info.phone
                        // When a schedule message exists it is formatted into the string resource;
                        // otherwise the resource is used on its own.
                        scheduleMessageText.text =
                            info.scheduleMessage?.let { scheduleMessage ->
                                getString(info.scheduleMessageStringResource, scheduleMessage)
                            } ?: getString(info.scheduleMessageStringResource)
                    }
                }
            }
            is PresentationAction.InitPlaceDetails -> {
                binding.messageText.text = action.title
                binding.imageRestaurant.loadImage(action.backgroundUrl)

            }
            is PresentationAction.ShowNoInternetAction -> {
                // Fades the info panel from 0 to 1 when infoViewShow is true, and from 1 to 0
                // otherwise, over 350 ms.
                val alpha = ObjectAnimator.ofFloat(
                    binding.restaurantInfoLayout.root,
                    "alpha",
                    if (state.infoViewShow) 0f else 1f,
                    if (state.infoViewShow) 1f else 0f
                )
                alpha.duration = 350
                alpha.interpolator = LinearInterpolator()
                if (state.infoViewShow) {
                    alpha.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                            // Made visible at the start so the fade-in can be seen.
                            binding.restaurantInfoLayout.root.visibility = View.VISIBLE
                        }

                        override fun onAnimationEnd(animation: Animator) {

                        }

                        override fun onAnimationCancel(animation: Animator) {

                        }

                        override fun onAnimationRepeat(animation: Animator) {

                        }

                    })
                } else {
                    alpha.addListener(object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            // Set to INVISIBLE only once the fade-out ends, so the panel keeps its
                            // layout space and stops taking touches.
                            binding.restaurantInfoLayout.root.visibility = View.INVISIBLE
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationRepeat(animation: Animator) {
                        }

                    })
                }
                alpha.start()
            }
            else -> {

            }
        }
    }

    /**
     * Screen width minus 16 dp in pixels. For example, 1080 − 16 × 3 = 1032 at density 3.
     */
    private val carouselHeight by lazy {
        ((resources.displayMetrics.widthPixels - 16 * resources.displayMetrics.density)).toInt()
    }

    /**
     * Created once per fragment instance and reattached to each new list in onViewCreated, so its
     * campaigns survive view recreation.
     */
    private val restaurantController: RestaurantController = RestaurantController()

    /**
     * One shared drawable instance whose alpha the scroll listener changes on every scroll and
     * then sets as the white view's background. The first access needs an attached activity.
     */
    private val headerDrawable: Drawable? by lazy {
        ContextCompat.getDrawable(
            requireActivity(),
            R.drawable.campaign_header_background
        )
    }

    /**
     * Like the lazy sizes below, this is computed from the resources at first access and then kept
     * for the life of this instance.
     */
    private val itemPadding by lazy { resources.getDimensionPixelSize(R.dimen.keyline_24dp) }

    private val halfScreenHeight by lazy { resources.displayMetrics.heightPixels / 2 }

    /**
     * Width of one of the two grid columns, after removing three paddings: both outer edges and
     * the gap between columns.
     */
    private val itemSize by lazy { (resources.displayMetrics.widthPixels - (3 * itemPadding)) / 2F }

    private val epoxyItemsSize by lazy {
        (itemSize * 1.5F)
    }

    /**
     * Space above the first row of items: 70% of screen height minus one and a half item heights.
     */
    private val epoxyPadding by lazy { epoxyHeight - epoxyItemsSize }

    private val epoxyHeight: Float by lazy {
        resources.displayMetrics.heightPixels * 0.7F
    }

    private var hasLoggedInfoView = false

    private val scrollListener = object : RecyclerView.OnScrollListener() {

        // Only IDLE and DRAGGING change the flag. SETTLING leaves it as it was.
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> isScrolling = false
                RecyclerView.SCROLL_STATE_DRAGGING -> isScrolling = true
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // dy is the signed pixel change, so scrolling back up lowers the total.
            scrollOffset += dy
            with(binding.whiteView) {
                // The backdrop rises one pixel per scrolled pixel and is clamped at 0. With a
                // start of 960, an offset of 500 gives 460, and 1000 or more gives 0.
                val tmpTranslation = epoxyPadding - itemPadding - scrollOffset
                if (tmpTranslation >= 0) {
                    translationY = tmpTranslation
                } else {
                    translationY = 0F
                }

                val position = IntArray(2)
                getLocationOnScreen(position)
                // The fade applies only while the white view's top is in the lower half of the
                // screen; above that the header is fully opaque.
                if (position[1] > halfScreenHeight) {
                    // ArgbEvaluator treats 0 and 255 as packed colours, so only the lowest byte
                    // changes, rising from 0 toward 255 as scrollOffset goes from 0 to 255. Any
                    // result above 255 is capped.
                    val alpha = (ArgbEvaluator().evaluate(
                        scrollOffset / 255,
                        0,
                        255
                    ) as Int).let { if (it < 255) it else 255 }
                    headerDrawable?.alpha = alpha
                } else {
                    headerDrawable?.alpha = 255
                }
                background = headerDrawable
            }

        }
    }

    /**
     * Only ClickCampaign from restaurant events opens campaign details; every other event is
     * ignored.
     */
    private fun onUiEvent(uiEvent: UiEvent) {
        when (uiEvent) {
            is UiEvent.RestaurantUiEvent -> {
                when (uiEvent.action) {
                    is UiEvent.CampaignAction.ClickCampaign -> navigator.startCampaignDetails((uiEvent.action as UiEvent.CampaignAction.ClickCampaign).campaign)
                    else -> {

                    }
                }
            }
            else -> {

            }
        }
    }


    companion object {
        /**
         * Shared by every instance, because it is a companion field. It is set when the voucher
         * list is opened and cleared when back closes it.
         */
        private var transitionPending: Boolean = false
        fun isTransitionPending() = transitionPending
        fun setTransitionPending(isPending: Boolean) {
            transitionPending = isPending
        }

        /**
         * Every args builder stores its converted model under the same "universe_data" key, so the
         * screen reads one kind of argument whatever the source type.
         */
        fun createArgsForRestaurant(restaurantModel: RestaurantDataModel) = Bundle().apply {
            putParcelable("universe_data", restaurantModel.fromSummary())
        }

        /**
         * Same bundle as createArgsForRestaurant.
         */
        fun createBundle(restaurantModel: RestaurantDataModel) = createArgsForRestaurant(restaurantModel)

        fun createArgsForOwner(owner: Owner) = Bundle().apply {
            putParcelable("universe_data", owner.fromOwner())
        }

        fun createArgsForOwnerPlace(owner: OwnerPlace) = Bundle().apply {
            putParcelable("universe_data", owner.fromPlace())
        }

        fun createArgsForGuidedTour(activeGuidedTour: ActiveGuidedTours) = Bundle().apply {
            putParcelable("universe_data", activeGuidedTour.fromTours())
        }
    }
}
