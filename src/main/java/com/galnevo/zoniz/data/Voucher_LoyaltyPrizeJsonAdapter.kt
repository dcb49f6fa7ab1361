/*
 * Converts between JSON objects and Voucher.LoyaltyPrize with Moshi. fromJson matches keys against
 * an option table, reads values with delegate adapters, and tracks which optional parameters were
 * seen in a single bit mask. A complete object is built with the plain constructor. Any other
 * object is built through a cached reflective lookup of the default-arguments constructor, which
 * receives the mask. The "id" key is required and non-null, and toJson writes all nine keys under
 * the names fromJson reads.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("NullableProblems")
class Voucher_LoyaltyPrizeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Voucher.LoyaltyPrize>() {

    /**
     * The order of names drives fromJson: index n maps to mask bit n, except "id" at index 0,
     * which clears no bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "name", "name_int", "info", "info_int", "points", "prodDiscount", "prodIds","prodTag")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "productName")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "points")

    /**
     * Reads "prodIds" as a parameterized List of String, so each element is read as a string.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "productList")

    @Volatile
    private var constructorRef: Constructor<Voucher.LoyaltyPrize>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"Voucher.LoyaltyPrize"})"

    /**
     * id is enforced twice: a JSON null throws unexpectedNull while it is read, and a missing key
     * throws missingProperty before either constructor is called.
     */
    override fun fromJson(reader: JsonReader): Voucher.LoyaltyPrize {
        var id: String? = null
        var name: String? = null
        var name_int: String? = null
        var info: String? = null
        var info_int: String? = null
        var points: Int? = null
        var productDiscount: Int? = null
        var productList: List<String>? = null
        var productTag: String? = null

        // Nine parameters fit in one mask. Every bit starts at 1 and is cleared as its key is
        // read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // No mask bit is cleared for id; its presence is checked instead by the null
                    // tests before construction.
                    id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "id", "id", reader
                        )
                }
                1 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    name_int = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    info = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    info_int = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    points = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    productDiscount = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    productList = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000080.inv()
                }
                8 -> {
                    productTag = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000100.inv()
                }
            }
        }
        reader.endObject()

        // 0xFFFFFE01 has bits 1 to 8 clear and bit 0 plus bits 9 to 31 set, so it matches only
        // when all eight optional keys appeared. Example: {"id":"a","points":5} leaves mask0 at
        // 0xFFFFFFDF and goes to the reflective path.
        if (mask0 == 0xFFFFFE01.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Voucher.LoyaltyPrize(
                id ?: throw Util.missingProperty(
                    "id", "id", reader
                ),
                    name,
                    name_int,
                    info,
                    info_int,
                    points,
                    productDiscount,
                    productList,
                productTag
            )

        }
        // The types are the nine parameters, then a primitive int for the mask, then the marker;
        // Integer::class.java stands for the nullable Int? parameters. The result is stored in
        // constructorRef after the first lookup.
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<Voucher.LoyaltyPrize> = constructorRef ?:
        Voucher.LoyaltyPrize::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
            Integer::class.java, Integer::class.java,List::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        // Set bits in mask0 make the constructor use defaults at those positions, so the nulls
        // passed for absent keys are replaced. The final null fills the marker slot.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
                name,
                name_int,
                info,
                info_int,
                points,
                productDiscount,
                productList,
                productTag, mask0, null)
    }

    /**
     * Throws on a null prize. Writes the keys in the options-table order, with "prodDiscount"
     * holding discount and "prodIds" holding productList.
     */
    override fun toJson(writer: JsonWriter, prize: Voucher.LoyaltyPrize?) {
        if (prize == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, prize.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, prize.productName)
        writer.name("name_int")
        nullableStringAdapter.toJson(writer, prize.productNameInt)
        writer.name("info")
        nullableStringAdapter.toJson(writer, prize.productInfo)
        writer.name("info_int")
        nullableStringAdapter.toJson(writer, prize.productInfoInt)
        writer.name("points")
        nullableIntAdapter.toJson(writer, prize.points)
        writer.name("prodDiscount")
        nullableIntAdapter.toJson(writer, prize.discount)
        writer.name("prodIds")
        nullableListOfStringAdapter.toJson(writer, prize.productList)
        writer.name("prodTag")
        nullableStringAdapter.toJson(writer, prize.productTag)
        writer.endObject()
    }
}
