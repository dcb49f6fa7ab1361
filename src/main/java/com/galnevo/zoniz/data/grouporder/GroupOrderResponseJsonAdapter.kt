/*
 * Converts GroupOrderResponse to and from a JSON object whose short keys (shop, user, goid,
 * procStatus, sentErrors, orders and so on) map to sixteen properties. Each value is handed to a
 * Moshi adapter for its type: String, Joda DateTime, GroupOrderStatus, and lists of GroupError and
 * GroupUserSuborder. fromJson accepts keys in any order and records in mask0 which keys appeared.
 * When all sixteen appeared it calls the primary constructor; otherwise it calls the Kotlin
 * default-argument constructor, which it finds by reflection and caches in constructorRef. toJson
 * writes all sixteen names in options order.
 */
package com.galnevo.zoniz.data.grouporder

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import org.joda.time.DateTime

class GroupOrderResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GroupOrderResponse>() {
  @Volatile
  private var constructorRef: Constructor<GroupOrderResponse>? = null

  /**
   * selectName returns a position in this list, and fromJson's when branches and bit values depend
   * on it: position n clears bit 1 shl n, so reordering or inserting names shifts both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("shop", "user", "goid",
      "place", "table", "created", "lastMod", "procStatus", "extGoid", "pickupTime",
      "pickupDate", "contact", "address", "name", "sentErrors", "orders")

  /**
   * Shared by all ten String properties.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "ownerId")

  /**
   * Shared by created, lastMod and pickupDate.
   */
  private val nullableDateTimeAdapter: JsonAdapter<DateTime?> =
      moshi.adapter(DateTime::class.java, emptySet(), "createdDate")

  private val nullableGroupOrderStatusAdapter: JsonAdapter<GroupOrderStatus?> =
      moshi.adapter(GroupOrderStatus::class.java, emptySet(), "status")

