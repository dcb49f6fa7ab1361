/*
 * Converts JSON objects to Loyalty values and back with Moshi, using the JSON keys "promName",
 * "shop" and "promData" for name, ownerId and campaignDetails. fromJson reads keys in any order
 * into locals, hands each value to a sub-adapter taken from the Moshi instance at construction,
 * and clears one mask bit per key seen. If all five keys appeared it calls the Loyalty constructor
 * directly; otherwise it uses a constructor found by reflection and cached in constructorRef,
 * which fills the absent ones with defaults. toJson writes all five keys in a fixed order through
 * the same sub-adapters.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LoyaltyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Loyalty>() {
  /**
   * The order here fixes the indexes selectName returns, so "promName" is 0 and "promData" is 4;
   * reordering it without changing the when branches and mask bits would route values to the wrong
   * fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("promName", "shop", "balance",
      "statement", "promData")

  /**
   * One non-nullable String adapter serves both "promName" and "shop"; when it yields null,
   * fromJson throws unexpectedNull instead of storing it.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "balance")

  /**
   * Each list element is read and written by whatever adapter the Moshi instance resolves for
   * StatementRow.
   */
  private val listOfStatementRowAdapter: JsonAdapter<List<Loyalty.StatementRow>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      Loyalty.StatementRow::class.java), emptySet(), "statement")

  private val campaignDetailsAdapter: JsonAdapter<Loyalty.CampaignDetails> =
      moshi.adapter(Loyalty.CampaignDetails::class.java, emptySet(), "campaignDetails")

  /**
   * Volatile so a constructor stored by one thread is seen by others; concurrent first calls may
   * each look it up, and each stores the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<Loyalty>? = null

  /**
   * The capacity 29 is the exact length of the result: 21 characters of prefix, 7 of "Loyalty" and
   * the closing parenthesis.
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Loyalty").append(')') }

  override fun fromJson(reader: JsonReader): Loyalty {
    // Starts at 0, not null, so that when "balance" is absent the reflective call can still unbox
    // it into the primitive int parameter; a null there would make newInstance throw
    // IllegalArgumentException.
    var balance: Int? = 0
    // Each bit still set marks a parameter that keeps its default value.
    var mask0 = -1
    var name: String? = null
    var ownerId: String? = null
    var statement: List<Loyalty.StatementRow>? = null
    var campaignDetails: Loyalty.CampaignDetails? = null
    reader.beginObject()
    // A key repeated in one object is read again, the last value wins and its mask bit is cleared
    // a second time with no effect.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("name", "promName", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          ownerId = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("ownerId", "shop", reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          balance = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("balance", "balance", reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          statement = listOfStatementRowAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("statement", "statement", reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          campaignDetails = campaignDetailsAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("campaignDetails", "promData", reader)
          mask0 = mask0 and 0x10.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -32 is -1 with its five low bits cleared, so only an object holding all five keys lands
    // here; one lacking only "statement" keeps bit 0x8 and gives -24, which takes the reflective
    // branch.
    if (mask0 == -32) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return Loyalty(
          name = name as String,
          ownerId = ownerId as String,
          balance = balance as Int,
          statement = statement as List<Loyalty.StatementRow>,
          campaignDetails = campaignDetails as Loyalty.CampaignDetails
      )
    } else {
      // Missing values fall back to the defaults via the synthetic constructor
      val localConstructor: Constructor<Loyalty> = this.constructorRef ?:
          Loyalty::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, List::class.java, Loyalty.CampaignDetails::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Arguments follow the parameter types passed to getDeclaredConstructor; each bit still set
      // in mask0 makes the constructor ignore the passed placeholder and use that parameter's
      // declared default.
      return localConstructor.newInstance(
          name,
          ownerId,
          balance,
          statement,
          campaignDetails,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * A null value throws rather than writing JSON null; otherwise all five keys are written every
   * time, in the same order as options.
   */
  override fun toJson(writer: JsonWriter, value_: Loyalty?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("promName")
    stringAdapter.toJson(writer, value_.name)
    writer.name("shop")
    stringAdapter.toJson(writer, value_.ownerId)
    writer.name("balance")
    intAdapter.toJson(writer, value_.balance)
    writer.name("statement")
    listOfStatementRowAdapter.toJson(writer, value_.statement)
    writer.name("promData")
    campaignDetailsAdapter.toJson(writer, value_.campaignDetails)
    writer.endObject()
  }
}
