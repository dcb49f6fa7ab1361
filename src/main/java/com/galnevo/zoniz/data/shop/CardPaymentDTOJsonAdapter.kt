/*
 * Converts CardPaymentDTO to and from a JSON object through Moshi. fromJson reads the object's
 * names in any order and matches each to a field by its index in options. Every value is read with
 * one shared nullable string adapter. toJson writes the four names in a fixed order. No field is
 * required, so absent or null values stay null and unknown names are skipped.
 */
package com.galnevo.zoniz.data.shop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class CardPaymentDTOJsonAdapter(moshi: Moshi) : JsonAdapter<CardPaymentDTO>() {
    /**
     * The position in this list is the index that selectName returns and the when branches below
     * depend on it: shop is 0 and transactionId is 3.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("shop", "user", "oid", "transactionId")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "ownerId")

    override fun fromJson(reader: JsonReader): CardPaymentDTO {
        var ownerId: String? = null
        var userEmail: String? = null
        var orderId: String? = null
        var transactionId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 when the name is not in options, and that name is still
            // unread, so it must be skipped before its value.
            when (reader.selectName(options)) {
                0 -> ownerId = nullableStringAdapter.fromJson(reader)
                1 -> userEmail = nullableStringAdapter.fromJson(reader)
                2 -> orderId = nullableStringAdapter.fromJson(reader)
                3 -> transactionId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a name is repeated in the input, the last value read is kept, and an absent name
        // leaves null.
        return CardPaymentDTO(ownerId, userEmail, orderId, transactionId)
    }

    override fun toJson(writer: JsonWriter, value_: CardPaymentDTO?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("shop")
        nullableStringAdapter.toJson(writer, value_.ownerId)
        writer.name("user")
        nullableStringAdapter.toJson(writer, value_.userEmail)
        writer.name("oid")
        nullableStringAdapter.toJson(writer, value_.orderId)
        writer.name("transactionId")
        nullableStringAdapter.toJson(writer, value_.transactionId)
        writer.endObject()
    }

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("CardPaymentDTO").append(')')
    }
}
