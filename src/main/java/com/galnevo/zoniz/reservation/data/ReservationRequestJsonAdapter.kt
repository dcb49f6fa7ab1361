/*
 * Converts ReservationRequest to and from a JSON object with short keys such as "extRid" and
 * "guestsNr", using one Moshi adapter per value type. Reading collects each key's value into a
 * local and records in a bit mask which of the three defaulted fields appeared. It then builds the
 * object either directly or through the defaults constructor, which it looks up once and caches.
 * Writing emits all nine keys in a fixed order.
 */
package com.galnevo.zoniz.reservation.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import org.joda.time.DateTime
import java.lang.reflect.Constructor

class ReservationRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ReservationRequest>() {
  /**
   * The order matters: selectName returns the index of the matched key in this list, and the
   * branches 0 to 8 in fromJson depend on that index.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("extRid", "shop", "rid", "user", "date", "name", "request", "guestsNr",
          "contact")

  /**
   * Shared by the four required string fields; when it returns null for a JSON null, the caller
   * rejects it with unexpectedNull.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "clientId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "reservationId")

  private val dateTimeAdapter: JsonAdapter<DateTime> = moshi.adapter(DateTime::class.java,
      emptySet(), "reservationDate")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "guestsNumber")

  /**
   * Caches the defaults constructor. It is volatile so that a lookup made by one thread is seen by
   * others, and a race between threads only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ReservationRequest>? = null

  override fun fromJson(reader: JsonReader): ReservationRequest {
    var clientId: String? = null
    var ownerName: String? = null
    var reservationId: String? = null
    var userEmail: String? = null
    var reservationDate: DateTime? = null
    var reservationClientName: String? = null
    var specialRequest: String? = null
    var guestsNumber: Int? = null
    var contactInfo: String? = null
    // Starts with all bits set. Reading "rid", "request" or "contact" clears bit 2, 6 or 8, which
    // are the parameter positions. A bit still set later tells the defaults constructor to use
    // that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> clientId =
            stringAdapter.fromJson(reader) ?: throw unexpectedNull("clientId", "extRid", reader)
        1 -> ownerName =
            stringAdapter.fromJson(reader) ?: throw unexpectedNull("ownerName", "shop", reader)
        2 -> {
          reservationId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> userEmail =
            stringAdapter.fromJson(reader) ?: throw unexpectedNull("userEmail", "user", reader)
        4 -> reservationDate = dateTimeAdapter.fromJson(reader)
            ?: throw unexpectedNull("reservationDate", "date", reader)

        5 -> reservationClientName = stringAdapter.fromJson(reader)
            ?: throw unexpectedNull("reservationClientName", "name", reader)

        6 -> {
          specialRequest = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> guestsNumber = intAdapter.fromJson(reader)
            ?: throw unexpectedNull("guestsNumber", "guestsNr", reader)

        8 -> {
          contactInfo = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffebb is -1 with bits 2, 6 and 8 cleared, so this holds only when all three optional
    // keys appeared. For example, a body without "request" leaves mask0 at 0xfffffefb and takes
    // the else branch.
    if (mask0 == 0xfffffebb.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ReservationRequest(
          clientId = clientId ?: throw missingProperty("clientId", "extRid", reader),
          ownerName = ownerName ?: throw missingProperty("ownerName", "shop", reader),
          reservationId = reservationId,
          userEmail = userEmail ?: throw missingProperty("userEmail", "user", reader),
          reservationDate = reservationDate ?: throw missingProperty("reservationDate", "date",
              reader),
          reservationClientName = reservationClientName ?: throw missingProperty(
              "reservationClientName", "name", reader),
          specialRequest = specialRequest,
          guestsNumber = guestsNumber ?: throw missingProperty("guestsNumber", "guestsNr", reader),
          contactInfo = contactInfo
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ReservationRequest> = this.constructorRef ?:
          ReservationRequest::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, String::class.java,
              DateTime::class.java, String::class.java, String::class.java, Int::class.java,
              String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            // Stores the constructor it found so later reads skip the reflective lookup. The type
            // list above must follow the constructor's parameters in order, then the mask int and
            // the marker.
            this.constructorRef = it
          }
      // Required fields are still checked on this path, so a missing "extRid" throws
      // missingProperty here too. mask0 is passed so that only the absent optional fields take
      // their defaults.
      return localConstructor.newInstance(
          clientId ?: throw missingProperty("clientId", "extRid", reader),
          ownerName ?: throw missingProperty("ownerName", "shop", reader),
          reservationId,
          userEmail ?: throw missingProperty("userEmail", "user", reader),
          reservationDate ?: throw missingProperty("reservationDate", "date", reader),
          reservationClientName ?: throw missingProperty("reservationClientName", "name", reader),
          specialRequest,
          guestsNumber ?: throw missingProperty("guestsNumber", "guestsNr", reader),
          contactInfo,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ReservationRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as the options list, though reading accepts them in any
    // order.
    writer.beginObject()
    writer.name("extRid")
    stringAdapter.toJson(writer, value_.clientId)
    writer.name("shop")
    stringAdapter.toJson(writer, value_.ownerName)
    writer.name("rid")
    // Whether a null here still writes the "rid" key depends on the writer's serializeNulls
    // setting.
    nullableStringAdapter.toJson(writer, value_.reservationId)
    writer.name("user")
    stringAdapter.toJson(writer, value_.userEmail)
    writer.name("date")
    dateTimeAdapter.toJson(writer, value_.reservationDate)
    writer.name("name")
    stringAdapter.toJson(writer, value_.reservationClientName)
    writer.name("request")
    nullableStringAdapter.toJson(writer, value_.specialRequest)
    writer.name("guestsNr")
    intAdapter.toJson(writer, value_.guestsNumber)
    writer.name("contact")
    nullableStringAdapter.toJson(writer, value_.contactInfo)
    writer.endObject()
  }

  /**
   * Names the adapter and its target type when it is printed.
   */
  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("ReservationRequest").append(')') }
}
