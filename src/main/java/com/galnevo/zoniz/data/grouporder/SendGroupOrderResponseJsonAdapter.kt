/*
 * Converts SendGroupOrderResponse to and from JSON, mapping the key "status" to a GroupOrderStatus
 * through an adapter taken from the given Moshi. fromJson records in a bit mask whether the key
 * appeared. If it did, fromJson calls the constructor directly; if not, it uses a reflected
 * default-argument constructor cached in constructorRef. toJson writes the key back with the
 * current value.
 */
package com.galnevo.zoniz.data.grouporder

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SendGroupOrderResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SendGroupOrderResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("status")

    private val nullableGroupOrderStatusAdapter: JsonAdapter<GroupOrderStatus?> =
        moshi.adapter(
            GroupOrderStatus::class.java,
            emptySet(),
            "status",
        )

    @Volatile
    private var constructorRef: Constructor<SendGroupOrderResponse>? = null

    /**
     * Capacity 44 is the exact length: 21 for "GeneratedJsonAdapter(", 22 for the class name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String =
        StringBuilder(44)
            .append("GeneratedJsonAdapter(")
            .append("SendGroupOrderResponse")
            .append(')')
            .toString()

    override fun fromJson(reader: JsonReader): SendGroupOrderResponse {
        reader.beginObject()
        var status: GroupOrderStatus? = null
        // A cleared bit marks a property read from the JSON; set bits take the constructor default
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    status = nullableGroupOrderStatusAdapter.fromJson(reader)
                    mask = mask and 0x00000001.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Only the key being present, even with a JSON null, clears bit 0 and gives -2; otherwise
        // mask stays -1 and the constructor default for status applies.
        if (mask == -2) {
            return SendGroupOrderResponse(status = status)
        }

        val localConstructor = constructorRef ?:
        SendGroupOrderResponse::class.java.getDeclaredConstructor(
                GroupOrderStatus::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

        return localConstructor.newInstance(
            status,
            mask,
            null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: SendGroupOrderResponse?,
    ) {
        // Callers that need null support must wrap this adapter with nullSafe(), which handles
        // null before this method is reached.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        nullableGroupOrderStatusAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
