/*
 * Reports the loyalty points a placed order earned to the backend and stores the balances it
 * returns. The cart manager's loyalty cart supplies each product's campaign and points per unit.
 * The order's products are netted by product id and multiplied by those points. After a successful
 * response, each returned campaign is saved in its own database transaction and a campaign query
 * is posted for the order's owner.
 */
package ro.galnevo.zonizbeacon.presentation.shop

import io.reactivex.rxjava3.core.Single
import com.galnevo.zoniz.dao.CampaignDao
import com.galnevo.zoniz.data.Loyalty
import com.galnevo.zoniz.data.ZonizUser
import com.galnevo.zoniz.data.shop.AddLoyaltyPointsByProductsListRequest
import com.galnevo.zoniz.data.shop.ProductStatus
import com.galnevo.zoniz.data.shop.PromotionProductsRequest
import com.galnevo.zoniz.data.shop.ShopOrderResponse
import com.galnevo.zoniz.repository.ZonizRepository
import app.network.BackendApi
import ro.galnevo.zonizbeacon.manager.CartManager
import app.rx.DatabaseTransactor

class UpdateOrderLoyaltyPointsUseCase(
    private val apiService: BackendApi,
    private val campaignDao: CampaignDao,
    private val txRunner: DatabaseTransactor,
    private val zonizRepository: ZonizRepository,
    private val cartManager: CartManager
) {

    // Sends the loyalty points earned by the order's loyalty products (one less
    // for a product paid with a voucher) and stores the returned statements.
    // Emits the unchanged order, also when the request fails.
    fun updateLoyaltyPoints(orderResponse: ShopOrderResponse, user: ZonizUser): Single<ShopOrderResponse> {
        val cart = cartManager.getCart()
        // An empty loyalty cart skips the request entirely and emits the order as is.
        return if (cart.loyaltyCart.isEmpty()) {
            Single.just<ShopOrderResponse>(orderResponse)
        } else {
            // A null vouchersUsed is treated as no vouchers.
            val listOfVouchers = orderResponse.vouchersUsed ?: emptyList()
            // Net quantity per product; canceled products count negative.
            val productQuantities = orderResponse.orderProducts.filter { product ->
                !product.productId.isNullOrBlank()
            }.groupingBy { it.productId ?: "" }
                .fold(0) { accumulator, element ->
                    accumulator + (element.quantity ?: 0L).toInt() * (if (element.status == ProductStatus.CANCELED) -1 else 1)
                }
            // A set, so several vouchers on the same product still take off only one point.
            val usedVoucherIds = listOfVouchers.mapNotNull { it.productIdUsed }.toSet()
            // Only products found in the loyalty cart count. For example, product p ordered 3
            // times with 1 of them canceled nets 2; at 5 points per product that gives 10, or 9 if
            // a voucher used p. A total of 0 or less, such as a fully canceled product, is
            // dropped.
            val promotionProducts = productQuantities.mapNotNull { entry -> cart.loyaltyCart[entry.key]?.let { price ->
                val temp = entry.value * price.pointsPerProduct
                val vouchers = temp - if (usedVoucherIds.contains(entry.key)) 1 else 0
                if (vouchers > 0) PromotionProductsRequest(price.campaignName, entry.key, vouchers) else null } }
            val request = AddLoyaltyPointsByProductsListRequest(
                user.email, orderResponse.ownerName, orderResponse.orderId, promotionProducts
            )
            val userEmail = user.email
            apiService.addLoyaltyPointsByProductsList(
                user.zonizToken ?: "", userEmail, request
            ).map { response ->
                // save local loyalty points
                val loyaltyList = response?.points?.mapNotNull { points ->
                    if (points.campaignName == null || points.statement == null) null else {
                        // Entries without a campaign name or statement are skipped; a missing
                        // owner or balance falls back to a default.
                        Loyalty(
                            points.campaignName ?: "",
                            points.owner ?: "",
                            points.balance ?: 0,
                            points.statement ?: emptyList()
                        )
                    }
                }
                saveLoyaltyPoints(loyaltyList)
            }
                .flatMap { Single.just<ShopOrderResponse>(orderResponse) }
                .doOnSuccess {
                    // Posted only after the response was mapped and saved; if saving throws,
                    // onErrorReturn emits the order and this call is skipped.
                    zonizRepository.postCampaignQuery(orderResponse.ownerName)
                }.onErrorReturn { orderResponse }
        }
    }

    private fun saveLoyaltyPoints(list: List<Loyalty>?) {
        for (loyalty in list ?: emptyList()) {
            // Each loyalty is written in its own transaction rather than in one for the whole
            // list.
            txRunner.runInTransaction { campaignDao.addOrUpdateLoyalty(loyalty) }
        }
    }
}
