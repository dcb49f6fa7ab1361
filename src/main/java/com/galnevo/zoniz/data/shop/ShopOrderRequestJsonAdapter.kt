/*
 * Converts ShopOrderRequest objects to and from JSON objects through Moshi, mapping wire keys such
 * as shop, user, place and oid onto differently named properties. Reading walks the object once
 * and sends each key, by its position in a fixed name table, to a per-type delegate adapter. It
 * also records in a bit mask which defaulted fields arrived. The finished mask decides between
 * calling the constructor with every value and calling the defaults constructor, which is looked
 * up once and then reused. Writing emits all sixteen keys in the same table order.
 */
package com.galnevo.zoniz.data.shop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import org.joda.time.DateTime
import java.lang.reflect.Constructor

class ShopOrderRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ShopOrderRequest>() {
    /**
     * The index of each name here is the branch number in fromJson's when, so reordering or
     * inserting a name without renumbering the branches would route values into the wrong
     * property.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("extOid", "shop", "user", "place", "table", "procStatus", "oid",
            "contact", "pickupTime", "pickupDate", "products", "address", "name", "paymentMethod",
            "tips", "vouchers")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "clientId")

    /**
     * This is the non-null String delegate for shop and user; a JSON null for either is rejected
     * in fromJson instead of being stored.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "ownerName")

    private val nullableOrderStatusAdapter: JsonAdapter<OrderStatus?> =
        moshi.adapter(OrderStatus::class.java, emptySet(), "status")

    /**
     * Joda DateTime conversion comes from the Moshi instance passed in, so the wire format of
     * pickupDate depends on what that instance has registered.
     */
    private val nullableDateTimeAdapter: JsonAdapter<DateTime?> =
        moshi.adapter(DateTime::class.java, emptySet(), "pickupDate")

