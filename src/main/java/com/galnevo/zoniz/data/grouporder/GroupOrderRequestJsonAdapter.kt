/*
 * Converts GroupOrderRequest to and from a JSON object keyed shop, user and goid. Reading stores
 * each value in a nullable local and builds the request only after the object ends, failing if any
 * value is null or absent. Writing always emits all three keys in that fixed order.
 */
package com.galnevo.zoniz.data.grouporder

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class GroupOrderRequestJsonAdapter(moshi: Moshi) : JsonAdapter<GroupOrderRequest>() {
  /**
   * The index order here must match the when branches in fromJson: shop is 0, user is 1 and goid
   * is 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("shop", "user", "goid")

  /**
   * One String adapter serves all three fields, since each is a non-null String.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "ownerId")

  override fun toString(): String = "GeneratedJsonAdapter(GroupOrderRequest)"

  override fun fromJson(reader: JsonReader): GroupOrderRequest {
    var ownerId: String? = null
    var userEmail: String? = null
    var groupOrderId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key seen twice overwrites the earlier value, so the last occurrence wins.
      when (reader.selectName(this.options)) {
      -1 -> {
        // Unknown name, skip it.
        reader.skipName()
        reader.skipValue()
      }
      // An explicit JSON null fails at this point, while a key that is missing entirely fails only
      // in the constructor call below.
      0 -> ownerId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ownerId", "shop",
          reader)
      1 -> userEmail = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userEmail",
          "user", reader)
      2 -> groupOrderId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupOrderId",
          "goid", reader)
      }
    }
    reader.endObject()
    // These checks run after the whole object is consumed, so {"shop":"a","user":"b"} is read
    // fully and then fails on goid.
    return GroupOrderRequest(
        ownerId = ownerId ?: throw Util.missingProperty("ownerId", "shop", reader),
        userEmail = userEmail ?: throw Util.missingProperty("userEmail", "user", reader),
        groupOrderId = groupOrderId ?: throw Util.missingProperty("groupOrderId", "goid", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GroupOrderRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("shop")
    stringAdapter.toJson(writer, value_.ownerId)
    writer.name("user")
    stringAdapter.toJson(writer, value_.userEmail)
    writer.name("goid")
    stringAdapter.toJson(writer, value_.groupOrderId)
    writer.endObject()
  }
}
