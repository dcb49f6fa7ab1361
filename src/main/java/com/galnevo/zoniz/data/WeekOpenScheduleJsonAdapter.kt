/*
 * Converts WeekOpenSchedule to and from a JSON object with four named members through Moshi, using
 * the same mask scheme as the delivery schedule adapter. Each member read clears one bit, and the
 * final mask decides between the primary constructor and a cached defaults constructor.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WeekOpenScheduleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WeekOpenSchedule>() {
  /**
   * selectName returns indices 0 to 3, which map to the fromJson branches in this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("shopOpenSchedule", "startOrder",
      "endOrder", "schedule")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "shopOpenSchedule")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "startOrder")

  private val nullableListOfScheduleAdapter: JsonAdapter<List<Schedule>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Schedule::class.java), emptySet(),
      "schedule")

  /**
   * Cached after the first lookup, and volatile so that a constructor stored by one thread is seen
   * by others.
   */
  @Volatile
  private var constructorRef: Constructor<WeekOpenSchedule>? = null

  /**
   * 38 is the exact result length: 21 + 16 + 1.
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("WeekOpenSchedule").append(')') }

  public override fun fromJson(reader: JsonReader): WeekOpenSchedule {
    // Bits 0 to 3 track shopOpenSchedule, startOrder, endOrder and schedule, and a JSON null still
    // clears its bit.
    var mask0 = -1
    var shopOpenSchedule: Boolean? = null
    var startOrder: Int? = null
    var endOrder: Int? = null
    var schedule: List<Schedule>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          shopOpenSchedule = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          startOrder = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          endOrder = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          schedule = nullableListOfScheduleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means all four bits were cleared, so every member was present.
    return if (mask0 == 0xfffffff0.toInt()) {
      WeekOpenSchedule(
        shopOpenSchedule = shopOpenSchedule,
        startOrder = startOrder,
        endOrder = endOrder,
        schedule = schedule
      )
    } else {
      // With any member missing, the mask goes to the defaults constructor. Example: if only
      // endOrder is present, bit 2 is cleared, giving 0xfffffffb, so the other three parameters
      // take their null defaults.
      val localConstructor: Constructor<WeekOpenSchedule> = this.constructorRef ?:
          WeekOpenSchedule::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
          Int::class.javaObjectType, Int::class.javaObjectType, List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      localConstructor.newInstance(
      shopOpenSchedule,
      startOrder,
      endOrder,
      schedule,
      mask0,
      null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: WeekOpenSchedule?) {
    // Calls name for all four properties every time and passes nulls to the delegates.
    requireNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
    writer.beginObject()
    writer.name("shopOpenSchedule")
    nullableBooleanAdapter.toJson(writer, value_.shopOpenSchedule)
    writer.name("startOrder")
    nullableIntAdapter.toJson(writer, value_.startOrder)
    writer.name("endOrder")
    nullableIntAdapter.toJson(writer, value_.endOrder)
    writer.name("schedule")
    nullableListOfScheduleAdapter.toJson(writer, value_.schedule)
    writer.endObject()
  }
}
