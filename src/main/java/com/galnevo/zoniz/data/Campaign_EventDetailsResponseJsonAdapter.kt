/*
 * Converts Campaign.EventDetailsResponse to and from a JSON object with five optional keys. Each
 * value goes through a nested adapter that is resolved once from the Moshi instance. fromJson
 * records in a bit mask which of startDate, endDate, fromTime and toTime appeared. It calls the
 * constructor directly when all four did; otherwise it uses a cached reflective constructor that
 * receives the mask, so absent fields take their defaults.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime
import java.lang.reflect.Constructor

internal class Campaign_EventDetailsResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<Campaign.EventDetailsResponse>() {

  /**
   * selectName returns indices 0 to 4 in this order, and the when branches in fromJson depend on
   * it, so keys must be reordered in both places together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("place", "startDate", "endDate",
      "fromTime", "toTime")

  private val nullablePlaceAdapter: JsonAdapter<Campaign.Place?> =
      moshi.adapter(Campaign.Place::class.java, emptySet(), "place")

  private val nullableDateTimeAdapter: JsonAdapter<DateTime?> =
      moshi.adapter(DateTime::class.java, emptySet(), "startDate")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "fromTime")

  @Volatile
  private var constructorRef: Constructor<Campaign.EventDetailsResponse>? = null

  /**
   * The capacity 51 is the exact result length: a 21-character prefix, the 29-character type name
   * and the closing parenthesis.
   */
  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("Campaign.EventDetailsResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): Campaign.EventDetailsResponse {
    var place: Campaign.Place? = null
    var startDate: DateTime? = null
    var endDate: DateTime? = null
    var fromTime: Int? = null
    var toTime: Int? = null
    // All bits start set, and reading startDate, endDate, fromTime or toTime clears bit 1, 2, 3 or
    // 4; place clears none. For example, an object with only startDate and fromTime leaves
    // 0xfffffff5.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          place = nullablePlaceAdapter.fromJson(reader)
        }
        1 -> {
          startDate = nullableDateTimeAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          endDate = nullableDateTimeAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          fromTime = nullableIntAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          toTime = nullableIntAdapter.fromJson(reader)
          mask = mask and 0xffffffef.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe1 means bits 1 to 4 are all clear, so every tracked field was present; a duplicate
    // key just overwrites the earlier value.
    return if (mask == 0xffffffe1.toInt()) {
      Campaign.EventDetailsResponse(place, startDate, endDate, fromTime, toTime)
    } else {
      val localConstructor: Constructor<Campaign.EventDetailsResponse> = this.constructorRef ?:
          Campaign.EventDetailsResponse::class.java.getDeclaredConstructor(Campaign.Place::class.java, DateTime::class.java, DateTime::class.java, Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      localConstructor.newInstance(place, startDate, endDate, fromTime, toTime, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, response: Campaign.EventDetailsResponse?) {
    if (response == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("place")
    nullablePlaceAdapter.toJson(writer, response.place)
    writer.name("startDate")
    nullableDateTimeAdapter.toJson(writer, response.startDate)
    writer.name("endDate")
    nullableDateTimeAdapter.toJson(writer, response.endDate)
    writer.name("fromTime")
    nullableIntAdapter.toJson(writer, response.fromTime)
    writer.name("toTime")
    nullableIntAdapter.toJson(writer, response.toTime)
    writer.endObject()
  }
}
