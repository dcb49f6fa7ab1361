/*
 * Object CoreException: one shared instance, compared by identity.
 */
package ro.galnevo.zonizbeacon.base

import com.galnevo.zoniz.core.error.CoreException

object UserNotLoggedIn : CoreException()
