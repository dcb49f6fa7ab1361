/*
 * Converts a ZonizUser to and from a JSON object with twelve keys, passing String, Joda-Time
 * DateTime, nested FacebookDetails and Boolean values to adapters obtained from the supplied
 * Moshi. fromJson collects the keys in any order into locals and records in mask0 which optional
 * keys were read. After the object ends, it constructs the ZonizUser directly when every optional
 * key was present, and otherwise through the reflectively found Kotlin defaults constructor. Only
 * email is required; every other key may be absent, including the non-null isAnonymousUser. JSON
 * birthDay, loc and pic correspond to birthDate, city and pictureUrl.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor
import org.joda.time.DateTime

internal class ZonizUserJsonAdapter(moshi: Moshi) : JsonAdapter<ZonizUser>() {

    /**
     * Each name's index is its case number in fromJson, and here it is also the constructor
     * position, so the key at index i clears mask bit 1 shl i (password at index 1 clears 0x2,
     * isAnonymousUser at index 11 clears 0x800).
     */
    private val options: JsonReader.Options = JsonReader.Options.of("email", "password", "newPassword", "firstName", "lastName",
        "birthDay", "gender", "loc", "pic", "zonizToken", "facebookDetails", "isAnonymousUser")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "email")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "password")
    private val nullableDateTimeAdapter: JsonAdapter<DateTime?> = moshi.adapter(DateTime::class.java, emptySet(), "birthDate")
    /**
     * A JSON null for facebookDetails is stored as null, and an object is parsed by whichever
     * adapter Moshi returns for FacebookDetails.
     */
    private val nullableFacebookDetailsAdapter: JsonAdapter<ZonizUser.FacebookDetails?> = moshi.adapter(
            ZonizUser.FacebookDetails::class.java, emptySet(), "facebookDetails")
    /**
     * Non-null Boolean adapter: a JSON null for isAnonymousUser throws unexpectedNull before its
     * mask bit is cleared.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isAnonymousUser")

    @Volatile
    private var constructorRef: Constructor<ZonizUser>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ZonizUser)"

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): ZonizUser? {
        // Starts with a primitive value because the property is non-null; when the key is absent,
        // bit 0x800 stays set and the defaults constructor replaces this false with the class's
        // own default.
        var isAnonymousUser: Boolean = false
        reader.beginObject()

        // Each bit cleared in mask0 marks an optional property that was read from the JSON.
        var mask0 = -1
        var email: String? = null
        var password: String? = null
        var newPassword: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var birthDay: DateTime? = null
        var gender: String? = null
        var loc: String? = null
        var pic: String? = null
        var zonizToken: String? = null
        var facebookDetails: ZonizUser.FacebookDetails? = null

        // Unknown keys are skipped, and a repeated key keeps its last value while its bit stays
        // cleared.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> email = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("email", "email", reader)
                // Unlike in ZonizUserBody, password is optional here; a JSON null clears bit 0x2
                // and yields null rather than the default.
                1 -> {
                    password = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    newPassword = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    firstName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    lastName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    birthDay = nullableDateTimeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    gender = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    loc = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    pic = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    zonizToken = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    facebookDetails = nullableFacebookDetailsAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    isAnonymousUser = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isAnonymousUser", "isAnonymousUser", reader)
                    mask0 = mask0 and 0x800.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -4095 is -1 with bits 0x2 through 0x800 (4094 in total) cleared, which means all eleven
        // optional keys were read; bit 0, for email, is never cleared, and a missing email throws
        // missingProperty on either path.
        if (mask0 == -4095) {
            // Every optional property was present, so the primary constructor is used.
            return ZonizUser(
                    email = email ?: throw Util.missingProperty("email", "email", reader),
                    password = password,
                    newPassword = newPassword,
                    firstName = firstName,
                    lastName = lastName,
                    birthDate = birthDay,
                    gender = gender,
                    city = loc,
                    pictureUrl = pic,
                    zonizToken = zonizToken,
                    facebookDetails = facebookDetails,
                    isAnonymousUser = isAnonymousUser
            )
        }

        // Otherwise the synthetic defaults constructor fills in the missing properties.
        val localConstructor = this.constructorRef ?: ZonizUser::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
                DateTime::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
                ZonizUser.FacebookDetails::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Set mask bits select which parameters get their declared defaults; for example, if only
        // zonizToken and facebookDetails are absent, mask0 is -4095 or 0x200 or 0x400 = -2559. The
        // lookup's types must list the twelve properties in order, then the int mask and the
        // marker, whose argument is null.
        return localConstructor.newInstance(
                email ?: throw Util.missingProperty("email", "email", reader),
                password,
                newPassword,
                firstName,
                lastName,
                birthDay,
                gender,
                loc,
                pic,
                zonizToken,
                facebookDetails,
                isAnonymousUser,
                mask0,
                null
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, user: ZonizUser?) {
        if (user == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All twelve keys are written in option order; null values are kept or dropped according
        // to the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, user.email)

        writer.name("password")
        nullableStringAdapter.toJson(writer, user.password)

        writer.name("newPassword")
        nullableStringAdapter.toJson(writer, user.newPassword)

        writer.name("firstName")
        nullableStringAdapter.toJson(writer, user.firstName)

        writer.name("lastName")
        nullableStringAdapter.toJson(writer, user.lastName)

        writer.name("birthDay")
        nullableDateTimeAdapter.toJson(writer, user.birthDate)

        writer.name("gender")
        nullableStringAdapter.toJson(writer, user.gender)

        writer.name("loc")
        nullableStringAdapter.toJson(writer, user.city)

        writer.name("pic")
        nullableStringAdapter.toJson(writer, user.pictureUrl)

        writer.name("zonizToken")
        nullableStringAdapter.toJson(writer, user.zonizToken)

        writer.name("facebookDetails")
        nullableFacebookDetailsAdapter.toJson(writer, user.facebookDetails)

        writer.name("isAnonymousUser")
        booleanAdapter.toJson(writer, user.isAnonymousUser)

        writer.endObject()
    }
}
