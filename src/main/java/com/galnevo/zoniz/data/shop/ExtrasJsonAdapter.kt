/*
 * Converts Extras to and from JSON while tracking which keys appeared, so that absent ones get the
 * data class defaults. fromJson reads every known key into locals and clears one bit of a presence
 * mask per key. If all six keys were seen it calls the normal constructor; otherwise it calls
 * Kotlin's defaults-aware constructor, which is found by reflection once and then cached. toJson
 * writes all six keys in a fixed order.
 */
package com.galnevo.zoniz.data.shop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

/**
 * JSON adapter for [Extras].
 */
class ExtrasJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Extras>() {
    /**
     * Index order here fixes which mask bit each key clears: the key at index n clears bit 1 shl
     * n.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("pid", "sku", "name", "name_int", "price", "currency")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "productId")

    /**
     * Uses the boxed Long type so that the adapter can yield null for price.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "price")

    @Volatile private var constructorRef: Constructor<Extras>? = null

    override fun fromJson(reader: JsonReader): Extras {
        var productId: String? = null
        var productSku: String? = null
        var name: String? = null
        var nameInt: String? = null
        var price: Long? = null
        var currency: String? = null
        // All bits start set, which marks every parameter as absent; each key that is found clears
        // its own bit.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    productId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    productSku = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    nameInt = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    price = nullableLongAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }

                5 -> {
                    currency = nullableStringAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -64 is -1 with the low six bits cleared, meaning every key was present. For example,
        // input with only "pid" and "price" gives -1 and ~1 and ~16 = -18, so the reflective path
        // runs.
        if (mask == -64) {
            return Extras(
                productId = productId,
                productSku = productSku,
                name = name,
                nameInt = nameInt,
                price = price,
                currency = currency
            )
        } else {
            // Some fields were absent: use the synthetic defaults constructor with the presence mask
            val localConstructor = constructorRef
                ?: Extras::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Long::class.javaObjectType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    constructorRef = it
                }

            // Set bits in mask tell the synthetic constructor which parameters to replace with
            // their defaults; the trailing null fills the marker parameter.
            return localConstructor.newInstance(
                productId,
                productSku,
                name,
                nameInt,
                price,
                currency,
                mask,
                null
            )
        }
    }

    /**
     * Every key is written, whether its value is null or not, so output does not depend on which
     * keys the input had.
     */
    override fun toJson(writer: JsonWriter, value: Extras?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("pid")
        nullableStringAdapter.toJson(writer, value.productId)

        writer.name("sku")
        nullableStringAdapter.toJson(writer, value.productSku)

        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)

        writer.name("name_int")
        nullableStringAdapter.toJson(writer, value.nameInt)

        writer.name("price")
        nullableLongAdapter.toJson(writer, value.price)

        writer.name("currency")
        nullableStringAdapter.toJson(writer, value.currency)

        writer.endObject()
    }

    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Extras").append(')')
    }
}
