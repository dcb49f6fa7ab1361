/*
 * Converts CampaignOwner.DataOwner to and from JSON objects; every property is nullable and none
 * is required. fromJson clears one mask bit per key found and uses the primary constructor only
 * when all six were present. Otherwise it uses the cached reflective default-argument constructor
 * with the mask. toJson writes the six properties under the same keys, with ownerLocation under
 * "loc".
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CampaignOwner_DataOwnerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CampaignOwner.DataOwner>() {
    /**
     * Index order here fixes both the when branches and the mask bits: companyLogo is bit 0, and
     * so on up to website at bit 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("companyLogo", "phone", "address",
        "loc", "schedule", "website")

    /**
     * One nullable String adapter is shared by the five string properties.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "companyLogo")

    private val nullableOwnerLocationResponseAdapter: JsonAdapter<OwnerLocationResponse?> =
        moshi.adapter(OwnerLocationResponse::class.java, emptySet(), "ownerLocation")

    @Volatile
    private var constructorRef: Constructor<CampaignOwner.DataOwner>? = null

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("CampaignOwner.DataOwner").append(')') }

    override fun fromJson(reader: JsonReader): CampaignOwner.DataOwner {
        var companyLogo: String? = null
        var phone: String? = null
        var address: String? = null
        var ownerLocation: OwnerLocationResponse? = null
        var schedule: String? = null
        var website: String? = null
        // A set bit tells the synthetic constructor to use that parameter's default value
        var mask0 = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    companyLogo = nullableStringAdapter.fromJson(reader)
                    // Here the first property is optional, so mask bits start at bit 0; -1 and
                    // 0xfffffffe clears only that bit.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    phone = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    address = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    ownerLocation = nullableOwnerLocationResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    schedule = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    website = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All properties were present, so the primary constructor can be used directly
        return if (mask0 == 0xffffffc0.toInt()) {
            // 0xffffffc0 is all ones with bits 0 through 5 cleared, meaning all six keys were
            // seen. An empty JSON object leaves the mask at -1, so every property takes its
            // constructor default.
            CampaignOwner.DataOwner(
                companyLogo = companyLogo,
                phone = phone,
                address = address,
                ownerLocation = ownerLocation,
                schedule = schedule,
                website = website
            )
        } else {
            // Parameter types mirror the six properties in declaration order, then the Int mask
            // and the marker; any change to the class's constructor has to be repeated here or the
            // lookup throws.
            @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<CampaignOwner.DataOwner> =
                this.constructorRef ?:
                CampaignOwner.DataOwner::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, OwnerLocationResponse::class.java,
                        String::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Explicit JSON nulls were recorded with cleared bits, so they are passed as null,
            // while absent keys keep their bits set and get defaults.
            localConstructor.newInstance(
                companyLogo,
                phone,
                address,
                ownerLocation,
                schedule,
                website,
                mask0,
                null
            )
        }
    }

    /**
     * A null value throws; callers that need JSON null must wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: CampaignOwner.DataOwner?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("companyLogo")
        nullableStringAdapter.toJson(writer, value.companyLogo)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value.phone)
        writer.name("address")
        nullableStringAdapter.toJson(writer, value.address)
        writer.name("loc")
        nullableOwnerLocationResponseAdapter.toJson(writer, value.ownerLocation)
        writer.name("schedule")
        nullableStringAdapter.toJson(writer, value.schedule)
        writer.name("website")
        nullableStringAdapter.toJson(writer, value.website)
        writer.endObject()
    }
}
