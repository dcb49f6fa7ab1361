/*
 * Subscribing sets the view's click listener, replacing any other, and emits Unit for each tap;
 * disposing clears the listener.
 */
package app.rx

import android.view.View
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.core.Observable

/**
 * Taps on a view as a stream, for callers that name it through RxViewClicks.
 */
object RxViewClicks {
    fun clicks(view: View): Observable<Unit> = view.clicks()
}
