/*
 * Moshi adapter between a JSON object with keys name, name_int, desc, desc_int and loser and
 * Voucher.ScratchTicket, whose properties are title, titleInt, description, descriptionInt and
 * loser. All five are nullable, so fromJson never throws for missing or null values. Each key read
 * clears its mask bit, and the final mask picks either the primary constructor or the cached
 * synthetic defaults constructor. toJson writes the five keys back under the same JSON names.
 */
package com.galnevo.zoniz.data

import com.galnevo.zoniz.data.Voucher.ScratchTicket
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Voucher_ScratchTicketJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ScratchTicket>() {
    /**
     * JSON names differ from property names (name for title, desc for description), so the mapping
     * lives only here and in toJson. Indexes 0 to 4 match the when branches and mask bits 0x1 to
     * 0x10.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name",
        "name_int", "desc", "desc_int", "loser")

    /**
     * Shared by all four string properties; the title label appears only in lookup error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "title")

    /**
     * Boxed Boolean adapter, so a JSON null for loser is kept as null rather than rejected.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "loser")

    @Volatile
    private var constructorRef: Constructor<ScratchTicket>? = null

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("Voucher.ScratchTicket").append(')') }

    override fun fromJson(reader: JsonReader): ScratchTicket {
        var title: String? = null
        var titleInt: String? = null
        var description: String? = null
        var descriptionInt: String? = null
        var loser: Boolean? = null
        // Starts with all bits set, and a bit still set after the loop marks an absent key whose
        // default the constructor must supply.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Key order in the JSON doesn't matter, because each branch fills only its own
                    // local and clears only its own bit.
                    title = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    titleInt = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    description = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000004.inv()
                }
                3 -> {
                    descriptionInt = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000008.inv()
                }
                4 -> {
                    loser = this.nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x00000010.inv()
                }
            }
        }
        reader.endObject()
        // -1 with the low five bits cleared is -32. For example, if only name and loser arrive,
        // mask is -1 & ~0x1 & ~0x10 = -18, so the other three properties take their defaults.
        @Suppress("LocalVariableName")
        if (mask == -32) {
            return ScratchTicket(
                    title = title,
                    titleInt = titleInt,
                    description = description,
                    descriptionInt = descriptionInt,
                    loser = loser)
        } else {
            // Five property types, then the int mask, then the marker; the Boolean is the boxed
            // type to match the nullable property.
            val localConstructor: Constructor<ScratchTicket> =
                    this.constructorRef ?: ScratchTicket::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            return localConstructor.newInstance(
                    title,
                    titleInt,
                    description,
                    descriptionInt,
                    loser,
                    mask,
                    null
            )
        }
    }

    /**
     * A null value throws, so callers that need null must wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, ScratchTicket: ScratchTicket?) {
        if (ScratchTicket == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        this.nullableStringAdapter.toJson(writer, ScratchTicket.title)
        writer.name("name_int")
        this.nullableStringAdapter.toJson(writer, ScratchTicket.titleInt)
        writer.name("desc")
        this.nullableStringAdapter.toJson(writer, ScratchTicket.description)
        writer.name("desc_int")
        this.nullableStringAdapter.toJson(writer, ScratchTicket.descriptionInt)
        writer.name("loser")
        this.nullableBooleanAdapter.toJson(writer, ScratchTicket.loser)
        writer.endObject()
    }
}
