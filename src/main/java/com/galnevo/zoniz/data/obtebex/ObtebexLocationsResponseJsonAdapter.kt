/*
 * Parses and writes the locations reply wrapper. It reads the response string into status and
 * hands the locations array to the adapter Moshi resolves for List of ObtebexLocation, which in
 * turn parses each element. Both values are first collected into locals, and the object is built
 * only after endObject.
 */
package com.galnevo.zoniz.data.obtebex

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Unlike ObtebexLocation, both keys are mandatory here. A null or missing key throws a
 * JsonDataException naming the property and the JSON key.
 */
class ObtebexLocationsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ObtebexLocationsResponse>() {
    /**
     * Index 0 is response and index 1 is locations, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("response", "locations")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "status")

    private val listOfObtebexLocationAdapter: JsonAdapter<List<ObtebexLocation>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ObtebexLocation::class.java),
            emptySet(), "locations")

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("ObtebexLocationsResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): ObtebexLocationsResponse {
        var status: String? = null
        var locations: List<ObtebexLocation>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
            // Errors name both the property status and the JSON key response, since the two
            // differ.
            0 -> status = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                "response", reader)
            // An empty array is accepted and yields an empty list; only null fails.
            1 -> locations = this.listOfObtebexLocationAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("locations", "locations", reader)
            -1 -> {
                reader.skipName()
                reader.skipValue()
            }
        }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, so missingProperty reports which one is
        // missing; status is checked before locations.
        return ObtebexLocationsResponse(status = status ?: throw Util.missingProperty("status",
            "response", reader), locations = locations ?: throw Util.missingProperty("locations",
            "locations", reader))
    }

    override fun toJson(writer: JsonWriter, value: ObtebexLocationsResponse?) {
        if (value == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")}

        // Writes response before locations, using the same keys that fromJson reads.
        writer.beginObject()
        writer.name("response")
        this.stringAdapter.toJson(writer, value.status)
        writer.name("locations")
        this.listOfObtebexLocationAdapter.toJson(writer, value.locations)
        writer.endObject()
    }
}
