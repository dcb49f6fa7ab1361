/*
 * Converts AddLoyaltyPointsByProductsListRequest to and from JSON with Moshi, mapping the keys
 * email, shop, oid and promProducts to the four constructor properties. fromJson reads the keys in
 * any order into local nullable variables and skips unknown keys. It builds the object only after
 * the closing brace, so a missing or null value for any of the four fails the whole read. toJson
 * writes the same keys in a fixed order through one shared String adapter and one list adapter,
 * both obtained once from the Moshi instance at construction.
 */
package com.galnevo.zoniz.data.shop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

internal class AddLoyaltyPointsByProductsListRequestJsonAdapter(moshi: Moshi) :
        JsonAdapter<AddLoyaltyPointsByProductsListRequest>() {
    /**
     * Key indices here must match the when branches in fromJson: 0 email, 1 shop, 2 oid, 3
     * promProducts.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("email", "shop", "oid",
            "promProducts")

    /**
     * One String adapter serves email, owner and orderId alike; the last argument is used only in
     * error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "email")

    /**
     * The element adapter for PromotionProductsRequest is resolved through the given Moshi
     * instance, so that instance must be able to build one.
     */
    private val listOfPromotionProductsRequestAdapter: JsonAdapter<List<PromotionProductsRequest>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            PromotionProductsRequest::class.java), emptySet(), "promotionProducts")

    override fun toString(): String = buildString(59) {
            append("GeneratedJsonAdapter(").append("AddLoyaltyPointsByProductsListRequest").append(')') }

    override fun fromJson(reader: JsonReader): AddLoyaltyPointsByProductsListRequest {
        reader.beginObject()
        var email: String? = null
        var owner: String? = null
        var orderId: String? = null
        var promotionProducts: List<PromotionProductsRequest>? = null
        while (reader.hasNext()) {
            // selectName returns the index of the key in options, or -1 for an unknown key; a
            // repeated key overwrites the earlier value, so the last one wins.
            when (reader.selectName(options)) {
                // A JSON null here throws at once instead of being treated as absent.
                0 -> email = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("email", "email", reader)
                1 -> owner = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("owner",
                        "shop", reader)
                2 -> orderId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderId",
                        "oid", reader)
                3 -> promotionProducts = listOfPromotionProductsRequestAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("promotionProducts", "promProducts", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value leaves the reader at the next key, so
                    // {"email":"a","x":[1]} simply ignores x.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any key never seen leaves its local variable null, so missingProperty throws naming both
        // the Kotlin property and the JSON key, for example owner and shop.
        return AddLoyaltyPointsByProductsListRequest(
                email = email ?: throw Util.missingProperty("email", "email", reader),
                owner = owner ?: throw Util.missingProperty("owner", "shop", reader),
                orderId = orderId ?: throw Util.missingProperty("orderId", "oid", reader),
                promotionProducts = promotionProducts ?: throw Util.missingProperty("promotionProducts",
                        "promProducts", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: AddLoyaltyPointsByProductsListRequest?) {
        // Writing a null request needs the nullSafe wrapper; this adapter itself rejects null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.name("shop")
        stringAdapter.toJson(writer, value.owner)
        writer.name("oid")
        stringAdapter.toJson(writer, value.orderId)
        writer.name("promProducts")
        listOfPromotionProductsRequestAdapter.toJson(writer, value.promotionProducts)
        writer.endObject()
    }
}
