/*
 * Converts CreateGroupOrderRequest to and from a JSON object whose keys differ from the property
 * names, for example shop for ownerId and procStatus for status. fromJson collects each known key
 * into a local and records in mask0 which optional keys appeared. If any optional key was absent,
 * it builds the object through the Kotlin defaults constructor, so the class's own default values
 * fill the gaps; otherwise it calls the primary constructor directly. toJson emits the eleven keys
 * in a fixed order.
 */
package com.galnevo.zoniz.data.grouporder

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime
import java.lang.reflect.Constructor

class CreateGroupOrderRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CreateGroupOrderRequest>() {
  /**
   * selectName returns the position of a key in this list, so the order here must match the
   * indexes in fromJson's when branches; any other key yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("shop", "user",
      "place", "extGoid", "pickupTime", "pickupDate", "contact", "address", "name",
      "procStatus", "table")

  /**
   * One String adapter is shared by the four required keys shop, user, place and extGoid, and each
   * of them rejects a JSON null.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "ownerId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "pickupTime")

  private val nullableDateTimeAdapter: JsonAdapter<DateTime?> = moshi.adapter(DateTime::class.java,
      emptySet(), "pickupDate")

  private val nullableGroupOrderStatusAdapter: JsonAdapter<GroupOrderStatus?> =
      moshi.adapter(GroupOrderStatus::class.java, emptySet(), "status")

  /**
   * Caches the reflective defaults constructor after its first lookup. Volatile makes a stored
   * reference visible to other threads; if two threads race, each looks up an equivalent
   * constructor.
   */
  @Volatile
  private var constructorRef: Constructor<CreateGroupOrderRequest>? = null

  /**
   * The capacity 45 is the length of GeneratedJsonAdapter(CreateGroupOrderRequest): 21 + 23 + 1
   * characters.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("CreateGroupOrderRequest").append(')')
    }

  override fun fromJson(reader: JsonReader): CreateGroupOrderRequest {
    // Starts with every bit set, and each optional key that appears clears the bit at its
    // constructor parameter index. For example, pickupTime, the fifth parameter, clears bit 4 via
    // 0xffffffef. A bit still set later tells the defaults constructor to use the default for that
    // parameter.
    var mask0 = -1
    var ownerId: String? = null
    var userEmail: String? = null
    var pickUpMode: String? = null
    var clientId: String? = null
    var pickupTime: String? = null
    var pickupDate: DateTime? = null
    var userContact: String? = null
    var deliveryAddress: String? = null
    var userName: String? = null
    var status: GroupOrderStatus? = null
    var tableId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for a required key fails at once, naming both the property and
          // the JSON key; an absent required key is only detected after endObject.
          ownerId = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("ownerId", "shop", reader)
        }
        1 -> {
          userEmail = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("userEmail", "user", reader)
        }
        2 -> {
          pickUpMode = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("pickUpMode", "place", reader)
        }
        3 -> {
          clientId = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("clientId", "extGoid", reader)
        }
        4 -> {
          // A repeated key overwrites the earlier value and leaves its bit cleared, and a JSON
          // null still counts as present.
          pickupTime = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          pickupDate = nullableDateTimeAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          userContact = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          deliveryAddress = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          userName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          status = nullableGroupOrderStatusAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          tableId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffff80f is -1 with bits 4 through 10 cleared, so this branch runs only when all seven
    // optional keys were present, even if their values were null. For example, a body missing only
    // table leaves bit 10 set and takes the reflective path.
    if (mask0 == 0xfffff80f.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return CreateGroupOrderRequest(
        ownerId = ownerId ?: throw Util.missingProperty("ownerId", "shop", reader),
        userEmail = userEmail ?: throw Util.missingProperty("userEmail", "user", reader),
        pickUpMode = pickUpMode ?: throw Util.missingProperty("pickUpMode", "place", reader),
        clientId = clientId ?: throw Util.missingProperty("clientId", "extGoid", reader),
        pickupTime = pickupTime,
        pickupDate = pickupDate,
        userContact = userContact,
        deliveryAddress = deliveryAddress,
        userName = userName,
        status = status,
        tableId = tableId
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (includes default-mask and DefaultConstructorMarker args)
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<CreateGroupOrderRequest> =
          this.constructorRef ?:
          CreateGroupOrderRequest::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          DateTime::class.java, String::class.java, String::class.java, String::class.java,
          GroupOrderStatus::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // Arguments follow the declared parameter order, then mask0 and a null marker; required
      // properties still throw missingProperty here if their key never appeared.
      return localConstructor.newInstance(
        ownerId ?: throw Util.missingProperty("ownerId", "shop", reader),
        userEmail ?: throw Util.missingProperty("userEmail", "user", reader),
        pickUpMode ?: throw Util.missingProperty("pickUpMode", "place", reader),
        clientId ?: throw Util.missingProperty("clientId", "extGoid", reader),
        pickupTime,
        pickupDate,
        userContact,
        deliveryAddress,
        userName,
        status,
        tableId,
        mask0,
        null
      )
    }
  }

  /**
   * A null value is rejected outright, so callers that may pass null wrap this adapter with
   * nullSafe.
   */
  override fun toJson(writer: JsonWriter, value: CreateGroupOrderRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    // Keys are written in the same order as the options list, with required properties going
    // through the non-null stringAdapter.
    writer.beginObject()
    writer.name("shop")
    stringAdapter.toJson(writer, value.ownerId)
    writer.name("user")
    stringAdapter.toJson(writer, value.userEmail)
    writer.name("place")
    stringAdapter.toJson(writer, value.pickUpMode)
    writer.name("extGoid")
    stringAdapter.toJson(writer, value.clientId)
    writer.name("pickupTime")
    nullableStringAdapter.toJson(writer, value.pickupTime)
    writer.name("pickupDate")
    nullableDateTimeAdapter.toJson(writer, value.pickupDate)
    writer.name("contact")
    nullableStringAdapter.toJson(writer, value.userContact)
    writer.name("address")
    nullableStringAdapter.toJson(writer, value.deliveryAddress)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.userName)
    writer.name("procStatus")
    nullableGroupOrderStatusAdapter.toJson(writer, value.status)
    writer.name("table")
    nullableStringAdapter.toJson(writer, value.tableId)
    writer.endObject()
  }
}
