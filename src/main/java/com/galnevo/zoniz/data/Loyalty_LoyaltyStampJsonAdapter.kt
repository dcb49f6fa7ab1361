/*
 * Converts JSON objects with the keys "points" and "stamp" to Loyalty.LoyaltyStamp values and
 * back, storing "stamp" in stampCode. Both keys are required, so fromJson needs no mask or
 * reflective constructor and calls the constructor directly once the object is read.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Loyalty_LoyaltyStampJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Loyalty.LoyaltyStamp>() {
  private val options: JsonReader.Options = JsonReader.Options.of("points", "stamp")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "points")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "stampCode")

  /**
   * The capacity 42 is the exact length of the result: 21 characters of prefix, 20 of the type
   * name and the closing parenthesis.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("Loyalty.LoyaltyStamp").append(')') }

  override fun fromJson(reader: JsonReader): Loyalty.LoyaltyStamp {
    // Null marks a key not yet seen: a present JSON null is rejected at once by unexpectedNull,
    // and a key still null after the loop is reported by missingProperty.
    var points: Int? = null
    var stampCode: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> points = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("points", "points", reader)
        1 -> stampCode = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("stampCode", "stamp", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // points is checked before stampCode, so an object lacking both reports points.
    return Loyalty.LoyaltyStamp(
        points = points ?: throw Util.missingProperty("points", "points", reader),
        stampCode = stampCode ?: throw Util.missingProperty("stampCode", "stamp", reader)
    )
  }

  /**
   * A null value throws; otherwise "points" is always written before "stamp".
   */
  override fun toJson(writer: JsonWriter, value_: Loyalty.LoyaltyStamp?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("points")
    intAdapter.toJson(writer, value_.points)
    writer.name("stamp")
    stringAdapter.toJson(writer, value_.stampCode)
    writer.endObject()
  }
}
