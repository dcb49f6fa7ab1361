/*
 * Converts MerchantConfig to and from JSON objects through Moshi, mapping each JSON key to a
 * constructor parameter, several under different names. fromJson reads keys in any order into
 * local variables and records which keys appeared in two bit masks. It then either calls the
 * primary constructor directly or, when some keys were missing, calls Kotlin's defaults
 * constructor through reflection so absent properties keep their declared defaults. toJson writes
 * the same key set in a fixed order, so its output can be read back by fromJson. The reflected
 * constructor is looked up once and cached in a field shared by every call.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * A Moshi JsonAdapter built from a Moshi instance whose adapters for Boolean, String, Int, Long,
 * List<String> and the three week schedule types are fetched once here and reused on every read
 * and write. Each adapter field is shared by all properties of its type.
 */
class MerchantConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MerchantConfig>() {
    /**
     * Cache for the reflected defaults constructor, filled on the first fromJson call that is
     * missing a key. It is volatile so other threads see the stored reference. Two threads racing
     * may both look it up, and each stores a constructor with the same signature.
     */
    @Volatile
    private var constructorRef: Constructor<MerchantConfig>? = null

    /**
     * selectName returns the position of a key in this list, so the order here must match the
     * branch numbers in fromJson: "tableDelivery" is 0 and "shopTags" is 37. A new key must be
     * appended at the end, with a new branch and the next free mask bit. These are the JSON
     * spellings, which differ from several property names, such as "pmtMerchantId" for
     * merchantPaymentId.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tableDelivery",
        "barPickup", "takeawayPickup", "homeDelivery", "pmtMerchantId", "orderInsideFrom",
        "orderInsideTo", "orderFrom", "orderTo", "pickupFrom", "pickupTo", "productTags",
        "reservation", "reservationFrom", "reservationTo", "reservationGuestsMax",
        "productTags_int", "productSubTags", "productSubTags_int", "timeForDelivery",
        "hasDeliveryFee", "minAmountForFreeDelivery", "deliveryFee", "timeForPickup",
        "multiOrders", "timeForBarPickup", "pmtMethodsForTable", "pmtMethodsForBarPickup",
        "pmtMethodsForPickup", "pmtMethodsForDelivery", "weekOpenSchedule",
        "weekDeliverySchedule", "weekPickupSchedule", "hasTips", "groupOrders",
        "barPickupDetails", "barPickupPic","shopTags")

    /**
     * One Boolean adapter serves all nine Boolean properties. The third argument only names a
     * field in Moshi's error message if the adapter cannot be created, so the label has no effect
     * on parsing.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType, emptySet(),
        "tableDelivery")
    /**
     * Used for every String property. The label string is only an error-message name, like the
     * others, and need not match a key.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(),
        "merchantPaymentId")
    /**
     * The List<String> type is built with Types.newParameterizedType so Moshi picks a collection
     * adapter for String elements, shared by all eight list properties.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "productTags")

    /**
     * Boxed Int (javaObjectType) is requested so a property can hold null, which a primitive int
     * adapter could not.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "reservationGuestMax")

    /**
     * Boxed Long for the two money-like amounts, so null can be held as with the Int adapter.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(
        Long::class.javaObjectType,
        emptySet(),
        "minAmountForFreeDelivery")
    /**
     * Each schedule type gets its own adapter, whatever Moshi has registered for that class.
     */
    private val nullableWeekOpenScheduleAdapter:JsonAdapter<WeekOpenSchedule?> = moshi.adapter(WeekOpenSchedule::class.java,
        emptySet(),
        "weekOpenSchedule")
    private val nullableWeekDeliveryScheduleAdapter:JsonAdapter<WeekDeliverySchedule?> = moshi.adapter(WeekDeliverySchedule::class.java,
        emptySet(),
        "weekDeliverySchedule")
    private val nullableWeekPickupScheduleAdapter:JsonAdapter<WeekPickupSchedule?> = moshi.adapter(WeekPickupSchedule::class.java,
        emptySet(),
        "weekPickupSchedule")

    /**
     * Returns a fixed label that identifies this adapter when Moshi prints its adapters.
     */
    override fun toString(): String = "GeneratedJsonAdapter(MerchantConfig)"

