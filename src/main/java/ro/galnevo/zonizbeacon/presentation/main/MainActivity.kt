/*
 * Hosts the main screen: a content area swapped by fragment transactions, a main bottom bar, a
 * second expo bar and a notification sheet driven by a bell icon. onCreate installs the fragment
 * factory, puts Home and the notification panel in place, and observes the view model. It also
 * zips attribution with intent resolution into one referral link for viewModel.openLink. Intent
 * extras are routed to navigator screens both at creation and in onNewIntent. Opening a place
 * hides the main bar with a slide and sets restaurantOpen once the slide ends; back navigation
 * clears it, and this flag with the view model's notification icon state decides the sheet state.
 */
package ro.galnevo.zonizbeacon.presentation.main

import android.Manifest
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.transition.Slide
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.activity.viewModels
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.galnevo.zoniz.data.OwnerPlace
import com.galnevo.zoniz.repository.BeaconRepository
import com.galnevo.zoniz.repository.LocationRepository
import com.google.android.material.bottomnavigation.BottomNavigationView
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.EntryPointAccessors
import app.di2.FragmentFactoryProvider
import javax.inject.Inject
import ro.galnevo.zonizbeacon.util.AnalyticsLogger
import app.prefs.Menu2 as CustomMenuItem
import app.prefs.SearchResult as ReferrerLink
import app.rx.Optional as Even
import io.reactivex.rxjava3.core.Single
import logging.Logger
import ro.galnevo.discover.albaiulia.R
import app.binding.ActivityMainBinding
import ro.galnevo.zonizbeacon.presentation.PresentationAction
import ro.galnevo.zonizbeacon.presentation.appnotification.AppNotificationsFragment
import ro.galnevo.zonizbeacon.presentation.appnotification.GroupNotificationScheduler
import ro.galnevo.zonizbeacon.presentation.calendar.CalendarFragment
import ro.galnevo.zonizbeacon.presentation.home.HomeFragment
import ro.galnevo.zonizbeacon.presentation.loyalties.LoyaltiesFragment
import ro.galnevo.zonizbeacon.presentation.onboarding.OnBoardingFragment
import ro.galnevo.zonizbeacon.presentation.onboarding.ShouldShowOnBoardingUseCase.ShowOnBoardingUseCaseResult
import ro.galnevo.zonizbeacon.presentation.orders.OrdersFragment
import ro.galnevo.zonizbeacon.presentation.restaurant.RestaurantFragment
import ro.galnevo.zonizbeacon.presentation.restaurants.RestaurantsListFragment
import ro.galnevo.zonizbeacon.presentation.settings.SettingsFragment
import ro.galnevo.zonizbeacon.presentation.vouchers.VouchersFragment
import ro.galnevo.zonizbeacon.repository.DynamicLinkResolver
import ro.galnevo.zonizbeacon.repository.ReferrerRepository
import ro.galnevo.zonizbeacon.repository.ResourceManager
import ro.galnevo.zonizbeacon.util.AnalyticsEvent
import ro.galnevo.zonizbeacon.util.MainNavigator
import ro.galnevo.zonizbeacon.util.OneTimeValue
import ro.galnevo.zonizbeacon.util.ZonizCustomDialog
import ro.galnevo.zonizbeacon.util.permissions.ZonizPermissionProvider
import app.rx.DisposableUtils
import app.viewstate.ViewState as MainContract

@AndroidEntryPoint
class MainActivity : HiltMainActivityBase<MainContract.LoadingState, MainActivityViewModel, ActivityMainBinding>() {

    /**
     * Hilt injects these during super.onCreate, so onCreate reads none of them before that call.
     */
    @Inject lateinit var navigator: MainNavigator
    @Inject lateinit var beaconManager: BeaconRepository
    @Inject lateinit var fireStoreManager: DynamicLinkResolver
    @Inject lateinit var getReferrerShopUseCase: ReferrerRepository
    @Inject lateinit var groupNotificationScheduler: GroupNotificationScheduler
    @Inject lateinit var locationManager: LocationRepository
    @Inject lateinit var zonizPermissionProvider: ZonizPermissionProvider


