/*
 * Converts GroupError to and from JSON. Since no constructor parameter has a default, fromJson
 * needs no presence mask or reflection. Every field starts null, each of the five keys fills its
 * local, and the primary constructor is called once the object ends.
 */
package com.galnevo.zoniz.data.grouporder

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GroupErrorJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GroupError>() {
  /**
   * Indexes 0 to 4 here match the when branches in fromJson, so reordering this list means
   * renumbering them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "intCode",
      "msg", "intMsg", "cause")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "code")

  /**
   * 32 = 21 + 10 + 1 characters.
   */
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("GroupError").append(')')
    }

  override fun fromJson(reader: JsonReader): GroupError {
    var code: String? = null
    var internalCode: String? = null
    var errorMessage: String? = null
    var internalMessage: String? = null
    var errorCause: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An absent key and a key set to null both leave the field null, so the two cases can't be
        // told apart after parsing; a repeated key keeps the last value.
        0 -> code = nullableStringAdapter.fromJson(reader)
        1 -> internalCode = nullableStringAdapter.fromJson(reader)
        2 -> errorMessage = nullableStringAdapter.fromJson(reader)
        3 -> internalMessage = nullableStringAdapter.fromJson(reader)
        4 -> errorCause = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GroupError(
        code = code,
        internalCode = internalCode,
        errorMessage = errorMessage,
        internalMessage = internalMessage,
        errorCause = errorCause
    )
  }

  /**
   * Writes the five keys in the same order as options.
   */
  override fun toJson(writer: JsonWriter, value: GroupError?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("code")
    nullableStringAdapter.toJson(writer, value.code)
    writer.name("intCode")
    nullableStringAdapter.toJson(writer, value.internalCode)
    writer.name("msg")
    nullableStringAdapter.toJson(writer, value.errorMessage)
    writer.name("intMsg")
    nullableStringAdapter.toJson(writer, value.internalMessage)
    writer.name("cause")
    nullableStringAdapter.toJson(writer, value.errorCause)
    writer.endObject()
  }
}
