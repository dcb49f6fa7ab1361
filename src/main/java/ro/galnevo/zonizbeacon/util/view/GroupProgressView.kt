/*
 * Draws a pill-shaped box with a border and a ring of short arcs that fill in one at a time as a
 * spinning loading indicator. The constructor reads the colours and the loop duration once from
 * styled attributes. The drawing bounds are computed once, on the first layout that moves the
 * right edge. startSpin drives a looping integer animator whose value sets how many arcs onDraw
 * paints, and each update redraws the view. stopSpin ends the animator, window detach pauses it
 * and window attach resumes it, and until layout has run onDraw draws nothing.
 */
package ro.galnevo.zonizbeacon.util.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import kotlin.math.abs
import app.di.ThemeAttrIds
import ro.galnevo.discover.albaiulia.R

class GroupProgressView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0,
	defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {
	
	private val arcPaint = Paint()
	private val backgroundPaint = Paint()
	private val borderPaint = Paint()
	private val backgroundColor: Int
	private val borderColor: Int
	private val arcColor: Int
	private val durationMillis: Int
	private var outerBounds: RectF? = null
	private var arcBounds: RectF? = null
	/**
	 * Starts at the highest step, so all nine arcs show until an animator first overwrites it.
	 */
	private var step = 8
	private var animator: ValueAnimator? = null
	
	init {
		// Attribute indices map as read below: 0 background, 1 duration, 2 arc, 3 border; missing
		// values fall back to colour resources and to 1500 ms.
		val a = context.obtainStyledAttributes(attrs, ThemeAttrIds.secondAttrs, 0, 0)
		backgroundColor = a.getColor(
			0,
			this.resources.getColor(
				R.color.white,
				null
			)
		)
		borderColor = a.getColor(
			3,
			this.resources.getColor(R.color.shop_item_border_color, null)
		)
		arcColor = a.getColor(
			2,
			this.resources.getColor(R.color.default_title_color, null)
		)
		durationMillis = a.getInt(1, 1500)
		
		arcPaint.color = arcColor
		arcPaint.style = Paint.Style.STROKE
		arcPaint.strokeCap = Paint.Cap.ROUND
		arcPaint.flags = Paint.ANTI_ALIAS_FLAG
		backgroundPaint.color = backgroundColor
		backgroundPaint.style = Paint.Style.FILL
		backgroundPaint.strokeCap = Paint.Cap.SQUARE
		backgroundPaint.flags = Paint.ANTI_ALIAS_FLAG
		borderPaint.color = borderColor
		borderPaint.style = Paint.Style.STROKE
		borderPaint.strokeWidth = resources.getDimension(R.dimen.one_dp)
		borderPaint.strokeCap = Paint.Cap.ROUND
		borderPaint.flags = Paint.ANTI_ALIAS_FLAG
		this.addOnLayoutChangeListener(object : OnLayoutChangeListener {
			override fun onLayoutChange(
				v: View,
				left: Int,
				top: Int,
				right: Int,
				bottom: Int,
				oldLeft: Int,
				oldTop: Int,
				oldRight: Int,
				oldBottom: Int
			) {
				// The first layout counts as a change because the old right edge is 0. The
				// listener removes itself afterwards, so later resizes keep the first bounds.
				// Example: a view 100 px wide gets arc bounds inset 20 px on each side and a 10 px
				// arc stroke.
				if (right != oldRight) {
					val rect = Rect()
					this@GroupProgressView.getDrawingRect(rect)
					// Arcs are inset by a fifth of the width and drawn half that thick
					val stroke = width / 5F
					arcBounds = RectF(
						rect.left + stroke,
						rect.top + stroke,
						rect.right - stroke,
						rect.bottom - stroke
					)
					outerBounds = RectF(
						rect.left.toFloat(),
						rect.top.toFloat(),
						rect.right.toFloat(),
						rect.bottom.toFloat()
					)
					this@GroupProgressView.removeOnLayoutChangeListener(this)
					arcPaint.strokeWidth = stroke / 2
				}
			}
			
		})
		a.recycle()
	}
	
	fun startSpin() {
		if (animator == null) {
			// Values 0 to 8 give 1 to 9 arcs. It is linear and repeats endlessly, so the count
			// climbs steadily and wraps back each cycle. The animator is built only once, and
			// later calls only resume a paused one.
			animator = ValueAnimator.ofInt(0, 8)
			animator?.duration = durationMillis.toLong()
			animator?.repeatCount = ValueAnimator.INFINITE
			animator?.interpolator = LinearInterpolator()
			animator?.addUpdateListener { animation ->
				this.step = (animation.animatedValue as? Int) ?: 1
				this.invalidate()
			}
			animator?.start()
		} else {
			if (animator?.isPaused == true) {
				animator?.resume()
			}
		}
	}
	
	fun stopSpin() {
		// Ending and dropping the animator makes the next startSpin build a fresh one. With no
		// animator, this does nothing.
		if (animator?.isRunning == true || animator?.isStarted == true) {
			animator?.end()
			animator = null
		}
	}
	
	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		if (animator?.isPaused == true) {
			animator?.resume()
		}
	}
	
	/**
	 * Pausing keeps the animator, so onAttachedToWindow can resume it instead of restarting it.
	 */
	override fun onDetachedFromWindow() {
		animator?.pause()
		super.onDetachedFromWindow()
	}
	
	override fun onDraw(canvas: Canvas) {
		super.onDraw(canvas)
		if (arcBounds == null) return
		if (outerBounds != null) {
			// A corner radius of half the height rounds the short sides into semicircles. The
			// border stroke is drawn first and the fill second, both on the same rect inset by the
			// border width.
			val borderRadius: Float = (abs((outerBounds!!.bottom - outerBounds!!.top)) / 2.0F)
			canvas.drawRoundRect(
				outerBounds!!.left + borderPaint.strokeWidth,
				outerBounds!!.top + borderPaint.strokeWidth,
				outerBounds!!.right - borderPaint.strokeWidth,
				outerBounds!!.bottom - borderPaint.strokeWidth,
				borderRadius,
				borderRadius,
				borderPaint
			)
			canvas.drawRoundRect(
				outerBounds!!.left + borderPaint.strokeWidth,
				outerBounds!!.top + borderPaint.strokeWidth,
				outerBounds!!.right - borderPaint.strokeWidth,
				outerBounds!!.bottom - borderPaint.strokeWidth,
				borderRadius,
				borderRadius,
				backgroundPaint
			)
		}
		// One short arc per step, each 45 degrees further round
		var angle = 315F
		repeat(this.step + 1) {
			// Angles run clockwise from 3 o'clock. At step 2, arcs start at 315, 360 and 405
			// degrees (upper right, right and lower right), and each is 20 degrees long.
			canvas.drawArc(arcBounds!!, angle, 20F, false, arcPaint)
			angle += 45F
		}
	}
}
