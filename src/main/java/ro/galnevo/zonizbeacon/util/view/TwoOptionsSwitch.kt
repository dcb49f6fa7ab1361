/*
 * Builds a two-choice segmented switch entirely in code: two labels split the width half and half,
 * a rounded track sits behind them, and a half-width thumb marks the chosen side. Touches go
 * through a gesture detector. A tap outside the thumb flips `globalState` and tells the listener
 * at once, then slides the thumb with a translation animation. When that animation ends, its
 * listener applies the new constraints and label colours. `setSelectedOption` moves the thumb
 * without animating. The children are created in the constructor but positioned only in
 * `onFinishInflate`, so the view expects to be inflated from XML.
 */
package ro.galnevo.zonizbeacon.util.view

import android.annotation.SuppressLint
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.GestureDetectorCompat
import androidx.core.widget.TextViewCompat
import logging.Logger
import ro.galnevo.discover.albaiulia.R
import app.di.ThemeAttrIds

class TwoOptionsSwitch : ConstraintLayout, GestureDetector.OnGestureListener {

    /**
     * Each id is generated once per instance and assigned to a child, so every ConstraintSet call
     * can address that child by id.
     */
    private val firstLabelId = View.generateViewId()
    private val secondLabelId = View.generateViewId()
    private val thumbId = View.generateViewId()
    private val backgroundId = View.generateViewId()

    private val firstLabel : TextView
    private val secondLabel : TextView
    private val thumb: View
    private val touchDetector: GestureDetectorCompat

    /**
     * `smallPadding` sets the label padding and margins, the track margins, and the thumb margin
     * used by `setConstraints`; `thumbInset` is the thumb margin at first layout and during the
     * slide.
     */
    private val smallPadding : Int = resources.getDimensionPixelOffset(R.dimen._4sdp)
    private val thumbInset : Int = resources.getDimensionPixelOffset(R.dimen._6sdp)

    private val typeface: Typeface? = ResourcesCompat.getFont(context, R.font.open_sans_semibold)

    private val defaultTextColor = ResourcesCompat.getColor(resources, R.color.default_title_color, null)
    private val selectedTextColor = ResourcesCompat.getColor(resources, R.color.default_blue, null)
    /**
     * The switch starts on the first option, and the constructor colours the first label as
     * selected from this value.
     */
    private var globalState : State = State.FirstOptionSelected
    private var stateListener : OnStateChangedListener? = null
    /**
     * Holds the running thumb animation so a later tap can cancel it before starting the next one.
     */
    private var animator : ValueAnimator?= null

