/*
 * Converts OwnerLocationResponse to and from a JSON object keyed "coordinates", "type" and "r",
 * reading coordinates as a list of lists of doubles. The reading loop records the keys it sees in
 * a bit mask. It builds the object directly when all three keys appeared, or through a cached
 * reflective defaults constructor otherwise. Writing emits the three keys in a fixed order. Every
 * property defaults to null, so an absent key ends up the same as an explicit JSON null.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * GENERATED CODE - DO NOT MODIFY BY HAND
 */
class OwnerLocationResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OwnerLocationResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("coordinates", "type", "r")

  /**
   * Built from a nested parameterized type, so that each inner JSON array becomes a List<Double>.
   */
  private val nullableListOfListOfDoubleAdapter: JsonAdapter<List<List<Double>>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(List::class.java,
      Double::class.javaObjectType)), emptySet(), "coordinates")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "type")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "radius")

  @Volatile
  private var constructorRef: Constructor<OwnerLocationResponse>? = null

  /**
   * The capacity of 43 equals the length of "GeneratedJsonAdapter(OwnerLocationResponse)".
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("OwnerLocationResponse").append(')')
    }

  override fun fromJson(reader: JsonReader): OwnerLocationResponse? {
    var coordinates: List<List<Double>>? = null
    var type: String? = null
    var radius: Double? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          coordinates = nullableListOfListOfDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          type = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          radius = nullableDoubleAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: a body containing only "coordinates" leaves the mask at 0xfffffffe. That takes the
    // reflective path, where the still-set bits 1 and 2 give type and radius their null defaults.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return OwnerLocationResponse(
          coordinates,
          type,
          radius
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<OwnerLocationResponse> =
          this.constructorRef ?:
              OwnerLocationResponse::class.java.getDeclaredConstructor(List::class.java,
              String::class.java, Double::class.javaObjectType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the marker parameter, which distinguishes the synthetic defaults
      // constructor from the primary one.
      return localConstructor.newInstance(
          coordinates,
          type,
          radius,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, response: OwnerLocationResponse?) {
    if (response == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Null property values pass through the nullable delegates; whether a null pair appears in the
    // output depends on the writer's serializeNulls setting.
    writer.name("coordinates")
    nullableListOfListOfDoubleAdapter.toJson(writer, response.coordinates)
    writer.name("type")
    nullableStringAdapter.toJson(writer, response.type)
    writer.name("r")
    nullableDoubleAdapter.toJson(writer, response.radius)
    writer.endObject()
  }
}
