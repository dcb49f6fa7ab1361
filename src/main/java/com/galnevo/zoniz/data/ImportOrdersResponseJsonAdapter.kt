/*
 * Converts ImportOrdersResponse to and from JSON under the single key imported. Unlike the other
 * adapters, nothing here is required: a missing key, a null value and an empty object all yield a
 * response with a null count.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ImportOrdersResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ImportOrdersResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("imported")

  /**
   * The boxed Long type lets the adapter return null for a JSON null instead of throwing.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "nrOfImportedOrders")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ImportOrdersResponse").append(')') }

  override fun fromJson(reader: JsonReader): ImportOrdersResponse {
    var nrOfImportedOrders: Long? = null
    reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          // No null check, so null is stored as-is.
          0 ->
            nrOfImportedOrders = nullableLongAdapter.fromJson(reader)
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
    reader.endObject()
    // An absent key leaves the local null; {} gives a null count.
    return ImportOrdersResponse(
        nrOfImportedOrders = nrOfImportedOrders
      )
  }

  override fun toJson(writer: JsonWriter, value: ImportOrdersResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("imported")
    // A null count is still written, as "imported": null, unless the writer is set to drop nulls.
    nullableLongAdapter.toJson(writer, value.nrOfImportedOrders)
    writer.endObject()
  }
}
