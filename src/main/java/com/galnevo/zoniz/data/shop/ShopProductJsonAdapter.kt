/*
 * Converts ShopProduct objects to and from JSON objects as a Moshi JsonAdapter. Reading matches
 * each JSON name against a fixed options table, decodes the value with one of six shared nullable
 * adapters, and records which names appeared in a bit mask. After the object closes, the mask
 * decides between calling the ShopProduct constructor directly and calling the Kotlin
 * default-argument constructor, which is found by reflection and cached in a volatile field.
 * Writing emits the same thirty names in the same order through the same adapters. The options
 * table, the when branches, the mask bits and both constructor calls all depend on one shared
 * field order.
 */
package com.galnevo.zoniz.data.shop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Uses the Moshi instance only to look up the delegate adapters, so those lookups happen once per
 * adapter instance and not on every read or write.
 */
class ShopProductJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ShopProduct>() {
    /**
     * Index order here is the contract with fromJson: selectName returns a position in this list,
     * and branch n handles the n-th name, so inserting or reordering a name means renumbering
     * branches and mask bits together. Several JSON names differ from the property they fill, for
     * example pid to productId, ts to timeStamp, msg to userComment and stock to stockQuantity.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("shop", "pid", "sku", "name",
        "name_int", "desc", "desc_int", "pic", "position", "price", "currency", "tags", "available",
        "ts", "msg", "quantity", "dineIn", "takeaway", "status", "options", "options_int",
        "discount", "hasStock", "showStock", "stock", "option", "option_int", "extras",
        "recommendations", "onlyLoggedUser")

    /**
     * One String adapter serves every string property, not only shopName; the last argument only
     * labels the property for Moshi's error reporting.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "shopName")

    /**
     * The boxed Integer type (javaObjectType) lets the adapter yield null; positionOrder, discount
     * and stockQuantity all share it.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "positionOrder")

    /**
     * Shared by price, ts and quantity, all boxed so that null stays representable.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "price")

    /**
     * The parameterized List<String> type built with Types makes Moshi resolve a collection
     * adapter with String elements; tags, options, options_int, extras and recommendations all use
     * it.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "tags")

    /**
     * Shared by available, dineIn, takeaway, hasStock, showStock and onlyLoggedUser.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "available")

    private val nullableProductStatusAdapter: JsonAdapter<ProductStatus?> =
        moshi.adapter(ProductStatus::class.java, emptySet(), "status")

    /**
     * Holds the reflective default-argument constructor once the first read with a missing name
     * has looked it up; volatile makes the stored reference visible to other threads, and a race
     * between first readers only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ShopProduct>? = null

    /**
     * Capacity 33 is exactly the length of the result GeneratedJsonAdapter(ShopProduct): 21 + 11 +
     * 1 characters.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("ShopProduct").append(')')
    }

    /**
     * An explicit JSON null and an absent name both leave a local as null, so only the mask tells
     * them apart. An explicit null is passed to the constructor as null, while an absent name lets
     * the constructor apply its default. For a repeated name the later value wins and its bit
     * simply stays cleared.
     */
    override fun fromJson(reader: JsonReader): ShopProduct {
        // Fails through the reader if the next token is not an object, so a JSON null product
        // fails here unless the adapter is wrapped with nullSafe().
        reader.beginObject()
        // A cleared bit marks a name that was present in the JSON.
        var mask0 = -1
        // Every local starts null and is assigned only when its name is read.
        var shopName: String? = null
        var pid: String? = null
        var sku: String? = null
        var name: String? = null
        var nameInt: String? = null
        var description: String? = null
        var descriptionInt: String? = null
        var pictureUrl: String? = null
        var positionOrder: Int? = null
        var price: Long? = null
        var currency: String? = null
        var tags: List<String>? = null
        var available: Boolean? = null
        var ts: Long? = null
        var msg: String? = null
        var quantity: Long? = null
        var dineIn: Boolean? = null
        var takeaway: Boolean? = null
        var status: ProductStatus? = null
        var options: List<String>? = null
        var optionsInt: List<String>? = null
        var discount: Int? = null
        var hasStock: Boolean? = null
        var showStock: Boolean? = null
        var stockQuantity: Int? = null
        var selectedOption: String? = null
        var selectedOptionInt: String? = null
        var extras: List<String>? = null
        var recommendations: List<String>? = null
        var onlyForLoggedUser: Boolean? = null

        // Consumes name/value pairs until the closing brace; each branch reads exactly one value,
        // so the reader stays aligned on the next name.
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // Branch n clears bit 1 shl n; for example, pid at index 1 clears 0x2, turning -1
                // into -3.
                0 -> {
                    shopName = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    pid = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    sku = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    name = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    nameInt = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    description = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    descriptionInt = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    pictureUrl = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                // Decoded through the Int adapter, so a number outside the Int range or with a
                // fraction is rejected by the reader rather than truncated.
                8 -> {
                    positionOrder = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    price = this.nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    currency = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    tags = this.nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    available = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    ts = this.nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    msg = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4000.inv()
                }
                15 -> {
                    quantity = this.nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8000.inv()
                }
                16 -> {
                    dineIn = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10000.inv()
                }
                17 -> {
                    takeaway = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20000.inv()
                }
                // ProductStatus decoding is left entirely to whatever adapter Moshi resolved for
                // that type.
                18 -> {
                    status = this.nullableProductStatusAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40000.inv()
                }
                19 -> {
                    options = this.nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80000.inv()
                }
                20 -> {
                    optionsInt = this.nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100000.inv()
                }
                21 -> {
                    discount = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200000.inv()
                }
                22 -> {
                    hasStock = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400000.inv()
                }
                23 -> {
                    showStock = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800000.inv()
                }
                24 -> {
                    stockQuantity = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000000.inv()
                }
                25 -> {
                    selectedOption = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000000.inv()
                }
                26 -> {
                    selectedOptionInt = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4000000.inv()
                }
                27 -> {
                    extras = this.nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8000000.inv()
                }
                28 -> {
                    recommendations = this.nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10000000.inv()
                }
                // This is bit 29, the highest one used; bits 30 and 31 are never cleared.
                29 -> {
                    onlyForLoggedUser = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20000000.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName must come before skipValue because selectName returns -1 without
                    // consuming the unmatched name.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, leaving the reader positioned past the whole product object.
        reader.endObject()
        // Only bits 0 to 29 are ever cleared, so a fully populated object leaves just bits 30 and
        // 31 set: 0xc0000000, or -1073741824 as an Int. Any missing name keeps its bit set and
        // sends control to the reflective path.
        if (mask0 == 0xc0000000.toInt()) {
            // Every name was present, so the primary constructor can be used directly.
            return ShopProduct(
                shopName = shopName,
                productId = pid,
                productSku = sku,
                name = name,
                nameInt = nameInt,
                description = description,
                descriptionInt = descriptionInt,
                pictureUrl = pictureUrl,
                positionOrder = positionOrder,
                price = price,
                currency = currency,
                tags = tags,
                available = available,
                timeStamp = ts,
                userComment = msg,
                quantity = quantity,
                dineIn = dineIn,
                takeaway = takeaway,
                status = status,
                options = options,
                optionsInt = optionsInt,
                discount = discount,
                hasStock = hasStock,
                showStock = showStock,
                stockQuantity = stockQuantity,
                selectedOption = selectedOption,
                selectedOptionInt = selectedOptionInt,
                extras = extras,
                recommendations = recommendations,
                isOnlyForLoggedUser = onlyForLoggedUser
            )
        }
        // Missing names fall back to their default values through the synthetic constructor.
        val localConstructor: Constructor<ShopProduct> = this.constructorRef
            ?: ShopProduct::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java,
                Int::class.javaObjectType, Long::class.javaObjectType, String::class.java,
                List::class.java, Boolean::class.javaObjectType, Long::class.javaObjectType,
                String::class.java, Long::class.javaObjectType, Boolean::class.javaObjectType,
                Boolean::class.javaObjectType, ProductStatus::class.java, List::class.java,
                List::class.java, Int::class.javaObjectType, Boolean::class.javaObjectType,
                Boolean::class.javaObjectType, Int::class.javaObjectType, String::class.java,
                String::class.java, List::class.java, List::class.java,
                Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The arguments follow the parameter types above one for one: thirty property values, then
        // mask0, whose set bits tell the constructor which parameters take their defaults, then
        // null for the marker parameter. With only pid missing, mask0 is 0xc0000002, so only
        // productId falls back to its default.
        return localConstructor.newInstance(
            shopName,
            pid,
            sku,
            name,
            nameInt,
            description,
            descriptionInt,
            pictureUrl,
            positionOrder,
            price,
            currency,
            tags,
            available,
            ts,
            msg,
            quantity,
            dineIn,
            takeaway,
            status,
            options,
            optionsInt,
            discount,
            hasStock,
            showStock,
            stockQuantity,
            selectedOption,
            selectedOptionInt,
            extras,
            recommendations,
            onlyForLoggedUser,
            mask0,
            null
        )
    }

    /**
     * Writes every property under its JSON name in options order. A null property still goes
     * through its adapter, but with Moshi's default of not serializing nulls the writer drops the
     * pending name, so the key is omitted unless serializeNulls is enabled.
     */
    override fun toJson(writer: JsonWriter, value: ShopProduct?) {
        // A null product is rejected outright; wrapping the adapter with nullSafe() writes it as
        // JSON null instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // The names written here must match the options table exactly, or a written product would
        // not read back into the same properties.
        writer.name("shop")
        this.nullableStringAdapter.toJson(writer, value.shopName)
        writer.name("pid")
        this.nullableStringAdapter.toJson(writer, value.productId)
        writer.name("sku")
        this.nullableStringAdapter.toJson(writer, value.productSku)
        writer.name("name")
        this.nullableStringAdapter.toJson(writer, value.name)
        writer.name("name_int")
        this.nullableStringAdapter.toJson(writer, value.nameInt)
        writer.name("desc")
        this.nullableStringAdapter.toJson(writer, value.description)
        writer.name("desc_int")
        this.nullableStringAdapter.toJson(writer, value.descriptionInt)
        writer.name("pic")
        this.nullableStringAdapter.toJson(writer, value.pictureUrl)
        writer.name("position")
        this.nullableIntAdapter.toJson(writer, value.positionOrder)
        writer.name("price")
        this.nullableLongAdapter.toJson(writer, value.price)
        writer.name("currency")
        this.nullableStringAdapter.toJson(writer, value.currency)
        writer.name("tags")
        this.nullableListOfStringAdapter.toJson(writer, value.tags)
        writer.name("available")
        this.nullableBooleanAdapter.toJson(writer, value.available)
        writer.name("ts")
        this.nullableLongAdapter.toJson(writer, value.timeStamp)
        writer.name("msg")
        this.nullableStringAdapter.toJson(writer, value.userComment)
        writer.name("quantity")
        this.nullableLongAdapter.toJson(writer, value.quantity)
        writer.name("dineIn")
        this.nullableBooleanAdapter.toJson(writer, value.dineIn)
        writer.name("takeaway")
        this.nullableBooleanAdapter.toJson(writer, value.takeaway)
        writer.name("status")
        this.nullableProductStatusAdapter.toJson(writer, value.status)
        writer.name("options")
        this.nullableListOfStringAdapter.toJson(writer, value.options)
        writer.name("options_int")
        this.nullableListOfStringAdapter.toJson(writer, value.optionsInt)
        writer.name("discount")
        this.nullableIntAdapter.toJson(writer, value.discount)
        writer.name("hasStock")
        this.nullableBooleanAdapter.toJson(writer, value.hasStock)
        writer.name("showStock")
        this.nullableBooleanAdapter.toJson(writer, value.showStock)
        // stock is the JSON key for stockQuantity, matching index 24 in the options table.
        writer.name("stock")
        this.nullableIntAdapter.toJson(writer, value.stockQuantity)
        writer.name("option")
        this.nullableStringAdapter.toJson(writer, value.selectedOption)
        writer.name("option_int")
        this.nullableStringAdapter.toJson(writer, value.selectedOptionInt)
        writer.name("extras")
        this.nullableListOfStringAdapter.toJson(writer, value.extras)
        writer.name("recommendations")
        this.nullableListOfStringAdapter.toJson(writer, value.recommendations)
        // isOnlyForLoggedUser is written under onlyLoggedUser, the last options entry.
        writer.name("onlyLoggedUser")
        this.nullableBooleanAdapter.toJson(writer, value.isOnlyForLoggedUser)
        // Balances the beginObject call above; the object is complete only once all thirty
        // name/value pairs have been written.
        writer.endObject()
    }
}
