/*
 * Combined outcome of the settings checks; every flag starts false.
 */
package ro.galnevo.zonizbeacon.util

data class CheckSettingsState(
    val bluetooth: Boolean = false,
    val location: Boolean = false,
    val locationPermission: Boolean = false,
    val timeOut: Boolean = false
)
