/*
 * Converts CampaignOwner.IBeacon to and from JSON objects with the keys uuid, trigger and
 * triggerProx. uuid is required and non-null. The two Boolean flags are optional and tracked by
 * mask bits 1 and 2, so absent flags fall back to constructor defaults through the cached
 * reflective constructor.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CampaignOwner_IBeaconJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CampaignOwner.IBeacon>() {
    /**
     * selectName returns 0, 1 or 2 in this order, which the when branches and mask bits rely on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("uuid", "trigger", "triggerProx")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "uuid")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "trigger")

    @Volatile
    private var constructorRef: Constructor<CampaignOwner.IBeacon>? = null

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("CampaignOwner.IBeacon").append(')') }

    override fun fromJson(reader: JsonReader): CampaignOwner.IBeacon {
        var uuid: String? = null
        var trigger: Boolean? = null
        var triggerProximity: Boolean? = null
        // A set bit tells the synthetic constructor to use that parameter's default value
        var mask0 = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for uuid fails immediately, while absence is only detected after
                    // the object closes. uuid clears no mask bit, so bit 0 stays set.
                    uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid", reader)
                }
                1 -> {
                    trigger = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    triggerProximity = nullableBooleanAdapter.fromJson(reader)
                    // triggerProximity uses bit 2, and its JSON key is spelled triggerProx.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All optional properties were present, so the primary constructor can be used directly
        return if (mask0 == 0xfffffff9.toInt()) {
            // 0xfffffff9 keeps bit 0 set and clears bits 1 and 2. For example, input with only
            // uuid and trigger gives 0xfffffffd and takes the reflective branch, where
            // triggerProximity gets its default.
            CampaignOwner.IBeacon(
                uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
                trigger = trigger,
                triggerProximity = triggerProximity
            )
        } else {
            // Looked up once and then stored in constructorRef. The types are uuid, the two boxed
            // Booleans, the Int mask and the marker, in that order.
            @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<CampaignOwner.IBeacon> =
                this.constructorRef ?:
                CampaignOwner.IBeacon::class.java.getDeclaredConstructor(String::class.java,
                        Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it }
            localConstructor.newInstance(
                uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
                trigger,
                triggerProximity,
                mask0,
                null
            )
        }
    }

    /**
     * Writes the three properties under the same keys fromJson reads, so a beacon written here
     * parses back to the same values. A null beacon throws unless the adapter is wrapped with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: CampaignOwner.IBeacon?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uuid")
        stringAdapter.toJson(writer, value.uuid)
        writer.name("trigger")
        nullableBooleanAdapter.toJson(writer, value.trigger)
        writer.name("triggerProx")
        nullableBooleanAdapter.toJson(writer, value.triggerProximity)
        writer.endObject()
    }
}
