/*
 * Maps CancelReservationResponse to and from a one-key JSON object, {"canceled": ...}. fromJson
 * reads only that key and skips any other; toJson always writes it.
 */
package com.galnevo.zoniz.reservation.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused", "DEPRECATION")
class CancelReservationResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<CancelReservationResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("canceled")

    /**
     * javaObjectType picks the boxed Boolean adapter so a JSON null can be read as null rather
     * than false.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "canceled")

    override fun toString(): String = buildString(47) {
            append("GeneratedJsonAdapter(").append("CancelReservationResponse").append(')') }

    override fun fromJson(reader: JsonReader): CancelReservationResponse {
        var canceled: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    canceled = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // canceled stays null when the key is absent, so null and false reach callers as distinct
        // values.
        return CancelReservationResponse(
            canceled = canceled
        )
    }

    override fun toJson(writer: JsonWriter, value_:
    CancelReservationResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("canceled")
        nullableBooleanAdapter.toJson(writer, value_.canceled)
        writer.endObject()
    }
}
