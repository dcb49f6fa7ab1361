/*
 * Keeps an atomic count of resumed screens and pushes the derived visibility into a
 * BehaviorSubject that starts at false, so a late subscriber gets the current state at once.
 */
package lifecycle

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Knows whether one of the app's screens is on screen. Screens call resume() when they come to the
 * foreground and pause() when they leave it; the app counts as visible while more screens resumed
 * than paused.
 */
@Singleton
class AppLifecycleManager @Inject constructor() {

    private val resumedScreens = AtomicInteger(0)
    private val visibility = BehaviorSubject.createDefault(false)

    fun resume() {
        visibility.onNext(resumedScreens.incrementAndGet() > 0)
    }

    fun pause() {
        // Clamped at zero. A pause with nothing resumed leaves 0, so two resumes and then three
        // pauses end hidden, and the next resume shows the app as visible again.
        val resumed = resumedScreens.updateAndGet { if (it > 0) it - 1 else 0 }
        visibility.onNext(resumed > 0)
    }

    fun isInForeground(): Boolean = resumedScreens.get() > 0

    /**
     * The current visibility first, then every change.
     */
    fun observeActivityVisible(): Observable<Boolean> = visibility.distinctUntilChanged()
}
