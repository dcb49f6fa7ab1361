/*
 * Request body serialized by Moshi, whose JSON keys are q, target and format.
 */
package com.galnevo.zoniz.data.translation

import com.squareup.moshi.Json

class TranslationBody(
    @Json(name = "q")
    private val textInputs: List<String>,
    @Json(name = "target")
    private val targetLanguage: String,
    @Json(name = "format")
    private val format: String
)
