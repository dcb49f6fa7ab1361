/*
 * Converts CardDTO to and from JSON, mapping the shop and user keys to ownerId and userEmail and
 * cardId to itself. One nullable string adapter serves all three fields.
 */
package com.galnevo.zoniz.data.shop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CardDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CardDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("shop", "user", "cardId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "ownerId")

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("CardDTO").append(')')
    }

    /**
     * Keys may arrive in any order or not at all. Missing ones stay null, so no mask or reflective
     * constructor is needed, and unknown keys are skipped along with their values.
     */
    override fun fromJson(reader: JsonReader): CardDTO {
        var ownerId: String? = null
        var userEmail: String? = null
        var cardId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> ownerId = nullableStringAdapter.fromJson(reader)
                1 -> userEmail = nullableStringAdapter.fromJson(reader)
                2 -> cardId = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return CardDTO(
            ownerId = ownerId,
            userEmail = userEmail,
            cardId = cardId,
        )
    }

    override fun toJson(writer: JsonWriter, value_: CardDTO?) {
        // A null value throws rather than writing JSON null; callers that need that must use the
        // nullSafe wrapper.
        val value = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Writes the JSON names, not the property names, in a fixed order.
        writer.name("shop")
        this.nullableStringAdapter.toJson(writer, value.ownerId)
        writer.name("user")
        this.nullableStringAdapter.toJson(writer, value.userEmail)
        writer.name("cardId")
        this.nullableStringAdapter.toJson(writer, value.cardId)
        writer.endObject()
    }
}
