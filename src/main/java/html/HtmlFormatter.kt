/*
 * fromHtml is the single conversion point; format trims its result and join hands the list to the
 * JSON converters.
 */
package html

import android.text.Html
import android.text.Spanned
import androidx.core.text.HtmlCompat
import app.storage.JsonConverters

/**
 * Turns the backend's html snippets into styled text for TextViews, and joins string lists into
 * the text the campaign table stores (the same JSON array the converters write, which the
 * LIKE '%"tag"%' queries match).
 */
object HtmlFormatter {

    fun fromHtml(source: String, tagHandler: Html.TagHandler? = null): Spanned =
        HtmlCompat.fromHtml(source, HtmlCompat.FROM_HTML_MODE_LEGACY, null, tagHandler)

    /**
     * Like fromHtml, without the blank lines that closing paragraphs leave at the end.
     */
    fun format(source: String, tagHandler: Html.TagHandler? = null): CharSequence =
        fromHtml(source, tagHandler).trimEnd()

    /**
     * A null result from the converter is stored as an empty JSON array rather than null.
     */
    fun join(strings: List<String>): String = JsonConverters().stringListToJson(strings) ?: "[]"
}
