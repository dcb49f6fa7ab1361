/*
 * Converts Campaign.Place to and from a JSON object with four nullable fields: name, address,
 * coordinates and area. No field is required and the adapter tracks no defaults, so fromJson
 * leaves any absent key null and calls the constructor directly, without a mask or reflection.
 * toJson writes all four keys in options order.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class Campaign_PlaceJsonAdapter(moshi: Moshi) : JsonAdapter<Campaign.Place>() {

  private val options: JsonReader.Options = JsonReader.Options.of("name", "address", "coordinates",
      "area")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  /**
   * coordinates is a flat list of Doubles, unlike the nested list that GeoLoc reads.
   */
  private val nullableListOfDoubleAdapter: JsonAdapter<List<Double>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Double::class.javaObjectType),
      emptySet(), "coordinates")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("Campaign.Place").append(')')
  }

  override fun fromJson(reader: JsonReader): Campaign.Place {
    var name: String? = null
    var address: String? = null
    var coordinates: List<Double>? = null
    var area: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = nullableStringAdapter.fromJson(reader)
        }
        1 -> {
          address = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
          coordinates = nullableListOfDoubleAdapter.fromJson(reader)
        }
        3 -> {
          area = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown keys are skipped with their values, and a duplicate known key overwrites the
          // value read earlier.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Campaign.Place(name, address, coordinates, area)
  }

  override fun toJson(writer: JsonWriter, place: Campaign.Place?) {
    // A null place throws instead of writing JSON null; wrap the adapter with nullSafe() to allow
    // it.
    if (place == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, place.name)
    writer.name("address")
    nullableStringAdapter.toJson(writer, place.address)
    writer.name("coordinates")
    nullableListOfDoubleAdapter.toJson(writer, place.coordinates)
    writer.name("area")
    nullableStringAdapter.toJson(writer, place.area)
    writer.endObject()
  }
}
