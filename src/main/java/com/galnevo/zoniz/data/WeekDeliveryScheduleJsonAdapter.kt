/*
 * Converts WeekDeliverySchedule to and from a JSON object with five named members through Moshi.
 * fromJson matches each name against options, decodes its value with one of three delegate
 * adapters, and clears that member's bit in a mask. The mask then picks either the plain
 * constructor or the cached defaults constructor. toJson writes the same five names in a fixed
 * order.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WeekDeliveryScheduleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WeekDeliverySchedule>() {
  /**
   * selectName returns an index into this list, so its order must match the branches in fromJson,
   * from 0 for sameAsOpenSchedule up to 4 for schedule.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sameAsOpenSchedule", "startOrder",
      "endOrder", "estimatedDeliveryTime", "schedule")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "sameAsOpenSchedule")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "startOrder")

  private val nullableListOfScheduleAdapter: JsonAdapter<List<Schedule>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Schedule::class.java), emptySet(),
      "schedule")

  /**
   * Set on the first read that lacks a member, so later reads skip the reflective constructor
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<WeekDeliverySchedule>? = null

  /**
   * 42 is the exact length of the result: 21 characters of prefix, 20 of the class name and 1
   * closing bracket.
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("WeekDeliverySchedule").append(')') }

  public override fun fromJson(reader: JsonReader): WeekDeliverySchedule {
    // All bits start set, and bits 0 to 4 are cleared as their members are read, even for a JSON
    // null. A repeated name overwrites the earlier value.
    var mask0 = -1
    var sameAsOpenSchedule: Boolean? = null
    var startOrder: Int? = null
    var endOrder: Int? = null
    var estimatedDeliveryTime: Int? = null
    var schedule: List<Schedule>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          sameAsOpenSchedule = nullableBooleanAdapter.fromJson(reader)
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
          estimatedDeliveryTime = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          schedule = nullableListOfScheduleAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well keeps the reader lined up on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only 0xffffffe0 means all five members were present.
    return if (mask0 == 0xffffffe0.toInt()) {
      WeekDeliverySchedule(
        sameAsOpenSchedule = sameAsOpenSchedule,
        startOrder = startOrder,
        endOrder = endOrder,
        estimatedDeliveryTime = estimatedDeliveryTime,
        schedule = schedule
      )
    } else {
      // Otherwise Kotlin's defaults constructor takes the mask, and each bit still set makes that
      // parameter use its declared default. Example: with only startOrder and schedule present,
      // bits 1 and 4 are cleared, giving 0xffffffed, so the other three parameters are defaulted.
      val localConstructor: Constructor<WeekDeliverySchedule> = this.constructorRef ?:
          WeekDeliverySchedule::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
          Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      localConstructor.newInstance(
      sameAsOpenSchedule,
      startOrder,
      endOrder,
      estimatedDeliveryTime,
      schedule,
      mask0,
      null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: WeekDeliverySchedule?) {
    // A null value throws IllegalArgumentException. Null properties are still passed to the
    // delegates.
    requireNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
    writer.beginObject()
    writer.name("sameAsOpenSchedule")
    nullableBooleanAdapter.toJson(writer, value_.sameAsOpenSchedule)
    writer.name("startOrder")
    nullableIntAdapter.toJson(writer, value_.startOrder)
    writer.name("endOrder")
    nullableIntAdapter.toJson(writer, value_.endOrder)
    writer.name("estimatedDeliveryTime")
    nullableIntAdapter.toJson(writer, value_.estimatedDeliveryTime)
    writer.name("schedule")
    nullableListOfScheduleAdapter.toJson(writer, value_.schedule)
    writer.endObject()
  }
}
