/*
 * Converts Campaign.Translation to and from a JSON object whose only key, "translatedText", maps
 * to the property text. fromJson uses a one-bit mask to track whether the key appeared, then
 * chooses between the direct constructor and the reflective defaults constructor. toJson writes
 * the key back.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Campaign_TranslationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Campaign.Translation>() {
  private val options: JsonReader.Options = JsonReader.Options.of("translatedText")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "text")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("Campaign.Translation").append(')') }

  override fun fromJson(reader: JsonReader): Campaign.Translation {
    var text: String? = null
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
          text = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    // A present key clears bit 0 and gives -2 (0xfffffffe) even when its value is JSON null. So an
    // explicit null yields text = null, while a missing key leaves mask at -1 and the defaults
    // constructor supplies the declared default.
    if (mask == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Campaign.Translation(
          text = text
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<Campaign.Translation> =
          this.constructorRef ?:
          Campaign.Translation::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
      return localConstructor.newInstance(text, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: Campaign.Translation?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("translatedText")
    nullableStringAdapter.toJson(writer, value_.text)
    writer.endObject()
  }

  /**
   * Holds the reflected constructor after the first lookup, so later calls with the key missing
   * skip getDeclaredConstructor.
   */
  @Volatile
  private var constructorRef: Constructor<Campaign.Translation>? = null
}
