/*
 * Converts CampaignData to and from JSON with Moshi, using JSON key names that often differ from
 * the Kotlin property names, in both directions. The constructor resolves one delegate adapter per
 * property type from the supplied Moshi, and fromJson and toJson share those delegates. fromJson
 * reads the object key by key into locals and records in two bitmasks which defaultable properties
 * actually appeared. It then calls the primary constructor directly when all of them were present;
 * otherwise it calls CampaignData's defaults constructor reflectively, so omitted properties take
 * their declared defaults. That reflective constructor is resolved on first need and cached in a
 * volatile field for later reads.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime
import java.lang.reflect.Constructor

/**
 * Apart from the cached constructor it holds no mutable state, so one instance can serve any
 * number of reads and writes. The Moshi passed in is used only while the field initializers
 * resolve the delegate adapters.
 */
public class CampaignDataJsonAdapter(moshi: Moshi) : JsonAdapter<CampaignData>() {
    /**
     * The order of these names is the contract with fromJson: selectName returns the index of the
     * matched name, so "name" is 0 and "productStamps" is 46. Each index is also a bit position,
     * in mask0 for 0 to 31 and in mask1 for index minus 32. Inserting or reordering a name shifts
     * every later when branch and every later mask bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "title", "title_int",
            "description", "description_int", "shop", "pageLink", "contentTitle", "imageLink",
            "expireDate", "startDate", "lastModDate", "format", "vTitle", "vTitle_int", "vSubtitle",
            "vSubtitle_int", "imgWidth", "iContent", "iContent_int", "imgHeight", "shopLogo",
            "shopTitle", "thName", "lang", "intLang", "thNext", "thStart", "thType", "videoUrl",
            "ban", "brand", "retailCode", "tags", "ver", "event", "locs", "location", "link",
            "notifyOnMobileApp", "originalImageLink", "priority", "displayTime", "genderAgeFilter",
            "beacons", "navVenues", "productStamps")

    /**
     * Shared by every non-nullable String property. The trailing name is only the property
     * reported if resolving the adapter fails; it does not limit which properties use it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "promotionId")

    /**
     * Comes from the same String lookup as stringAdapter. The difference lies only in how fromJson
     * treats a null result: here it is stored, while for stringAdapter it raises unexpectedNull.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "title_int")

    private val nullableDateTimeAdapter: JsonAdapter<DateTime?> = moshi.adapter(DateTime::class.java,
            emptySet(), "expireDate")

    /**
     * Resolved for the primitive int type and used only for imgWidth and imgHeight; fromJson turns
     * a null result into an error instead of storing it.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "imgWidth")

    /**
     * The boxed Boolean type lets null be represented; isTreasureHuntStart and notifyUser both use
     * this adapter.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "isTreasureHuntStart")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "contentType")

    /**
     * One adapter serves all four List<String> properties: tags, genderAgeFilter, beacons and
     * navVenues.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
            String::class.java), emptySet(), "tags")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "version")

    private val nullableEventDetailsResponseAdapter: JsonAdapter<Campaign.EventDetailsResponse?> =
            moshi.adapter(Campaign.EventDetailsResponse::class.java, emptySet(), "eventDetails")

    private val nullableListOfGeoLocAdapter: JsonAdapter<List<Campaign.GeoLoc>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
            Campaign.GeoLoc::class.java), emptySet(), "locations")

    private val nullableCampaignLocationAdapter: JsonAdapter<CampaignLocation?> = moshi.adapter(CampaignLocation::class.java,
            emptySet(), "coordinateLocation")

    private val nullableLinkDetailsAdapter: JsonAdapter<CampaignData.LinkDetails?> = moshi.adapter(CampaignData.LinkDetails::class.java,
            emptySet(), "linkDetails")

    private val nullableListOfProductsLoyaltyPointsResponseAdapter: JsonAdapter<List<ProductsLoyaltyPointsResponse>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    ProductsLoyaltyPointsResponse::class.java), emptySet(),
                    "productsLoyaltyPoints")

    @Volatile
    private var constructorRef: Constructor<CampaignData>? = null

    /**
     * Required strings (promotionId, title, description, storeId, pageLink) have no mask bit. An
     * explicit JSON null for them fails at once with unexpectedNull, and a missing key fails after
     * the object is read with missingProperty. Every other property clears its bit when its key
     * appears, even with a null value, so an explicit null replaces the default while an absent
     * key keeps it. A repeated key overwrites the earlier value and clears the same bit again.
     */
    override fun fromJson(reader: JsonReader): CampaignData {
        var promotionId: String? = null
        var title: String? = null
        var titleInt: String? = null
        var description: String? = null
        var descriptionInt: String? = null
        var storeId: String? = null
        var pageLink: String? = null
        var contentTitle: String? = null
        var imageLink: String? = null
        var expireDate: DateTime? = null
        var startDate: DateTime? = null
        var lastModifiedDate: DateTime? = null
        var format: String? = null
        var smallTitle: String? = null
        var smallTitleInt: String? = null
        var smallDescription: String? = null
        var smallDescriptionInt: String? = null
        // imgWidth and imgHeight start at 0 instead of null because the reflective constructor
        // takes them as primitive int arguments, and reflection cannot unbox null into a
        // primitive. When the key is absent, the bit stays set and the 0 is replaced by the
        // declared default.
        var imgWidth: Int? = 0
        var iContent: String? = null
        var iContentInt: String? = null
        var imgHeight: Int? = 0
        var storeLogo: String? = null
        var storeName: String? = null
        var treasureHuntName: String? = null
        var language: String? = null
        var intlanguage: String? = null
        var treasureHuntNext: String? = null
        var isTreasureHuntStart: Boolean? = null
        var treasureHuntType: String? = null
        var videoUrl: String? = null
        var contentType: Int? = null
        var brand: String? = null
        var retailCode: String? = null
        var tags: List<String>? = null
        var version: Long? = null
        var eventDetails: Campaign.EventDetailsResponse? = null
        var locations: List<Campaign.GeoLoc>? = null
        var coordinateLocation: CampaignLocation? = null
        var linkDetails: CampaignData.LinkDetails? = null
        var notifyUser: Boolean? = null
        var originalImageLink: String? = null
        var priority: Int? = null
        var displayTime: Int? = null
        var genderAgeFilter: List<String>? = null
        var beacons: List<String>? = null
        var navVenues: List<String>? = null
        var productStamps: List<ProductsLoyaltyPointsResponse>? = null
        // A cleared bit marks a property with a default value that was present in the JSON
        var mask0 = -1
        // mask1 covers indices 32 to 46 in its bits 0 to 14. Bits 15 to 31 belong to no property
        // and stay set, which is why the fast-path check expects 0xffff8000.
        var mask1 = -1
        // beginObject throws if the next token is not an object, so an array or null here fails
        // before any property is read.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName compares the next key with options and returns its index, or -1 for a
            // name not in the list.
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is skipped together with its value so the reader stays
                    // aligned on the next key; it changes neither mask.
                    reader.skipName()
                    reader.skipValue()
                }
                // For a required string, a null from the adapter (a JSON null) becomes an error
                // that names both the Kotlin property and the JSON key, here promotionId and
                // "name".
                0 -> promotionId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("promotionId", "name", reader)
                1 -> title = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("title", "title", reader)
                2 -> {
                    titleInt = nullableStringAdapter.fromJson(reader)
                    // Index 2 maps to bit 2. 0xfffffffb has every bit except value 4 set, so
                    // seeing title_int takes mask0 from 0xffffffff to 0xfffffffb.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> description = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("description", "description", reader)
                4 -> {
                    descriptionInt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> storeId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("storeId", "shop", reader)
                6 -> pageLink = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("pageLink", "pageLink", reader)
                7 -> {
                    contentTitle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    // imageLink rejects an explicit null like a required field, yet it still
                    // clears bit 8. So it counts as defaultable: an absent key is allowed and
                    // leaves the default in place.
                    imageLink = stringAdapter.fromJson(reader)
                    if (imageLink == null) {
                        throw Util.unexpectedNull("imageLink", "imageLink", reader)
                    }
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    expireDate = nullableDateTimeAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    startDate = nullableDateTimeAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    lastModifiedDate = nullableDateTimeAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    format = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    smallTitle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    smallTitleInt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    smallDescription = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    smallDescriptionInt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    imgWidth = intAdapter.fromJson(reader)
                    if (imgWidth == null) {
                        throw Util.unexpectedNull("imgWidth", "imgWidth", reader)
                    }
                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                18 -> {
                    iContent = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffbffff.toInt()
                }
                19 -> {
                    iContentInt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }
                20 -> {
                    imgHeight = intAdapter.fromJson(reader)
                    if (imgHeight == null) {
                        throw Util.unexpectedNull("imgHeight", "imgHeight", reader)
                    }
                    mask0 = mask0 and 0xffefffff.toInt()
                }
                21 -> {
                    storeLogo = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffdfffff.toInt()
                }
                22 -> {
                    storeName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffbfffff.toInt()
                }
                23 -> {
                    treasureHuntName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xff7fffff.toInt()
                }
                24 -> {
                    language = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfeffffff.toInt()
                }
                25 -> {
                    intlanguage = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfdffffff.toInt()
                }
                26 -> {
                    treasureHuntNext = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfbffffff.toInt()
                }
                27 -> {
                    isTreasureHuntStart = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xf7ffffff.toInt()
                }
                28 -> {
                    treasureHuntType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xefffffff.toInt()
                }
                29 -> {
                    videoUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xdfffffff.toInt()
                }
                30 -> {
                    contentType = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xbfffffff.toInt()
                }
                31 -> {
                    brand = nullableStringAdapter.fromJson(reader)
                    // Bit 31 is the sign bit, so its clearing mask 0x7fffffff already fits in an
                    // Int and needs no toInt. brand is the last property tracked in mask0.
                    mask0 = mask0 and 0x7fffffff
                }
                32 -> {
                    retailCode = nullableStringAdapter.fromJson(reader)
                    // From index 32 onward, bit positions restart at 0 in mask1, so retailCode
                    // clears bit 0 with 0xfffffffe.
                    mask1 = mask1 and 0xfffffffe.toInt()
                }
                33 -> {
                    tags = nullableListOfStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffffd.toInt()
                }
                34 -> {
                    version = nullableLongAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffffb.toInt()
                }
                35 -> {
                    eventDetails = nullableEventDetailsResponseAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffff7.toInt()
                }
                36 -> {
                    locations = nullableListOfGeoLocAdapter.fromJson(reader)
                    mask1 = mask1 and 0xffffffef.toInt()
                }
                37 -> {
                    coordinateLocation = nullableCampaignLocationAdapter.fromJson(reader)
                    mask1 = mask1 and 0xffffffdf.toInt()
                }
                38 -> {
                    linkDetails = nullableLinkDetailsAdapter.fromJson(reader)
                    mask1 = mask1 and 0xffffffbf.toInt()
                }
                39 -> {
                    notifyUser = nullableBooleanAdapter.fromJson(reader)
                    mask1 = mask1 and 0xffffff7f.toInt()
                }
                40 -> {
                    // Like imageLink, originalImageLink must not be an explicit null, but may be
                    // absent; its bit is mask1 bit 8.
                    originalImageLink = stringAdapter.fromJson(reader)
                    if (originalImageLink == null) {
                        throw Util.unexpectedNull("originalImageLink", "originalImageLink", reader)
                    }
                    mask1 = mask1 and 0xfffffeff.toInt()
                }
                41 -> {
                    priority = nullableIntAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffdff.toInt()
                }
                42 -> {
                    displayTime = nullableIntAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffffbff.toInt()
                }
                43 -> {
                    genderAgeFilter = nullableListOfStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0xfffff7ff.toInt()
                }
                44 -> {
                    beacons = nullableListOfStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0xffffefff.toInt()
                }
                45 -> {
                    navVenues = nullableListOfStringAdapter.fromJson(reader)
                    mask1 = mask1 and 0xffffdfff.toInt()
                }
                46 -> {
                    productStamps = nullableListOfProductsLoyaltyPointsResponseAdapter.fromJson(reader)
                    mask1 = mask1 and 0xffffbfff.toInt()
                }
            }
        }
        // endObject consumes the closing brace. After it, the masks record for good which keys
        // were present.
        reader.endObject()
        // 0x6b is binary 1101011, with bits 0, 1, 3, 5 and 6 set: exactly the positions of the
        // five required properties, which never clear a bit. So mask0 equals 0x6b only when all 27
        // defaultable properties at indices 2 to 31 were present, and mask1 equals 0xffff8000 only
        // when all 15 at indices 32 to 46 were. Then no default is needed and reflection is
        // avoided. Example: a document missing only "priority" leaves mask1 bit 9 set, giving
        // 0xffff8200, and takes the reflective branch.
        if (mask0 == 0x6b && mask1 == 0xffff8000.toInt()) {
            // The casts below cannot fail on this path: a cleared bit for imageLink, imgWidth,
            // imgHeight or originalImageLink means a non-null value was read. The required strings
            // have no bit, so they are still checked with missingProperty.
            @Suppress("UNCHECKED_CAST")
            return CampaignData(
                    promotionId = promotionId ?: throw Util.missingProperty("promotionId",
                            "name", reader),
                    title = title ?: throw Util.missingProperty("title", "title", reader),
                    title_int = titleInt,
                    description = description ?: throw Util.missingProperty("description",
                            "description", reader),
                    description_int = descriptionInt,
                    storeId = storeId ?: throw Util.missingProperty("storeId", "shop", reader),
                    pageLink = pageLink ?: throw Util.missingProperty("pageLink", "pageLink", reader),
                    contentTitle = contentTitle,
                    imageLink = imageLink as String,
                    expireDate = expireDate,
                    startDate = startDate,
                    lastModifiedDate = lastModifiedDate,
                    format = format,
                    smallTitle = smallTitle,
                    smallTitle_int = smallTitleInt,
                    smallDescription = smallDescription,
                    smallDescription_int = smallDescriptionInt,
                    imgWidth = imgWidth as Int,
                    iContent = iContent,
                    iContent_int = iContentInt,
                    imgHeight = imgHeight as Int,
                    storeLogo = storeLogo,
                    storeName = storeName,
                    treasureHuntName = treasureHuntName,
                    language = language,
                    intlanguage = intlanguage,
                    treasureHuntNext = treasureHuntNext,
                    isTreasureHuntStart = isTreasureHuntStart,
                    treasureHuntType = treasureHuntType,
                    videoUrl = videoUrl,
                    contentType = contentType,
                    brand = brand,
                    retailCode = retailCode,
                    tags = tags,
                    version = version,
                    eventDetails = eventDetails,
                    locations = locations,
                    coordinateLocation = coordinateLocation,
                    linkDetails = linkDetails,
                    notifyUser = notifyUser,
                    originalImageLink = originalImageLink as String,
                    priority = priority,
                    displayTime = displayTime,
                    genderAgeFilter = genderAgeFilter,
                    beacons = beacons,
                    venues = navVenues,
                    productsLoyaltyPoints = productStamps
            )
        } else {
            // The defaults constructor is found by its exact parameter list. That list holds the
            // 47 property types in declaration order, with generic lists erased to List and
            // imgWidth and imgHeight as primitive int, followed by the two Int masks and the
            // DEFAULT_CONSTRUCTOR_MARKER type. Any change to CampaignData's constructor parameters
            // must be mirrored here, or getDeclaredConstructor throws NoSuchMethodException.
            val localConstructor = this.constructorRef ?:
            CampaignData::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    DateTime::class.java, DateTime::class.java, DateTime::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, Boolean::class.javaObjectType, String::class.java,
                    String::class.java, Int::class.javaObjectType, String::class.java,
                    String::class.java, List::class.java, Long::class.javaObjectType,
                    Campaign.EventDetailsResponse::class.java, List::class.java,
                    CampaignLocation::class.java, CampaignData.LinkDetails::class.java,
                    Boolean::class.javaObjectType, String::class.java, Int::class.javaObjectType,
                    Int::class.javaObjectType, List::class.java, List::class.java, List::class.java,
                    List::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // Storing the resolved constructor lets later reads on this branch skip the
                // lookup.
                this.constructorRef = it
            }
            // Arguments follow the lookup order. For a property whose bit is still set, the value
            // passed is only a placeholder (null, or 0 for the primitive ints), and the defaults
            // constructor uses the declared default instead. The masks come after the properties,
            // and the final null fills the marker slot. A missing required string still fails here
            // with missingProperty before construction. Exceptions thrown inside the CampaignData
            // constructor reach the caller wrapped in InvocationTargetException by reflection.
            return localConstructor.newInstance(
                    promotionId ?: throw Util.missingProperty("promotionId", "name", reader),
                    title ?: throw Util.missingProperty("title", "title", reader),
                    titleInt,
                    description ?: throw Util.missingProperty("description", "description",
                            reader),
                    descriptionInt,
                    storeId ?: throw Util.missingProperty("storeId", "shop", reader),
                    pageLink ?: throw Util.missingProperty("pageLink", "pageLink", reader),
                    contentTitle,
                    imageLink,
                    expireDate,
                    startDate,
                    lastModifiedDate,
                    format,
                    smallTitle,
                    smallTitleInt,
                    smallDescription,
                    smallDescriptionInt,
                    imgWidth,
                    iContent,
                    iContentInt,
                    imgHeight,
                    storeLogo,
                    storeName,
                    treasureHuntName,
                    language,
                    intlanguage,
                    treasureHuntNext,
                    isTreasureHuntStart,
                    treasureHuntType,
                    videoUrl,
                    contentType,
                    brand,
                    retailCode,
                    tags,
                    version,
                    eventDetails,
                    locations,
                    coordinateLocation,
                    linkDetails,
                    notifyUser,
                    originalImageLink,
                    priority,
                    displayTime,
                    genderAgeFilter,
                    beacons,
                    navVenues,
                    productStamps,
                    mask0,
                    mask1,
                    null
            )
        }
    }

    /**
     * Writes every property in options order under the same keys that fromJson reads. A null
     * CampaignData is rejected; callers that need null output wrap this adapter with nullSafe.
     * Nullable properties are passed to their adapters even when null, and whether those keys then
     * appear depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, nullableValue: CampaignData?) {
        if (nullableValue == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // Several Kotlin names differ from their keys: promotionId is written as "name", storeId
        // as "shop", contentType as "ban", smallTitle as "vTitle", version as "ver", venues as
        // "navVenues" and productsLoyaltyPoints as "productStamps". A key renamed here must also
        // be renamed in options, or values written here will no longer be read back.
        writer.name("name")
        stringAdapter.toJson(writer, nullableValue.promotionId)
        writer.name("title")
        stringAdapter.toJson(writer, nullableValue.title)
        writer.name("title_int")
        nullableStringAdapter.toJson(writer, nullableValue.title_int)
        writer.name("description")
        stringAdapter.toJson(writer, nullableValue.description)
        writer.name("description_int")
        nullableStringAdapter.toJson(writer, nullableValue.description_int)
        writer.name("shop")
        stringAdapter.toJson(writer, nullableValue.storeId)
        writer.name("pageLink")
        stringAdapter.toJson(writer, nullableValue.pageLink)
        writer.name("contentTitle")
        nullableStringAdapter.toJson(writer, nullableValue.contentTitle)
        writer.name("imageLink")
        stringAdapter.toJson(writer, nullableValue.imageLink)
        writer.name("expireDate")
        nullableDateTimeAdapter.toJson(writer, nullableValue.expireDate)
        writer.name("startDate")
        nullableDateTimeAdapter.toJson(writer, nullableValue.startDate)
        writer.name("lastModDate")
        nullableDateTimeAdapter.toJson(writer, nullableValue.lastModifiedDate)
        writer.name("format")
        nullableStringAdapter.toJson(writer, nullableValue.format)
        writer.name("vTitle")
        nullableStringAdapter.toJson(writer, nullableValue.smallTitle)
        writer.name("vTitle_int")
        nullableStringAdapter.toJson(writer, nullableValue.smallTitle_int)
        writer.name("vSubtitle")
        nullableStringAdapter.toJson(writer, nullableValue.smallDescription)
        writer.name("vSubtitle_int")
        nullableStringAdapter.toJson(writer, nullableValue.smallDescription_int)
        writer.name("imgWidth")
        // imgWidth and imgHeight go through the primitive int adapter, matching fromJson's rule
        // that they are non-null numbers.
        intAdapter.toJson(writer, nullableValue.imgWidth)
        writer.name("iContent")
        nullableStringAdapter.toJson(writer, nullableValue.iContent)
        writer.name("iContent_int")
        nullableStringAdapter.toJson(writer, nullableValue.iContent_int)
        writer.name("imgHeight")
        intAdapter.toJson(writer, nullableValue.imgHeight)
        writer.name("shopLogo")
        nullableStringAdapter.toJson(writer, nullableValue.storeLogo)
        writer.name("shopTitle")
        nullableStringAdapter.toJson(writer, nullableValue.storeName)
        writer.name("thName")
        nullableStringAdapter.toJson(writer, nullableValue.treasureHuntName)
        writer.name("lang")
        nullableStringAdapter.toJson(writer, nullableValue.language)
        writer.name("intLang")
        nullableStringAdapter.toJson(writer, nullableValue.intlanguage)
        writer.name("thNext")
        nullableStringAdapter.toJson(writer, nullableValue.treasureHuntNext)
        writer.name("thStart")
        nullableBooleanAdapter.toJson(writer, nullableValue.isTreasureHuntStart)
        writer.name("thType")
        nullableStringAdapter.toJson(writer, nullableValue.treasureHuntType)
        writer.name("videoUrl")
        nullableStringAdapter.toJson(writer, nullableValue.videoUrl)
        writer.name("ban")
        nullableIntAdapter.toJson(writer, nullableValue.contentType)
        writer.name("brand")
        nullableStringAdapter.toJson(writer, nullableValue.brand)
        writer.name("retailCode")
        nullableStringAdapter.toJson(writer, nullableValue.retailCode)
        writer.name("tags")
        nullableListOfStringAdapter.toJson(writer, nullableValue.tags)
        writer.name("ver")
        nullableLongAdapter.toJson(writer, nullableValue.version)
        writer.name("event")
        nullableEventDetailsResponseAdapter.toJson(writer, nullableValue.eventDetails)
        writer.name("locs")
        nullableListOfGeoLocAdapter.toJson(writer, nullableValue.locations)
        writer.name("location")
        nullableCampaignLocationAdapter.toJson(writer, nullableValue.coordinateLocation)
        writer.name("link")
        nullableLinkDetailsAdapter.toJson(writer, nullableValue.linkDetails)
        writer.name("notifyOnMobileApp")
        nullableBooleanAdapter.toJson(writer, nullableValue.notifyUser)
        writer.name("originalImageLink")
        // originalImageLink goes through the non-null string adapter, matching fromJson's refusal
        // of an explicit null for it.
        stringAdapter.toJson(writer, nullableValue.originalImageLink)
        writer.name("priority")
        nullableIntAdapter.toJson(writer, nullableValue.priority)
        writer.name("displayTime")
        nullableIntAdapter.toJson(writer, nullableValue.displayTime)
        writer.name("genderAgeFilter")
        nullableListOfStringAdapter.toJson(writer, nullableValue.genderAgeFilter)
        writer.name("beacons")
        nullableListOfStringAdapter.toJson(writer, nullableValue.beacons)
        writer.name("navVenues")
        nullableListOfStringAdapter.toJson(writer, nullableValue.venues)
        writer.name("productStamps")
        nullableListOfProductsLoyaltyPointsResponseAdapter.toJson(writer,
                nullableValue.productsLoyaltyPoints)
        // Closes the object opened by beginObject above; the writer needs the two calls paired to
        // produce a complete object.
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 34 is the exact length of "GeneratedJsonAdapter(CampaignData)": 21
        // characters of prefix, 12 for the class name and 1 for the closing parenthesis.
        return buildString(34) {
            append("GeneratedJsonAdapter(").append("CampaignData").append(')')
        }
    }
}
