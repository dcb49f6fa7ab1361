/*
 * Converts between ReservationResponse objects and JSON objects whose short keys such as "shop",
 * "rid" and "guestsNr" map onto the class's longer property names. fromJson reads each key into a
 * local and records in a bit mask which defaulted parameters appeared. It then calls the
 * constructor directly, or, if any such key was missing, calls the synthetic defaults constructor
 * through reflection so the class's own defaults fill the gaps. toJson writes every property back
 * under the same keys, and the reflective constructor is looked up once and kept in
 * constructorRef.
 */
package com.galnevo.zoniz.reservation.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime
import java.lang.reflect.Constructor

class ReservationResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ReservationResponse>() {
  /**
   * The position of each key in this list is the index selectName returns, so the numbered
   * branches in fromJson depend on this order; inserting a key renumbers every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("extRid", "shop", "rid", "user",
      "date", "waiter", "created", "lastMod", "procStatus", "name", "request", "contact",
      "guestsNr", "firstName", "lastName", "message", "tables")

  /**
   * One adapter serves every nullable String property; a JSON null comes back as null rather than
   * an error.
   */
  private val optionalStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "clientId")

  /**
   * Used only for ownerName and reservationId; a JSON null from it is turned into an
   * unexpectedNull error in fromJson.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "ownerName")

  private val dateTimeAdapter: JsonAdapter<DateTime?> = moshi.adapter(DateTime::class.java, emptySet(),
      "reservationDate")

  /**
   * Boxed Integer type so guestsNumber can hold null.
   */
  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "guestsNumber")

  private val listAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "tables")

  @Volatile
  private var constructorRef: Constructor<ReservationResponse>? = null

  override fun fromJson(reader: JsonReader): ReservationResponse {
    var clientId: String? = null
    var ownerName: String? = null
    var reservationId: String? = null
    var userEmail: String? = null
    var reservationDate: DateTime? = null
    var waiterName: String? = null
    var createdDate: DateTime? = null
    var modifiedDate: DateTime? = null
    var status: String? = null
    var reservationClientName: String? = null
    var specialRequest: String? = null
    var contactInfo: String? = null
    var guestsNumber: Int? = null
    var userProfileFirstName: String? = null
    var userProfileLastName: String? = null
    var waiterMessage: String? = null
    var tables: List<String>? = null
    // Starts with all 32 bits set; each branch for a parameter with a default clears that
    // parameter's bit, so a bit still set later means the key never appeared. A duplicate key
    // overwrites the local and clears the same bit again with no further effect.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Keys not in options are skipped together with their whole value, nested objects
          // included, so unknown keys do not fail parsing.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null still clears the bit, so the property becomes null instead of
          // taking its default.
          clientId = optionalStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        // A JSON null for a required key fails here at once; an absent required key is only caught
        // after the object has been read to its end.
        1 -> ownerName = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("ownerName", "shop", reader)
        2 -> reservationId = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("reservationId", "rid", reader)
        3 -> {
          userEmail = optionalStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          reservationDate = dateTimeAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          waiterName = optionalStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          createdDate = dateTimeAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          modifiedDate = dateTimeAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          status = optionalStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        // No mask bit is cleared for "name", so bit 9 stays set in every case and is part of the
        // expected value below.
        9 -> reservationClientName = optionalStringAdapter.fromJson(reader)
        10 -> {
          specialRequest = optionalStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          contactInfo = optionalStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          guestsNumber = intAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          userProfileFirstName = optionalStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          userProfileLastName = optionalStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          waiterMessage = optionalStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          tables = listAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffe0206 is the mask once all fourteen defaulted keys were read: bits 1 and 2 (ownerName,
    // reservationId) and 9 (reservationClientName) are never cleared, and bits 17 to 31 belong to
    // no parameter. For example, with every key but "user", bit 3 stays set, mask0 is 0xfffe020e,
    // and the reflective branch runs so userEmail gets its default.
    return if (mask0 == 0xfffe0206.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      ReservationResponse(
          clientId = clientId,
          ownerName = ownerName ?: throw Util.missingProperty("ownerName", "shop", reader),
          reservationId = reservationId ?: throw Util.missingProperty("reservationId", "rid", reader),
          userEmail = userEmail,
          reservationDate = reservationDate,
          waiterName = waiterName,
          createdDate = createdDate,
          modifiedDate = modifiedDate,
          status = status,
          reservationClientName = reservationClientName,
          specialRequest = specialRequest,
          contactInfo = contactInfo,
          guestsNumber = guestsNumber,
          userProfileFirstName = userProfileFirstName,
          userProfileLastName = userProfileLastName,
          waiterMessage = waiterMessage,
          tables = tables
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ReservationResponse> = this.constructorRef ?:
          ReservationResponse::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java,
          String::class.java, DateTime::class.java, String::class.java, DateTime::class.java,
          DateTime::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Int::class.javaObjectType, String::class.java, String::class.java,
          String::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      // The parameter types looked up above must match ReservationResponse's constructor in order,
      // then the Int mask and the marker; set mask bits make the defaults constructor ignore those
      // arguments and use defaults, and the trailing null fills the marker slot.
      localConstructor.newInstance(
          clientId,
          ownerName ?: throw Util.missingProperty("ownerName", "shop", reader),
          reservationId ?: throw Util.missingProperty("reservationId", "rid", reader),
          userEmail,
          reservationDate,
          waiterName,
          createdDate,
          modifiedDate,
          status,
          reservationClientName,
          specialRequest,
          contactInfo,
          guestsNumber,
          userProfileFirstName,
          userProfileLastName,
          waiterMessage,
          tables,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all seventeen keys in the same order as options, handing nulls to the property adapters
   * as they are; a null value_ itself is rejected, so callers that need null output wrap this
   * adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: ReservationResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("extRid")
    optionalStringAdapter.toJson(writer, value_.clientId)
    writer.name("shop")
    stringAdapter.toJson(writer, value_.ownerName)
    writer.name("rid")
    stringAdapter.toJson(writer, value_.reservationId)
    writer.name("user")
    optionalStringAdapter.toJson(writer, value_.userEmail)
    writer.name("date")
    dateTimeAdapter.toJson(writer, value_.reservationDate)
    writer.name("waiter")
    optionalStringAdapter.toJson(writer, value_.waiterName)
    writer.name("created")
    dateTimeAdapter.toJson(writer, value_.createdDate)
    writer.name("lastMod")
    dateTimeAdapter.toJson(writer, value_.modifiedDate)
    writer.name("procStatus")
    optionalStringAdapter.toJson(writer, value_.status)
    writer.name("name")
    optionalStringAdapter.toJson(writer, value_.reservationClientName)
    writer.name("request")
    optionalStringAdapter.toJson(writer, value_.specialRequest)
    writer.name("contact")
    optionalStringAdapter.toJson(writer, value_.contactInfo)
    writer.name("guestsNr")
    intAdapter.toJson(writer, value_.guestsNumber)
    writer.name("firstName")
    optionalStringAdapter.toJson(writer, value_.userProfileFirstName)
    writer.name("lastName")
    optionalStringAdapter.toJson(writer, value_.userProfileLastName)
    writer.name("message")
    optionalStringAdapter.toJson(writer, value_.waiterMessage)
    writer.name("tables")
    listAdapter.toJson(writer, value_.tables)
    writer.endObject()
  }

  /**
   * Capacity 41 is the exact length: 21 characters of "GeneratedJsonAdapter(", 19 of
   * "ReservationResponse" and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ReservationResponse").append(')') }
}
