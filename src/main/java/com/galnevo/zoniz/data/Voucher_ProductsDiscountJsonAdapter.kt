/*
 * Moshi adapter that maps a JSON object with keys prodIds, discount and prodTag to a
 * Voucher.ProductsDiscount and back. fromJson reads the keys in one pass, filling locals and
 * clearing one mask bit for each key it sees. When every key appeared it calls the primary
 * constructor; otherwise it calls Kotlin's synthetic defaults constructor, cached in
 * constructorRef, so absent keys take the class's declared defaults. toJson writes all three keys
 * in a fixed order.
 */
package com.galnevo.zoniz.data

import com.galnevo.zoniz.data.Voucher.ProductsDiscount
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Voucher_ProductsDiscountJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProductsDiscount>() {
    /**
     * Index order here (0, 1, 2) is what selectName returns, and it must match the when branches
     * in fromJson and the bit each branch clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("prodIds",
        "discount", "prodTag")

    /**
     * The last argument names the property in Moshi's lookup error messages; the List<String> type
     * is built at runtime because generic arguments are erased.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "productList")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "discount")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "productTag")

    @Volatile
    private var constructorRef: Constructor<ProductsDiscount>? = null

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("Voucher.ProductsDiscount").append(')') }

    override fun fromJson(reader: JsonReader): ProductsDiscount {
        var productList: List<String>? = null
        var discount: Int? = null
        var productTag: String? = null


        // All bits start set. Bit n is cleared when option n is read, so a bit still set means
        // that key was absent and its default is wanted.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // An unknown key has its name and whole value skipped, so extra fields don't
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null still clears the bit, so the property becomes null
                    // rather than its default; a repeated key overwrites the earlier value.
                    productList = this.nullableListOfStringAdapter.fromJson(reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    discount = this.nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    productTag = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000004.inv()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0, 1 and 2 cleared is -8, meaning all three keys were present. For example,
        // JSON with only prodIds leaves mask at -2 and takes the reflective path.
        @Suppress("LocalVariableName")
        if (mask == -8) {
            return ProductsDiscount(
                productList = productList,
                discount = discount,
                productTag = productTag)
        } else {
            // Parameter types must match the synthetic constructor exactly: the three properties,
            // then the int mask, then the marker argument, for which null is passed.
            val localConstructor: Constructor<ProductsDiscount> =
                this.constructorRef ?: ProductsDiscount::class.java.getDeclaredConstructor(List::class.java,
                    Int::class.javaObjectType,String::class.java,Int::class.javaPrimitiveType,Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            return localConstructor.newInstance(
                productList,
                discount,
                productTag,
                mask,
                null
            )
        }
    }
    /**
     * A null value throws, so callers that need null must wrap this adapter with nullSafe(). Keys
     * are written in options order, and each value is handed to its adapter.
     */
    override fun toJson(writer: JsonWriter, ProductsDiscount: ProductsDiscount?) {
        if (ProductsDiscount == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("prodIds")
        this.nullableListOfStringAdapter.toJson(writer, ProductsDiscount.productList)
        writer.name("discount")
        this.nullableIntAdapter.toJson(writer, ProductsDiscount.discount)
        writer.name("prodTag")
        this.nullableStringAdapter.toJson(writer, ProductsDiscount.productTag)
        writer.endObject()
    }
}
