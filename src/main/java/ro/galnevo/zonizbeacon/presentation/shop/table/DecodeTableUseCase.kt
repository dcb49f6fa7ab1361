/*
 * Turns a scanned QR string into a table result for the shop flow. `decodeTable` first tries to
 * parse the string as `TableQRScan` JSON inside a `Maybe`. If that yields nothing, it switches to
 * `resolveUrl` on the link resolver. `mapToResult` then checks the `Optional<SearchResult>`
 * against the optional shop owner and returns either a `DecodedTable` or an `ErrorResult` carrying
 * `OwnerNotMatch` or `QrCodeInvalid`. The work is subscribed on the computation scheduler.
 */
package ro.galnevo.zonizbeacon.presentation.shop.table

import app.prefs.SearchResult
import app.rx.AppRxSchedulers
import app.rx.Optional
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.MaybeEmitter
import io.reactivex.rxjava3.core.Single
import com.galnevo.zoniz.core.error.CoreException
import com.galnevo.zoniz.data.shop.TableQRScan
import com.squareup.moshi.Moshi
import usecase.UseCaseResult
import logging.Logger
import ro.galnevo.zonizbeacon.repository.DynamicLinkResolver

class DecodeTableUseCase(
    private val moshi: Moshi,
    private val firebaseFireStoreManager: DynamicLinkResolver,
    private val appRxSchedulers: AppRxSchedulers
) {

    /**
     * A parse exception is logged and handled like a null parse, so the emitter completes empty
     * instead of signalling an error; that empty completion is what triggers the fallback to
     * `resolveUrl`. A missing owner name or table id becomes an empty string, so a parsed QR
     * always gives a one-element owners list.
     */
    private fun decodeQrCode(qrCodeString: String, emitter: MaybeEmitter<Optional<SearchResult>>) {
        val tableQrScan = try {
            moshi.adapter(TableQRScan::class.java)
                .fromJson(qrCodeString)
        } catch (t: Throwable) {
            Logger.error("decode error $t")
            null
        }
        if (tableQrScan == null) {
            emitter.onComplete()
        } else {
            emitter.onSuccess(
                Optional.ofNullable(
                    SearchResult(
                        owners = listOf(tableQrScan.ownerName ?: ""),
                        tableId = tableQrScan.tableId ?: ""
                    )
                )
            )
        }
    }

    sealed class DecodeResult : UseCaseResult {
        data class ErrorResult(val error: CoreException) : DecodeResult()
        data class DecodedTable(
            val tableId: String,
            val decodedOwner: String? = null,
            val barPickup: Boolean
        ) : DecodeResult()
    }

    fun decodeTable(qrCodeString: String, shopOwner: String?): Single<UseCaseResult> {
        return Maybe.create<Optional<SearchResult>> {
            decodeQrCode(qrCodeString, it)
        }.switchIfEmpty(
            firebaseFireStoreManager.resolveUrl(qrCodeString)
        ).subscribeOn(appRxSchedulers.computation).map {
            mapToResult(shopOwner, it)
        }
    }

    /**
     * With no shop owner, any result with at least one owner passes, its first owner becomes
     * `decodedOwner`, and `tableId` is not checked. With a shop owner, the owners list must
     * contain it and `tableId` must be non-blank, else `OwnerNotMatch`; for example, owners ["a"],
     * tableId "" and shopOwner "a" give `OwnerNotMatch`.
     */
    private fun mapToResult(
        shopOwner: String?,
        it: Optional<SearchResult>
    ): UseCaseResult {
        val resolvedOwners = it.orNull() ?: return DecodeResult.ErrorResult(DecodeTableError.QrCodeInvalid)
        return if (shopOwner == null) {
            // We check qr valid just if have an result for this shop
            if (resolvedOwners.owners.isNotEmpty()) {
                DecodeResult.DecodedTable(
                    tableId = resolvedOwners.tableId,
                    decodedOwner = resolvedOwners.owners.getOrNull(0),
                    resolvedOwners.barPickup
                )
            } else {
                DecodeResult.ErrorResult(DecodeTableError.QrCodeInvalid)
            }
        } else {
            if (resolvedOwners.owners.contains(shopOwner) && resolvedOwners.tableId.isNotBlank()) {
                DecodeResult.DecodedTable(
                    tableId = resolvedOwners.tableId,
                    barPickup = resolvedOwners.barPickup
                )
            } else {
                DecodeResult.ErrorResult(DecodeTableError.OwnerNotMatch)
            }
        }
    }

    sealed class DecodeTableError : CoreException() {

        object OwnerNotMatch : DecodeTableError()

        object QrCodeInvalid : DecodeTableError()
    }
}
