/*
 * Sets a dialog's message text, either from a CharSequence or, when that is null, from a string
 * resource. Unless setLineSpacing was called first, it applies the themed line spacing.
 */
package app.dialog

import android.text.Html
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.R
import com.afollestad.materialdialogs.utils.MDUtil

class MessageStyler(
    private val dialog: MaterialDialog,
    private val messageView: TextView
) {

    private var useHtml: Boolean = false
    private var lineSpacingSet = false

    private fun formatText(text: CharSequence?, html: Boolean): CharSequence? {
        if (text == null) return null
        return if (html) Html.fromHtml(text.toString()) else text
    }

    fun setLineSpacing(multiplier: Float): MessageStyler {
        lineSpacingSet = true
        messageView.setLineSpacing(0f, multiplier)
        return this
    }

    fun setMessage(messageRes: Int?, message: CharSequence?) {
        // Uses the md_line_spacing_body attribute, with 1.1f as the fallback.
        if (!lineSpacingSet) setLineSpacing(MDUtil.resolveFloat(dialog.windowContext, R.attr.md_line_spacing_body, 1.1f))
        // A non-null message wins; messageRes is resolved only when message is null.
        messageView.text = formatText(message, useHtml) ?: MDUtil.resolveString(dialog, messageRes, html = useHtml)
    }

}
