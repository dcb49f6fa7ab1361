/*
 * Permission checks take a Context on each call rather than holding one; hasAllPermissions takes
 * the whole array, hasPermission a single name.
 */
package permission

import android.content.Context
import app.permission.PermissionCaller

/**
 * Answers whether runtime permissions are granted; as a PermissionCaller it may also receive the
 * results of the requests it makes through a PermissionActivity.
 */
interface PermissionProvider : PermissionCaller {

    fun hasAllPermissions(context: Context, permissions: Array<out String>): Boolean

    fun hasPermission(context: Context, permission: String): Boolean
}
