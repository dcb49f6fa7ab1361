/*
 * Seeds one local voucher, syncs a list of four vouchers built with dates relative to now, and
 * checks which codes remain.
 */
package com.galnevo.zoniz.dao

import android.app.Application
import com.galnevo.zoniz.DataTestSupport
import com.galnevo.zoniz.data.Voucher
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The voucher sync keeps what the server sends, minus vouchers expired or collected before yesterday. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VoucherSyncTest {

    private fun voucher(code: String, toDate: DateTime? = null, collected: DateTime? = null) =
        Voucher(code = code, campaignName = "static/promo/free-dessert", ownerId = "pizzeria-cetate",
            toDate = toDate, collectedDate = collected, details = Voucher.Details(title = code))

    @Test
    fun expiredAndLongCollectedVouchersAreDropped() {
        val db = DataTestSupport.database(RuntimeEnvironment.getApplication())
        val dao = db.getVoucherDao()
        // This voucher is absent from the synced list, so the sync must remove it.
        dao.insertVoucher(voucher("gone-from-server"))

        // The sync runs in one transaction, so its deletes and inserts apply together.
        db.runInTransaction {
            dao.syncVouchers(listOf(
                voucher("valid", toDate = DateTime.now().plusDays(5)),
                voucher("collected-today", collected = DateTime.now()),
                voucher("expired", toDate = DateTime.now().minusDays(3)),
                voucher("collected-long-ago", collected = DateTime.now().minusDays(4))))
        }

        // The codes are sorted because the stored order is not asserted. The voucher that expired
        // three days ago and the one collected four days ago both fall before yesterday and are
        // gone.
        assertEquals(listOf("collected-today", "valid"), dao.getVoucherCodes().sorted())
        db.close()
    }
}
