/*
 * Holds the app version code and two feature flags. toString labels the output FirebaseAppSettings
 * and puts "is" before each flag name.
 */
package app.home

data class AppSettings(
    val versionCode: Int,
    val homeQrScanEnabled: Boolean,
    val guestLoginEnabled: Boolean
) {
    override fun toString(): String {
        return "FirebaseAppSettings(" +
                "versionCode=$versionCode, " +
                "isHomeQrScanEnabled=$homeQrScanEnabled, " +
                "isGuestLoginEnabled=$guestLoginEnabled)"
    }
}
