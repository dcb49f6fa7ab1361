/*
 * Animates a pair of goggle bitmaps along a looping path over a background bitmap. The constructor
 * decodes the three bitmaps. startAnimation builds the path from the laid-out size and drives a
 * ValueAnimator whose updates move the drawing rectangle and trigger onDraw. The owner must
 * register lifecycleObserver with a Lifecycle so that pausing the owner pauses the animator;
 * hiding the view or destroying the owner ends it.
 */
package ro.galnevo.zonizbeacon.util.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import logging.Logger
import ro.galnevo.discover.albaiulia.R

class SplashView: View {
    private val paint = Paint()

    private val googlesBlackBitmap: Bitmap
    private val googlesBitmap: Bitmap
    private val backgroundBitmap: Bitmap

    private val density = resources.displayMetrics.density
    /**
     * XOR clears pixels where both the drawn bitmap and what lies beneath are covered, so the
     * second goggle bitmap cuts through the first where they overlap.
     */
    private val xferMode = PorterDuffXfermode(PorterDuff.Mode.XOR)
    private val screenWidth = resources.displayMetrics.widthPixels
    private val viewWidth:Int = (150 * density).toInt()
    private val viewHeight:Int = (80 * density).toInt()
    private val leftOffset:Int = (screenWidth/2 - viewWidth/2)
    private val topMargin:Int = (50 * density).toInt()

    /**
     * Starts horizontally centred on the screen below the top margin; with density 2 and a 1080 px
     * screen it is Rect(390, 100, 690, 260). Later only its position changes, never its size.
     */
    private var bounds = Rect(leftOffset, topMargin, leftOffset + viewWidth, topMargin + viewHeight)
    private val path = Path()
    /**
     * Stays null until the first startAnimation call; afterwards it is paused and ended by the
     * lifecycle observer and by setVisibility.
     */
    internal var animator:ValueAnimator? = null
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr){
        googlesBlackBitmap = BitmapFactory.decodeResource(resources, R.drawable.splash_googles_black)
        googlesBitmap = BitmapFactory.decodeResource(resources, R.drawable.splash_googles)
        backgroundBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_new_background_splash)
    }

    constructor(context: Context, attrs: AttributeSet?) :
            this(context, attrs, 0)

    // Moves the drawn bitmaps to the point of the path reached by the animation
    private fun movePointAlongPath(measure: PathMeasure, point: FloatArray, view: SplashView, animator: ValueAnimator, valueAnimator: ValueAnimator){
        // Maps the animation fraction to a distance along the path, so fraction 0.5 lands halfway
        // along the measured length, and places the rectangle's top-left corner, not its centre,
        // on that point.
        measure.getPosTan(valueAnimator.animatedFraction * measure.length, point, null)
        view.bounds.offsetTo(point[0].toInt(),point[1].toInt())
        view.invalidate()
        Logger.log("animation in loop $animator")
    }

    fun startAnimation(){
        Logger.tag("AppDebug").debug("animation started")
        // True when no animator exists yet or the existing one is paused; a running animator is
        // left alone.
        if(animator?.isPaused != false) {
            val point = FloatArray(2)
            // Uses the laid-out width and height, so it must run after layout; the path goes from
            // the view centre to a point near the left edge, then to the top centre.
            path.moveTo(width / 2f, height / 2f)
            path.cubicTo(
                width / 2f,
                height / 2f,
                viewWidth / 4f,
                (height - viewHeight / 2f),
                viewWidth / 4f,
                viewHeight / 2f
            )
            path.cubicTo(
                (viewWidth / 4f),
                (viewHeight / 2f),
                (width / 2f),
                (height / 2f),
                (width / 2f),
                (viewHeight / 2f)
            )
            // forceClosed adds a segment from the last point back to the centre, so each loop ends
            // where it started.
            val measure = PathMeasure(path, true)
            if (null == animator) {
                animator = ObjectAnimator.ofFloat(0f, 1f).apply {
                    duration = 2500
                    interpolator = LinearInterpolator()
                    addUpdateListener {
                        movePointAlongPath(measure, point, this@SplashView, this, it)
                    }
                    repeatCount = ObjectAnimator.INFINITE
                }
                animator?.start()
            } else {
                animator?.resume()
            }

        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        paint.xfermode = xferMode
        // The background is drawn unscaled at the origin with no paint; then both goggle bitmaps
        // are scaled into bounds and XOR-composited.
        canvas.drawBitmap(backgroundBitmap, 0f, 0f,  null)
        canvas.drawBitmap(googlesBlackBitmap, null, bounds, paint)
        canvas.drawBitmap(googlesBitmap, null, bounds, paint)
    }

    /**
     * Resuming only requests layout and does not restart the motion; startAnimation must be called
     * again to resume a paused animator.
     */
    val lifecycleObserver = object : LifecycleObserver {

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onResume(){
            Logger.tag("AppDebug").debug("SplashView main view is on resume")
            requestLayout()
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun onPause(){
            Logger.tag("AppDebug").debug("SplashView main view is on pause")
            animator?.pause()
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy(){
            Logger.tag("AppDebug").debug("SplashView main view is on destroy")
            animator?.end()
        }
    }

    override fun setVisibility(visibility: Int) {
        Logger.tag("AppDebug").debug("SplashView set visibility should end animation $visibility  current ${super.getVisibility()}")
        super.setVisibility(visibility)
        // The animator ends only after the superclass has applied the change; VISIBLE leaves the
        // animator untouched.
        when(visibility){
            View.INVISIBLE, View.GONE -> animator?.end()
        }
    }

}