    @SuppressLint("CustomViewStyleable")
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr){
        // The option texts come from indices 0 and 1 of `ThemeAttrIds.sixthAttrs`; a missing
        // attribute, or no attribute set at all, leaves that label empty.
        var tmpFirstOption = ""
        var tmpSecondOption = ""

        if (attrs != null) {
            val styledAttributes =
                context.obtainStyledAttributes(attrs, ThemeAttrIds.sixthAttrs, 0, 0)
            tmpFirstOption = styledAttributes.getString(0) ?: ""
            tmpSecondOption = styledAttributes.getString(1) ?: ""

            styledAttributes.recycle()
        }

        val textSize = resources.getDimension(R.dimen.keyline_14sp)
        val padding = resources.getDimensionPixelOffset(R.dimen.keyline_8sp)
        // Width 0 lets the percent width set in `onFinishInflate` decide the size. Autosizing
        // shrinks the text from `textSize` down to `padding` pixels, in 1 px steps, so it fits in
        // at most two lines.
        firstLabel = AppCompatTextView(context).apply {
            id = firstLabelId
            layoutParams = ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.MATCH_PARENT)
            text = tmpFirstOption
            maxLines = 2
            setTextColor(defaultTextColor)
            setPadding(smallPadding,0, 0,0)
            setTextSize(textSize)
            setTypeface(this@TwoOptionsSwitch.typeface)
            // The labels get elevation so they draw above the track and the thumb, which are added
            // after them and would otherwise cover them.
            setElevation(resources.getDimension(R.dimen._4sdp))
            gravity = Gravity.CENTER
            textAlignment = TextView.TEXT_ALIGNMENT_CENTER
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, padding, textSize.toInt(), 1, TypedValue.COMPLEX_UNIT_PX)
        }
        if (globalState == State.FirstOptionSelected){
            firstLabel.setTextColor(selectedTextColor)
        }
        addView(firstLabel)
        secondLabel = AppCompatTextView(context).apply {
            id = secondLabelId
            layoutParams = ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.MATCH_PARENT)
            text = tmpSecondOption
            maxLines = 2
            setTextSize(textSize)
            setPadding(0,0, smallPadding,0)
            setTypeface(this@TwoOptionsSwitch.typeface)
            setTextColor(defaultTextColor)
            setElevation(resources.getDimension(R.dimen._4sdp))
            gravity = Gravity.CENTER
            textAlignment = TextView.TEXT_ALIGNMENT_CENTER
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, padding, textSize.toInt(), 1, TypedValue.COMPLEX_UNIT_PX)
        }
        addView(secondLabel)
        // Rounded track behind the labels; once constrained, it fills the switch minus
        // `smallPadding` on every side.
        val background = View(context).apply {
            id = backgroundId
            layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)
            setBackgroundResource(R.drawable.round_corners_13dp)
            backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.shop_label_color, null))
        }
        addView(background)

        // The thumb is added after the track so it draws over it. Its horizontal anchor is the
        // only constraint that changes between states.
        thumb = View(context).apply {
            id = thumbId
            setFocusable(true)
            setClickable(true)
            layoutParams = ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.MATCH_PARENT)
            setBackgroundResource(R.drawable.round_corners_13dp)
        }
        addView(thumb)

        // The switch itself is the gesture listener, and `onTouchEvent` feeds every non-null touch
        // into this detector.
        touchDetector = GestureDetectorCompat(context, this)
    }

    /**
     * Positions all four children against this view's `id`. The labels take half the width each
     * and are chained to one another. The thumb is half as wide and pinned to the start with
     * `thumbInset`, which matches the initial first-option state.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        val constraintSet = ConstraintSet()
        constraintSet.clone(this)

        constraintSet.connect(firstLabelId, ConstraintSet.START, id, ConstraintSet.START)
        constraintSet.connect(firstLabelId, ConstraintSet.TOP, id, ConstraintSet.TOP, smallPadding)
        constraintSet.connect(firstLabelId, ConstraintSet.BOTTOM, id, ConstraintSet.BOTTOM, smallPadding)
        constraintSet.connect(firstLabelId, ConstraintSet.END, secondLabelId, ConstraintSet.START)
        constraintSet.constrainPercentWidth(firstLabelId, 0.5f)


        constraintSet.connect(secondLabelId, ConstraintSet.END, id, ConstraintSet.END)
        constraintSet.connect(secondLabelId, ConstraintSet.TOP, id, ConstraintSet.TOP, smallPadding)
        constraintSet.connect(secondLabelId, ConstraintSet.BOTTOM, id, ConstraintSet.BOTTOM, smallPadding)
        constraintSet.connect(secondLabelId, ConstraintSet.START, firstLabelId, ConstraintSet.END)
        constraintSet.constrainPercentWidth(secondLabelId, 0.5f)

        constraintSet.connect(thumbId, ConstraintSet.START, id, ConstraintSet.START, thumbInset)
        constraintSet.connect(thumbId, ConstraintSet.TOP, id, ConstraintSet.TOP, thumbInset)
        constraintSet.connect(thumbId, ConstraintSet.BOTTOM, id, ConstraintSet.BOTTOM, thumbInset)
        constraintSet.constrainPercentWidth(thumbId, 0.5f)

        constraintSet.connect(backgroundId, ConstraintSet.START, id, ConstraintSet.START, smallPadding)
        constraintSet.connect(backgroundId, ConstraintSet.TOP, id, ConstraintSet.TOP, smallPadding)
        constraintSet.connect(backgroundId, ConstraintSet.BOTTOM, id, ConstraintSet.BOTTOM, smallPadding)
        constraintSet.connect(backgroundId, ConstraintSet.END, id, ConstraintSet.END, smallPadding)

        constraintSet.applyTo(this)
    }

    /**
     * Returning true for the down event keeps the detector receiving the rest of the gesture,
     * which `onSingleTapUp` depends on.
     */
    override fun onDown(e: MotionEvent): Boolean = true

    override fun onShowPress(e: MotionEvent) {}

    /**
     * A tap outside the thumb selects the other option; a tap on the thumb changes nothing and
     * returns false. `toFirstSelected` is null in the no-op case; otherwise it says which side the
     * thumb slides to.
     */
    override fun onSingleTapUp(e: MotionEvent): Boolean {
        val eventInThumb = isEventInThumb(e)
        val toFirstSelected = when(globalState){
            State.FirstOptionSelected->{
                if (!eventInThumb) {
                    // The listener is notified here, before the animation starts; the label
                    // colours change only when the animation ends.
                    setGlobalState(State.SecondOptionSelected)
                    false
                } else {
                    null
                }
            }
            State.SecondOptionSelected->{
                if (!eventInThumb) {
                    setGlobalState(State.FirstOptionSelected)
                    true
                } else {
                    null
                }
            }
        }

        val to = toFirstSelected
        if (to == null) return false
        animateThumb(to)
        return true
    }

    /**
     * Scrolls and flings are consumed without moving the thumb, so only taps switch the option.
     */
    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        return true
    }

    override fun onLongPress(e: MotionEvent) {
    }

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        return true
    }

    /**
     * A null event is reported as not handled; every other event goes to the detector, whose
     * result decides whether this view keeps the gesture.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) return false
        return touchDetector.onTouchEvent(event)
    }

    /**
     * Compares the touch's raw screen coordinates with the thumb's on-screen bounds, edges
     * included. Example: a thumb at x 100 that is 200 px wide spans 100..300, so rawX 300 counts
     * as inside and 301 does not.
     */
    private fun isEventInThumb(event: MotionEvent?) : Boolean{
        if (event == null) return false
        val location = IntArray(2)
        thumb.getLocationOnScreen(location)
        val bottom = location[1] + thumb.height
        val top = location[1]
        val left = location[0]
        val right = location[0] + thumb.width

        return !(event.rawY > bottom || event.rawY < top || event.rawX > right || event.rawX < left)
    }

    /**
     * Requesting the current state does nothing. Otherwise the listener fires, and the thumb and
     * label colours jump to the new side without animation.
     */
    private fun applyState(state: State){
        if (state == globalState) return
        val toFirst = when(state){
            State.FirstOptionSelected -> true
            State.SecondOptionSelected -> false
        }
        Logger.debug("option switch $toFirst $globalState $state")
        setGlobalState(state)
        setConstraints(toFirst)
    }

    fun getGlobalState(): State = globalState
    fun setOnStateChangedListener(listener: OnStateChangedListener?){
        this.stateListener = listener
    }

    fun setFirstOptionText(string: String){
        firstLabel.text = string
    }

    fun setSecondOptionText(string: String){
        secondLabel.text = string
    }

    fun setSelectedOption(option: State){
        applyState(option)
    }

    /**
     * The value is stored and the listener called only on a real change, so repeated requests for
     * the current state stay silent.
     */
    private fun setGlobalState(value: State) {
        if (globalState != value){
            globalState = value
            stateListener?.onStateChanged(value)
        }
    }

    /**
     * Both horizontal anchors are cleared first because the thumb has a fixed percent width and
     * must hang from exactly one side.
     */
    private fun setConstraints(toFirst: Boolean) {
        val constraintSet = ConstraintSet()
        constraintSet.clone(this)

        secondLabel.setTextColor(if (toFirst) defaultTextColor else selectedTextColor)
        firstLabel.setTextColor(if (toFirst) selectedTextColor else defaultTextColor)


        constraintSet.clear(thumbId, ConstraintSet.START)
        constraintSet.clear(thumbId, ConstraintSet.END)
        if (toFirst) {
            constraintSet.connect(thumbId, ConstraintSet.START, id, ConstraintSet.START, smallPadding)
        } else {
            constraintSet.connect(thumbId, ConstraintSet.END, id, ConstraintSet.END, smallPadding)
        }
        constraintSet.applyTo(this)
    }

    /**
     * Builds the final constraint set now but applies it only in
     * `SwitchAnimationListener.onAnimationEnd`; until then the thumb moves by `translationX`
     * alone.
     */
    private fun animateThumb(toFirst: Boolean) {
        val constraintSet = ConstraintSet()
        constraintSet.clone(this)

        Logger.debug("constraint set $constraintSet")

        constraintSet.clear(thumbId, ConstraintSet.START)
        constraintSet.clear(thumbId, ConstraintSet.END)


        if (toFirst) {
            constraintSet.connect(thumbId, ConstraintSet.START, id, ConstraintSet.START, thumbInset)
        } else {
            constraintSet.connect(thumbId, ConstraintSet.END, id, ConstraintSet.END, thumbInset)
        }

        // The thumb slides by translation; the new constraints are applied when the animation ends
        val range: Pair<Int, Int> = if (toFirst) {
            // The slide distance is the gap between the two anchored positions. In a 400 px switch
            // with a 12 px inset, the 200 px thumb sits at x 12 or x 188, so it moves 200 − 2·12 =
            // 176 px; the distance is negative towards the first option.
            0 to -(thumb.width - thumbInset * 2)
        } else {
            0 to (thumb.width - thumbInset * 2)
        }
        val animator = ValueAnimator.ofInt(range.first, range.second).apply {
            addUpdateListener(ValueAnimator.AnimatorUpdateListener {
                // Animated values that are not Int are skipped instead of being cast.
                val intVal = it.animatedValue as? Int ?: return@AnimatorUpdateListener
                thumb.translationX = intVal.toFloat()
            })
            // The slide lasts 250 ms. Afterwards the end listener resets the translation, so the
            // new constraints alone place the thumb.
            setDuration(250)
            addListener(SwitchAnimationListener(constraintSet, this@TwoOptionsSwitch, toFirst))
        }

        startAnimator(animator)
    }

    /**
     * Cancelling the previous animator also runs its end callback. A fast second tap therefore
     * first snaps the thumb to the earlier target, and the new slide starts from translation 0. If
     * starting throws, the error is logged and no animator is kept.
     */
    private fun startAnimator(animator: ValueAnimator?){
        try {
            if (this.animator == null) {
                this.animator = animator
                this.animator?.start()
            } else {
                this.animator?.cancel()
                this.animator = animator
                this.animator?.start()
            }
        } catch (e:Exception){
            Logger.error(e)
            this.animator = null
        }
    }

    /**
     * As a nested class, not an inner one, it reaches the switch's private members through
     * `switchView`, and it applies the set that `animateThumb` prepared.
     */
    class SwitchAnimationListener(
        private val constraintSet: ConstraintSet,
        private val switchView: TwoOptionsSwitch,
        private val toFirst: Boolean) : Animator.AnimatorListener {

        override fun onAnimationStart(animation: Animator) {
        }

        /**
         * The order matters: the constraints first move the thumb to its final anchor, then the
         * translation returns to 0 so the thumb is not shifted twice.
         */
        override fun onAnimationEnd(animation: Animator) {
            constraintSet.applyTo(switchView)
            switchView.thumb.translationX = 0f
            switchView.secondLabel.setTextColor(if (toFirst) switchView.defaultTextColor else switchView.selectedTextColor)
            switchView.firstLabel.setTextColor(if (toFirst) switchView.selectedTextColor else switchView.defaultTextColor)
            switchView.requestLayout()
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    }

    /**
     * The selected side; `globalState` always holds one of these two values.
     */
    enum class State {FirstOptionSelected, SecondOptionSelected}

    /**
     * Called synchronously with the new state whenever `globalState` changes, whether from a tap
     * or from `setSelectedOption`.
     */
    fun interface OnStateChangedListener{
        fun onStateChanged(selecetState: State)
    }

}
