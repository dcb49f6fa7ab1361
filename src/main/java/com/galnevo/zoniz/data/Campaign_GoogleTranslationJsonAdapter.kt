/*
 * Converts Campaign.GoogleTranslation to and from a JSON object with listTranslation,
 * languagePhone and showLanguage, each tracked by its own mask bit. When all three keys appear,
 * the constructor is called directly. Otherwise a cached reflective constructor receives the mask
 * so each absent field takes its default. showLanguage may be missing but never an explicit null.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class Campaign_GoogleTranslationJsonAdapter(moshi: Moshi) :
    JsonAdapter<Campaign.GoogleTranslation>() {

  private val options: JsonReader.Options = JsonReader.Options.of("listTranslation",
      "languagePhone", "showLanguage")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "listTranslation")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "languagePhone")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "showLanguage")

  @Volatile
  private var constructorRef: Constructor<Campaign.GoogleTranslation>? = null

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("Campaign.GoogleTranslation").append(')')
  }

  override fun fromJson(reader: JsonReader): Campaign.GoogleTranslation {
    var listTranslation: List<String>? = null
    var languagePhone: String? = null
    // Bits 0, 1 and 2 are cleared for the three keys in options order. For example,
    // {"listTranslation":["a"],"showLanguage":true} leaves 0xfffffffa, so languagePhone gets its
    // default through the reflective path.
    var mask = -1
    // This starts as false rather than null because newInstance cannot pass null into the
    // primitive boolean parameter; when the key is absent, bit 2 stays set and this value is
    // replaced by the default.
    var showLanguage: Boolean? = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          listTranslation = nullableListOfStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          languagePhone = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          showLanguage = booleanAdapter.fromJson(reader)
          // An explicit JSON null is rejected here even though the local type is nullable.
          if (showLanguage == null) {
            throw Util.unexpectedNull("showLanguage", "showLanguage", reader)
          }
          mask = mask and 0xfffffffb.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 means all three bits are clear; the cast holds because showLanguage was either
    // read non-null or kept its false start value.
    return if (mask == 0xfffffff8.toInt()) {
      Campaign.GoogleTranslation(listTranslation, languagePhone, showLanguage as Boolean)
    } else {
      val localConstructor: Constructor<Campaign.GoogleTranslation> = this.constructorRef ?:
          Campaign.GoogleTranslation::class.java.getDeclaredConstructor(List::class.java,
          String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(listTranslation, languagePhone, showLanguage, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, translation: Campaign.GoogleTranslation?) {
    if (translation == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("listTranslation")
    nullableListOfStringAdapter.toJson(writer, translation.listTranslation)
    writer.name("languagePhone")
    nullableStringAdapter.toJson(writer, translation.languagePhone)
    writer.name("showLanguage")
    booleanAdapter.toJson(writer, translation.showLanguage)
    writer.endObject()
  }
}
