/*
 * A vertical layout with two children, a header and a RecyclerView, slides its content within its
 * own bounds by setting a negative scrollY. At -height the content is hidden; at -(height -
 * peekHeight) only the top peekHeight pixels show at the bottom; at 0 it is fully shown. These
 * positions are reported through setGlobalState as the BottomSheetBehavior constants COLLAPSED,
 * EXPANDED and SETTLING. Touches pass through onInterceptTouchEvent and onTouchEvent into a
 * GestureDetectorCompat, whose callbacks drag, fling or tap the content, and an UP then snaps it
 * to a resting position. Animations share the animating flag, and a change in the header's size
 * replays the current state or bounce through onAnimationFinished.
 */
package ro.galnevo.zonizbeacon.util.view

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import logging.Logger
import ro.galnevo.discover.albaiulia.R

@Suppress("unused", "UNUSED_PARAMETER")
@SuppressLint("ClickableViewAccessibility")
class OverflowLayout @JvmOverloads constructor(context: Context,
                                               attrs: AttributeSet? = null,
                                               defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr), GestureDetector.OnGestureListener {

    /**
     * Full display height in pixels; init scrolls by its negative so the content starts below the
     * view, and snapToState measures against it.
     */
    private val screenHeight: Int = resources.displayMetrics.heightPixels
    private val gestureHelper: GestureDetectorCompat
    private val recyclerId: Int
    private val headerId: Int

    private var stateListener: OnStateChangedListener? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Copy of the last DOWN over a list already at its top, replayed to the gesture detector when
     * a downward drag is taken over.
     */
    private var lastDownEvent: MotionEvent? = null
    /**
     * Only one AnimatorSet is tracked at a time; startAnimator cancels it before replacing it.
     */
    private var currentAnimator: AnimatorSet? = null
    /**
     * When false, a downward drag or fling hides the content entirely instead of stopping at the
     * peek position.
     */
    private var openAtTop = true
    /**
     * Height of the header child, refreshed on its layout changes; 0 until the header has been
     * laid out.
     */
    private var peekHeight = 0
    /**
     * Set when an animation starts and cleared once the scroll reaches that animation's target;
     * animateScrollTo, animateBounce and snapToState do nothing while it is set.
     */
    private var animating = false
    /**
     * Holds one of the companion STATE_ constants and tells onAnimationFinished whether to
     * re-apply the state, resume a bounce or do nothing.
     */
    private var bounceState = STATE_IDLE
    private val layoutChangeListener = View.OnLayoutChangeListener(::onHeaderLayoutChange)
    /**
     * Holds a BottomSheetBehavior constant; change it only through setGlobalState so the listener
     * hears of it.
     */
    private var currentState = BottomSheetBehavior.STATE_COLLAPSED
    val state: Int
        get() = currentState

    init {
        // Pushes the content down by a full screen height, so nothing shows before a state is
        // applied.
        scrollBy(0, -screenHeight)
        orientation = VERTICAL

        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.OverflowLayout, 0, 0)

            // Attribute indices: 0 open at top, 1 recycler id, 2 header id, 3 initial state
            recyclerId = a.getResourceId(1, 0)
            headerId = a.getResourceId(2, 0)

            // No listener can be set yet, so this only records the state.
            setGlobalState(a.getInteger(3, BottomSheetBehavior.STATE_COLLAPSED))
            // A non-collapsed state can't be placed before the header has a size, so STATE_UNKNOWN
            // lets the first header layout change apply it through setStateInternally.
            if (currentState != BottomSheetBehavior.STATE_COLLAPSED) bounceState = STATE_UNKNOWN
            openAtTop = a.getBoolean(0, true)

            a.recycle()
        } else {
            // -1 equals View.NO_ID, so in addView a child without an id matches headerId.
            headerId = -1
            recyclerId = -1
        }

        gestureHelper = GestureDetectorCompat(context, this)
    }

    fun bounce() {
        animateBounce(reverse = false)
    }

    /**
     * Animates scrollY from start to end over duration milliseconds; if another animation holds
     * the animating flag, the call is dropped, not queued.
     */
    private fun animateScrollTo(start: Int, end: Int, duration: Long = 250) {
        if (animating) return
        animating = true

        val animators = AnimatorSet()

        val slide = ValueAnimator.ofInt(start, end)
        slide.addUpdateListener { animatedValue ->
            applyAnimatedScroll(animatedValue, end, "scroll")
        }
        slide.duration = duration

        animators.play(slide)
        startAnimator(animators)
    }

    /**
     * Slides to a point padding_56 pixels more open than the peek position, pauses 400 ms, then
     * settles on the peek position. With height 1000, peekHeight 100 and a padding of 150, scrollY
     * goes to -750 and then to -900. The state becomes EXPANDED at once, before the animation
     * plays. The reverse flag only changes the log text.
     */
    private fun animateBounce(reverse: Boolean) {
        if (animating) {
            return
        } else {
            animating = true
        }

        // STATE_RESUME makes a header layout change during the bounce start it again from the
        // current scroll.
        bounceState = STATE_RESUME
        Logger.debug("overflow bounce")

        val padding = resources.getDimensionPixelOffset(R.dimen.padding_56)
        val start = scrollY
        val middle = -(height - (peekHeight + padding))
        val end = -(height - peekHeight)

        val openMore = ValueAnimator.ofInt(start, middle)
        openMore.addUpdateListener { animatedValue ->
            applyAnimatedScroll(animatedValue, middle, "bounce first $reverse")
        }
        openMore.duration = 600

        val openLess = ValueAnimator.ofInt(middle, end)
        openLess.addUpdateListener { animatedValue ->
            applyAnimatedScroll(animatedValue, end, "bounce second $reverse")
            // Reaching the end marks the bounce as done, so later header changes re-apply the
            // state instead.
            if (animatedValue.animatedValue as Int == end) bounceState = STATE_UNKNOWN
        }
        openLess.duration = 300

        // A one-value animator that only holds the sequence still for its duration.
        val pause = ValueAnimator.ofInt(0)
        pause.duration = 400

        val animators = AnimatorSet()
        animators.playSequentially(openMore, pause, openLess)

        startAnimator(animators)
        setGlobalState(BottomSheetBehavior.STATE_EXPANDED)
    }

    private fun onHeaderLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int,
                                     oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // Only a header layout whose bottom moved and whose height differs from peekHeight counts;
        // onAnimationFinished then replays the state or bounce with the new peek height.
        if (bottom != oldBottom && peekHeight != view.height) {
            peekHeight = view.height
            onAnimationFinished()
        }
    }

    /**
     * True only when the layout is not collapsed, the touch's raw y lies within the list's
     * on-screen span and the list can't scroll further up. A downward drag there should move the
     * layout rather than the list.
     */
    private fun isTouchInRecycler(event: MotionEvent?): Boolean {
        if (state == BottomSheetBehavior.STATE_COLLAPSED) {
            return false
        }

        if (event == null || recyclerView == null) {
            return false
        }

        val rvHeight = recyclerView!!.height
        val yRange = IntArray(2)
        recyclerView!!.getLocationOnScreen(yRange)
        val yRangeStart = yRange[1]
        val yRangeEnd = yRangeStart + rvHeight

        return event.rawY <= yRangeEnd && event.rawY >= yRange[1] && !recyclerView!!.canScrollVertically(-1)
    }

    private fun isTouchInView(event: MotionEvent?): Boolean {
        if (state == BottomSheetBehavior.STATE_COLLAPSED) {
            return false
        }

        if (event == null) {
            return false
        }

        val yRange = IntArray(2)
        getLocationOnScreen(yRange)
        val yRangeEnd = yRange[1] + height

        // The lower bound is the view's screen top minus the negative scrollY, which is the
        // visible content top, so touches in the empty part above the content are ignored.
        return event.rawY <= yRangeEnd && event.rawY >= yRange[1] - scrollY
    }

    /**
     * On release, this compares the screen y of the visible content top, less peekHeight, with
     * screenHeight less half the view height. Example: screenHeight 2000, height 1000, peekHeight
     * 100, view top at 1000. At scrollY -700 the value is 1600, at least 1500, so it snaps to -900
     * (EXPANDED). At scrollY -300 it is 1200, so it snaps to 0 (SETTLING).
     */
    private fun snapToState(event: MotionEvent?): Boolean {
        if (event == null || animating || state == BottomSheetBehavior.STATE_COLLAPSED) {
            return false
        }

        // quarterHeight holds half the height.
        val quarterHeight = height / 2
        val yRange = IntArray(2)
        getLocationOnScreen(yRange)
        val yRangeStart = yRange[1] - scrollY - peekHeight

        val quarterRange = screenHeight - quarterHeight
        val start = scrollY
        var end = 0

        if (yRangeStart >= quarterRange) {
            val finalScrollY = if (openAtTop) height - peekHeight else height
            end = -finalScrollY
            setGlobalState(if (openAtTop) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_COLLAPSED)
        } else {
            setGlobalState(BottomSheetBehavior.STATE_SETTLING)
        }

        animateScrollTo(start, end)
        return true
    }

    /**
     * Called only from header layout changes, not from animator callbacks. It clears animating so
     * a replay can start, and STATE_IDLE does nothing.
     */
    private fun onAnimationFinished() {
        animating = false
        when (bounceState) {
            STATE_UNKNOWN -> setStateInternally(state)
            STATE_RESUME -> animateBounce(reverse = true)
        }
    }

    /**
     * Cancels the running set before starting the new one, so the later animation wins; if
     * starting throws, the error is logged and no animator is tracked.
     */
    private fun startAnimator(animatorSet: AnimatorSet?) {
        try {
            if (currentAnimator == null) {
                currentAnimator = animatorSet
                currentAnimator?.start()
            } else {
                currentAnimator?.cancel()
                currentAnimator = animatorSet
                currentAnimator?.start()
            }
        } catch (error: Exception) {
            Logger.error(error)
            currentAnimator = null
        }
    }

    /**
     * Each frame scrolls to the animated value and requests layout; animating is cleared only by a
     * frame landing exactly on target.
     */
    private fun applyAnimatedScroll(animatedValue: ValueAnimator, target: Int, reason: String) {
        val newScroll = animatedValue.animatedValue as Int
        scrollTo(0, newScroll)
        requestLayout()
        Logger.debug("overflow update $reason")

        if (newScroll == target) {
            animating = false
        }
    }

    private fun setGlobalState(newState: Int) {
        // Repeats are ignored, so the listener hears each distinct change once.
        if (currentState != newState) {
            currentState = newState
            stateListener?.onStateChanged(state)
        }
    }

    /**
     * Picks the animation start from the state before the change, so setGlobalState must run last.
     * SETTLING opens fully to 0, EXPANDED moves to the peek position and COLLAPSED moves to
     * -height; any other value only records the state.
     */
    private fun setStateInternally(newState: Int) {
        bounceState = STATE_UNKNOWN

        when (newState) {
            BottomSheetBehavior.STATE_SETTLING -> {
                val start = -(if (state != BottomSheetBehavior.STATE_EXPANDED) height else height - peekHeight)
                animateScrollTo(start, 0)
            }
            BottomSheetBehavior.STATE_EXPANDED -> animateScrollTo(scrollY, -(height - peekHeight))
            BottomSheetBehavior.STATE_COLLAPSED -> {
                val start = if (state == BottomSheetBehavior.STATE_SETTLING) 0 else -(height - peekHeight)
                animateScrollTo(start, -height)
            }
        }

        setGlobalState(newState)
    }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        super.addView(child, index, params)
        // The third child is already added when this throws.
        if (childCount > 2) throw IllegalStateException("OverflowLayout can have only 2 children")

        if (child != null) {
            // Children whose ids match neither id are kept without tracking.
            when (child.id) {
                headerId -> child.addOnLayoutChangeListener(layoutChangeListener)
                recyclerId -> {
                    check(child is RecyclerView) { "Second child of OverflowLayout must be a RecyclerView!" }
                    recyclerView = child
                }
            }
        }
    }

    /**
     * Removes the header listener that addView attached.
     */
    override fun onDetachedFromWindow() {
        for (child in children) {
            if (child.id == headerId) {
                child.removeOnLayoutChangeListener(layoutChangeListener)
            }
        }

        super.onDetachedFromWindow()
    }

    //
    // OnGestureListener
    //

    override fun onShowPress(e: MotionEvent) { /* ignore */
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        // A tap while at the peek position opens the content fully.
        if (state == BottomSheetBehavior.STATE_EXPANDED) {
            animateScrollTo(scrollY, 0)
            setGlobalState(BottomSheetBehavior.STATE_SETTLING)
            return true
        }

        return false
    }

    /**
     * Returning true on DOWN keeps the detector delivering the scroll, fling and tap callbacks
     * that follow.
     */
    override fun onDown(e: MotionEvent): Boolean = e != null
    override fun onLongPress(e: MotionEvent) { /* ignore */ }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        if (e2 == null || e1 == null) {
            return false
        }

        // An end at or below the start counts as downward: this goes to the peek position, or
        // hides the content when openAtTop is false. An upward fling opens fully, all over 100 ms.
        val fromBottom = e2.rawY >= e1.rawY
        var scrollEnd = 0
        var endState = BottomSheetBehavior.STATE_SETTLING

        if (fromBottom) {
            val finalScrollY = if (openAtTop) height - peekHeight else height
            scrollEnd = -finalScrollY
            endState = if (openAtTop) BottomSheetBehavior.STATE_EXPANDED else BottomSheetBehavior.STATE_COLLAPSED
        }

        animateScrollTo(scrollY, scrollEnd, duration = 100)
        setGlobalState(endState)
        return true
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        val height = height

        // distanceY is the previous y minus the current one, so an upward drag moves scrollY
        // toward 0; past 0 the move is dropped and the state becomes SETTLING.
        val newScrollY = scrollY + distanceY
        var scrollDiff = distanceY.toInt()

        if (newScrollY >= 0) {
            setGlobalState(BottomSheetBehavior.STATE_SETTLING)
            scrollDiff = 0
        } else if (newScrollY.toInt() + height <= peekHeight) {
            if (openAtTop) {
                setGlobalState(BottomSheetBehavior.STATE_EXPANDED)
                scrollDiff = -((height - peekHeight) + scrollY)
            } else {
                setGlobalState(BottomSheetBehavior.STATE_COLLAPSED)
                // Shifts a further full height down from the current scroll.
                scrollDiff = -height
            }
        }

        animating = true
        scrollBy(0, scrollDiff)
        requestLayout()
        animating = false

        return true
    }

    //
    // Forwarding/intercepting touch events
    //

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (isTouchInRecycler(ev)) {
            when (ev.actionMasked) {
                // The event is copied with obtain because the framework may reuse the original.
                MotionEvent.ACTION_DOWN -> lastDownEvent = MotionEvent.obtain(ev)
                MotionEvent.ACTION_MOVE -> {
                    val downEvent = lastDownEvent
                    // Only a drag moving down from that DOWN is taken over. The saved DOWN goes to
                    // the detector first, so the drag is measured from its origin, and returning
                    // true routes the rest of the gesture to onTouchEvent.
                    if (downEvent != null && downEvent.actionMasked == MotionEvent.ACTION_DOWN &&
                        ev.rawY > downEvent.rawY) {
                        gestureHelper.onTouchEvent(downEvent)
                        return true
                    }
                }
            }
        }

        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null) {
            return false
        }

        // MOVE and UP are handled even outside the visible content, so a drag that leaves it still
        // completes; UP also snaps to a resting position.
        if (isTouchInView(ev) || ev.actionMasked == MotionEvent.ACTION_MOVE ||
            ev.actionMasked == MotionEvent.ACTION_UP) {
            val result = gestureHelper.onTouchEvent(ev)
            val finalResult = if (ev.actionMasked == MotionEvent.ACTION_UP) {
                snapToState(ev)
            } else {
                false
            }

            return finalResult || result
        }

        return false
    }

    //
    // Setters and overriders
    //

    override fun setOrientation(orientation: Int) {
        // Any other orientation is logged and replaced with VERTICAL.
        if (orientation != VERTICAL) {
            Logger.debug("OverflowLayout can be only Vertical")
        }

        super.setOrientation(VERTICAL)
    }

    fun setOnStateChangedListener(listener: OnStateChangedListener?) {
        stateListener = listener
    }

    fun setState(newState: Int) {
        // Asking for the current state does nothing; any other state is animated.
        if (state == newState) {
            return
        }

        setStateInternally(newState)
    }

    //
    // Companion and other objects
    //

    companion object {
        /**
         * A value for the [bounceState] variable that indicates that nothing is re-applied when the header is laid out again
         */
        private const val STATE_IDLE = 0

        /**
         * A value for the [bounceState] variable that indicates that the [View] is not bouncing
         */
        private const val STATE_UNKNOWN = -1

        /**
         * A value for the [bounceState] variable that indicates that the [View] is trying to bounce
         */
        private const val STATE_RESUME = 1
    }

    /**
     * Allows a listener to be notified of state changes of the layout.
     */
    interface OnStateChangedListener {

        /**
         * @param state The new state of the view.
         */
        fun onStateChanged(state: Int)
    }
}
