/*
 * Runs an onboarding pager. OnBoardingViewModel's state LiveData feeds handleUiState, which turns
 * each action into a list update, a scroll, analytics, a location permission request or
 * navigation. Page interactions travel the other way, from the controller's uiEvents into the view
 * model's dispatch. A back-press callback moves to the next page instead of leaving. It is
 * switched off while the fragment is paused, hidden or handing off to main. One result launcher
 * serves both the register and shop activities, and the permissionRequested flag links the
 * settings dialog to onResume.
 */
package ro.galnevo.zonizbeacon.presentation.onboarding

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import onboarding.OnBoardingAction
import onboarding.OnBoardingItem
import app.viewstate.UiEvent
import app.viewstate.ViewState
import com.galnevo.zoniz.repository.LocationRepository
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import ro.galnevo.discover.albaiulia.R
import app.binding.OnboardingBinding
import ro.galnevo.zonizbeacon.presentation.login.RegisterActivity
import ro.galnevo.zonizbeacon.presentation.main.MainActivityViewModel
import ro.galnevo.zonizbeacon.presentation.shop.ShopActivity
import ro.galnevo.zonizbeacon.util.AnalyticsEvent
import logging.Logger
import ro.galnevo.zonizbeacon.util.MainNavigator
import ro.galnevo.zonizbeacon.util.ZonizCustomDialog
import app.rx.addDisposable
import com.jakewharton.rxbinding4.view.clicks
import ro.galnevo.zonizbeacon.util.permissions.ZonizPermissionProvider
import ro.galnevo.zonizbeacon.util.view.PageIndicatorDecoration

