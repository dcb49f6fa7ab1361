/*
 * Converts JSON objects with the keys "date" and "points" to Loyalty.StatementRow values and back,
 * reading the date through a Joda DateTime adapter taken from the Moshi instance. Both keys are
 * required and neither may be null, so fromJson fills two nullable locals and calls the
 * constructor directly after the object ends.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime

class Loyalty_StatementRowJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Loyalty.StatementRow>() {
  private val options: JsonReader.Options = JsonReader.Options.of("date", "points")

  /**
   * Conversion between JSON and DateTime rests entirely on the adapter registered for DateTime
   * with the given Moshi instance.
   */
  private val dateTimeAdapter: JsonAdapter<DateTime> = moshi.adapter(DateTime::class.java,
      emptySet(), "date")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "points")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("Loyalty.StatementRow").append(')') }

  /**
   * A key repeated in one object is read again and its last value is kept.
   */
  override fun fromJson(reader: JsonReader): Loyalty.StatementRow {
    var date: DateTime? = null
    var points: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> date = dateTimeAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("date", "date", reader)
        1 -> points = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("points", "points", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // missingProperty is thrown only after endObject, with the whole object consumed, and date is
    // checked first, so an object lacking both keys reports date.
    return Loyalty.StatementRow(
        date = date ?: throw Util.missingProperty("date", "date", reader),
        points = points ?: throw Util.missingProperty("points", "points", reader)
    )
  }

  /**
   * A null value throws; otherwise "date" is always written before "points".
   */
  override fun toJson(writer: JsonWriter, value_: Loyalty.StatementRow?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("date")
    dateTimeAdapter.toJson(writer, value_.date)
    writer.name("points")
    intAdapter.toJson(writer, value_.points)
    writer.endObject()
  }
}
