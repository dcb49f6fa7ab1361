/*
 * Square view whose side is the smaller of the width and height sizes the parent offers.
 */
package ro.galnevo.zonizbeacon.util.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

class SquareView : View {

    var ratio:Double = 1.0
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Spec modes are ignored; a 400 by 300 offer measures as 300 by 300.
        val size = MeasureSpec.getSize(widthMeasureSpec).coerceAtMost(MeasureSpec.getSize(heightMeasureSpec))
        setMeasuredDimension(size,size)
    }

}
