/*
 * Converts Campaign.Translations to and from a JSON object whose key "translations" holds an
 * array. Moshi's adapter for List<Campaign.Translation> reads and writes that array, handing each
 * element to the adapter for Campaign.Translation. A one-bit mask records whether the key
 * appeared, so an absent key falls back to the class's default.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Campaign_TranslationsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Campaign.Translations>() {
  private val options: JsonReader.Options = JsonReader.Options.of("translations")

  /**
   * Types.newParameterizedType keeps the element type, which List::class.java alone would lose to
   * erasure; the reflective lookup below can use the raw List because the JVM constructor
   * signature is erased.
   */
  private val nullableListOfTranslationAdapter: JsonAdapter<List<Campaign.Translation>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      Campaign.Translation::class.java), emptySet(), "translations")

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("Campaign.Translations").append(')') }

  override fun fromJson(reader: JsonReader): Campaign.Translations {
    var translations: List<Campaign.Translation>? = null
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
          // An empty JSON array gives an empty list and a JSON null gives null; both count as
          // present and clear bit 0.
          translations = nullableListOfTranslationAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    if (mask == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Campaign.Translations(
          translations = translations
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<Campaign.Translations> =
          this.constructorRef ?:
          Campaign.Translations::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
      // Reached only when the key was absent, with mask -1, so the constructor uses the declared
      // default for translations.
      return localConstructor.newInstance(translations, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: Campaign.Translations?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("translations")
    nullableListOfTranslationAdapter.toJson(writer, value_.translations)
    writer.endObject()
  }

  @Volatile
  private var constructorRef: Constructor<Campaign.Translations>? = null
}
