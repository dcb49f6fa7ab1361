package ro.galnevo.zonizbeacon.util

import bc.f_2
import com.galnevo.zoniz.repository.DeviceStatusRepository
import com.galnevo.zoniz.repository.LocationRepository
import ff.a_2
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
     * Each result overwrites only its own flag; the other flags, and timeOut, are carried over
     * unchanged.
     */
    private fun reduce(state: CheckSettingsState, result: CheckResult) = when (result) {
        is CheckResult.BluetoothResult -> state.copy(bluetooth = result.status)
        is CheckResult.LocationResult -> state.copy(location = result.status)
        is CheckResult.LocationPermissionResult -> state.copy(locationPermission = result.status)
    }

    // When every check passes, emits the state and marks it timed out after 15 seconds.
    private fun withTimeout(state: CheckSettingsState): a_2<CheckSettingsState> {
        return if (state.location && state.bluetooth && state.locationPermission) {
            f_2.d1(15, TimeUnit.SECONDS).l0 { markTimedOut(state) }
                .K0(f_2.k0(state))

        } else f_2.k0(state.copy(timeOut = false))
    }

    private fun markTimedOut(state: CheckSettingsState): CheckSettingsState {
        return state.copy(timeOut = true)
    }

    fun observeState(): f_2<CheckSettingsState> {
        // Each source maps its Boolean to its own CheckResult subtype. reduce applies that result
        // to the running state, which starts from the all-false CheckSettingsState().
        val settingsState: f_2<CheckSettingsState> = listOf(
            zonizPermissionsManager.observeBluetoothState()
                .l0(::bluetoothStateFrom),
            zonizPermissionProvider.isPermissionsGranted(ZonizPermissionProvider.locationPermissions()).I()
                .l0(::locationPermissionStateFrom),
            locationManager.activityVisibleSubject
                .l0(BackpressureStrategy.LATEST)
                .l0(::locationStateFrom)
        ).let(f_2::n0)
            .F0(CheckSettingsState(), ::reduce)
            .T0(::withTimeout)


        return settingsState
    }
}
