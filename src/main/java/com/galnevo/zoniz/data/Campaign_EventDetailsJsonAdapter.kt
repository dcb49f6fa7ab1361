/*
 * Converts Campaign.EventDetails to and from a JSON object with the keys "place", "startDate",
 * "endDate", "fromTime" and "toTime". Only "place" is optional and may be null. The two dates and
 * the two int times must be present and non-null. The object is always built through its plain
 * constructor, so no presence mask or cached constructor is kept. Date handling depends on the
 * supplied Moshi providing an adapter for Joda DateTime.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime

class Campaign_EventDetailsJsonAdapter(moshi: Moshi) :
    JsonAdapter<Campaign.EventDetails>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "place",
        "startDate",
        "endDate",
        "fromTime",
        "toTime"
    )
    private val nullablePlaceAdapter: JsonAdapter<Campaign.Place?> =
        moshi.adapter(Campaign.Place::class.java, emptySet(), "place")
    /**
     * Shared by startDate and endDate, so both dates use the same JSON form.
     */
    private val dateTimeAdapter: JsonAdapter<DateTime> =
        moshi.adapter(DateTime::class.java, emptySet(), "startDate")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "fromTime")

    override fun toString(): String {
        return buildString(capacity = 43) {
            append("GeneratedJsonAdapter(")
            append("Campaign.EventDetails")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): Campaign.EventDetails {
        var place: Campaign.Place? = null
        var startDate: DateTime? = null
        var endDate: DateTime? = null
        var fromTime: Int? = null
        var toTime: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> place = nullablePlaceAdapter.fromJson(reader)
                // A JSON null here throws unexpectedNull at once, while a missing key is only
                // caught after the loop by missingProperty, so the two errors keep a null apart
                // from an absent key.
                1 -> startDate = dateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "startDate", "startDate", reader
                )
                2 -> endDate = dateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "endDate", "endDate", reader
                )
                3 -> fromTime = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "fromTime", "fromTime", reader
                )
                4 -> toTime = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "toTime", "toTime", reader
                )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"startDate": …, "endDate": …, "fromTime": 9} is read to the end of the object
        // and then fails on toTime with missingProperty. A repeated key keeps its last value.
        return Campaign.EventDetails(
            place = place,
            startDate = startDate ?: throw Util.missingProperty("startDate", "startDate", reader),
            endDate = endDate ?: throw Util.missingProperty("endDate", "endDate", reader),
            fromTime = fromTime ?: throw Util.missingProperty("fromTime", "fromTime", reader),
            toTime = toTime ?: throw Util.missingProperty("toTime", "toTime", reader)
        )
    }

    override fun toJson(writer: JsonWriter, details: Campaign.EventDetails?) {
        if (details == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes every key in the same order as the options list; a null place goes to the
        // nullable adapter, and Moshi's writer drops that key unless serializeNulls is set.
        writer.beginObject()
        writer.name("place")
        nullablePlaceAdapter.toJson(writer, details.place)
        writer.name("startDate")
        dateTimeAdapter.toJson(writer, details.startDate)
        writer.name("endDate")
        dateTimeAdapter.toJson(writer, details.endDate)
        writer.name("fromTime")
        intAdapter.toJson(writer, details.fromTime)
        writer.name("toTime")
        intAdapter.toJson(writer, details.toTime)
        writer.endObject()
    }
}
