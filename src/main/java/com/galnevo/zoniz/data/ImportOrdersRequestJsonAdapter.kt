/*
 * Converts ImportOrdersRequest to and from JSON with Moshi, where the Kotlin property names differ
 * from the wire keys: currentUserEmail travels as user and anonymousUserEmail as prevUser.
 * fromJson collects both strings in any key order and constructs the object once the object ends,
 * and toJson writes user then prevUser. Each error message carries both the property name and its
 * JSON key.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class ImportOrdersRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ImportOrdersRequest>() {
  /**
   * Lists wire keys, not property names, so index 0 is user and index 1 is prevUser.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("user", "prevUser")

  /**
   * One string adapter serves both fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "currentUserEmail")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ImportOrdersRequest").append(')') }

  override fun fromJson(reader: JsonReader): ImportOrdersRequest {
    var currentUserEmail: String? = null
    var anonymousUserEmail: String? = null
    reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          // A null for either key throws immediately, naming the Kotlin property first and the
          // JSON key second.
          0 ->
            currentUserEmail = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                "currentUserEmail", "user", reader)
          1 ->
            anonymousUserEmail = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                "anonymousUserEmail", "prevUser", reader)
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            // Unknown keys and their values are dropped, so extra fields do not fail parsing.
            reader.skipValue()
          }
        }
      }
    reader.endObject()
    // Both emails are required, so {"user":"a"} throws a missing-property error for
    // anonymousUserEmail.
    return ImportOrdersRequest(
        currentUserEmail = currentUserEmail ?: throw missingProperty("currentUserEmail", "user",
            reader),
        anonymousUserEmail = anonymousUserEmail ?: throw missingProperty("anonymousUserEmail",
            "prevUser", reader)
      )
  }

  /**
   * Null input throws, so only nullSafe wrapping allows a null request to be written.
   */
  override fun toJson(writer: JsonWriter, value: ImportOrdersRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user")
    stringAdapter.toJson(writer, value.currentUserEmail)
    writer.name("prevUser")
    stringAdapter.toJson(writer, value.anonymousUserEmail)
    writer.endObject()
  }
}
