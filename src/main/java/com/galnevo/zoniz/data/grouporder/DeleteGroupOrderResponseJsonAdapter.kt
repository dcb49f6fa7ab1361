/*
 * Reads and writes DeleteGroupOrderResponse as a JSON object with the single key deleted. fromJson
 * records in mask0 whether that key appeared. If it did, the value, possibly null, goes straight
 * to the constructor; otherwise the reflective defaults constructor applies the class default.
 */
package com.galnevo.zoniz.data.grouporder

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeleteGroupOrderResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DeleteGroupOrderResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("deleted")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isDeleted")

  @Volatile
  private var constructorRef: Constructor<DeleteGroupOrderResponse>? = null

  /**
   * 46 = 21 + 24 + 1, the length of the text built below.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("DeleteGroupOrderResponse").append(')')
    }

  override fun fromJson(reader: JsonReader): DeleteGroupOrderResponse {
    var mask0 = -1
    var isDeleted: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          isDeleted = nullableBooleanAdapter.fromJson(reader)
          // Clearing bit 0 marks isDeleted, the first and only parameter, as supplied.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This equals 0xfffffffe only when deleted appeared; an empty object {} keeps mask0 at -1 and
    // takes the reflective path.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return DeleteGroupOrderResponse(
        isDeleted = isDeleted
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (includes default-mask and DefaultConstructorMarker args)
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<DeleteGroupOrderResponse> =
          this.constructorRef ?: DeleteGroupOrderResponse::class.java.getDeclaredConstructor(
          Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // The mask passed here has bit 0 still set, which makes the defaults constructor ignore the
      // null isDeleted argument and use the declared default.
      return localConstructor.newInstance(
        isDeleted,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: DeleteGroupOrderResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("deleted")
    nullableBooleanAdapter.toJson(writer, value.isDeleted)
    writer.endObject()
  }
}
