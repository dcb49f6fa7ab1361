/*
 * Converts ShopProductResponse objects to and from JSON objects with Moshi, mapping thirty short
 * JSON keys such as "pid" and "ts" onto the class's properties. Reading walks the object key by
 * key, hands each value to a shared delegate adapter for its type, and records in a bit mask which
 * keys were seen. When every key was present the constructor is called directly; otherwise a
 * cached reflective constructor receives the mask so that parameters for missing keys take the
 * class's own defaults. Writing emits all thirty keys in a fixed order through the same delegates.
 */
package com.galnevo.zoniz.data.shop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ShopProductResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ShopProductResponse>() {
  /**
   * Key order matters here: selectName returns a key's index in this list, and both fromJson's
   * when branches and the bit each branch clears are numbered by that index, so inserting or
   * reordering a key means renumbering both. Renaming a key also means changing the matching
   * writer.name call in toJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("shop", "pid", "sku", "name",
      "name_int", "desc", "desc_int", "pic", "position", "price", "currency", "tags", "available",
      "ts", "msg", "quantity", "dineIn", "takeaway", "status", "options", "options_int", "discount",
      "hasStock", "showStock", "stock", "option", "option_int", "extras", "recommendations",
      "onlyLoggedUser")

  /**
   * One delegate per value type is shared by every property of that type; this one reads and
   * writes all twelve String properties.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "shopName")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "positionOrder")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "price")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "tags")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "available")

  /**
   * Which adapter handles ProductStatus depends on what this Moshi instance has registered for
   * that type.
   */
  private val nullableProductStatusAdapter: JsonAdapter<ProductStatus?> =
      moshi.adapter(ProductStatus::class.java, emptySet(), "status")

  private val nullableListOfExtrasAdapter: JsonAdapter<List<Extras>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Extras::class.java), emptySet(),
      "extras")

  @Volatile
  private var constructorRef: Constructor<ShopProductResponse>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ShopProductResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): ShopProductResponse {
    var shopName: String? = null
    var productId: String? = null
    var productSku: String? = null
    var name: String? = null
    var nameInt: String? = null
    var description: String? = null
    var descriptionInt: String? = null
    var pictureUrl: String? = null
    var positionOrder: Int? = null
    var price: Long? = null
    var currency: String? = null
    var tags: List<String>? = null
    var available: Boolean? = null
    var timeStamp: Long? = null
    var userComment: String? = null
    var quantity: Long? = null
    var dineIn: Boolean? = null
    var takeaway: Boolean? = null
    var status: ProductStatus? = null
    var options: List<String>? = null
    var optionsInt: List<String>? = null
    var discount: Int? = null
    var hasStock: Boolean? = null
    var showStock: Boolean? = null
    var stockQuantity: Int? = null
    var selectedOption: String? = null
    var selectedOptionInt: String? = null
    var extras: List<Extras>? = null
    var recommendations: List<String>? = null
    var isOnlyForLoggedUser: Boolean? = null
    // Bit i stands for the key at index i in options; all 32 bits start set, and a bit is cleared
    // when its key is read even if the JSON value is null, so an explicit null replaces the
    // default while an absent key keeps it.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key runs its branch again, so the last occurrence wins and clearing its bit a
      // second time changes nothing.
      when (reader.selectName(this.options)) {
        0 -> {
          shopName = nullableStringAdapter.fromJson(reader)
          // 0xfffffffe is -1 with bit 0 cleared; each following branch clears the next bit up,
          // ending with bit 29 (0xdfffffff) for onlyLoggedUser.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          productId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          productSku = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          nameInt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          description = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          descriptionInt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          pictureUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          positionOrder = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          price = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          currency = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          tags = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          available = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          timeStamp = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          userComment = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          quantity = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          dineIn = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          takeaway = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        18 -> {
          status = nullableProductStatusAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffbffff.toInt()
        }
        19 -> {
          options = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfff7ffff.toInt()
        }
        20 -> {
          optionsInt = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffefffff.toInt()
        }
        21 -> {
          discount = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xffdfffff.toInt()
        }
        22 -> {
          hasStock = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffbfffff.toInt()
        }
        23 -> {
          showStock = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xff7fffff.toInt()
        }
        24 -> {
          stockQuantity = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfeffffff.toInt()
        }
        25 -> {
          selectedOption = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfdffffff.toInt()
        }
        26 -> {
          selectedOptionInt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfbffffff.toInt()
        }
        27 -> {
          extras = nullableListOfExtrasAdapter.fromJson(reader)
          mask0 = mask0 and 0xf7ffffff.toInt()
        }
        28 -> {
          recommendations = nullableListOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xefffffff.toInt()
        }
        29 -> {
          isOnlyForLoggedUser = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xdfffffff.toInt()
        }
        -1 -> {
          // selectName leaves an unmatched name unconsumed, so the name and then its value must
          // both be skipped before the next hasNext check.
          reader.skipName()

          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only bits 30 and 31, which no key uses, remain set when all thirty keys appeared: -1 with
    // bits 0–29 cleared is 0xc0000000, so the plain constructor can take every value as read. With
    // only "shop" and "pid" present, for example, the mask is 0xfffffffc and the else branch runs.
    if (mask0 == 0xc0000000.toInt()) {
      return ShopProductResponse(
        shopName = shopName,
        productId = productId,
        productSku = productSku,
        name = name,
        nameInt = nameInt,
        description = description,
        descriptionInt = descriptionInt,
        pictureUrl = pictureUrl,
        positionOrder = positionOrder,
        price = price,
        currency = currency,
        tags = tags,
        available = available,
        timeStamp = timeStamp,
        userComment = userComment,
        quantity = quantity,
        dineIn = dineIn,
        takeaway = takeaway,
        status = status,
        options = options,
        optionsInt = optionsInt,
        discount = discount,
        hasStock = hasStock,
        showStock = showStock,
        stockQuantity = stockQuantity,
        selectedOption = selectedOption,
        selectedOptionInt = selectedOptionInt,
        extras = extras,
        recommendations = recommendations,
        isOnlyForLoggedUser = isOnlyForLoggedUser
      )
    } else {
      // The parameter list must mirror the constructor's order and boxed types (Kotlin List maps
      // to java.util.List, written here as MutableList), followed by an int for the mask and the
      // marker type that selects the default-arguments constructor; any mismatch makes
      // getDeclaredConstructor throw NoSuchMethodException.
      @Suppress("UNCHECKED_CAST") val localConstructor = this.constructorRef ?: ShopProductResponse::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaObjectType,
          Long::class.javaObjectType, String::class.java, MutableList::class.java,
          Boolean::class.javaObjectType, Long::class.javaObjectType, String::class.java,
          Long::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
          ProductStatus::class.java, MutableList::class.java, MutableList::class.java,
          Int::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
          Int::class.javaObjectType, String::class.java, String::class.java, MutableList::class.java,
          MutableList::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // Arguments follow the same order as the lookup; parameters whose bit in mask0 is still set
      // take their declared defaults instead of the null passed here, and the final null fills the
      // marker slot.
      return localConstructor.newInstance(
          shopName,
          productId,
          productSku,
          name,
          nameInt,
          description,
          descriptionInt,
          pictureUrl,
          positionOrder,
          price,
          currency,
          tags,
          available,
          timeStamp,
          userComment,
          quantity,
          dineIn,
          takeaway,
          status,
          options,
          optionsInt,
          discount,
          hasStock,
          showStock,
          stockQuantity,
          selectedOption,
          selectedOptionInt,
          extras,
          recommendations,
          isOnlyForLoggedUser,
          mask0,
          null
      )
    }
  }

  /**
   * A null value is rejected rather than written as JSON null; callers that need null output must
   * go through Moshi's nullSafe wrapper.
   */
  override fun toJson(writer: JsonWriter, value: ShopProductResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every key is written, including those whose property is null; whether such a null appears in
    // the output or its key is dropped depends on the writer's serializeNulls setting. When nulls
    // are kept, reading this output back clears every bit and takes the direct constructor path.
    writer.name("shop")
    nullableStringAdapter.toJson(writer, value.shopName)
    writer.name("pid")
    nullableStringAdapter.toJson(writer, value.productId)
    writer.name("sku")
    nullableStringAdapter.toJson(writer, value.productSku)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("name_int")
    nullableStringAdapter.toJson(writer, value.nameInt)
    writer.name("desc")
    nullableStringAdapter.toJson(writer, value.description)
    writer.name("desc_int")
    nullableStringAdapter.toJson(writer, value.descriptionInt)
    writer.name("pic")
    nullableStringAdapter.toJson(writer, value.pictureUrl)
    writer.name("position")
    nullableIntAdapter.toJson(writer, value.positionOrder)
    writer.name("price")
    nullableLongAdapter.toJson(writer, value.price)
    writer.name("currency")
    nullableStringAdapter.toJson(writer, value.currency)
    writer.name("tags")
    nullableListOfStringAdapter.toJson(writer, value.tags)
    writer.name("available")
    nullableBooleanAdapter.toJson(writer, value.available)
    writer.name("ts")
    nullableLongAdapter.toJson(writer, value.timeStamp)
    writer.name("msg")
    nullableStringAdapter.toJson(writer, value.userComment)
    writer.name("quantity")
    nullableLongAdapter.toJson(writer, value.quantity)
    writer.name("dineIn")
    nullableBooleanAdapter.toJson(writer, value.dineIn)
    writer.name("takeaway")
    nullableBooleanAdapter.toJson(writer, value.takeaway)
    writer.name("status")
    nullableProductStatusAdapter.toJson(writer, value.status)
    writer.name("options")
    nullableListOfStringAdapter.toJson(writer, value.options)
    writer.name("options_int")
    nullableListOfStringAdapter.toJson(writer, value.optionsInt)
    writer.name("discount")
    nullableIntAdapter.toJson(writer, value.discount)
    writer.name("hasStock")
    nullableBooleanAdapter.toJson(writer, value.hasStock)
    writer.name("showStock")
    nullableBooleanAdapter.toJson(writer, value.showStock)
    writer.name("stock")
    nullableIntAdapter.toJson(writer, value.stockQuantity)
    writer.name("option")
    nullableStringAdapter.toJson(writer, value.selectedOption)
    writer.name("option_int")
    nullableStringAdapter.toJson(writer, value.selectedOptionInt)
    writer.name("extras")
    nullableListOfExtrasAdapter.toJson(writer, value.extras)
    writer.name("recommendations")
    nullableListOfStringAdapter.toJson(writer, value.recommendations)
    writer.name("onlyLoggedUser")
    nullableBooleanAdapter.toJson(writer, value.isOnlyForLoggedUser)
    writer.endObject()
  }
}
