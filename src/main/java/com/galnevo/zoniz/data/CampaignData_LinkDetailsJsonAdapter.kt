/*
 * Converts CampaignData.LinkDetails to and from a JSON object holding a single url key. Reading
 * skips any other key and passes url straight to the constructor, with no bitmask or reflection.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CampaignData_LinkDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<CampaignData.LinkDetails>() {
    private val options: JsonReader.Options = JsonReader.Options.of("url")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "url")

    /**
     * Capacity 46 is 21 prefix characters, 24 for the type name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("CampaignData.LinkDetails")
            .append(')')
    }

    override fun fromJson(reader: JsonReader): CampaignData.LinkDetails {
        var url: String? = null


        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> url = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // A missing url key passes null explicitly, so the constructor's own default for url is
        // never used.
        return CampaignData.LinkDetails(url = url)
    }

    override fun toJson(writer: JsonWriter, value_: CampaignData.LinkDetails?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }
}
