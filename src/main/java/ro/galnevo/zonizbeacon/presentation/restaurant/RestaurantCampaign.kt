/*
 * The campaign kinds that RestaurantCampaignModel switches on to choose its overlay and
 * visibility.
 */
package ro.galnevo.zonizbeacon.presentation.restaurant

enum class RestaurantCampaign {
    Default,
    Menu,
    Reservation,
    Takeaway
}
