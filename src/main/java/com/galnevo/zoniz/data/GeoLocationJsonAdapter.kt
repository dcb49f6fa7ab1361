/*
 * Converts GeoLocation to and from a JSON object with Moshi under the keys latitude and longitude.
 * fromJson reads keys in any order into nullable locals and builds the object only after the whole
 * object is consumed, while toJson writes both keys in a fixed order. Both fields share one
 * primitive double adapter.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class GeoLocationJsonAdapter(moshi: Moshi) : JsonAdapter<GeoLocation>() {
  /**
   * selectName returns the index in this list: 0 for latitude, 1 for longitude, -1 for any other
   * key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("latitude", "longitude")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "latitude")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("GeoLocation").append(')') }

  override fun fromJson(reader: JsonReader): GeoLocation {
    var latitude: Double? = null
    var longitude: Double? = null
    reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          // A JSON null throws at once, while an absent key is caught after the loop; a repeated
          // key overwrites the earlier value.
          0 ->
            latitude = doubleAdapter.fromJson(reader) ?: throw unexpectedNull("latitude",
                "latitude", reader)
          1 ->
            longitude = doubleAdapter.fromJson(reader) ?: throw unexpectedNull("longitude",
                "longitude", reader)
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            // The value must be skipped too, or the reader would stop on it and fail at the next
            // name.
            reader.skipValue()
          }
        }
      }
    reader.endObject()
    // A key never seen leaves its local null, so {"latitude":1} fails here on longitude.
    return GeoLocation(
        latitude = latitude ?: throw missingProperty("latitude", "latitude", reader),
        longitude = longitude ?: throw missingProperty("longitude", "longitude", reader)
      )
  }

  /**
   * A null value throws, so a nullable field needs this adapter wrapped with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value: GeoLocation?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("latitude")
    doubleAdapter.toJson(writer, value.latitude)
    writer.name("longitude")
    doubleAdapter.toJson(writer, value.longitude)
    writer.endObject()
  }
}
