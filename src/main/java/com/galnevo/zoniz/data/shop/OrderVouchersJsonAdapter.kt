/*
 * Reads and writes OrderVouchers as a JSON object with the keys vcrName, vcrCode, pid, vcrInfo and
 * amount. fromJson walks the object once, uses the Options index of each key to pick the field,
 * and builds the value at the end, so absent keys stay null. The four string fields share one
 * nullable String adapter, and amount uses a boxed Long adapter. toJson writes every key in a
 * fixed order, null values included.
 */
package com.galnevo.zoniz.data.shop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OrderVouchersJsonAdapter(moshi: Moshi) :
        JsonAdapter<OrderVouchers>() {
    /**
     * Index order 0 to 4 here must match the branches in fromJson; adding a key means adding a
     * branch with the next index.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("vcrName", "vcrCode", "pid",
                    "vcrInfo", "amount")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(),
                    "voucherName")
    
    /**
     * Uses the boxed Long type so a JSON null or a missing amount gives a null discount rather
     * than zero.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
            moshi.adapter(Long::class.javaObjectType, emptySet(),
                    "discount")

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("OrderVouchers").append(')')
    }

    override fun fromJson(reader: JsonReader): OrderVouchers {
        reader.beginObject()
        var voucherName: String? = null
        var voucherCode: String? = null
        var productIdUsed: String? = null
        var voucherInfo: String? = null
        var discount: Long? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> voucherName = nullableStringAdapter.fromJson(reader)
                1 -> voucherCode = nullableStringAdapter.fromJson(reader)
                2 -> productIdUsed = nullableStringAdapter.fromJson(reader)
                3 -> voucherInfo = nullableStringAdapter.fromJson(reader)
                4 -> discount = nullableLongAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return OrderVouchers(
            voucherName = voucherName,
            voucherCode = voucherCode,
            productIdUsed = productIdUsed,
            voucherInfo = voucherInfo,
            discount = discount
        )
    }

    override fun toJson(writer: JsonWriter,
                        vouchers: OrderVouchers?) {
        // Null is refused here, so a nullable OrderVouchers position must be wrapped with
        // nullSafe().
        if (vouchers == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("vcrName")
        nullableStringAdapter.toJson(writer, vouchers.voucherName)
        writer.name("vcrCode")
        nullableStringAdapter.toJson(writer, vouchers.voucherCode)
        writer.name("pid")
        nullableStringAdapter.toJson(writer, vouchers.productIdUsed)
        writer.name("vcrInfo")
        nullableStringAdapter.toJson(writer, vouchers.voucherInfo)
        writer.name("amount")
        nullableLongAdapter.toJson(writer, vouchers.discount)
        writer.endObject()
    }
}
