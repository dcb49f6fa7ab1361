/*
 * Converts ZonizUser.FacebookDetails to and from a JSON object with the two string keys userId and
 * token, both required. A JSON null for either key throws unexpectedNull, and a key missing from
 * the object throws missingProperty after the object has been read. No optional properties are
 * tracked, so the primary constructor is always used.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException

internal class ZonizUser_FacebookDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<ZonizUser.FacebookDetails>() {

    private val options: JsonReader.Options = JsonReader.Options.of("userId", "token")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "userId")

    override fun toString(): String = "GeneratedJsonAdapter(ZonizUser.FacebookDetails)"

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): ZonizUser.FacebookDetails? {
        reader.beginObject()

        var userId: String? = null
        var token: String? = null

        // Unknown keys are skipped, and a repeated key keeps its last value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> userId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("userId", "userId", reader)
                1 -> token = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("token", "token", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return ZonizUser.FacebookDetails(
                userId = userId ?: throw Util.missingProperty("userId", "userId", reader),
                token = token ?: throw Util.missingProperty("token", "token", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, details: ZonizUser.FacebookDetails?) {
        if (details == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Both keys are always written, userId first.
        writer.beginObject()
        writer.name("userId")
        stringAdapter.toJson(writer, details.userId)

        writer.name("token")
        stringAdapter.toJson(writer, details.token)

        writer.endObject()
    }
}
