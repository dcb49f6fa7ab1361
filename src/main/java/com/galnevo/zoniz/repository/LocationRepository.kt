/*
 * Tracks the user's position with the fused location provider and shares it through
 * BehaviorSubjects. The first refresh request starts a chain in init that subscribes to a shared
 * location stream while the lifecycle manager reports the activity visible. Each merged
 * LocationData pushes its location into userLocation and its availability flag into
 * activityVisibleSubject. Callers read the latest position through lastLocation or
 * observeUserLocation. getUserAddress reverse-geocodes that position, and the lastKnownLocation
 * methods query the provider's cached fix directly.
 */
package com.galnevo.zoniz.repository

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.LocationManager
import android.os.Looper
import com.galnevo.zoniz.data.GeoLocation
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import lifecycle.AppLifecycleManager
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.Locale
import logging.Logger
import app.rx.AppRxSchedulers
import app.rx.Optional
import app.rx.DisposableUtils

class LocationRepository(
    private val zonizLifecycleManager: AppLifecycleManager,
    private val context: Context,
    appRxSchedulers: AppRxSchedulers,
) {
    private val userLocation: BehaviorSubject<GeoLocation> = BehaviorSubject.create()
    private val locationRefreshTrigger: PublishSubject<Unit> = PublishSubject.create()
    private val fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
    /**
     * Requests high-accuracy updates every 25 seconds, and no faster than that.
     */
    private val locationRequest: LocationRequest =
        LocationRequest.create()
            .setInterval(25000)
            .setFastestInterval(25000)
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
    /**
     * Fed with the availability flag of each merged LocationData. Other classes read it through
     * activityVisibleSubject; DeviceStatusRepository combines it with the Bluetooth state.
     */
    private val activityVisible: BehaviorSubject<Boolean> = BehaviorSubject.create()
    val activityVisibleSubject: BehaviorSubject<Boolean>
        get() = activityVisible
    private val disposables = CompositeDisposable()

    init {
        // Every Unit equals the previous one, so distinctUntilChanged passes only the first
        // refresh request, and later calls do not restart the chain. When visibility turns false,
        // the chain switches to an empty stream. That drops its subscription to locationFlowable
        // and, once no other subscriber remains, the provider updates through refCount.
        DisposableUtils.add(
            disposables,
            locationRefreshTrigger
                .observeOn(appRxSchedulers.computation)
                .subscribeOn(appRxSchedulers.computation)
                .toFlowable(BackpressureStrategy.LATEST)
                .distinctUntilChanged()
                .switchMap {
                    return@switchMap zonizLifecycleManager.observeActivityVisible()
                        .toFlowable(BackpressureStrategy.LATEST)
                        .switchMap {
                            if (it) {
                                // The map is used for its side effects on the two subjects.
                                return@switchMap locationFlowable
                                    .map { locData: LocationData ->
                                        locData.location?.let { userLocation.onNext(it) }
                                        locData.isAvailable?.let { activityVisibleSubject.onNext(it) }
                                        Logger.log("location updates flowable ${locData}")
                                    }
                            } else Flowable.empty()
                        }
                }
                .subscribe()
        )
    }

    /**
     * Null until the first location arrives.
     */
    val lastLocation: GeoLocation?
        get() = userLocation.value

    fun requestLocationRefresh() {
        locationRefreshTrigger.onNext(Unit)
    }

    fun observeUserLocation(): Flowable<GeoLocation> {
        return userLocation.toFlowable(BackpressureStrategy.LATEST)
    }

    /**
     * Only the first location is looked up, on the io scheduler, asking the Geocoder for one
     * result. An empty or null list completes without emitting. Any error becomes a bare Address,
     * so subscribers receive a value instead of onError.
     */
    fun getUserAddress(): Flowable<Address> {
        return observeUserLocation()
            .take(1)
            .observeOn(Schedulers.io())
            .switchMap {
                val geo = Geocoder(context, Locale.getDefault())
                val addresses = geo.getFromLocation(
                    it.latitude,
                    it.longitude,
                    1
                )
                return@switchMap if (!addresses.isNullOrEmpty()) {
                    Flowable.just(addresses[0])
                } else {
                    Flowable.empty()
                }
            }.onErrorReturn {
                Address(Locale("", ""))
            }
    }

    fun lastKnownLocationMaybe(): Maybe<GeoLocation> {
        return Maybe.create({ em ->
            if (!em.isDisposed) {
                // The listener runs on the thread that completes the task, so a caller blocking the
                // main thread cannot stall it. A failed lookup counts as no known location.
                fusedLocationClient?.lastLocation?.addOnCompleteListener({ it.run() }) { task ->
                    val location = if (task.isSuccessful) task.result else null
                    Logger.log("last loc maybe $location")
                    if (location != null) {
                        em.onSuccess(GeoLocation(location.latitude, location.longitude))
                    } else {
                        em.onComplete()
                    }
                } ?: em.onComplete()
            }
        })
    }

    /**
     * Turns the Maybe into a Single: a fix becomes a present Optional, while both no fix and an
     * error become an empty Optional.
     */
    fun lastKnownLocationOptional(): Single<Optional<GeoLocation>> {
        return lastKnownLocationMaybe()
            .map { Optional.ofNullable(GeoLocation(it.latitude, it.longitude)) }
            .defaultIfEmpty(Optional.ofNullable(null))
            .onErrorReturnItem(Optional.ofNullable(null))
    }

    /**
     * The cancellable is set before any listener or update request, so disposal removes the
     * callback, and a null client completes at once. With emitCurrentState, the availability from
     * isLocationEnabled is emitted immediately. The cached fix follows when its task succeeds with
     * a non-null location.
     */
    private fun createLocationFlowable(
        fusedLocationClient: FusedLocationProviderClient?,
        emitCurrentState: Boolean = true
    ): Flowable<LocationData> {
        return Flowable.create({ em ->
            val callback = object : LocationCallback() {
                override fun onLocationAvailability(locationAvailability: LocationAvailability) {
                    super.onLocationAvailability(locationAvailability)
                    if (!em.isCancelled) {
                        locationAvailability?.let {
                            em.onNext(LocationData(isAvailable = it.isLocationAvailable))
                        }
                    }
                }

                // Every result counts as available, even when it carries no location.
                override fun onLocationResult(locationResult: LocationResult) {
                    super.onLocationResult(locationResult)
                    val newLoc =
                        locationResult?.lastLocation?.let { GeoLocation(it.latitude, it.longitude) }
                    em.onNext(LocationData(isAvailable = true, location = newLoc))
                }
            }
            em.setCancellable {
                fusedLocationClient?.removeLocationUpdates(callback)
            }
            if (fusedLocationClient == null) {
                em.onComplete()
            } else {
                if (emitCurrentState) {
                    val isEnabled = isLocationEnabled()
                    em.onNext(LocationData(isAvailable = isEnabled))

                    fusedLocationClient.lastLocation.addOnSuccessListener {
                        if (it != null) {
                            em.onNext(
                                LocationData(
                                    isAvailable = isEnabled,
                                    location = GeoLocation(it.latitude, it.longitude)
                                )
                            )
                        }
                    }
                }
                // Callbacks are delivered on the main looper.
                fusedLocationClient.requestLocationUpdates(
                    locationRequest,
                    callback,
                    Looper.getMainLooper()
                )
            }
        }, BackpressureStrategy.LATEST)
    }

    /**
     * True only when both the GPS and network providers are enabled. A missing service or any
     * exception yields false.
     */
    private fun isLocationEnabled(): Boolean {
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        try {
            return lm?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true &&
                    lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        } catch (ex: Exception) {
        }
        return false
    }

    /**
     * Merges the raw events into a running state, starting from the all-null seed, which scan
     * emits first. Example: (true, none) followed by (true, A) gives (true, A); a later (false,
     * none) gives (false, A). A missing location keeps the previous one, and a missing flag keeps
     * the previous flag or false. replay(1) with refCount shares one provider registration among
     * subscribers and hands late subscribers the latest state.
     */
    private val locationFlowable = createLocationFlowable(fusedLocationClient)
        .scan(
            LocationData(
                null,
                null
            )
        ) { oldData, newData ->
            return@scan oldData.copy(
                isAvailable = newData.isAvailable ?: oldData.isAvailable ?: false,
                location = newData.location ?: oldData.location
            )
        }
        .replay(1)
        .refCount()

    /**
     * A null field means the event did not report that value.
     */
    private data class LocationData(val isAvailable: Boolean? = null, val location: GeoLocation? = null)
}
