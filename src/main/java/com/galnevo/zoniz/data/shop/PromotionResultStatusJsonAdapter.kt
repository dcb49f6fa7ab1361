/*
 * Converts a PromotionResultStatus to and from a JSON object with the keys "type", "stampsNr" and
 * "error", passing each value to a nullable String or Int adapter taken from Moshi. Reading scans
 * the keys in any order, stores each value in a local variable and builds the object only after
 * the closing brace. Writing always emits all three keys, including those whose value is null.
 */
package com.galnevo.zoniz.data.shop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PromotionResultStatusJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PromotionResultStatus>() {
    /**
     * The position of each name here is the index that selectName returns, so it must line up with
     * the branches 0, 1 and 2 in fromJson; reordering the names would send values into the wrong
     * fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "stampsNr", "error")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "statusType")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "stampsNr")

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("PromotionResultStatus").append(')')
    }

    override fun fromJson(reader: JsonReader): PromotionResultStatus {
        var statusType: String? = null
        var stampsNr: Int? = null
        var error: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Keys that are not listed give -1 and are skipped along with their values. Keys that
            // never appear leave their field null, so a payload of {} yields a status with all
            // three fields null.
            when (reader.selectName(options)) {
                0 -> statusType = nullableStringAdapter.fromJson(reader)
                1 -> stampsNr = nullableIntAdapter.fromJson(reader)
                2 -> error = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return PromotionResultStatus(
            statusType = statusType,
            stampsNr = stampsNr,
            error = error
        )
    }

    override fun toJson(writer: JsonWriter, value: PromotionResultStatus?) {
        // A null top-level value cannot be written here; callers that need to write null must use
        // a nullSafe() wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        nullableStringAdapter.toJson(writer, value.statusType)
        writer.name("stampsNr")
        nullableIntAdapter.toJson(writer, value.stampsNr)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value.error)
        writer.endObject()
    }
}
