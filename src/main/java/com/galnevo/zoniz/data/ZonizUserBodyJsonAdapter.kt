/*
 * Converts a ZonizUserBody to and from a JSON object with the keys email, password, firstName,
 * lastName, birthDay, gender, loc and pic, using String and Date adapters taken from the supplied
 * Moshi instance. fromJson reads the keys in any order into locals and records in a bit mask which
 * optional keys were seen. Once the object ends, it builds the result with the primary
 * constructor, or reflectively with the Kotlin defaults constructor so that absent keys take the
 * class's defaults. toJson writes all eight keys in a fixed order, with JSON loc and pic mapped to
 * the location and pictureUrl properties.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor
import java.util.Date

internal class ZonizUserBodyJsonAdapter(moshi: Moshi) : JsonAdapter<ZonizUserBody>() {

    /**
     * The index of each name here is the case number that selectName returns in fromJson, so
     * reordering this list means renumbering those cases.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("email", "password", "firstName", "lastName",
        "birthDay", "gender", "loc", "pic")

    /**
     * email and password go through this non-null adapter, so a JSON null for either throws
     * unexpectedNull instead of being stored.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "email")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "firstName")
    /**
     * The JSON form that birthDay must take depends on the Date adapter registered with the
     * supplied Moshi instance.
     */
    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java, emptySet(), "birthDay")

    @Volatile
    private var constructorRef: Constructor<ZonizUserBody>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ZonizUserBody)"

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): ZonizUserBody? {
        reader.beginObject()

        // Each bit cleared in mask0 marks an optional property that was read from the JSON.
        var mask0 = -1
        var email: String? = null
        var password: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var birthDay: Date? = null
        var gender: String? = null
        var loc: String? = null
        var pic: String? = null

        // A key that appears twice overwrites the earlier value, and its mask bit stays cleared.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> email = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("email", "email", reader)
                1 -> password = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("password", "password", reader)
                // Bit 0x4 stands for the third constructor parameter; an explicit JSON null still
                // clears it, so a null that is present overrides the class default instead of
                // falling back to it.
                2 -> {
                    firstName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    lastName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    birthDay = nullableDateAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    gender = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    loc = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    pic = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -253 is -1 with bits 0x4 through 0x80 (252 in total) cleared, which means all six
        // optional keys were read; bits 0 and 1, for email and password, are never cleared here.
        if (mask0 == -253) {
            // Every optional property was present, so the primary constructor is used.
            return ZonizUserBody(
                    email = email ?: throw Util.missingProperty("email", "email", reader),
                    password = password ?: throw Util.missingProperty("password", "password", reader),
                    firstName = firstName,
                    lastName = lastName,
                    birthDay = birthDay,
                    gender = gender,
                    location = loc,
                    pictureUrl = pic
            )
        }

        // Otherwise the synthetic defaults constructor fills in the missing properties.
        val localConstructor = this.constructorRef ?: ZonizUserBody::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, String::class.java, Date::class.java,
                String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Set bits tell the defaults constructor which parameters to replace with their declared
        // defaults; for example, if only gender is absent, mask0 is -253 or 0x20 = -221. The
        // lookup's parameter types must match that constructor exactly: the eight properties, then
        // the int mask, then the marker, whose argument is passed as null.
        return localConstructor.newInstance(
                email ?: throw Util.missingProperty("email", "email", reader),
                password ?: throw Util.missingProperty("password", "password", reader),
                firstName,
                lastName,
                birthDay,
                gender,
                loc,
                pic,
                mask0,
                null
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, body: ZonizUserBody?) {
        if (body == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every key is written even when its value is null; whether a null is emitted or dropped
        // along with its name follows the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, body.email)

        writer.name("password")
        stringAdapter.toJson(writer, body.password)

        writer.name("firstName")
        nullableStringAdapter.toJson(writer, body.firstName)

        writer.name("lastName")
        nullableStringAdapter.toJson(writer, body.lastName)

        writer.name("birthDay")
        nullableDateAdapter.toJson(writer, body.birthDay)

        writer.name("gender")
        nullableStringAdapter.toJson(writer, body.gender)

        writer.name("loc")
        nullableStringAdapter.toJson(writer, body.location)

        writer.name("pic")
        nullableStringAdapter.toJson(writer, body.pictureUrl)

        writer.endObject()
    }
}
