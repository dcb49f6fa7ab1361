/*
 * Reads and writes LoginData as a JSON object with keys token and user. Neither property has a
 * default, so fromJson needs no bit mask or reflective constructor and calls the constructor
 * directly once the object is closed.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LoginDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LoginData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("token", "user")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "zonizToken")

    private val nullableZonizUserAdapter: JsonAdapter<ZonizUser?> =
        moshi.adapter<ZonizUser?>(ZonizUser::class.java, emptySet(), "user")

    override fun toString(): String = "GeneratedJsonAdapter(LoginData)"

    override fun fromJson(reader: JsonReader): LoginData {
        var zonizToken: String? = null
        var user: ZonizUser? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped; if token appears twice, the later value wins.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    zonizToken = this.stringAdapter.fromJson(reader)
                    // A token key holding JSON null fails at once, before the rest of the object
                    // is read.
                    if (zonizToken == null) {
                        throw Util.unexpectedNull("zonizToken", "token", reader)
                    }
                }
                1 -> {
                    // A null or absent user stays null, since the property is nullable.
                    user = this.nullableZonizUserAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // An absent token key is detected only here, after the whole object has been consumed, and
        // throws missingProperty.
        return LoginData(
                zonizToken ?: throw Util.missingProperty("zonizToken", "token", reader),
                user
        )
    }

    override fun toJson(writer: JsonWriter, value: LoginData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        this.stringAdapter.toJson(writer, value.zonizToken)
        writer.name("user")
        this.nullableZonizUserAdapter.toJson(writer, value.user)
        writer.endObject()
    }
}
