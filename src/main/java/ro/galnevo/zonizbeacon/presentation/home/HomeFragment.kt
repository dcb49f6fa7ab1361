/*
 * Runs the home screen. It renders the view model's HomeViewState into an Epoxy grid, or, when the
 * state has no items, shows a splash animation and a Bluetooth/location panel with a settings
 * button instead. Controller UI events become analytics events and navigator calls. Three LiveData
 * streams drive state rendering, the review prompt and the QR panel. The QR flow runs scan button
 * → requestPermission → CameraPermissionAction state → DecoderActivity started for a result →
 * onActivityResult hands the decoded text to submitQrCode.
 */
package ro.galnevo.zonizbeacon.presentation.home

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.epoxy.DiffResult
import com.airbnb.epoxy.OnModelBoundListener
import com.airbnb.epoxy.OnModelBuildFinishedListener
import com.galnevo.zoniz.data.ActiveGuidedTours

import java.util.concurrent.TimeUnit

import extensions.applyInsetsWhenAttached
import app.home.ReviewRequester
import app.rx.Optional
import app.rx.RxViewClicks
import app.viewstate.UiEvent
import app.viewstate.UiEvent.HomeAction
import app.viewstate.ViewState.HomeViewState

import androidx.core.content.ContextCompat

import logging.Logger

import ro.galnevo.discover.albaiulia.R
import app.binding.HomeFragmentBinding
import ro.galnevo.zonizbeacon.presentation.PresentationAction
import ro.galnevo.zonizbeacon.presentation.campaigndeteails.DecoderActivity
import ro.galnevo.zonizbeacon.presentation.home.models.epoxy.controller.HomeControllerNew
import ro.galnevo.zonizbeacon.presentation.main.MainActivityViewModel
import ro.galnevo.zonizbeacon.util.MainNavigator
import ro.galnevo.zonizbeacon.util.ZonizCustomDialog
import ro.galnevo.zonizbeacon.util.epoxy.NoSnapCarouselModel
import ro.galnevo.zonizbeacon.util.epoxy.PlainCarousel

