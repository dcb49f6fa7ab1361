/*
 * Converts AllReservationsRequest to and from a JSON object for Moshi. fromJson walks the object's
 * keys once, matches each against the options table by position and hands the value to one of four
 * delegate adapters resolved from the Moshi instance at construction. Unknown keys are skipped.
 * toJson writes all seven keys in a fixed order. The options list, the when branches and the
 * written names must agree in spelling and order, since matching is by index.
 */
package com.galnevo.zoniz.reservation.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime

@Suppress("unused", "DEPRECATION")
class AllReservationsRequestJsonAdapter(moshi: Moshi) :
    JsonAdapter<AllReservationsRequest>() {
    /**
     * The position of each name is its branch number in fromJson, so "shop" is 0 and
     * "procStatuses" is 6; reordering this list without the when breaks the mapping.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("shop",
            "user", "fromDate", "toDate", "createdFromDate", "createdToDate",
            "procStatuses")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "ownerName")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "userEmail")

    /**
     * One nullable DateTime adapter serves all four date fields; the JSON form of a DateTime
     * depends on the adapter the Moshi instance supplies.
     */
    private val nullableDateTimeAdapter: JsonAdapter<DateTime?> =
            moshi.adapter(DateTime::class.java, emptySet(), "fromDate")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            String::class.java), emptySet(), "withStatuses")

    override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("AllReservationsRequest").append(')') }

    override fun fromJson(reader: JsonReader): AllReservationsRequest {
        // Each field starts null, so a key absent from the JSON stays null, and a repeated key
        // overwrites the earlier value.
        var ownerName: String? = null
        var userEmail: String? = null
        var fromDate: DateTime? = null
        var toDate: DateTime? = null
        var createdStartDate: DateTime? = null
        var createdEndDate: DateTime? = null
        var withStatuses: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matched name's index in options, or -1 when the name is not
            // in the table.
            when (reader.selectName(options)) {
                0 ->
                    ownerName = nullableStringAdapter.fromJson(reader)
                1 ->
                    userEmail = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "userEmail", "user", reader)
                2 ->
                    fromDate = nullableDateTimeAdapter.fromJson(reader)
                3 ->
                    toDate = nullableDateTimeAdapter.fromJson(reader)
                4 ->
                    createdStartDate = nullableDateTimeAdapter.fromJson(reader)
                5 ->
                    createdEndDate = nullableDateTimeAdapter.fromJson(reader)
                6 ->
                    withStatuses = nullableListOfStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AllReservationsRequest(
            ownerName = ownerName,
            userEmail = userEmail ?: throw Util.missingProperty("userEmail", "user", reader),
            fromDate = fromDate,
            toDate = toDate,
            createdStartDate = createdStartDate,
            createdEndDate = createdEndDate,
            withStatuses = withStatuses
        )
    }

    /**
     * Writes the keys in the same order as options, passing nullable values straight to their
     * delegates.
     */
    override fun toJson(writer: JsonWriter, value_: AllReservationsRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("shop")
        nullableStringAdapter.toJson(writer, value_.ownerName)
        writer.name("user")
        stringAdapter.toJson(writer, value_.userEmail)
        writer.name("fromDate")
        nullableDateTimeAdapter.toJson(writer, value_.fromDate)
        writer.name("toDate")
        nullableDateTimeAdapter.toJson(writer, value_.toDate)
        writer.name("createdFromDate")
        nullableDateTimeAdapter.toJson(writer, value_.createdStartDate)
        writer.name("createdToDate")
        nullableDateTimeAdapter.toJson(writer, value_.createdEndDate)
        writer.name("procStatuses")
        nullableListOfStringAdapter.toJson(writer, value_.withStatuses)
        writer.endObject()
    }
}