    /**
     * Null until viewModel.menuItems first emits; until then a tap on a custom tab is consumed
     * without navigating.
     */
    private var menuItems: List<CustomMenuItem>? = null
    /**
     * Assigned in onCreate from the bell image's background before the state observer is
     * registered, since handleUiState schedules its start.
     */
    private lateinit var bellAnimation: AnimationDrawable
    /**
     * Created on first use, which is handleIntent cancelling a notification for the group_details
     * route.
     */
    private val compatManager: NotificationManagerCompat by lazy {
        NotificationManagerCompat.from(this)
    }

    override val viewModel: MainActivityViewModel by viewModels()
    /**
     * True once a place page has finished sliding the main bar away, false again when its
     * back-stack entry is popped with no transition pending; while true, the notification sheet is
     * not opened.
     */
    private var restaurantOpen = false

    override val bindingInflater: (LayoutInflater) -> ActivityMainBinding
        get() = ActivityMainBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        // The factory is installed before super.onCreate because fragments restored from
        // savedInstanceState are instantiated during that call and must come from this factory.
        val fragmentFactoryProvider = EntryPointAccessors.fromActivity(this, FragmentFactoryProvider::class.java)
        supportFragmentManager.fragmentFactory = fragmentFactoryProvider.fragmentFactory

        super.onCreate(savedInstanceState)
        // Registered here and removed again in onDestroy.
        lifecycle.addObserver(zonizPermissionProvider)
        zonizPermissionProvider.updateActivity(this)
        // Lets content draw behind the system bars, with insets kept stable as the bars show and
        // hide.
        binding.mainContainer.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        // Selected before the listener is attached, so this does not run handleNavigationItem and
        // does not replace Home a second time.
        binding.navigation.selectedItemId = R.id.navigation_home

        // On a fresh start Home is added. After a restore, a HomeFragment found by its tag is
        // kept; a new one is added only when none is found.
        showHomeFragment(savedInstanceState == null)
        binding.navigation.setOnNavigationItemSelectedListener(navigationListener)
        val bellImage = binding.bellImage
        bellImage.setBackgroundResource(R.drawable.bell_animation)
        bellAnimation = bellImage.background as AnimationDrawable


