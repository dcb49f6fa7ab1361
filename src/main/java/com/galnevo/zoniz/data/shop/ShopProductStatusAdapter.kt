/*
 * Maps ProductStatus to and from its constant name through a table built once from enumValues;
 * JSON null stays null, an unrecognised name reads as UNKNOWN, and both methods lock on the object
 * so calls never run concurrently.
 */
package com.galnevo.zoniz.data.shop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

internal object ShopProductStatusAdapter : JsonAdapter<ProductStatus>() {

    private val values = enumValues<ProductStatus>().associateBy(ProductStatus::name)
    @Synchronized
    override fun fromJson(reader: JsonReader): ProductStatus? {
        return if (reader.peek() == JsonReader.Token.NULL) reader.nextNull<Nothing>()
        else values[reader.nextString()] ?: ProductStatus.UNKNOWN
    }

    @Synchronized
    override fun toJson(writer: JsonWriter, value: ProductStatus?) {
        if (null == value) writer.nullValue() else writer.value(value.name)
    }
}
