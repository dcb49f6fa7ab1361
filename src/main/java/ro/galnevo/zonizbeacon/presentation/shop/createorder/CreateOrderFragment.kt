/*
 * Shows a shop menu as a list built by ShopController, under a collapsible MotionLayout header
 * with a TabLayout of sections. View model state observed in onViewCreated goes to
 * handleViewState, which fills the controller, builds the tabs once per view and binds the header,
 * or shows the login view and dialogs for other effects. Item events from the controller pass
 * through handleUiEvent either to the view model's add-to-cart or to the navigator. Picking a tab
 * scrolls the list to that section. Dragging the list reports the first visible position to
 * viewModel.selectTab, and a SelectTabBarPosition effect selects the tab while its listener is
 * detached, so the two paths do not trigger each other.
 */
package ro.galnevo.zonizbeacon.presentation.shop.createorder

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.core.os.bundleOf
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.tabs.TabLayout
import androidx.core.content.ContextCompat
import app.binding.CreateOrderBinding
import extensions.hideKeyboard
import extensions.loadImage
import java.util.concurrent.TimeUnit
import logging.Logger
import ro.galnevo.discover.albaiulia.R
import ro.galnevo.zonizbeacon.presentation.shop.createorder.models.CreateOrderModel.CreateOrderData
import ro.galnevo.zonizbeacon.presentation.shop.createorder.models.ShopViewState.ProductClick
import ro.galnevo.zonizbeacon.util.AnalyticsEvent
import ro.galnevo.zonizbeacon.util.EditCustomDialog
import ro.galnevo.zonizbeacon.util.LoginDialogBuilder
import ro.galnevo.zonizbeacon.util.ShopNavigator
import ro.galnevo.zonizbeacon.util.ZonizCustomDialog
import io.reactivex.rxjava3.kotlin.plusAssign
import com.jakewharton.rxbinding4.view.clicks
import app.viewstate.UiEvent
import app.viewstate.ViewState

/**
 * All screen changes (login, product, directions, campaign, log out) go through the navigator
 * passed to the constructor.
 */
