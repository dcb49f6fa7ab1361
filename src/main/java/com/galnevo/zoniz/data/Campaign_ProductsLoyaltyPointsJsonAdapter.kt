/*
 * Converts Campaign.ProductsLoyaltyPoints to and from a JSON object keyed "pid" and "points".
 * fromJson collects both keys in any order and skips unknown ones. It builds the object only after
 * the JSON object ends. toJson writes the same two keys back.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Campaign_ProductsLoyaltyPointsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Campaign.ProductsLoyaltyPoints>() {
  /**
   * selectName returns a key's index in this list, so "pid" is branch 0 and "points" is branch 1;
   * keep this order in step with the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("pid",
      "points")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "productId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "points")

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("Campaign.ProductsLoyaltyPoints").append(')') }

  /**
   * The holders start as null, so after the loop a null means the key never appeared.
   */
  override fun fromJson(reader: JsonReader): Campaign.ProductsLoyaltyPoints {
    var productId: String? = null
    var points: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> productId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("productId", "pid", reader)
        1 -> points = intAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("points", "points", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both keys are required: a missing one fails with missingProperty, while a repeated key keeps
    // its last value.
    return Campaign.ProductsLoyaltyPoints(
        productId = productId ?: throw Util.missingProperty("productId", "pid", reader),
        points = points ?: throw Util.missingProperty("points", "points", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Campaign.ProductsLoyaltyPoints?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pid")
    stringAdapter.toJson(writer, value_.productId)
    writer.name("points")
    intAdapter.toJson(writer, value_.points)
    writer.endObject()
  }
}
