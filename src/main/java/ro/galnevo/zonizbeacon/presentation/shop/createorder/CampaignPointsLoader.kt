/*
 * Builds a map from product id to loyalty details (campaign name and points) for the given
 * products, using the campaigns stored for one owner. loadProductPoints subscribes to the owner's
 * campaign stream on the computation scheduler and rebuilds the whole map through
 * buildProductPoints on every emission. Products that no campaign mentions are left out of the
 * map.
 */
package ro.galnevo.zonizbeacon.presentation.shop.createorder

import io.reactivex.rxjava3.core.Flowable
import com.galnevo.zoniz.dao.CampaignDao
import com.galnevo.zoniz.data.Campaign
import com.galnevo.zoniz.data.shop.ShopProduct
import ro.galnevo.zonizbeacon.manager.CartManager
import app.rx.AppRxSchedulers

class CampaignPointsLoader(
    private val appRxSchedulers: AppRxSchedulers,
    private val campaignDao: CampaignDao,
) {

    fun loadProductPoints(
        ownerId: String,
        productsList: List<ShopProduct>,
    ): Flowable<Map<String, CartManager.LoyaltyProductDetails>> {
        return campaignDao.observeCampaignsByOwner(ownerId)
            .subscribeOn(appRxSchedulers.computation)
            .map { campaigns -> buildProductPoints(productsList, campaigns) }
    }

    private fun buildProductPoints(
        products: List<ShopProduct>,
        campaigns: List<Campaign>,
    ): Map<String, CartManager.LoyaltyProductDetails> {
        val productPoints = mutableMapOf<String, CartManager.LoyaltyProductDetails>()
        val productIds = products.map(ShopProduct::productId)
        // Campaigns are visited in list order and each match overwrites the entry, so the last
        // campaign wins. For example, if campaigns A and B both list product "p1", the map keeps
        // B's name and points.
        for (campaign in campaigns) {
            // A campaign with no product points list contributes nothing.
            val campaignProductsPoints = campaign.productsLoyaltyPoints ?: continue
            for (productsPoints in campaignProductsPoints) {
                // A product id that appears twice in the input is matched twice, which writes the
                // same entry again.
                for (productId in productIds) {
                    if (productsPoints.productId != productId) continue
                    val productsLoyaltyProductDetails =
                        CartManager.LoyaltyProductDetails(campaign.name, productsPoints.points)
                    productPoints[productId] = productsLoyaltyProductDetails
                }
            }
        }
        return productPoints
    }
}
