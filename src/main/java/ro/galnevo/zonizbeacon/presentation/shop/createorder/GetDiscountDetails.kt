/*
 * Looks up one voucher by id and emits a single Optional: None when the voucher is not found,
 * otherwise its discount details. Those details include the product ids that
 * DiscountProductResolver picks from the current cart. Flowable.create runs the lookup on the
 * computation scheduler for each subscriber, and the LATEST strategy keeps only the newest value
 * if the subscriber lags.
 */
package ro.galnevo.zonizbeacon.presentation.shop.createorder

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.FlowableEmitter
import io.reactivex.rxjava3.core.BackpressureStrategy
import ro.galnevo.zonizbeacon.manager.CartManager
import app.rx.AppRxSchedulers
import app.rx.Optional
import app.storage.VoucherDao

class GetDiscountDetails(
    private val appRxSchedulers: AppRxSchedulers,
    private val cartManager: CartManager,
    private val voucherDao: VoucherDao,
    private val handleVouchersProductsUseCase: DiscountProductResolver,
) {
    fun loadDiscountDetails(voucherId: String): Flowable<Optional<DiscountDetails>> {
        return Flowable
            .create({ emitter: FlowableEmitter<Optional<DiscountDetails>> ->
                val voucher = voucherDao.findVoucher(voucherId)
                // Skips emitting when the subscriber cancelled while the voucher lookup was
                // running.
                if (emitter.isCancelled) return@create
                if (voucher == null) {
                    emitter.onNext(Optional.None)
                    return@create
                }

                // A voucher without a products discount, or with a null discount, gets a discount
                // of 0.
                val discount = voucher.productsDiscount?.discount ?: 0
                val code = voucher.code
                val imageUrl = voucher.details.imageUrl
                // The cart is read once at subscription, so later cart changes show up only after
                // a new subscription.
                val disProductIds =
                    handleVouchersProductsUseCase.resolveProductIds(voucher.productsDiscount,
                        cartManager.getCart())
                val discountDetails =
                    DiscountDetails(code, discount, imageUrl, disProductIds)
                emitter.onNext(Optional.ofNullable(discountDetails))
            }, BackpressureStrategy.LATEST)
            .subscribeOn(appRxSchedulers.computation)
    }

    data class DiscountDetails(
        val voucherId: String,
        val discount: Int,
        val imageUrl: String,
        val productIds: List<String>,
    )
}
