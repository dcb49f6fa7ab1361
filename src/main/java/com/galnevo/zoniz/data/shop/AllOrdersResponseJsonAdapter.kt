/*
 * Converts AllOrdersResponse to and from a JSON object with count and orders keys. Reading skips
 * unknown keys and clears one mask bit per key seen. When both keys appeared, the plain
 * constructor is used; otherwise a cached reflective constructor receives the mask, so absent
 * properties take their declared null defaults. Writing emits both keys every time.
 */
package com.galnevo.zoniz.data.shop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AllOrdersResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AllOrdersResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("count", "orders")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "count")

    /**
     * The element type is passed explicitly because List alone would lose ShopOrderResponse, and
     * each order is read by the adapter Moshi supplies for that type.
     */
    private val nullableListOfShopOrderResponseAdapter:
            JsonAdapter<List<ShopOrderResponse>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ShopOrderResponse::class.java),
            emptySet(), "orders")

    @Volatile
    private var constructorRef: Constructor<AllOrdersResponse>? = null

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("AllOrdersResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): AllOrdersResponse {
        // Bit 0 tracks count and bit 1 tracks orders. Both are cleared even when the JSON value is
        // null, since a present null differs from an absent key.
        var _mask0 = -1
        var count: Int? = null
        var orders: kotlin.collections.List<ShopOrderResponse>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    count = nullableIntAdapter.fromJson(reader)
                    _mask0 = _mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    orders = nullableListOfShopOrderResponseAdapter.fromJson(reader)
                    _mask0 = _mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // For example, an object with only count gives 0xfffffffe, so orders is left to its
        // default through the reflective constructor.
        if (_mask0 == 0xfffffffc.toInt()) {
            return AllOrdersResponse(
                count = count,
                orders = orders,
            )
        }
        val localConstructor: Constructor<AllOrdersResponse> = this.constructorRef ?:
        AllOrdersResponse::class.java.getDeclaredConstructor(Int::class.javaObjectType,
            kotlin.collections.List::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(
            count,
            orders,
            _mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: AllOrdersResponse?) {
        val value = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("count")
        this.nullableIntAdapter.toJson(writer, value.count)
        writer.name("orders")
        this.nullableListOfShopOrderResponseAdapter.toJson(writer, value.orders)
        writer.endObject()
    }
}
