package app.permissions

/**
 * grantResults[i] holds the outcome for permissions[i], as in the platform callback.
 */
interface PermissionResultListener {
    fun onRequestPermissionsResult(requestCode: Int,
                                   permissions: Array<String>,
                                   grantResults: IntArray)
}
