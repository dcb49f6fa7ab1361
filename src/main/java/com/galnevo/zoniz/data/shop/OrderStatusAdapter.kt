/*
 * Converts OrderStatus to and from JSON strings by exact constant name, passing JSON null through.
 */
package com.galnevo.zoniz.data.shop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

object OrderStatusAdapter : JsonAdapter<OrderStatus>() {

    /**
     * Built once; lookup is case-sensitive, so "open" or "SHIPPED" both map to UNKNOWN instead of
     * throwing.
     */
    private val values = OrderStatus.values().associateBy { it.name }

    @Synchronized override fun fromJson(reader: JsonReader): OrderStatus? {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull<OrderStatus>()
        }
        val text = reader.nextString()
        return values[text ?: ""] ?: OrderStatus.UNKNOWN
    }

    override fun toJson(writer: JsonWriter, status: OrderStatus?) {
        when (status) {
            null -> writer.nullValue()
            else -> writer.value(status.name)
        }
    }
}
