/*
 * Converts between JSON objects and VoucherData with Moshi, mapping short JSON keys such as
 * "promName", "valid" or "ban" onto VoucherData's parameters and properties. fromJson matches each
 * key against a fixed option table and reads its value with one of the delegate adapters built
 * once at construction. It records in two bit masks which parameters were seen. When every masked
 * parameter was seen it calls the constructor directly. Otherwise it looks up, caches and invokes
 * the Kotlin default-arguments constructor by reflection, passing the masks so unseen parameters
 * take their defaults. toJson writes all 34 keys back under the same names.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime
import java.lang.reflect.Constructor

/**
 * Needs a Moshi instance that can supply adapters for DateTime, Voucher.ScratchTicket,
 * Voucher.LoyaltyPrize and Voucher.ProductsDiscount, because the field initialisers below request
 * them when the adapter is constructed.
 */
@Suppress("NullableProblems")
class VoucherDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VoucherData>() {

    /**
     * The position of each name is the index selectName returns, and fromJson relies on this order
     * for its when-branches and mask bits. Index n below 32 maps to bit n of mask0, and indexes 32
     * and 33 map to bits 0 and 1 of mask1. Adding or reordering a name means changing those
     * branches, the completeness check and both constructor argument lists together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "shop", "promName", "title", "title_int", "desc", "desc_int",
        "vTitle", "vTitle_int", "vSubtitle", "valid", "fromDate", "toDate", "imageUrl",
        "code", "genDate", "colDate", "vInfo", "vInfo_int",
        "scratchLabel", "scratchLabel_int", "ticket", "pin", "no", "vText1", "vText1_int", "ban",
        "retailCodeReq", "retailCode", "retailName", "lang", "intLang",
        "prodPoints", "productsOrder", "prodDiscount"
    )

    /**
     * Shared by every nullable String field. The third argument only labels errors, so passing
     * "shop" for all of them does not change how values are parsed.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "shop")

    private val nullableDateTimeAdapter: JsonAdapter<DateTime?> =
        moshi.adapter(DateTime::class.java, emptySet(), "fromDate")

    /**
     * Non-null String adapter used only for imageUrl. Its fromJson still returns null for a JSON
     * null, and the caller turns that into an exception.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "imageUrl")

    /**
     * Same pattern as stringAdapter, for the required "genDate" value.
     */
    private val dateTimeAdapter: JsonAdapter<DateTime> =
        moshi.adapter(DateTime::class.java, emptySet(), "generatedDate")

    private val nullableScratchTicketAdapter: JsonAdapter<Voucher.ScratchTicket?> =
        moshi.adapter(Voucher.ScratchTicket::class.java, emptySet(), "ticket")

