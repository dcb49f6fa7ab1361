/*
 * Converts RemoveUserFromGroupResponse to and from JSON, mapping the key "removed" to its
 * isRemoved property through a nullable Boolean adapter taken from the given Moshi. fromJson reads
 * the value into a local and records in a bit mask whether the key appeared. It then calls the
 * constructor directly, or calls a default-argument constructor found by reflection and cached.
 * toJson writes the single key back.
 */
package com.galnevo.zoniz.data.grouporder

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RemoveUserFromGroupResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoveUserFromGroupResponse>() {
    /**
     * selectName returns 0 for "removed", its position in this list, and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("removed")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "isRemoved",
        )

    @Volatile
    private var constructorRef: Constructor<RemoveUserFromGroupResponse>? = null

    override fun toString(): String =
        StringBuilder(49)
            .append("GeneratedJsonAdapter(")
            .append("RemoveUserFromGroupResponse")
            .append(')')
            .toString()

    override fun fromJson(reader: JsonReader): RemoveUserFromGroupResponse {
        reader.beginObject()
        var isRemoved: Boolean? = null
        // A cleared bit marks a property read from the JSON; set bits take the constructor default
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    isRemoved = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x00000001.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -2 is -1 with bit 0 cleared, so "removed" was present (even as a JSON null) and the
        // plain constructor can take the value read.
        if (mask == -2) {
            return RemoveUserFromGroupResponse(isRemoved = isRemoved)
        }

        val localConstructor = constructorRef ?:
        RemoveUserFromGroupResponse::class.java.getDeclaredConstructor(
                Boolean::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

        return localConstructor.newInstance(
            isRemoved,
            mask,
            null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: RemoveUserFromGroupResponse?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("removed")
        nullableBooleanAdapter.toJson(writer, value_.isRemoved)
        writer.endObject()
    }
}
