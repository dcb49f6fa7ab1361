/*
 * Converts AnonymousUserWithTokenResponse to and from JSON with keys token and user, handing the
 * token to a String adapter and the user object to an AnonymousUserResponse adapter obtained from
 * the same Moshi instance. A two-bit mask tracks which keys were read and chooses between the
 * plain constructor and a cached reflective call to the default-arguments constructor.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class AnonymousUserWithTokenResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AnonymousUserWithTokenResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("token", "user")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "token")

    /**
     * Whatever adapter Moshi supplies for AnonymousUserResponse handles the nested object, so a
     * user value is decoded recursively inside this loop.
     */
    private val nullableAnonymousUserResponseAdapter: JsonAdapter<AnonymousUserResponse?> =
            moshi.adapter(AnonymousUserResponse::class.java, emptySet(), "user")

    @Volatile
    private var constructorRef: Constructor<AnonymousUserWithTokenResponse>? = null

    /**
     * Capacity 52 equals 21 prefix characters, 30 for the type name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("AnonymousUserWithTokenResponse")
            .append(')')
    }

    override fun fromJson(reader: JsonReader): AnonymousUserWithTokenResponse {
        var token: String? = null
        var user: AnonymousUserResponse? = null
        // Bit 0 stands for token and bit 1 for user; a bit still set after the loop means that key
        // never appeared.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    token = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }

                1 -> {
                    user = nullableAnonymousUserResponseAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc is -1 with bits 0 and 1 cleared, so both keys were present.
        return if (mask == 0xfffffffc.toInt()) {
            // All parameters present, so call the constructor directly.
            @Suppress("DEPRECATION_ERROR")
            AnonymousUserWithTokenResponse(
                token = token,
                user = user
            )
        } else {
            // Hit at least one optional parameters, so use the default-parameters Kotlin constructor herustic to avoid needing to
            // list default values explicitly.
            val localConstructorRef = this.constructorRef ?: AnonymousUserWithTokenResponse::class.java
                .getDeclaredConstructor(
                    String::class.java,
                    AnonymousUserResponse::class.java, Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    this.constructorRef = it
                }

            // With only token present, mask is 0xfffffffe, so the constructor uses user's default
            // of null.
            val instance = localConstructorRef.newInstance(token, user, mask, null)
            instance
        }
    }

    override fun toJson(writer: JsonWriter, value_: AnonymousUserWithTokenResponse?) {
        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("token")
        nullableStringAdapter.toJson(writer, value_.token)
        writer.name("user")
        nullableAnonymousUserResponseAdapter.toJson(writer, value_.user)
        writer.endObject()
    }
}
