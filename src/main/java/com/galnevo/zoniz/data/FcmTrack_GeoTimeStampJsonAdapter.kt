/*
 * Reads and writes one GeoTimeStamp as a JSON object with keys lat, lng and tsl. All three are
 * required. A JSON null for any of them throws as it is read, and an absent key throws once the
 * object has been consumed. Unknown keys are skipped, so extra fields in the input do not fail
 * decoding.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

public class FcmTrack_GeoTimeStampJsonAdapter(moshi: Moshi) :
        JsonAdapter<FcmTrack.GeoTimeStamp>() {
    private val options: JsonReader.Options = JsonReader.Options.of("lat", "lng", "tsl")

    /**
     * This one double adapter serves both lat and lng, which are read and written in turn.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
            emptySet(), "latitude")

    /**
     * The elements are boxed Long, since a parameterized list type cannot hold primitive longs.
     */
    private val listOfLongAdapter: JsonAdapter<List<Long>> = moshi.adapter(Types.newParameterizedType(List::class.java,
        Long::class.javaObjectType), emptySet(), "timeStamps")

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("FcmTrack.GeoTimeStamp")
        append(')') }

    override fun fromJson(reader: JsonReader): FcmTrack.GeoTimeStamp {
        // The nullable locals separate "not yet seen" from a real value such as 0.0, so a missing
        // coordinate is reported rather than defaulting to zero.
        var latitude: Double? = null
        var longitude: Double? = null
        var timeStamps: List<Long>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> latitude = doubleAdapter.fromJson(reader) ?: throw unexpectedNull("latitude",
                        "lat", reader)

                1 -> longitude = doubleAdapter.fromJson(reader) ?: throw unexpectedNull("longitude",
                        "lng", reader)

                2 -> timeStamps = listOfLongAdapter.fromJson(reader) ?: throw unexpectedNull("timeStamps",
                        "tsl", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in field order, so when several keys are absent the error names lat
        // first.
        return FcmTrack.GeoTimeStamp(
            latitude = latitude ?: throw missingProperty("latitude", "lat", reader),
            longitude = longitude ?: throw missingProperty("longitude", "lng", reader),
            timeStamps = timeStamps ?: throw missingProperty("timeStamps", "tsl", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: FcmTrack.GeoTimeStamp?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lat")
        doubleAdapter.toJson(writer, value_.latitude)
        writer.name("lng")
        doubleAdapter.toJson(writer, value_.longitude)
        writer.name("tsl")
        listOfLongAdapter.toJson(writer, value_.timeStamps)
        writer.endObject()
    }
}
