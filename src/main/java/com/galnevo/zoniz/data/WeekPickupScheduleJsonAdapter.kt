/*
 * Reads and writes WeekPickupSchedule objects as JSON with five named properties, handing each
 * value to a nullable Boolean, Int or List<Schedule> adapter that Moshi supplies when the adapter
 * is built. fromJson records in a bitmask which properties appeared in the input. If all five
 * appeared it calls the normal constructor; otherwise it calls a constructor looked up by
 * reflection that fills in defaults for the absent ones. toJson writes all five properties in a
 * fixed order.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WeekPickupScheduleJsonAdapter(moshi: Moshi) : JsonAdapter<WeekPickupSchedule>() {
    /**
     * Looked up lazily on the first object with a missing property and reused afterwards; two
     * threads racing on first use at most repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<WeekPickupSchedule>? = null

    /**
     * The index of each name here is the value selectName returns, so this order must match the
     * when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sameAsOpenSchedule",
            "startOrder", "endOrder", "estimatedPickupTime", "schedule")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "sameAsOpenSchedule")

    /**
     * Shared by startOrder, endOrder and estimatedPickupTime.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "startOrder")

    private val nullableListOfScheduleAdapter: JsonAdapter<List<Schedule>?> = moshi.adapter(Types.newParameterizedType(
            List::class.java, Schedule::class.java), emptySet(), "schedule")

    override fun toString(): String {
        return "GeneratedJsonAdapter(WeekPickupSchedule)"
    }

    override fun fromJson(reader: JsonReader): WeekPickupSchedule {
        // Each bit cleared here marks a property that was present in the JSON
        var mask0 = -1
        var sameAsOpenSchedule: Boolean? = null
        var startOrder: Int? = null
        var endOrder: Int? = null
        var estimatedPickupTime: Int? = null
        var schedule: List<Schedule>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Names not in options yield -1 and are skipped together with their values; a name
            // that appears twice overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    sameAsOpenSchedule = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    startOrder = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    endOrder = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    estimatedPickupTime = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    schedule = nullableListOfScheduleAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing the five low bits turns -1 into -32, so this holds only when every property was
        // present; for example, a missing startOrder leaves the 2 bit set and mask0 at -30.
        if (mask0 == -32) {
            return WeekPickupSchedule(
                    sameAsOpenSchedule = sameAsOpenSchedule,
                    startOrder = startOrder,
                    endOrder = endOrder,
                    estimatedPickupTime = estimatedPickupTime,
                    schedule = schedule
            )
        }
        // Missing properties fall back to their defaults through the synthetic constructor
        val localConstructor: Constructor<WeekPickupSchedule> = this.constructorRef
                ?: WeekPickupSchedule::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
                        Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
                        List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
        // The bits still set in mask0 tell the constructor which arguments to replace with their
        // declared defaults, and the trailing null fills the marker parameter.
        return localConstructor.newInstance(sameAsOpenSchedule, startOrder, endOrder, estimatedPickupTime,
                schedule, mask0, null)
    }

    override fun toJson(writer: JsonWriter, weekPickupSchedule: WeekPickupSchedule?) {
        if (weekPickupSchedule == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property name is written for each object whatever its value, in the same order as
        // the option names.
        writer.beginObject()
        writer.name("sameAsOpenSchedule")
        nullableBooleanAdapter.toJson(writer, weekPickupSchedule.sameAsOpenSchedule)
        writer.name("startOrder")
        nullableIntAdapter.toJson(writer, weekPickupSchedule.startOrder)
        writer.name("endOrder")
        nullableIntAdapter.toJson(writer, weekPickupSchedule.endOrder)
        writer.name("estimatedPickupTime")
        nullableIntAdapter.toJson(writer, weekPickupSchedule.estimatedPickupTime)
        writer.name("schedule")
        nullableListOfScheduleAdapter.toJson(writer, weekPickupSchedule.schedule)
        writer.endObject()
    }
}
