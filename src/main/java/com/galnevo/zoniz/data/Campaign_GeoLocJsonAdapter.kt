/*
 * Converts Campaign.GeoLoc to and from a JSON object whose short keys b and r hold id and radius.
 * coordinates is the only required field: an explicit null or an absent key fails the parse. Only
 * radius is tracked in the mask, so the constructor is called directly when r was read, and
 * otherwise through a cached reflective constructor that lets radius take its default.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class Campaign_GeoLocJsonAdapter(moshi: Moshi) : JsonAdapter<Campaign.GeoLoc>() {

  private val options: JsonReader.Options = JsonReader.Options.of("type", "coordinates", "b", "r")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "type")

  private val listOfListOfDoubleAdapter: JsonAdapter<List<List<Double>>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(List::class.java,
      Double::class.javaObjectType)), emptySet(), "coordinates")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "radius")

  @Volatile
  private var constructorRef: Constructor<Campaign.GeoLoc>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("Campaign.GeoLoc").append(')')
  }

  override fun fromJson(reader: JsonReader): Campaign.GeoLoc {
    var type: String? = null
    var coordinates: List<List<Double>>? = null
    var id: String? = null
    var radius: Int? = null
    // Only bit 3, matching r at options index 3, is ever cleared; type and id clear no bit and are
    // passed as read, or null when absent. For example, {"coordinates":[[1.0,2.0]]} keeps -1 and
    // takes the reflective branch.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          type = nullableStringAdapter.fromJson(reader)
        }
        1 -> {
          // An explicit JSON null fails here at once with unexpectedNull, while a missing key is
          // detected only after the whole object is read.
          coordinates = listOfListOfDoubleAdapter.fromJson(reader)
          if (coordinates == null) {
            throw Util.unexpectedNull("coordinates", "coordinates", reader)
          }
        }
        2 -> {
          id = nullableStringAdapter.fromJson(reader)
        }
        3 -> {
          radius = nullableIntAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff7 holds only when r was read; coordinates is checked on both branches, so a missing
    // key raises missingProperty either way.
    return if (mask == 0xfffffff7.toInt()) {
      if (coordinates == null) {
        throw Util.missingProperty("coordinates", "coordinates", reader)
      }
      Campaign.GeoLoc(type, coordinates, id, radius)
    } else {
      val localConstructor: Constructor<Campaign.GeoLoc> = this.constructorRef ?:
          Campaign.GeoLoc::class.java.getDeclaredConstructor(String::class.java, List::class.java,
          String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(type,
          coordinates ?: throw Util.missingProperty("coordinates", "coordinates", reader), id,
          radius, mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, loc: Campaign.GeoLoc?) {
    if (loc == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    nullableStringAdapter.toJson(writer, loc.type)
    writer.name("coordinates")
    listOfListOfDoubleAdapter.toJson(writer, loc.coordinates)
    writer.name("b")
    nullableStringAdapter.toJson(writer, loc.id)
    writer.name("r")
    nullableIntAdapter.toJson(writer, loc.radius)
    writer.endObject()
  }
}
