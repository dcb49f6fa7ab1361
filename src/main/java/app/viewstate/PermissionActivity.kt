/*
 * Activity base holding one permission-result listener that receives each permission result after
 * the framework's own handling; set and clear act only for callers that are PermissionCaller.
 */
package app.viewstate

import androidx.appcompat.app.AppCompatActivity
import app.permission.PermissionCaller
import app.permissions.PermissionResultListener

abstract class PermissionActivity : AppCompatActivity() {

    private var permissionCallback: PermissionResultListener? = null

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        permissionCallback?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    fun clearPermissionCallback(caller: Any) {
        if (caller is PermissionCaller) {
            permissionCallback = null
        }
    }

    /**
     * A later set replaces the earlier listener; other caller types are ignored silently.
     */
    fun setPermissionCallback(caller: Any, callback: PermissionResultListener) {
        if (caller is PermissionCaller) {
            permissionCallback = callback
        }
    }

    override fun onDestroy() {
        // Cleared on destroy so the listener is not held past it.
        permissionCallback = null
        super.onDestroy()
    }
}
