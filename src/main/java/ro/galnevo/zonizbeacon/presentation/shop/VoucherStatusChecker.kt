/*
 * Tells whether an owner has vouchers to show by filtering the DAO's uncollected vouchers for that
 * owner on the computation scheduler; a blank owner id emits false at once.
 */
package ro.galnevo.zonizbeacon.presentation.shop

import app.rx.AppRxSchedulers
import app.storage.VoucherDao
import io.reactivex.rxjava3.core.Flowable
import com.galnevo.zoniz.data.Voucher

class VoucherStatusChecker(
    private val appRxSchedulers: AppRxSchedulers,
    private val voucherDao: VoucherDao
) {

    private fun hasUnscratchedVouchers(it: List<Voucher>): Boolean {
        // Drops only scratch tickets that are already scratched and marked loser; e.g. one such
        // ticket alone gives false, an unscratched ticket gives true, and an empty list gives
        // false.
        val items = it.filterNot {
            it.scratchTicket != null
                    && it.isScratched == true
                    && it.scratchTicket?.loser == true
        }
        return items.isNotEmpty()
    }

    fun hasActiveVouchers(ownerId: String): Flowable<Boolean> {
        if (ownerId.isBlank()) {
            return Flowable.just(false)
        }
        return voucherDao.loadUncollectedVouchersByOwner(ownerId)
            .subscribeOn(appRxSchedulers.computation)
            .map {
                hasUnscratchedVouchers(it)
            }
    }
}
