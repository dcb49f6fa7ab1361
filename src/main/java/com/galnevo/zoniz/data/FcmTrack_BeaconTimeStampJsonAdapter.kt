/*
 * Reads and writes one BeaconTimeStamp as a JSON object with keys b and tsl. Both fields are
 * required: a key given as JSON null throws while the loop reads it, and a key that never appears
 * throws after the object closes. Unknown keys are skipped. No defaults constructor is needed,
 * because neither field has a default.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

public class FcmTrack_BeaconTimeStampJsonAdapter(moshi: Moshi) :
        JsonAdapter<FcmTrack.BeaconTimeStamp>() {
    private val options: JsonReader.Options = JsonReader.Options.of("b", "tsl")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "beaconId")

    /**
     * The list elements use the boxed Long type because a parameterized type cannot take a
     * primitive type argument.
     */
    private val listOfLongAdapter: JsonAdapter<List<Long>> = moshi.adapter(Types.newParameterizedType(List::class.java,
        Long::class.javaObjectType), emptySet(), "timeStamps")

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("FcmTrack.BeaconTimeStamp")
        append(')') }

    override fun fromJson(reader: JsonReader): FcmTrack.BeaconTimeStamp {
        var beaconId: String? = null
        var timeStamps: List<Long>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> beaconId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("beaconId",
                        "b", reader)

                // A duplicate tsl key replaces the earlier list rather than merging with it.
                1 -> timeStamps = listOfLongAdapter.fromJson(reader) ?: throw unexpectedNull("timeStamps",
                        "tsl", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FcmTrack.BeaconTimeStamp(
            beaconId = beaconId ?: throw missingProperty("beaconId", "b", reader),
            timeStamps = timeStamps ?: throw missingProperty("timeStamps", "tsl", reader)
        )
    }

    /**
     * A null value throws here, so callers that need null written must wrap the adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: FcmTrack.BeaconTimeStamp?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("b")
        stringAdapter.toJson(writer, value_.beaconId)
        writer.name("tsl")
        listOfLongAdapter.toJson(writer, value_.timeStamps)
        writer.endObject()
    }
}
