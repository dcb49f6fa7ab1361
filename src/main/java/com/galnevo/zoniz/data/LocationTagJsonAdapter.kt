/*
 * Converts LocationTag to and from a JSON object, delegating each value to an adapter obtained
 * from the Moshi instance at construction. fromJson reads keys in any order and records the
 * properties it saw in a bit mask. When all four keys are present it calls the primary
 * constructor; otherwise it calls the defaults constructor reflectively and caches it in
 * constructorRef. toJson writes the four keys in a fixed order.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime
import java.lang.reflect.Constructor

class LocationTagJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LocationTag>() {
    /**
     * selectName returns the index in this list, so the order must match the when branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "startDate", "endDate",
        "locations")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "name")

    /**
     * Shared by both startDate and endDate.
     */
    private val nullableDateTimeAdapter: JsonAdapter<DateTime?> =
        moshi.adapter<DateTime?>(DateTime::class.java, emptySet(), "startDate")

    private val nullableListOfGeoLocAdapter: JsonAdapter<List<Campaign.GeoLoc>?> =
        moshi.adapter<List<Campaign.GeoLoc>?>(Types.newParameterizedType(List::class.java,
        Campaign.GeoLoc::class.java), emptySet(), "locations")

    @Volatile
    private var constructorRef: Constructor<LocationTag>? = null

    override fun toString(): String = "GeneratedJsonAdapter(LocationTag)"

    override fun fromJson(reader: JsonReader): LocationTag {
        var name: String? = null
        var startDate: DateTime? = null
        var endDate: DateTime? = null
        var locations: List<Campaign.GeoLoc>? = null
        // Each property read clears its bit; properties left set fall back to their defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are skipped, name and value together, so extra fields do not
                    // fail parsing; a repeated known key overwrites the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    name = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    startDate = this.nullableDateTimeAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    endDate = this.nullableDateTimeAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    locations = this.nullableListOfGeoLocAdapter.fromJson(reader)
                    mask0 = mask0 and (8.inv())
                }
            }
        }
        reader.endObject()
        // -16 is -1 with its four low bits cleared, so this branch runs only when every key was
        // read. Example: an object with only name leaves mask -2 and takes the reflective path.
        if (mask0 == -16) {
            return LocationTag(name, startDate, endDate, locations)
        } else {
            // The defaults constructor takes the four values, the mask and a marker argument; each
            // property whose bit is still set gets its declared default instead of the passed
            // null.
            val localConstructor = this.constructorRef ?: LocationTag::class.java.getDeclaredConstructor(String::class.java,
                    DateTime::class.java, DateTime::class.java, List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            return localConstructor.newInstance(
                    name,
                    startDate,
                    endDate,
                    locations,
                    mask0,
                    null
                )
        }
    }

    override fun toJson(writer: JsonWriter, value: LocationTag?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Null properties still go through the nullable adapters as JSON null, and the writer's
        // serializeNulls setting decides whether those keys appear.
        writer.name("name")
        this.nullableStringAdapter.toJson(writer, value.name)
        writer.name("startDate")
        this.nullableDateTimeAdapter.toJson(writer, value.startDate)
        writer.name("endDate")
        this.nullableDateTimeAdapter.toJson(writer, value.endDate)
        writer.name("locations")
        this.nullableListOfGeoLocAdapter.toJson(writer, value.locations)
        writer.endObject()
    }
}
