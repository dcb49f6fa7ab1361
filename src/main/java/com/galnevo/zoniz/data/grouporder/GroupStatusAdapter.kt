/*
 * Converts between JSON strings and GroupOrderStatus by exact constant name and maps any other
 * string to UNKNOWN. JSON null is read as null and written as null.
 */
package com.galnevo.zoniz.data.grouporder

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

object GroupStatusAdapter : JsonAdapter<GroupOrderStatus>() {

    private val statusValues = GroupOrderStatus.values().associateBy { it.name }

    @Synchronized
    override fun fromJson(reader: JsonReader): GroupOrderStatus? {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull()
        }

        return reader.nextString().let {
            // The match is case-sensitive, so "sent" yields UNKNOWN.
            statusValues[it ?: ""] ?: GroupOrderStatus.UNKNOWN
        }
    }

    override fun toJson(writer: JsonWriter, value: GroupOrderStatus?) {
      if (value == null) {
          writer.nullValue()
      } else {
          writer.value(value.name)
      }
    }
}
