/*
 * Turns in-app requests into Android intents and starts them from the context the Navigator was
 * built with: shops, vouchers, campaigns, reservations, settings, the dialer and maps. Most screen
 * methods build an explicit intent, add FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_REORDER_TO_FRONT,
 * attach string-keyed extras that the target screen reads, and call startActivity. Several entry
 * points lead into shared ones: openShop and startRestaurantFromHome go through startShopActivity,
 * and the campaign openers go through showCampaignDetails, which can in turn call
 * startShopActivity or startReservation. Campaign links are sorted by LinkType, and the repository
 * is used only to record a campaign view before a campaign's link is followed.
 */
package ro.galnevo.zonizbeacon.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.content.Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Patterns
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsIntent
import com.galnevo.zoniz.data.Campaign
import com.galnevo.zoniz.data.GeoLocation
import com.galnevo.zoniz.data.Tag
import com.galnevo.zoniz.data.Voucher
import com.galnevo.zoniz.repository.ZonizRepository
import logging.Logger
import ro.galnevo.zonizbeacon.presentation.basicActivity.ZonizBasicActivity
import ro.galnevo.zonizbeacon.presentation.campaigndeteails.CampaignDetailsActivity
import ro.galnevo.zonizbeacon.presentation.campaigndeteails.MapViewActivity
import ro.galnevo.zonizbeacon.presentation.campaigndeteails.WebViewActivity
import ro.galnevo.zonizbeacon.presentation.guidedtours.GuidedToursActivity
import ro.galnevo.zonizbeacon.presentation.login.RegisterActivity
import ro.galnevo.zonizbeacon.presentation.new_campaigncategory.CampaignCategoryActivity
import ro.galnevo.zonizbeacon.presentation.orders.OrdersFragment
import ro.galnevo.zonizbeacon.presentation.orders.ProductOrder
import ro.galnevo.zonizbeacon.presentation.reservation.ReservationActivity
import ro.galnevo.zonizbeacon.presentation.restaurant.RestaurantFragment
import ro.galnevo.zonizbeacon.presentation.restauranthome.activity.RestaurantActivity
import ro.galnevo.zonizbeacon.presentation.shop.ShopActivity
import ro.galnevo.zonizbeacon.presentation.voucher.VoucherActivity
import ro.galnevo.zonizbeacon.presentation.vouchers.VoucherBeanData
import app.restaurant.RestaurantDataModel

/**
 * Holds only the context and the repository and keeps no other state, so its methods can be called
 * in any order; every launch uses this context except openUrl, which starts its intent from the
 * context passed to it.
 */
open class Navigator(val context: Context, private val zonizRepository: ZonizRepository) {
    /**
     * Kinds of in-app campaign link that showCampaignDetails and startCampaignDetails turn into a
     * shop or reservation screen instead of a browser.
     */
    sealed class LinkType {
        companion object {
            fun resolveLink(link: String): LinkType? {
                return when {
                    orderLinkRegex.find(link) != null -> Order
                    takeAwayLinkRegex.find(link) != null -> TakeAway
                    reservationLinkRegex.find(link) != null -> Reservation
                    else -> null
                }
            }
        }

        object Order : LinkType()
        object TakeAway : LinkType()
        object Reservation : LinkType()
    }

    companion object {
        /**
         * Compiled lazily on first use, so a Navigator that never resolves a link builds no Regex.
         */
        val orderLinkRegex by lazy { Regex("zoniz://products$") }
        val reservationLinkRegex by lazy { Regex("zoniz://reservation$") }
        val takeAwayLinkRegex by lazy { Regex("zoniz://takeaway$") }
    }

