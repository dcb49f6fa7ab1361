/*
 * Narrows an owner's campaigns to those whose loyalty-point entries name at least one of the given
 * shop products. loadCampaignsForProducts observes the owner's campaigns from the DAO on the
 * computation scheduler and maps each emitted list through the private filter. Every new emission
 * is filtered again against the product list captured when the call was made.
 */
package ro.galnevo.zonizbeacon.presentation.orderdetails

import app.rx.AppRxSchedulers
import com.galnevo.zoniz.dao.CampaignDao
import com.galnevo.zoniz.data.Campaign
import com.galnevo.zoniz.data.shop.ShopProductResponse

class CampaignProductFilter(
    private val appRxSchedulers: AppRxSchedulers,
    private val campaignDao: CampaignDao
) {

    private fun filterCampaignsByProducts(
        productsList: List<ShopProductResponse>,
        campaigns: List<Campaign>
    ): List<Campaign> {
        val campaignsList: MutableList<Campaign> = mutableListOf()

        val productIds = productsList.map { it.productId }
        campaignsLoop@ for (campaign in campaigns) {
            // Campaigns whose productsLoyaltyPoints is null are skipped, so they never appear in
            // the result.
            val productsLoyaltyPoints = campaign.productsLoyaltyPoints ?: continue
            for (points in productsLoyaltyPoints) {
                for (productId in productIds) {
                    if (productId == points.productId) {
                        campaignsList.add(campaign)
                        continue@campaignsLoop // go to the next campaign to have no duplicates for 1 campaign and multiple products
                    }
                }
            }
        }

        return campaignsList // lista de campanii care contine produsele hoste
    }

    /**
     * With an empty productsList, no entry can match, so every emission maps to an empty list.
     */
    fun loadCampaignsForProducts(
        ownerId: String,
        productsList: List<ShopProductResponse>
    ) = campaignDao.observeCampaignsByOwner(ownerId)
        .subscribeOn(appRxSchedulers.computation)
        .map {
            filterCampaignsByProducts(productsList, it)
        }
}
