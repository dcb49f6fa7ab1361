/*
 * Converts JSON objects to Loyalty.CampaignDetails values and back with Moshi, through
 * sub-adapters for Date, non-null String, Int and nullable String. fromJson reads keys in any
 * order and clears one mask bit per key seen; when all eight appeared it calls the constructor
 * directly, otherwise a reflectively found constructor, cached in constructorRef, fills the absent
 * ones with defaults. lastModDate, imageLink, imgHeight and imgWidth reject JSON null, while the
 * four text fields accept it. toJson writes all eight keys, each under the same name as its
 * property.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

class Loyalty_CampaignDetailsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Loyalty.CampaignDetails>() {
  /**
   * Indexes 0 to 7 here match the when branches and the mask bits 0x1 to 0x80, so the three must
   * change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("lastModDate", "imageLink",
      "imgHeight", "imgWidth", "title", "vTitle", "vSubtitle", "vInfo")

  /**
   * Parsing of lastModDate rests entirely on the Date adapter registered with the given Moshi
   * instance; Moshi has no built-in one, so without it this lookup fails when the adapter is
   * built.
   */
  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
      "lastModDate")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "imageLink")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "imgHeight")

  /**
   * Unlike stringAdapter, a JSON null read through this one is stored as null instead of ending in
   * unexpectedNull.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  @Volatile
  private var constructorRef: Constructor<Loyalty.CampaignDetails>? = null

  /**
   * The capacity 45 is the exact length of the result: 21 characters of prefix, 23 of the type
   * name and the closing parenthesis.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("Loyalty.CampaignDetails").append(')') }

  override fun fromJson(reader: JsonReader): Loyalty.CampaignDetails {
    // Starts at 0, not null, so that an absent "imgHeight" can still be unboxed into the primitive
    // int parameter of the reflective constructor.
    var imgHeight: Int? = 0
    // Each bit still set marks a parameter that keeps its default value.
    var mask0 = -1
    var lastModDate: Date? = null
    var imageLink: String? = null
    var title: String? = null
    var vTitle: String? = null
    var vSubtitle: String? = null
    var vInfo: String? = null
    // Copies the 0 from imgHeight, giving the second primitive int argument the same unboxable
    // placeholder.
    var imgWidth: Int? = imgHeight
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          lastModDate = dateAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("lastModDate", "lastModDate", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          imageLink = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("imageLink", "imageLink", reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          imgHeight = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("imgHeight", "imgHeight", reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          imgWidth = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("imgWidth", "imgWidth", reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          // An explicit JSON null still clears bit 0x10, so it replaces any default title with
          // null, while an absent key leaves the default in place.
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          vTitle = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          vSubtitle = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          vInfo = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -256 is -1 with its eight low bits cleared, meaning every key was present; an object lacking
    // only "vInfo" keeps bit 0x80 and gives -128, which takes the reflective branch.
    if (mask0 == -256) {
      // All parameters with defaults are set, invoke the constructor directly
      return Loyalty.CampaignDetails(
          lastModDate = lastModDate as Date,
          imageLink = imageLink as String,
          imgHeight = imgHeight as Int,
          imgWidth = imgWidth as Int,
          title = title,
          vTitle = vTitle,
          vSubtitle = vSubtitle,
          vInfo = vInfo
      )
    } else {
      // Missing values fall back to the defaults via the synthetic constructor
      val localConstructor: Constructor<Loyalty.CampaignDetails> = this.constructorRef ?:
          Loyalty.CampaignDetails::class.java.getDeclaredConstructor(Date::class.java,
          String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Arguments must follow the types listed in getDeclaredConstructor: the eight properties,
      // then the mask, then null for the marker parameter.
      return localConstructor.newInstance(
          lastModDate,
          imageLink,
          imgHeight,
          imgWidth,
          title,
          vTitle,
          vSubtitle,
          vInfo,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * A null value throws; for a non-null one, a null text field goes through nullableStringAdapter,
   * so whether it is written as an explicit null depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: Loyalty.CampaignDetails?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("lastModDate")
    dateAdapter.toJson(writer, value_.lastModDate)
    writer.name("imageLink")
    stringAdapter.toJson(writer, value_.imageLink)
    writer.name("imgHeight")
    intAdapter.toJson(writer, value_.imgHeight)
    writer.name("imgWidth")
    intAdapter.toJson(writer, value_.imgWidth)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("vTitle")
    nullableStringAdapter.toJson(writer, value_.vTitle)
    writer.name("vSubtitle")
    nullableStringAdapter.toJson(writer, value_.vSubtitle)
    writer.name("vInfo")
    nullableStringAdapter.toJson(writer, value_.vInfo)
    writer.endObject()
  }
}
