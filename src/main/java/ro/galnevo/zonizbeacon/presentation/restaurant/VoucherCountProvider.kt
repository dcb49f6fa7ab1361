/*
 * Counts an owner's uncollected vouchers that are newer than the timestamp stored for that owner
 * in user preferences. The result is a stream that updates whenever the voucher table or the
 * stored timestamp changes.
 */
package ro.galnevo.zonizbeacon.presentation.restaurant

import app.prefs.UserPreferences
import app.rx.AppRxSchedulers
import app.rx.Optional
import app.storage.VoucherDao
import io.reactivex.rxjava3.core.Flowable
import com.galnevo.zoniz.data.Voucher
import org.joda.time.DateTime

class VoucherCountProvider constructor(
        private val preferenceManager: UserPreferences,
        private val appRxSchedulers: AppRxSchedulers,
        private val voucherDao: VoucherDao
) {
    fun observeActiveVoucherCount(ownerName: String): Flowable<Int> {
        // The filter compares ownerId against the ownerName argument and keeps only vouchers with
        // no collectedDate. switchMap drops the previous timestamp subscription whenever a new
        // voucher list arrives.
        return voucherDao.loadAllVouchers().map { all -> all.filter { it.ownerId == ownerName && it.collectedDate == null } }
                .subscribeOn(appRxSchedulers.computation)
                .switchMap { countVouchersForOwner(ownerName, it) }
    }

    private fun countVouchersForOwner(ownerName: String, activeVouchers: List<Voucher>) =
            preferenceManager.observeNewVouchersTimestampFor(ownerName)
                    .map { countVouchersSince(activeVouchers, it) }

    /**
     * For example, three active vouchers with two generated after the stored timestamp give 2.
     */
    private fun countVouchersSince(activeVouchers: List<Voucher>, optional: Optional<DateTime>): Int {
        // No stored timestamp: every active voucher is counted
        val lastVoucherSeen = optional.orNull() ?: return activeVouchers.size
        // Counts the vouchers for which generatedDate.isAfter(lastVoucherSeen) holds. An empty list
        // gives 0.
        return activeVouchers.fold(0) { total, voucher ->
            total + if (voucher.generatedDate.isAfter(lastVoucherSeen)) 1 else 0
        }
    }
}
