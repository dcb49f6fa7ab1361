package ro.galnevo.zonizbeacon.repository

import android.content.Context
import android.graphics.PointF
import io.reactivex.rxjava3.core.Flowable
import com.galnevo.zoniz.core.error.CoreException
import com.galnevo.zoniz.data.obtebex.Venue
import com.obtebex.naviginesdk.d_2
import com.obtebex.naviginesdk.g_2
import com.obtebex.naviginesdk.i_2
import com.obtebex.naviginesdk.m_2
import com.obtebex.naviginesdk.q_2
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
    private val navigation : m_2

    /**
     * Lazy, so every caller of observeDeviceInfo shares this one stream and its single registered
     * listener.
     */
    private val deviceInfoFlowable: Flowable<d_2> by lazy {
        Flowable.create<d_2>({
            navigation.F(3)
            navigation.D(object : d_2.a_2 {
                override fun a(deviceInfo: d_2?) {
                    // Items are not pushed after the subscriber cancels, and null device infos are
                    // dropped rather than emitted.
                    if (!it.isCancelled()) {
                        deviceInfo?.let { ni -> it.e(ni) }
                    }
                }
            })
            // Runs on cancellation: passes null in place of the listener registered above, so it
            // no longer holds this emitter.
            it.d {
                // Stop location updates
                navigation.F(1)
                navigation.D(null)
            }
        }, BackpressureStrategy.LATEST)
            .publish()
            .n1()
    }

    /**
     * Every setting is written before the service URL and user hash are applied and before the
     * navigation instance is taken.
     */
    init {
        q_2.b0(context, "debug_level", 2)

        q_2.d0(context, "actions_updates_enabled", false)
        q_2.d0(context, "location_updates_enabled", true)
        q_2.b0(context, "location_loader_timeout", 60)
        q_2.b0(context, "location_update_timeout", 300)
        q_2.b0(context, "location_retry_timeout", 300)

        q_2.d0(context, "post_beacons_enabled", true)
        q_2.d0(context, "post_messages_enabled", true)

        q_2.S(context, userHash, "https://indoor-api.example")
        navigation = q_2.C()
    }

    fun updatePosition(mapWidth: Int, mapHeight: Int, point: PointF) {
        navigation.f(i_2(mapWidth, mapHeight, point.x, point.y))
    }

    fun stopNavigation() {
        navigation.i()
    }

    /**
     * Only the first returned location is downloaded; its id feeds loadLocationById.
     */
    fun loadLocations(): io.reactivex.rxjava3.core.Single<RepoResult> =
        obtebexService.getObtebexLocations(mapOf(Pair("userHash", userHash)))
            .flatMap {
                it.locations.isNotEmpty()
                loadLocationById(it.locations.first().id)
            }
            .x {
                // Any failure in the chain is turned into an error result carrying a
                // CoreException.
                ViewResult.ErrorResult(ErrorConverter.toCoreException(it))
            }
            .H(appRxSchedulers.network)

    fun loadVenues(subLocationId: Int): io.reactivex.rxjava3.core.Single<List<Venue>> =
        obtebexService.getObtebexVenues(
            mapOf(
                Pair("userHash", userHash),
                Pair("format",  "json"),
                Pair("sublocationId",  subLocationId)))
            .i {
                Logger.log("The obtebex error $it")
            }
            .x {
                // On error this supplies an empty list, so callers see no venues instead of a
                // failure.
                emptyList<Venue>()
            }

    private fun loadLocationById(locationId: Int): io.reactivex.rxjava3.core.Single<RepoResult> {
        return io.reactivex.rxjava3.core.Single.create<RepoResult> {
            q_2.V(locationId, 30, object : g_2.a_2 {
                override fun b() {
                    // Both callbacks check disposal first so nothing is emitted to a disposed
                    // observer.
                    if (!it.f()) {
                        it.b(ScreenResult.LocationDownload(q_2.C()?.l()))
                    }
                }

                override fun a(errorCode: Int) {
                    if (!it.f()) {
                        it.c(CoreException.UnknownException("Obtebex location error $errorCode"))
                    }
                }
            })
            // Disposal calls q_2.X(), so unsubscribing during the download also reaches the SDK.
            it.d {
                q_2.X()
            }
        }
        .H(appRxSchedulers.main)
    }

    fun observeDeviceInfo(): Flowable<RepoResult> {
        return deviceInfoFlowable
            .subscribeOn(appRxSchedulers.computation)
            .map { ScreenResult.IndoorDeviceUpdate(it) as RepoResult }
    }

    fun release() {
        navigation.i()
        q_2.j()
    }
}