        // The notification panel fragment is replaced on every creation, restored or not, without
        // a back-stack entry.
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.notification_container, AppNotificationsFragment::class.java, null)
        transaction.commit()

        // Each observer is bound to this activity's lifecycle; state actions go to handleUiState,
        // the two onboarding streams to handleOwnerResult and handleOnBoardingResult.
        viewModel.menuItems.observe(this) { updateMenuItems(it) }
        viewModel.onboardingEvents.observe(this) { handleOwnerResult(it) }
        viewModel.onBoardingResult.observe(this) { handleOnBoardingResult(it) }
        viewModel.state.observe(this) { handleUiState(it) }
        // Shows the main bar again when the back stack empties.
        supportFragmentManager.addOnBackStackChangedListener { onBackStackChanged() }
        // Nothing is done with the scheduler's result; the subscription is only kept in
        // disposables.
        val disposable = groupNotificationScheduler.schedule().subscribe()
        DisposableUtils.add(disposables, disposable)

        // Only the launch intent is handled here; later intents arrive through onNewIntent.
        if(intent.extras != null){
            handleIntent(intent)
        }
        val intentForLink = intent
        // Both singles must finish before the combiner runs, and the attribution result wins over
        // the one resolved from the launch intent. If either single fails, res is null and an
        // empty ReferrerLink() is passed on, with the error, to onResultReceived.
        val zipped = Single.zip(getReferrerShopUseCase.observeAttribution(),
                fireStoreManager.resolveIntent(intentForLink),
                { first: Even<ReferrerLink>, second: Even<ReferrerLink> -> pickFirstNonNull(first, second) })
                .subscribe { res, error -> onResultReceived(res ?: ReferrerLink(), error) }
        DisposableUtils.add(disposables, zipped)

        if("ealba".startsWith("ealba")){
            requestLocationPermission()
        }
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, not only the first.
        beaconManager.enableThrottle()
    }

    override fun onDestroy() {
        // Undoes the observer added in onCreate and drops the sheet listener set for new
        // notifications, before super.onDestroy.
        lifecycle.removeObserver(zonizPermissionProvider)
        binding.drawerLayout.setOnStateChangedListener(null)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        // A null intent is ignored; getIntent() keeps returning the launch intent since setIntent
        // is not called.
        super.onNewIntent(intent)
        if (intent != null) {
            handleIntent(intent)
        }
    }

    override fun onBackPressed() {
        // With entries on the back stack the top one is inspected before the base class pops it;
        // with none, the activity finishes.
        val backStackEntryCount = supportFragmentManager.backStackEntryCount
        if (backStackEntryCount > 0) {
            val entry = supportFragmentManager.getBackStackEntryAt(backStackEntryCount - 1)
            val name = entry.name
            // The name matches the one showRestaurantPage uses with addToBackStack; while a
            // RestaurantFragment transition is pending, restaurantOpen stays true.
            if (name == RestaurantFragment::class.java.name && !RestaurantFragment.isTransitionPending()) {
                restaurantOpen = false
            }
            // Runs before the pop, after restaurantOpen may have been cleared, so leaving a place
            // can reopen the sheet.
            if (viewModel.state.value?.notificationIcon?.showNotificationIcon == true) {
                updateBottomSheetState()
            }
            super.onBackPressed()
        } else {
            finish()
        }
    }

    private fun handleNavigationItem(it: MenuItem): Boolean =
            when (it.itemId) {
                // Reselecting the current tab is consumed here, so its fragment is not replaced
                // again, unless the expo (its bar shown) is in its place. This branch is checked
                // before the per-item ids.
                binding.navigation.selectedItemId.takeUnless { binding.navigationUniverse.isShown } -> {
                    true
                }
                R.id.navigation_home -> {
                    showHomeFragment()
                    true
                }
                // valueOf throws if id, uppercased, names no ModuleIds constant. A missing
                // first entry does nothing but still consumes the tap.
                R.id.custom_menu_1 -> {
                    menuItems?.getOrNull(0)?.apply {
                        navigateToModule(ResourceManager.ModuleIds.valueOf(id.uppercase()))
                    }
                    true
                }
                R.id.custom_menu_2 -> {
                    menuItems?.getOrNull(1)?.apply {
                        navigateToModule(ResourceManager.ModuleIds.valueOf(id.uppercase()))
                    }
                    true
                }
                R.id.navigation_more -> {
                    supportFragmentManager.beginTransaction()
                            .replace(
                                    R.id.content_view_dashboard,
                                    SettingsFragment::class.java,
                                    null
                            ).commit()
                    true
                }
                else -> false
            }.also { binding.navigationUniverse.visibility = View.GONE }

    private fun handleIntent(intent: Intent) {
        // Each value has a fallback key, checked only when the first is absent: id then
        // zoniz_campaign, openUrl then open_url, owner_id then zoniz_owner.
        val routeCampaign = intent.extras?.getString("id") ?: intent.extras?.getString("zoniz_campaign")
        val gotoDeeplink = intent.extras?.getString("openUrl") ?: intent.extras?.getString("open_url")
        val owner = intent.extras?.getString("owner_id") ?: intent.extras?.getString("zoniz_owner")
        val resourceId = intent.extras?.getString("resource_id")
        Logger.log("onNew intent Main ,${resourceId ?: ""} ${owner ?: ""}")
        // An explicit route extra wins; otherwise campaign_details is inferred only when both
        // campaign and owner are non-blank. For example, id=c1 and owner_id=o1 with no route give
        // showCampaignDetails("c1", "o1", null); id=c1 alone gives a null route, and like any
        // unknown route it does nothing.
        val route = intent.extras?.getString("route") ?: if (!routeCampaign.isNullOrBlank() && !owner.isNullOrBlank()) "campaign_details" else null
        when(route){
            "campaign_details" -> {
                Logger.log("open campaign $routeCampaign $gotoDeeplink")
                // An explicit campaign_details route without a campaign id opens nothing.
                if (routeCampaign != null) {
                    navigator.showCampaignDetails(
                        routeCampaign,
                        owner,
                        gotoDeeplink
                    )
                }
            }
            "reservation_details" -> {
                navigator.startReservation(owner, resourceId)
            }
            "order_details" -> {
                // Missing ids become empty strings for these two navigator calls, while
                // startReservation gets them as null.
                navigator.startShopForOrder(resourceId ?: "", owner ?: "")
            }
            "group_details" -> {
                // Clears notification 10101 from the tray before opening the group shop.
                compatManager.cancel(10101)
                navigator.startGroupShop(resourceId ?: "", owner ?: "")
            }
        }
    }

    fun updateNavigation(bundle: Bundle, openUniverse: Boolean, openMap: Boolean) {
        // openUniverse false leaves the expo bar hidden and pushes a place page; true shows the
        // expo bar built from one of two menus, the map variant when openMap is set.
        binding.navigationUniverse.visibility = if (openUniverse) View.VISIBLE else View.GONE
        if (!openUniverse) {
            showRestaurantPage(bundle)
        } else {
            // Cleared first so repeated calls don't stack a second copy of the menu items.
            binding.navigationUniverse.menu.clear()

            binding.navigationUniverse.inflateMenu(if (openMap) R.menu.expo_map_menu else R.menu.expo)

            // The listener is attached before the selection so that selecting expo home goes
            // through handleUniverseItem and loads HomeExpoFragment with this bundle.
            binding.navigationUniverse.setOnNavigationItemSelectedListener { item -> handleUniverseItem(item, bundle) }
            binding.navigationUniverse.selectedItemId = R.id.navigation_home_expo
        }
    }

    /**
     * The expo's own bottom bar: its home, indoor map and calendar get the expo's bundle
     * ("universe_data"); More opens the settings as in the main bar.
     */
    private fun handleUniverseItem(item: MenuItem, bundle: Bundle): Boolean {
        val screen: Class<out Fragment> = when (item.itemId) {
            R.id.navigation_home_expo -> ro.galnevo.zonizbeacon.presentation.expo.HomeExpoFragment::class.java
            R.id.navigation_calendar_expo -> ro.galnevo.zonizbeacon.presentation.calendarexpo.CalendarExpoFragment::class.java
            R.id.navigation_map_expo -> ro.galnevo.zonizbeacon.presentation.map.MapFragment::class.java
            R.id.navigation_more_expo -> SettingsFragment::class.java
            else -> return false
        }
        // No back-stack entry is added, so switching expo tabs is not undone by back.
        supportFragmentManager.beginTransaction()
            .replace(R.id.content_view_dashboard, screen, if (screen == SettingsFragment::class.java) null else bundle)
            .commit()
        return true
    }

    /**
     * Prefers the first argument, then the second; when both are empty a default ReferrerLink() is
     * returned rather than null.
     */
    private fun pickFirstNonNull(first: Even<ReferrerLink>, second: Even<ReferrerLink>): ReferrerLink =
            first.orNull()
                    ?: second.orNull()
                    ?: ReferrerLink()

    private fun onResultReceived(result: ReferrerLink, error: Throwable?) {
        Logger.log("result $result")
        viewModel.openLink(result)
    }

    /**
     * At most two items are shown, in menu positions 1 and 2. For example, 3 items put items[0] at
     * index 1 and items[1] at index 2, and items[2] is ignored. A position that no item fills is
     * hidden.
     */
    private fun updateMenuItems(items: List<CustomMenuItem>) {
        menuItems = items
        // Visibility is set for both positions before any title or icon: one item shows position 1
        // and hides 2, none hides both.
        for (position in 1..2) binding.navigation.menu.getItem(position).isVisible = position <= items.size
        val i1 = items.size - 1
        if (i1 < 0) return
        var i = 0
        // Two exits: i > 1 caps the loop at positions 1 and 2, and i2 > i1 stops after the last
        // item, so one item updates only position 1.
        while (true) {
            val i2 = i + 1
            if (i > 1) break
            updateMenuItem(i2, items[i])
            if (i2 > i1) {
                break
            }
            i = i2
        }
    }

    /**
     * take() returning null ends handling. The first owner id is used: a table link opens its shop
     * at the table, a bar-pickup link for bar pickup (a link with both opens it twice).
     */
    private fun handleOwnerResult(result: OneTimeValue<Boolean>) {
        val welcome = result.take() ?: return
        val link = viewModel.getCurrentLink()
        if (welcome && link != null && link.owners.isNotEmpty()) {
            if (link.tableId.isNotEmpty()) {
                navigator.startRestaurantFromHome(link.owners.elementAt(0), link.tableId, link.barPickup)
            }
            if (link.barPickup) {
                navigator.startRestaurantFromHome(link.owners.elementAt(0), link.tableId, link.barPickup)
            }
        }
    }

    private fun handleOnBoardingResult(result: ShowOnBoardingUseCaseResult?) {
        // hasOwners is false when there is no current link, so onboarding is then given
        // routeToRestaurant false.
        val ownerIds = viewModel.getCurrentLink()?.owners
        val hasOwners = ownerIds?.isNotEmpty() == true
        // Both showing results mark onboarding incomplete, and onLoginClicked later marks it
        // complete; null or any other result does nothing.
        when (result) {
            ShowOnBoardingUseCaseResult.ShowUntilLocation -> {
                showOnBoarding(false, hasOwners)
                viewModel.setOnboardingCompleted(false)
            }
            ShowOnBoardingUseCaseResult.ShowFullTutorial -> {
                showOnBoarding(true, hasOwners)
                viewModel.setOnboardingCompleted(false)
            }
            else -> {
            }
        }
    }

    private fun handleUiState(state: MainContract.LoadingState) {
        // Only the action carried by the state is acted on; other actions and a null action are
        // ignored.
        when (val action = state.action) {
            is PresentationAction.ShowUniverse -> {
                openOwnerPlace(action.place)
            }
            is PresentationAction.NewNotificationsAction -> {
                // The bell animation is started 350 ms later through the drawable's scheduleSelf,
                // while the sheet state is updated at once.
                bellAnimation.scheduleSelf({ startBellAnimation() }, 350L)
                updateBottomSheetState()
                // Attached at each new-notifications action and cleared in onDestroy.
                binding.drawerLayout.setOnStateChangedListener { onBottomSheetStateChanged(it) }
            }
            is PresentationAction.OpenProfileAction -> {
                // Sets drawer state 4, the same value updateBottomSheetState uses when no icon
                // should show.
                binding.drawerLayout.state = 4
            }
            is PresentationAction.ShowReadyNotification -> {
                binding.imageNotification.setBackgroundResource(action.background)
                binding.bellImage
                        .setImageDrawable(
                                ContextCompat.getDrawable(
                                        this, action.icon
                                )
                        )
                // The sheet is moved to state 2 only for a red icon with no place page open.
                if (action.redIcon && !restaurantOpen) {
                    binding.drawerLayout.state = 2
                }
            }
            else -> {
            }
        }
    }

    private fun startBellAnimation() {
        bellAnimation.start()
    }


    /**
     * Undoes showOnBoarding: the bar it hid is shown, and its back-stack entry, found by the same
     * name, is popped together with everything above it.
     */
    fun onLoginClicked() {
        binding.navigation.visibility = View.VISIBLE
        supportFragmentManager
                .popBackStack(
                        OnBoardingFragment::class.java.name,
                        FragmentManager.POP_BACK_STACK_INCLUSIVE
                )
        viewModel.setOnboardingCompleted(true)
    }

    /**
     * Reacts to sheet states from the listener set in handleUiState: 2 logs the open event, 3 may
     * request preferences and then clears app notifications, and other states are only logged.
     */
    private fun onBottomSheetStateChanged(state: Int) {
        Logger.log("state changed $state")
        if (state == 2) {
            analyticsManager.logAnalyticsEvent(AnalyticsEvent.OpenInAppNotifications)
        }
        if (state == 3) {
            if (viewModel.state.value?.notificationIcon?.openDefaultNotification == true) {
                viewModel.onPreferenceRequested()
            }
            viewModel.clearAppNotifications()
        }

    }

    /**
     * Only an empty back stack matters here; it slides the main bar back in after a place page hid
     * it.
     */
    private fun onBackStackChanged() {
        val entryCount = supportFragmentManager.backStackEntryCount
        Logger.log("entry count $entryCount")
        if (entryCount < 0) return
        if (entryCount == 0) {
            slideVisibility(true)
        }
    }

    private fun navigateToModule(moduleIds: ResourceManager.ModuleIds) {
        // Module ids other than the five listed map to null and leave the content as it is.
        val navigateToFragment: Class<out Fragment>? = when(moduleIds){
            ResourceManager.ModuleIds.CALENDAR -> CalendarFragment::class.java
            ResourceManager.ModuleIds.VOUCHERS -> VouchersFragment::class.java
            ResourceManager.ModuleIds.LOYALTY -> LoyaltiesFragment::class.java
            ResourceManager.ModuleIds.RESTAURANTS -> RestaurantsListFragment::class.java
            ResourceManager.ModuleIds.ORDERS -> OrdersFragment::class.java
            else -> null
        }
        navigateToFragment?.let {
            supportFragmentManager.beginTransaction()
                    .replace(
                            R.id.content_view_dashboard,
                            it,
                            null
                    ).commit()
        }
    }

    private fun requestLocationPermission() {
        // Only the coarse location entry of the result list is examined. Granted triggers a
        // location refresh; previously denied shows a dialog whose OK opens app permission
        // settings; any other outcome, or no coarse entry, does nothing.
        val disposable = zonizPermissionProvider.requestPermissions(ZonizPermissionProvider.getLocationPermissions())
            .subscribe { list ->
                val coarseLocation = list
                    .firstOrNull { perm -> perm.permission == Manifest.permission.ACCESS_COARSE_LOCATION }
                if (coarseLocation?.isGranted == true) {
                    locationManager.requestLocationRefresh()
                } else if (coarseLocation?.wasDeniedPreviously == true) {
                    val title = getString(R.string.general_oops)
                    val message = getString(R.string.onboarding_location_already_requested)
                    val positiveText = getString(R.string.general_ok)
                    ZonizCustomDialog(
                        title,
                        message,
                        positiveButtonText = positiveText,
                        positiveButton = { navigator.openSettings("app_permissions") }
                    ).show(supportFragmentManager, "dialog")
                }
            }
        DisposableUtils.add(disposables, disposable)
    }


    /**
     * With the icon shown and no place open, openDefaultNotification forces state 2; otherwise
     * state 4 becomes 3 and other states are kept. Without the icon, or with a place open, the
     * state becomes 4. For example, icon shown, default off and current state 4 give 3.
     */
    private fun updateBottomSheetState() {
        val uiState = viewModel.state.value
        if (uiState?.notificationIcon?.showNotificationIcon == true && !restaurantOpen) {
            if (viewModel.state.value?.notificationIcon?.openDefaultNotification == true) {
                binding.drawerLayout.state = 2
            } else if (binding.drawerLayout.state == 4) {
                binding.drawerLayout.state = 3
            }
        } else {
            binding.drawerLayout.state = 4
        }
    }

    /**
     * The tag is the class name so the restore path can find the fragment; the bar is made visible
     * and the up arrow removed in both paths.
     */
    private fun showHomeFragment(showByDefault: Boolean = true) {
        binding.navigation.visibility = View.VISIBLE
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        Logger.log("show home fragment by $showByDefault")
        if (showByDefault) {
            supportFragmentManager.beginTransaction()
                    .replace(
                            R.id.content_view_dashboard,
                            HomeFragment::class.java,
                            null,
                            HomeFragment::class.java.name
                    ).commit()
        } else {
            // An existing HomeFragment is shown, undoing any earlier hide; only when none is found
            // is a new one put in the container.
            val tag = supportFragmentManager.findFragmentByTag(HomeFragment::class.java.name) as? HomeFragment
            val tr = supportFragmentManager.beginTransaction()
            tag?.apply {
                tr.show(this)
            } ?: tr.replace(
                    R.id.content_view_dashboard,
                    HomeFragment::class.java,
                    null,
                    HomeFragment::class.java.name
            )
            tr.commit()
        }
    }

    private fun showOnBoarding(allPages: Boolean, routeToRestaurant: Boolean) {
        binding.navigation.visibility = View.GONE
        val trans = supportFragmentManager.beginTransaction()
        // Set before replace because custom animations apply to the operations added after them;
        // enter slides in, pop exit slides out, and the other two have none.
        trans.setCustomAnimations(
                R.anim.slide_enter,
                0, 0,
                R.anim.slide_exit
        )
        // The entry name is what onLoginClicked pops back to.
        trans.addToBackStack(OnBoardingFragment::class.java.name)
        // ALL_PAGES is true for ShowFullTutorial and false for ShowUntilLocation;
        // ROUTE_TO_RESTAURANT is whether the current link has owners.
        val bundle = Bundle().apply {
            putBoolean("ALL_PAGES", allPages)
            putBoolean("ROUTE_TO_RESTAURANT", routeToRestaurant)
        }
        trans.replace(
                R.id.content_view_dashboard,
                OnBoardingFragment::class.java,
                bundle
        )
        trans.commit()
    }

    private fun showRestaurantPage(bundle: Bundle) {
        val trans = supportFragmentManager.beginTransaction()
        // Named by the class so onBackPressed can recognize this entry; the tag universe_fragment
        // identifies the fragment itself.
        trans.addToBackStack(RestaurantFragment::class.java.name)
        // Animations are set before replace so they apply to it, left-to-right on the way in and
        // right-to-left when popped.
        trans.setCustomAnimations(
                R.anim.slide_enter_left_to_right,
                R.anim.slide_exit_left_to_right,
                R.anim.slide_enter_right_to_left,
                R.anim.slide_exit_right_to_left
        )
        trans.replace(
                R.id.content_view_dashboard,
                RestaurantFragment::class.java,
                bundle,
                "universe_fragment"
        )
        trans.commit()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // restaurantOpen becomes true only when the slide hiding the main bar ends, and the sheet
        // is then moved to state 4 if the icon is shown.
        slideVisibility(false) {
            restaurantOpen = true
            if (viewModel.state.value?.notificationIcon?.showNotificationIcon == true) {
                binding.drawerLayout.state = 4
            }
        }
    }

    private fun showRestaurant(place: OwnerPlace) {
        val bundle = RestaurantFragment.createArgsForOwnerPlace(place)
        updateNavigation(bundle, false, false)
    }

    fun openOwnerPlace(ownerPlace: OwnerPlace) {
        showRestaurant(ownerPlace)
    }

    /**
     * beginDelayedTransition must come before the visibility change so that change is animated;
     * onComplete runs when the slide ends.
     */
    private fun slideVisibility(visible: Boolean, onComplete: ()->Unit = {}) {
        val slide = Slide()
        slide.interpolator = AccelerateInterpolator()
        slide.duration = 400L
        slide.addListener(SlideTransitionListener(onComplete))
        TransitionManager.beginDelayedTransition(binding.navigation, slide)
        binding.navigation.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Position i of the main bar takes the icon resource and the title of the given item.
     */
    private fun updateMenuItem(i: Int, menuItem: CustomMenuItem) {
        val menuItem1 = binding.navigation.menu.getItem(i)
        menuItem1.icon = AppCompatResources.getDrawable(this, menuItem.icon)
        menuItem1.title = menuItem.title

    }

    /**
     * A property initializer, so the listener exists before onCreate attaches it, though it sits
     * at the end of the class.
     */
    private val navigationListener =
            BottomNavigationView.OnNavigationItemSelectedListener { item -> handleNavigationItem(item) }

}
