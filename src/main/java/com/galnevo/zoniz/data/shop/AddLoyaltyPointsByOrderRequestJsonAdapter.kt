/*
 * Converts AddLoyaltyPointsByOrderRequest to and from JSON with Moshi. fromJson reads keys in any
 * order by matching them against options, and holds each value in a local until the object closes.
 * It then calls the constructor directly, or, when maxStampsNr was absent, calls a
 * defaults-applying constructor that it finds by reflection and caches in constructorRef. A
 * required string fails while reading if it is an explicit null, and after the object closes if it
 * is absent. toJson writes all six keys in a fixed order.
 */
package com.galnevo.zoniz.data.shop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class AddLoyaltyPointsByOrderRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AddLoyaltyPointsByOrderRequest>() {
  /**
   * The indices here are what selectName returns, and they must line up with the when branches in
   * fromJson: 0 is email and 5 is maxStampsNr.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("email", "shop", "pid", "oid",
      "promName", "maxStampsNr")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "email")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "numberOfRequestedPoints")

  /**
   * The first read that lacks maxStampsNr looks this up, and later reads reuse it. Volatile makes
   * one thread's lookup visible to other threads; two racing threads each do the lookup once.
   */
  @Volatile
  private var constructorRef: Constructor<AddLoyaltyPointsByOrderRequest>? = null

  override fun toString(): String = "GeneratedJsonAdapter(AddLoyaltyPointsByOrderRequest)"

  override fun fromJson(reader: JsonReader): AddLoyaltyPointsByOrderRequest {
    var email: String? = null
    var owner: String? = null
    var productId: String? = null
    var orderId: String? = null
    var campaignName: String? = null
    var numberOfRequestedPoints: Int? = 0
    // A set bit i means constructor parameter i takes its default. Starting at -1 marks every
    // parameter as defaulted, but only bit 0x20, parameter 5, has a default.
    var _mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email", "email", reader)
        1 -> owner = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("owner", "shop", reader)
        2 -> productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId", "pid",
            reader)
        3 -> orderId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderId", "oid",
            reader)
        4 -> campaignName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("campaignName",
            "promName", reader)
        5 -> {
          numberOfRequestedPoints = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("numberOfRequestedPoints", "maxStampsNr", reader)
          // For example, a body with "maxStampsNr":3 clears bit 0x20, which leaves the mask equal
          // to 0x20.inv(), so fromJson takes the direct constructor path.
          _mask0 = _mask0 and 0x20.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Without maxStampsNr the mask stays -1, and the else branch passes it on, so the constructor
    // stores 1 rather than the local's 0.
    if (_mask0 == 0x20.inv()) {
      // Required keys are checked in declaration order, so a body lacking both email and shop
      // reports email.
      return AddLoyaltyPointsByOrderRequest(
          email = email ?: throw Util.missingProperty("email", "email", reader),
          owner = owner ?: throw Util.missingProperty("owner", "shop", reader),
          productId = productId ?: throw Util.missingProperty("productId", "pid", reader),
          orderId = orderId ?: throw Util.missingProperty("orderId", "oid", reader),
          campaignName = campaignName ?: throw Util.missingProperty("campaignName", "promName", reader),
          numberOfRequestedPoints = numberOfRequestedPoints!!
      )
    } else {
      // Defaults are applied through the synthetic constructor taking the mask.
      val localConstructor: Constructor<AddLoyaltyPointsByOrderRequest> =
          this.constructorRef ?:
          AddLoyaltyPointsByOrderRequest::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      return localConstructor.newInstance(
          email ?: throw Util.missingProperty("email", "email", reader),
          owner ?: throw Util.missingProperty("owner", "shop", reader),
          productId ?: throw Util.missingProperty("productId", "pid", reader),
          orderId ?: throw Util.missingProperty("orderId", "oid", reader),
          campaignName ?: throw Util.missingProperty("campaignName", "promName", reader),
          numberOfRequestedPoints,
          _mask0,
          null
      )
    }
  }

  /**
   * A null value throws instead of writing JSON null. maxStampsNr is always written, even when it
   * holds the default 1.
   */
  override fun toJson(writer: JsonWriter, value: AddLoyaltyPointsByOrderRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("email")
    stringAdapter.toJson(writer, value.email)
    writer.name("shop")
    stringAdapter.toJson(writer, value.owner)
    writer.name("pid")
    stringAdapter.toJson(writer, value.productId)
    writer.name("oid")
    stringAdapter.toJson(writer, value.orderId)
    writer.name("promName")
    stringAdapter.toJson(writer, value.campaignName)
    writer.name("maxStampsNr")
    intAdapter.toJson(writer, value.numberOfRequestedPoints)
    writer.endObject()
  }
}
