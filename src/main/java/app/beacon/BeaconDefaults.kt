/*
 * Keeps one fixed ZBeacon, built once with the object, and returns that same instance to every
 * caller of getDefaultBeacon.
 */
package app.beacon

import com.galnevo.zoniz.data.GeoLocation
import com.galnevo.zoniz.data.ZBeacon

object BeaconDefaults {
    private val DEFAULT_GEOFENCE = GeoLocation(62.0094260, -6.76985500)
    private val defaultBeacon: ZBeacon =
        ZBeacon("00000000-0000-0000-0000-000000000000_0_0", "00000000-0000-0000-0000-000000000000","0","0")



    fun getDefaultBeacon(): ZBeacon {
        return defaultBeacon
    }
}
