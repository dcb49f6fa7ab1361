/*
 * Converts CardPaymentResponse to and from a JSON object through Moshi. fromJson accepts the names
 * in any order and maps each to a local by its index in options. It builds the response once the
 * object closes. toJson writes shop, oid, status and error in that order. No field is required, so
 * absent or null values leave nulls and unknown names are skipped.
 */
package com.galnevo.zoniz.data.shop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class CardPaymentResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CardPaymentResponse>() {
    /**
     * The position in this list is the index that selectName returns: shop is 0, oid 1, status 2
     * and error 3.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("shop", "oid", "status", "error")

    /**
     * One nullable adapter reads and writes all four strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "ownerId")

    override fun fromJson(reader: JsonReader): CardPaymentResponse {
        var ownerId: String? = null
        var orderId: String? = null
        var status: String? = null
        var error: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> ownerId = nullableStringAdapter.fromJson(reader)
                1 -> orderId = nullableStringAdapter.fromJson(reader)
                2 -> status = nullableStringAdapter.fromJson(reader)
                3 -> error = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A name that appears twice keeps its later value, and absent names stay null.
        return CardPaymentResponse(ownerId, orderId, status, error)
    }

    override fun toJson(writer: JsonWriter, value_: CardPaymentResponse?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("shop")
        nullableStringAdapter.toJson(writer, value_.ownerId)
        writer.name("oid")
        nullableStringAdapter.toJson(writer, value_.orderId)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value_.error)
        writer.endObject()
    }

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("CardPaymentResponse").append(')')
    }
}