    /**
     * Uses the boxed Int type so that a JSON null is read as null rather than failing on a
     * primitive.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "contentType")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "retailCodeReq")

    private val nullableLoyaltyPrizeAdapter: JsonAdapter<Voucher.LoyaltyPrize?> =
        moshi.adapter(Voucher.LoyaltyPrize::class.java, emptySet(), "loyaltyProductConf")

    private val nullableProductsDiscountAdapter: JsonAdapter<Voucher.ProductsDiscount?> =
        moshi.adapter(Voucher.ProductsDiscount::class.java, emptySet(), "productsDiscount")

    @Volatile
    private var constructorRef: Constructor<VoucherData>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"VoucherData"})"

    /**
     * Each parameter starts as null with its mask bit set to 1. Reading a key stores the value and
     * clears the bit, so a 1 bit left after the loop means the key never appeared. A key present
     * with a JSON null still clears its bit and passes null, unlike an absent key, which falls
     * back to the constructor default. A repeated key keeps the later value.
     */
    override fun fromJson(reader: JsonReader): VoucherData {
        var shop: String? = null
        var promotionId: String? = null
        var title: String? = null
        var title_int: String? = null
        var description: String? = null
        var description_int: String? = null
        var smallTitle: String? = null
        var smallTitle_int: String? = null
        var smallDescription: String? = null
        var conditions: String? = null
        var fromDate: DateTime? = null
        var toDate: DateTime? = null
        var imageUrl: String? = null
        var code: String? = null
        var generatedDate: DateTime? = null
        var collectedDate: DateTime? = null
        var info: String? = null
        var info_int: String? = null
        var scratchLabel: String? = null
        var scratchLabel_int: String? = null
        var ticket: Voucher.ScratchTicket? = null
        var pin: String? = null
        var number: String? = null
        var voucherTitle: String? = null
        var voucherTitle_int: String? = null
        var contentType: Int? = null
        var retail_location_required: Boolean? = null
        var retail_code: String? = null
        var retail_location: String? = null
        var language: String? = null
        var interaction_language: String? = null
        var loyaltyProductConfig: Voucher.LoyaltyPrize? = null
        var order_id_used: String? = null
        var prod_disc: Voucher.ProductsDiscount? = null
        // -1 has every bit set, meaning no parameter has been seen yet. The 34 parameters need two
        // 32-bit masks.
        var mask0 = -1
        var mask1 = -1
        // The reader must be positioned at an object; any other token makes beginObject throw.
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns the option index of the current name, or -1 when the name is not in the
            // table.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed: the name and its value must be consumed, or the next
                    // hasNext or selectName would land on the leftover value.
                    reader.skipValue()
                }
                0 -> {
                    shop = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    promotionId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    title_int = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    description_int = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    smallTitle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    smallTitle_int = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000080.inv()
                }
                8 -> {
                    smallDescription = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000100.inv()
                }
                9 -> {
                    conditions = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000200.inv()
                }
                10 -> {
                    fromDate = nullableDateTimeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000400.inv()
                }
                11 -> {
                    toDate = nullableDateTimeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000800.inv()
                }
                12 -> {
                    // A JSON null for imageUrl throws a JsonDataException naming the property and
                    // its key. An absent key only leaves bit 12 set.
                    imageUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "imageUrl", "imageUrl", reader
                        )
                    mask0 = mask0 and 0x00001000.inv()
                }
                13 -> {
                    // code clears no mask bit, so bit 13 of mask0 stays 1 whether or not the key
                    // appears. The completeness check below expects exactly that.
                    code = nullableStringAdapter.fromJson(reader)
                }
                14 -> {
                    // The error names the property as generatedDate and the JSON key as genDate.
                    generatedDate = dateTimeAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull(
                                "generatedDate", "genDate", reader
                            )
                    mask0 = mask0 and 0x00004000.inv()
                }
                15 -> {
                    collectedDate = nullableDateTimeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00008000.inv()
                }
                16 -> {
                    info = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00010000.inv()
                }
                17 -> {
                    info_int = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00020000.inv()
                }
                18 -> {
                    scratchLabel = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00040000.inv()
                }
                19 -> {
                    scratchLabel_int = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00080000.inv()
                }
                20 -> {
                    ticket = nullableScratchTicketAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00100000.inv()
                }
                21 -> {
                    pin = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00200000.inv()
                }
                22 -> {
                    number = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00400000.inv()
                }
                23 -> {
                    voucherTitle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00800000.inv()
                }
                24 -> {
                    voucherTitle_int = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x01000000.inv()
                }
                25 -> {
                    contentType = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x02000000.inv()
                }
                26 -> {
                    retail_location_required = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x04000000.inv()
                }
                27 -> {
                    retail_code = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x08000000.inv()
                }
                28 -> {
                    retail_location = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10000000.inv()
                }
                29 -> {
                    language = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20000000.inv()
                }
                30 -> {
                    interaction_language = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40000000.inv()
                }
                31 -> {
                    loyaltyProductConfig =
                        nullableLoyaltyPrizeAdapter.fromJson(reader)
                    // 0x80000000 does not fit in an Int literal, so toInt gives Int.MIN_VALUE and
                    // inv() gives 0x7FFFFFFF, which clears bit 31.
                    mask0 = mask0 and 0x80000000.toInt().inv()
                }
                32 -> {
                    order_id_used = nullableStringAdapter.fromJson(reader)
                    // Index 32 wraps into bit 0 of mask1, since mask0 holds only 32 bits.
                    mask1 = mask1 and 0x00000001.inv()
                }
                33 -> {
                    prod_disc =
                        nullableProductsDiscountAdapter.fromJson(reader)
                    mask1 = mask1 and 0x00000002.inv()
                }
            }
        }
        // Consumes the closing brace and is reached only once hasNext reports no more names.
        reader.endObject()
        // Fast path. mask0 equal to 0x00002000 means every bit is clear except bit 13 (code), and
        // mask1 equal to 0xFFFFFFFC means its bits 0 and 1 are clear, so every key other than
        // possibly "code" was present. The !! on imageUrl and generatedDate cannot fail here,
        // because their bits are cleared only after a non-null read. Example: JSON lacking only
        // "prodDiscount" leaves mask1 at 0xFFFFFFFD and falls through to reflection.
        if (mask0 == 0x00002000 && mask1 == 0xFFFFFFFC.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return VoucherData(
                shop,
                promotionId,
                title,
                title_int,
                description,
                description_int,
                smallTitle,
                smallTitle_int,
                smallDescription,
                conditions,
                fromDate,
                toDate,
                imageUrl!!,
                code,
                generatedDate!!,
                collectedDate,
                info,
                info_int,
                scratchLabel,
                scratchLabel_int,
                ticket,
                pin,
                number,
                voucherTitle,
                voucherTitle_int,
                contentType,
                retail_location_required,
                retail_code,
                retail_location,
                language,
                interaction_language,
                loyaltyProductConfig,
                order_id_used,
                prod_disc
            )
        }
        // These parameter types must match the synthetic default-arguments constructor exactly:
        // the 34 declared types in order, then one primitive int per mask, then the
        // default-constructor marker. Boxed Integer and Boolean stand for the nullable Int? and
        // Boolean? parameters.
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<VoucherData> = constructorRef ?:
        VoucherData::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
            DateTime::class.java,
            DateTime::class.java, String::class.java, String::class.java, DateTime::class.java, DateTime::class.java,
            String::class.java,
            String::class.java, String::class.java, String::class.java, Voucher.ScratchTicket::class.java,
            String::class.java,
            String::class.java, String::class.java, String::class.java, Integer::class.java, Boolean::class.javaObjectType,
            String::class.java,
            String::class.java, String::class.java, String::class.java,Voucher.LoyaltyPrize::class.java,
            String::class.java,
            Voucher.ProductsDiscount::class.java,
            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // Each set mask bit tells the constructor to replace that argument with its default, so
        // the nulls passed for absent keys are ignored. Example: JSON with only "imageUrl" and
        // "genDate" leaves mask0 at 0xFFFFAFFF, so every other parameter in mask0 takes its
        // default. The trailing null fills the marker slot.
        return localConstructor.newInstance(
            shop,
            promotionId,
            title,
            title_int,
            description,
            description_int,
            smallTitle,
            smallTitle_int,
            smallDescription,
            conditions,
            fromDate,
            toDate,
            imageUrl,
            code,
            generatedDate,
            collectedDate,
            info,
            info_int,
            scratchLabel,
            scratchLabel_int,
            ticket,
            pin,
            number,
            voucherTitle,
            voucherTitle_int,
            contentType,
            retail_location_required,
            retail_code,
            retail_location,
            language,
            interaction_language,
            loyaltyProductConfig,
            order_id_used,
            prod_disc,
            mask0,
            mask1,
            null
        )
    }

    /**
     * Writes every key on each call, in the same order and under the same names fromJson reads, so
     * its output can be read back by fromJson. A null data throws at once, and nullable values
     * must go through nullSafe(). imageUrl and generatedDate go through the non-null adapters;
     * every other field goes through an adapter that accepts null.
     */
    override fun toJson(writer: JsonWriter, data: VoucherData?) {
        if (data == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("shop")
        nullableStringAdapter.toJson(writer, data.shop)
        writer.name("promName")
        nullableStringAdapter.toJson(writer, data.promotionId)
        writer.name("title")
        nullableStringAdapter.toJson(writer, data.title)
        writer.name("title_int")
        nullableStringAdapter.toJson(writer, data.title_int)
        writer.name("desc")
        nullableStringAdapter.toJson(writer, data.description)
        writer.name("desc_int")
        nullableStringAdapter.toJson(writer, data.description_int)
        writer.name("vTitle")
        nullableStringAdapter.toJson(writer, data.smallTitle)
        writer.name("vTitle_int")
        nullableStringAdapter.toJson(writer, data.smallTitle_int)
        writer.name("vSubtitle")
        nullableStringAdapter.toJson(writer, data.smallDescription)
        writer.name("valid")
        nullableStringAdapter.toJson(writer, data.conditions)
        writer.name("fromDate")
        nullableDateTimeAdapter.toJson(writer, data.fromDate)
        writer.name("toDate")
        nullableDateTimeAdapter.toJson(writer, data.toDate)
        writer.name("imageUrl")
        stringAdapter.toJson(writer, data.imageUrl)
        writer.name("code")
        nullableStringAdapter.toJson(writer, data.code)
        writer.name("genDate")
        dateTimeAdapter.toJson(writer, data.generatedDate)
        writer.name("colDate")
        nullableDateTimeAdapter.toJson(writer, data.collectedDate)
        writer.name("vInfo")
        nullableStringAdapter.toJson(writer, data.info)
        writer.name("vInfo_int")
        nullableStringAdapter.toJson(writer, data.info_int)
        writer.name("scratchLabel")
        nullableStringAdapter.toJson(writer, data.scratchLabel)
        writer.name("scratchLabel_int")
        nullableStringAdapter.toJson(writer, data.scratchLabel_int)
        writer.name("ticket")
        nullableScratchTicketAdapter.toJson(writer, data.ticket)
        writer.name("pin")
        nullableStringAdapter.toJson(writer, data.pin)
        writer.name("no")
        nullableStringAdapter.toJson(writer, data.number)
        writer.name("vText1")
        nullableStringAdapter.toJson(writer, data.voucherTitle)
        writer.name("vText1_int")
        nullableStringAdapter.toJson(writer, data.voucherTitle_int)
        writer.name("ban")
        // The JSON key "ban" carries contentType. Several keys differ from their property names
        // like this, so match them through the options table, not by name.
        nullableIntAdapter.toJson(writer, data.contentType)
        writer.name("retailCodeReq")
        nullableBooleanAdapter.toJson(writer, data.retailCodeReq)
        writer.name("retailCode")
        nullableStringAdapter.toJson(writer, data.retailCode)
        writer.name("retailName")
        nullableStringAdapter.toJson(writer, data.retailLocation)
        writer.name("lang")
        nullableStringAdapter.toJson(writer, data.language)
        writer.name("intLang")
        nullableStringAdapter.toJson(writer, data.intlanguage)
        writer.name("prodPoints")
        nullableLoyaltyPrizeAdapter.toJson(writer, data.loyaltyProductConf)
        writer.name("productsOrder")
        nullableStringAdapter.toJson(writer, data.orderIdUsed)
        writer.name("prodDiscount")
        nullableProductsDiscountAdapter.toJson(writer, data.productsDiscount)
        writer.endObject()
    }
}
