/*
 * Converts CardDetails to and from a JSON object with id, last4 and scheme keys, all read and
 * written through one nullable string adapter.
 */
package com.galnevo.zoniz.data.shop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CardDetailsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CardDetails>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "last4", "scheme")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "id")

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("CardDetails").append(')')
    }

    /**
     * Each key is optional and may repeat, with the last value winning. Absent keys leave their
     * field null and unknown keys are skipped with their values, so the constructor is always
     * called directly.
     */
    override fun fromJson(reader: JsonReader): CardDetails {
        var id: String? = null
        var last4: String? = null
        var scheme: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> last4 = nullableStringAdapter.fromJson(reader)
                2 -> scheme = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return CardDetails(
            id = id,
            last4 = last4,
            scheme = scheme,
        )
    }

    override fun toJson(writer: JsonWriter, value_: CardDetails?) {
        // Fails on a null CardDetails instead of writing JSON null; wrap the adapter with nullSafe
        // to allow it.
        val value = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // All three names are emitted on every call, in the same order as the options list.
        writer.name("id")
        this.nullableStringAdapter.toJson(writer, value.id)
        writer.name("last4")
        this.nullableStringAdapter.toJson(writer, value.last4)
        writer.name("scheme")
        this.nullableStringAdapter.toJson(writer, value.scheme)
        writer.endObject()
    }
}
