/*
 * Converts PromotionProductsRequest to and from JSON with the keys promName, pid and maxStampsNr.
 * fromJson requires non-null strings for the first two keys and skips unknown keys. A mask bit
 * records whether maxStampsNr was read. If it was read, the object is built directly. If not, a
 * cached, reflectively found defaults constructor applies the declared default of 1. toJson writes
 * all three keys in order.
 */
package com.galnevo.zoniz.data.shop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PromotionProductsRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PromotionProductsRequest>() {
  /**
   * Name positions 0 to 2 match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("promName", "pid", "maxStampsNr")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "campaignName")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "numberOfRequestedPoints")

  @Volatile
  private var constructorRef: Constructor<PromotionProductsRequest>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("PromotionProductsRequest").append(')') }

  override fun fromJson(reader: JsonReader): PromotionProductsRequest {
    var campaignName: String? = null
    var productId: String? = null
    // If maxStampsNr never appears, this 0 is passed to the defaults constructor along with mask
    // bit 2 still set, so the constructor uses its default of 1 instead.
    var numberOfRequestedPoints: Int? = 0
    reader.beginObject()
    // Each cleared bit marks a defaulted parameter that was present in the JSON
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> campaignName = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("campaignName", "promName", reader)
        1 -> productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId",
            "pid", reader)
        2 -> {
            numberOfRequestedPoints = intAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("numberOfRequestedPoints", "maxStampsNr", reader)
            mask = mask and 0xfffffffb.toInt()
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffb is -1 with only bit 2 cleared, which happens only when maxStampsNr was read. A
    // missing maxStampsNr leaves the mask at -1 and takes the reflective path.
    if (mask == 0xfffffffb.toInt()) { // fast path
      return PromotionProductsRequest(
          campaignName = campaignName ?: throw Util.missingProperty("campaignName", "promName",
              reader),
          productId = productId ?: throw Util.missingProperty("productId", "pid", reader),
          numberOfRequestedPoints = numberOfRequestedPoints!!
      )
    }
    // The constructor's signature is two Strings, the int property, an int default mask and a
    // DefaultConstructorMarker. The lookup result is stored in constructorRef, so reflection runs
    // only until the first successful lookup.
    val localConstructor = this.constructorRef ?:
        PromotionProductsRequest::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, Integer::class.javaPrimitiveType,
            Integer::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
    // Missing promName or pid still throws here. The mask and the null marker come after the
    // property values.
    return localConstructor.newInstance(
        campaignName ?: throw Util.missingProperty("campaignName", "promName", reader),
        productId ?: throw Util.missingProperty("productId", "pid", reader),
        numberOfRequestedPoints,
        mask,
        null
    )
  }

  override fun toJson(writer: JsonWriter, request: PromotionProductsRequest?) {
      if (request == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
    writer.beginObject()
    writer.name("promName")
    stringAdapter.toJson(writer, request.campaignName)
    writer.name("pid")
    stringAdapter.toJson(writer, request.productId)
    writer.name("maxStampsNr")
    intAdapter.toJson(writer, request.numberOfRequestedPoints)
    writer.endObject()
  }
}
