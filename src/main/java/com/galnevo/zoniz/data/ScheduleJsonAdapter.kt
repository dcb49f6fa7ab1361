/*
 * Reads and writes Schedule as a JSON object with "isOpen", "openFrom" and "openUntil". fromJson
 * tracks in a bit mask which keys appeared. If all three did, it calls the constructor directly.
 * Otherwise it finds a defaults-filling constructor by reflection, caches it in constructorRef and
 * passes it the mask, so absent properties get their declared defaults. isOpen may be missing but
 * may not be JSON null.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ScheduleJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Schedule>() {
  private val options: JsonReader.Options = JsonReader.Options.of("isOpen", "openFrom",
      "openUntil")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isOpen")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "openFrom")

  @Volatile
  private var constructorRef: Constructor<Schedule>? = null

  public override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Schedule").append(')')
  }

  public override fun fromJson(reader: JsonReader): Schedule {
    // This false is only a placeholder: when "isOpen" is absent its mask bit stays set, and the
    // constructor substitutes the declared default.
    var isOpen: Boolean? = false
    var openFrom: String? = null
    var openUntil: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for isOpen throws because the property is a non-null Boolean; an absent
          // key does not.
          isOpen = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isOpen", "isOpen",
              reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          openFrom = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          openUntil = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All fields were present: use the primary constructor, else the one that fills in defaults.
    return if (mask0 == -8) {
      Schedule(
          isOpen = isOpen!!,
          openFrom = openFrom,
          openUntil = openUntil
      )
    } else {
      // Later calls reuse the cached constructor, and the volatile field lets other threads see
      // it.
      val localConstructor: Constructor<Schedule>? = this.constructorRef ?:
          run {
            val tempConstructor =
                Schedule::class.java.getDeclaredConstructor(Boolean::class.java, String::class.java,
                String::class.java, Integer::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = tempConstructor
            tempConstructor
          }
      localConstructor!!.newInstance(
          isOpen,
          openFrom,
          openUntil,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: Schedule?) {
    requireNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
    writer.beginObject()
    writer.name("isOpen")
    booleanAdapter.toJson(writer, value_.isOpen)
    writer.name("openFrom")
    nullableStringAdapter.toJson(writer, value_.openFrom)
    writer.name("openUntil")
    nullableStringAdapter.toJson(writer, value_.openUntil)
    writer.endObject()
  }
}
