/*
 * Converts Campaign.TranslationResponse to and from a JSON object whose single key "data" holds
 * the property result. The nested value is read and written by the adapter Moshi returns for
 * Campaign.Translations, so this class handles only the outer object. A one-bit mask decides
 * whether result comes from the JSON or from the class's default.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Campaign_TranslationResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Campaign.TranslationResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  /**
   * The adapter is fetched once, when this adapter is built, so the Moshi instance must be able to
   * supply one for Campaign.Translations at that point.
   */
  private val nullableTranslationsAdapter: JsonAdapter<Campaign.Translations?> =
      moshi.adapter(Campaign.Translations::class.java, emptySet(), "result")

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("Campaign.TranslationResponse").append(')') }

  override fun fromJson(reader: JsonReader): Campaign.TranslationResponse {
    var result: Campaign.Translations? = null
    reader.beginObject()
    var mask: Int = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          result = nullableTranslationsAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    // mask is -2 when "data" was present, including "data": null, and -1 when it was absent; only
    // the absent case goes through the reflective constructor, so the default applies.
    if (mask == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Campaign.TranslationResponse(
          result = result
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<Campaign.TranslationResponse> =
          this.constructorRef ?:
          Campaign.TranslationResponse::class.java.getDeclaredConstructor(Campaign.Translations::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
      return localConstructor.newInstance(result, mask, null)
    }
  }

  /**
   * Writes "data" even when result is null; with a JsonWriter that does not serialize nulls, the
   * name is dropped.
   */
  override fun toJson(writer: JsonWriter, value_: Campaign.TranslationResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableTranslationsAdapter.toJson(writer, value_.result)
    writer.endObject()
  }

  @Volatile
  private var constructorRef: Constructor<Campaign.TranslationResponse>? = null
}
