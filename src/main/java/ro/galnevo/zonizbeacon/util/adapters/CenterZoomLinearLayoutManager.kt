/*
 * Shrinks each visible item of a horizontal list according to how far its centre lies from the
 * list's centre, and reports which item sits nearest the centre once scrolling stops.
 * updateItemScales runs after every completed layout and after each horizontal scroll step, so
 * scales follow the items as they move. onScrollStateChanged reads the RecyclerView captured in
 * onAttachedToWindow, so attachment must come first, and it calls the listener only when one has
 * been set.
 */
package ro.galnevo.zonizbeacon.util.adapters

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class CenterZoomLinearLayoutManager : LinearLayoutManager {
    /**
     * zoomRange is the fraction of half the width at which shrinking stops; zoomAmount is the
     * scale lost at that distance.
     */
    private var zoomRange = 0.0f
    private var zoomAmount = 0.0f
    private lateinit var recyclerView: RecyclerView
    private lateinit var listener: OnSnapListener


    protected constructor() : super(null) {}


    /**
     * Horizontal centre of the list in its own coordinates, e.g. left 100 and right 500 give 200.
     */
    private fun getCenterX(): Int {
        val recyclerCenterX = (recyclerView.right - recyclerView.left) / 2
        return recyclerCenterX
    }

    /**
     * Worked example: width 400 gives mid 200; zoomRange 0.5 gives d1 100; a child spanning
     * 300..400 has centre 350, distance 150 capped to 100, and with zoomAmount 0.3 its scale is
     * 0.7, while a child centred at 250 gets 0.85.
     */
    private fun updateItemScales() {
        val mid = width / 2.0f
        val d0 = 0.0f
        val d1 = zoomRange * mid
        val childCount = getChildCount()
        if (childCount > d0) {
            var i = 0
            do {
                val child = getChildAt(i)!!
                val itemV = getDecoratedLeft(child)
                val itemW = getDecoratedRight(child)
                val childMid = (itemV + itemW) / 2.0f
                // Capping at d1 gives every item beyond that distance the same smallest scale, 1 -
                // zoomAmount.
                val distanceFromCenter = Math.min(d1, Math.abs(mid - childMid))
                val d2 = 1.0f
                val scale = d2 - zoomAmount * distanceFromCenter / d1
                child.scaleX = scale
                child.scaleY = scale
                logging.Logger.d("item ${child.x} ${child.y} $mid")
                i++
            } while (i < childCount)
        }
    }

    override fun scrollHorizontallyBy(
        dx: Int,
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State
    ): Int {
        var scrolled = 0
        // only the horizontal orientation scrolls and rescales the items
        if (orientation == 0) {
            scrolled = super.scrollHorizontallyBy(dx, recycler, state)
            // Scales are recomputed after super has moved the children, so they match the new
            // offsets.
            updateItemScales()
        }
        return scrolled
    }

    override fun onAttachedToWindow(view: RecyclerView?) {
        super.onAttachedToWindow(view)
        checkNotNull(view) { "" }
        // Kept for onScrollStateChanged, which reads its width and children.
        recyclerView = view
    }

    override fun onLayoutCompleted(state: RecyclerView.State) {
        super.onLayoutCompleted(state)
        updateItemScales()
    }

    override fun onScrollStateChanged(scrollState: Int) {
        super.onScrollStateChanged(scrollState)
        // State 0 is RecyclerView.SCROLL_STATE_IDLE, so the search runs only when scrolling has
        // stopped.
        if (scrollState == 0) {
            val center = getCenterX()
            // A child counts only if strictly closer than the full width; on ties the earlier
            // child wins, and with no children position stays -1.
            var minDistance = recyclerView.width
            var position = -1
            for (i in 0 until recyclerView.childCount) {
                val child = recyclerView.getChildAt(i)
                val childCenter =
                    getDecoratedLeft(child) + (getDecoratedRight(child) - getDecoratedLeft(child)) / 2
                val newDistance = Math.abs(childCenter - center)
                if (newDistance < minDistance) {
                    position = recyclerView.getChildLayoutPosition(child)
                    minDistance = newDistance
                }
            }
            // The isInitialized check avoids an exception when no listener was set.
            if (::listener.isInitialized) {
                listener.onSnapped(position)
            }
        }
    }

    interface OnSnapListener {
        fun onSnapped(position: Int)
    }
}
