/*
 * Converts UserEntry to and from a JSON object by handing each field to a String or Int adapter
 * taken from the Moshi instance at construction. Reading accepts keys in any order, collects them
 * into nullable locals and builds the entry after the object closes. Writing emits all four keys
 * in a fixed order.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserEntryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserEntry>() {
    /**
     * selectName returns positions in this list, so the when branches 0 to 3 must stay in step
     * with it; any unlisted name gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("promName",
            "shop",
            "email",
            "vote")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "promName")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "email")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(),
            "vote")

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("UserEntry").append(')') }

    override fun fromJson(reader: JsonReader): UserEntry {
        var promName: String? = null
        var shop: String? = null
        var email: String? = null
        var vote: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A promName or shop that is present but JSON null fails here with unexpectedNull,
                // while an absent one fails later with missingProperty.
                0 -> promName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("promName",
                        "promName", reader)
                1 -> shop = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shop",
                        "shop", reader)
                // Email and vote accept JSON null, so an absent key and an explicit null both
                // leave the local null.
                2 -> email = nullableStringAdapter.fromJson(reader)
                3 -> vote = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Repeated keys are not rejected; each later value overwrites the earlier one, so the last
        // occurrence wins.
        return UserEntry(
                promName = promName ?: throw Util.missingProperty("promName", "promName", reader),
                shop = shop ?: throw Util.missingProperty("shop", "shop", reader),
                email = email,
                vote = vote
        )
    }

    override fun toJson(writer: JsonWriter, value: UserEntry?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("promName")
        stringAdapter.toJson(writer, value.promName)
        writer.name("shop")
        stringAdapter.toJson(writer, value.shop)
        // Email and vote are written even when null; whether the key then appears depends on the
        // writer's serializeNulls setting.
        writer.name("email")
        nullableStringAdapter.toJson(writer, value.email)
        writer.name("vote")
        nullableIntAdapter.toJson(writer, value.vote)

        writer.endObject()
    }
}
