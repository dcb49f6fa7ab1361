/*
 * Single-method functional interface, so a lambda can receive permission request results.
 */
package app.permissions

fun interface PermissionResultListener {
    fun onRequestPermissionsResult(requestCode: Int,
                                   permissions: Array<out String>,
                                   grantResults: IntArray)
}
