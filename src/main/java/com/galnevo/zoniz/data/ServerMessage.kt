/*
 * Models a server status or error payload and maps its string internalCode to a typed EbrizaError.
 * ebrizaError trims internalCode and passes it, with internalMessage, to EbrizaError.fromCode,
 * which returns a singleton, a data class carrying internalMessage, or null for unknown codes.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServerMessage(
        @Json(name = "code")
        val code: Int?,

        @Json(name = "error")
        val error: String?,

        @Json(name = "status")
        val status: String?,

        @Json(name = "internalCode")
        val internalCode: String?,

        @Json(name = "internalMsg")
        val internalMessage: String?
) {

    /**
     * Only the two product cases carry data; all the others are singletons.
     */
    sealed class EbrizaError {
        object CannotOpenBill : EbrizaError()
        object CannotUpdateBill : EbrizaError()
        object CannotSubscribeBill : EbrizaError()
        object CannotGetShopLocations : EbrizaError()
        object CannotCreateClient : EbrizaError()

        object CannotFindBill : EbrizaError()
        object CannotFindTable : EbrizaError()

        object CannotFindOrder : EbrizaError()
        object CannotUpdateOrder : EbrizaError()

        data class CannotCreateOrUpdateOrderProductNotFound(val productSku: String? = null) : EbrizaError()
        data class CannotCreateOrUpdateOrderProductOutOfStock(val productSku: String? = null) : EbrizaError()

        object PaymentProcessedOrInProgress : EbrizaError()

        object CannotCancelPaidOrder : EbrizaError()

        object CapturePaymentError: EbrizaError()

        object UsersNotConfirmedForGroup: EbrizaError()

        companion object {
            /**
             * Exact string match: "17", "18" and "19" all give
             * CannotCreateOrUpdateOrderProductNotFound with internalMessage as productSku, "10"
             * and "20" both give CannotFindTable, and unlisted codes give null.
             */
            fun fromCode(code: String, internalMessage: String? = null): EbrizaError? {
                return when (code) {
                    "1" -> CannotOpenBill
                    "2" -> CannotUpdateBill
                    "6" -> CannotSubscribeBill

                    "10" -> CannotFindTable
                    "12" -> CannotGetShopLocations

                    "5" -> CannotFindBill

                    "14" -> CannotFindOrder
                    "15" -> CannotUpdateOrder

                    "17", "18", "19" -> CannotCreateOrUpdateOrderProductNotFound(internalMessage)
                    "28" -> CannotCreateOrUpdateOrderProductOutOfStock(internalMessage)

                    "20" -> CannotFindTable
                    "23" -> PaymentProcessedOrInProgress
                    "24" -> CannotCancelPaidOrder
                    "30" -> CapturePaymentError
                    "27" -> UsersNotConfirmedForGroup

                    else -> null
                }
            }
        }
    }

    /**
     * Recomputed on each read; trimming lets " 23 " match "23", and a null internalCode gives
     * null.
     */
    val ebrizaError: EbrizaError? get() = internalCode?.let { EbrizaError.fromCode(it.trim(), internalMessage) }

    /**
     * Omits internalMessage from the text.
     */
    override fun toString(): String {
        return "ServerMessage(code=$code, error=$error, status=$status, internalCode=$internalCode)"
    }
}
