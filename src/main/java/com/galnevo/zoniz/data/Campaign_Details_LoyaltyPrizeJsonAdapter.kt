/*
 * Converts Campaign.Details.LoyaltyPrize to and from a JSON object with three nullable strings and
 * an integer "points". fromJson tracks which keys appeared in a four-bit mask. With all four keys
 * present it calls the constructor directly; otherwise it uses a cached reflective constructor
 * that supplies defaults for the missing ones. toJson writes the same four keys.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("LocalVariableName")
class Campaign_Details_LoyaltyPrizeJsonAdapter(moshi: Moshi) : JsonAdapter<Campaign.Details.LoyaltyPrize>() {

  /**
   * The index order sets the mask bits: "points" is index 3 and maps to bit 0x8.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name",
      "name_int", "info", "points")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  /**
   * Uses a non-null primitive adapter, so a JSON null for "points" is not accepted as a value.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "points")

  @Volatile
  private var constructorRef: Constructor<Campaign.Details.LoyaltyPrize>? = null

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("Campaign.Details.LoyaltyPrize").append(')')
    }

  override fun fromJson(reader: JsonReader): Campaign.Details.LoyaltyPrize {
    // Starts at 0 only so it can be passed to the primitive Int parameter. When "points" is
    // absent, bit 0x8 stays set and the constructor uses its own default instead.
    var _arg3: Int? = 0
    reader.beginObject()
    var _mask = -1
    var _arg0: String? = null
    var _arg1: String? = null
    var _arg2: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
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
          // An explicit JSON null for "points" throws through Util.unexpectedNull, naming the key.
          _arg3 = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("points", "points", reader)
          _mask = _mask and 0x8.inv()
        }
      }
    }
    reader.endObject()
    // -16 is -1 with the low 4 bits cleared, meaning all four keys were read. In that case _arg3
    // went through the non-null branch, which is why the `!!` does not fail.
    if (_mask == -16) {
      return Campaign.Details.LoyaltyPrize(
        _arg0,
        _arg1,
        _arg2,

          _arg3!!
      )
    } else {
      // Some fields were absent: use the synthetic constructor that fills in defaults by mask
      @Suppress("UNCHECKED_CAST")
      var localConstructor = this.constructorRef
      if (localConstructor == null) {
        // The parameters are the four property types, then the mask as Int, then the marker.
        localConstructor =
            Campaign.Details.LoyaltyPrize::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      // A missing "points" passes 0 here, but its set mask bit makes the constructor substitute
      // the default.
      return localConstructor!!.newInstance(
          _arg0,
          _arg1,
          _arg2,
          _arg3,
          _mask,
          null
      )
    }
  }

  /**
   * A null value throws, and "points" is always written as a number.
   */
  override fun toJson(writer: JsonWriter, value: Campaign.Details.LoyaltyPrize?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("name_int")
    nullableStringAdapter.toJson(writer, value.name_int)
    writer.name("info")
    nullableStringAdapter.toJson(writer, value.info)
    writer.name("points")
    intAdapter.toJson(writer, value.points)
    writer.endObject()
  }
}
