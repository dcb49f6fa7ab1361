/*
 * A View whose height is set either directly in pixels or from a stored dimension resource. The
 * stored resource takes effect only when applyHeightDpResource runs afterwards.
 */
package ro.galnevo.zonizbeacon.presentation.shop.cart.epoxymodels

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.annotation.DimenRes

class SpaceView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {

    @DimenRes
    private var heightDpResource: Int? = null

    /**
     * Does nothing while no resource is stored; otherwise it needs existing layout params, because
     * the cast fails on null.
     */
    fun applyHeightDpResource() {
        heightDpResource?.let { resource ->
            val layoutParams = layoutParams as ViewGroup.LayoutParams
            layoutParams.height = context.resources.getDimensionPixelOffset(resource)
            setLayoutParams(layoutParams)
            requestLayout()
        }
    }

    fun setHeightPx(px: Int) {
        val layoutParams = layoutParams as ViewGroup.LayoutParams
        layoutParams.height = px
        setLayoutParams(layoutParams)
    }

    fun setHeightDpResource(@DimenRes heightDpResource: Int? = null) {
        this.heightDpResource = heightDpResource
    }

    /**
     * Clears the stored resource through the default null argument, so a later apply does nothing.
     */
    fun resetHeightDpResource() {
        setHeightDpResource()
    }
}
