/*
 * Converts Campaign.Details.PollInfo to and from JSON. The JSON key names differ from the Kotlin
 * property names, and the pairings can be read in toJson. Each key type has its own adapter:
 * string, list of strings, boolean, integer, list of integers, and Joda DateTime. fromJson clears
 * one bit of _mask per key it reads. With all eleven keys present it calls the constructor
 * directly; otherwise it calls a cached reflective constructor that fills defaults for the keys
 * still marked absent. toJson writes all eleven keys back under their JSON names.
 */
package com.galnevo.zoniz.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime
import java.lang.reflect.Constructor

@Suppress("LocalVariableName")
class Campaign_Details_PollInfoJsonAdapter(moshi: Moshi) : JsonAdapter<Campaign.Details.PollInfo>() {

  /**
   * These are the JSON names, not the property names. For example, "motiveRequired" fills
   * isReasonRequired and "seeResult" fills canSeeResult.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("znPollQuestion",
      "pollCandidates", "motiveRequired", "seeResult", "totalVotes", "votes", "znPollVote",
      "znPollDisplay", "znPollResult", "znPollMotiveLabel", "voteEndDate")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "pollQuestion")

  /**
   * The element type is built with Types.newParameterizedType, so Moshi can resolve an adapter for
   * List<String> despite erasure.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "candidates")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isReasonRequired")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "totalVotes")

  /**
   * Uses boxed Int elements, so the list type matches List<Int> as seen from Java.
   */
  private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
      emptySet(), "votes")

  /**
   * How voteEndDate is encoded depends entirely on the DateTime adapter this Moshi instance
   * returns.
   */
  private val nullableDateTimeAdapter: JsonAdapter<DateTime?> = moshi.adapter(DateTime::class.java,
      emptySet(), "voteEndDate")

  @Volatile
  private var constructorRef: Constructor<Campaign.Details.PollInfo>? = null

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("Campaign.Details.PollInfo").append(')')
    }

  override fun fromJson(reader: JsonReader): Campaign.Details.PollInfo {
    reader.beginObject()
    // Eleven keys use bits 0x1 through 0x400. Any bit still set after the loop selects the default
    // for that parameter.
    var _mask = -1
    var _arg0: String? = null
    var _arg1: List<String>? = null
    var _arg2: Boolean? = null
    var _arg3: Boolean? = null
    var _arg4: Int? = null
    var _arg5: List<Int>? = null
    var _arg6: String? = null
    var _arg7: String? = null
    var _arg8: String? = null
    var _arg9: String? = null
    var _arg10: DateTime? = null
    while (reader.hasNext()) {
      // An index of -1 means the key is not in options, and the key and its value are skipped.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          _arg0 = nullableStringAdapter.fromJson(reader)
          _mask = _mask and 0x1.inv()
        }
        1 -> {
          _arg1 = nullableListOfStringAdapter.fromJson(reader)
          _mask = _mask and 0x2.inv()
        }
        2 -> {
          _arg2 = nullableBooleanAdapter.fromJson(reader)
          _mask = _mask and 0x4.inv()
        }
        3 -> {
          _arg3 = nullableBooleanAdapter.fromJson(reader)
          _mask = _mask and 0x8.inv()
        }
        4 -> {
          _arg4 = nullableIntAdapter.fromJson(reader)
          _mask = _mask and 0x10.inv()
        }
        5 -> {
          _arg5 = nullableListOfIntAdapter.fromJson(reader)
          _mask = _mask and 0x20.inv()
        }
        6 -> {
          _arg6 = nullableStringAdapter.fromJson(reader)
          _mask = _mask and 0x40.inv()
        }
        7 -> {
          _arg7 = nullableStringAdapter.fromJson(reader)
          _mask = _mask and 0x80.inv()
        }
        8 -> {
          _arg8 = nullableStringAdapter.fromJson(reader)
          _mask = _mask and 0x100.inv()
        }
        9 -> {
          _arg9 = nullableStringAdapter.fromJson(reader)
          _mask = _mask and 0x200.inv()
        }
        10 -> {
          // Bit 0x400 is the highest one used, matching the eleventh key.
          _arg10 = nullableDateTimeAdapter.fromJson(reader)
          _mask = _mask and 0x400.inv()
        }
      }
    }
    reader.endObject()
    // -2048 is -1 with the low 11 bits cleared (2^11 = 2048). An explicit JSON null still counts
    // as present.
    if (_mask == -2048) {
      return Campaign.Details.PollInfo(
        _arg0,
        _arg1,
        _arg2,
        _arg3,
        _arg4,
        _arg5,
        _arg6,
        _arg7,
        _arg8,
        _arg9,
        _arg10
      )
    } else {
      // Some fields were absent: use the synthetic constructor that fills in defaults by mask
      @Suppress("UNCHECKED_CAST")
      var localConstructor = this.constructorRef
      if (localConstructor == null) {
        // Both list parameters appear as the raw List class because generics are erased at
        // runtime. After the eleven property types come the Int mask and the marker.
        localConstructor =
            Campaign.Details.PollInfo::class.java.getDeclaredConstructor(String::class.java, List::class.java, Boolean::class.javaObjectType, Boolean::class.javaObjectType, Int::class.javaObjectType, List::class.java, String::class.java, String::class.java, String::class.java, String::class.java, DateTime::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      // The mask decides which of the arguments the constructor replaces with defaults, and null
      // goes in the marker slot.
      return localConstructor!!.newInstance(
          _arg0,
          _arg1,
          _arg2,
          _arg3,
          _arg4,
          _arg5,
          _arg6,
          _arg7,
          _arg8,
          _arg9,
          _arg10,
          _mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: Campaign.Details.PollInfo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Each property is written under its JSON name from options. For example, pollQuestion is
    // written as "znPollQuestion", so reading the output back restores the same fields.
    writer.name("znPollQuestion")
    nullableStringAdapter.toJson(writer, value.pollQuestion)
    writer.name("pollCandidates")
    nullableListOfStringAdapter.toJson(writer, value.candidates)
    // isReasonRequired is written under "motiveRequired", and canSeeResult under "seeResult".
    writer.name("motiveRequired")
    nullableBooleanAdapter.toJson(writer, value.isReasonRequired)
    writer.name("seeResult")
    nullableBooleanAdapter.toJson(writer, value.canSeeResult)
    writer.name("totalVotes")
    nullableIntAdapter.toJson(writer, value.totalVotes)
    writer.name("votes")
    nullableListOfIntAdapter.toJson(writer, value.votes)
    writer.name("znPollVote")
    nullableStringAdapter.toJson(writer, value.znPollVote)
    writer.name("znPollDisplay")
    nullableStringAdapter.toJson(writer, value.pollLabel)
    writer.name("znPollResult")
    nullableStringAdapter.toJson(writer, value.znPollResult)
    writer.name("znPollMotiveLabel")
    nullableStringAdapter.toJson(writer, value.pollReasonLabel)
    writer.name("voteEndDate")
    nullableDateTimeAdapter.toJson(writer, value.voteEndDate)
    writer.endObject()
  }
}
