/*
 * Converts OwnerLocationDao to and from a JSON object keyed "coordinates", "type" and "r". Each
 * value goes through a nullable adapter that is fetched from Moshi once, at construction. fromJson
 * accepts the keys in any order and records in a bit mask which ones were present. It then calls
 * either the plain constructor or a cached reflective defaults constructor. toJson always writes
 * the three keys in that fixed order.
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
class OwnerLocationDaoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OwnerLocationDao>() {
  /**
   * selectName returns an index into this list, so the when branches in fromJson depend on this
   * order: 0 is coordinates, 1 is type and 2 is r.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("coordinates", "type", "r")

  private val nullableListOfGeoLocationAdapter: JsonAdapter<List<GeoLocation>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, GeoLocation::class.java),
      emptySet(), "coordinates")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "type")

  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "radius")

  /**
   * Filled on first use. Threads that race here may each look up the constructor and store the
   * same one.
   */
  @Volatile
  private var constructorRef: Constructor<OwnerLocationDao>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("OwnerLocationDao").append(')')
    }

  override fun fromJson(reader: JsonReader): OwnerLocationDao? {
    var coordinates: List<GeoLocation>? = null
    var type: String? = null
    var radius: Double? = null
    // Bits 0, 1 and 2 are each cleared when the matching key is read, so starting at -1 marks
    // every parameter as absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          coordinates = nullableListOfGeoLocationAdapter.fromJson(reader)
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
          // Dropping the value as well as the name lets the loop resume at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 means all three low bits were cleared. If "r" was missing, the mask is
    // 0xfffffffc, and the still-set bit 2 tells the defaults constructor to substitute the default
    // for radius.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return OwnerLocationDao(
          coordinates,
          type,
          radius
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<OwnerLocationDao> =
          this.constructorRef ?:
              OwnerLocationDao::class.java.getDeclaredConstructor(List::class.java,
              String::class.java, Double::class.javaObjectType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          coordinates,
          type,
          radius,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, dao: OwnerLocationDao?) {
    if (dao == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("coordinates")
    nullableListOfGeoLocationAdapter.toJson(writer, dao.coordinates)
    writer.name("type")
    nullableStringAdapter.toJson(writer, dao.type)
    writer.name("r")
    nullableDoubleAdapter.toJson(writer, dao.radius)
    writer.endObject()
  }
}
