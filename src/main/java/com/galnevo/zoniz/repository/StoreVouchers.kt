/*
 * Passes the given vouchers to the voucher store's syncVouchers in one call when invoked.
 */
package com.galnevo.zoniz.repository

import com.galnevo.zoniz.data.Voucher

internal class StoreVouchers(private val repo: ZonizRepository, private val vouchers: List<Voucher>): () -> Unit {

    override fun invoke() {
        repo.voucherDao.syncVouchers(vouchers = vouchers)
    }
}
