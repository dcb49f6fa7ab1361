/*
 * Converts the app's data objects to and from JSON strings and formats dates as UTC text. One
 * Moshi instance and one Joda formatter serve every method. Methods come in pairs, one writing and
 * one parsing. Most of them map null input to null and otherwise pass the value to a Moshi adapter
 * for its type, while list types first build a parameterized adapter so Moshi knows the element
 * type. Date strings go through the formatter rather than Moshi. Only the date parsers catch
 * errors, so a malformed JSON string makes a Moshi parse method throw.
 */
package app.storage

import com.galnevo.zoniz.data.Campaign
import com.galnevo.zoniz.data.LocationTag
import com.galnevo.zoniz.data.Loyalty
import com.galnevo.zoniz.data.MerchantConfig
import com.galnevo.zoniz.data.Owner
import com.galnevo.zoniz.data.OwnerLocationDao
import com.galnevo.zoniz.data.Voucher
import com.galnevo.zoniz.data.ZonizUser
import com.galnevo.zoniz.data.shop.JodaDateTimeAdapter
import com.galnevo.zoniz.data.shop.OrderStatus
import com.galnevo.zoniz.data.shop.OrderStatusAdapter
import com.galnevo.zoniz.data.shop.ProductStatus
import com.galnevo.zoniz.data.shop.ShopProductStatusAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import java.util.Date
import java.util.Locale

/**
 * Both the formatter and the Moshi instance are built once per JsonConverters object and are
 * immutable after that, so one object can serve every call.
 */
class JsonConverters {

    /**
     * Parses and prints with exactly three millisecond digits and a literal Z. The Z is matched as
     * text and not read as an offset, so withZone(UTC) is what makes parsed values UTC. Locale.US
     * keeps the output independent of the device locale.
     */
    private val dateFormatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withLocale(Locale.US).withZone(DateTimeZone.UTC)

    /**
     * Adapters added here are consulted before the reflective KotlinJsonAdapterFactory, so Date,
     * DateTime, OrderStatus and ProductStatus fields use them. nullSafe() writes a null field as
     * JSON null and reads JSON null back as null. Every other Kotlin class is mapped field by
     * field through reflection.
     */
    private val moshi =  Moshi.Builder()
        .add(Date::class.java, com.squareup.moshi.adapters.Rfc3339DateJsonAdapter().nullSafe())
        .add(DateTime::class.java, JodaDateTimeAdapter.nullSafe())
        .add(OrderStatus::class.java, OrderStatusAdapter.nullSafe())
        .add(ProductStatus::class.java, ShopProductStatusAdapter.nullSafe())
        .add(com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory()).build()

    fun campaignDetailsToJson(input: Campaign.Details?): String? {
        // A null value stays null rather than becoming the JSON text null; the same null-first
        // guard opens nearly every converter below.
        if (input == null) return null
        return moshi.adapter(Campaign.Details::class.java).toJson(input)
    }

    fun eventDetailsToJson(input: Campaign.EventDetails?): String? {
        if (input == null) return null
        return moshi.adapter(Campaign.EventDetails::class.java).toJson(input)
    }

    // Start and end dates are shifted by the event's from and to times in minutes.
    fun parseEventDetails(json: String?): Campaign.EventDetails? {
        if (json == null) return null
        // fromJson returns null for the JSON literal null, and then the copy below is skipped.
        val ed = moshi.adapter(Campaign.EventDetails::class.java).fromJson(json)
        // The shift happens on every parse: a fromTime of 540 moves startDate forward by 9 hours,
        // and toTime moves endDate the same way.
        return ed?.copy(
            startDate = ed.startDate.plusMinutes(ed.fromTime),
            endDate = ed.endDate.plusMinutes(ed.toTime)
        )
    }

    fun googleTranslationToJson(input: Campaign.GoogleTranslation?): String? {
        if (input == null) return null
        return moshi.adapter(Campaign.GoogleTranslation::class.java).toJson(input)
    }

    fun parseCampaignDetails(json: String?): Campaign.Details? {
        if (json == null) return null
        // A string that is not valid JSON or does not fit the class makes fromJson throw; unlike
        // parseDate, there is no null fallback.
        return moshi.adapter(Campaign.Details::class.java).fromJson(json)
    }

    fun voucherDetailsToJson(input: Voucher.Details?): String? {
        if (input == null) return null
        return moshi.adapter(Voucher.Details::class.java).toJson(input)
    }

    fun parseVoucherDetails(json: String?): Voucher.Details? {
        if (json == null) return null
        return moshi.adapter(Voucher.Details::class.java).fromJson(json)
    }

