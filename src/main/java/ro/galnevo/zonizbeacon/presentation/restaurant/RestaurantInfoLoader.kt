/*
 * Builds the restaurant screen state for one owner by pairing the owner record with that owner's
 * campaigns. getRestaurantInfo drives the flow: selectCampaigns runs first, and its result feeds
 * buildOwnerInfo, because the schedule lookup depends on which campaign types were picked. The
 * address, the first location coordinate and an opening-hours message come from the owner, and
 * callers receive them as a RestaurantInfoResult.SuccessResult typed as UseCaseResult.
 */
package ro.galnevo.zonizbeacon.presentation.restaurant

import app.rx.AppRxSchedulers
import usecase.UseCaseResult
import app.util.getDateRange
import io.reactivex.rxjava3.core.Flowable
import com.galnevo.zoniz.data.Campaign
import com.galnevo.zoniz.data.GeoLocation
import com.galnevo.zoniz.data.MerchantConfig
import com.galnevo.zoniz.data.Owner
import com.galnevo.zoniz.repository.OwnerRepository
import com.galnevo.zoniz.repository.ZonizRepository
import org.joda.time.DateTime
import ro.galnevo.discover.albaiulia.R
import ro.galnevo.zonizbeacon.util.Navigator

class RestaurantInfoLoader constructor(private val zonizRepository: ZonizRepository,
                                       private val appRxSchedulers: AppRxSchedulers,
                                       private val ownerRepository: OwnerRepository) {

    /**
     * combineLatest emits again each time the campaigns stream emits after the owner has loaded,
     * reusing the last owner. An error from either source ends the stream, because no error result
     * is mapped here.
     */
    fun getRestaurantInfo(ownerId: String): Flowable<UseCaseResult> =
            Flowable
                    .combineLatest(
                            ownerRepository.loadOwner(ownerId).toFlowable(),
                            zonizRepository.getCampaigns(onlyOffers = false,
                                    ownerId = ownerId)
                    ) { owner, campaigns ->
                        val merchantConfig = owner.merchantConfig ?: MerchantConfig()
                        val selectedCampaign = selectCampaigns(campaigns, merchantConfig)
                        selectedCampaign to buildOwnerInfo(owner, selectedCampaign)
                    }
                    .doOnSubscribe {
                        // This runs on every subscription, so each resubscribe posts the selection
                        // again.
                        zonizRepository.postOwnerSelected(ownerId)
                    }
                    .subscribeOn(appRxSchedulers.computation)
                    .map {
                        RestaurantInfoResult.SuccessResult(it.first, it.second) as UseCaseResult
                    }

    private fun buildOwnerInfo(owner: Owner,
                               selectedCampaign: List<RestaurantUiCampaign>): OwnerInfoDetails {

        val isMenuVisible = selectedCampaign.find { it.type == RestaurantCampaign.Menu } != null
        val isTakeAwayVisible = selectedCampaign.find { it.type == RestaurantCampaign.Takeaway } != null

        // The schedule is only looked up when a menu or takeaway campaign is shown
        val ownerInfo = if (isMenuVisible || isTakeAwayVisible) {
            // If a menu campaign is shown, scheduleFor gets true, and if only takeaway is shown,
            // it gets false. If neither is shown, or the owner has no merchant config, ownerInfo
            // is null and the closed message is used.
            owner.merchantConfig
        } else {
            null
        }?.scheduleFor(isMenuVisible)


        val (scheduleMessage, scheduleMessageStringResource) = if (ownerInfo != null) {
            val now = DateTime.now()
            val (startDate, endDate) = getDateRange(ownerInfo.orderFrom, ownerInfo.orderTo)

            if (ownerInfo.isOpen) {
                // The bounds are strict, so a time exactly at startDate or endDate counts as open.
                // For example, if getDateRange gives 11:00 to 22:00, a now of 15:30 yields "22:00"
                // with restaurant_info_closes_at, and a now of 22:30 yields
                // restaurant_info_closed.
                if (now < startDate || now > endDate) {
                    null to R.string.restaurant_info_closed
                } else {
                    endDate.toString("HH:mm") to R.string.restaurant_info_closes_at
                }
            } else {
                null to R.string.restaurant_info_closed
            }
        } else {
            null to R.string.restaurant_info_closed
        }
        return OwnerInfoDetails(owner.address,
                owner.phone,
                owner.ownerLocation?.coordinates?.firstOrNull(),
                scheduleMessageStringResource,
                scheduleMessage)
    }

    /**
     * The list has a fixed order: at most one Menu, one Takeaway and one Reservation entry, each
     * the first matching campaign and only if its merchant flag allows it. After them comes one
     * Default entry per campaign with a null or blank openUrl, in input order. Flags are compared
     * with == true, so a null flag counts as disabled, and empty input gives an empty list.
     */
    private fun selectCampaigns(campaigns: List<Campaign>, merchantConfig: MerchantConfig): List<RestaurantUiCampaign> {
        val selectedCampaigns = ArrayList<RestaurantUiCampaign>()
        val menuCampaign = campaigns.find {
            Navigator.LinkType
                    .resolveLink(it.details.openUrl ?: "") is Navigator.LinkType.Order
                    && (merchantConfig.tableDelivery == true || merchantConfig.barPickup == true)
        }
        if (menuCampaign != null) {
            selectedCampaigns.add(RestaurantUiCampaign(RestaurantCampaign.Menu, menuCampaign))
        }

        val takeAwayCampaign = campaigns.find {
            Navigator.LinkType.resolveLink(it.details.openUrl
                    ?: "") is Navigator.LinkType.TakeAway
                    && (merchantConfig.homeDelivery == true || merchantConfig.takeAwayPickup == true)
        }

        if (takeAwayCampaign != null) {
            selectedCampaigns.add(RestaurantUiCampaign(RestaurantCampaign.Takeaway, takeAwayCampaign))
        }

        val reservationCampaign = campaigns.find {
            Navigator.LinkType.resolveLink(it.details.openUrl
                    ?: "") is Navigator.LinkType.Reservation
                    && (merchantConfig.reservation == true)
        }
        if (reservationCampaign != null) {
            selectedCampaigns.add(RestaurantUiCampaign(RestaurantCampaign.Reservation, reservationCampaign))
        }

        campaigns.forEach {
            if (it.details.openUrl.isNullOrBlank()) {
                selectedCampaigns.add(RestaurantUiCampaign(RestaurantCampaign.Default, it))
            }
        }

        return selectedCampaigns
    }

    sealed class RestaurantInfoResult : UseCaseResult {
        data class SuccessResult(val campaigns: List<RestaurantUiCampaign>,
                                 val ownerInfoDetails: OwnerInfoDetails) : RestaurantInfoResult()
    }

    data class OwnerInfoDetails(
            val address: String,
            val phone: String,
            val addressCoordinates: GeoLocation?,
            val scheduleMessageStringResource: Int,
            val scheduleMessage: String?
    )
}