class CreateOrderFragment(
    private val navigator: ShopNavigator,
) : HiltViewBindingFragment<ViewState.CreateOrderViewState, CreateOrderViewModel, CreateOrderBinding>() {

    /**
     * The view model comes from the viewModels() delegate, scoped to this fragment, and is created
     * on the first read of viewModel.
     */
    private val viewModelDelegate: Lazy<CreateOrderViewModel> = viewModels()

    override val viewModel: CreateOrderViewModel
        get() = viewModelDelegate.value
    /**
     * The controller is owned by this fragment; in the Loading branch its items and
     * inRestaurantMode are set before requestModelBuild() is called.
     */
    private val shopController = ShopController()
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> CreateOrderBinding
        get() = CreateOrderBinding::inflate
    /**
     * True until setupTabs has added tabs for the current view, and set back to true in
     * onDestroyView.
     */
    private var tabsPending = true
    /**
     * Last index applied from a SelectTabBarPosition effect; starting at -1 means an effect with
     * index 0 still selects a tab the first time.
     */
    private var selectedTabIndex = -1
    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            // Recorded so that a later onViewCreated starts with the header collapsed.
            this@CreateOrderFragment.setScrolledFromTop(true)
            // Nothing runs unless isAdded() holds, so a tab event arriving outside that state never
            // touches binding.
            if (isAdded()) {
                // PREVENT_WHEN_EMPTY holds back the adapter's saved scroll state until it has
                // items, so restoring it cannot undo the tab scroll on an empty list.
                binding.shopRecycler.adapter?.stateRestorationPolicy =
                    RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
                // The header collapses before the scroll, so the target section lands below the
                // collapsed header.
                binding.shopMotionLayout.transitionToEnd()
                // headerList holds (title, list position) pairs indexed by tab position; a null
                // tab falls back to index 0 and a missing entry returns without scrolling.
                // Example: with [("feeds", 0), ("Pizza", 5)], picking tab 1 scrolls to position 5.
                val position = viewModel.state.value?.headerList?.getOrNull(
                    tab?.getPosition() ?: 0
                )?.second ?: return
                // Posting waits until the current message finishes, so the smooth scroll starts
                // after the header transition has begun and layout is pending.
                binding.shopRecycler.post {
                    binding.shopRecycler.scrollRecyclerToPosition(position)
                }
            }
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
        }
    }

    /**
     * view is the fragment's root view from onViewCreated; it is only used to hide the keyboard
     * when the comment dialog closes.
     */
    private fun handleUiEvent(view: View, event: UiEvent) {
        when (event) {
            is UiEvent.ShopItemEventClick -> {
                // Items that cannot go into the cart log the popup event and show the login dialog
                // instead, and its callback opens login.
                if (!event.shopItemDModel.canBeAddedToCart) {
                    analyticsManager.logAnalyticsEvent(AnalyticsEvent.MenuLoginPopupDisplay)
                    LoginDialogBuilder().setLoginCallback {
                        navigator.navigateToLogin()
                    }
                        .show(childFragmentManager)
                } else {
                    // The click kind picks the action: ProductClickAction adds to the cart with no
                    // option; ProductDetailsClick opens the product on increase, otherwise sends
                    // the showItemKey result; ProductCartClick opens the product on increase,
                    // otherwise sends a cart change carrying the first part of the selected
                    // option.
                    val itemClick = event.shopItemDModel.click
                    if (itemClick is ProductClick.ProductClickAction) {
                        viewModel.sendAddToCart(
                            UiEvent.ShopItemEvent(
                                event.shopItemDModel.productId,
                                event.increase,
                                event.shopItemDModel.itemComment,
                                extra = event.shopItemDModel.extra,
                            )
                        )
                    } else if (itemClick is ProductClick.ProductDetailsClick) {
                        if (event.increase) {
                            navigator.navigateToProduct(event.shopItemDModel.productId)
                        } else {
                            // The result goes to whatever listener is registered for showItemKey,
                            // with bundleShowKey set to true.
                            setFragmentResult("showItemKey", bundleOf("bundleShowKey" to true))
                        }
                    } else if (itemClick is ProductClick.ProductCartClick) {
                        if (event.increase) {
                            navigator.navigateToProduct(event.shopItemDModel.productId)
                        } else {
                            viewModel.sendAddToCart(
                                UiEvent.ShopItemEvent(
                                    event.shopItemDModel.productId,
                                    event.increase,
                                    event.shopItemDModel.itemComment, event.shopItemDModel.option?.first,
                                    event.shopItemDModel.extra,
                                )
                            )
                        }

                    }
                }
            }
            is UiEvent.ShopItemEvent -> {
                viewModel.sendAddToCart(event)
            }
            is UiEvent.ShowProductDetails -> {
                if (!event.product.canBeAddedToCart) {
                    analyticsManager.logAnalyticsEvent(AnalyticsEvent.MenuLoginPopupDisplay)
                    LoginDialogBuilder().setLoginCallback {
                        navigator.navigateToLogin()
                    }
                        .show(childFragmentManager)
                } else {
                    navigator.navigateToProduct(event.product.productId)
                }
            }
            is UiEvent.ShowAddressDirections -> {
                navigator.showDirections(event.address)
            }
            is UiEvent.AddCommentProduct -> {
                // The dialog is filled with the current comment; OK sends a copy of the event with
                // the typed text to the view model, and closing it hides the keyboard.
                val dialog =
                    EditCustomDialog(
                        getString(R.string.cart_addComment),
                        getString(R.string.cart_addComment_placeholder), event.oldComment,
                        positiveButtonText = getString(R.string.general_ok),
                        textCancelButton = getString(R.string.general_cancel),
                        positiveButton = {
                            viewModel.sendCustomEvent(event.copy(oldComment = it))
                        },
                        onDismissDialog = {
                            view.hideKeyboard()
                        })
                dialog.show(childFragmentManager, "dialog")
            }
            is UiEvent.CalendarAction -> {
                // A calendar action reloads the products.
                viewModel.requestProducts()
            }
            is UiEvent.HomeUIEvent -> {
                // Only campaign clicks are handled; other home actions are ignored.
                if (event.action is UiEvent.HomeAction.HomeCampaignClick) {
                    analyticsManager.logAnalyticsEvent(AnalyticsEvent.MenuCampaignClick)
                    navigator.showCampaignDetails(
                        event.action.name,
                        event.action.ownerId,
                        event.action.openUrl
                    )
                }
            }
            is UiEvent.CheckoutEvent -> {
                analyticsManager.logAnalyticsEvent(AnalyticsEvent.GuestLoginCampaignClick)
                navigator.navigateToLogin()
            }
            else -> {

            }
        }
    }
    /**
     * Set by tab picks and by drags past the first item. Because the fragment instance outlives
     * its view, onViewCreated reads it to restore the collapsed header.
     */
    private var isScrolledFromTop: Boolean = false

    fun setScrolledFromTop(value: Boolean) {
        this.isScrolledFromTop = value
    }

    /**
     * True between SCROLL_STATE_DRAGGING and SCROLL_STATE_IDLE, including the fling after a drag.
     * onScrolled only reports positions while it is true, so smooth scrolls started by a tab do
     * not call selectTab.
     */
    private var isDragging = false

    fun isDragging() = isDragging

    fun setDragging(value: Boolean) {
        this.isDragging = value
    }

    /**
     * Driven by guestLoginEnabled; only the anonymous sign-in button follows it.
     */
    private fun updateButtonVisibility(it: Boolean) {
        binding.logInView.signInAnonymous.isVisible = it
    }

    /**
     * Reached through a click stream throttled to one click per 500 ms in onViewCreated; the Unit
     * value is unused.
     */
    private fun onLoginClicked(it: Unit) {
        analyticsManager.logAnalyticsEvent(AnalyticsEvent.MenuLoginClick)
        viewModel.onLoginRequested()
    }

    private fun onSignInAnonymousClicked(it: Unit) {
        analyticsManager.logAnalyticsEvent(AnalyticsEvent.GuestLoginClick)
        viewModel.showOrders()
    }

    /**
     * Stays 0 until the first insets arrive in onApplyWindowInsets, then keeps the last computed
     * value across view recreation.
     */
    private var headerHeight = 0

    /**
     * The collapsed height is the toolbar height plus the top system inset plus keyline_40dp, in
     * pixels; for example 168 + 72 + 120 gives 360. The insets are returned unconsumed, so
     * children still receive them.
     */
    private fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        headerHeight =
            toolbarHeight + insets.systemWindowInsetTop + getResources().getDimensionPixelSize(R.dimen.keyline_40dp)
        binding.shopMotionLayout.getConstraintSet(R.id.end).constrainHeight(R.id.motionLayout, headerHeight)
        return insets
    }

    private fun handleViewState(state: ViewState.CreateOrderViewState) {
        // State updates are ignored unless isAdded() holds, so binding is never read outside it.
        if (!isAdded()) {
            return
        }

        Logger.log("log progress bar ${state.action}")
        // Only the Loading effect binds content; the others switch the login view, show dialogs or
        // navigate.
        when (val action = state.action) {
            is CreateOrderViewModel.ViewEffect.Loading -> {
                binding.progressBar.hide()
                // Hiding the login view first shows restaurant_details_view; applyRestaurantMode
                // then hides it again in restaurant mode, so this order decides the final
                // visibility.
                showLoginView(false)
                binding.tabLayoutBackground.isVisible = true
                // A missing argument bundle or missing restaurant_mode key counts as false.
                applyRestaurantMode(getArguments()?.getBoolean("restaurant_mode") ?: false)
                shopController.items = state.items
                shopController.inRestaurantMode = getArguments()?.getBoolean("restaurant_mode") ?: false
                shopController.requestModelBuild()
                // Runs on every Loading effect, but only the first call per view adds tabs.
                setupTabs(state.headerList)
                state.createOrderDataModel?.let { bindHeader(it) }
            }
            is CreateOrderViewModel.ViewEffect.ShowLoginView -> {
                binding.progressBar.hide()
                showLoginView(action.show)
            }
            is CreateOrderViewModel.ViewEffect.ShowInvalidToken -> {
                binding.progressBar.hide()
                showLoginView(true)

                // The only way out of this dialog is OK, which logs out through
                // navigator.logOut(true).
                ZonizCustomDialog(
                    title = getString(R.string.campaign_details_LoginAgain_title),
                    message = getString(R.string.details_error_not_logged_in_title),
                    positiveButtonText = getString(R.string.general_ok),
                    positiveButton = {
                        navigator.logOut(true)
                    }
                ).show(childFragmentManager, "dialog")
            }
            is CreateOrderViewModel.ViewEffect.SelectTabBarPosition -> {
                // Repeated reports inside the same section are skipped. The listener is detached
                // while selecting so that this selection does not scroll the list back or collapse
                // the header. If getTabAt returns null for an out-of-range index, nothing is
                // selected but the index is still stored.
                if (selectedTabIndex != action.index) {
                    selectedTabIndex = action.index
                    binding.tabLayout.removeOnTabSelectedListener(tabSelectedListener)
                    val tabItem = binding.tabLayout.getTabAt(selectedTabIndex)
                    tabItem?.select()
                    binding.tabLayout.addOnTabSelectedListener(tabSelectedListener)
                }
            }

            is CreateOrderViewModel.ViewEffect.ShowNetworkError -> {
                binding.progressBar.hide()
                binding.logInView.loginProgress.hide()
                // OK retries loading the products, and dismissing the dialog finishes the hosting
                // activity.
                ZonizCustomDialog(
                    title = getString(R.string.general_oops),
                    message = getString(R.string.details_generic_network),
                    positiveButtonText = getString(R.string.general_ok),
                    positiveButton = {
                        viewModel.requestProducts()
                    },
                    onDismissDialog = {
                        getActivity()?.finish()
                    }
                ).show(childFragmentManager, "dialog")
            }
            is CreateOrderViewModel.ViewEffect.ShowEmpty -> {
                // The empty state shows the login progress indicator and hides guest sign-in.
                binding.logInView.loginProgress.isVisible = true
                binding.logInView.loginProgress.show()
                binding.logInView.signInAnonymous.isVisible = false
            }
            is CreateOrderViewModel.ViewEffect.ShowDefault -> {
                // The generic error dialog's OK only closes it.
                ZonizCustomDialog(
                    title = getString(R.string.general_oops), message = getString(R.string.general_wrong),
                    positiveButtonText = getString(R.string.general_ok),
                    positiveButton = {
                    }
                ).show(childFragmentManager, "dialog")
            }
            is CreateOrderViewModel.ViewEffect.ShowAnonymous -> {
                // The main progress bar stays up until Loading, ShowLoginView, ShowInvalidToken or
                // ShowNetworkError hides it.
                binding.progressBar.show()
            }
            is CreateOrderViewModel.ViewEffect.Idle -> {
                navigator.navigateToLogin()
            }
            else -> {}
        }
    }

    /**
     * The login view and the restaurant details always take opposite visibility; the login view is
     * looked up through getView(), so nothing happens when there is no view.
     */
    private fun showLoginView(show: Boolean) {
        getView()?.findViewById<View>(R.id.log_in_view)?.isVisible = show
        binding.motionLayout.findViewById<View>(R.id.restaurant_details_view)?.isVisible = !show
    }

    /**
     * offset is the snap preference; the default -1 is LinearSmoothScroller.SNAP_TO_START, so the
     * target item is aligned to the top. Nothing happens when the list has no layout manager.
     */
    fun RecyclerView.scrollRecyclerToPosition(position: Int, offset: Int = -1) {
        val tmp = PositionSmoothScroller(offset, context)
        tmp.targetPosition = position
        layoutManager?.startSmoothScroll(tmp)

    }

    /**
     * Both axes return the same snap preference, so the scroller snaps the same way whether the
     * list is vertical or horizontal.
     */
    class PositionSmoothScroller(val offset: Int, context: Context) : LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int {
            return offset
        }

        override fun getHorizontalSnapPreference(): Int {
            return offset
        }
    }


    /**
     * Tabs are added once per view; tabsPending is reset in onDestroyView() so a recreated view
     * builds them again instead of duplicating them.
     */
    private fun setupTabs(tabsList: List<Pair<String, Int>>) {
        if (!tabsPending) return
        tabsList.forEach {
            binding.tabLayout.addTab(binding.tabLayout.newTab().apply {
                // The title "feeds" is replaced by the localized campaigns label; every other
                // title is shown as given.
                setText(if (it.first == "feeds") getString(R.string.menu_header_campaigns) else it.first)
            })
        }
        // TabLayout selects the first tab as it is added, and attaching the listener only after
        // all tabs exist keeps that selection from scrolling the list or collapsing the header.
        binding.tabLayout.addOnTabSelectedListener(tabSelectedListener)
        tabsPending = false
    }

    private fun bindHeader(data: CreateOrderData) {
        // The DATA disk strategy caches the fetched source data; a null URL is passed as an empty
        // string.
        binding.imageHeader.loadImage(data.backgroundUrl ?: "", RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA))
        binding.title.text = data.ownerTitle ?: ""
        bindCreateOrderData(data)
        with(data) {
            // status must be non-null here: first is a string resource, second a color resource
            // and third an optional end drawable, where 0 means no drawable.
            binding.restaurantDetails.status.text = getString(status!!.first)
            binding.restaurantDetails.status.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    status.second
                )
            )
            binding.restaurantDetails.status.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                status.third ?: 0,
                0
            )
            // distance.second is a format resource filled with distance.first from the view
            // model's current state rather than from data; a null distance or resource clears the
            // text.
            binding.restaurantDetails.distance.text = distance?.second?.let {
                getString(
                    it,
                    viewModel.state.value?.createOrderDataModel?.distance?.first
                )
            }

        }
    }

    /**
     * Restaurant mode shows background_title and hides the takeaway background and restaurant
     * details; otherwise the reverse. Views missing from the layout are skipped.
     */
    fun applyRestaurantMode(restaurantMode: Boolean) {
        binding.motionLayout.findViewById<View>(R.id.background_title)?.isVisible = restaurantMode
        binding.motionLayout.findViewById<View>(R.id.background_takeaway)?.isGone = restaurantMode
        binding.motionLayout.findViewById<View>(R.id.restaurant_details_view)?.isGone = restaurantMode
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate so a result sent before the view exists still reaches this
        // listener, but the padding is applied only when isAdded() holds and is not kept otherwise.
        // A missing bundlePaddingKey gives 0 bottom padding.
        setFragmentResultListener("paddingKey") { _, bundle ->
            val paddingSize = bundle.getInt("bundlePaddingKey", 0)
            if (isAdded()) {
                binding.shopRecycler.setPadding(
                    0,
                    getResources().getDimensionPixelOffset(R.dimen.padding_10),
                    0, paddingSize
                )
            }

        }
    }

    override fun onDestroyView() {
        // The listener is removed from this view's TabLayout, and tabsPending is reset so the next
        // view builds its tabs again.
        binding.tabLayout.removeOnTabSelectedListener(tabSelectedListener)
        tabsPending = true
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Back from the login screen: the login state and the menu are read again.
        viewModel.requestLogin()
        viewModel.requestProducts()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The progress bar starts hidden and appears only on a ShowAnonymous effect.
        binding.progressBar.hide()

        Logger.log("Toolbar style size is $toolbarHeight")
        // 9 / 16.0 is floating-point division, giving 0.5625; with integer division 9 / 16 the
        // ratio would be 0.
        binding.imageHeader.ratio = (9 / 16.0)
        // The list is vertical and linear, and its items come from shopController.
        binding.shopRecycler.apply {
            itemAnimator = DefaultItemAnimator()
            setController(shopController)
            layoutManager = LinearLayoutManager(this@CreateOrderFragment.requireContext())
        }
        // Each controller event is handled on this view, with the root view passed for hiding the
        // keyboard.
        disposables += shopController.uiEvents.subscribe {
            handleUiEvent(view, it)
        }
        viewModel.guestLoginEnabled.observe(getViewLifecycleOwner()) {
            updateButtonVisibility(it)
        }
        // throttleFirst lets the first click through and drops further clicks within the next 500
        // ms.
        disposables += binding.logInView.loginBtn.clicks().throttleFirst(500L, TimeUnit.MILLISECONDS)
            .subscribe {
                onLoginClicked(it)
            }
        disposables += binding.logInView.signInAnonymous.clicks().throttleFirst(500L, TimeUnit.MILLISECONDS)
            .subscribe {
                onSignInAnonymousClicked(it)
            }
        binding.shopRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only user drags turn on position reporting; it turns off again when scrolling
                // stops.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    setDragging(true)
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    setDragging(false)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (isDragging()) {
                    (recyclerView.layoutManager as? LinearLayoutManager)?.let {
                        // The first visible adapter position both marks whether the list left its
                        // top (position above 0) and picks the matching tab through the view
                        // model.
                        val scrollOffset: Int = it.findFirstVisibleItemPosition()
                        setScrolledFromTop(scrollOffset > 0)

                        viewModel.selectTab(scrollOffset)
                    }
                }
            }
        })
        Logger.log("constraint update animation complete ${isScrolledFromTop}  and height $headerHeight")
        // This applies the stored headerHeight, which is 0 on the first view until insets arrive
        // and onApplyWindowInsets sets it again; on a recreated view it is the previous value.
        binding.shopMotionLayout.getConstraintSet(R.id.end).constrainHeight(R.id.motionLayout, headerHeight)
        // Restores the collapsed header when the list had been scrolled before the view was
        // recreated.
        if (isScrolledFromTop)
            binding.shopMotionLayout.transitionToEnd()

        ViewCompat.setOnApplyWindowInsetsListener(binding.motionLayout) { v, insets ->
            onApplyWindowInsets(v, insets)
        }

        // State is observed last, after the controller, tabs listener inputs and insets are set
        // up, and with the view lifecycle so updates stop when the view is destroyed.
        viewModel.state.observe(getViewLifecycleOwner()) {
            handleViewState(it)
        }


    }

    fun bindCreateOrderData(createDataOrderModel: CreateOrderData) {
        // Delivery fills the primary label and pick-up the secondary; each label is hidden when
        // its deliveryTime is null.
        binding.restaurantDetails.primaryLabel.isGone = createDataOrderModel.delivery?.deliveryTime == null
        binding.restaurantDetails.secondaryLabel.isGone = createDataOrderModel.pickUp?.deliveryTime == null
        // The label text is the resource string plus a trailing space; a null delivery sets the
        // text to null.
        binding.restaurantDetails.primaryLabel.text = createDataOrderModel.delivery
            ?.let { getString(it.resources) + " " }
        binding.restaurantDetails.secondaryLabel.text = createDataOrderModel.pickUp
            ?.let { getString(it.resources) + " " }
        // The value text is chosen by priority: dateTimeInMinutes, then dateTimeNextDay, then
        // dateTimeInDays, then empty. When deliveryTime is null the label is hidden and the value
        // keeps its previous text.
        if (createDataOrderModel.delivery?.deliveryTime != null) {
            // Example: dateTimeInMinutes with min 30 formats minResources with 30; if only
            // dateTimeInDays with day 2 is set, dayResources is formatted with 2.
            binding.restaurantDetails.primaryValue.text =
                if (createDataOrderModel.delivery.deliveryTime.dateTimeInMinutes != null) {
                    getString(
                        createDataOrderModel.delivery.deliveryTime.dateTimeInMinutes.minResources,
                        createDataOrderModel.delivery.deliveryTime.dateTimeInMinutes.min
                    )
                } else if (createDataOrderModel.delivery.deliveryTime.dateTimeNextDay != null) {
                    getString(
                        createDataOrderModel.delivery.deliveryTime.dateTimeNextDay.nextDay
                    )
                } else if (createDataOrderModel.delivery.deliveryTime.dateTimeInDays != null) getString(
                    createDataOrderModel.delivery.deliveryTime.dateTimeInDays.dayResources,
                    createDataOrderModel.delivery.deliveryTime.dateTimeInDays.day
                ) else ""
        }
        // Pick-up follows the same priority and null rules, writing to the secondary value.
        if (createDataOrderModel.pickUp?.deliveryTime != null) {
            binding.restaurantDetails.secondaryValue.text =
                if (createDataOrderModel.pickUp.deliveryTime.dateTimeInMinutes != null) {
                    getString(
                        createDataOrderModel.pickUp.deliveryTime.dateTimeInMinutes.minResources,
                        createDataOrderModel.pickUp.deliveryTime.dateTimeInMinutes.min
                    )
                } else if (createDataOrderModel.pickUp.deliveryTime.dateTimeNextDay != null) {
                    getString(
                        createDataOrderModel.pickUp.deliveryTime.dateTimeNextDay.nextDay
                    )
                } else if (createDataOrderModel.pickUp.deliveryTime.dateTimeInDays != null) getString(
                    createDataOrderModel.pickUp.deliveryTime.dateTimeInDays.dayResources,
                    createDataOrderModel.pickUp.deliveryTime.dateTimeInDays.day
                ) else ""
        }
    }

    companion object
}
