/*
 * Converts CampaignLocation to and from a JSON object whose only known key is place, handing that
 * value to Moshi's adapter for Campaign.Place. fromJson skips every other key and leaves place
 * null when the key is absent or null, so it never fails for a missing property. toJson emits the
 * place key with the object's value.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CampaignLocationJsonAdapter(moshi: Moshi
):
  JsonAdapter<CampaignLocation>() {

  private val options: JsonReader.Options = JsonReader.Options.of("place")

  private val nullablePlaceAdapter: JsonAdapter<Campaign.Place?> =
      moshi.adapter(Campaign.Place::class.java, emptySet(), "place")

  override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter(").append("CampaignLocation").append(')')
  }

  override fun fromJson(reader: JsonReader): CampaignLocation {
    reader.beginObject()
    var place: Campaign.Place? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Unlike a required property, no null check follows, since place is nullable; index 0
        // comes from the single-entry options.
        0 -> place = nullablePlaceAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CampaignLocation(
      place = place
    )
  }

  override fun toJson(writer: JsonWriter, data: CampaignLocation?) {
    if (data == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("place")
    nullablePlaceAdapter.toJson(writer, data.place)
    writer.endObject()
  }
}
