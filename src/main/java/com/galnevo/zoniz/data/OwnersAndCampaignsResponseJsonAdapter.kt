/*
 * Converts OwnersAndCampaignsResponse to and from a JSON object whose keys "feeds", "shops" and
 * "icons" map to campaigns, campaignOwners and icons. Each key has its own delegate adapter, taken
 * from the Moshi instance at construction. fromJson walks the object once, sends each known key to
 * its delegate, skips the rest, and then builds the response. toJson writes all three keys in a
 * fixed order, even when a value is null.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class OwnersAndCampaignsResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OwnersAndCampaignsResponse>() {
  /**
   * Option indexes 0, 1 and 2 match the when branches in fromJson, so reordering these names means
   * reordering those branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("feeds", "shops",
      "icons")

  private val nullableListOfCampaignDataAdapter: JsonAdapter<List<CampaignData>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CampaignData::class.java),
      emptySet(), "campaigns")

  private val nullableListOfCampaignOwnerAdapter: JsonAdapter<List<CampaignOwner>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CampaignOwner::class.java),
      emptySet(), "campaignOwners")

  private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
      emptySet(), "icons")

  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("OwnersAndCampaignsResponse").append(')')
  }

  public override fun fromJson(reader: JsonReader): OwnersAndCampaignsResponse {
    var campaigns: List<CampaignData>? = null
    var campaignOwners: List<CampaignOwner>? = null
    var icons: Map<String, String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated key overwrites the earlier value, and an absent key leaves the field null.
        0 -> campaigns = nullableListOfCampaignDataAdapter.fromJson(reader)
        1 -> campaignOwners = nullableListOfCampaignOwnerAdapter.fromJson(reader)
        2 -> icons = nullableMapOfStringStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be consumed, or the next hasNext call would find the
          // reader mid-pair.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Every property is nullable, so a missing key never causes an error.
    return OwnersAndCampaignsResponse(
        campaigns = campaigns,
        campaignOwners = campaignOwners,
        icons = icons
    )
  }

  public override fun toJson(writer: JsonWriter, value_: OwnersAndCampaignsResponse?) {
    requireNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
    writer.beginObject()
    writer.name("feeds")
    nullableListOfCampaignDataAdapter.toJson(writer, value_.campaigns)
    writer.name("shops")
    nullableListOfCampaignOwnerAdapter.toJson(writer, value_.campaignOwners)
    writer.name("icons")
    nullableMapOfStringStringAdapter.toJson(writer, value_.icons)
    writer.endObject()
  }
}
