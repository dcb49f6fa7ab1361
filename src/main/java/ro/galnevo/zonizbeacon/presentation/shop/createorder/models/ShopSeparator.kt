/*
 * A plain View used as a separator whose left and right margins can be changed at runtime while
 * its top and bottom margins are kept.
 */
package ro.galnevo.zonizbeacon.presentation.shop.createorder.models

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

class ShopSeparator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : View(context, attrs, defStyleAttr, defStyleRes) {

    fun setHorizontalMargins(horizontalMargin: Int) {
        // The cast throws unless the view already has layout params of the margin type, so this
        // must be called after the view is attached to a parent that supplies them.
        val layoutParams = getLayoutParams() as ViewGroup.MarginLayoutParams
        layoutParams.setMargins(horizontalMargin,
            layoutParams.topMargin,
            horizontalMargin,
            layoutParams.bottomMargin)
        setLayoutParams(layoutParams)
        requestLayout()
    }
}