    private val nullableListOfProductRequestAdapter: JsonAdapter<List<ProductRequest>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ProductRequest::class.java),
            emptySet(), "products")

    /**
     * The boxed Long type lets an absent or null tips value be held as null rather than as a
     * primitive zero.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "tips")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "vouchers")

    /**
     * The defaults constructor is found by reflection on first use and reused by later reads.
     * Concurrent first reads may each look it up, but they store the same constructor, and
     * volatile makes the stored reference visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<ShopOrderRequest>? = null

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("ShopOrderRequest").append(')')
    }

    /**
     * Locals start null, so a key missing from the input stays distinguishable from one that is
     * present.
     */
    override fun fromJson(reader: JsonReader): ShopOrderRequest {
        var clientId: String? = null
        var ownerName: String? = null
        var userEmail: String? = null
        var pickUpMode: String? = null
        var table: String? = null
        var status: OrderStatus? = null
        var orderId: String? = null
        var contact: String? = null
        var pickupTime: String? = null
        var pickupDate: DateTime? = null
        var products: List<ProductRequest>? = null
        var deliveryAddress: String? = null
        var userName: String? = null
        var paymentMethod: String? = null
        var tips: Long? = null
        var vouchers: List<String>? = null
        // Every bit starts set. Each defaulted field that appears clears the bit at its
        // constructor position, so a bit still set later means the default is used for that
        // parameter.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> clientId = nullableStringAdapter.fromJson(reader)
                // A shop key holding null fails here with an unexpected-null error; a shop key
                // that never appears fails later with a missing-property error.
                1 -> ownerName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ownerName", "shop", reader)
                2 -> userEmail = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userEmail", "user", reader)
                3 -> pickUpMode = nullableStringAdapter.fromJson(reader)
                4 -> table = nullableStringAdapter.fromJson(reader)
                5 -> {
                    status = nullableOrderStatusAdapter.fromJson(reader)
                    // Bit 5 is cleared even when the value read is null, so an explicit null
                    // replaces the default instead of falling back to it.
                    mask0 = mask0 and 32.inv()
                }
                6 -> {
                    orderId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 64.inv()
                }
                7 -> {
                    contact = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 128.inv()
                }
                8 -> {
                    pickupTime = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 256.inv()
                }
                9 -> {
                    pickupDate = nullableDateTimeAdapter.fromJson(reader)
                    mask0 = mask0 and 512.inv()
                }
                // Like clientId, place and table, products clears no bit, so a missing key simply
                // leaves null in that parameter.
                10 -> products = nullableListOfProductRequestAdapter.fromJson(reader)
                11 -> {
                    deliveryAddress = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2048.inv()
                }
                12 -> {
                    userName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4096.inv()
                }
                13 -> {
                    paymentMethod = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8192.inv()
                }
                14 -> {
                    tips = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 16384.inv()
                }
                15 -> {
                    vouchers = nullableListOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 32768.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // An unknown key is consumed name and value together, which keeps the reader
                    // aligned on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The target keeps bits 0-4, 10 and 16-31 set and has bits 5-9 and 11-15 clear, exactly
        // the ten bits the branches above can clear, so equality means every defaulted field was
        // present. For example, input lacking only tips leaves bit 14 (16384) set, giving
        // 0xFFFF441F, which fails the test and takes the reflective path.
        if (mask0 == 0xFFFF041F.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ShopOrderRequest(
                clientId = clientId,
                ownerName = ownerName ?: throw Util.missingProperty("ownerName", "shop", reader),
                userEmail = userEmail ?: throw Util.missingProperty("userEmail", "user", reader),
                pickUpMode = pickUpMode,
                table = table,
                status = status,
                orderId = orderId,
                contact = contact,
                pickupTime = pickupTime,
                pickupDate = pickupDate,
                products = products,
                deliveryAddress = deliveryAddress,
                userName = userName,
                paymentMethod = paymentMethod,
                tips = tips,
                vouchers = vouchers
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ShopOrderRequest> =
                this.constructorRef ?:
                    ShopOrderRequest::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java,
                        String::class.java, OrderStatus::class.java, String::class.java,
                        String::class.java, String::class.java, DateTime::class.java,
                        List::class.java, String::class.java, String::class.java, String::class.java,
                        java.lang.Long::class.java, List::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask and a trailing null for the marker parameter follow the sixteen values. The
            // constructor applies the default for each parameter whose bit is still set and
            // ignores the value passed in that position.
            return localConstructor.newInstance(
                clientId,
                ownerName ?: throw Util.missingProperty("ownerName", "shop", reader),
                userEmail ?: throw Util.missingProperty("userEmail", "user", reader),
                pickUpMode,
                table,
                status,
                orderId,
                contact,
                pickupTime,
                pickupDate,
                products,
                deliveryAddress,
                userName,
                paymentMethod,
                tips,
                vouchers,
                mask0,
                null
            )
        }
    }

    /**
     * A null request can only be written through a nullSafe wrapper; otherwise this fails before
     * anything is written.
     */
    override fun toJson(writer: JsonWriter, value: ShopOrderRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the read table, and null values are written too.
        // Whether null entries actually appear in the output depends on the writer's
        // null-serialization setting.
        writer.beginObject()
        writer.name("extOid")
        nullableStringAdapter.toJson(writer, value.clientId)
        writer.name("shop")
        stringAdapter.toJson(writer, value.ownerName)
        writer.name("user")
        stringAdapter.toJson(writer, value.userEmail)
        writer.name("place")
        nullableStringAdapter.toJson(writer, value.pickUpMode)
        writer.name("table")
        nullableStringAdapter.toJson(writer, value.table)
        writer.name("procStatus")
        nullableOrderStatusAdapter.toJson(writer, value.status)
        writer.name("oid")
        nullableStringAdapter.toJson(writer, value.orderId)
        writer.name("contact")
        nullableStringAdapter.toJson(writer, value.contact)
        writer.name("pickupTime")
        nullableStringAdapter.toJson(writer, value.pickupTime)
        writer.name("pickupDate")
        nullableDateTimeAdapter.toJson(writer, value.pickupDate)
        writer.name("products")
        nullableListOfProductRequestAdapter.toJson(writer, value.products)
        writer.name("address")
        nullableStringAdapter.toJson(writer, value.deliveryAddress)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.userName)
        writer.name("paymentMethod")
        nullableStringAdapter.toJson(writer, value.paymentMethod)
        writer.name("tips")
        nullableLongAdapter.toJson(writer, value.tips)
        writer.name("vouchers")
        nullableListOfStringAdapter.toJson(writer, value.vouchers)
        writer.endObject()
    }
}
