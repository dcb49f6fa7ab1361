/*
 * Reads and writes AllReservationsResponse as a JSON object with "count" and "reservations".
 * Neither field is required: fromJson leaves a missing key null and skips unknown keys, while
 * toJson always writes both names. Each list element goes through whatever ReservationResponse
 * adapter the Moshi instance resolves.
 */
package com.galnevo.zoniz.reservation.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("unused", "DEPRECATION")
class AllReservationsResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<AllReservationsResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("count",
            "reservations")

    /**
     * javaObjectType requests the boxed Integer adapter, so a JSON null can become a null count
     * instead of a primitive int.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "count")

    /**
     * Built from the parameterized List<ReservationResponse> type, so Moshi supplies a list
     * adapter that decodes each element as a ReservationResponse.
     */
    private val nullableListOfReservationResponseAdapter:
            JsonAdapter<List<ReservationResponse>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
            ReservationResponse::class.java), emptySet(), "reservations")

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("AllReservationsResponse").append(')') }

    override fun fromJson(reader: JsonReader): AllReservationsResponse {
        var count: Int? = null
        var reservations: List<ReservationResponse>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    count = nullableIntAdapter.fromJson(reader)
                1 ->
                    reservations = nullableListOfReservationResponseAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With no required field, an empty object {} yields count = null and reservations = null.
        return AllReservationsResponse(
            count = count,
            reservations = reservations
        )
    }

    override fun toJson(writer: JsonWriter, value_:
    AllReservationsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("count")
        nullableIntAdapter.toJson(writer, value_.count)
        writer.name("reservations")
        nullableListOfReservationResponseAdapter.toJson(writer, value_.reservations)
        writer.endObject()
    }
}
