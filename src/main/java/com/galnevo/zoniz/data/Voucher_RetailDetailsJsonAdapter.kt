/*
 * Moshi adapter between a JSON object with keys code, location and codeRequired and
 * Voucher.RetailDetails. code is read with a non-null adapter and is required: an explicit null
 * throws unexpectedNull, and an absent key throws missingProperty once the object has been
 * consumed. The two optional keys clear mask bits as they are seen, and the final mask chooses
 * between the primary constructor and the cached synthetic defaults constructor.
 */
package com.galnevo.zoniz.data

import com.galnevo.zoniz.data.Voucher.RetailDetails
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Voucher_RetailDetailsJsonAdapter(
    moshi: Moshi
  ) : JsonAdapter<RetailDetails>() {
    private val options: JsonReader.Options = JsonReader.Options.of("code", "location", "codeRequired")

    /**
     * Non-null adapter, so code is the only key whose JSON null is rejected.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "code")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "location")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "codeRequired")

    @Volatile
    private var constructorRef: Constructor<RetailDetails>? = null

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(")
          .append("Voucher.RetailDetails")
          .append(')')
          }

    override fun fromJson(reader: JsonReader): RetailDetails {
        var code: String? = null
        var location: String? = null
        var codeRequired: Boolean? = null
        // Only bits 1 and 2 are ever cleared. Bit 0 stays set because code is not tracked by the
        // mask; it is checked for null instead.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
          when (reader.selectName(this.options)) {
            -1 -> {
                reader.skipName()
                reader.skipValue()
            }
            0 -> {
              // Reading code does not touch the mask.
              code = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
                  reader)
            }
            1 -> {
                location = this.nullableStringAdapter.fromJson(reader)
                mask = mask and 0x00000002.inv()
            }
            2 -> {
              codeRequired = this.nullableBooleanAdapter.fromJson(reader)
              mask = mask and 0x00000004.inv()
            }
          }
        }
        reader.endObject()
        // -1 with bits 1 and 2 cleared is -7. For example, JSON with only code leaves mask at -1
        // and uses the reflective constructor, while a missing code throws in both branches.
        @Suppress("LocalVariableName")
        if (mask == -7) {
            return RetailDetails(
                code = code ?: throw Util.missingProperty("code", "code", reader),
                location = location,
                codeRequired = codeRequired)
        } else {
          // The lookup result is cached in constructorRef, so reflection runs once per adapter
          // unless threads race on the first call.
          val localConstructor: Constructor<RetailDetails> = this.constructorRef ?:
          RetailDetails::class.java.getDeclaredConstructor(String::class.java, String::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also {
            this.constructorRef = it
            }
          return localConstructor.newInstance(
                  code ?:
                  throw Util.missingProperty("code",
                          "code", reader),
                  location,
                  codeRequired,
                  mask,
                  null
          )
        }
    }

    /**
     * A null value throws. All three keys are written, and code goes through the non-null adapter.
     */
    override fun toJson(writer: JsonWriter, RetailDetails: RetailDetails?) {
        if (RetailDetails == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        this.stringAdapter.toJson(writer, RetailDetails.code)
        writer.name("location")
        this.nullableStringAdapter.toJson(writer, RetailDetails.location)
        writer.name("codeRequired")
        this.nullableBooleanAdapter.toJson(writer, RetailDetails.codeRequired)
        writer.endObject()
    }
}
