/*
 * Shows an indoor map in a LocationView and paints the user's position, a dashed route and a
 * selected venue pin over it from the view's onDraw callback. The view model sends MapViewState
 * objects whose action handleState dispatches on. Each action stores points in the fields
 * userPoint, routePoints, venuePoint and shouldCenterOnVenue, then calls redraw so the listener
 * repaints from them. User input flows the other way: debounced search text, result clicks, the
 * directions button, taps on the venue pin and carousel events all call into the view model or the
 * navigator. Rx subscriptions are collected in disposables, and the state observer is bound to the
 * view lifecycle.
 */
package ro.galnevo.zonizbeacon.presentation.map

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.MapBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jakewharton.rxbinding4.appcompat.queryTextChanges
import com.jakewharton.rxbinding4.view.clicks
import com.obtebex.naviginesdk.LocationView
import extensions.setLightStatusBar
import extensions.statusBarHeight
import logging.Logger
import app.network.ObtebexApi
import app.prefs.VenueListItem
import ro.galnevo.discover.albaiulia.R
import ro.galnevo.zonizbeacon.data.universe.UniverseData
import ro.galnevo.zonizbeacon.presentation.PresentationAction
import ro.galnevo.zonizbeacon.repository.ObtebexRepository
import ro.galnevo.zonizbeacon.util.Navigator
import app.rx.AppRxSchedulers
import app.rx.DisposableUtils
import app.viewstate.UiEvent
import app.viewstate.ViewState
import java.util.concurrent.TimeUnit

/**
 * Fragment pentru hartă interioară.
 * - Secțiunile din hartă sunt afișate cu ajutorul componentei de hartă 'LocationView' de la Obtebex
 */
