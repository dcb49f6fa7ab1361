/*
 * Sealed app error cases built on CoreException, so a when over them can be exhaustive; only the
 * social-action case carries a value.
 */
package com.galnevo.zoniz.repository.data

import com.galnevo.zoniz.core.error.CoreException

sealed class ZonizException : CoreException() {
    object NotLoggedIntException : ZonizException()
    data class CampaignSocialActionException(val type: Int) : ZonizException()
    object InvalidQrCode : ZonizException()
    object InvalidNfcCode : ZonizException()

}
