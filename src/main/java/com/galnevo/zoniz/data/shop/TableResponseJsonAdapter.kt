/*
 * Reads and writes TableResponse JSON through Moshi's streaming reader and writer. fromJson
 * collects keys in any order into locals and records in a bit mask which optional keys appeared.
 * It then calls either the plain constructor or a cached reflective defaults constructor. toJson
 * writes all five keys in a fixed order.
 */
package com.galnevo.zoniz.data.shop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TableResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TableResponse>() {
	/**
	 * Order matters: selectName returns the index into this list, and the when branches in
	 * fromJson match those indexes as 0 to 4.
	 */
	private val options = Options.of(
		"shop", "tid", "seatsNr", "details", "details_int"
	)
	private val stringAdapter: JsonAdapter<String> =
		moshi.adapter(
			String::class.java,
			emptySet(), "ownerName"
		)
	private val nullableIntAdapter: JsonAdapter<Int?> =
		moshi.adapter(
			Int::class.javaObjectType,
			emptySet(), "seatsNumber"
		)
	
	/**
	 * Cached reflective constructor, volatile so other threads see it once set; a race between
	 * threads only repeats the lookup.
	 */
	@Volatile
	private var constructorRef: Constructor<TableResponse>? = null
	private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
			String::class.java,
			emptySet(), "details"
		)
	
	override fun toString(): String {
		return "GeneratedJsonAdapter(" + "TableResponse" + ")"
	}
	
	override fun fromJson(reader: JsonReader): TableResponse {
		var ownerName: String? = null
		var tableId: String? = null
		var seatsNumber: Int? = null
		var details: String? = null
		var detailsInt: String? = null
		// Starts with every bit set, and clearing bit n marks that constructor parameter n was
		// read. Bits 2, 3 and 4 track seatsNr, details and details_int.
		var mask0 = -1
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					// A key present with a JSON null throws here, whereas an absent key throws
					// missingProperty after the loop.
					ownerName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ownerName",
						"shop", reader
					)
				}
				1 -> {
					tableId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tableId",
						"tid", reader
					)
				}
				2 -> {
					seatsNumber = nullableIntAdapter.fromJson(reader)
					mask0 = mask0 and 0xfffffffb.toInt()
				}
				3 -> {
					details = nullableStringAdapter.fromJson(reader)
					mask0 = mask0 and 0xfffffff7.toInt()
				}
				4 -> {
					detailsInt = nullableStringAdapter.fromJson(reader)
					mask0 = mask0 and 0xffffffef.toInt()
				}
				-1 -> {
					
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		// Clearing all three optional bits, worth 4, 8 and 16, from -1 gives 0xffffffe3.
		if (mask0 == 0xffffffe3.toInt()) {
			// All parameters with defaults are set, invoke the constructor directly
			return TableResponse(
				ownerName = ownerName ?: throw Util.missingProperty("ownerName", "shop", reader),
				tableId = tableId ?: throw Util.missingProperty("tableId", "tid", reader),
				seatsNumber = seatsNumber,
				details = details,
				detailsInt = detailsInt
			)
		}
		
		// Some defaulted parameters are absent: use the synthetic defaults constructor.
		val localConstructor: Constructor<TableResponse> = this.constructorRef ?:
		TableResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java,
			Int::class.javaObjectType, String::class.java, String::class.java, Int::class.javaPrimitiveType,
			Util.DEFAULT_CONSTRUCTOR_MARKER).also {
			this.constructorRef = it
		}
		// Set bits in mask0 tell the defaults constructor which parameters to replace with their
		// defaults. For example, if only seatsNr is present the mask is 0xfffffffb, so details and
		// detailsInt take their defaults. The trailing null fills the marker parameter.
		return localConstructor.newInstance(
				ownerName ?: throw Util.missingProperty("ownerName", "shop", reader),
				tableId ?: throw Util.missingProperty("tableId", "tid", reader),
				seatsNumber,
				details, detailsInt, mask0, null
			)
	}
	
	override fun toJson(writer: JsonWriter, value_: TableResponse?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("shop")
		stringAdapter.toJson(writer, value_.ownerName)
		writer.name("tid")
		stringAdapter.toJson(writer, value_.tableId)
		writer.name("seatsNr")
		nullableIntAdapter.toJson(writer, value_.seatsNumber)
		writer.name("details")
		nullableStringAdapter.toJson(writer, value_.details)
		writer.name("details_int")
		nullableStringAdapter.toJson(writer, value_.detailsInt)
		writer.endObject()
	}
}
