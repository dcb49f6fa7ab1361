/*
 * Reads and writes ResponseUserFile as a JSON object with one required "url" key. Unlike the other
 * adapters here, a null or absent url is an error, while unknown keys are still skipped.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ResponseUserFileJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ResponseUserFile>() {
  private val options: JsonReader.Options = JsonReader.Options.of("url")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "url")

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ResponseUserFile").append(')')
  }

  public override fun fromJson(reader: JsonReader): ResponseUserFile {
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for "url" throws here, before the rest of the object is read.
        0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reaching the end of the object with no "url" key throws a missing-property error instead of
    // building an object.
    return ResponseUserFile(
        url = url ?: throw Util.missingProperty("url", "url", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ResponseUserFile?) {
    requireNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
