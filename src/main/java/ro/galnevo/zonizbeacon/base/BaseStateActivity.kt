/*
 * Base activity that ties a view model and an app-wide lifecycle manager to the activity's
 * lifecycle. onCreate registers both as lifecycle observers, and each resume and pause is
 * forwarded to the manager. onDestroy disposes the activity's subscriptions and unregisters both
 * observers before calling super.
 */
package ro.galnevo.zonizbeacon.base

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import lifecycle.AppLifecycleManager
import app.viewstate.PermissionActivity
import app.viewstate.ViewState
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject
import ro.galnevo.zonizbeacon.util.AnalyticsLogger

abstract class BaseStateActivity<T : ViewState, VM : RxAwareStateViewModel<T>> : PermissionActivity() {

    @Inject
    lateinit var zonizLifecycleManager: AppLifecycleManager

    @Inject
    lateinit var analyticsManager: AnalyticsLogger

    val disposables = CompositeDisposable()

    /**
     * Its onStart method answers ON_RESUME, not ON_START, so the manager is resumed and paused in
     * step with the activity's own resume and pause.
     */
    private val lifecycleObserver = object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onStart() {
            zonizLifecycleManager.resume()
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun onPause() {
            zonizLifecycleManager.pause()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        lifecycle.addObserver(lifecycleObserver)
        // viewModel must return the same instance every time. Otherwise onDestroy removes a
        // different observer than the one added here.
        lifecycle.addObserver(viewModel)
    }

    abstract val viewModel: VM

    override fun onDestroy() {
        // After dispose(), anything later added to disposables is disposed at once.
        disposables.dispose()
        lifecycle.removeObserver(lifecycleObserver)
        lifecycle.removeObserver(viewModel)

        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        analyticsManager.logActivityScreen(this)
    }
}
