/*
 * A TextView whose setters take nullable values and apply them as alignment, caps, a right-hand
 * drawable, margins, padding, background, text, text color, size and font. Most setters treat null
 * as "leave as is", but text color, size and font fall back to R.color.white, 14sp and
 * R.font.open_sans_regular. The clear methods reset a property by calling the matching setter with
 * its default argument.
 */
package ro.galnevo.zonizbeacon.presentation.home.models.epoxy.model

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import ro.galnevo.discover.albaiulia.R

class StyledTextView constructor(context: Context) : AppCompatTextView(context) {
    fun setCentered(setCentered: Boolean = false) {
        textAlignment = if (setCentered) TEXT_ALIGNMENT_CENTER else TEXT_ALIGNMENT_GRAVITY
    }

    fun setAllCapsEnabled(setAllCapsEnabled: Boolean = false) {
        isAllCaps = setAllCapsEnabled
    }

    /**
     * Only the right slot is ever set and the others are always 0, so passing null removes every
     * compound drawable.
     */
    fun setCompoundDrawableRight(compoundDrawableRight: Int? = null) {
        setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            compoundDrawableRight ?: 0,
            0
        )
    }

    /**
     * Expects four dimension resource ids in left, top, right, bottom order, each resolved to
     * pixels and truncated to Int. The cast only works once layoutParams is a MarginLayoutParams.
     * Null does nothing and returns null.
     */
    fun applyMargins(margins: Array<Int>?) = margins?.let {
        val params = layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(
            resources.getDimension(margins[0]).toInt(),
            resources.getDimension(margins[1]).toInt(),
            resources.getDimension(margins[2]).toInt(),
            resources.getDimension(margins[3]).toInt()
        )

        requestLayout()
    }

    /**
     * Takes the same four-id order as applyMargins, and null leaves the padding unchanged.
     */
    fun applyPadding(paddings: Array<Int>?) = paddings?.let {
        this.setPadding(
            resources.getDimension(paddings[0]).toInt(),
            resources.getDimension(paddings[1]).toInt(),
            resources.getDimension(paddings[2]).toInt(),
            resources.getDimension(paddings[3]).toInt(),
        )
    }

    fun setBackColor(color: Int?) {
        color?.let { setBackgroundColor(ResourcesCompat.getColor(resources, it, null)) }
    }

    fun setBackground(color: Int?) {
        color?.let { background = ResourcesCompat.getDrawable(resources, it, null) }
    }

    /**
     * Blank or null text hides the view with INVISIBLE, which still takes up its space.
     * LinkMovementMethod makes link spans in the text clickable.
     */
    fun setContent(content: CharSequence?) {
        visibility = if (content.isNullOrBlank()) View.INVISIBLE else View.VISIBLE
        text = content
        movementMethod = LinkMovementMethod.getInstance()
    }

    fun setContentColor(color: Int?) {
        val colorId = color ?: R.color.white
        setTextColor(ResourcesCompat.getColor(resources, colorId, null))
    }

    fun setContentSize(contentSize: Int?) {
        val textSize = contentSize ?: 14
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat())
    }

    fun setFont(font: Int?) {
        val fontId = font ?: R.font.open_sans_regular
        typeface = ResourcesCompat.getFont(context, fontId)
    }

    /**
     * The resource-id overload does not hide the view on null. It returns early and leaves the
     * current text and visibility as they are.
     */
    fun setContent(text: Int?) {
        if (text == null) return

        visibility = View.VISIBLE
        setText(resources.getString(text))
    }

    /**
     * Calls setCentered with its false default, which restores gravity-based alignment.
     */
    fun clearCentered() {
        setCentered()
    }

    fun disableAllCaps() {
        setAllCapsEnabled()
    }

    fun clearCompoundDrawableRight() {
        setCompoundDrawableRight()
    }
}
