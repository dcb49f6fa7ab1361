/*
 * Converts EnterPromotionBody to and from JSON with Moshi. fromJson identifies each key by its
 * position in options and passes the value to the String, nullable String or nullable Int adapter.
 * It records which optional keys appeared in a bit mask, which decides how the object is
 * constructed. toJson writes all eleven names in the same fixed order. The only state kept between
 * calls is the cached reflective constructor.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor
import kotlin.collections.emptySet
import kotlin.jvm.internal.DefaultConstructorMarker

class EnterPromotionBodyJsonAdapter(moshi: Moshi) : JsonAdapter<EnterPromotionBody>() {
  /**
   * selectName returns the index into this list, so entry 0 is shop and entry 10 is prodPointsId,
   * and the when branches in fromJson rely on that order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("shop", "promName", "openId",
      "token", "pollMotive", "pollOption", "pic", "vipCode", "validCode", "retailCode",
      "prodPointsId")

  /**
   * Shared by shop and promName; a JSON null for either is rejected in fromJson rather than by
   * this adapter.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "shopId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "userId")

  /**
   * Uses the boxed Int type so that a null or absent pollOption can be held as null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "pollOptionIndex")

  @Volatile
  private var constructorRef: Constructor<EnterPromotionBody>? = null

  override fun toString(): String = "GeneratedJsonAdapter(EnterPromotionBody)"

  override fun fromJson(reader: JsonReader): EnterPromotionBody {
    // Starts with every bit set, and each optional key found clears the bit at its parameter
    // position: bit 2 for openId through bit 10 for prodPointsId.
    var mask0 = -1
    var shopId: String? = null
    var promotionName: String? = null
    var userId: String? = null
    var facebookToken: String? = null
    var pollReason: String? = null
    var pollOptionIndex: Int? = null
    var pictureUrl: String? = null
    var vipCode: String? = null
    var validCode: String? = null
    var retailCode: String? = null
    var loyaltyPrizeId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be skipped so the reader is positioned at the next
          // key.
          reader.skipValue()
        }
        0 -> {
          shopId = stringAdapter.fromJson(reader)
          // A shop that is present but null fails here, while a missing shop fails later through
          // missingProperty.
          if (shopId == null) {
            throw unexpectedNull("shopId", "shop", reader)
          }
        }
        1 -> {
          promotionName = stringAdapter.fromJson(reader)
          if (promotionName == null) {
            throw unexpectedNull("promotionName", "promName", reader)
          }
        }
        2 -> {
          userId = nullableStringAdapter.fromJson(reader)
          // 0xfffffffb has only bit 2 clear, so openId counts as provided even when its JSON value
          // is null.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          facebookToken = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          pollReason = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          pollOptionIndex = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          pictureUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          vipCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          validCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          retailCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          loyaltyPrizeId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffff803 is the starting mask with bits 2 to 10 cleared, so it matches only when all nine
    // optional keys appeared; for example, leaving out only pic keeps bit 6 set and takes the
    // reflective path.
    return if (mask0 == 0xfffff803.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      EnterPromotionBody(
          shopId = shopId ?: throw missingProperty("shopId", "shop", reader),
          promotionName = promotionName ?: throw missingProperty("promotionName", "promName", reader),
          userId = userId,
          facebookToken = facebookToken,
          pollReason = pollReason,
          pollOptionIndex = pollOptionIndex,
          pictureUrl = pictureUrl,
          vipCode = vipCode,
          validCode = validCode,
          retailCode = retailCode,
          loyaltyPrizeId = loyaltyPrizeId
      )
    }
    else {
      // Reflectively invoke the synthetic defaults constructor (lazily looked up)
      val localConstructor: Constructor<EnterPromotionBody> = this.constructorRef ?:
          EnterPromotionBody::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaObjectType, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          DefaultConstructorMarker::class.java).also { this.constructorRef = it }
      // Required fields are checked before the call. mask0 fills the primitive Int slot and tells
      // the Kotlin defaults constructor which parameters to replace with their declared defaults,
      // which are all null here. The final null fills the DefaultConstructorMarker slot.
      localConstructor.newInstance(
          shopId ?: throw missingProperty("shopId", "shop", reader),
          promotionName ?: throw missingProperty("promotionName", "promName", reader),
          userId,
          facebookToken,
          pollReason,
          pollOptionIndex,
          pictureUrl,
          vipCode,
          validCode,
          retailCode,
          loyaltyPrizeId,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: EnterPromotionBody?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written in constructor order whether or not it is null, and the writer's
    // own settings decide whether null values reach the output.
    writer.beginObject()
    writer.name("shop")
    stringAdapter.toJson(writer, value.shopId)
    writer.name("promName")
    stringAdapter.toJson(writer, value.promotionName)
    writer.name("openId")
    nullableStringAdapter.toJson(writer, value.userId)
    writer.name("token")
    nullableStringAdapter.toJson(writer, value.facebookToken)
    writer.name("pollMotive")
    nullableStringAdapter.toJson(writer, value.pollReason)
    writer.name("pollOption")
    nullableIntAdapter.toJson(writer, value.pollOptionIndex)
    writer.name("pic")
    nullableStringAdapter.toJson(writer, value.pictureUrl)
    writer.name("vipCode")
    nullableStringAdapter.toJson(writer, value.vipCode)
    writer.name("validCode")
    nullableStringAdapter.toJson(writer, value.validCode)
    writer.name("retailCode")
    nullableStringAdapter.toJson(writer, value.retailCode)
    writer.name("prodPointsId")
    nullableStringAdapter.toJson(writer, value.loyaltyPrizeId)
    writer.endObject()
  }
}
