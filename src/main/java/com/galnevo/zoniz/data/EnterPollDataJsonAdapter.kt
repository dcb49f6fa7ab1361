/*
 * Converts EnterPollData to and from a JSON object with one key, "voucher", and hands the nested
 * value to Moshi's adapter for VoucherData. There is no mask or reflection, so an absent key and
 * an explicit null both produce voucherData = null.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class EnterPollDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EnterPollData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("voucher")

  private val nullableVoucherDataAdapter: JsonAdapter<VoucherData?> =
      moshi.adapter(VoucherData::class.java, emptySet(), "voucherData")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("EnterPollData").append(')') }

  override fun fromJson(reader: JsonReader): EnterPollData {
    var voucherData: VoucherData? = null
    reader.beginObject()
    // Unknown keys are skipped; if "voucher" repeats, the last value wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> voucherData = nullableVoucherDataAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return EnterPollData(
        voucherData = voucherData
    )
  }

  /**
   * Passing a null EnterPollData throws; the voucher key is written even when voucherData is null.
   */
  override fun toJson(writer: JsonWriter, value_: EnterPollData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("voucher")
    nullableVoucherDataAdapter.toJson(writer, value_.voucherData)
    writer.endObject()
  }
}
