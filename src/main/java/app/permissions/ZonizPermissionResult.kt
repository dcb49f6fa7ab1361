/*
 * Immutable record of one permission's grant state; prior denial defaults false.
 */
package app.permissions

data class ZonizPermissionResult(
    val permission: String,
    val isGranted: Boolean,
    val wasDeniedPreviously: Boolean = false
)