@AndroidEntryPoint
class OnBoardingFragment(
	private val locationManager: LocationRepository,
	private val navigator: MainNavigator,
	private val zonizPermissionProvider: ZonizPermissionProvider
) :
		HiltOnBoardingFragment<app.viewstate.ViewState.OnBoardingViewState, OnBoardingViewModel, OnboardingBinding>() {

	@Inject
	lateinit var onBoardingViewModelFactory: OnBoardingViewModel.AssistedFactory

	private val mainActivityViewModel: MainActivityViewModel by activityViewModels()
	/**
	 * The initial state comes from the fragment arguments: ALL_PAGES defaults to true and
	 * ROUTE_TO_RESTAURANT to false when they are absent. notificationsEnabled is read from the
	 * system, and the lambda runs lazily on first access, so the fragment must be attached by
	 * then.
	 */
	private val onBoardingViewModel: OnBoardingViewModel by viewModels { OnBoardingViewModel.Factory.provideFactory(onBoardingViewModelFactory, ViewState.OnBoardingViewState(allPages = arguments?.getBoolean(ALL_PAGES) ?: true,
		shouldRouteToRestaurant = arguments?.getBoolean(ROUTE_TO_RESTAURANT) ?: false, notificationsEnabled = areNotificationsEnabled())) }
	/**
	 * Constructed enabled; while it is enabled a back press advances the pager rather than popping
	 * the fragment.
	 */
	private val backPressedCallback = object : OnBackPressedCallback(true) {
		override fun handleOnBackPressed() {
			onBoardingViewModel.onNextPage()
		}
	}
	private val controller = OnBoardingController()

	/**
	 * Registered as a field initializer so registration happens before the fragment starts, as the
	 * Activity Result API requires; both register and shop launches report to onLoginResult.
	 */
	private val activityResultLauncher =
			registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
				onLoginResult(result)
			}
	/**
	 * Becomes false only when the user accepts the dialog that opens the app permission settings,
	 * so onResume refreshes location once per such trip.
	 */
	private var permissionRequested = true

	private fun handleUiState(uiState: ViewState.OnBoardingViewState) {
		// Any action not matched below falls to else and is ignored.
		when (uiState.action) {
			is OnBoardingViewModel.Action.Start -> binding.recyclerView.scrollToPosition(uiState.selectedPageIndex)
			is OnBoardingViewModel.Action.Refresh -> controller.updateItems(uiState.items)
			OnBoardingViewModel.Action.Back -> {
				// The Back action logs the enable-location click and starts the permission request
				// rather than moving back a page.
				analyticsManager.logAnalyticsEvent(AnalyticsEvent.OnboardingEnableLocationClick)
				requestLocationPermission()
			}
			OnBoardingViewModel.Action.Next -> {
				analyticsManager.logEvent(FirebaseAnalytics.Event.TUTORIAL_COMPLETE)
				// With restaurant routing requested this goes to the shop, otherwise registration
				// is launched and its result handled in onLoginResult.
				if (uiState.shouldRouteToRestaurant) {
					routeToRestaurant(mainActivityViewModel)
				} else {
					activityResultLauncher.launch(Intent(requireContext(), RegisterActivity::class.java))
				}
			}
			OnBoardingViewModel.Action.ShowLocation -> {
				// Turned off before leaving so later back presses no longer reach onNextPage.
				backPressedCallback.isEnabled = false
				navigator.navigateToMain()
			}
			OnBoardingViewModel.Action.Skip -> {
				navigator.openSettings("notifications")
			}
			else -> Unit
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Passing the fragment as owner ties the callback to its lifecycle, so it is removed when
		// the fragment is destroyed.
		requireActivity().onBackPressedDispatcher.addCallback(
			this,
			backPressedCallback)
		analyticsManager.logEvent(FirebaseAnalytics.Event.TUTORIAL_BEGIN)
	}

	override fun onHiddenChanged(hidden: Boolean) {
		super.onHiddenChanged(hidden)
		Logger.log("$this on hidden $hidden")
		backPressedCallback.isEnabled = !hidden
	}

	override fun onPause() {
		super.onPause()
		backPressedCallback.isEnabled = false
	}

	override fun onResume() {
		super.onResume()
		backPressedCallback.isEnabled = true
		// Re-reads the system setting only while the view model holds false, so enabling
		// notifications in settings and returning updates the state; a true value is not
		// rechecked.
		if (!onBoardingViewModel.isNotificationEnabled()) {
			onBoardingViewModel.onNotificationChanged(areNotificationsEnabled())
		}
		// Back from the app settings with the location permission granted
		if (ContextCompat.checkSelfPermission(requireContext(),
				Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && !permissionRequested) {
			// Reset first so a second resume does not trigger another refresh.
			permissionRequested = true
			locationManager.requestLocationRefresh()
		}
	}


	override fun onViewCreated(
		view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		binding.recyclerView.apply {
			setController(controller)
			addItemDecoration(PageIndicatorDecoration(context))
			// Snapping makes a fling settle on a single page, which the indicator decoration then
			// reflects.
			LinearSnapHelper().attachToRecyclerView(this)
		}
		onBoardingViewModel.state.observe(viewLifecycleOwner) {
			handleUiState(it)
		}
		// ofType drops every other UiEvent type, so only onboarding events reach dispatch.
		disposables.addDisposable(
				controller
						.uiEvents
						.ofType(UiEvent.OnBoardingEvent::class.java)
						.subscribe { onBoardingViewModel.dispatch(it) })

		disposables.addDisposable(binding.skipTutorial
				.clicks()
				.throttleFirst(500, TimeUnit.MILLISECONDS)
				.subscribe {
					// Falls back to 0 if the layout manager is missing or not linear. With 4 items
					// and the last page showing, visibleItem is 3 and count - 1 is 3, so
					// completion is logged; with no items count - 1 is -1 and nothing is logged.
					val visibleItem = binding.recyclerView.layoutManager?.takeIf { it is LinearLayoutManager }
							?.let { it as LinearLayoutManager }?.findLastVisibleItemPosition() ?: 0
					val count = onBoardingViewModel.state.value?.items?.size ?: 0
					if (visibleItem == count - 1) {
						analyticsManager.logEvent(FirebaseAnalytics.Event.TUTORIAL_COMPLETE)
					}
					// Reads initialState rather than the current state, so routing follows the
					// arguments given at creation.
					if (onBoardingViewModel.initialState.shouldRouteToRestaurant) {
						routeToRestaurant(mainActivityViewModel)
					} else {
						navigator.navigateToMain()
					}
				})
	}

	private fun requestLocationPermission() {
		disposables.addDisposable(zonizPermissionProvider.requestPermissions(ZonizPermissionProvider.getLocationPermissions()).subscribe { res ->
			val locationRes = res.find { result -> result.permission == Manifest.permission.ACCESS_COARSE_LOCATION }
			Logger.log("onboarding res $res")
			when {
				locationRes != null && locationRes.isGranted -> {
					locationManager.requestLocationRefresh()
					// A grant continues the flow by dispatching ContinueAction for the form item,
					// as though the user had tapped continue.
					onBoardingViewModel.dispatch(UiEvent.OnBoardingEvent(OnBoardingAction.ContinueAction(OnBoardingItem.OnboardingFormItem)))
				}
				locationRes != null && locationRes.wasDeniedPreviously -> {
					// Clearing permissionRequested before opening settings lets onResume detect a
					// grant made there.
					ZonizCustomDialog(getString(R.string.general_oops), getString(R.string.onboarding_notification_already_requested),
							positiveButtonText = getString(R.string.general_ok), positiveButton = {
						permissionRequested = false
						navigator.openSettings("app_permissions")
					})
							.show(parentFragmentManager, "dialog")
				}
			}
		})
	}

	/**
	 * Does nothing when there is no current link or it has no owners. Otherwise it opens the shop
	 * in Inside mode for the first owner, adding table_id only when non-empty and bar_pickup only
	 * when true.
	 */
	private fun routeToRestaurant(mainActivityViewModel: MainActivityViewModel) {
		val searchResult = mainActivityViewModel.getCurrentLink()
		Logger.log("route to restaurant $searchResult")
		if (searchResult != null) {

			if (searchResult.owners.isNotEmpty()) {
				activityResultLauncher.launch(Intent(requireContext(), ShopActivity::class.java).apply {
					putExtra("owner_name", searchResult.owners.getOrNull(0))
					putExtra("restaurant_mode", ShopActivity.RestaurantMode.Inside.name)
					if (searchResult.tableId.isNotEmpty()) {
						putExtra("table_id", searchResult.tableId)
					}
					if (searchResult.barPickup) {
						putExtra("bar_pickup", searchResult.barPickup)
					}
				})
			}
		}
	}

	private fun areNotificationsEnabled(): Boolean {
		// From Android O, notifications count as enabled only if the app switch is on and no
		// channel has IMPORTANCE_NONE; one blocked channel out of three gives false. Earlier
		// versions use the compat check alone.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			val mNotificationManager =
					requireContext().getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
			if (mNotificationManager?.areNotificationsEnabled() == true) {
				val channels = mNotificationManager.notificationChannels
				for (channel in channels) {
					if (channel.importance == NotificationManager.IMPORTANCE_NONE) {
						return false
					}
				}
				return true
			} else {
				return false
			}
		} else {
			return NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()
		}

	}

	override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> OnboardingBinding = OnboardingBinding::inflate

	private fun onLoginResult(result: ActivityResult) {
		// Any non-OK result leaves the user on the onboarding pager with the back callback
		// unchanged.
		if (result.resultCode == Activity.RESULT_OK) {
			backPressedCallback.isEnabled = false
			navigator.navigateToMain()
			Logger.log("login closed")
		}
	}

	/**
	 * Hands the base class the same instance created by the factory above.
	 */
	override val viewModel: OnBoardingViewModel
		get() = onBoardingViewModel

	companion object {
		/**
		 * Argument keys read when building the view model's initial state.
		 */
		const val ALL_PAGES = "ALL_PAGES"
		const val ROUTE_TO_RESTAURANT = "ROUTE_TO_RESTAURANT"
	}

}
