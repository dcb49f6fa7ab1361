/*
 * Combines Bluetooth state, location permission and a location flag into one stream of
 * CheckSettingsState. Each source is mapped to its own CheckResult type, the three streams are
 * merged, and scan folds each result into a copy of the previous state, starting from all false.
 * switchMap then passes every state through withTimeout, so a newer state cancels any timer still
 * running for an older one.
 */
package ro.galnevo.zonizbeacon.util

import io.reactivex.rxjava3.core.Flowable
import com.galnevo.zoniz.repository.DeviceStatusRepository
import com.galnevo.zoniz.repository.LocationRepository
import org.reactivestreams.Publisher
import io.reactivex.rxjava3.core.BackpressureStrategy
import java.util.concurrent.TimeUnit
import ro.galnevo.zonizbeacon.util.permissions.ZonizPermissionProvider

class CheckSettingsUseCase(
    private val zonizPermissionsManager: DeviceStatusRepository,
    private val zonizPermissionProvider: ZonizPermissionProvider,
    private val locationManager: LocationRepository
) {

    private fun bluetoothStateFrom(status: Boolean): CheckResult.BluetoothResult {
        return CheckResult.BluetoothResult(status)
    }

    private fun locationStateFrom(status: Boolean): CheckResult.LocationResult {
        return CheckResult.LocationResult(status)
    }

    private fun locationPermissionStateFrom(status: Boolean): CheckResult.LocationPermissionResult {
        return CheckResult.LocationPermissionResult(status)
    }

    /**
     * Only the flag named by the result changes, and the other flags carry over from the last
     * accumulated state; timeOut is never set here.
     */
    private fun reduce(state: CheckSettingsState, result: CheckResult) = when (result) {
        is CheckResult.BluetoothResult -> state.copy(bluetooth = result.status)
        is CheckResult.LocationResult -> state.copy(location = result.status)
        is CheckResult.LocationPermissionResult -> state.copy(locationPermission = result.status)
    }

    // When every check passes, emits the state and marks it timed out after 15 seconds.
    private fun withTimeout(state: CheckSettingsState): Publisher<CheckSettingsState> {
        // Example: when Bluetooth, location and permission are all true, subscribers get that
        // state at once and a timeOut=true copy 15 seconds later, unless another check result
        // arrives first and switchMap drops the timer.
        return if (state.location && state.bluetooth && state.locationPermission) {
            Flowable.timer(15, TimeUnit.SECONDS).map { markTimedOut(state) }
                .startWith(Flowable.just(state))

        } else Flowable.just(state.copy(timeOut = false))
    }

    /**
     * The timed-out copy is emitted after scan, so it never feeds back into the accumulated state,
     * whose timeOut stays false.
     */
    private fun markTimedOut(state: CheckSettingsState): CheckSettingsState {
        return state.copy(timeOut = true)
    }

    fun observeState(): Flowable<CheckSettingsState> {
        // scan emits its all-false seed first, so subscribers see a failing state before any
        // source has reported.
        val settingsState: Flowable<CheckSettingsState> = listOf(
            zonizPermissionsManager.observeBluetoothState()
                .map(::bluetoothStateFrom),
            zonizPermissionProvider.isPermissionsGranted(ZonizPermissionProvider.getLocationPermissions()).toFlowable()
                .map(::locationPermissionStateFrom),
            locationManager.activityVisibleSubject
                .toFlowable(BackpressureStrategy.LATEST)
                .map(::locationStateFrom)
        ).let { Flowable.merge(it) }
            .scan(CheckSettingsState(), ::reduce)
            .switchMap(::withTimeout)


        return settingsState
    }
}
