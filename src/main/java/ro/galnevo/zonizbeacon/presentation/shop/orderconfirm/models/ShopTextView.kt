/*
 * Extends AppCompatTextView with setters that take resource ids or nullable values and apply them
 * to text size, color, font, caps, alignment, padding, margins, background and the right-side
 * drawable. On null, size, color, font and the right drawable fall back to a fixed default, while
 * the padding, margin and background setters do nothing. The clear methods call the matching
 * setter with its default argument.
 */
package ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.models

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.ViewGroup
import androidx.annotation.FontRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import ro.galnevo.discover.albaiulia.R

class ShopTextView constructor(context: Context) : AppCompatTextView(context) {

    /**
     * Expects at least four dimension resource ids, in the order left, top, right, bottom.
     * getDimension yields pixels and toInt drops the fraction, so 12.75px becomes 12.
     */
    fun setPaddingFromResources(paddingResource: Array<Int>?) = paddingResource?.let { paddingDimensions ->
        val leftPadding = resources.getDimension(paddingDimensions[0]).toInt()
        val topPadding = resources.getDimension(paddingDimensions[1]).toInt()
        val rightPadding = resources.getDimension(paddingDimensions[2]).toInt()
        val bottomPadding = resources.getDimension(paddingDimensions[3]).toInt()

        setPadding(leftPadding, topPadding, rightPadding, bottomPadding)
    }

    /**
     * True turns caps on; false turns them off.
     */
    fun applyAllCaps(forceCaps: Boolean = false) {
        isAllCaps = forceCaps
    }

    fun clearAllCaps() = applyAllCaps()

    /**
     * True sets center alignment; false goes back to the gravity alignment.
     */
    fun alignCenter(align: Boolean = false) {
        textAlignment = if (align) TEXT_ALIGNMENT_CENTER else TEXT_ALIGNMENT_GRAVITY
    }

    fun clearAlignment() = alignCenter()

    /**
     * The size is in sp, and null gives 14sp.
     */
    fun setContentSize(contentSize: Int?) = setTextSize(TypedValue.COMPLEX_UNIT_SP, contentSize?.toFloat()
            ?: 14f)

    fun setContentColor(contentColor: Int?) = setTextColor(ResourcesCompat.getColor(resources, contentColor
            ?: R.color.white, null))

    fun setFont(@FontRes fontRes: Int?) = setTypeface(ResourcesCompat.getFont(context, fontRes ?: R.font.open_sans_regular))

    /**
     * An id of 0 means no drawable, so this call also removes any left, top and bottom compound
     * drawables.
     */
    fun setCompoundDrawableRight(compoundDrawable: Int? = null) =
            setCompoundDrawablesWithIntrinsicBounds(0, 0, compoundDrawable
                    ?: 0, 0)

    fun clearCompoundDrawableRight() = setCompoundDrawableRight()

    fun setBackColor(backColor: Int?) {
        backColor?.let { setBackgroundColor(androidx.core.content.res.ResourcesCompat.getColor(resources, backColor, null)) }
    }

    fun setBackground(backDrawable: Int?) {
        backDrawable?.let { setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(resources, backDrawable, null)) }
    }

    /**
     * The cast throws unless layoutParams are already MarginLayoutParams, so call this only once
     * the view has such params. The params are changed in place, which is why requestLayout
     * follows.
     */
    fun setMarginsFromResources(marginResources: Array<Int>?) = marginResources?.let { marginResourcesSafe ->
        val layoutParams = this.layoutParams as ViewGroup.MarginLayoutParams
        val leftMargin = resources.getDimension(marginResourcesSafe[0]).toInt()
        val topMargin = resources.getDimension(marginResourcesSafe[1]).toInt()
        val rightMargin = resources.getDimension(marginResourcesSafe[2]).toInt()
        val bottomMargin = resources.getDimension(marginResourcesSafe[3]).toInt()

        layoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin)
        requestLayout()
    }

    /**
     * LinkMovementMethod lets clickable spans in the text react to taps.
     */
    fun setTitleOrder(text: CharSequence?) {
        setText(text)
        movementMethod = LinkMovementMethod.getInstance()
    }
}
