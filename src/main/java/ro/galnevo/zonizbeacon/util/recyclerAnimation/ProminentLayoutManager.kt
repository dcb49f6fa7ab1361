/*
 * Vertical LinearLayoutManager that reapplies a distance-based shrink to every visible child after
 * each completed layout and each vertical scroll. It also asks for extra layout space beyond the
 * viewport, sized by the shrink factor.
 */
package ro.galnevo.zonizbeacon.util.recyclerAnimation

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.roundToInt

class ProminentLayoutManager(
    context: Context,
    private val minScaleDistanceFactor: Float = 1.5f,
    private val scaleDownBy: Float = 0.2f,
) : LinearLayoutManager(context, VERTICAL, false) {

    // Shrinks children by their distance from the vertical centre and shifts them so the gaps left by scaling close up
    private fun scaleChildViews() {
        val mid = height / 2f
        // Distance at which the full shrink is reached. Example: height 1000 gives mid 500 and d1
        // 750, so a child centred at 875 has d 0.5 and, with scaleDownBy 0.2, scale 0.9.
        val d1 = minScaleDistanceFactor * mid

        var translation = 0f
        for (i in 0..childCount - 1) {
            val child = getChildAt(i)!!
            val childMid = (child.top + child.bottom) / 2f
            val d = (abs(childMid - mid) / d1).coerceAtMost(1f)

            val scale = 1 - scaleDownBy * d
            child.scaleX = scale
            child.scaleY = scale

            // Half the height lost by scaling, signed toward the centre: positive for children
            // above mid and negative for those below.
            val comp = (1 - scale) * (if (childMid > mid) -1 else 1) * child.height / 2f
            child.translationY = translation + comp

            // A positive comp moves the previous child down by twice that amount; a negative comp
            // is carried as translation into the next child.
            if (comp > 0 && i >= 1) {
                val prevChild = getChildAt(i - 1)!!
                prevChild.translationY = prevChild.translationY + 2 * comp
                translation = 0f
            } else if (comp < 0) {
                translation = 2 * comp
            } else {
                translation = 0f
            }
        }
    }

    override fun scrollVerticallyBy(
        dy: Int,
        recycler: RecyclerView.Recycler?,
        state: RecyclerView.State?
    ): Int {
        val scrolled = super.scrollVerticallyBy(dy, recycler, state)
        if (orientation == RecyclerView.VERTICAL) {
            scaleChildViews()
        }
        return scrolled
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        scaleChildViews()
    }

    override fun getExtraLayoutSpace(state: RecyclerView.State): Int {
        // With scaleDownBy 0.2 and height 1000, this asks for 1250 extra pixels.
        return (height / (1 - scaleDownBy)).roundToInt()
    }
}
