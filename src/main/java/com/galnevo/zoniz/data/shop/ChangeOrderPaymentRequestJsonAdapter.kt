/*
 * Converts ChangeOrderPaymentRequest to and from a JSON object through Moshi, and all four fields
 * are required. fromJson reads the names in any order into nullable locals and throws as soon as a
 * present value is JSON null. After the object closes, it throws again for any name it never saw.
 * toJson writes user, shop, oid and paymentMethod in that order with one shared string adapter.
 */
package com.galnevo.zoniz.data.shop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ChangeOrderPaymentRequestJsonAdapter(moshi: Moshi) :
        JsonAdapter<ChangeOrderPaymentRequest>() {
    /**
     * Indices 0 to 3 map to the when branches below; for user, shop and oid the JSON name differs
     * from the property name.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("user", "shop", "oid", "paymentMethod")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "userEmail")

    override fun fromJson(reader: JsonReader): ChangeOrderPaymentRequest {
        // These locals start as null to mark a field as absent; the non-null check runs only after
        // the whole object is read.
        var userEmail: String? = null
        var ownerName: String? = null
        var orderId: String? = null
        var paymentMethod: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A value that is present but null fails here, and the error names both the
                // property and the JSON name, so it fails before construction is reached.
                0 ->
                        userEmail = stringAdapter.fromJson(reader) ?: throw
                                Util.unexpectedNull("userEmail",
                                        "user", reader)

                1 ->
                        ownerName = stringAdapter.fromJson(reader) ?: throw
                                Util.unexpectedNull("ownerName",
                                        "shop", reader)

                2 ->
                        orderId = stringAdapter.fromJson(reader) ?: throw
                                Util.unexpectedNull("orderId", "oid",
                                        reader)

                3 ->
                        paymentMethod = stringAdapter.fromJson(reader) ?: throw
                                Util.unexpectedNull("paymentMethod",
                                        "paymentMethod", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key left unset throws a missing-property error. For example, an object with only user,
        // shop and oid fails on paymentMethod, and the first missing field in argument order is
        // the one reported.
        return ChangeOrderPaymentRequest(
                userEmail = userEmail ?: throw Util.missingProperty("userEmail", "user", reader),
                ownerName = ownerName ?: throw Util.missingProperty("ownerName", "shop", reader),
                orderId = orderId ?: throw Util.missingProperty("orderId", "oid", reader),
                paymentMethod = paymentMethod ?: throw Util.missingProperty("paymentMethod", "paymentMethod", reader)
				                                       )
    }

    override fun toJson(writer: JsonWriter, value_: ChangeOrderPaymentRequest?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user")
        stringAdapter.toJson(writer, value_.userEmail)
        writer.name("shop")
        stringAdapter.toJson(writer, value_.ownerName)
        writer.name("oid")
        stringAdapter.toJson(writer, value_.orderId)
        writer.name("paymentMethod")
        stringAdapter.toJson(writer, value_.paymentMethod)
        writer.endObject()
    }

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("ChangeOrderPaymentRequest").append(')')
    }
}
