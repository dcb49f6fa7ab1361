/*
 * Converts AddLoyaltyPointsByProductsListResponse to and from JSON with Moshi. fromJson gathers
 * the shop, results and points keys in any order, skips unknown ones, and builds the response once
 * the object closes. Only shop is required: a null or missing shop throws, while results and
 * points stay null when they are absent or explicitly null. toJson emits all three keys in a fixed
 * order, using adapters created once from the Moshi instance.
 */
package com.galnevo.zoniz.data.shop

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

internal class AddLoyaltyPointsByProductsListResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<AddLoyaltyPointsByProductsListResponse>() {
    /**
     * Indices 0 shop, 1 results and 2 points drive the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("shop", "results", "points")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "owner")

    /**
     * Nullable list adapters let a JSON null pass through as a Kotlin null instead of throwing.
     */
    private val nullableListOfPromotionResultStatusAdapter:
            JsonAdapter<List<PromotionResultStatus>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, PromotionResultStatus::class.java),
            emptySet(), "resultsStatus")

    private val nullableListOfPromotionPointsAdapter: JsonAdapter<List<PromotionPoints>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, PromotionPoints::class.java),
            emptySet(), "points")

    override fun toString(): String = buildString(60) {
            append("GeneratedJsonAdapter(").append("AddLoyaltyPointsByProductsListResponse").append(')') }

    override fun fromJson(reader: JsonReader): AddLoyaltyPointsByProductsListResponse {
        reader.beginObject()
        var owner: String? = null
        var resultsStatus: List<PromotionResultStatus>? = null
        var points: List<PromotionPoints>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> owner = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("owner", "shop",
                        reader)
                // There is no null check here, so both {"results":null} and an absent key give
                // resultsStatus null.
                1 -> resultsStatus = nullableListOfPromotionResultStatusAdapter.fromJson(reader)
                2 -> points = nullableListOfPromotionPointsAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"shop":"s","points":[]} the result has owner s, resultsStatus null and an empty
        // points list.
        return AddLoyaltyPointsByProductsListResponse(
                owner = owner ?: throw Util.missingProperty("owner", "shop", reader),
                resultsStatus = resultsStatus,
                points = points
        )
    }

    override fun toJson(writer: JsonWriter, value: AddLoyaltyPointsByProductsListResponse?) {
        // Only the response itself must be non-null; its null lists are handed to the nullable
        // adapters.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("shop")
        stringAdapter.toJson(writer, value.owner)
        writer.name("results")
        nullableListOfPromotionResultStatusAdapter.toJson(writer, value.resultsStatus)
        writer.name("points")
        nullableListOfPromotionPointsAdapter.toJson(writer, value.points)
        writer.endObject()
    }
}
