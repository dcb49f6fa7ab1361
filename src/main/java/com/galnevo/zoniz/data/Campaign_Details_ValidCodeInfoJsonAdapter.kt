/*
 * Converts Campaign.Details.ValidCodeInfo to and from a JSON object whose keys "req", "msg",
 * "label", "error" and "nr" map to isRequired, msg, label, errorMsg and noCodes. When "req" is
 * present it must be a non-null boolean; the three strings and the int may be null. fromJson
 * tracks the keys it sees in a five-bit mask. It then uses either the direct constructor or a
 * cached reflective constructor that takes the mask. toJson always writes all five keys in this
 * order.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Campaign_Details_ValidCodeInfoJsonAdapter(moshi: Moshi) :
    JsonAdapter<Campaign.Details.ValidCodeInfo>() {
    /**
     * Indices 0 to 4 in this list are the when cases in fromJson and match the mask bits 1, 2, 4,
     * 8 and 0x10.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("req", "msg", "label", "error", "nr")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, setOf(), "isRequired")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "msg")
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, setOf(), "noCodes")

    @Volatile
    private var constructorRef: Constructor<Campaign.Details.ValidCodeInfo>? = null

    override fun toString(): String {
        return buildString(capacity = 52) {
            append("GeneratedJsonAdapter(")
            append("Campaign.Details.ValidCodeInfo")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): Campaign.Details.ValidCodeInfo {
        // Starts as false rather than null so the reflective constructor still gets a non-null
        // value when "req" is absent; bit 0 stays set in that case, so this placeholder is not
        // taken as the value.
        var isRequired: Boolean? = false
        var msg: String? = null
        var label: String? = null
        var errorMsg: String? = null
        var noCodes: Int? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null result is rejected with unexpectedNull, which names both the property
                    // and the "req" key, instead of being stored.
                    isRequired = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isRequired", "req", reader
                    )
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    msg = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    label = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    errorMsg = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    noCodes = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Bits still set in mask0 mark absent properties; the synthetic constructor fills in their defaults.
        return if (mask0 == 0xffffffe0.toInt()) {
            // This path is reached only when all five bits were cleared. That means "req" was read
            // and isRequired holds a non-null value, so the !! below cannot fail.
            Campaign.Details.ValidCodeInfo(
                isRequired = isRequired!!, 
                msg = msg, 
                label = label, 
                errorMsg = errorMsg, 
                noCodes = noCodes
            )
        } else {
            // Example: a body with only "req" and "nr" clears bits 0 and 4, giving 0xffffffee;
            // bits 1, 2 and 3 stay set for msg, label and errorMsg. The parameter list mirrors the
            // five properties, followed by the int mask and the marker slot that newInstance fills
            // with null.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Campaign.Details.ValidCodeInfo> =
                this.constructorRef ?:
                    Campaign.Details.ValidCodeInfo::
                        class.java.getDeclaredConstructor(
                        Boolean::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaObjectType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            localConstructor.newInstance(
                isRequired, 
                msg, 
                label, 
                errorMsg, 
                noCodes, 
                mask0, 
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Campaign.Details.ValidCodeInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null properties are passed on to the nullable adapters; Moshi's writer drops such a key
        // unless serializeNulls is enabled.
        writer.beginObject()
        writer.name("req")
        booleanAdapter.toJson(writer, value_.isRequired)
        writer.name("msg")
        nullableStringAdapter.toJson(writer, value_.msg)
        writer.name("label")
        nullableStringAdapter.toJson(writer, value_.label)
        writer.name("error")
        nullableStringAdapter.toJson(writer, value_.errorMsg)
        writer.name("nr")
        nullableIntAdapter.toJson(writer, value_.noCodes)
        writer.endObject()
    }
}
