/*
 * Shows guided-tour campaigns both as a two-column Epoxy grid and as markers on a Google map. The
 * view model's state drives both: a HideLoadingAction state that has campaigns rebuilds the grid,
 * adds markers and sizes the list frame by how many campaigns there are. The map arrives
 * asynchronously in onMapReady, which installs the click handlers and replays the current state's
 * campaigns, because adding markers does nothing until the map exists. A tap on a grid item or on
 * a marker's info window opens that campaign's details through the navigator.
 */
package ro.galnevo.zonizbeacon.presentation.guidedtours

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.galnevo.zoniz.data.Campaign
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import dagger.hilt.android.AndroidEntryPoint
import extensions.setLightStatusBar
import extensions.statusBarHeight
import io.reactivex.rxjava3.kotlin.plusAssign
import javax.inject.Inject
import kotlin.math.roundToInt
import ro.galnevo.discover.albaiulia.R
import app.binding.GuidedToursBinding
import ro.galnevo.zonizbeacon.presentation.PresentationAction
import ro.galnevo.zonizbeacon.util.ContextGuard
import ro.galnevo.zonizbeacon.util.Navigator
import app.viewstate.UiEvent

@AndroidEntryPoint
class GuidedToursActivity : GuidedToursBaseActivity<app.viewstate.ViewState.GuidedToursViewState, GuidedToursViewModel, GuidedToursBinding>(), OnMapReadyCallback {

    @Inject
    lateinit var preferences: ContextGuard

    @Inject
    lateinit var navigator: Navigator

    private lateinit var map: GoogleMap
    private var mapFragment: SupportMapFragment? = null
    private val markers = mutableListOf<MarkerInfo>()

    override val bindingInflater: (LayoutInflater) -> GuidedToursBinding = GuidedToursBinding::inflate
    override val viewModel: GuidedToursViewModel by viewModels()
    private var controller = GuidedController()

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Lets content draw under the status bar, which is why the toolbar gets top padding equal
        // to the status bar height.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = ""
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back_left_details_gray)
        setLightStatusBar(this, false)
        binding.toolbar.setPadding(0, statusBarHeight(this), 0, 0)

        // The cast expects a SupportMapFragment under this id in the layout.
        mapFragment = supportFragmentManager.findFragmentById(R.id.fragment_map) as SupportMapFragment
        mapFragment?.getMapAsync(this)

        viewModel.state.observe(this) {
            // Only the loading-finished state is acted on; states with other actions are ignored.
            if (it != null && it.action == PresentationAction.HideLoadingAction) {
                it.campaigns?.let { campaigns ->
                    controller.campaigns = campaigns
                    controller.requestModelBuild()

                    addCampaignMarkers(campaigns)

                    binding.recycler.setPadding(
                        resources.getDimension(R.dimen.keyline_1_minus_4dp).toInt(),
                        0,
                        resources.getDimension(R.dimen.keyline_1_minus_4dp).toInt(),
                        0
                    )

                    val frameParams = binding.frame.layoutParams
                    // Worked example on a 2000 px tall screen: 5 or more campaigns give 1500 px, 3
                    // or 4 give 1000 px, and up to 2 give 2000/3.5 = 571.4, rounded to 571 px.
                    frameParams.height = when {
                        campaigns.size > 4 -> {
                            // 3/4of page
                            (resources.displayMetrics.heightPixels
                                    - (resources.displayMetrics.heightPixels / 4))
                        }
                        campaigns.size > 2 -> {
                            // half of page
                            (resources.displayMetrics.heightPixels / 2)
                        }
                        else -> {
                            // 1/3.5 of page
                            (resources.displayMetrics.heightPixels / 3.5).roundToInt()
                        }
                    }
                    binding.frame.layoutParams = frameParams
                }
            }
        }
        // Two columns that scroll vertically.
        val layoutManager = GridLayoutManager(binding.recycler.context, 2, LinearLayoutManager.VERTICAL, false)
        binding.recycler.layoutManager = layoutManager
        binding.recycler.itemAnimator = DefaultItemAnimator()
        binding.recycler.setController(controller)

        // Only ClickCampaignGuidedTours is handled; every other event is ignored.
        disposables += controller.uiEvents.subscribe {
            when (it) {
                is UiEvent.ClickCampaignGuidedTours -> {
                    navigator.startCampaignDetails(it.campaign)
                }
                else -> {}
            }
        }
    }


    companion object

    /**
     * Lets an info-window tap be traced from the marker's position back to a campaign; campaignId
     * holds the campaign's name.
     */
    private data class MarkerInfo(val latLang: LatLng, val title: String, val subtitle: String, val campaignId: String)

    override fun onMapReady(map: GoogleMap) {
        this.map = map!!

        /**
         * Returning true consumes the click, so the map shows the info window without the default
         * camera move.
         */
        this.map.setOnMarkerClickListener {
            it.showInfoWindow()
            true
        }

        this.map.setOnInfoWindowClickListener { marker ->
            val latLang = marker.position

            // Markers are matched by exact position, so two campaigns at the same coordinates both
            // resolve to the first one added.
            val info = markers.firstOrNull { marker -> marker.latLang == latLang }
            info?.let {
                viewModel.findCampaign(it.campaignId)?.let { campaign ->
                    navigator.startCampaignDetails(campaign)
                }
            }
        }

        // Campaigns that arrived before the map was ready are drawn now.
        viewModel.state.value
            ?.takeIf { it.action == PresentationAction.HideLoadingAction }
            ?.campaigns
            ?.let { campaigns -> addCampaignMarkers(campaigns) }
    }

    private fun addCampaignMarkers(campaigns: List<Campaign>) {
        // No map to mark before onMapReady (none comes without Google Play services); returning
        // keeps the state stream alive, so the list still follows the tour's stops.
        if (!::map.isInitialized) return

        campaigns.forEach {
            // Coordinates from the event's place take precedence over the campaign's general
            // place; index 0 is latitude and 1 is longitude.
            val coordinates = if (it.eventDetails?.place?.coordinates != null) {
                it.eventDetails?.place?.coordinates
            } else {
                it.details.place?.coordinates
            }

            if (coordinates != null) {
                markers.add(
                    MarkerInfo(
                        LatLng(coordinates[0], coordinates[1]),
                        it.details.overlayTitle ?: "",
                        it.details.overlaySubtitle ?: "",
                        it.name
                    )
                )
            }
        }

        // Skips the case with no markers, because a bounds builder with no points cannot build.
        if (markers.isNotEmpty()) {
            val builder = LatLngBounds.Builder()
            markers.forEach {
                builder.include(it.latLang)

                // Each marker opens its info window as soon as it is added.
                map.addMarker(
                    MarkerOptions()
                        .position(it.latLang)
                        .title(it.title)
                        .snippet(it.subtitle)
                        .visible(true)
                )?.showInfoWindow()
            }

            val bounds = builder.build()
            val padding = resources.displayMetrics.widthPixels * 0.2 // offset from edges of the map, 20% of screen width

            // Passing the screen size lets the camera fit before the map is laid out; on a 1080 px
            // wide screen the padding is 216 px.
            val cu = CameraUpdateFactory.newLatLngBounds(bounds, resources.displayMetrics.widthPixels, resources.displayMetrics.heightPixels, padding.toInt())
            map.moveCamera(cu)
        }
    }


    /**
     * The toolbar's up arrow just finishes the activity; other items fall through to the default
     * handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }


}
