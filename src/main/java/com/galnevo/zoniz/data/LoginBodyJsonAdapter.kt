/*
 * Converts LoginBody to and from JSON and maps facebookToken to the key token. fromJson accepts
 * keys in any order and skips unknown ones. email must be present and non-null, while each of the
 * three optional properties clears a bit in a mask, so absent ones take their defaults. toJson
 * writes all four keys in declaration order.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LoginBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LoginBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of("email", "password", "token",
        "locale")

    /**
     * Only email reads through this adapter; the check after each read turns a JSON null into an
     * error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "email")

    /**
     * One adapter serves password, token and locale.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "password")

    @Volatile
    private var constructorRef: Constructor<LoginBody>? = null

    override fun toString(): String = "GeneratedJsonAdapter(LoginBody)"

    override fun fromJson(reader: JsonReader): LoginBody {
        var email: String? = null
        var password: String? = null
        var facebookToken: String? = null
        var locale: String? = null
        // Each optional property read clears its bit; properties left set fall back to their defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    email = this.stringAdapter.fromJson(reader)
                    // A present but null email fails here with unexpectedNull, which is a
                    // different error from the missingProperty thrown for an absent key.
                    if (email == null) {
                        throw Util.unexpectedNull("email", "email", reader)
                    }
                }
                1 -> {
                    password = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    facebookToken = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    locale = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (8.inv())
                }
            }
        }
        reader.endObject()
        // -15 is -1 with bits 2, 4 and 8 cleared; bit 1 is never cleared because email has no
        // default. Example: JSON with only email and password leaves mask -3 and takes the
        // reflective path.
        if (mask0 == -15) {
            if (email == null) {
                throw Util.missingProperty("email", "email", reader)
            }
            return LoginBody(email, password, facebookToken, locale)
        } else {
            // The constructor is looked up once and cached; it receives the mask, so unread
            // password, facebookToken or locale default to null.
            val localConstructor = this.constructorRef ?: LoginBody::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            return localConstructor.newInstance(
                    email ?: throw Util.missingProperty("email", "email", reader),
                    password,
                    facebookToken,
                    locale,
                    mask0,
                    null
                )
        }
    }

    override fun toJson(writer: JsonWriter, value: LoginBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        this.stringAdapter.toJson(writer, value.email)
        writer.name("password")
        this.nullableStringAdapter.toJson(writer, value.password)
        writer.name("token")
        this.nullableStringAdapter.toJson(writer, value.facebookToken)
        writer.name("locale")
        this.nullableStringAdapter.toJson(writer, value.locale)
        writer.endObject()
    }
}
