/*
 * Reads and writes TransactionDTO JSON with Moshi's streaming API, using one nullable string
 * adapter for all four fields. Absent or null keys leave a property null, and unknown keys are
 * skipped. toJson writes all four keys in a fixed order.
 */
package com.galnevo.zoniz.data.shop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TransactionDTOJsonAdapter(moshi: Moshi) : JsonAdapter<TransactionDTO>() {
	private val options = Options.of(
		"shop", "user", "transactionId", "notes"
	)
	private val nullableStringAdapter: JsonAdapter<String?> =
		moshi.adapter(
			String::class.java,
			emptySet(), "ownerId"
		)
	
	override fun toString(): String {
		return "GeneratedJsonAdapter(" + "TransactionDTO" + ")"
	}
	
	override fun fromJson(reader: JsonReader): TransactionDTO {
		var ownerId: String? = null
		var email: String? = null
		var transactionId: String? = null
		var notes: String? = null
		reader.beginObject()
		while (reader.hasNext()) {
			// selectName gives the key's index in options, or -1 when it matches none.
			when (reader.selectName(options)) {
				0 -> ownerId = nullableStringAdapter.fromJson(reader)
				1 -> email = nullableStringAdapter.fromJson(reader)
				2 -> transactionId = nullableStringAdapter.fromJson(reader)
				3 -> notes = nullableStringAdapter.fromJson(reader)
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// With no required keys, the constructor is called directly without any presence tracking,
		// so an empty object yields all nulls.
		return TransactionDTO(
			ownerId = ownerId,
			email = email,
			transactionId = transactionId,
			notes = notes,
		)
	}
	
	override fun toJson(writer: JsonWriter, value_: TransactionDTO?) {
		if (value_ == null) {
			// A null value must be handled by a nullSafe wrapper, because this adapter rejects it.
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("shop")
		nullableStringAdapter.toJson(writer, value_.ownerId)
		writer.name("user")
		nullableStringAdapter.toJson(writer, value_.email)
		writer.name("transactionId")
		nullableStringAdapter.toJson(writer, value_.transactionId)
		writer.name("notes")
		nullableStringAdapter.toJson(writer, value_.notes)
		writer.endObject()
	}
}
