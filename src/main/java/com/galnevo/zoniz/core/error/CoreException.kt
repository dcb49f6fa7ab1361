/*
 * Error types all extend one Exception subclass: objects mark fixed failures, and data classes
 * carry a message, a permission name, or a RetrofitException with an optional resource.
 */
package com.galnevo.zoniz.core.error

import com.galnevo.zoniz.network.RetrofitException

open class CoreException : Exception() {
    object AuthException: CoreException()
    object CampaignExpired: CoreException()
    data class UnknownException(override val message : String? = null): CoreException()
    data class Permission(val permission: String): CoreException()
    data class RetroException(val exception: RetrofitException, val resource : Int?): CoreException()
}
