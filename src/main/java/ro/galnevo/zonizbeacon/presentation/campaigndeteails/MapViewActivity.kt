/*
 * Shows one location from the launching intent on a Google Map, with a button that passes that
 * location to Navigator for directions. onCreate inflates the layout and lets it draw under the
 * status bar. It pads the toolbar down by the status bar height, then asks the map fragment for
 * its map asynchronously. onMapReady reads the coordinates, places a marker and moves the camera,
 * and only then sets the directions button's listener. The button therefore has no listener until
 * the map is ready and the coordinates have been read. The home arrow finishes the activity.
 */
package ro.galnevo.zonizbeacon.presentation.campaigndeteails

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import app.binding.ActivityMapViewBinding
import extensions.setLightStatusBar
import extensions.statusBarHeight
import com.galnevo.zoniz.data.GeoLocation
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import ro.galnevo.discover.albaiulia.R
import ro.galnevo.zonizbeacon.util.Navigator
import java.util.ArrayList

class MapViewActivity : BaseMapViewActivity(), OnMapReadyCallback {

    lateinit var mapFragment: SupportMapFragment
    lateinit var navigator: Navigator
    /**
     * Latitude is at index 0 and longitude at index 1, as read from the "mapview" extra; it is
     * assigned only in onMapReady.
     */
    private lateinit var latLng: List<Double>
    private lateinit var map: GoogleMap
    private lateinit var binding: ActivityMapViewBinding

    private fun openDirections(view: View) {
        // Runs only after onMapReady has stored latLng, because the click listener is attached
        // there.
        navigator.showCoordinatesOnMap(GeoLocation(latLng.get(0), latLng.get(1)))
    }

    override fun onMapReady(googleMap: GoogleMap) {
        googleMap ?: return
        map = googleMap
        // If the extra is missing or is not an ArrayList, the method returns before placing a
        // marker or wiring the button.
        val latLng = (intent.getSerializableExtra("mapview") as? ArrayList<Double>) ?: return
        this.latLng = latLng
        val position = LatLng(this.latLng[0], this.latLng[1])

        map.addMarker(MarkerOptions().position(position))
        // Jumps without animation to zoom level 14, centred on the marker.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 14f))
        // Hides the map toolbar that would otherwise appear when the marker is tapped.
        map.uiSettings.setMapToolbarEnabled(false)

        binding.startDirectionsButton.setOnClickListener(::openDirections)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMapViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setHomeButtonEnabled(true)
        title = ""
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back_left_details_gray)
        binding.frame.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        setLightStatusBar(false)
        binding.toolbar.setPadding(0, statusBarHeight(), 0, 0)

        // The layout must contain a SupportMapFragment with the id fragment_map; otherwise this
        // cast throws.
        mapFragment = supportFragmentManager.findFragmentById(R.id.fragment_map) as SupportMapFragment
        mapFragment.getMapAsync(this)
    }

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
