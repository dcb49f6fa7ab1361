/*
 * Reads and writes OrderStamps as a JSON object keyed promName, pid and nr. The Options table
 * fixes each key's index, and the when-branches in fromJson map those indices to fields. Both
 * string fields share one nullable String adapter, and nr uses a boxed Int adapter so JSON null
 * stays null. Reading accepts missing and unknown keys, while writing always emits all three keys,
 * nulls included.
 */
package com.galnevo.zoniz.data.shop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OrderStampsJsonAdapter(moshi: Moshi) :
        JsonAdapter<OrderStamps>() {
    /**
     * Key order here sets the indices 0, 1 and 2 matched in fromJson, so any reordering must be
     * mirrored there.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("promName", "pid", "nr")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(),
                    "promotionName")
    
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType,
                    emptySet(), "nrOfStamps")

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("OrderStamps").append(')')
    }

    override fun fromJson(reader: JsonReader): OrderStamps {
        reader.beginObject()
        var promotionName: String? = null
        var productId: String? = null
        var nrOfStamps: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> promotionName = nullableStringAdapter.fromJson(reader)
                1 -> productId = nullableStringAdapter.fromJson(reader)
                2 -> nrOfStamps = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return OrderStamps(
            promotionName = promotionName,
            productId = productId,
            nrOfStamps = nrOfStamps
        )
    }

    override fun toJson(writer: JsonWriter,
                        stamps: OrderStamps?) {
        // Null is refused here, so a nullable OrderStamps must go through nullSafe().
        if (stamps == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("promName")
        nullableStringAdapter.toJson(writer, stamps.promotionName)
        writer.name("pid")
        nullableStringAdapter.toJson(writer, stamps.productId)
        writer.name("nr")
        nullableIntAdapter.toJson(writer, stamps.nrOfStamps)
        writer.endObject()
    }
}
