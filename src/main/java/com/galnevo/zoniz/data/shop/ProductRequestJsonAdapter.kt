/*
 * Converts ProductRequest to and from JSON objects keyed pid, quantity, msg, extras and option,
 * handing each value to a Moshi adapter for its type. fromJson accepts keys in any order and skips
 * unknown ones. It records in a bitmask which of the three optional fields appeared, and builds
 * the object directly when all three are present. Otherwise it finds Kotlin's synthetic defaults
 * constructor by reflection once, caches it, and passes the mask so that absent fields take their
 * declared defaults. toJson always writes all five keys in a fixed order.
 */
package com.galnevo.zoniz.data.shop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProductRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProductRequest>() {
  /**
   * The position of each name here is the index that selectName returns in fromJson, so reordering
   * these names means renumbering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("pid", "quantity", "msg",
      "extras", "option")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "productId")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "quantity")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "userComment")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "extras")

  /**
   * Volatile so that a constructor cached by one thread is visible to readers on other threads.
   */
  @Volatile
  private var constructorRef: Constructor<ProductRequest>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ProductRequest").append(')') }

  override fun fromJson(reader: JsonReader): ProductRequest {
    var productId: String? = null
    var quantity: Long? = null
    var userComment: String? = null
    var extras: List<String>? = null
    var option: String? = null
    reader.beginObject()
    // Each cleared bit marks a defaulted parameter that was present in the JSON
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a required field throws at once, and the error names both the Kotlin
        // property and the JSON key.
        0 -> productId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("productId", "pid", reader)
        1 -> {
            quantity = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quantity",
            "quantity", reader)
        }
        2 -> {
            userComment = nullableStringAdapter.fromJson(reader)
            mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
            extras = nullableListOfStringAdapter.fromJson(reader)
            mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
            option = nullableStringAdapter.fromJson(reader)
            mask = mask and 0xffffffef.toInt()
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe3 is -1 with bits 2, 3 and 4 cleared, so this path runs only when msg, extras and
    // option were all present. For example, if only msg is read, the mask is 0xfffffffb and the
    // defaults constructor is used instead.
    if (mask == 0xffffffe3.toInt()) { // fast path
      return ProductRequest(
          productId = productId ?: throw Util.missingProperty("productId", "pid", reader),
          quantity = quantity ?: throw Util.missingProperty("quantity", "quantity", reader),
          userComment = userComment,
          extras = extras,
          option = option
      )
    }
    // The synthetic constructor takes the five properties, then an int mask of parameters to
    // default, then a DefaultConstructorMarker.
    val localConstructor = this.constructorRef ?:
        ProductRequest::class.java.getDeclaredConstructor(String::class.java,
            Long::class.javaPrimitiveType, String::class.java, List::class.java, String::class.java,
            Integer::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
      this.constructorRef = it
    }
    // Required fields missing from the JSON throw here. Set bits in the mask tell the constructor
    // which optional parameters to default, and the marker argument is passed as null.
    return localConstructor.newInstance(
        productId ?: throw Util.missingProperty("productId", "pid", reader),
        quantity ?: throw Util.missingProperty("quantity", "quantity", reader),
        userComment,
        extras,
        option,
        mask,
        null
    )
  }

  /**
   * A null request is rejected rather than written as JSON null.
   */
  override fun toJson(writer: JsonWriter, request: ProductRequest?) {
    if (request == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pid")
    stringAdapter.toJson(writer, request.productId)
    writer.name("quantity")
    longAdapter.toJson(writer, request.quantity)
    writer.name("msg")
    nullableStringAdapter.toJson(writer, request.userComment)
    writer.name("extras")
    nullableListOfStringAdapter.toJson(writer, request.extras)
    writer.name("option")
    nullableStringAdapter.toJson(writer, request.option)
    writer.endObject()
  }


}
