/*
 * Converts AllOrdersRequest to and from a JSON object whose keys user, shop, fromDate, toDate and
 * procStatus map to email, owner, fromDate, toDate and status. Reading walks the object once and
 * records in a bit mask which optional keys appeared. It then builds the request through the plain
 * constructor, or, when some optional keys were absent, through a cached reflective constructor
 * that fills the rest with their defaults. Writing emits all five keys in a fixed order.
 */
package com.galnevo.zoniz.data.shop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime
import java.lang.reflect.Constructor

class AllOrdersRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AllOrdersRequest>() {
    /**
     * Indices returned by selectName follow this key order, so the when branches in fromJson must
     * stay aligned with it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("user", "shop", "fromDate", "toDate",
        "procStatus")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "email")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "owner")

    private val nullableDateTimeAdapter: JsonAdapter<DateTime?> = moshi.adapter(DateTime::class.java,
        emptySet(), "fromDate")

    /**
     * Looked up on the first read that lacks an optional key and reused afterwards; volatile so
     * other threads see the stored constructor.
     */
    @Volatile
    private var constructorRef: Constructor<AllOrdersRequest>? = null

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("AllOrdersRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): AllOrdersRequest {
        // Starts with every bit set. Bits 1 to 4 are cleared as shop, fromDate, toDate and
        // procStatus are seen, and a bit left set tells the mask-taking constructor to use that
        // parameter's default.
        var _mask0 = -1
        var email: String? = null
        var owner: String? = null
        var fromDate: DateTime? = null
        var toDate: DateTime? = null
        var status: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A user key with a null value fails here, while an absent user key fails
                    // later with a missing-property error.
                    email = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("email", "user", reader)
                }
                1 -> {
                    owner = nullableStringAdapter.fromJson(reader)
                    _mask0 = _mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    fromDate = nullableDateTimeAdapter.fromJson(reader)
                    _mask0 = _mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    toDate = nullableDateTimeAdapter.fromJson(reader)
                    _mask0 = _mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    _mask0 = _mask0 and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // The mask equals this only when all four optional keys appeared. For example, user plus
        // shop alone leaves 0xfffffffd, so the reflective path is taken with bits 2 to 4 still
        // set.
        if (_mask0 == 0xffffffe1.toInt()) {
            return AllOrdersRequest(
                email = email ?: throw Util.missingProperty("email", "user", reader),
                owner = owner,
                fromDate = fromDate,
                toDate = toDate,
                status = status,
            )
        }
        val localConstructor: Constructor<AllOrdersRequest> = this.constructorRef ?:
        AllOrdersRequest::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            DateTime::class.java, DateTime::class.java, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(
            email ?: throw Util.missingProperty("email", "user", reader),
            owner,
            fromDate,
            toDate,
            status,
            _mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: AllOrdersRequest?) {
        val value = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("user")
        this.stringAdapter.toJson(writer, value.email)
        writer.name("shop")
        this.nullableStringAdapter.toJson(writer, value.owner)
        writer.name("fromDate")
        this.nullableDateTimeAdapter.toJson(writer, value.fromDate)
        writer.name("toDate")
        this.nullableDateTimeAdapter.toJson(writer, value.toDate)
        writer.name("procStatus")
        this.nullableStringAdapter.toJson(writer, value.status)
        writer.endObject()
    }
}
