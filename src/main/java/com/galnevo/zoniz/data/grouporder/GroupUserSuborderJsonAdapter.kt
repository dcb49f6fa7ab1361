/*
 * Converts GroupUserSuborder to and from a JSON object keyed user, name, paymentMethod, oid,
 * confirmed and products, handing each value to a Moshi adapter for its type. fromJson accepts
 * keys in any order and records in a bitmask which keys appeared. When all six appeared it calls
 * the constructor directly; otherwise it passes the mask to the default-argument constructor,
 * found by reflection and cached in constructorRef, so absent properties take their defaults.
 * toJson writes the six names in options order.
 */
package com.galnevo.zoniz.data.grouporder

import com.galnevo.zoniz.data.shop.ProductRequest
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GroupUserSuborderJsonAdapter(moshi: Moshi) : JsonAdapter<GroupUserSuborder>() {
  @Volatile
  private var constructorRef: Constructor<GroupUserSuborder>? = null

  /**
   * A name's position here is the number selectName returns, so this order must match the when
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("user", "name", "paymentMethod",
      "oid", "confirmed", "products")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "userEmail")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "confirmed")

  private val nullableListOfProductRequestAdapter: JsonAdapter<List<ProductRequest>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ProductRequest::class.java),
      emptySet(), "orderProducts")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("GroupUserSuborder").append(')') }

  override fun fromJson(reader: JsonReader): GroupUserSuborder {
    var userEmail: String? = null
    var userName: String? = null
    var paymentMethod: String? = null
    var orderId: String? = null
    var confirmed: Boolean? = null
    var orderProducts: List<ProductRequest>? = null
    // A cleared bit marks a property that was present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A duplicate key overwrites the earlier value, and its bit stays cleared.
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null also clears the bit, so the field is set to null rather than to
          // its default; for this class both are null.
          userEmail = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          userName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          paymentMethod = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          orderId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          confirmed = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          orderProducts = nullableListOfProductRequestAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -64 is 0xFFFFFFC0: bits 0–5 are cleared, meaning all six keys appeared, even if some of them
    // held null.
    if (mask0 == -64) {
      return GroupUserSuborder(
          userEmail = userEmail,
          userName = userName,
          paymentMethod = paymentMethod,
          orderId = orderId,
          confirmed = confirmed,
          orderProducts = orderProducts
      )
    }
    // Some properties were missing: use the synthetic constructor so their defaults apply.
    val localConstructor: Constructor<GroupUserSuborder> = this.constructorRef
        ?: GroupUserSuborder::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, String::class.java,
            Boolean::class.javaObjectType, List::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // Bits that are still set in mask0 tell the constructor which parameters take defaults.
    // Example: {"user":"a","oid":"1"} gives -1 & ~0x1 & ~0x8 = -10 (0xFFFFFFF6), so userName,
    // paymentMethod, confirmed and orderProducts get their null defaults.
    return localConstructor.newInstance(
        userEmail,
        userName,
        paymentMethod,
        orderId,
        confirmed,
        orderProducts,
        mask0,
        /* DefaultConstructorMarker */ null
    )
  }

  override fun toJson(writer: JsonWriter, value_: GroupUserSuborder?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user")
    nullableStringAdapter.toJson(writer, value_.userEmail)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.userName)
    writer.name("paymentMethod")
    nullableStringAdapter.toJson(writer, value_.paymentMethod)
    writer.name("oid")
    nullableStringAdapter.toJson(writer, value_.orderId)
    writer.name("confirmed")
    nullableBooleanAdapter.toJson(writer, value_.confirmed)
    writer.name("products")
    nullableListOfProductRequestAdapter.toJson(writer, value_.orderProducts)
    writer.endObject()
  }
}
