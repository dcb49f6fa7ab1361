/*
 * Reads the owner's uncollected vouchers once and keeps those that apply to the selected product
 * ids. A voucher matches directly when its product list names one of the ids. Failing that, it
 * matches through its tag when an available cart item in the selection carries that tag. take(1)
 * makes the result a single list followed by completion, so later database changes are not
 * delivered. The kept vouchers stay in their input order.
 */
package ro.galnevo.zonizbeacon.presentation.shop.createorder

import io.reactivex.rxjava3.core.Flowable
import com.galnevo.zoniz.data.Voucher
import ro.galnevo.zonizbeacon.manager.CartManager
import app.rx.AppRxSchedulers
import app.storage.VoucherDao

class ProductVoucherFilter(
    private val appRxSchedulers: AppRxSchedulers,
    private val voucherDao: VoucherDao,
    private val cartManager: CartManager,
) {

    fun loadVouchersForOwner(
        ownerId: String,
        productIds: Set<String>,
    ): Flowable<List<Voucher>> {
        return voucherDao.loadUncollectedVouchersByOwner(ownerId)
            .subscribeOn(appRxSchedulers.computation)
            .take(1)
            .map { vouchers -> filterVouchers(productIds, vouchers) }
    }

    private fun filterVouchers(
        productIds: Set<String>,
        vouchers: List<Voucher>,
    ): List<Voucher> {
        val filteredVouchers = mutableListOf<Voucher>()
        vouchers.forEach { voucher ->
            val productsDiscount = voucher.productsDiscount ?: return@forEach
            val voucherProductsIds = productsDiscount.productList
            val voucherTag = productsDiscount.productTag

            // Tracks a direct match so that a voucher matching both by id and by tag is added only
            // once.
            var addVoucher = false
            if (!voucherProductsIds.isNullOrEmpty()) {
                // Stops at the first listed id found in the selection, so each voucher is added at
                // most once here.
                for (voucherProductsId in voucherProductsIds) {
                    if (productIds.contains(voucherProductsId)) {
                        filteredVouchers.add(voucher)
                        addVoucher = true
                        break
                    }
                }
            }
            // Tag-based vouchers apply only if an available cart product with that tag was selected
            if (!voucherTag.isNullOrBlank() && !addVoucher) {
                // Reads the live cart. An item counts only if it has tags, is not marked
                // unavailable, carries the voucher's tag and is among the selected ids. For
                // example, with tag "vegan" and cart item p2 tagged ["vegan"] with available null,
                // the selection {p2} keeps the voucher.
                val filteredProducts =
                    cartManager.getCart().items
                        .filter { product ->
                            if (product.tags.isNullOrEmpty()) return@filter false
                            // Only an explicit false excludes an item; a null availability is
                            // treated as available.
                            if (product.available == false) return@filter false
                            product.tags?.contains(voucherTag) == true
                                    && productIds.contains(product.productId)
                        }
                if (filteredProducts.isNotEmpty()) {
                    filteredVouchers.add(voucher)
                }
            }
        }
        return filteredVouchers
    }
}
