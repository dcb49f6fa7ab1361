/*
 * Moshi JsonAdapter that reads and writes LoginGoogleRequest as a JSON object with the keys
 * "idToken" and "locale". The fromJson method collects both values, then builds the object one of
 * two ways. If "locale" was present, it calls the plain constructor. If not, it calls a reflective
 * constructor that takes a defaults bitmask, and that constructor is cached in constructorRef
 * after its first use. The toJson method always writes both keys in a fixed order.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LoginGoogleRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LoginGoogleRequest>() {

    /**
     * The position of each key sets the index that selectName returns: 0 is "idToken" and 1 is
     * "locale".
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("idToken", "locale")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "token")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "locale")

    @Volatile
    private var constructorRef: Constructor<LoginGoogleRequest>? = null

    override fun toString(): String =
        buildString(40) {
            append("GeneratedJsonAdapter(")
            append("LoginGoogleRequest")
            append(')')
        }

    override fun fromJson(reader: JsonReader): LoginGoogleRequest {
        reader.beginObject()

        // All bits start set; only bit 1 (locale) is ever cleared, since token has no default and
        // must appear.
        var mask = -1
        var token: String? = null
        var locale: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for idToken fails here instead of being reported as a
                    // missing property.
                    token = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "token",
                            "idToken",
                            reader
                        )
                }

                1 -> {
                    locale = nullableStringAdapter.fromJson(reader)
                    // -1 with bit 1 cleared is -3 (...11111101).
                    mask = mask and 2.inv()
                }

                -1 -> {
                    // Unknown keys and their values are skipped rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // A mask of -3 means locale was read, so no default is needed.
        if (mask == -3) {
            return LoginGoogleRequest(
                token ?: throw Util.missingProperty(
                    "token",
                    "idToken",
                    reader
                ),
                locale
            )
        }

        var ctor = constructorRef as Constructor<LoginGoogleRequest>?
        if (ctor == null) {
            ctor = LoginGoogleRequest::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                java.lang.Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            constructorRef = ctor
        }

        val args = arrayOfNulls<Any>(4)
        args[0] = token
            ?: throw Util.missingProperty(
                "token",
                "idToken",
                reader
            )
        args[1] = locale
        // A mask of -1 keeps bit 1 set, so the constructor fills locale with its declared default.
        args[2] = Integer.valueOf(mask)
        args[3] = null

        return ctor.newInstance(*args)
    }

    override fun toJson(writer: JsonWriter, value: LoginGoogleRequest?) {
        // Null values are rejected here; writing nulls needs the adapter wrapped by nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("idToken")
        stringAdapter.toJson(writer, value.token)
        writer.name("locale")
        nullableStringAdapter.toJson(writer, value.locale)
        writer.endObject()
    }
}
