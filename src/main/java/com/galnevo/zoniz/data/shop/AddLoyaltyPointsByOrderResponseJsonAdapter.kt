/*
 * Converts AddLoyaltyPointsByOrderResponse to and from JSON with Moshi. fromJson accepts a null or
 * an absent value for every key without error; it reads values into locals and skips unknown keys.
 * Only statement has a default, so the mask tracks just that key. If the key was read, the object
 * is built directly; otherwise a reflected constructor, cached in constructorRef, applies the
 * empty-list default.
 */
package com.galnevo.zoniz.data.shop

import com.galnevo.zoniz.data.Loyalty
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class AddLoyaltyPointsByOrderResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AddLoyaltyPointsByOrderResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("shop", "promName", "balance",
      "stampsNr", "statement")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "owner")

  /**
   * javaObjectType gives the boxed Integer adapter, so a JSON null for balance or stampsNr is read
   * as null rather than failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "balance")

  private val nullableListOfStatementRowAdapter:
      JsonAdapter<List<Loyalty.StatementRow>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Loyalty.StatementRow::class.java),
      emptySet(), "statement")

  @Volatile
  private var constructorRef: Constructor<AddLoyaltyPointsByOrderResponse>? = null

  override fun toString(): String = "GeneratedJsonAdapter(AddLoyaltyPointsByOrderResponse)"

  override fun fromJson(reader: JsonReader): AddLoyaltyPointsByOrderResponse {
    var owner: String? = null
    var campaignName: String? = null
    var balance: Int? = null
    var usedPoints: Int? = null
    var statement: List<Loyalty.StatementRow>? = null
    // All bits start set. Clearing 0x10, which is bit 4 for the fifth parameter statement, records
    // that the key was present.
    var _mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> owner = nullableStringAdapter.fromJson(reader)
        1 -> campaignName = nullableStringAdapter.fromJson(reader)
        2 -> balance = nullableIntAdapter.fromJson(reader)
        3 -> usedPoints = nullableIntAdapter.fromJson(reader)
        4 -> {
          // An explicit null still clears the bit, so "statement":null yields a null list, while
          // omitting the key yields an empty list.
          statement = nullableListOfStatementRowAdapter.fromJson(reader)
          _mask0 = _mask0 and 0x10.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (_mask0 == 0x10.inv()) {
      return AddLoyaltyPointsByOrderResponse(
          owner = owner,
          campaignName = campaignName,
          balance = balance,
          usedPoints = usedPoints,
          statement = statement
      )
    } else {
      // Defaults are applied through the synthetic constructor taking the mask.
      val localConstructor: Constructor<AddLoyaltyPointsByOrderResponse> =
          this.constructorRef ?:
          AddLoyaltyPointsByOrderResponse::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
          List::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // The mask selects which defaults apply, and the final null fills the marker parameter in
      // the signature looked up above.
      return localConstructor.newInstance(owner, campaignName, balance, usedPoints, statement, _mask0, null)
    }
  }

  /**
   * Writes every key in a fixed order. Whether null fields appear in the output depends on the
   * writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: AddLoyaltyPointsByOrderResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("shop")
    nullableStringAdapter.toJson(writer, value.owner)
    writer.name("promName")
    nullableStringAdapter.toJson(writer, value.campaignName)
    writer.name("balance")
    nullableIntAdapter.toJson(writer, value.balance)
    writer.name("stampsNr")
    nullableIntAdapter.toJson(writer, value.usedPoints)
    writer.name("statement")
    nullableListOfStatementRowAdapter.toJson(writer, value.statement)
    writer.endObject()
  }
}
