/*
 * Converts TableQRScan to and from a JSON object with keys "shop", "hash" and "tid", all read and
 * written as nullable strings through one shared delegate adapter. Reading clears one mask bit for
 * each key seen, then uses the direct constructor when all three appeared and otherwise a cached
 * reflective constructor that fills missing properties with the class's defaults.
 */
package com.galnevo.zoniz.data.shop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TableQRScanJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TableQRScan>() {
  private val options: JsonReader.Options = JsonReader.Options.of("shop", "hash", "tid")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "ownerName")

  @Volatile
  private var constructorRef: Constructor<TableQRScan>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("TableQRScan").append(')')
  }

  override fun fromJson(reader: JsonReader): TableQRScan {
    var ownerName: String? = null
    var hashCode: String? = null
    var tableId: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          ownerName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          hashCode = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          tableId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          reader.skipName()

          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing bits 0–2 of -1 gives 0xfffffff8, so this holds only when shop, hash and tid all
    // appeared; a scan with only "tid", for example, leaves 0xfffffffb and goes to the else
    // branch.
    if (mask0 == 0xfffffff8.toInt()) {
      return TableQRScan(
        ownerName = ownerName,
        hashCode = hashCode,
        tableId = tableId
      )
    } else {
      // Looks up the constructor that takes the three strings, an int mask and the marker type,
      // and caches it in constructorRef; mask bits still set make it use the declared null
      // defaults for absent keys.
      @Suppress("UNCHECKED_CAST") val localConstructor = this.constructorRef ?: TableQRScan::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      return localConstructor.newInstance(
          ownerName,
          hashCode,
          tableId,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: TableQRScan?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("shop")
    nullableStringAdapter.toJson(writer, value.ownerName)
    writer.name("hash")
    nullableStringAdapter.toJson(writer, value.hashCode)
    writer.name("tid")
    nullableStringAdapter.toJson(writer, value.tableId)
    writer.endObject()
  }
}