class MapFragment(
    private val navigator: Navigator,
    private val obtebexService: ObtebexApi,
    private val appRxSchedulers: AppRxSchedulers
) : MapFragmentBase<app.viewstate.ViewState.MapViewState, MapViewModel, MapBinding>() {

    /**
     * Must be assigned before viewModel is first read, because the viewModels factory lambda reads
     * it; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: MapViewModel.AssistedFactory

    /**
     * Venue position in map coordinates. It is converted with mapToView on every draw and tap.
     * While it is null, no pin is drawn and taps are ignored.
     */
    private var venuePoint: PointF? = null
    /**
     * One-shot flag. ShowMapVenue sets it and the next drawVenueMarker clears it, so the map pans
     * to the venue once after it is chosen rather than on every redraw.
     */
    private var shouldCenterOnVenue = false
    /**
     *   BottomSheetBehavior pentru panoul cu detaliile venue-ului
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<View>

    /** punctul curent unde se află user-ul */
    private var userPoint: PointF? = null
    /** punctele de rutare (lista de puncte prin care user-ul trebuie să treacă) */
    private var routePoints: List<PointF>? = null
    /** SearchView-ul este componenta de căutare a venue-urilor
     * care se afișează în bara de sus deasupra hărții
     */
    private var searchView: SearchView? = null

    /**
     * handleState replaces its campaigns on ShowVenueDetails, and its uiEvents stream feeds
     * onUiEvent.
     */
    private val categoriesController: MapCategoriesController =
        MapCategoriesController()

    /** adaptor pentru lista de venue-uri găsite prin căutare */
    private val venuesAdapter =
        MapItemAdapter()

    /** Paint de umplere pentru marker-ul de locație user */
    private val userPaint: Paint by lazy {
        // No color is set here; drawUserMarker switches the color before each of its two circles.
        Paint(Paint.ANTI_ALIAS_FLAG)
    }
    /**
     * Route segment paint: dashes keyline_1 long with keyline_8dp gaps, keyline_3dp wide, in the
     * same color as the outer user ring.
     */
    private val strokePaint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
            color =
                outDeviceColor
            strokeWidth =
                resources.getDimension(R.dimen.keyline_3dp)
            pathEffect = DashPathEffect(
                floatArrayOf(
                    resources.getDimension(R.dimen.keyline_1),
                    resources.getDimension(R.dimen.keyline_8dp)
                ), 0f
            )
        }
    }

    /**
     * Radius in pixels of the outer user circle. It is also the base unit for the venue pin and
     * its tap area, which both extend 1.5 times this value from the venue centre.
     */
    private val userDeviceSize: Float by lazy {
        resources.getDimension(R.dimen.size_device_indoor_map)
    }

    /** Culoarea cercului exterior pentru marker-ul de locatie user */
    private val outDeviceColor: Int by lazy {
        // Lazy and read through requireContext, so the first read must happen while the fragment
        // is attached.
        ContextCompat.getColor(
            requireContext(),
            R.color.directions_button_color
        )
    }
    /**
     * Drawable pentru venue-ul selectat
     */
    private val venuePinDrawable: Drawable by lazy {
        // The bounds are not fixed here; drawVenueMarker resets them on every frame to follow pan
        // and zoom.
        resources.getDrawable(R.drawable.indoor_map_pin, null)
    }


    /**
     *   ViewModel-ul Mapei
     */
    override val viewModel: MapViewModel by viewModels {
        // The repository gets the name from getUniverseName. Without a UniverseData parcelable
        // under "universe_data" in the arguments, that call throws, so creating the view model
        // fails.
        MapViewModel.create(
            viewModelFactory,
            ObtebexRepository(
                getUniverseName(arguments),
                requireContext(),
                obtebexService,
                appRxSchedulers
            )
        )
    }

    /**
     * Restores the status bar style when a hidden fragment is shown again, because onViewCreated
     * does not run again in that case.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            activity?.let {
                it.setLightStatusBar(false)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        // Search is wired only when the toolbar's search item has a SearchView action view.
        // Otherwise searchView stays null and the setQuery call in the result click handler does
        // nothing.
        binding.toolbar.menu.findItem(R.id.action_search)?.actionView?.let { searchView2 ->
            if (searchView2 is SearchView) {
                searchView = searchView2
                searchView!!.setIconifiedByDefault(false)


                searchView!!.background = ContextCompat.getDrawable(
                    requireActivity(),
                    R.drawable.search_background
                )


                // skipInitialValue drops the query emitted at subscription time, so no search runs
                // on start. debounce passes on only the text present after a 400 ms pause; typing
                // "caf" and then "cafe" within 400 ms gives a single search for "cafe".
                DisposableUtils.add(
                    disposables,
                    searchView!!.queryTextChanges()
                        .skipInitialValue()
                        .debounce(400, TimeUnit.MILLISECONDS)
                        .doOnNext {
                            Logger.debug("Quqery search $it")
                            viewModel.search(it.toString())
                        }
                        .subscribe()
                )
            }
        }
        // The listener's onDraw paints the markers and its onSingleTap hit-tests the venue pin.
        binding.locationView.setListener(locationListener)
        activity?.let {
            it.setLightStatusBar(false)
        }
        // Top padding equal to the status bar height keeps the bar's content below the status bar.
        binding.topBar.setPadding(
            0,
            requireActivity().statusBarHeight(),
            0,
            0
        )
        categoriesController.carouselPadding = resources.getDimensionPixelSize(R.dimen.keyline_24dp)
        binding.categoriesCarousel.apply {
            setController(categoriesController)
            // Two-column vertical grid for the campaign carousel.
            layoutManager =
                GridLayoutManager(
                    requireContext(),
                    2,
                    RecyclerView.VERTICAL,
                    false
                )
            itemAnimator = DefaultItemAnimator()
        }
        binding.venuesList.apply {
            adapter = venuesAdapter
            layoutManager = LinearLayoutManager(requireContext())
            // The list starts frozen while it is empty; ShowFoundVenues unfreezes it only when
            // results arrive.
            suppressLayout(true)
        }
        // A peek height of 0 with the collapsed state keeps the sheet fully hidden until
        // ShowVenueDetails expands it.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheetView)
        bottomSheetBehavior.peekHeight = 0
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        binding.directionsBtn.visibility = View.GONE

        DisposableUtils.add(
            disposables,
            binding.directionsBtn.clicks()
                .doOnNext {
                    viewModel.startRouting()
                }.subscribe()
        )
        bottomSheetBehavior.addBottomSheetCallback(MapBottomSheetCallback())
        // Notifies the view model, then writes the title into the search box. The text change also
        // passes through the debounced stream above, so a search for that title follows 400 ms
        // later.
        venuesAdapter.listener = (object : MapItemAdapter.OnItemClickListener {
            override fun onItemClick(venueItem: VenueListItem) {
                viewModel.onVenueItemClicked(venueItem)
                searchView?.setQuery(
                    venueItem.title,
                    true
                )
            }
        })
        // Tied to viewLifecycleOwner so state updates stop when the view is destroyed and resume
        // on a new view.
        viewModel.state.observe(viewLifecycleOwner, this@MapFragment::handleState)
        DisposableUtils.add(
            disposables,
            categoriesController.uiEvents
                .subscribe(this@MapFragment::onUiEvent)
        )
    }

    /**
     * Only the actions listed here change the UI; any other action leaves the screen as it is.
     */
    private fun handleState(state: ViewState.MapViewState) {
        val action = state.action

        when (action) {
            is PresentationAction.DrawIndoor -> {
                binding.locationView.apply {
                    // The sub-location is loaded first. The fit scale then becomes both the
                    // minimum zoom and the starting zoom, so the user cannot zoom out past the
                    // whole plan; the maximum is 1000.
                    loadSubLocation(action.subLocation)
                    // The smaller of the two ratios is used so both dimensions fit, e.g. a width of
                    // 1080 over getOffsetX() = 100 gives 10.8 and a height of 1920 over
                    // getOffsetY() = 50 gives 38.4, so 10.8 wins. Before layout, width and height
                    // are 0, which gives a scale of 0.
                    val fitScaleX = binding.locationView.width.toFloat() / action.subLocation.getOffsetX()
                    val fitScaleY = binding.locationView.height.toFloat() / action.subLocation.getOffsetY()
                    val fitScale = minOf(fitScaleX, fitScaleY)
                    setZoomRange(fitScale, 1000F)

                    // Set initial zoom of the subLocation
                    setZoomFactor(fitScale)
                }
            }
            is PresentationAction.UpdateIndoorPosition -> {
                // Both fields are replaced together. A null routingPoints clears the route on the
                // next frame.
                this@MapFragment.routePoints = action.routingPoints
                this@MapFragment.userPoint = action.position
                binding.locationView.redraw()
            }
            is PresentationAction.ShowFoundVenues -> {
                venuesAdapter.replaceItems(action.venues)
                // The list is frozen whenever the result set is empty.
                binding.venuesList.suppressLayout(action.venues.isEmpty())
            }
            is PresentationAction.ShowVenueDetails -> {
                Logger.info("UpdateCampaigns")
                binding.venueNameText.setText(action.venue)
                this@MapFragment.categoriesController.campaigns = action.campaigns
                this@MapFragment.categoriesController.requestModelBuild()
                // Showing details also reveals the directions button and fully expands the sheet.
                binding.directionsBtn.visibility = View.VISIBLE
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
            is PresentationAction.ShowMapVenue -> {
                // Clears and freezes the result list, stores the pin position and asks the next
                // draw to centre on it.
                venuesAdapter.replaceItems(emptyList())
                binding.venuesList.suppressLayout(true)
                this@MapFragment.venuePoint = action.center
                shouldCenterOnVenue = true
                binding.locationView.redraw()
            }
            is PresentationAction.OpenCartAction -> {
                // Collapsing the sheet and showing the overlay here is undone by ShowTermsAction.
                // There the directions button reappears only if the sheet is not collapsed at that
                // moment.
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                binding.collapsedOverlay.visibility = View.VISIBLE
            }
            is PresentationAction.ShowTermsAction -> {
                binding.collapsedOverlay.visibility = View.GONE
                binding.directionsBtn.visibility =
                    if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) View.GONE else View.VISIBLE
            }
            PresentationAction.ShowWelcomeAction -> {
                // Full reset. Clearing venuePoint removes both the pin and its tap target.
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                binding.collapsedOverlay.visibility = View.GONE
                binding.directionsBtn.visibility = View.GONE
                this@MapFragment.venuePoint = null
                binding.locationView.redraw()
            }
            else -> {
            }
        }
    }

    /**
     * Only HomeCampaignClick leads anywhere, opening campaign details through the navigator; every
     * other event is ignored.
     */
    private fun onUiEvent(uiEvent: UiEvent) {
        when (uiEvent) {
            is UiEvent.HomeUIEvent -> {
                val action = uiEvent.action
                when (action) {
                    is UiEvent.HomeAction.HomeCampaignClick -> {
                        navigator.showCampaignDetails(
                            action.name,
                            action.ownerId,
                            action.openUrl
                        )
                    }
                    else -> {
                    }
                }
            }
            else -> {
                // no-op
            }
        }
    }

    class MapBottomSheetCallback : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(
            bottomSheet: View,
            newState: Int
        ) {
        }

        override fun onSlide(
            bottomSheet: View,
            slideOffset: Float
        ) {
        }
    }

    /**
     * Desenează markerul punctului curent de locație + traseul de rutare
     * @param [canvas] canvas-ul pe care se desenează.
     */
    private fun drawUserMarker(
        canvas: Canvas
    ) {
        // dacă nu există poziția curentă nu are rost să o afișez

        val userPoint = userPoint ?: return
        // desenează ruta

        (routePoints ?: emptyList()).let {
            // At least two points are needed. n points give n-1 segments, so 4 points draw 3
            // dashed lines. Each end is passed through mapToView so the lines follow pan and zoom.
            if (it.size > 1) {
                // transformă cele 2 locații din care e traseul și conectează cu o linie
                for (i in 1 until it.size) {
                    val p1 = binding.locationView.mapToView(
                        it[i - 1].x,
                        it[i - 1].y
                    )
                    val p2 = binding.locationView.mapToView(
                        it[i].x,
                        it[i].y
                    )
                    canvas.drawLine(
                        p1.x,
                        p1.y,
                        p2.x,
                        p2.y,
                        strokePaint
                    )
                }
            }
        }


        // The route is drawn first so the user marker lies on top of it.
        val userPos = binding.locationView.mapToView(
            userPoint.x,
            userPoint.y
        )
        // Outer circle in outDeviceColor, then a white circle at half the radius over it, which
        // leaves a colored ring.
        userPaint.color = outDeviceColor
        canvas.drawCircle(
            userPos.x,
            userPos.y,
            userDeviceSize,
            userPaint
        )
        userPaint.color = Color.WHITE
        canvas.drawCircle(
            userPos.x,
            userPos.y,
            userDeviceSize * 0.5f,
            userPaint
        )
    }

    /**
     * The pin is a square 3 times userDeviceSize wide, centred on the venue. With userDeviceSize
     * 20 and the venue at view point (500, 300), the bounds are (470, 270) to (530, 330).
     */
    private fun drawVenueMarker(
        canvas: Canvas
    ) {
        val venuePoint =
            venuePoint ?: return

        Logger.debug("Draw canvas venue pos $venuePoint and user=$userPoint")
        val venuePos = binding.locationView.mapToView(
            venuePoint.x,
            venuePoint.y
        )
        venuePinDrawable.setBounds(
            (venuePos.x - 1.5f * userDeviceSize).toInt(),
            (venuePos.y - userDeviceSize * 1.5f).toInt(),
            (venuePos.x + userDeviceSize * 1.5f).toInt(),
            (venuePos.y + userDeviceSize * 1.5f).toInt()
        )
        venuePinDrawable.draw(canvas)
        // Pans so the venue lands at the view centre. In a 1080 by 1920 view with the venue at
        // (200, 400), the offsets are 540 - 200 = 340 and 960 - 400 = 560.
        if (shouldCenterOnVenue) {
            shouldCenterOnVenue = false
            val centerX = binding.locationView.width / 2 - venuePos.x
            val centerY = binding.locationView.height / 2 - venuePos.y
            binding.locationView.panBy(
                centerX,
                centerY
            )
        }
    }

    private val locationListener = object : LocationView.MapListener() {

        // Called on each redraw. The user marker and route come first, then the venue pin, so the
        // pin is drawn over them.
        override fun onDraw(canvas: Canvas) {
            drawUserMarker(canvas)
            drawVenueMarker(canvas)
        }

        override fun onSingleTap(
            x: Float,
            y: Float
        ) {
            // With no venue shown, taps never reach openVenueDetails.
            venuePoint?.let { point ->
                val venuePos = binding.locationView.mapToView(
                    point.x,
                    point.y
                )

                // The hit area is the same square as the pin bounds, built in view coordinates and
                // tested against the tap's x and y. A tap anywhere on the drawn pin opens the
                // venue details.
                val devicePos = RectF(
                    venuePos.x - userDeviceSize * 1.5f,
                    venuePos.y - userDeviceSize * 1.5f,
                    venuePos.x + userDeviceSize * 1.5f,
                    venuePos.y + userDeviceSize * 1.5f
                )
                Logger.debug("Click position ${devicePos.contains(x, y)} " + " rect $devicePos and pos $x and $y")
                if (devicePos.contains(x, y)) {
                    viewModel.openVenueDetails()
                }
            }
        }
    }

    /**
     * The base class uses this to inflate the MapBinding layout.
     */
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> MapBinding
        get() = MapBinding::inflate

    companion object {
        /**
         * Throws IllegalArgumentException when the bundle is null or holds no UniverseData under
         * "universe_data". A null navigationToken is returned as an empty string.
         */
        private fun getUniverseName(bundle: Bundle?): String {

            val args = bundle?.getParcelable<UniverseData>(
                "universe_data"
            ) as? UniverseData
                ?: throw IllegalArgumentException(
                    "null data in campaign details"
                )
            return args.navigationToken ?: ""
        }
    }

}