    fun scratchTicketToJson(input: Voucher.ScratchTicket?): String? {
        if (input == null) return null
        return moshi.adapter(Voucher.ScratchTicket::class.java).toJson(input)
    }

    fun parseScratchTicket(json: String?): Voucher.ScratchTicket? {
        if (json == null) return null
        return moshi.adapter(Voucher.ScratchTicket::class.java).fromJson(json)
    }

    fun parseSocialAction(json: String?): Campaign.SocialAction? {
        if (json == null) return null
        return moshi.adapter(Campaign.SocialAction::class.java).fromJson(json)
    }

    fun socialActionToJson(input: Campaign.SocialAction?): String? {
        if (input == null) return null
        return moshi.adapter(Campaign.SocialAction::class.java).toJson(input)
    }

    fun parseDate( date: String?): Date?{
        if (date == null) return null
        // Any parse failure is logged together with the offending string and becomes null, so one
        // bad stored date does not stop the caller.
        return try {
            // toDate keeps the instant, so the Date is the same moment as the UTC text.
            dateFormatter.parseDateTime(date).toDate()
        }catch (e:Exception){
            logging.Logger.error(e, "date $date")
            null
        }
    }

    fun parseDateTime( date: String?): DateTime?{
        if (date == null) return null
        return try {
            // Because of the formatter's withZone, the returned DateTime is in the UTC zone.
            dateFormatter.parseDateTime(date)
        }catch (e:Exception){
            logging.Logger.error(e, "date $date")
            null
        }
    }

    fun dateToString( date: Date?): String?{
        if (date == null) return null
        // print takes the epoch millis, so the output is UTC wall time whatever the device zone:
        // local midnight in a zone two hours ahead of UTC prints as 22:00 of the previous day.
        return dateFormatter.print(date.time)
    }

    fun dateTimeToString( date: DateTime?): String?{
        if (date == null) return null
        // The value is converted to UTC before printing, so two DateTimes in different zones at
        // the same instant give the same string.
        return dateFormatter.print(date)
    }

    fun ownerTypeFromInt(type: Int?): Owner.Type {
        // Owner.Type.fromInt decides the mapping, including what a null type becomes.
        return Owner.Type.fromInt(type)
    }

    fun ownerTypeToInt(type: Owner.Type?): Int? {
        // Null gives null; otherwise the enum's value is what gets stored.
        return type?.value
    }

    fun guidedTourToJson(tour: Campaign.GuidedTour?): String? {
        if (tour == null) return null
        return moshi.adapter(Campaign.GuidedTour::class.java).toJson(tour)
    }

    fun merchantConfigToJson(config: MerchantConfig?): String? {
        if (config == null) return null
        return moshi.adapter(MerchantConfig::class.java).toJson(config)
    }

    fun geoLocsToJson(geo: List<Campaign.GeoLoc>?): String? {
        // Types.newParameterizedType supplies the element type that List::class.java loses to
        // erasure, so Moshi can write each GeoLoc through the reflective adapter.
        val json = moshi.adapter<List<Campaign.GeoLoc>>(Types.newParameterizedType(List::class.java, Campaign.GeoLoc::class.java))
        if (geo == null) return null
        return json.toJson(geo)
    }

    fun parseLoyaltyCampaignDetails(json: String?): Loyalty.CampaignDetails? {
        if (json == null) return null
        return moshi.adapter(Loyalty.CampaignDetails::class.java).fromJson(json)
    }

    fun parseGuidedTour(json:String?): Campaign.GuidedTour? {
        if (json == null) return null
        return moshi.adapter(Campaign.GuidedTour::class.java).fromJson(json)
    }

    fun parseMerchantConfig(json:String?): MerchantConfig? {
        if (json == null) return null
        return moshi.adapter(MerchantConfig::class.java).fromJson(json)
    }

    fun parseGeoLocs(json: String?): List<Campaign.GeoLoc>? {
        // Expects a JSON array at the top level; any other top-level value makes fromJson throw
        // instead of returning null.
        val adapter = moshi.adapter<List<Campaign.GeoLoc>>(Types.newParameterizedType(List::class.java, Campaign.GeoLoc::class.java))
        if (json == null) return null
        return adapter.fromJson(json)
    }

    fun loyaltyCampaignDetailsToJson(input: Loyalty.CampaignDetails?): String? {
        if (input == null) return null
        return moshi.adapter(Loyalty.CampaignDetails::class.java).toJson(input)
    }

    fun locationTagsToJson(tags: List<LocationTag>?): String? {
        val adapter = moshi.adapter<List<LocationTag>>(Types.newParameterizedType(List::class.java, LocationTag::class.java))
        if (tags == null) return null
        return adapter.toJson(tags)
    }

