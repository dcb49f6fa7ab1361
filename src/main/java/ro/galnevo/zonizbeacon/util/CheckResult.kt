/*
 * Three result types, one per settings check, each carrying a pass or fail flag.
 */
package ro.galnevo.zonizbeacon.util

sealed class CheckResult {
    data class BluetoothResult(val status: Boolean) : CheckResult()
    data class LocationResult(val status: Boolean) : CheckResult()
    data class LocationPermissionResult(val status: Boolean) : CheckResult()
}