class HomeFragment(
    private val mainNavigator: MainNavigator,
    private val appReviewUseCase: ReviewRequester
) : HomeBaseFragment<app.viewstate.ViewState.HomeViewState, HomeViewModel, HomeFragmentBinding>() {

    /**
     * Starts true and is cleared only when the settings button opens the app-permission settings.
     * The next onResume that finds fine location granted calls enableLocation once and sets the
     * flag back to true, so each trip to the permission screen triggers at most one
     * enableLocation.
     */
    private var locationPermissionPending = true

    /**
     * Kept in a field so the same listener instance can be registered in onViewCreated and cleared
     * with null in onDestroyView.
     */
    private val restaurantBoundListener =
        OnModelBoundListener<NoSnapCarouselModel, PlainCarousel>
        { model, carousel, position ->
            onRestaurantBound(model, carousel, position)
        }
    /**
     * Set only by the drag listener in onViewCreated. Once it is true, model rebuilds no longer
     * jump the list back to the top.
     */
    var userScrolled = false
    private val homeController: HomeControllerNew = HomeControllerNew()
    /**
     * Held as a field because removeModelBuildListener must receive the same instance that
     * addModelBuildListener got.
     */
    private val modelBuildListener = OnModelBuildFinishedListener { model: DiffResult ->
        scrollToTopIfNotScrolled(model)
    }
    /**
     * Scoped to this fragment, while mainActivityViewModel is shared with the host activity.
     */
    private val homeViewModel by viewModels<HomeViewModel>()
    private val mainActivityViewModel by activityViewModels<MainActivityViewModel>()


    override val viewModel: HomeViewModel
        get() = homeViewModel

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> HomeFragmentBinding
        get() = HomeFragmentBinding::inflate


    override fun onDestroyView() {
        Logger.log("home fragment destroyview")
        // This cleanup runs before super.onDestroyView because every step here still reads binding
        // or the controller.
        lifecycle.removeObserver(binding.splashView.lifecycleObserver)
        homeController.removeModelBuildListener(modelBuildListener)
        homeController.setRestaurantsBoundModelListener(null)
        binding.noLocationBluetoothSettings.setOnClickListener(null)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, together with a fresh scan request.
        viewLifecycleOwner.lifecycle.addObserver(binding.splashView.lifecycleObserver)
        viewModel.requestScan()
        val checkSelfPermission =
            ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)

        // Example: the user came back from app settings (flag false) having granted fine location,
        // so enableLocation runs and the flag resets. On an ordinary resume the flag is true and
        // nothing happens.
        if (checkSelfPermission == PackageManager.PERMISSION_GRANTED && !locationPermissionPending) {
            locationPermissionPending = true
            viewModel.enableLocation()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Assigned before the controller is attached to the RecyclerView.
        homeController.carouselPadding = resources.getDimensionPixelSize(R.dimen.keyline_24dp)
        with(binding.homeEpoxy) {
            setController(homeController)
            // Two-column vertical grid.
            layoutManager = GridLayoutManager(requireContext(), 2, RecyclerView.VERTICAL, false)
            itemAnimator = DefaultItemAnimator()
        }

        homeController.addModelBuildListener(modelBuildListener)
        homeController.setRestaurantsBoundModelListener(restaurantBoundListener)
        binding.homeEpoxy.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only a finger drag counts. The programmatic scrollToPosition calls in this class
                // don't enter the dragging state, so they never set the flag themselves.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && !userScrolled) {
                    userScrolled = true
                }
            }
        })
        binding.swipeRefreshLayout.setOnRefreshListener {
            onRefreshRequested()
        }
        // permissionClickListener is a property initialised with the instance, so it already
        // exists here even though it is declared further down.
        binding.noLocationBluetoothSettings.setOnClickListener(permissionClickListener)
        // Padding is recomputed from the current view state each time insets are dispatched.
        ViewCompat.setOnApplyWindowInsetsListener(binding.topContainer) { v, windowInsets ->
            applyWindowInsets(
                v,
                windowInsets
            )
        }
        with(disposables) {
            add(homeController.uiEvents.subscribe { event ->
                onUiEvent(event)
            })
        }
        Logger.tag("AppDebug").log("home fragment viewCreated")
        viewModel.state.observe(viewLifecycleOwner, {
            onUiStateChanged(it)
        })
        viewModel.getReviewLiveData().observe(viewLifecycleOwner, {
            onReviewRequested(it)
        })
        viewModel.getVisibilityLiveData().observe(viewLifecycleOwner, { showQr ->
            onVisibilityChanged(showQr)
        })
        // throttleFirst lets the first tap through and drops further taps within 500 ms, so rapid
        // tapping asks for the camera permission only once per window.
        disposables.add(
            RxViewClicks.clicks(binding.scanQrCode)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe { onScanQrClicked(it) })
    }

    private fun onScanQrClicked(unit: Unit) {
        viewModel.requestPermission()
    }

    private fun onRefreshRequested() {
        viewModel.requestScan()
        mainActivityViewModel.refresh()
    }

    private fun applyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // A null state gives homeUiItem?.isEmpty() == null, so shouldExpand is false and the
        // system top inset is applied. Only a state with an empty list gets zero padding.
        val viewState = viewModel.state.value as HomeViewState?
        // No top inset padding while a loaded state has no home items
        val shouldExpand = viewState?.homeUiItem?.isEmpty() == true
        binding.swipeRefreshLayout.apply {
            val topPadding = if (shouldExpand) 0 else insets.systemWindowInsetTop
            setPadding(paddingLeft, topPadding, paddingRight, paddingBottom)
        }
        // The insets are returned unconsumed, so child views still receive them.
        return insets
    }

    private fun onUiEvent(event: UiEvent) {
        // The two event kinds are tested independently rather than with else-if.
        if (event is UiEvent.RestaurantsFilter) {
            viewModel.setSelectedIndex(event.filter)
        }
        if (event is UiEvent.HomeUIEvent) {
            when (val action = event.action) {
                is HomeAction.HomeCampaignClick -> {

                    analyticsManager.logEvent("select_content") {
                        putString(
                            "content_type", "Campaign"
                        )
                        putString("item_id", action.name)
                    }
                    mainNavigator.showCampaignDetails(
                        action.name,
                        action.ownerId, action.openUrl
                    )
                }
                is HomeAction.CategoryClick -> {

                    analyticsManager.logEvent("select_content") {
                        putString(
                            "content_type", "Category"
                        )
                        putString("item_id", action.tag.name)
                    }

                    mainNavigator.startCampaignCategoryWithTag(action.tag, false)
                }
                is HomeAction.ShowAllPlaces -> {
                    // Opens the places list at the currently selected subject, or with null when
                    // none is set. It then pushes an empty Optional so the next opening starts
                    // with no selection.
                    mainNavigator.startRestaurantsAt(
                        viewModel.getSelectedSubject().value
                            ?.orNull()
                    )
                    viewModel.getSelectedSubject()
                        .onNext(Optional.ofNullable(null))
                }
                is HomeAction.PlaceClick -> {

                    analyticsManager.logEvent("select_content") {
                        putString("content_type", "Restaurant")
                        putString(
                            "item_id",
                            action.ownerPlace.ownerName
                        )
                    }
                    mainNavigator.navigateToOwnerPlace(action.ownerPlace)
                }
                is HomeAction.GuidedTourClick -> {
                    val activeTour = action.activeGuidedTours
                    // A non-null tourType other than "DEFAULT" starts the guided tour by owner and
                    // tour name. A null or "DEFAULT" type instead navigates with a new
                    // ActiveGuidedTours built from just the tour name and owner.
                    if (activeTour.tourType != "DEFAULT" && activeTour.tourType != null) {
                        mainNavigator.startGuidedTour(
                            action.activeGuidedTours.owner.name,
                            action.activeGuidedTours.toursName
                        )
                    } else {
                        mainNavigator.navigateToTour(
                            ActiveGuidedTours(
                                activeTour.toursName,
                                activeTour.owner
                            )
                        )
                    }

                }
                is HomeAction.ShowLocationPlacesList -> {
                    mainNavigator.startRestaurantsAtLocation(action.locationTag)
                }
                else -> {}
            }
        }

    }

    private fun onReviewRequested(reviewRequested: Boolean) {
        if (reviewRequested) {
            // The review request's subscription joins disposables, so it is disposed along with
            // the other subscriptions.
            disposables.add(
                appReviewUseCase.requestReview()
                    .subscribe()
            )
        }
    }

    private fun onVisibilityChanged(showQr: Boolean) {
        val viewState = viewModel.state.value as HomeViewState?
        val isEmptyState = viewState?.homeUiItem.isNullOrEmpty()
        binding.qrContent.visibility = if (showQr && isEmptyState) View.VISIBLE else View.GONE
    }


    private fun onRestaurantBound(
        model: NoSnapCarouselModel,
        carousel: PlainCarousel,
        position: Int
    ) {
        // Posting to the main looper defers the scroll reset until after the carousel's bind pass
        // returns.
        Handler(Looper.getMainLooper())
            .post {
               resetRestaurantScroll(carousel)
            }
    }

    private fun resetRestaurantScroll(carousel: PlainCarousel) {
        try {
            // The posted block can run after the fragment has been detached. The isAdded check and
            // the swallowed IllegalStateException keep a late reset from crashing.
            if (!isAdded) return
            carousel.scrollToPosition(0)
        } catch (e: IllegalStateException) {

        }
    }


    /**
     * The diff result is ignored. The only input is whether the user has dragged yet.
     */
    private fun scrollToTopIfNotScrolled(model: DiffResult) {
        if (!userScrolled) {
            binding.homeEpoxy.scrollToPosition(0)
        }
    }

    private fun onUiStateChanged(state: HomeViewState) {
        when (val action = state.action) {
            is PresentationAction.DismissDialogAction -> {
                applyInsetsWhenAttached(binding.topContainer)
                // An empty item list hides the grid and shows the three empty-state views. A
                // non-empty list does the reverse.
                val isEmptyState = state.homeUiItem.isEmpty()
                homeController.updateModels(state.homeUiItem)
                binding.homeEpoxy.visibility = if (isEmptyState) View.GONE else View.VISIBLE
                updateSplashVisibility(isEmptyState, getScreenHeight())
                binding.noLocationBluetoothTitle.visibility = if (isEmptyState) View.VISIBLE else View.GONE
                binding.noLocationBluetoothContent.visibility = if (isEmptyState) View.VISIBLE else View.GONE
                binding.noLocationBluetoothSettings.visibility =if (isEmptyState) View.VISIBLE else View.GONE
                // With content the QR panel is forced hidden. With no content, its visibility is
                // left as onVisibilityChanged set it.
                if (!isEmptyState) {
                    binding.qrContent.visibility = View.GONE
                }
                Logger.log("SplashView layout gone $isEmptyState ")
            }
            PresentationAction.ShowNoInternetAction -> {
                // Stops the pull-to-refresh spinner started by onRefreshRequested.
                binding.swipeRefreshLayout.isRefreshing = false
                updateSplashVisibility(state.homeUiItem.isEmpty(), getScreenHeight())
            }
            is PresentationAction.ChangeStatusBluetoothLocation ->
                if (state.homeUiItem.isEmpty())
                    // Only applies while there are no items. Location counts as available only
                    // when both the permission and the location service are on.
                    updateEmptyStateText(
                        state.showBluetooth,
                        (state.showLocationPermission && state.showLocation),
                        action.timeout
                    )

            is PresentationAction.CameraPermissionAction -> {

                // Only a true showCameraPermission starts the scanner; false is treated like a denial.
                if (state.showCameraPermission == true) {
                    startQrScanner()
                } else {
                    Toast.makeText(
                        context,
                        getString(R.string.scan_table_qr_permision),
                        Toast.LENGTH_SHORT
                    ).show()
                }

            }
            is PresentationAction.LogoutAction -> {
                // A LogoutAction state is answered with the update-application dialog.
                showUpdateDialog()
            }
            is PresentationAction.ShowRestaurantFromDecodedTable -> mainNavigator.startRestaurantFromHome(
                action.ownerId,
                action.tableId,
                action.barPickup
            )
            is PresentationAction.DismissKeyboardAction -> {
                // Shown for a decoded table that doesn't match, with a button that reopens the
                // scanner.
                ZonizCustomDialog(
                    getString(R.string.general_oops),
                    getString(R.string.table_qr_not_match),
                    positiveButtonText = getString(R.string.scan_qr_code),
                    positiveButton = {
                        startQrScanner()
                    }
                ).show(parentFragmentManager, "dialog")
            }
            else -> {

            }
        }
    }


    private fun updateEmptyStateText(
        isBlePermission: Boolean,
        locationEnabled: Boolean,
        isTimeout: Boolean,
    ) {
        // Trace: Bluetooth and location both on, no timeout → settings hidden, title shows the
        // "looking for data" text, content is blank. Both on with timeout → title blank, content
        // shows the no-data subtitle, settings hidden. Either one off → all three visible, title
        // blank, content shows the enable-services subtitle.
        Logger.log("timeout  $isTimeout ble $isBlePermission $locationEnabled")

        binding.noLocationBluetoothSettings.visibility =
            if (isBlePermission && locationEnabled) View.GONE else {

                View.VISIBLE
            }

        binding.noLocationBluetoothContent.visibility =
            if (isBlePermission && locationEnabled) View.GONE else {
                View.VISIBLE
            }

        binding.noLocationBluetoothTitle.visibility =
            if (isBlePermission && locationEnabled) View.GONE else {
                View.VISIBLE
            }

        // The visibilities set above are partly overridden here: in the ready case the title and
        // content are re-shown to carry the search or no-data text.
        if (isBlePermission && locationEnabled) {
            binding.noLocationBluetoothTitle.visibility = View.VISIBLE

            binding.noLocationBluetoothTitle.text =
                getString(R.string.home_looking_data)

            binding.noLocationBluetoothContent.visibility = View.VISIBLE
            binding.noLocationBluetoothContent.text = ""
            if (isTimeout) {
                binding.noLocationBluetoothTitle.text = ""
                binding.noLocationBluetoothContent.text =
                    getString(R.string.home_noData_subtitle)
                binding.noLocationBluetoothSettings.visibility = View.GONE
            }
        } else {
            binding.noLocationBluetoothTitle.text = ""
            binding.noLocationBluetoothContent.text =
                getString(R.string.home_enableServices_subtitle)
        }

    }


    /**
     * On API 30+ the activity's display real metrics are used. Older versions use the deprecated
     * default-display metrics. If display is null, the metrics keep their zero height, which makes
     * updateSplashVisibility hide the splash.
     */
    private fun getScreenHeight(): Int {
        val displayMetrics = DisplayMetrics()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            requireActivity().display?.getRealMetrics(displayMetrics)
            return displayMetrics.heightPixels
        } else {
            @Suppress("DEPRECATION")
            requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
            return displayMetrics.heightPixels
        }
    }

    // The splash is only shown on screens taller than 2000px while there is no content
    private fun updateSplashVisibility(isEmpty: Boolean, height: Int) {
        var finalEmpty = isEmpty
        // Example: empty state at 2400 px → the splash views become visible and the animation is
        // posted. Empty at 1920 px, or any non-empty state → all three splash views are hidden.
        if (finalEmpty && height > 2000) {
            // post runs after the visibility changes below have been applied, so the animation
            // starts on an already visible view.
            binding.splashView.post {
                startSplashAnimation()
            }
        } else {
            finalEmpty = false
        }
        binding.splashView.visibility = if (finalEmpty) View.VISIBLE else View.GONE
        binding.splashLayout.visibility = if (finalEmpty) View.VISIBLE else View.GONE
        binding.backgroundSplash.visibility = if (finalEmpty) View.VISIBLE else View.GONE

    }

    private fun startSplashAnimation() {
        // The posted call may run after the fragment is leaving, so it checks that it is still
        // added and not being removed.
        if (isAdded && !isRemoving) {
            binding.splashView.startAnimation()
        }
    }


    private fun startQrScanner() {
        val intent = Intent(context, DecoderActivity::class.java)
        // REORDER_TO_FRONT brings an existing DecoderActivity in the task forward instead of
        // stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        // Request code 123 is the value onActivityResult checks to recognise the scanner's result.
        startActivityForResult(intent, 123)
        viewModel.trackScreenView()
    }

    /**
     * Nothing happens until a state exists. Checks run in order: missing permission →
     * "app_permissions" (and arms the onResume re-check), location off → "location", Bluetooth off
     * → "bluetooth", otherwise "all". Example: permission granted, location on, Bluetooth off
     * opens "bluetooth".
     */
    private val permissionClickListener = View.OnClickListener { v ->
        val viewState = viewModel.state.value as HomeViewState?
        if (viewState != null) {
            when {
                !viewState.showLocationPermission -> {
                    locationPermissionPending = false
                    mainNavigator.openSettings("app_permissions")
                }
                !viewState.showLocation && viewState.showLocationPermission -> mainNavigator.openSettings(
                    "location"
                )
                !viewState.showBluetooth -> mainNavigator.openSettings("bluetooth")
                else -> mainNavigator.openSettings("all")
            }
        }
    }


    private fun showUpdateDialog() {
        // Returns silently when detached. The activity supplies both the package name for the
        // store links and the fragment manager for the dialog.
        val context = activity ?: return
        val dialog = ZonizCustomDialog(
            getString(R.string.update_application_dialog_title),
            getString(R.string.update_application_dialog_message),
            positiveButtonText = getString(R.string.general_ok),
            textCancelButton = getString(R.string.general_cancel),
            positiveButton = {
                try {
                    // Tries the store app first. On ActivityNotFoundException it falls back to the
                    // Play Store web page. Any other throwable is caught and dropped.
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=${context.packageName}")
                        )
                    )
                } catch (throwable: Throwable) {
                    if (throwable is ActivityNotFoundException) {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(
                                    "https://play.google.com/store/apps/details?id=${context.packageName}"
                                )
                            )
                        )
                    }
                }
            }
        )
        dialog.show(context.supportFragmentManager, "dialog")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results from the scanner request are handled. A missing intent or
        // missing "qrcode" extra submits an empty string.
        if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            val fetchEventDetails = data?.getStringExtra("qrcode").orEmpty()
            Logger.log("qrcode = $fetchEventDetails")
            viewModel.submitQrCode(fetchEventDetails)

        }
    }
}
