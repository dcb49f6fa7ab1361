/*
 * Converts Campaign.SocialAction to and from a JSON object with five keys, all optional on input.
 * fromJson records in a bitmask which keys it saw. If every key was present, it calls the
 * constructor directly; otherwise it calls the Kotlin synthetic defaults constructor through
 * reflection, so absent keys take the class's declared defaults. That reflected constructor is
 * looked up once and cached in constructorRef. toJson always writes all five keys.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Campaign_SocialActionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Campaign.SocialAction>() {
  private val options: JsonReader.Options = JsonReader.Options.of("shared", "enteredPromotion",
      "photoUrl", "viewed", "selectedPollOption")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "shared")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "photoUrl")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "viewed")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "selectedPollOption")

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("Campaign.SocialAction").append(')') }

  override fun fromJson(reader: JsonReader): Campaign.SocialAction {
    // shared and enteredPromotion start as false because the defaults constructor takes them as
    // primitive booleans and cannot accept null; when their key is absent, the false is only a
    // placeholder, and the still-set mask bit makes the constructor use the declared default.
    var shared: Boolean? = false
    reader.beginObject()
    // Starts with every bit set; each key found clears its own bit, from bit 0 for "shared" to bit
    // 4 for "selectedPollOption", and a repeated key clears the same bit again.
    var mask: Int = -1
    var enteredPromotion: Boolean? = false
    var photoUrl: String? = null
    var viewed: Boolean? = null
    var selectedPollOption: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          shared = booleanAdapter.fromJson(reader)
          if (shared == null) {
            throw Util.unexpectedNull("shared", "shared", reader)
          }
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          enteredPromotion = booleanAdapter.fromJson(reader)
          if (enteredPromotion == null) {
            throw Util.unexpectedNull("enteredPromotion", "enteredPromotion", reader)
          }
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          photoUrl = nullableStringAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          viewed = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          selectedPollOption = nullableIntAdapter.fromJson(reader)
          mask = mask and 0xffffffef.toInt()
        }
      }
    }
    reader.endObject()
    // Example: if only "shared" and "photoUrl" arrive, mask ends as 0xfffffffa rather than
    // 0xffffffe0, so the reflective branch runs with bits 1, 3 and 4 still set, and
    // enteredPromotion, viewed and selectedPollOption get their defaults.
    if (mask == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Campaign.SocialAction(
          shared = shared!!,
          enteredPromotion = enteredPromotion!!,
          photoUrl = photoUrl,
          viewed = viewed,
          selectedPollOption = selectedPollOption
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<Campaign.SocialAction> =
          this.constructorRef ?:
          Campaign.SocialAction::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, String::class.java, Boolean::class.javaObjectType,
          Int::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
      // Arguments follow the signature looked up above: the five values, then the mask, then null
      // for the marker parameter.
      return localConstructor.newInstance(shared, enteredPromotion, photoUrl, viewed,
          selectedPollOption, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: Campaign.SocialAction?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("shared")
    booleanAdapter.toJson(writer, value_.shared)
    writer.name("enteredPromotion")
    booleanAdapter.toJson(writer, value_.enteredPromotion)
    writer.name("photoUrl")
    nullableStringAdapter.toJson(writer, value_.photoUrl)
    writer.name("viewed")
    nullableBooleanAdapter.toJson(writer, value_.viewed)
    writer.name("selectedPollOption")
    nullableIntAdapter.toJson(writer, value_.selectedPollOption)
    writer.endObject()
  }

  @Volatile
  private var constructorRef: Constructor<Campaign.SocialAction>? = null
}