    /**
     * Reads one JSON object in a single pass. A key that appears twice overwrites the earlier
     * value, and its bit is simply cleared again. A key that appears with a JSON null still clears
     * its bit, so that property becomes null instead of its constructor default. Only an absent
     * key gets the default.
     */
    override fun fromJson(reader: JsonReader): MerchantConfig {
        // Each cleared bit marks a property that was read; set bits fall back to constructor defaults.
        var mask0 = -1
        // mask0 holds bits for option indices 0 to 31 and mask1 for indices 32 to 37, matching the
        // two int masks Kotlin's defaults constructor expects for 38 parameters. Both start at -1,
        // with all bits set, meaning "use default".
        var mask1 = -1
        // Every local starts as null. The value passed for an unread property is ignored by the
        // defaults constructor because its mask bit stays set.
        var tableDelivery: Boolean? = null
        var barPickup: Boolean? = null
        var takeAwayPickup: Boolean? = null
        var homeDelivery: Boolean? = null
        var merchantPaymentId: String? = null
        var orderInsideFrom: String? = null
        var orderInsideTo: String? = null
        var orderFrom: String? = null
        var orderTo: String? = null
        var pickupFrom: String? = null
        var pickupTo: String? = null
        var productTags: List<String>? = null
        var reservation: Boolean? = null
        var reservationFrom: String? = null
        var reservationTo: String? = null
        var reservationGuestMax: Int? = null
        var productTags_int: List<String>? = null
        var productSubTags: List<String>? = null
        var productSubTags_int: List<String>? = null
        var timeForDelivery: Int? = null
        var hasDeliveryFee: Boolean? = null
        var minAmountForFreeDelivery: Long? = null
        var deliveryFee: Long? = null
        var timeForPickup: Int? = null
        var multiOrders: Boolean? = null
        var timeForBarPickUp: Int? = null
        var paymentOptionsForTable: List<String>? = null
        var paymentOptionsForBarPickup: List<String>? = null
        var paymentOptionsForPickup: List<String>? = null
        var paymentOptionsForDelivery: List<String>? = null
        var weekOpenSchedule:WeekOpenSchedule? = null
        var weekDeliverySchedule:WeekDeliverySchedule? = null
        var weekPickupSchedule:WeekPickupSchedule? = null
        var hasTipsEnabled:Boolean? = null
        var hasGroupsEnabled:Boolean? = null
        var barPickupDetails:String? = null
        var barPickupImageUrl:String? = null
        var shopTags:List<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName compares the next key against the options list and returns its index, or
            // -1 without consuming the key when it matches none.
            when (reader.selectName(options)) {
                0 -> {
                    tableDelivery = nullableBooleanAdapter.fromJson(reader)
                    // Clearing the bit for this key: (1 shl 0).inv() is all ones except bit 0, so
                    // -1 and it gives -2, which marks tableDelivery as read.
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    barPickup = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    takeAwayPickup = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    homeDelivery = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    // The JSON key "pmtMerchantId" fills merchantPaymentId. toJson writes it back
                    // under the same key.
                    merchantPaymentId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    orderInsideFrom = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    orderInsideTo = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    orderFrom = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    orderTo = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    pickupFrom = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }
                10 -> {
                    pickupTo = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }
                11 -> {
                    productTags = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 11).inv()
                }
                12 -> {
                    reservation = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 12).inv()
                }
                13 -> {
                    reservationFrom = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 13).inv()
                }
                14 -> {
                    reservationTo = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 14).inv()
                }
                15 -> {
                    reservationGuestMax = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 15).inv()
                }
                16 -> {
                    productTags_int = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 16).inv()
                }
                17 -> {
                    productSubTags = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 17).inv()
                }
                18 -> {
                    productSubTags_int = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 18).inv()
                }
                19 -> {
                    timeForDelivery = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 19).inv()
                }
                20 -> {
                    hasDeliveryFee = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 20).inv()
                }
                21 -> {
                    minAmountForFreeDelivery = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 21).inv()
                }
                22 -> {
                    deliveryFee = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 22).inv()
                }
                23 -> {
                    timeForPickup = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 23).inv()
                }
                24 -> {
                    multiOrders = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 24).inv()
                }
                25 -> {
                    timeForBarPickUp = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 25).inv()
                }
                26 -> {
                    paymentOptionsForTable = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 26).inv()
                }
                27 -> {
                    paymentOptionsForBarPickup = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 27).inv()
                }
                28 -> {
                    paymentOptionsForPickup = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 28).inv()
                }
                29 -> {
                    paymentOptionsForDelivery = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 29).inv()
                }
                30 -> {
                    weekOpenSchedule = nullableWeekOpenScheduleAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 30).inv()
                }
                31 -> {
                    weekDeliverySchedule = nullableWeekDeliveryScheduleAdapter.fromJson(reader)
                    // Index 31 uses the sign bit of mask0. Once every key from 0 to 31 has been
                    // read, mask0 is exactly 0.
                    mask0 = mask0 and (1 shl 31).inv()
                }
                32 -> {
                    weekPickupSchedule = nullableWeekPickupScheduleAdapter.fromJson(reader)
                    // Option indices from 32 upward move to mask1, starting again at bit 0, so
                    // index 32 maps to bit 0 and index 37 to bit 5.
                    mask1 = mask1 and (1 shl 0).inv()
                }
                33 -> {
                    hasTipsEnabled = nullableBooleanAdapter.fromJson(reader)
                    mask1 = mask1 and (1 shl 1).inv()
                }
                34 -> {
                    hasGroupsEnabled = nullableBooleanAdapter.fromJson(reader)
                    mask1 = mask1 and (1 shl 2).inv()
                }
                35 -> {
                    barPickupDetails = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and (1 shl 3).inv()
                }
                36 -> {
                    barPickupImageUrl = nullableStringAdapter.fromJson(reader)
                    mask1 = mask1 and (1 shl 4).inv()
                }
                37 -> {
                    shopTags = nullableListOfStringAdapter.fromJson(reader)
                    mask1 = mask1 and (1 shl 5).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The key was not consumed by selectName, so skipName must run before
                    // skipValue. Otherwise the reader would still be positioned on the name. The
                    // value is discarded whatever its shape, object or array included.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace. The reader throws here if the object is not properly ended.
        reader.endObject()
        // Fast path taken only when all 38 keys were present. mask0 must be 0, and mask1 must have
        // its low six bits cleared: -1 and the inverse of 0b111111 is -64, whose upper bits stay
        // set because they match no parameter. Any missing key leaves a bit set and falls through
        // to the reflective path.
        if (mask0 == 0 && mask1 == -64) {
            // With every key read, the primary constructor gets all values directly, including any
            // JSON nulls, and no defaults are applied.
            return MerchantConfig(
                tableDelivery = tableDelivery,
                barPickup = barPickup,
                takeAwayPickup = takeAwayPickup,
                homeDelivery = homeDelivery,
                merchantPaymentId = merchantPaymentId,
                orderInsideFrom = orderInsideFrom,
                orderInsideTo = orderInsideTo,
                orderFrom = orderFrom,
                orderTo = orderTo,
                pickupFrom = pickupFrom,
                pickupTo = pickupTo,
                productTags = productTags,
                reservation = reservation,
                reservationFrom = reservationFrom,
                reservationTo = reservationTo,
                reservationGuestMax = reservationGuestMax,
                productTagsInt = productTags_int,
                productSubTags = productSubTags,
                productSubTagsInt = productSubTags_int,
                timeForDelivery = timeForDelivery,
                hasDeliveryFee = hasDeliveryFee,
                minAmountForFreeDelivery = minAmountForFreeDelivery,
                deliveryFee = deliveryFee,
                timeForPickup = timeForPickup,
                multiOrders = multiOrders,
                timeForBarPickUp = timeForBarPickUp,
                paymentOptionsForTable = paymentOptionsForTable,
                paymentOptionsForBarPickup = paymentOptionsForBarPickup,
                paymentOptionsForPickup = paymentOptionsForPickup,
                paymentOptionsForDelivery = paymentOptionsForDelivery,
                weekOpenSchedule = weekOpenSchedule,
                weekDeliverySchedule = weekDeliverySchedule,
                weekPickupSchedule = weekPickupSchedule,
                hasTipsEnabled = hasTipsEnabled,
                hasGroupsEnabled = hasGroupsEnabled,
                barPickupDetails = barPickupDetails,
                barPickupImageUrl = barPickupImageUrl,
                shopTags = shopTags
            )
        }
        // Looks up Kotlin's synthetic defaults constructor: the 38 property types in declaration
        // order, then two primitive int masks, then the DefaultConstructorMarker class. The list
        // must match the primary constructor exactly, or getDeclaredConstructor throws
        // NoSuchMethodException. Adding a property means adding its type here in the same
        // position. Once there are more than 64 properties, a third mask int is needed.
        val localConstructor: Constructor<MerchantConfig> = this.constructorRef
            ?: MerchantConfig::class.java.getDeclaredConstructor(
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                List::class.java,
                Boolean::class.javaObjectType,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                List::class.java,
                List::class.java,
                List::class.java,
                Int::class.javaObjectType,
                Boolean::class.javaObjectType,
                Long::class.javaObjectType,
                Long::class.javaObjectType,
                Int::class.javaObjectType,
                Boolean::class.javaObjectType,
                Int::class.javaObjectType,
                List::class.java,
                List::class.java,
                List::class.java,
                List::class.java,
                WeekOpenSchedule::class.java,
                WeekDeliverySchedule::class.java,
                WeekPickupSchedule::class.java,
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                String::class.java,
                String::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Passes every local, then both masks and a null marker. For each parameter whose mask bit
        // is still set, the constructor computes the default and ignores the passed value. For
        // example, if only "shopTags" was missing, mask1 is -64 plus bit 5, which is -32, and
        // shopTags takes its default.
        return localConstructor.newInstance(
            tableDelivery,
            barPickup,
            takeAwayPickup,
            homeDelivery,
            merchantPaymentId,
            orderInsideFrom,
            orderInsideTo,
            orderFrom,
            orderTo,
            pickupFrom,
            pickupTo,
            productTags,
            reservation,
            reservationFrom,
            reservationTo,
            reservationGuestMax,
            productTags_int,
            productSubTags,
            productSubTags_int,
            timeForDelivery,
            hasDeliveryFee,
            minAmountForFreeDelivery,
            deliveryFee,
            timeForPickup,
            multiOrders,
            timeForBarPickUp,
            paymentOptionsForTable,
            paymentOptionsForBarPickup,
            paymentOptionsForPickup,
            paymentOptionsForDelivery,
            weekOpenSchedule,
            weekDeliverySchedule,
            weekPickupSchedule,
            hasTipsEnabled,
            hasGroupsEnabled,
            barPickupDetails,
            barPickupImageUrl,
            shopTags,
            mask0,
            mask1,
            null
        )
    }

    /**
     * Writes a non-null MerchantConfig as one JSON object with the same 38 keys fromJson
     * recognises. Null property values go through the nullable adapters rather than being checked
     * here.
     */
    override fun toJson(writer: JsonWriter, value: MerchantConfig?) {
        // Null cannot be written directly. Callers needing nulls wrap this adapter with
        // nullSafe(), which writes JSON null before this method is reached.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Each name is followed by its value. When a value is null and the writer's serializeNulls
        // is false, which is Moshi's default, the name and value are both left out. Reading that
        // output back then gives those properties their constructor defaults rather than null.
        writer.name("tableDelivery")
        nullableBooleanAdapter.toJson(writer, value.tableDelivery)
        writer.name("barPickup")
        nullableBooleanAdapter.toJson(writer, value.barPickup)
        writer.name("takeawayPickup")
        // Written as "takeawayPickup", lowercase a, which is the spelling the options list matches
        // on read.
        nullableBooleanAdapter.toJson(writer, value.takeAwayPickup)
        writer.name("homeDelivery")
        nullableBooleanAdapter.toJson(writer, value.homeDelivery)
        writer.name("pmtMerchantId")
        nullableStringAdapter.toJson(writer, value.merchantPaymentId)
        writer.name("orderInsideFrom")
        nullableStringAdapter.toJson(writer, value.orderInsideFrom)
        writer.name("orderInsideTo")
        nullableStringAdapter.toJson(writer, value.orderInsideTo)
        writer.name("orderFrom")
        nullableStringAdapter.toJson(writer, value.orderFrom)
        writer.name("orderTo")
        nullableStringAdapter.toJson(writer, value.orderTo)
        writer.name("pickupFrom")
        nullableStringAdapter.toJson(writer, value.pickupFrom)
        writer.name("pickupTo")
        nullableStringAdapter.toJson(writer, value.pickupTo)
        writer.name("productTags")
        nullableListOfStringAdapter.toJson(writer, value.productTags)
        writer.name("reservation")
        nullableBooleanAdapter.toJson(writer, value.reservation)
        writer.name("reservationFrom")
        nullableStringAdapter.toJson(writer, value.reservationFrom)
        writer.name("reservationTo")
        nullableStringAdapter.toJson(writer, value.reservationTo)
        writer.name("reservationGuestsMax")
        // The key is "reservationGuestsMax", plural, while the property is reservationGuestMax.
        // Both directions use the plural key.
        nullableIntAdapter.toJson(writer, value.reservationGuestMax)
        writer.name("productTags_int")
        nullableListOfStringAdapter.toJson(writer, value.productTagsInt)
        writer.name("productSubTags")
        nullableListOfStringAdapter.toJson(writer, value.productSubTags)
        writer.name("productSubTags_int")
        nullableListOfStringAdapter.toJson(writer, value.productSubTagsInt)
        writer.name("timeForDelivery")
        nullableIntAdapter.toJson(writer, value.timeForDelivery)
        writer.name("hasDeliveryFee")
        nullableBooleanAdapter.toJson(writer, value.hasDeliveryFee)
        writer.name("minAmountForFreeDelivery")
        nullableLongAdapter.toJson(writer, value.minAmountForFreeDelivery)
        writer.name("deliveryFee")
        nullableLongAdapter.toJson(writer, value.deliveryFee)
        writer.name("timeForPickup")
        nullableIntAdapter.toJson(writer, value.timeForPickup)
        writer.name("multiOrders")
        nullableBooleanAdapter.toJson(writer, value.multiOrders)
        writer.name("timeForBarPickup")
        nullableIntAdapter.toJson(writer, value.timeForBarPickUp)
        // The four paymentOptionsFor lists are written under "pmtMethodsFor..." keys, matching
        // option indices 26 to 29.
        writer.name("pmtMethodsForTable")
        nullableListOfStringAdapter.toJson(writer, value.paymentOptionsForTable)
        writer.name("pmtMethodsForBarPickup")
        nullableListOfStringAdapter.toJson(writer, value.paymentOptionsForBarPickup)
        writer.name("pmtMethodsForPickup")
        nullableListOfStringAdapter.toJson(writer, value.paymentOptionsForPickup)
        writer.name("pmtMethodsForDelivery")
        nullableListOfStringAdapter.toJson(writer, value.paymentOptionsForDelivery)
        writer.name("weekOpenSchedule")
        nullableWeekOpenScheduleAdapter.toJson(writer, value.weekOpenSchedule)
        writer.name("weekDeliverySchedule")
        nullableWeekDeliveryScheduleAdapter.toJson(writer, value.weekDeliverySchedule)
        writer.name("weekPickupSchedule")
        nullableWeekPickupScheduleAdapter.toJson(writer, value.weekPickupSchedule)
        // hasTipsEnabled and hasGroupsEnabled are written as "hasTips" and "groupOrders", and
        // barPickupImageUrl below as "barPickupPic", mirroring the keys read in fromJson.
        writer.name("hasTips")
        nullableBooleanAdapter.toJson(writer, value.hasTipsEnabled)
        writer.name("groupOrders")
        nullableBooleanAdapter.toJson(writer, value.hasGroupsEnabled)
        writer.name("barPickupDetails")
        nullableStringAdapter.toJson(writer, value.barPickupDetails)
        writer.name("barPickupPic")
        nullableStringAdapter.toJson(writer, value.barPickupImageUrl)
        writer.name("shopTags")
        nullableListOfStringAdapter.toJson(writer, value.shopTags)
        // Closes the object after the last key, "shopTags". That key corresponds to bit 5 of mask1
        // on the read side.
        writer.endObject()
    }
}
