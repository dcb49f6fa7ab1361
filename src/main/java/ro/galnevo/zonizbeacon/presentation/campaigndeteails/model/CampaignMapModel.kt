/*
 * Shows a campaign's location as a small static map row in an Epoxy list, with a marker at the
 * coordinate pair, and reports a tap on the row as a view-location UI event. The holder builds the
 * MapView once, in code, when its view is bound. `bind` then runs the map's lifecycle (onCreate,
 * getMapAsync, onResume), and `unbind` reverses it (onPause, onDestroy) and drops the click
 * subscription. The model itself is the map-ready callback, so the marker comes from this model's
 * `coordinates`.
 */
package ro.galnevo.zonizbeacon.presentation.campaigndeteails.model

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import io.reactivex.rxjava3.kotlin.plusAssign
import app.viewstate.UiEvent
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.ArrayList
import ro.galnevo.discover.albaiulia.R
import app.binding.LayoutRootBinding

abstract class CampaignMapModel : EpoxyModelWithHolder<CampaignMapModel.MapHolder>(), OnMapReadyCallback {

    @EpoxyAttribute
    @set:JvmName("setUiEventsValue")
    lateinit var uiEvents: PublishSubject<UiEvent>

    /**
     * Read as index 0 = latitude and index 1 = longitude by onMapReady; the same list is also what
     * a tap sends out.
     */
    @EpoxyAttribute
    var coordinates: List<Double>? = null

    /**
     * Collects the click subscriptions made in bind, so unbind can stop a recycled view from
     * publishing events for this model.
     */
    private val disposables = CompositeDisposable()
    /**
     * Lite mode draws a static map, and every gesture and control is off, so the map never takes
     * user input itself.
     */
    private val mapOptions = GoogleMapOptions().liteMode(true)
        .mapToolbarEnabled(false)
        .zoomControlsEnabled(false)
        .scrollGesturesEnabled(false)
        .zoomGesturesEnabled(false)
        .rotateGesturesEnabled(false)
        .rotateGesturesEnabled(false)
        .compassEnabled(false)

    override fun bind(holder: MapHolder) {
        super.bind(holder)

        holder.run {
            // MapView needs its lifecycle forwarded by hand; onCreate must come before
            // getMapAsync, and a null bundle means no saved map state is restored.
            mapFragment.onCreate(null)

            mapFragment.getMapAsync(this@CampaignMapModel)
            mapFragment.onResume()

            // Without coordinates no click subscription is made, so tapping the row does nothing.
            if (coordinates != null) {
                val subscription =
                    holder.view.clicks()
                        .doOnNext { uiEvents.onNext(UiEvent.CampaignDetails(UiEvent.CampaignDetailsAction.ViewLocation(coordinates as ArrayList<Double>))) }
                        .subscribe()

                disposables += subscription
            }
        }
    }

    override fun unbind(holder: MapHolder) {
        super.unbind(holder)

        // clear rather than dispose, so the same composite can take the next bind's subscription.
        disposables.clear()
        holder.mapFragment.onPause()
        holder.mapFragment.onDestroy()
    }

    override fun onMapReady(map: GoogleMap) {
        // With null coordinates the marker falls back to 0.0, 0.0; with [46.07, 23.58] the camera
        // centres there at zoom 14.
        val location = coordinates?.get(0) ?: 0.0
        val longitude = coordinates?.get(1) ?: 0.0

        val mapLocation = LatLng(location, longitude)
        map.addMarker(
            MarkerOptions().position(mapLocation)
        )

        map.moveCamera(CameraUpdateFactory.newLatLngZoom(mapLocation, 14f))
    }

    inner class MapHolder : EpoxyHolder() {
        private lateinit var binding: LayoutRootBinding
        lateinit var mapFragment: MapView
        lateinit var view: ConstraintLayout

        override fun bindView(itemView: View) {
            binding = LayoutRootBinding.bind(itemView)
            view = binding.rootLayout

            // Made once per holder, with the lite-mode options, and added to the root layout.
            mapFragment = MapView(itemView.context, mapOptions)
            view.addView(mapFragment)
            mapFragment.id = View.generateViewId()

            // Clips the map to the root layout's outline, so its corners follow the root's
            // background shape.
            view.clipToOutline = true

            // Zero size means match-constraints, so the constraints and ratio below decide the
            // map's size.
            mapFragment.layoutParams.width = 0
            mapFragment.layoutParams.height = 0

            val constraintSet = ConstraintSet()
            constraintSet.clone(view)

            constraintSet.connect(mapFragment.id, TOP, view.id, TOP)
            constraintSet.connect(mapFragment.id, BOTTOM, view.id, BOTTOM)
            constraintSet.connect(mapFragment.id, START, R.id.root_layout, START)
            constraintSet.connect(mapFragment.id, END, R.id.root_layout, END)

            // Keeps width to height at 16:9 within those constraints, e.g. 320 px wide gives 180
            // px tall.
            constraintSet.setDimensionRatio(mapFragment.id, "16:9")

            // Cloning first keeps the root's existing constraints; applyTo then adds the map's.
            constraintSet.applyTo(view)

            // With the map not clickable, taps fall through to the root view, whose clicks bind
            // observes.
            mapFragment.isClickable = false
            mapFragment.requestLayout()
        }

    }
}
