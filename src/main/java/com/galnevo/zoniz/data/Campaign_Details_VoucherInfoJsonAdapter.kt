/*
 * Converts Campaign.Details.VoucherInfo to and from a JSON object that holds two optional maps.
 * "prodPointsConf" is decoded into loyaltyPrizesMap with LoyaltyPrize values, and "ticketsConf"
 * into a map of loosely typed values. Both adapters are requested from the supplied Moshi with
 * parameterized Map types, so each element is decoded by whatever adapter that Moshi returns for
 * LoyaltyPrize or Any. A two-bit mask records which keys were present and selects either the
 * direct constructor or a cached reflective one.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Campaign_Details_VoucherInfoJsonAdapter(moshi: Moshi) :
    JsonAdapter<Campaign.Details.VoucherInfo>() {
    /**
     * The JSON key "prodPointsConf" differs from the property name loyaltyPrizesMap, so renaming
     * the key means changing both this list and toJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("prodPointsConf", "ticketsConf")
    private val nullableMapOfStringLoyaltyPrizeAdapter:
        JsonAdapter<Map<String, Campaign.Details.LoyaltyPrize>?> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Campaign.Details.LoyaltyPrize::class.java
            ),
            emptySet(),
            "loyaltyPrizesMap"
        )

    /**
     * Because the values are declared as Any, Moshi's standard object adapter builds nested maps,
     * lists, strings, booleans and doubles; JSON numbers here come back as Double, not Int.
     */
    private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Any::class.java
            ),
            emptySet(),
            "ticketsConf"
        )

    @Volatile
    private var constructorRef: Constructor<Campaign.Details.VoucherInfo>? = null

    override fun toString(): String {
        return buildString(capacity = 50) {
            append("GeneratedJsonAdapter(")
            append("Campaign.Details.VoucherInfo")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): Campaign.Details.VoucherInfo {
        var loyaltyPrizesMap: Map<String, Campaign.Details.LoyaltyPrize>? = null
        var ticketsConf: Map<String, Any>? = null
        // Bit 0 is "prodPointsConf" and bit 1 is "ticketsConf". A key sent as JSON null still
        // clears its bit and passes null on to the constructor.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    loyaltyPrizesMap = nullableMapOfStringLoyaltyPrizeAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    ticketsConf = nullableMapOfStringAnyAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Bits still set in mask0 mark absent properties; the synthetic constructor fills in their defaults.
        return if (mask0 == 0xfffffffc.toInt()) {
            Campaign.Details.VoucherInfo(
                loyaltyPrizesMap = loyaltyPrizesMap,
                ticketsConf = ticketsConf
            )
        } else {
            // Both map parameters are looked up as raw Map, since the JVM signature carries no
            // type arguments. Example: a body with only "ticketsConf" gives mask0 = 0xfffffffd,
            // which leaves bit 0 set for loyaltyPrizesMap.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Campaign.Details.VoucherInfo> =
                this.constructorRef ?:
                    Campaign.Details.VoucherInfo::class.java
                        .getDeclaredConstructor(
                            Map::class.java,
                            Map::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                        ).also { this.constructorRef = it }
            localConstructor.newInstance(
                loyaltyPrizesMap,
                ticketsConf,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Campaign.Details.VoucherInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("prodPointsConf")
        nullableMapOfStringLoyaltyPrizeAdapter.toJson(writer, value_.loyaltyPrizesMap)
        writer.name("ticketsConf")
        nullableMapOfStringAnyAdapter.toJson(writer, value_.ticketsConf)
        writer.endObject()
    }
}
