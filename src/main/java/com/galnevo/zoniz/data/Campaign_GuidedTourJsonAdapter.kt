/*
 * Converts Campaign.GuidedTour to and from a JSON object, calling the constructor with named
 * arguments and no mask. Absent optional keys therefore become null rather than defaults. name and
 * isStart are required: a JSON null fails while reading with unexpectedNull, and a missing key
 * fails after the object ends with missingProperty. The property type is stored under the JSON key
 * tourType.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class Campaign_GuidedTourJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Campaign.GuidedTour>() {
  /**
   * Index 1 is tourType, read into the local named type; the when branches depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "tourType", "isStart",
      "nextCampaign")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "name")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "type")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isStart")

  override fun toString(): String {
    return "GeneratedJsonAdapter(Campaign.GuidedTour)"
  }

  override fun fromJson(reader: JsonReader): Campaign.GuidedTour {
    var name: String? = null
    var type: String? = null
    var isStart: Boolean? = null
    var nextCampaign: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
        }
        1 -> type = nullableStringAdapter.fromJson(reader)
        2 -> isStart = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isStart",
            "isStart", reader)
        // type and nextCampaign stay null when their keys are absent or hold null.
        3 -> nextCampaign = nullableStringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Campaign.GuidedTour(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        type = type,
        isStart = isStart ?: throw Util.missingProperty("isStart", "isStart", reader),
        nextCampaign = nextCampaign
    )
  }

  /**
   * All four keys are written in options order; null type or nextCampaign values may be omitted,
   * depending on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: Campaign.GuidedTour?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("tourType")
    nullableStringAdapter.toJson(writer, value.type)
    writer.name("isStart")
    booleanAdapter.toJson(writer, value.isStart)
    writer.name("nextCampaign")
    nullableStringAdapter.toJson(writer, value.nextCampaign)
    writer.endObject()
  }
}
