/*
 * Converts ConfirmPaymentResponse to and from JSON objects by hand, using the key names the data
 * class declares. Reading walks the object once, matches each key against a fixed option list,
 * stores the value in a local and then builds the response from those locals. Writing emits all
 * six keys in a fixed order through one shared string adapter. The option list order must stay in
 * step with the index branches in fromJson.
 */
package com.galnevo.zoniz.data.shop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JSON adapter for [ConfirmPaymentResponse].
 */
class ConfirmPaymentResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConfirmPaymentResponse>() {
    /**
     * Key positions here are the indices selectName returns, so 0 is "shop" and 5 is "error".
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("shop", "user", "oid", "transactionId", "status", "error")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "ownerId")

    override fun fromJson(reader: JsonReader): ConfirmPaymentResponse {
        var ownerId: String? = null
        var email: String? = null
        var orderId: String? = null
        var transactionId: String? = null
        var status: String? = null
        var error: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> ownerId = nullableStringAdapter.fromJson(reader)
                1 -> email = nullableStringAdapter.fromJson(reader)
                2 -> orderId = nullableStringAdapter.fromJson(reader)
                3 -> transactionId = nullableStringAdapter.fromJson(reader)
                4 -> status = nullableStringAdapter.fromJson(reader)
                5 -> error = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unrecognized keys yield -1, and both the name and the value must be consumed
                    // or the reader would be left in the middle of an entry.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Keys absent from the input stay null, the same result as an explicit JSON null.
        return ConfirmPaymentResponse(
            ownerId = ownerId,
            email = email,
            orderId = orderId,
            transactionId = transactionId,
            status = status,
            error = error
        )
    }

    override fun toJson(writer: JsonWriter, value: ConfirmPaymentResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("shop")
        // Null properties still go through the adapter, so the writer's null setting decides
        // whether the key appears.
        nullableStringAdapter.toJson(writer, value.ownerId)

        writer.name("user")
        nullableStringAdapter.toJson(writer, value.email)

        writer.name("oid")
        nullableStringAdapter.toJson(writer, value.orderId)

        writer.name("transactionId")
        nullableStringAdapter.toJson(writer, value.transactionId)

        writer.name("status")
        nullableStringAdapter.toJson(writer, value.status)

        writer.name("error")
        nullableStringAdapter.toJson(writer, value.error)

        writer.endObject()
    }

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("ConfirmPaymentResponse").append(')')
    }
}
