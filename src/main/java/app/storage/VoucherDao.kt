/*
 * Keeps stored vouchers in line with incoming voucher lists, matching rows only by code.
 * upsertVoucher and syncVouchers both read all stored codes through getVoucherCodes first. They
 * then call updateVoucher for a known code and insertVoucher for a new one. syncVouchers also
 * hands the codes left over at the end to deleteVouchersByCode.
 */
package app.storage

import io.reactivex.rxjava3.core.Flowable
import com.galnevo.zoniz.data.Voucher
import org.joda.time.DateTime
import java.util.Date

abstract class VoucherDao {

    abstract fun loadAllVouchers(): Flowable<List<Voucher>>

    abstract fun loadUncollectedVouchersByOwner(ownerId: String): Flowable<List<Voucher>>

    abstract fun loadVouchersByCampaignAndOwner(campaignName: String, ownerId: String): Flowable<List<Voucher>>

    abstract fun loadVoucherByCode(campaignName: String, ownerId: String, code: String): Flowable<Voucher>

    abstract fun updateScratched(code: String, scratched: Boolean = true)

    /**
     * The default Date() is evaluated on each call, so it is the time of the call.
     */
    abstract fun updateCollectedDate(code: String, date: Date = Date())

    abstract fun findVoucher(code: String): Voucher?

    abstract fun insertVoucher(voucher: Voucher)

    abstract fun clearVouchers()

    abstract fun deleteVouchersByCode(vouchers: List<String>)

    abstract fun getVoucherCodes(): List<String>

    abstract fun updateVoucher(
        code: String,
        fromDate: DateTime?,
        toDate: DateTime?,
        generatedDate: DateTime?,
        collectedDate: DateTime?,
        pin: String?,
        details: Voucher.Details?,
        scratchTicket: Voucher.ScratchTicket?,
        loyaltyPrize: Voucher.LoyaltyPrize?,
        retailDetails: Voucher.RetailDetails?,
        productsDiscount: Voucher.ProductsDiscount?
    )

    fun upsertVoucher(voucher:Voucher){
        val vouchers = getVoucherCodes().toMutableList()
        if(vouchers.contains(voucher.code)){
            // Only the fields in this argument list reach updateVoucher.
            updateVoucher(voucher.code, voucher.fromDate, voucher.toDate, voucher.generatedDate, voucher.collectedDate,
                voucher.pin, voucher.details, voucher.scratchTicket, voucher.loyaltyPrize, voucher.retailDetails, voucher.productsDiscount)
        }else{
            insertVoucher(voucher)
        }
    }

    // Updates stored vouchers, inserts new ones and deletes stored codes that are not in the list.
    fun syncVouchers(vouchers:List<Voucher>) {
        val vouchersDbSnapshot = getVoucherCodes().toMutableList()
        // The cutoff is 24 hours before now. A voucher whose toDate or collectedDate lies 25 hours
        // back is skipped, while one 23 hours back is kept. A null date never causes a skip.
        val yesterday = DateTime.now().minusDays(1)
        vouchers.forEach { currentVoucher ->
            if(currentVoucher.toDate?.isBefore(yesterday) == true) return@forEach
            if(currentVoucher.collectedDate?.isBefore(yesterday) == true) return@forEach
            if (vouchersDbSnapshot.contains(currentVoucher.code)) {
                updateVoucher(currentVoucher.code, currentVoucher.fromDate, currentVoucher.toDate, currentVoucher.generatedDate, currentVoucher.collectedDate,
                    currentVoucher.pin, currentVoucher.details, currentVoucher.scratchTicket, currentVoucher.loyaltyPrize, currentVoucher.retailDetails, currentVoucher.productsDiscount)
                // Removing the matched code leaves only unmatched codes in the snapshot. A code
                // repeated in the list then finds no entry and goes to insertVoucher.
                vouchersDbSnapshot.remove(currentVoucher.code)
            } else {
                insertVoucher(currentVoucher)
            }
        }
        // Deletes stored codes absent from the list and also stored codes whose incoming voucher
        // was skipped by the cutoff. An empty list passes every stored code here.
        deleteVouchersByCode(vouchersDbSnapshot)
    }

}
