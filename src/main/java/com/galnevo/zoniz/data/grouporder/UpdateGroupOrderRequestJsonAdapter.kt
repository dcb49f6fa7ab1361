/*
 * Converts UpdateGroupOrderRequest to and from JSON under the wire names shop, user, goid,
 * paymentMethod, oid, confirmed, name and products. fromJson reads known keys into locals, skips
 * unknown ones and clears one mask bit for each optional key it sees. It then checks the required
 * strings. If every optional key was seen, it builds the object directly; otherwise it uses a
 * reflected default-argument constructor cached in constructorRef. toJson writes all eight keys in
 * order.
 */
package com.galnevo.zoniz.data.grouporder

import com.galnevo.zoniz.data.shop.ProductRequest
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UpdateGroupOrderRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UpdateGroupOrderRequest>() {
    /**
     * The index selectName returns is the position in this list, matching the when branches 0 to 7
     * in fromJson; names not listed give -1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "shop",
            "user",
            "goid",
            "paymentMethod",
            "oid",
            "confirmed",
            "name",
            "products",
        )

    /**
     * Non-null adapter shared by the three required keys; it yields null for a JSON null, which
     * fromJson turns into an error.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "ownerId",
        )

    /**
     * Shared by paymentMethod, oid and name, which all accept null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "paymentMethod",
        )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "confirmed",
        )

    /**
     * Built with the List<ProductRequest> parameterized type so each element is read and written
     * through the ProductRequest adapter.
     */
    private val nullableListOfProductRequestAdapter: JsonAdapter<List<ProductRequest>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                ProductRequest::class.java,
            ),
            emptySet(),
            "orderProducts",
        )

    @Volatile
    private var constructorRef: Constructor<UpdateGroupOrderRequest>? = null

    override fun toString(): String =
        StringBuilder(45)
            .append("GeneratedJsonAdapter(")
            .append("UpdateGroupOrderRequest")
            .append(')')
            .toString()

    override fun fromJson(reader: JsonReader): UpdateGroupOrderRequest {
        reader.beginObject()
        var ownerId: String? = null
        var userEmail: String? = null
        var groupOrderId: String? = null
        var paymentMethod: String? = null
        var orderId: String? = null
        var confirmed: Boolean? = null
        var userName: String? = null
        var orderProducts: List<ProductRequest>? = null
        // A cleared bit marks an optional property read from the JSON; set bits take the constructor default
        var mask = -1
        // If a key repeats, the later value overwrites the earlier one and its mask bit is simply
        // cleared again.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here fails at once with the property and key names; required
                    // properties have no mask bit, so bits 0 to 2 stay set.
                    ownerId =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "ownerId",
                            "shop",
                            reader,
                        )
                }

                1 -> {
                    userEmail =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "userEmail",
                            "user",
                            reader,
                        )
                }

                2 -> {
                    groupOrderId =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "groupOrderId",
                            "goid",
                            reader,
                        )
                }

                3 -> {
                    // Bit n stands for constructor parameter n: paymentMethod is parameter 3, so
                    // 0x08; oid, confirmed, name and products use 0x10 through 0x80.
                    paymentMethod = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000008.inv()
                }

                4 -> {
                    orderId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000010.inv()
                }

                5 -> {
                    confirmed = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0x00000020.inv()
                }

                6 -> {
                    userName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000040.inv()
                }

                7 -> {
                    orderProducts = nullableListOfProductRequestAdapter.fromJson(reader)
                    mask = mask and 0x00000080.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -249 is -1 with bits 3 to 7 (0xF8) cleared, meaning all five optional keys appeared. If
        // oid is absent, bit 0x10 stays set and mask is -233. The reflective path below then lets
        // the constructor default orderId.
        if (mask == -249) {
            return UpdateGroupOrderRequest(
                ownerId = ownerId ?: throw Util.missingProperty("ownerId", "shop", reader),
                userEmail = userEmail ?: throw Util.missingProperty("userEmail", "user", reader),
                groupOrderId = groupOrderId ?: throw Util.missingProperty("groupOrderId", "goid", reader),
                paymentMethod = paymentMethod,
                orderId = orderId,
                confirmed = confirmed,
                userName = userName,
                orderProducts = orderProducts,
            )
        }

        // The parameter list mirrors the eight properties in order, followed by the Int mask and
        // the marker taken by Kotlin's default-argument constructor.
        val localConstructor = constructorRef ?:
        UpdateGroupOrderRequest::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaObjectType,
                String::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
        val localConstructorRef = localConstructor

        // Required values are checked on this path too, so a missing shop, user or goid throws
        // missingProperty whichever path is taken.
        return localConstructorRef.newInstance(
            ownerId ?: throw Util.missingProperty("ownerId", "shop", reader),
            userEmail ?: throw Util.missingProperty("userEmail", "user", reader),
            groupOrderId ?: throw Util.missingProperty("groupOrderId", "goid", reader),
            paymentMethod,
            orderId,
            confirmed,
            userName,
            orderProducts,
            mask,
            null,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: UpdateGroupOrderRequest?,
    ) {
        // Null is rejected; wrapping the adapter with nullSafe() lets callers write null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written in the same order as options; whether a null optional value appears
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("shop")
        stringAdapter.toJson(writer, value_.ownerId)
        writer.name("user")
        stringAdapter.toJson(writer, value_.userEmail)
        writer.name("goid")
        stringAdapter.toJson(writer, value_.groupOrderId)
        writer.name("paymentMethod")
        nullableStringAdapter.toJson(writer, value_.paymentMethod)
        writer.name("oid")
        nullableStringAdapter.toJson(writer, value_.orderId)
        writer.name("confirmed")
        nullableBooleanAdapter.toJson(writer, value_.confirmed)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.userName)
        writer.name("products")
        nullableListOfProductRequestAdapter.toJson(writer, value_.orderProducts)
        writer.endObject()
    }
}
