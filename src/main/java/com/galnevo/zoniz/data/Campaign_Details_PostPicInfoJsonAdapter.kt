/*
 * Converts Campaign.Details.PostPicInfo to and from a JSON object with the keys "req" and "on".
 * Both keys are read and written through nullable adapters taken from the supplied Moshi. fromJson
 * records which keys appeared in a bitmask. If both keys appeared it calls the plain constructor;
 * otherwise it uses a reflectively found constructor that takes the mask, cached in constructorRef
 * after the first lookup. toJson writes both keys in a fixed order.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Campaign_Details_PostPicInfoJsonAdapter(moshi: Moshi) :
    JsonAdapter<Campaign.Details.PostPicInfo>() {
    /**
     * Order matters here: selectName returns an index into this list, so "req" is case 0 and "on"
     * is case 1 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("req", "on")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, setOf(), "required")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "postOn")

    /**
     * Volatile so that a constructor found on one thread is visible to other threads; concurrent
     * first calls may each do the lookup and store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<Campaign.Details.PostPicInfo>? = null

    override fun toString(): String {
        return buildString(capacity = 50) {
            append("GeneratedJsonAdapter(")
            append("Campaign.Details.PostPicInfo")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): Campaign.Details.PostPicInfo {
        var required: Boolean? = null
        var postOn: String? = null
        // Starts with every bit set: bit 0 stands for "req" and bit 1 for "on". A key sent as JSON
        // null still clears its bit, so an explicit null is kept apart from a missing key.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    required = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    postOn = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // An unknown key is dropped together with its whole value, however deeply that
                    // value is nested.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Bits still set in mask0 mark absent properties; the synthetic constructor fills in their defaults.
        return if (mask0 == 0xfffffffc.toInt()) {
            Campaign.Details.PostPicInfo(
                required = required,
                postOn = postOn
            )
        } else {
            // Example: a body with only "req" leaves mask0 at 0xfffffffe, not 0xfffffffc, so this
            // branch runs with bit 1 still set for postOn.
            val localConstructor: Constructor<Campaign.Details.PostPicInfo> =
                this.constructorRef ?: Campaign.Details.PostPicInfo::
                    class.java.getDeclaredConstructor(
                    Boolean::class.javaObjectType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            localConstructor.newInstance(
                required,
                postOn,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Campaign.Details.PostPicInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("req")
        nullableBooleanAdapter.toJson(writer, value_.required)
        writer.name("on")
        nullableStringAdapter.toJson(writer, value_.postOn)
        writer.endObject()
    }
}
