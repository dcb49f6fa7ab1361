/*
 * An Epoxy carousel that turns the touch gestures it sees into UiEvent.ReleaseSuperScrolling
 * values on a shared subject, so whoever listens can tell whether the carousel has reached its end
 * or has been let go. The owner sets the subject, the optional background id and the optional
 * padding and margin ids, and then calls subscribeEvents, which reads the subject and background
 * id at that moment. subscribeEvents wraps an item-touch listener in a Flowable whose cancellation
 * removes the listener. clear() completes and drops the subject and disposes that subscription.
 */
package ro.galnevo.zonizbeacon.presentation.expo

import android.content.Context
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.Carousel
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.subjects.PublishSubject
import app.viewstate.UiEvent

class EventCarousel(context: Context) : Carousel(context) {

    /**
     * This is the only place events go; once clear() completes and drops it, touches no longer
     * produce events.
     */
    private var eventSubject: PublishSubject<UiEvent>? = null
    /**
     * Holds the touch subscription; disposing it cancels the Flowable, which removes the touch
     * listener.
     */
    private var disposable: CompositeDisposable? = null
    /**
     * This is a drawable resource id that is applied only in subscribeEvents; null there removes
     * the background.
     */
    private var backgroundRes: Int? = null

    override fun clear() {
        super.clear()
        // Completing the subject ends the stream for every subscriber of the shared subject, not
        // just this carousel.
        eventSubject?.onComplete()
        eventSubject = null
        disposable?.dispose()
    }

    fun setEventSubject(subject: PublishSubject<UiEvent>?) {
        eventSubject = subject
    }

    /**
     * The ids are in left, top, right, bottom order, as setPadding takes them, and at least four
     * are needed; a null array returns null, otherwise Unit.
     */
    fun setPaddingRes(paddingRes: Array<Int>?): Unit? = if (paddingRes != null) {
        setPadding(
            resources.getDimension(paddingRes[0]).toInt(),
            resources.getDimension(paddingRes[1]).toInt(),
            resources.getDimension(paddingRes[2]).toInt(),
            resources.getDimension(paddingRes[3]).toInt()
        )
        requestLayout()
    } else {
        null
    }

    fun setMarginRes(marginRes: Array<Int>?): Unit? = if (marginRes != null) {
        // Expects the parent to have given margin-capable layout params.
        val params = layoutParams as ViewGroup.MarginLayoutParams

        params.setMargins(
            resources.getDimension(marginRes[0]).toInt(),
            resources.getDimension(marginRes[1]).toInt(),
            resources.getDimension(marginRes[2]).toInt(),
            resources.getDimension(marginRes[3]).toInt()
        )

        requestLayout()
    } else {
        null
    }

    fun subscribeEvents() {
        // Runs before the subject check, so the background is refreshed even when no events are
        // wired.
        background = backgroundRes?.let { ResourcesCompat.getDrawable(resources, it, null) }
        if (eventSubject == null) return
        val compositeDisposable = CompositeDisposable()
        disposable = compositeDisposable
        // The Flowable never emits; subscribing it only ties the listener's lifetime to the
        // disposable.
        val subscription: Disposable = Flowable.create<Unit>({ emitter ->
            /**
             * Set the on touch event
             */
            val touchListener = object : RecyclerView.SimpleOnItemTouchListener() {
                private var lastX = 0f

                // Always returns false, so gestures still reach the carousel and it keeps
                // scrolling; touches are only observed.
                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    if (!emitter.isCancelled) {
                        when (e.action) {
                            MotionEvent.ACTION_DOWN -> {
                                lastX = e.x
                                eventSubject?.onNext(UiEvent.ReleaseSuperScrolling(false))
                            }
                            MotionEvent.ACTION_MOVE -> {
                                // x shrinking means a swipe toward the end: down at 300 then move
                                // to 250 gives true, and if canScrollHorizontally(1) is false the
                                // list sits at its end and release is signalled.
                                val isScrolling = e.x < lastX
                                if (isScrolling && !rv.canScrollHorizontally(1)) {
                                    eventSubject?.onNext(UiEvent.ReleaseSuperScrolling(true))
                                }
                                // Swiping back while earlier items remain takes the release away
                                // again.
                                if (!isScrolling && rv.canScrollHorizontally(-1)) {
                                    eventSubject?.onNext(UiEvent.ReleaseSuperScrolling(false))
                                }
                            }
                            MotionEvent.ACTION_UP -> {
                                // Lifting the finger resets the origin and always signals release.
                                lastX = 0f
                                eventSubject?.onNext(UiEvent.ReleaseSuperScrolling(true))
                            }
                        }
                    }
                    return false
                }
            }

            // Cancelling the subscription detaches exactly this listener.
            emitter.setCancellable { removeOnItemTouchListener(touchListener) }
            addOnItemTouchListener(touchListener)
        }, BackpressureStrategy.LATEST).subscribe()
        compositeDisposable += subscription
    }

    fun setBackgroundRes(background: Int? = null) {
        backgroundRes = background
    }

    fun resetBackground() {
        setBackgroundRes(null)
    }
}
