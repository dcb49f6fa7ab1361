/*
 * An image view measures its height as its width times ratio, ignoring the height spec, and
 * setting ratio re-measures and redraws it.
 */
package ro.galnevo.zonizbeacon.util.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

class RatioImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    var ratio = 1.0
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        // Example: width 400 and ratio 0.75 measure 400 by 300; fractions are truncated.
        setMeasuredDimension(width, (width * ratio).toInt())
    }
}