    /**
     * Opens the orders fragment inside ZonizBasicActivity, which reads fragment_key to choose what
     * to show.
     */
    fun startOrders(order: ProductOrder?) {
        val intent = Intent(context, ZonizBasicActivity::class.java)
        when {
            // The target here is ZonizBasicActivity, so this condition holds and the intent gets
            // FLAG_ACTIVITY_NEW_TASK, which lets the launch work from a context that is not an
            // activity.
            ZonizBasicActivity::class.java == ZonizBasicActivity::class.java -> intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
            else -> intent.addFlags(FLAG_ACTIVITY_REORDER_TO_FRONT)
        }
        intent.putExtra("fragment_key", "orders_key")
        // With a null order the extra is still put, but with a null value.
        intent.putExtra("extra_data", order?.let { OrdersFragment.createExtraData(it) })
        context.startActivity(intent)
    }

    /**
     * The class check is false for ReservationActivity, so the intent gets
     * FLAG_ACTIVITY_REORDER_TO_FRONT and an existing instance is brought forward instead of
     * stacking a new one. Both extras may be null.
     */
    fun startReservation(ownerName: String? = null, reservationId: String? = null) {
        val intent = Intent(context, ReservationActivity::class.java)
        when {
            ReservationActivity::class.java == ZonizBasicActivity::class.java -> intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
            else -> intent.addFlags(FLAG_ACTIVITY_REORDER_TO_FRONT)
        }
        intent.putExtra("owner_name", ownerName)
        intent.putExtra("reservation_id", reservationId)
        context.startActivity(intent)
    }

    fun startReservationWithoutDetails() {
        startReservation(null, null)
    }

    /**
     * Shortcut for the in-restaurant menu of a shop; the table and bar pickup values are forwarded
     * unchanged.
     */
    fun startRestaurantFromHome(ownerName: String, tableId: String? = null, barPickup: Boolean? = null) {
        startShopActivity(ownerName, ShopActivity.RestaurantMode.Inside, tableId, barPickup)
    }

    fun startRestaurant(owner: RestaurantDataModel) {
        val intent = Intent(context, RestaurantActivity::class.java)
        when {
            RestaurantActivity::class.java == ZonizBasicActivity::class.java -> intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
            else -> intent.addFlags(FLAG_ACTIVITY_REORDER_TO_FRONT)
        }
        // The owner model travels as a bundle built by RestaurantFragment, so that fragment
        // defines the keys inside it.
        intent.putExtra("bundle_key", RestaurantFragment.createBundle(owner))
        context.startActivity(intent)
    }

    fun startRestaurantsAt(extraData: Int?) {
        val intent = Intent(context, ZonizBasicActivity::class.java)
        when {
            ZonizBasicActivity::class.java == ZonizBasicActivity::class.java -> intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
            else -> intent.addFlags(FLAG_ACTIVITY_REORDER_TO_FRONT)
        }
        intent.putExtra("fragment_key", "restaurants_key")
        // The extra is added only when a value is given, so the receiver sees a missing key, not a
        // null, when no value is passed.
        extraData?.also {
            intent.putExtra("extra_data", it)
        }
        context.startActivity(intent)
    }

    fun startRestaurants() {
        val intent = Intent(context, ZonizBasicActivity::class.java)
        when {
            ZonizBasicActivity::class.java == ZonizBasicActivity::class.java -> intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
            else -> intent.addFlags(FLAG_ACTIVITY_REORDER_TO_FRONT)
        }
        intent.putExtra("fragment_key", "restaurants_key")
        context.startActivity(intent)
    }


