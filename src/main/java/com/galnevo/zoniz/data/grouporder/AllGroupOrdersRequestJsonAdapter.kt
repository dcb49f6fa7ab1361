/*
 * Converts AllGroupOrdersRequest to and from JSON with Moshi, using the short keys shop, user,
 * goid, table, procStatus, fromDate and toDate. fromJson reads the keys in any order into locals
 * and records in a bit mask which defaultable fields it saw. It then calls either the plain
 * constructor or a defaults constructor that it looks up by reflection once and caches. toJson
 * writes all seven names in a fixed order through the same element adapters.
 */
package com.galnevo.zoniz.data.grouporder

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime
import java.lang.reflect.Constructor

class AllGroupOrdersRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AllGroupOrdersRequest>() {

    /**
     * The order of names here sets the indexes that selectName returns below, so reordering them
     * would shift every branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("shop", "user", "goid",
        "table", "procStatus", "fromDate", "toDate")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
        "ownerId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
        "userEmail")

    /**
     * Parameterized as List<GroupOrderStatus>, so each element is read by whatever adapter this
     * Moshi instance has for GroupOrderStatus.
     */
    private val nullableListOfGroupOrderStatusAdapter: JsonAdapter<List<GroupOrderStatus>?> =
            moshi.adapter<List<GroupOrderStatus>?>(Types.newParameterizedType(List::class.java,
        GroupOrderStatus::class.java), emptySet(), "status")

    /**
     * Shared by fromDate and toDate, just as nullableStringAdapter serves shop, goid and table.
     */
    private val nullableDateTimeAdapter: JsonAdapter<DateTime?> = moshi.adapter<DateTime?>(DateTime::class.java,
        emptySet(), "fromDate")

    /**
     * Holds the defaults constructor after its first reflective lookup, so later fromJson calls
     * skip getDeclaredConstructor.
     */
    @Volatile
    private var constructorRef: Constructor<AllGroupOrdersRequest>? = null

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("AllGroupOrdersRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): AllGroupOrdersRequest {
        var ownerId: String? = null
        var userEmail: String? = null
        var groupOrderId: String? = null
        var tableId: String? = null
        var status: List<GroupOrderStatus>? = null
        var fromDate: DateTime? = null
        var toDate: DateTime? = null
        // Starts with every bit set. Branches 2 to 6 clear bits 0x04 to 0x40 for the five
        // parameters that have defaults, while bits 0 and 1 are never cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> ownerId = nullableStringAdapter.fromJson(reader)
                1 -> {
                    userEmail = stringAdapter.fromJson(reader)
                    // An explicit JSON null for user is rejected here, while a missing user key is
                    // caught later by missingProperty.
                    if (userEmail == null) {
                        throw Util.unexpectedNull("userEmail", "user", reader)
                    }
                }
                2 -> {
                    groupOrderId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    tableId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    status = nullableListOfGroupOrderStatusAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    fromDate = nullableDateTimeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    toDate = nullableDateTimeAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                -1 -> {
                    // Unknown names are skipped together with their values, so extra keys do not
                    // make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFF83 is every bit except 0x7C, and mask0 reaches it only when all five defaultable
        // keys appeared; for example, JSON with just shop, user and goid leaves mask0 at
        // 0xFFFFFFFB, so the else branch runs.
        if (mask0 == 0xFFFFFF83.toInt()) {
            return AllGroupOrdersRequest(
                ownerId = ownerId,
                userEmail = userEmail ?: throw Util.missingProperty("userEmail", "user", reader),
                groupOrderId = groupOrderId,
                tableId = tableId,
                status = status,
                fromDate = fromDate,
                toDate = toDate
            )
        } else {
            // The Kotlin defaults constructor takes the seven values plus the int mask and a
            // marker, and each set bit makes it use that parameter's default, which in the example
            // above means null for table, procStatus, fromDate and toDate.
            val localConstructor: Constructor<AllGroupOrdersRequest> = this.constructorRef ?:
            AllGroupOrdersRequest::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, String::class.java, List::class.java, DateTime::class.java, DateTime::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            return localConstructor.newInstance(
                ownerId,
                userEmail ?: throw Util.missingProperty("userEmail", "user", reader),
                groupOrderId,
                tableId,
                status,
                fromDate,
                toDate,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: AllGroupOrdersRequest?) {
        if (value == null) {
            // A null request is refused rather than written as JSON null; nullSafe() is the
            // wrapper meant for that case.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }else{
            writer.beginObject()
            writer.name("shop")
            nullableStringAdapter.toJson(writer, value.ownerId)
            writer.name("user")
            stringAdapter.toJson(writer, value.userEmail)
            writer.name("goid")
            nullableStringAdapter.toJson(writer, value.groupOrderId)
            writer.name("table")
            nullableStringAdapter.toJson(writer, value.tableId)
            writer.name("procStatus")
            nullableListOfGroupOrderStatusAdapter.toJson(writer, value.status)
            writer.name("fromDate")
            nullableDateTimeAdapter.toJson(writer, value.fromDate)
            writer.name("toDate")
            nullableDateTimeAdapter.toJson(writer, value.toDate)
            writer.endObject()
        }
    }
}