  private val nullableListOfNullableGroupErrorAdapter: JsonAdapter<List<GroupError>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, GroupError::class.java),
      emptySet(), "errors")

  private val nullableListOfGroupUserSuborderAdapter: JsonAdapter<List<GroupUserSuborder>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, GroupUserSuborder::class.java),
      emptySet(), "orders")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("GroupOrderResponse").append(')') }

  /**
   * Builds a new GroupOrderResponse on each call; constructorRef is the only state kept between
   * calls.
   */
  override fun fromJson(reader: JsonReader): GroupOrderResponse {
    var ownerId: String? = null
    var userEmail: String? = null
    var groupOrderId: String? = null
    var pickUpMode: String? = null
    var tableId: String? = null
    var createdDate: DateTime? = null
    var modifiedDate: DateTime? = null
    var status: GroupOrderStatus? = null
    var clientId: String? = null
    var pickupTime: String? = null
    var pickupDate: DateTime? = null
    var userContact: String? = null
    var deliveryAddress: String? = null
    var userName: String? = null
    var errors: List<GroupError>? = null
    var orders: List<GroupUserSuborder>? = null
    // A cleared bit marks a property that was present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A key that appears twice overwrites the earlier value and leaves its bit cleared.
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null is stored as null and still clears the bit, so it overrides any default,
          // unlike an absent key.
          ownerId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          userEmail = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          groupOrderId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          pickUpMode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          tableId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          createdDate = nullableDateTimeAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          modifiedDate = nullableDateTimeAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          status = nullableGroupOrderStatusAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          clientId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          pickupTime = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          pickupDate = nullableDateTimeAdapter.fromJson(reader)
          mask0 = mask0 and 0x400.inv()
        }
        11 -> {
          userContact = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x800.inv()
        }
        12 -> {
          deliveryAddress = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x1000.inv()
        }
        13 -> {
          userName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2000.inv()
        }
        14 -> {
          // A JSON null for sentErrors or orders stays null rather than becoming an empty list.
          errors = nullableListOfNullableGroupErrorAdapter.fromJson(reader)
          mask0 = mask0 and 0x4000.inv()
        }
        15 -> {
          orders = nullableListOfGroupUserSuborderAdapter.fromJson(reader)
          mask0 = mask0 and 0x8000.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If all sixteen keys were present, bits 0–15 are cleared and only the high bits remain set,
    // giving 0xFFFF0000, so every value goes straight to the primary constructor.
    if (mask0 == 0xffff0000.toInt()) {
      return GroupOrderResponse(
          ownerId = ownerId,
          userEmail = userEmail,
          groupOrderId = groupOrderId,
          pickUpMode = pickUpMode,
          tableId = tableId,
          createdDate = createdDate,
          modifiedDate = modifiedDate,
          status = status,
          clientId = clientId,
          pickupTime = pickupTime,
          pickupDate = pickupDate,
          userContact = userContact,
          deliveryAddress = deliveryAddress,
          userName = userName,
          errors = errors,
          orders = orders
      )
    }
    // Some properties were missing: use the synthetic constructor so their defaults apply.
    val localConstructor: Constructor<GroupOrderResponse> = this.constructorRef
        ?: GroupOrderResponse::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            DateTime::class.java, DateTime::class.java, GroupOrderStatus::class.java,
            String::class.java, String::class.java, DateTime::class.java, String::class.java,
            String::class.java, String::class.java, List::class.java, List::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
    // Each bit among 0–15 that is still set tells the constructor to use that parameter's default.
    // Example: a body with only shop and orders leaves mask0 = -1 & ~0x1 & ~0x8000 = 0xFFFF7FFE,
    // so the other fourteen properties take their declared defaults and the nulls passed for them
    // are ignored.
    return localConstructor.newInstance(
        ownerId,
        userEmail,
        groupOrderId,
        pickUpMode,
        tableId,
        createdDate,
        modifiedDate,
        status,
        clientId,
        pickupTime,
        pickupDate,
        userContact,
        deliveryAddress,
        userName,
        errors,
        orders,
        mask0,
        /* DefaultConstructorMarker */ null
    )
  }

  override fun toJson(writer: JsonWriter, value_: GroupOrderResponse?) {
    // A null root value throws here instead of being written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Key order matches options, so fromJson reads each written name back into the same property.
    writer.beginObject()
    writer.name("shop")
    nullableStringAdapter.toJson(writer, value_.ownerId)
    writer.name("user")
    nullableStringAdapter.toJson(writer, value_.userEmail)
    writer.name("goid")
    nullableStringAdapter.toJson(writer, value_.groupOrderId)
    writer.name("place")
    nullableStringAdapter.toJson(writer, value_.pickUpMode)
    writer.name("table")
    nullableStringAdapter.toJson(writer, value_.tableId)
    writer.name("created")
    nullableDateTimeAdapter.toJson(writer, value_.createdDate)
    writer.name("lastMod")
    nullableDateTimeAdapter.toJson(writer, value_.modifiedDate)
    writer.name("procStatus")
    // Status is written with the same moshi-supplied adapter that fromJson uses to read it.
    nullableGroupOrderStatusAdapter.toJson(writer, value_.status)
    writer.name("extGoid")
    nullableStringAdapter.toJson(writer, value_.clientId)
    writer.name("pickupTime")
    nullableStringAdapter.toJson(writer, value_.pickupTime)
    writer.name("pickupDate")
    nullableDateTimeAdapter.toJson(writer, value_.pickupDate)
    writer.name("contact")
    nullableStringAdapter.toJson(writer, value_.userContact)
    writer.name("address")
    nullableStringAdapter.toJson(writer, value_.deliveryAddress)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.userName)
    writer.name("sentErrors")
    nullableListOfNullableGroupErrorAdapter.toJson(writer, value_.errors)
    writer.name("orders")
    nullableListOfGroupUserSuborderAdapter.toJson(writer, value_.orders)
    writer.endObject()
  }
}