    /**
     * Picks the settings screen by a string key; any key other than the four known ones opens the
     * general settings screen.
     */
    fun openSettings(settingsType: String) {
        val intent = when (settingsType) {

            "notifications" -> Intent().apply {
                action = "android.settings.APP_NOTIFICATION_SETTINGS"

                when (Build.VERSION.SDK_INT) {
                    // Android 6.0 to 7.1 expect the legacy package/uid extras
                    in Build.VERSION_CODES.M..Build.VERSION_CODES.N_MR1 -> {
                        putExtra("app_package", context.packageName)
                        putExtra("app_uid", context.applicationInfo.uid)
                    }
                    else -> {
                        // Every other API level, below M as well as above N_MR1, gets only the
                        // package extra.
                        putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
                    }
                }
            }
            "app_permissions" -> Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                // The package: URI scopes the details screen to this app.
                data = Uri.parse("package:${context.packageName}")
            }
            "location" -> {
                Intent().apply {
                    action = "android.settings.LOCATION_SOURCE_SETTINGS"
                }
            }
            "bluetooth" -> Intent().apply {
                action = "android.settings.BLUETOOTH_SETTINGS"
            }
            else -> Intent(Settings.ACTION_SETTINGS)
        }
        // NO_HISTORY keeps the settings screen out of the back stack once the user leaves it, and
        // EXCLUDE_FROM_RECENTS keeps it out of the recent tasks list.
        intent.apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        }

        // The launch is not wrapped in a try, so a device with no activity for the chosen action
        // throws ActivityNotFoundException to the caller.
        context.startActivity(intent)
    }

    /**
     * Shared launcher for ShopActivity; the mode travels as its enum name, so the receiver must
     * parse that string back into RestaurantMode.
     */
    fun startShopActivity(ownerName: String, inRestaurantMenu: ShopActivity.RestaurantMode, tableId: String? = null, barPickup: Boolean? = null) {
        val intent = Intent(context, ShopActivity::class.java)
        when {
            ShopActivity::class.java == ZonizBasicActivity::class.java -> intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
            else -> intent.addFlags(FLAG_ACTIVITY_REORDER_TO_FRONT)
        }

        intent.putExtra("owner_name", ownerName)
        intent.putExtra("restaurant_mode", inRestaurantMenu.name)
        // The table id and bar pickup extras are added only when non-null, so ShopActivity can
        // tell "not given" apart from a real value.
        tableId?.apply {
            intent.putExtra("table_id", this)
        }
        barPickup?.apply {
            intent.putExtra("bar_pickup", this)
        }
        context.startActivity(intent)
    }

    fun startVoucher(voucher: Voucher) {
        val intent = Intent(context, VoucherActivity::class.java)
        when {
            VoucherActivity::class.java == ZonizBasicActivity::class.java -> intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
            else -> intent.addFlags(FLAG_ACTIVITY_REORDER_TO_FRONT)
        }

        // The voucher is converted by VoucherActivity itself, so that class owns the format of
        // voucher_init; startVoucherWithInitialData fills the same key from bean data.
        intent.putExtra("voucher_init", VoucherActivity.createInitFromVoucher(voucher))
        context.startActivity(intent)
    }

    fun startVoucherWithInitialData(initialData: VoucherBeanData) {
        val intent = Intent(context, VoucherActivity::class.java)
        when {
            VoucherActivity::class.java == ZonizBasicActivity::class.java -> intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
            else -> intent.addFlags(FLAG_ACTIVITY_REORDER_TO_FRONT)
        }
        intent.putExtra("voucher_init", VoucherActivity.createInitFromData(initialData))

        context.startActivity(intent)
    }

    /**
     * Owner and name extras are put even when null.
     */
    fun startVouchers(ownerName: String? = null, extra: String? = null) {
        val intent = Intent(context, ZonizBasicActivity::class.java)
        when {
            ZonizBasicActivity::class.java == ZonizBasicActivity::class.java -> intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
            else -> intent.addFlags(FLAG_ACTIVITY_REORDER_TO_FRONT)
        }
        intent.putExtra("fragment_key", "vouchers_key")
        intent.putExtra("extra_data_owner", ownerName)
        intent.putExtra("extra_data_name", extra)
        context.startActivity(intent)
    }

    fun startAboutApp() {
        val intent = Intent(context, ZonizBasicActivity::class.java)
        when {
            ZonizBasicActivity::class.java == ZonizBasicActivity::class.java -> intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
            else -> intent.addFlags(FLAG_ACTIVITY_REORDER_TO_FRONT)
        }
        intent.putExtra("fragment_key", "about_app_key")
        context.startActivity(intent)
    }

    /**
     * A null or blank number returns before any intent is built.
     */
    fun callNumber(phoneNumber: String?) {
        if (phoneNumber.isNullOrBlank()) {
            return
        }
        val intent = Intent(Intent.ACTION_DIAL).also {
            it.data = Uri.parse("tel:$phoneNumber")
        }
        intent.addFlags(FLAG_ACTIVITY_NEW_TASK)

        // Failures to start the dialer are logged, not rethrown, so the caller gets no signal that
        // nothing opened.
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            Logger.d(e, "call exception")
        }
    }

    /**
     * Opens the URL in whatever app handles ACTION_VIEW for it; a failure to start is logged and
     * swallowed, as in callNumber.
     */
    fun openUrl(url: String, context: Context) {

        val openUrl = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        openUrl.addFlags(FLAG_ACTIVITY_NEW_TASK)

        try {
            context.startActivity(openUrl)
        } catch (e: java.lang.Exception) {
            Logger.d(e, "call exception")
        }
    }

    /**
     * Follows a campaign's link when one is given, and opens the campaign details screen
     * otherwise.
     */
    fun showCampaignDetails(name: String? = null, ownerId: String? = null, openUrl: String? = null, isDirect: Boolean = false) {
        // The block runs only for a non-blank link; because also returns the non-null url, the run
        // branch below is taken only when openUrl is null or blank.
        openUrl?.takeIf { it.isNotBlank() }?.also { url ->
            name?.also {
                // The view is recorded only when a name is known, with an empty owner id when none
                // is given, and before the link is opened.
                zonizRepository.postCampaignView(name, ownerId
                        ?: "", isDirect)
            }

            val trimmedUrl = url.trim()
            if (Patterns.WEB_URL.matcher(trimmedUrl).matches()) {
                openUrl(
                        if (trimmedUrl.startsWith("http")) {
                            trimmedUrl
                        } else {
                            "http://$trimmedUrl"
                        }, context)
            } else {
                // Any other link is matched against the in-app link kinds; a missing owner id
                // becomes an empty string for the shop and reservation screens.
                when (LinkType.resolveLink(trimmedUrl)) {
                    is LinkType.Order -> startShopActivity(ownerId
                            ?: "", ShopActivity.RestaurantMode.Inside)
                    is LinkType.Reservation -> startReservation(ownerId ?: "")
                    is LinkType.TakeAway -> startShopActivity(ownerId
                            ?: "", ShopActivity.RestaurantMode.TakeAway)
                    // A link that is neither a web address nor a known in-app link does nothing,
                    // with no error shown.
                    null -> {}
                }
            }
        } ?: run {
            // Without a link no view is recorded here; the details screen receives name and owner
            // id, each defaulting to an empty string.
            val intent = Intent(context, CampaignDetailsActivity::class.java)
            when {
                CampaignDetailsActivity::class.java == ZonizBasicActivity::class.java -> intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
                else -> intent.addFlags(FLAG_ACTIVITY_REORDER_TO_FRONT)
            }
            intent.putExtra("extra_data", CampaignDetailsActivity.createExtraData(name
                    ?: "", ownerId ?: ""))
            context.startActivity(intent)
        }
    }


    fun startShopSchedule(ownerName: String) {
        val intent = Intent(context, ShopActivity::class.java).apply {
            when {
                ShopActivity::class.java == ZonizBasicActivity::class.java -> addFlags(FLAG_ACTIVITY_NEW_TASK)
                else -> addFlags(FLAG_ACTIVITY_REORDER_TO_FRONT)
            }
            putExtra("owner_name", ownerName)
            putExtra("schedule", true)
        }
        context.startActivity(intent)
    }

    /**
     * The location must not be null, since the non-null assertion throws NullPointerException on
     * null.
     */
    fun showCoordinatesOnMap(location: GeoLocation?) {
        val latitude: Double = location!!.latitude
        val longitude: Double = location.longitude
        val chooserTitle = "Choose an app to open location"

        // For latitude 44.43 and longitude 26.1 the URI is "geo:44.43,26.1?q=44.43,26.1", so map
        // apps both center on the point and drop a marker there.
        val mapIntent = Intent(Intent.ACTION_VIEW, Uri.parse("geo:$latitude,$longitude?q=$latitude,$longitude"))
        val packageManager = context.packageManager
        mapIntent.addFlags(FLAG_ACTIVITY_NEW_TASK)
        val chooser = Intent.createChooser(mapIntent, chooserTitle)

        // Verify the intent will resolve to at least one activity
        if (mapIntent.resolveActivity(packageManager) != null) {
            // The check runs on the map intent itself, but the chooser is what gets started, so
            // the user always picks the app.
            context.startActivity(chooser)
        } else {
            Toast.makeText(context, "We couldn't find any app to open location", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Same flow as showCoordinatesOnMap, but the map app searches for a free-text address.
     */
    fun showAddressOnMap(address: String) {
        val addressEncoded: String = address
        val chooserTitle = "Choose an app to open location"

        // The address is put into the query unchanged, and geo:0,0 leaves the position to the map
        // app's search.
        val mapIntent = Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=$addressEncoded"))
        val packageManager = context.packageManager
        mapIntent.addFlags(FLAG_ACTIVITY_NEW_TASK)
        val chooser = Intent.createChooser(mapIntent, chooserTitle)

        // Verify the intent will resolve to at least one activity
        if (mapIntent.resolveActivity(packageManager) != null) {
            context.startActivity(chooser)
        } else {
            Toast.makeText(context, "We couldn't find any app to open location", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The list must hold at least two values, used in order as the two parts of the query; fewer
     * throw IndexOutOfBoundsException.
     */
    fun openMapsInBrowser(ftAddress: List<Double>) {

        val gmmIntentUri = "https://www.google.com/maps/search/?api=1&query=${ftAddress[0]},${ftAddress[1]}"

        val webViewIntent = Intent(context, WebViewActivity::class.java)

        val builder = CustomTabsIntent.Builder()
        builder.setToolbarColor(-1)
        val customTabsIntent = builder.build()

        try {
            // Tries a Custom Tab first; when no app can show it, the same URL is opened in the
            // in-app WebViewActivity.
            customTabsIntent.launchUrl(context, Uri.parse(gmmIntentUri))
        } catch (ActivityNotFoundException: ActivityNotFoundException) {
            webViewIntent.putExtra("url", gmmIntentUri)
            context.startActivity(webViewIntent)
        }
    }

    /**
     * Both extras may be null and are put under camel-case keys, unlike the snake-case keys of the
     * other screens.
     */
    fun startGuidedTour(ownerName: String?, guidedTourName: String?) {
        val intent = Intent(context, GuidedToursActivity::class.java)
        when {
            GuidedToursActivity::class.java == ZonizBasicActivity::class.java -> intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
            else -> intent.addFlags(FLAG_ACTIVITY_REORDER_TO_FRONT)
        }
        intent.putExtra("guidedTourName", guidedTourName)
        intent.putExtra("ownerName", ownerName)
        context.startActivity(intent)
    }

    /**
     * The reset flag is passed as is.
     */
    fun startAuth(reset: Boolean = false) {
        val intent = Intent(context, RegisterActivity::class.java)
        when {
            RegisterActivity::class.java == ZonizBasicActivity::class.java -> intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
            else -> intent.addFlags(FLAG_ACTIVITY_REORDER_TO_FRONT)
        }
        intent.putExtra("reset", reset)
        context.startActivity(intent)
    }

    /** Opens About in ZonizBasicActivity (fragment_key "about_app_key"), from the More tab. */
    fun aboutApp() {
        val intent = Intent(context, ZonizBasicActivity::class.java)
        intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("fragment_key", "about_app_key")
        context.startActivity(intent)
    }

    /**
     * Opens the calendar fragment of ZonizBasicActivity with FLAG_ACTIVITY_NEW_TASK.
     */
    fun startCalendar() {
        val intent = Intent(context, ZonizBasicActivity::class.java)
        when {
            ZonizBasicActivity::class.java == ZonizBasicActivity::class.java -> intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
            else -> intent.addFlags(FLAG_ACTIVITY_REORDER_TO_FRONT)
        }
        intent.putExtra("fragment_key", "calendar_key")
        context.startActivity(intent)
    }

    /**
     * Same flow as showCampaignDetails, but it can take its values from a Campaign object.
     */
    fun startCampaignDetails(campaign: Campaign? = null, name: String? = null, ownerId: String? = null, openUrl: String? = null) {
        // Values from the campaign win over the separate arguments; an argument is used only when
        // the campaign is null or lacks that field.
        val name = campaign?.name ?: name
        val ownerId = campaign?.ownerId ?: ownerId
        val openUrl = campaign?.details?.openUrl ?: openUrl

        // The view is recorded with isDirect true only when no Campaign object was given, and the
        // link handling below matches showCampaignDetails.
        openUrl?.takeIf { it.isNotBlank() }?.also { url ->
            name?.also { zonizRepository.postCampaignView(name, ownerId ?: "", if (campaign == null) true else false) }

            val trimmedUrl = url.trim()
            if (Patterns.WEB_URL.matcher(trimmedUrl).matches()) {
                openUrl(
                        if (trimmedUrl.startsWith("http")) {
                            trimmedUrl
                        } else {
                            "http://$trimmedUrl"
                        }, context)
            } else {
                when (LinkType.resolveLink(trimmedUrl)) {
                    is LinkType.Order -> startShopActivity(ownerId
                            ?: "", ShopActivity.RestaurantMode.Inside)
                    is LinkType.Reservation -> startReservation(ownerId ?: "")
                    is LinkType.TakeAway -> startShopActivity(ownerId
                            ?: "", ShopActivity.RestaurantMode.TakeAway)
                    null -> {}
                }
            }
        } ?: run {
            // Reached when no non-blank link exists, after the campaign's values have been merged
            // with the arguments.
            val intent = Intent(context, CampaignDetailsActivity::class.java)
            when {
                CampaignDetailsActivity::class.java == ZonizBasicActivity::class.java -> intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
                else -> intent.addFlags(FLAG_ACTIVITY_REORDER_TO_FRONT)
            }
            intent.putExtra("extra_data", CampaignDetailsActivity.createExtraData(name
                    ?: "", ownerId ?: ""))
            context.startActivity(intent)
        }
    }

    /** The owner's shop, for ordering in the restaurant or as takeaway. */
    fun openShop(ownerId: String, mode: ShopActivity.RestaurantMode) {
        startShopActivity(ownerId, mode)
    }

    /** A voucher to scratch, in the voucher screen. */
    fun openScratch(voucher: Voucher) {
        startVoucher(voucher)
    }

    /**
     * The "Campaign:" link of a voucher in a restaurant's list (VouchersInRestaurantAdapter hands
     * over the voucher's campaign name): opens that campaign.
     */
    fun openCode(code: String, ownerId: String?) {
        // No link is passed, so showCampaignDetails always opens CampaignDetailsActivity here and
        // records no view.
        showCampaignDetails(name = code, ownerId = ownerId)
    }

    fun openLogin() {
        startAuth()
    }

    /** A loyalty card's campaign (the card carries the campaign's name and owner). */
    fun openCampaigns(name: String, ownerId: String) {
        // As with openCode, this opens the details screen for the named campaign without recording
        // a view.
        showCampaignDetails(name = name, ownerId = ownerId)
    }

    /** A calendar event's campaign (calendar and expo calendar). */
    fun openCampaign(campaignName: String, ownerId: String) {
        showCampaignDetails(name = campaignName, ownerId = ownerId)
    }

    /**
     * The intent is built and started with the Navigator's own context.
     */
    fun startCampaignCategory(context: Context, tag: Tag, owner: String) {
        val intent = Intent(this.context, CampaignCategoryActivity::class.java)
        when {
            CampaignCategoryActivity::class.java == ZonizBasicActivity::class.java -> intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
            else -> intent.addFlags(FLAG_ACTIVITY_REORDER_TO_FRONT)
        }
        // The category init is built by CampaignCategoryActivity from the tag and owner, so that
        // class sets its format.
        intent.putExtra("category_init", CampaignCategoryActivity.createCategoryInit(tag, owner))
        this.context.startActivity(intent)
    }

    fun startCampaignCategoryWithTag(tag: Tag, selected: Boolean) {
        val intent = Intent(context, CampaignCategoryActivity::class.java)
        when {
            CampaignCategoryActivity::class.java == ZonizBasicActivity::class.java -> intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
            else -> intent.addFlags(FLAG_ACTIVITY_REORDER_TO_FRONT)
        }
        // Builds the same init with a null owner.
        intent.putExtra("category_init", CampaignCategoryActivity.createCategoryInit(tag, null))
        context.startActivity(intent)
    }

    /**
     * Opens the shop in group mode at the in-restaurant menu; the group id key is upper case,
     * unlike the other shop extras.
     */
    fun startGroupShop(groupId: String, ownerName: String) {
        val intent = Intent(context, ShopActivity::class.java)
        when {
            ShopActivity::class.java == ZonizBasicActivity::class.java -> intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
            else -> intent.addFlags(FLAG_ACTIVITY_REORDER_TO_FRONT)
        }
        intent.putExtra("owner_name", ownerName)
        intent.putExtra("GROUP_ID", groupId)
        intent.putExtra("group", true)
        intent.putExtra("restaurant_mode", ShopActivity.RestaurantMode.Inside.name)
        context.startActivity(intent)

    }

    /**
     * The location tag id travels under locationPlaceData next to the restaurants fragment key.
     */
    fun startRestaurantsAtLocation(locationTagId: String) {
        val intent = Intent(context, ZonizBasicActivity::class.java)
        when {
            ZonizBasicActivity::class.java == ZonizBasicActivity::class.java -> intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
            else -> intent.addFlags(FLAG_ACTIVITY_REORDER_TO_FRONT)
        }
        intent.putExtra("fragment_key", "restaurants_key")
        intent.putExtra("locationPlaceData", locationTagId)
        context.startActivity(intent)
    }

    /**
     * Opens the loyalty fragment of ZonizBasicActivity.
     */
    fun startLoyalty() {

        val intent = Intent(context, ZonizBasicActivity::class.java)
        when {
            ZonizBasicActivity::class.java == ZonizBasicActivity::class.java -> intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
            else -> intent.addFlags(FLAG_ACTIVITY_REORDER_TO_FRONT)
        }
        intent.putExtra("fragment_key", "loyalty_key")
        context.startActivity(intent)
    }

    fun startMapView(addressCoordinates: GeoLocation) {
        val intent = Intent(context, MapViewActivity::class.java)
        // The coordinates travel as a two-element list, latitude first, then longitude; this
        // launch adds no flags.
        intent.putExtra("mapview", arrayListOf(addressCoordinates.latitude, addressCoordinates.longitude))
        context.startActivity(intent)
    }

    fun startShopForOrder(orderId: String, ownerName: String) {
        val intent = Intent(context, ShopActivity::class.java)
        when {
            ShopActivity::class.java == ZonizBasicActivity::class.java -> intent.addFlags(FLAG_ACTIVITY_NEW_TASK)
            else -> intent.addFlags(FLAG_ACTIVITY_REORDER_TO_FRONT)
        }
        intent.putExtra("owner_name", ownerName)
        intent.putExtra("order_id", orderId)
        // The Unknown mode is sent for an order view, so ShopActivity gets neither Inside nor
        // TakeAway here.
        intent.putExtra("restaurant_mode", ShopActivity.RestaurantMode.Unknown.name)
        context.startActivity(intent)
    }
}
