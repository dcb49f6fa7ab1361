/*
 * Converts between JSON objects and ShopOrderResponse values with Moshi, mapping short wire keys
 * such as "oid" and "procStatus" onto the Kotlin property names. fromJson reads each key into a
 * local variable and records in a bit mask which defaultable properties were seen. It then either
 * calls the constructor directly or, when some keys were absent, reflectively calls the
 * constructor variant that takes the mask, so the class's own defaults fill the gaps. toJson
 * writes every property back under the same keys. The delegate adapters and the cached constructor
 * are created once per adapter instance and reused across calls.
 */
package com.galnevo.zoniz.data.shop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor
import org.joda.time.DateTime

class ShopOrderResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ShopOrderResponse>() {
  /**
   * The position of each name is the index selectName returns, so the when branches in fromJson
   * depend on this order; inserting a key in the middle shifts every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("shop", "oid", "user", "place",
      "waiter", "table", "created", "lastMod", "procStatus", "currency", "transactionId", "comment",
      "products", "extOid", "address", "price", "deliveryFee", "name", "pickupTime", "pickupDate",
      "contact", "paymentMethod", "stamps", "tips", "vouchers")

  /**
   * One non-null String adapter is shared by the four required string keys; the last argument only
   * labels the adapter in Moshi's error messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "ownerName")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "waiterName")

  private val nullableDateTimeAdapter: JsonAdapter<DateTime?> = moshi.adapter(DateTime::class.java,
      emptySet(), "createdDate")

  private val nullableOrderStatusAdapter: JsonAdapter<OrderStatus?> =
      moshi.adapter(OrderStatus::class.java, emptySet(), "status")

  /**
   * Non-null list adapter: a JSON null under "products" is rejected, even though the property
   * takes its default when the key is absent.
   */
  private val listOfShopProductResponseAdapter:
      JsonAdapter<List<ShopProductResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ShopProductResponse::class.java),
      emptySet(), "orderProducts")

  private val nullableLongAdapter: JsonAdapter<Long?> =
      moshi.adapter(Long::class.javaObjectType, emptySet(), "orderPrice")

  private val nullableListOfOrderStampsAdapter: JsonAdapter<List<OrderStamps>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, OrderStamps::class.java),
      emptySet(), "loyaltyStamps")

  private val nullableListOfOrderVouchersAdapter: JsonAdapter<List<OrderVouchers>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, OrderVouchers::class.java),
      emptySet(), "vouchersUsed")

  /**
   * Volatile, so a constructor found by one thread is visible to the others; two threads racing on
   * the first lookup may each resolve it, and either stored value works the same.
   */
  @Volatile
  private var constructorRef: Constructor<ShopOrderResponse>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ShopOrderResponse").append(')')
  }

  /**
   * Required keys "shop", "oid", "user" and "place" throw if null or absent, unknown keys are
   * skipped, and a repeated key keeps its later value.
   */
  override fun fromJson(reader: JsonReader): ShopOrderResponse {
    var ownerName: String? = null
    var orderId: String? = null
    var userEmail: String? = null
    var pickUpMode: String? = null
    var waiterName: String? = null
    var tableId: String? = null
    var createdDate: DateTime? = null
    var lastModifiedDate: DateTime? = null
    var status: OrderStatus? = null
    var currency: String? = null
    var transactionId: String? = null
    var waiterComments: String? = null
    var orderProducts: List<ShopProductResponse>? = null
    var clientId: String? = null
    var deliveryAddress: String? = null
    var orderPrice: Long? = null
    var deliveryFee: Long? = null
    var userName: String? = null
    var pickupTime: String? = null
    var pickupDate: DateTime? = null
    var userContact: String? = null
    var paymentMethod: String? = null
    var loyaltyStamps: List<OrderStamps>? = null
    var tips: Long? = null
    var vouchersUsed: List<OrderVouchers>? = null
    // Bits 4 to 24 stand for the defaultable parameters in key order, from "waiter" at bit 4 to
    // "vouchers" at bit 24; a set bit means the key was not seen and the class default applies.
    // Starting at -1 sets every bit, and bits 0 to 3, which belong to the required parameters, are
    // never cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A JSON null fails at once, naming both the Kotlin property and the JSON key, before
            // the rest of the object is read.
            ownerName = stringAdapter.fromJson(reader) ?:
                throw unexpectedNull("ownerName", "shop", reader)
        }
        1 -> {
            orderId = stringAdapter.fromJson(reader) ?:
                throw unexpectedNull("orderId", "oid", reader)
        }
        2 -> {
            userEmail = stringAdapter.fromJson(reader) ?:
                throw unexpectedNull("userEmail", "user", reader)
        }
        3 -> {
            pickUpMode = stringAdapter.fromJson(reader) ?:
                throw unexpectedNull("pickUpMode", "place", reader)
        }
        4 -> {
            waiterName = nullableStringAdapter.fromJson(reader)
            // The bit is cleared even when the value read was null, so an explicit null replaces
            // the default instead of falling back to it.
            mask0 = mask0 and 0x0000_0010.inv()
        }
        5 -> {
            tableId = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0x0000_0020.inv()
        }
        6 -> {
            createdDate = nullableDateTimeAdapter.fromJson(reader)
            mask0 = mask0 and 0x0000_0040.inv()
        }
        7 -> {
            lastModifiedDate = nullableDateTimeAdapter.fromJson(reader)
            mask0 = mask0 and 0x0000_0080.inv()
        }
        8 -> {
            status = nullableOrderStatusAdapter.fromJson(reader)
            mask0 = mask0 and 0x0000_0100.inv()
        }
        9 -> {
            currency = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0x0000_0200.inv()
        }
        10 -> {
            transactionId = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0x0000_0400.inv()
        }
        11 -> {
            waiterComments = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0x0000_0800.inv()
        }
        12 -> {
            // Unlike the other defaultable keys, an explicit null here throws, so the default list
            // is reached only by omitting the key.
            orderProducts = listOfShopProductResponseAdapter.fromJson(reader) ?:
                throw unexpectedNull("orderProducts", "products", reader)
            mask0 = mask0 and 0x0000_1000.inv()
        }
        13 -> {
            clientId = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0x0000_2000.inv()
        }
        14 -> {
            deliveryAddress = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0x0000_4000.inv()
        }
        15 -> {
            orderPrice = nullableLongAdapter.fromJson(reader)
            mask0 = mask0 and 0x0000_8000.inv()
        }
        16 -> {
            deliveryFee = nullableLongAdapter.fromJson(reader)
            mask0 = mask0 and 0x0001_0000.inv()
        }
        17 -> {
            userName = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0x0002_0000.inv()
        }
        18 -> {
            pickupTime = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0x0004_0000.inv()
        }
        19 -> {
            pickupDate = nullableDateTimeAdapter.fromJson(reader)
            mask0 = mask0 and 0x0008_0000.inv()
        }
        20 -> {
            userContact = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0x0010_0000.inv()
        }
        21 -> {
            paymentMethod = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 0x0020_0000.inv()
        }
        22 -> {
            loyaltyStamps = nullableListOfOrderStampsAdapter.fromJson(reader)
            mask0 = mask0 and 0x0040_0000.inv()
        }
        23 -> {
            tips = nullableLongAdapter.fromJson(reader)
            mask0 = mask0 and 0x0080_0000.inv()
        }
        24 -> {
            vouchersUsed = nullableListOfOrderVouchersAdapter.fromJson(reader)
            mask0 = mask0 and 0x0100_0000.inv()
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            // skipValue consumes the whole value, including any nested objects or arrays.
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfe00000f keeps bits 0 to 3 and 25 to 31 set with bits 4 to 24 clear, which happens only
    // when all 21 keys from "waiter" to "vouchers" were read. For example, if only "tips" is
    // missing, bit 23 stays set, mask0 is 0xfe80000f, and the reflective path runs.
    if (mask0 == 0xfe00000f.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ShopOrderResponse(
          ownerName = ownerName ?:
              throw missingProperty("ownerName", "shop", reader),
          orderId = orderId ?:
              throw missingProperty("orderId", "oid", reader),
          userEmail = userEmail ?:
              throw missingProperty("userEmail", "user", reader),
          pickUpMode = pickUpMode ?:
              throw missingProperty("pickUpMode", "place", reader),
          waiterName = waiterName,
          tableId = tableId,
          createdDate = createdDate,
          lastModifiedDate = lastModifiedDate,
          status = status,
          currency = currency,
          transactionId = transactionId,
          waiterComments = waiterComments,
          orderProducts = orderProducts as List<ShopProductResponse>,
          clientId = clientId,
          deliveryAddress = deliveryAddress,
          orderPrice = orderPrice,
          deliveryFee = deliveryFee,
          userName = userName,
          pickupTime = pickupTime,
          pickupDate = pickupDate,
          userContact = userContact,
          paymentMethod = paymentMethod,
          loyaltyStamps = loyaltyStamps,
          tips = tips,
          vouchersUsed = vouchersUsed
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (lazily looked up)
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          ShopOrderResponse::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, DateTime::class.java, DateTime::class.java,
              OrderStatus::class.java, String::class.java, String::class.java, String::class.java,
              List::class.java, String::class.java, String::class.java, Long::class.javaObjectType,
              Long::class.javaObjectType, String::class.java, String::class.java,
              DateTime::class.java, String::class.java, String::class.java,
              List::class.java, Long::class.javaObjectType, List::class.java, Integer.TYPE,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            // The parameter type list must match ShopOrderResponse's constructor order plus the
            // trailing int mask and marker, or getDeclaredConstructor throws
            // NoSuchMethodException.
            this.constructorRef = it
          }
      // Arguments follow the same order as the type list; for each parameter whose mask bit is
      // still set, the null passed here is ignored and the class default is used. The required
      // values are still checked with missingProperty before the call.
      return localConstructor.newInstance(
          ownerName ?: throw missingProperty("ownerName", "shop", reader),
          orderId ?: throw missingProperty("orderId", "oid", reader),
          userEmail ?: throw missingProperty("userEmail", "user", reader),
          pickUpMode ?: throw missingProperty("pickUpMode", "place", reader),
          waiterName,
          tableId,
          createdDate,
          lastModifiedDate,
          status,
          currency,
          transactionId,
          waiterComments,
          orderProducts,
          clientId,
          deliveryAddress,
          orderPrice,
          deliveryFee,
          userName,
          pickupTime,
          pickupDate,
          userContact,
          paymentMethod,
          loyaltyStamps,
          tips,
          vouchersUsed,
          mask0,
          /* DefaultConstructorMarker */ null)
    }
  }

  /**
   * Writes all 25 keys in options order. Nulls from nullable properties are emitted or dropped
   * according to the writer's serializeNulls setting, and a dropped key comes back as the class
   * default, not as null, when read again.
   */
  override fun toJson(writer: JsonWriter, response: ShopOrderResponse?) {
    if (response == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("shop")
    stringAdapter.toJson(writer, response.ownerName)
    writer.name("oid")
    stringAdapter.toJson(writer, response.orderId)
    writer.name("user")
    stringAdapter.toJson(writer, response.userEmail)
    writer.name("place")
    stringAdapter.toJson(writer, response.pickUpMode)
    writer.name("waiter")
    nullableStringAdapter.toJson(writer, response.waiterName)
    writer.name("table")
    nullableStringAdapter.toJson(writer, response.tableId)
    writer.name("created")
    nullableDateTimeAdapter.toJson(writer, response.createdDate)
    writer.name("lastMod")
    nullableDateTimeAdapter.toJson(writer, response.lastModifiedDate)
    writer.name("procStatus")
    nullableOrderStatusAdapter.toJson(writer, response.status)
    writer.name("currency")
    nullableStringAdapter.toJson(writer, response.currency)
    writer.name("transactionId")
    nullableStringAdapter.toJson(writer, response.transactionId)
    writer.name("comment")
    nullableStringAdapter.toJson(writer, response.waiterComments)
    writer.name("products")
    // The non-null list adapter matches the reader, which rejects null under "products".
    listOfShopProductResponseAdapter.toJson(writer, response.orderProducts)
    writer.name("extOid")
    nullableStringAdapter.toJson(writer, response.clientId)
    writer.name("address")
    nullableStringAdapter.toJson(writer, response.deliveryAddress)
    writer.name("price")
    // "price", "deliveryFee" and "tips" are written as JSON numbers through the boxed Long
    // adapter.
    nullableLongAdapter.toJson(writer, response.orderPrice)
    writer.name("deliveryFee")
    nullableLongAdapter.toJson(writer, response.deliveryFee)
    writer.name("name")
    nullableStringAdapter.toJson(writer, response.userName)
    writer.name("pickupTime")
    nullableStringAdapter.toJson(writer, response.pickupTime)
    writer.name("pickupDate")
    nullableDateTimeAdapter.toJson(writer, response.pickupDate)
    writer.name("contact")
    nullableStringAdapter.toJson(writer, response.userContact)
    writer.name("paymentMethod")
    nullableStringAdapter.toJson(writer, response.paymentMethod)
    writer.name("stamps")
    nullableListOfOrderStampsAdapter.toJson(writer, response.loyaltyStamps)
    writer.name("tips")
    nullableLongAdapter.toJson(writer, response.tips)
    writer.name("vouchers")
    nullableListOfOrderVouchersAdapter.toJson(writer, response.vouchersUsed)
    writer.endObject()
  }
}
