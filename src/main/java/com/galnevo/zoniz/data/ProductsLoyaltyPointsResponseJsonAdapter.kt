/*
 * Reads and writes ProductsLoyaltyPointsResponse as a JSON object with "pid" and "points".
 * fromJson records in a bit mask which keys appeared. When both did, it calls the constructor
 * directly. Otherwise it calls the defaults-filling constructor, looked up by reflection and
 * cached in constructorRef, and passes the mask so that absent properties take their declared
 * defaults.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ProductsLoyaltyPointsResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ProductsLoyaltyPointsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("pid", "points")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "productId")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "points")

  /**
   * Volatile so a constructor found on one thread is visible to others; two threads racing here
   * only repeat the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ProductsLoyaltyPointsResponse>? = null

  public override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("ProductsLoyaltyPointsResponse").append(')')
  }

  public override fun fromJson(reader: JsonReader): ProductsLoyaltyPointsResponse {
    var productId: String? = null
    var points: Int? = null
    // Starts with all bits set; bit 0 is cleared when "pid" is read and bit 1 when "points" is
    // read, even if the value is JSON null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          productId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          points = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All fields were present: use the primary constructor, else the one that fills in defaults.
    return if (mask0 == -4) {
      ProductsLoyaltyPointsResponse(
          productId = productId,
          points = points
      )
    } else {
      val localConstructor: Constructor<ProductsLoyaltyPointsResponse>? =
          this.constructorRef ?:
          run {
            val tempConstructor =
                ProductsLoyaltyPointsResponse::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaObjectType, Integer::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = tempConstructor
            tempConstructor
          }
      // The trailing null fills the marker parameter, and mask0 tells the constructor which
      // arguments to replace with defaults.
      localConstructor!!.newInstance(
          productId,
          points,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ProductsLoyaltyPointsResponse?) {
    requireNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
    writer.beginObject()
    writer.name("pid")
    nullableStringAdapter.toJson(writer, value_.productId)
    writer.name("points")
    nullableIntAdapter.toJson(writer, value_.points)
    writer.endObject()
  }
}
