/*
 * Works out whether bar pickup is possible at an owner and, when it is not, what state location is
 * in. The owner is loaded once. Owners with no bar pickup delivery type give OutOfRange at once;
 * for the others, beacon and location streams are combined into InRange or OutOfRange. OutOfRange
 * then goes through a permission check and a read of the activity visibility flag to set the
 * location status.
 */
package ro.galnevo.zonizbeacon.presentation.shop.orderconfirm

import app.rx.AppRxSchedulers
import usecase.UseCaseResult as RepoResult
import com.galnevo.zoniz.data.GeoLocation
import com.galnevo.zoniz.data.Owner
import com.galnevo.zoniz.data.shop.DeliveryType
import com.galnevo.zoniz.repository.BeaconRepository
import com.galnevo.zoniz.repository.LocationRepository
import com.galnevo.zoniz.repository.OwnerRepository
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import java.util.concurrent.TimeUnit
import ro.galnevo.zonizbeacon.util.permissions.ZonizPermissionProvider

class BarPickupStatusLoader(private val appRxSchedulers: AppRxSchedulers,
                            private val ownerRepository: OwnerRepository,
                            private val beaconManager: BeaconRepository,
                            private val locationManager: LocationRepository,
                            private val permissionProvider: ZonizPermissionProvider) {

    /**
     * locationStatus stays null when the owner has no bar pickup option, because that branch skips
     * the permission check.
     */
    data class BarPickupResult(val barPickupUiStatus: BarPickupUiStatus,
                               val locationStatus: OrderConfirmViewModel.LocationStatus? = null) : RepoResult

    /**
     * Debounce passes a result only after a quiet second, so bursts of beacon or location updates
     * collapse into the last one. On any error the stream emits Unavailable and ends.
     */
    fun loadBarPickupStatus(ownerId: String) = ownerRepository.loadOwner(ownerId)
        .subscribeOn(appRxSchedulers.computation)
        .toFlowable()
        .flatMap { owner -> mapOwnerToBarPickup(owner) }
        .debounce(1L, TimeUnit.SECONDS)
        .onErrorReturnItem(BarPickupResult(BarPickupUiStatus.Unavailable))
        .map { it as RepoResult }

    private fun mapOwnerToBarPickup(owner: Owner): Flowable<BarPickupResult> {
        // First search for the bar pickup options in the owner info
        val barPickupOptions = owner.merchantConfig?.deliveryTypes?.firstOrNull { dt -> dt is DeliveryType.BarPickup }

        //If the owner does not have activated bar pickup then show to the user that he is out of the zone
        return if (barPickupOptions == null) {
            Flowable.just(BarPickupResult(BarPickupUiStatus.OutOfRange))
        } else {
            // Starts with the last known location, else the cached one, else (0.0, 0.0), so
            // combineLatest gets a location before any live update; live updates follow.
            val userLocationStream = locationManager.lastKnownLocationMaybe()
                .switchIfEmpty(Single.just(locationManager.lastLocation ?: GeoLocation(0.0, 0.0)))
                .toFlowable()
                .mergeWith(locationManager.observeUserLocation())
                .subscribeOn(appRxSchedulers.computation)
            // combineLatest waits for one value from each stream, then recomputes on every new
            // beacon list or location; switchMap drops a pending permission check when a newer
            // status arrives.
            Flowable.combineLatest(
                beaconManager.beaconStream.subscribeOn(appRxSchedulers.computation),
                userLocationStream
            ) { beacons: List<String>, userLocation: GeoLocation ->
                combineBeaconsAndLocation(owner, beacons, userLocation)
            }
                .subscribeOn(appRxSchedulers.computation)
                .switchMap { barPickupUiStatus -> requestPermissionIfNeeded(barPickupUiStatus) }
        }
    }

    private fun combineBeaconsAndLocation(owner: Owner,
                                          userBeacons: List<String>,
                                          userLocation: GeoLocation): BarPickupResult {
        val ownerLocation = owner.ownerLocation?.coordinates?.firstOrNull()
        // Any scanned ID equal to one of the owner's puts the user in range; for example, [a, b]
        // against [b] gives InRange whatever the location.
        val isInBeaconRegion = userBeacons.intersect(owner.beacons.orEmpty()).isNotEmpty()

        // Only the owner's first coordinate is used; without one this test is false.
        val isInPolygonRegion = ownerLocation?.let { userLocation.distanceTo(it) <= 500 } ?: false
        val isInRange = isInBeaconRegion || isInPolygonRegion

        // Determine UI status
        val uiStatus = if (isInRange) {
            BarPickupUiStatus.InRange
        } else {
            BarPickupUiStatus.OutOfRange
        }

        return BarPickupResult(uiStatus)
    }

    /**
     * InRange is reported with location Available without asking for permission.
     */
    private fun requestPermissionIfNeeded(barPickupResult: BarPickupResult): Flowable<BarPickupResult> {
        return if (barPickupResult.barPickupUiStatus is BarPickupUiStatus.OutOfRange) {
            permissionProvider.isPermissionsGranted(ZonizPermissionProvider.getLocationPermissions()).toFlowable().flatMap { isGranted ->
                checkLocationIfGranted(barPickupResult, isGranted)
            }
        } else {
            Flowable.just(barPickupResult.copy(locationStatus = OrderConfirmViewModel.LocationStatus.Available))
        }
    }

    private fun checkLocationIfGranted(barPickupResult: BarPickupResult, permissionGranted: Boolean): Flowable<BarPickupResult> {
        return if (permissionGranted) {
            // Reads one value of the activity visibility flag, maps it to Available or
            // NotAvailable, then ends.
            locationManager.activityVisibleSubject
                .toFlowable(BackpressureStrategy.LATEST)
                .take(1)
                .flatMap { isAvailable -> applyLocationAvailability(barPickupResult, isAvailable) }
        } else {
            Flowable.just(barPickupResult.copy(locationStatus = OrderConfirmViewModel.LocationStatus.NotGranted))
        }
    }

    private fun applyLocationAvailability(barPickupResult: BarPickupResult, isAvailable: Boolean): Flowable<BarPickupResult> {
        val locStatus = if (isAvailable) {
            OrderConfirmViewModel.LocationStatus.Available
        } else {
            OrderConfirmViewModel.LocationStatus.NotAvailable
        }
        return Flowable.just(barPickupResult.copy(locationStatus = locStatus))
    }
}
