/*
 * Converts FcmTrack to and from JSON under the keys t, btsl and gltsl, using field adapters
 * obtained from the Moshi instance once, at construction. fromJson accepts keys in any order and
 * records in a bit mask which defaulted lists appeared. It then builds the object through the
 * primary constructor when both lists were present, and otherwise through the defaults
 * constructor, which it finds by reflection and caches. toJson always writes the three keys in the
 * same fixed order.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

public class FcmTrackJsonAdapter(moshi: Moshi) : JsonAdapter<FcmTrack>() {
    /**
     * selectName returns the index of a matched key in this order (t=0, btsl=1, gltsl=2) or -1 for
     * any other key, so the when branches below rely on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("t", "btsl", "gltsl")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "token")

    private val nullableListOfBeaconTimeStampAdapter: JsonAdapter<List<FcmTrack.BeaconTimeStamp>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                FcmTrack.BeaconTimeStamp::class.java), emptySet(), "beaconTimeStamps")

    private val nullableListOfGeoTimeStampAdapter: JsonAdapter<List<FcmTrack.GeoTimeStamp>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                FcmTrack.GeoTimeStamp::class.java), emptySet(), "geoTimeStamps")

    @Volatile
    private var constructorRef: Constructor<FcmTrack>? = null

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("FcmTrack").append(')') }

    override fun fromJson(reader: JsonReader): FcmTrack {
        var token: String? = null
        var beaconTimeStamps: List<FcmTrack.BeaconTimeStamp>? = null
        var geoTimeStamps: List<FcmTrack.GeoTimeStamp>? = null
        // A cleared bit marks a defaulted parameter that was present in the JSON.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for t throws here, while a t key that never appears throws after the
                // loop; a repeated key overwrites the earlier value.
                0 -> token = stringAdapter.fromJson(reader) ?: throw unexpectedNull("token",
                        "t", reader)

                1 -> {
                    beaconTimeStamps = nullableListOfBeaconTimeStampAdapter.fromJson(reader)
                    // Bit 1 is cleared even when btsl holds JSON null, so the constructor takes
                    // the value read rather than its default.
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    geoTimeStamps = nullableListOfGeoTimeStampAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing bits 1 and 2 of -1 gives -7, meaning both lists were present. If only btsl
        // came, mask0 is -3, and the set bit 2 makes the constructor default geoTimeStamps to
        // null.
        if (mask0 == -7) {
            // All parameters with defaults are set, invoke the constructor directly
            return FcmTrack(
                token = token ?: throw missingProperty("token", "t", reader),
                beaconTimeStamps = beaconTimeStamps,
                geoTimeStamps = geoTimeStamps
            )
        }
        // Otherwise invoke the synthetic defaults constructor reflectively
        val localConstructor: Constructor<FcmTrack> = this.constructorRef
            ?: FcmTrack::class.java.getDeclaredConstructor(String::class.java, List::class.java,
                List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        return localConstructor.newInstance(
            token ?: throw missingProperty("token", "t", reader),
            beaconTimeStamps,
            geoTimeStamps,
            mask0,
            /* DefaultConstructorMarker */ null
        )
    }

    override fun toJson(writer: JsonWriter, value_: FcmTrack?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("t")
        stringAdapter.toJson(writer, value_.token)
        writer.name("btsl")
        nullableListOfBeaconTimeStampAdapter.toJson(writer, value_.beaconTimeStamps)
        writer.name("gltsl")
        nullableListOfGeoTimeStampAdapter.toJson(writer, value_.geoTimeStamps)
        writer.endObject()
    }
}
