/*
 * Converts Joda DateTime values to and from JSON strings in one fixed UTC millisecond pattern,
 * passing JSON null through in both directions; both methods share one formatter.
 */
package com.galnevo.zoniz.data.shop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

object JodaDateTimeAdapter: JsonAdapter<DateTime>() {

    /**
     * The Z is a quoted literal, not an offset, so parsed text is always read as UTC and printed
     * values are converted to UTC first.
     */
    private val isoDateTimeFormat = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        .withLocale(Locale.US)
        .withZone(DateTimeZone.UTC)

    @Synchronized override fun fromJson(reader: JsonReader): DateTime? {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull<DateTime>()
        }
        val dateText = reader.nextString()
        return isoDateTimeFormat.parseDateTime(dateText)
    }

    @Synchronized override fun toJson(writer: JsonWriter, time: DateTime?) {
        when (time) {
            null -> writer.nullValue()
            else -> writer.value(isoDateTimeFormat.print(time))
        }
    }
}
