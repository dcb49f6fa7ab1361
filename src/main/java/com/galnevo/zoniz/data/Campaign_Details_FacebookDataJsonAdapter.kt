/*
 * Converts Campaign.Details.FacebookData to and from a JSON object with fourteen string and
 * boolean keys. fromJson reads keys in any order, skips unknown ones, and records in the bit mask
 * _mask which keys it saw. When all fourteen keys are present, it calls the public constructor.
 * Otherwise it calls a reflective constructor that applies the Kotlin default for each missing
 * key, and caches that constructor in constructorRef. toJson writes every property back under the
 * same fourteen names.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("LocalVariableName")
class Campaign_Details_FacebookDataJsonAdapter(moshi: Moshi) : JsonAdapter<Campaign.Details.FacebookData>() {

  /**
   * Each name's position here is the index selectName returns and the bit fromJson clears for it.
   * For example, "hashtag" is at index 13 and maps to bit 0x2000.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("shareBtn",
      "shareReqMsg", "shareConfirmedBtn", "isShareReq", "showShare", "shareBtnHref", "showLikeBtn",
      "likeBtnHref", "showCheckin", "isCheckinReq", "checkinBtn", "checkinBtnHref", "checkinReqMsg",
      "hashtag")

  /**
   * One adapter serves all ten string keys. The "shareBtn" argument only names a property for
   * Moshi's error text.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "shareBtn")

  /**
   * Uses the boxed Boolean type so a JSON null stays null instead of failing as a primitive would.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isShareReq")

  /**
   * Starts null and is filled on the first partial object. Volatile makes the stored Constructor
   * visible to other threads, but racing first calls may each do the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Campaign.Details.FacebookData>? = null

  /**
   * The capacity 51 is the exact length of the text built: 21 + 29 + 1.
   */
  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("Campaign.Details.FacebookData").append(')')
    }

  override fun fromJson(reader: JsonReader): Campaign.Details.FacebookData {
    reader.beginObject()
    // All bits start set, meaning every argument is "absent". Each key read clears its bit, so
    // bits that are still set mark the parameters that need their default.
    var _mask = -1
    var _arg0: String? = null
    var _arg1: String? = null
    var _arg2: String? = null
    var _arg3: Boolean? = null
    var _arg4: Boolean? = null
    var _arg5: String? = null
    var _arg6: Boolean? = null
    var _arg7: String? = null
    var _arg8: Boolean? = null
    var _arg9: Boolean? = null
    var _arg10: String? = null
    var _arg11: String? = null
    var _arg12: String? = null
    var _arg13: String? = null
    while (reader.hasNext()) {
      // Returns the key's index in options, or -1 for a name not listed there.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are consumed with their values, so extra fields in the payload do not
          // fail the parse.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A key present with a JSON null still clears its bit, so null is passed instead of the
          // default. A repeated key overwrites the earlier value.
          _arg0 = nullableStringAdapter.fromJson(reader)
          _mask = _mask and 0x1.inv()
        }
        1 -> {
          _arg1 = nullableStringAdapter.fromJson(reader)
          _mask = _mask and 0x2.inv()
        }
        2 -> {
          _arg2 = nullableStringAdapter.fromJson(reader)
          _mask = _mask and 0x4.inv()
        }
        3 -> {
          _arg3 = nullableBooleanAdapter.fromJson(reader)
          _mask = _mask and 0x8.inv()
        }
        4 -> {
          _arg4 = nullableBooleanAdapter.fromJson(reader)
          _mask = _mask and 0x10.inv()
        }
        5 -> {
          _arg5 = nullableStringAdapter.fromJson(reader)
          _mask = _mask and 0x20.inv()
        }
        6 -> {
          _arg6 = nullableBooleanAdapter.fromJson(reader)
          _mask = _mask and 0x40.inv()
        }
        7 -> {
          _arg7 = nullableStringAdapter.fromJson(reader)
          _mask = _mask and 0x80.inv()
        }
        8 -> {
          _arg8 = nullableBooleanAdapter.fromJson(reader)
          _mask = _mask and 0x100.inv()
        }
        9 -> {
          _arg9 = nullableBooleanAdapter.fromJson(reader)
          _mask = _mask and 0x200.inv()
        }
        10 -> {
          _arg10 = nullableStringAdapter.fromJson(reader)
          _mask = _mask and 0x400.inv()
        }
        11 -> {
          _arg11 = nullableStringAdapter.fromJson(reader)
          _mask = _mask and 0x800.inv()
        }
        12 -> {
          _arg12 = nullableStringAdapter.fromJson(reader)
          _mask = _mask and 0x1000.inv()
        }
        13 -> {
          _arg13 = nullableStringAdapter.fromJson(reader)
          _mask = _mask and 0x2000.inv()
        }
      }
    }
    reader.endObject()
    // -16384 is -1 with the low 14 bits cleared (2^14 = 16384). This is true only when every one
    // of the fourteen keys was seen.
    if (_mask == -16384) {
      return Campaign.Details.FacebookData(
        _arg0,
        _arg1,
        _arg2,
        _arg3,
        _arg4,
        _arg5,
        _arg6,
        _arg7,
        _arg8,
        _arg9,
        _arg10,
        _arg11,
        _arg12,
        _arg13
      )
    } else {
      // Some fields were absent: use the synthetic constructor that fills in defaults by mask
      @Suppress("UNCHECKED_CAST")
      var localConstructor = this.constructorRef
      // The reflective lookup runs only until a Constructor has been cached.
      if (localConstructor == null) {
        // The signature is the fourteen property types, then an Int mask, then the marker type.
        // This must match the class's default-argument constructor, or getDeclaredConstructor
        // throws.
        localConstructor =
            Campaign.Details.FacebookData::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, Boolean::class.javaObjectType, Boolean::class.javaObjectType, String::class.java, Boolean::class.javaObjectType, String::class.java, Boolean::class.javaObjectType, Boolean::class.javaObjectType, String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      // The mask tells that constructor which arguments to replace with defaults, and the marker
      // slot takes null.
      return localConstructor!!.newInstance(
          _arg0,
          _arg1,
          _arg2,
          _arg3,
          _arg4,
          _arg5,
          _arg6,
          _arg7,
          _arg8,
          _arg9,
          _arg10,
          _arg11,
          _arg12,
          _arg13,
          _mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: Campaign.Details.FacebookData?) {
    // A null top-level value is rejected here rather than written as JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // All fourteen names are written in the same order as options. Whether a null property is
    // emitted or omitted follows the writer's serializeNulls setting.
    writer.name("shareBtn")
    nullableStringAdapter.toJson(writer, value.shareBtn)
    writer.name("shareReqMsg")
    nullableStringAdapter.toJson(writer, value.shareReqMsg)
    writer.name("shareConfirmedBtn")
    nullableStringAdapter.toJson(writer, value.shareConfirmedBtn)
    writer.name("isShareReq")
    nullableBooleanAdapter.toJson(writer, value.isShareReq)
    writer.name("showShare")
    nullableBooleanAdapter.toJson(writer, value.showShare)
    writer.name("shareBtnHref")
    nullableStringAdapter.toJson(writer, value.shareBtnHref)
    writer.name("showLikeBtn")
    nullableBooleanAdapter.toJson(writer, value.showLikeBtn)
    writer.name("likeBtnHref")
    nullableStringAdapter.toJson(writer, value.likeBtnHref)
    writer.name("showCheckin")
    nullableBooleanAdapter.toJson(writer, value.showCheckin)
    writer.name("isCheckinReq")
    nullableBooleanAdapter.toJson(writer, value.isCheckinReq)
    writer.name("checkinBtn")
    nullableStringAdapter.toJson(writer, value.checkinBtn)
    writer.name("checkinBtnHref")
    nullableStringAdapter.toJson(writer, value.checkinBtnHref)
    writer.name("checkinReqMsg")
    nullableStringAdapter.toJson(writer, value.checkinReqMsg)
    writer.name("hashtag")
    nullableStringAdapter.toJson(writer, value.hashtag)
    writer.endObject()
  }
}
