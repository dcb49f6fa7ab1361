/*
 * Converts AnonymousUserResponse to and from JSON objects with the keys generated, email,
 * firstName, lastName and locale. fromJson reads the object once, matches each key against a
 * prebuilt options table and hands values to Moshi's Boolean or String adapters, while a bitmask
 * records which keys were seen. If every key was seen it calls the constructor directly; otherwise
 * it calls the Kotlin default-arguments constructor through reflection, caching that lookup.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class AnonymousUserResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AnonymousUserResponse>() {
    /**
     * Indices here match the when branches in fromJson, from 0 for generated through 4 for locale.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("generated", "email", "firstName",
            "lastName", "locale")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "generated")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "email")

    /**
     * Cached after the first reflective lookup; volatile so a reference stored by one thread is
     * seen by others.
     */
    @Volatile
    private var constructorRef: Constructor<AnonymousUserResponse>? = null

    /**
     * Capacity 43 is the exact length: 21 for the prefix, 21 for the type name, 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("AnonymousUserResponse").append(')')
    }


    override fun fromJson(reader: JsonReader): AnonymousUserResponse {
        var generated: Boolean? = null
        var email: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var locale: String? = null
        // Starts with all bits set; each key found clears its bit, so bit n stays set only for
        // parameters absent from the JSON.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    generated = nullableBooleanAdapter.fromJson(reader)
                    // An explicit JSON null also clears the bit; either way the parameter ends up
                    // null.
                    mask = mask and 0x1.inv()
                }

                1 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }

                2 -> {
                    firstName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }

                3 -> {
                    lastName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }

                4 -> {
                    locale = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 is -1 with the low five bits cleared, meaning all five keys appeared.
        return if (mask == 0xffffffe0.toInt()) {
            // All parameters present, so call the constructor directly.
            @Suppress("DEPRECATION_ERROR")
            AnonymousUserResponse(
                generated = generated,
                email = email,
                firstName = firstName,
                lastName = lastName,
                locale = locale
            )
        } else {
            // Hit at least one optional parameters, so use the default-parameters Kotlin constructor herustic to avoid needing to
            // list default values explicitly.
            val localConstructorRef = this.constructorRef ?: AnonymousUserResponse::class.java
                .getDeclaredConstructor(
                    Boolean::class.javaObjectType, String::class.java, String::class.java,
                    String::class.java, String::class.java, Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    this.constructorRef = it
                }

            // Set mask bits tell the constructor to use defaults: for JSON with only email and
            // locale, mask is 0xffffffed, so generated, firstName and lastName take their null
            // defaults; the trailing null fills the marker parameter.
            val instance = localConstructorRef.newInstance(generated, email, firstName,
                    lastName, locale, mask, null)
            instance
        }
    }

    override fun toJson(writer: JsonWriter, value_: AnonymousUserResponse?) {
        // Null input is rejected rather than written as JSON null.
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        // Every key is written even when its value is null; whether a null is emitted depends on
        // the writer's serializeNulls setting.
        writer.name("generated")
        nullableBooleanAdapter.toJson(writer, value_.generated)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.name("firstName")
        nullableStringAdapter.toJson(writer, value_.firstName)
        writer.name("lastName")
        nullableStringAdapter.toJson(writer, value_.lastName)
        writer.name("locale")
        nullableStringAdapter.toJson(writer, value_.locale)
        writer.endObject()
    }
}
