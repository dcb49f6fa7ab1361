/*
 * Chooses between default-language and international text: if one side is blank the other is
 * returned, otherwise useIntLanguage decides, and when both are blank international is returned
 * unchanged.
 */
package com.galnevo.zoniz.data

// Multilanguage helper
fun getMultiLanguageItem(
    defaultLanguage: String? = null,
    international: String? = null,
    useIntLanguage: Boolean,
): String? {
    if (defaultLanguage.isNullOrBlank())
        return international

    if (international.isNullOrBlank())
        return defaultLanguage

    return if (useIntLanguage) {
        international
    } else {
        defaultLanguage
    }
}
