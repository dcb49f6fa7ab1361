/*
 * Reads and writes ServerMessage as a JSON object keyed code, error, status, internalCode and
 * internalMsg. fromJson matches each key by index against the precomputed options, routes its
 * value through the nullable Int or String adapter, skips unknown keys, and builds the message
 * once the object closes, so missing keys stay null. toJson writes the five keys in that fixed
 * order and rejects a null message.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ServerMessageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ServerMessage>() {
    /**
     * Key order here fixes the indexes that selectName returns in fromJson, so the two must change
     * together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "error", "status",
        "internalCode", "internalMsg")

    /**
     * The boxed Integer type lets the result fit Int?.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "code")

    /**
     * One String adapter serves all four string fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "error")

    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("ServerMessage").append(')') }

    override fun fromJson(reader: JsonReader): ServerMessage {
        var code: Int? = null
        var error: String? = null
        var status: String? = null
        var internalCode: String? = null
        var internalMessage: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // -1 means an unknown key: its name and value are skipped so parsing continues, and a
            // repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> code = nullableIntAdapter.fromJson(reader)
                1 -> error = nullableStringAdapter.fromJson(reader)
                2 -> status = nullableStringAdapter.fromJson(reader)
                3 -> internalCode = nullableStringAdapter.fromJson(reader)
                4 -> internalMessage = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ServerMessage(
            code = code,
            error = error,
            status = status,
            internalCode = internalCode,
            internalMessage = internalMessage
        )
    }

    /**
     * Throws on a null message; wrapping in nullSafe() is needed to write null.
     */
    override fun toJson(writer: JsonWriter, message: ServerMessage?) {
        if (message == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        nullableIntAdapter.toJson(writer, message.code)
        writer.name("error")
        nullableStringAdapter.toJson(writer, message.error)
        writer.name("status")
        nullableStringAdapter.toJson(writer, message.status)
        writer.name("internalCode")
        nullableStringAdapter.toJson(writer, message.internalCode)
        writer.name("internalMsg")
        nullableStringAdapter.toJson(writer, message.internalMessage)
        writer.endObject()
    }
}
