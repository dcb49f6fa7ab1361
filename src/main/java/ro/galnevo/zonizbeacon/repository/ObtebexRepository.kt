/*
 * Wraps the indoor navigation SDK: the constructor writes SDK settings, initializes it with the
 * user hash and keeps its navigation thread, which later calls use to set or clear targets and to
 * stream zone updates. Locations come from the REST API, and the first one is then downloaded
 * through the SDK and reported as a screen result. Zone updates reach all subscribers through one
 * shared listener. release cancels targets and finishes the SDK.
 */
package ro.galnevo.zonizbeacon.repository

import android.content.Context
import android.graphics.PointF
import io.reactivex.rxjava3.core.Flowable
import com.galnevo.zoniz.core.error.CoreException
import com.galnevo.zoniz.data.obtebex.Venue
import com.obtebex.naviginesdk.Zone
import com.obtebex.naviginesdk.MapData
import com.obtebex.naviginesdk.Dimensions
import com.obtebex.naviginesdk.NavigationThread
import com.obtebex.naviginesdk.SdkUtils
import app.prefs.ScreenAction as ScreenResult
import errors.ErrorConverter
import app.stats.events.ViewResult
import io.reactivex.rxjava3.core.BackpressureStrategy
import logging.Logger
import app.network.ObtebexApi
import usecase.UseCaseResult as RepoResult
import app.rx.AppRxSchedulers

class ObtebexRepository(
    private val userHash : String,
    context: Context,
    private val obtebexService: ObtebexApi,
    private val appRxSchedulers: AppRxSchedulers,
) {
    private val navigation : NavigationThread

    /**
     * publish().refCount() keeps one SDK listener for all subscribers: the first subscription sets
     * mode 3 and installs it, and cancelling the last one runs the cancellable below. LATEST keeps
     * only the newest zone when a subscriber falls behind.
     */
    private val deviceInfoFlowable: Flowable<Zone> by lazy {
        Flowable.create<Zone>({
            navigation.setMode(3)
            navigation.setDeviceListener(object : Zone.ZoneCallback() {
                override fun onZone(deviceInfo: Zone?) {
                    if (!it.isCancelled()) {
                        // Null zones from the SDK are dropped rather than emitted.
                        deviceInfo?.let { ni -> it.onNext(ni) }
                    }
                }
            })
            it.setCancellable {
                // Stop location updates
                navigation.setMode(1)
                navigation.setDeviceListener(null)
            }
        }, BackpressureStrategy.LATEST)
            .publish()
            .refCount()
    }

    /**
     * All settings are written before SdkUtils.initialize, and the navigation thread is fetched
     * only after it.
     */
    init {
        SdkUtils.setInt(context, "debug_level", 2)

        SdkUtils.setBoolean(context, "actions_updates_enabled", false)
        SdkUtils.setBoolean(context, "location_updates_enabled", true)
        SdkUtils.setInt(context, "location_loader_timeout", 60)
        SdkUtils.setInt(context, "location_update_timeout", 300)
        SdkUtils.setInt(context, "location_retry_timeout", 300)

        SdkUtils.setBoolean(context, "post_beacons_enabled", true)
        SdkUtils.setBoolean(context, "post_messages_enabled", true)

        // null keeps the SDK's server URL: the indoor API setting, given to the SDK by the app's graph
        SdkUtils.initialize(context, userHash, null)
        navigation = SdkUtils.getNavigationThread()
    }

    fun updatePosition(mapWidth: Int, mapHeight: Int, point: PointF) {
        // Each call adds a target built from the map's width and height and the point's
        // coordinates; stopNavigation and release clear targets with cancelTargets.
        navigation.addTarget(Dimensions(mapWidth, mapHeight, point.x, point.y))
    }

    fun stopNavigation() {
        navigation.cancelTargets()
    }

    fun loadLocations(): io.reactivex.rxjava3.core.Single<RepoResult> =
        obtebexService.getObtebexLocations(mapOf(Pair("userHash", userHash)))
            .flatMap {
                it.locations.isNotEmpty()
                loadLocationById(it.locations.first().id)
            }
            .onErrorReturn {
                ViewResult.ErrorResult(ErrorConverter.toCoreException(it))
            }
            .subscribeOn(appRxSchedulers.network)

    fun loadVenues(subLocationId: Int): io.reactivex.rxjava3.core.Single<List<Venue>> =
        obtebexService.getObtebexVenues(
            mapOf(
                Pair("userHash", userHash),
                Pair("format",  "json"),
                Pair("sublocationId",  subLocationId)))
            .doOnError {
                Logger.log("The obtebex error $it")
            }
            .onErrorReturn {
                emptyList<Venue>()
            }

    private fun loadLocationById(locationId: Int): io.reactivex.rxjava3.core.Single<RepoResult> {
        return io.reactivex.rxjava3.core.Single.create<RepoResult> {
            // The SDK load is started on the main scheduler. onLoaded emits the navigation
            // thread's current location, which may be null, and onError fails the Single with the
            // SDK error code in its message.
            SdkUtils.loadLocation(locationId, 30, object : MapData.LoadListener {
                override fun onLoaded() {
                    if (!it.isDisposed()) {
                        it.onSuccess(ScreenResult.LocationDownload(SdkUtils.getNavigationThread()?.getLocation()))
                    }
                }

                override fun onError(errorCode: Int) {
                    if (!it.isDisposed()) {
                        it.onError(CoreException.UnknownException("Obtebex location error $errorCode"))
                    }
                }
            })
            // Disposal calls SdkUtils.cancelLocationLoad(), so unsubscribing during the download also reaches the SDK.
            it.setCancellable {
                SdkUtils.cancelLocationLoad()
            }
        }
        .subscribeOn(appRxSchedulers.main)
    }

    fun observeDeviceInfo(): Flowable<RepoResult> {
        return deviceInfoFlowable
            .subscribeOn(appRxSchedulers.computation)
            .map { ScreenResult.IndoorDeviceUpdate(it) as RepoResult }
    }

    fun release() {
        navigation.cancelTargets()
        SdkUtils.finish()
    }
}