    fun parseLocationTags(json:String?): List<LocationTag>?{
        val adapter = moshi.adapter<List<LocationTag>>(Types.newParameterizedType(List::class.java, LocationTag::class.java))
        if (json == null) return null
        return adapter.fromJson(json)

    }

    fun stringListToJson(tags: List<String>?): String? {
        if (tags == null) return null
        val adapter = moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java))
        return adapter.toJson(tags)
    }

    fun parseStringList(json:String?): List<String>?{
        if (json == null) return null
        val adapter = moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java))
        return adapter.fromJson(json)
    }

    fun parseStatementRows(json:String?): List<Loyalty.StatementRow>?{
        // Unlike the other parsers, null input gives an empty list, so callers can iterate without
        // a null check; only the JSON literal null still yields null from fromJson.
        if (json == null) return emptyList()
        val adapter = moshi.adapter<List<Loyalty.StatementRow>>(Types.newParameterizedType(List::class.java, Loyalty.StatementRow::class.java))
        return adapter.fromJson(json)
    }

    fun statementRowsToJson(tags: List<Loyalty.StatementRow>?): String? {
        if (tags == null) return null
        val adapter = moshi.adapter<List<Loyalty.StatementRow>>(Types.newParameterizedType(List::class.java, Loyalty.StatementRow::class.java))
        return adapter.toJson(tags)
    }

    fun loyaltyPrizeToJson(input: Voucher.LoyaltyPrize?): String?{
        if (input == null) return null
        return moshi.adapter(Voucher.LoyaltyPrize::class.java).toJson(input)
    }

    fun parseLoyaltyPrize(json: String?): Voucher.LoyaltyPrize? {
        if (json == null) return null
        return moshi.adapter(Voucher.LoyaltyPrize::class.java).fromJson(json)
    }

    fun ownerLocationDaoToJson(input: OwnerLocationDao?): String?{
        if (input == null) return null
        return moshi.adapter(OwnerLocationDao::class.java).toJson(input)
    }

    fun parseOwnerLocationDao(json: String?): OwnerLocationDao? {
        if (json == null) return null
        return moshi.adapter(OwnerLocationDao::class.java).fromJson(json)
    }

    fun retailDetailsToJson(input: Voucher.RetailDetails?): String?{
        if (input == null) return null
        return moshi.adapter(Voucher.RetailDetails::class.java).toJson(input)
    }

    fun parseRetailDetails(json: String?): Voucher.RetailDetails? {
        if (json == null) return null
        return moshi.adapter(Voucher.RetailDetails::class.java).fromJson(json)
    }

    fun productsDiscountToJson(input: Voucher.ProductsDiscount?): String?{
        if (input == null) return null
        return moshi.adapter(Voucher.ProductsDiscount::class.java).toJson(input)
    }

    fun parseProductsDiscount(json: String?): Voucher.ProductsDiscount? {
        if (json == null) return null
        return moshi.adapter(Voucher.ProductsDiscount::class.java).fromJson(json)
    }

    fun productsLoyaltyPointsToJson(productsLoyaltyPoints: List<Campaign.ProductsLoyaltyPoints>?): String? {
        val adapter = moshi.adapter<List<Campaign.ProductsLoyaltyPoints>>(Types.newParameterizedType(List::class.java, Campaign.ProductsLoyaltyPoints::class.java))
        if (productsLoyaltyPoints == null) return null
        return adapter.toJson(productsLoyaltyPoints)
    }

    fun parseProductsLoyaltyPoints(json:String?): List<Campaign.ProductsLoyaltyPoints>? {
        val adapter = moshi.adapter<List<Campaign.ProductsLoyaltyPoints>>(Types.newParameterizedType(List::class.java, Campaign.ProductsLoyaltyPoints::class.java))
        if (json == null) return null
        return adapter.fromJson(json)
    }

    fun parseFacebookDetails(json: String?): ZonizUser.FacebookDetails? {
        if (json == null) return null
        return moshi.adapter(ZonizUser.FacebookDetails::class.java).fromJson(json)
    }

    fun facebookDetailsToJson(input: ZonizUser.FacebookDetails?): String? {
        if (input == null) return null
        return moshi.adapter(ZonizUser.FacebookDetails::class.java).toJson(input)
    }

    fun parseGoogleTranslation(json: String?): Campaign.GoogleTranslation? {
        if (json == null) return null
        return moshi.adapter(Campaign.GoogleTranslation::class.java).fromJson(json)
    }

}
