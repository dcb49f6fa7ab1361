/*
 * Converts between ExtraProduct and JSON objects keyed "shop", "pid", "sku" and so on, using one
 * adapter per value type. fromJson collects values into locals and clears a bit in mask0 for each
 * key it reads. When all ten keys appeared it calls the constructor directly; otherwise it calls
 * the defaults constructor by reflection, cached in constructorRef, passing the mask. toJson
 * writes the ten keys back in the same order as options.
 */
package com.galnevo.zoniz.shop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExtraProductJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ExtraProduct>() {
  /**
   * selectName returns a key's position in this list, which the branches in fromJson match by
   * number, so the order here and there must stay aligned.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("shop", "pid", "sku", "name",
      "name_int", "price", "currency", "available", "hasStock", "stock")

  /**
   * One nullable adapter for all six String properties.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "shopName")

  /**
   * Boxed types here and below let price, the two Boolean flags and stockQuantity read a JSON null
   * as null.
   */
  private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "price")

  private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
      "available")

  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "stockQuantity")

  @Volatile
  private var constructorRef: Constructor<ExtraProduct>? = null

  override fun fromJson(reader: JsonReader): ExtraProduct {
    var shopName: String? = null
    var productId: String? = null
    var productSku: String? = null
    var name: String? = null
    var nameInt: String? = null
    var price: Long? = null
    var currency: String? = null
    var available: Boolean? = null
    var hasStock: Boolean? = null
    var stockQuantity: Int? = null
    // Every property has a default, so bits 0 to 9 each stand for one key; a cleared bit means the
    // key appeared, even if its value was null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped together with their value.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          shopName = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          productId = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          productSku = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          name = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          nameInt = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          price = longAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          currency = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          available = booleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          hasStock = booleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          stockQuantity = intAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffc00 leaves only bits 10 to 31 set, which happens only when all ten keys were present.
    // For example, JSON with just "pid" and "price" clears bits 1 and 5, giving 0xffffffdd, so the
    // reflective branch runs and the other eight take their defaults.
    return if (mask0 == 0xfffffc00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      ExtraProduct(
          shopName = shopName,
          productId = productId,
          productSku = productSku,
          name = name,
          nameInt = nameInt,
          price = price,
          currency = currency,
          available = available,
          hasStock = hasStock,
          stockQuantity = stockQuantity
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<ExtraProduct> = this.constructorRef ?:
          ExtraProduct::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              String::class.java   , String::class.java, String::class.java,
          Long::class.javaObjectType, String::class.java, Boolean::class.javaObjectType,
          Boolean::class.javaObjectType, Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // Argument order must match the parameter types looked up above, then the mask and a null
      // for the marker slot; since each default shown in ExtraProduct is null, absent keys end up
      // null just as explicit nulls do.
      localConstructor.newInstance(
          shopName,
          productId,
          productSku,
          name,
          nameInt,
          price,
          currency,
          available,
          hasStock,
          stockQuantity,
          mask0,
          null
      )
    }
  }

  /**
   * Every key is written, with null properties handed to their adapters; a null ExtraProduct
   * itself is rejected, so callers needing nullable output wrap this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: ExtraProduct?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("shop")
    stringAdapter.toJson(writer, value_.shopName)
    writer.name("pid")
    stringAdapter.toJson(writer, value_.productId)
    writer.name("sku")
    stringAdapter.toJson(writer, value_.productSku)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("name_int")
    stringAdapter.toJson(writer, value_.nameInt)
    writer.name("price")
    longAdapter.toJson(writer, value_.price)
    writer.name("currency")
    stringAdapter.toJson(writer, value_.currency)
    writer.name("available")
    booleanAdapter.toJson(writer, value_.available)
    writer.name("hasStock")
    booleanAdapter.toJson(writer, value_.hasStock)
    writer.name("stock")
    intAdapter.toJson(writer, value_.stockQuantity)
    writer.endObject()
  }

  /**
   * 34 is the exact length: 21 for "GeneratedJsonAdapter(", 12 for "ExtraProduct" and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ExtraProduct").append(')') }
}
