/*
 * Base view model that feeds a subclass-supplied Flowable of view states into LiveData and follows
 * its host's lifecycle. As a lifecycle observer, it subscribes to stateFlowable on the first
 * ON_RESUME and keeps that one subscription until onCleared. Pause and resume flip the paused flag
 * and pass false or true to the optional state listener.
 */
package ro.galnevo.zonizbeacon.base

import android.os.Looper
import androidx.annotation.CallSuper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import logging.Logger
import app.rx.DisposableUtils
import app.viewstate.BooleanCallback
import app.viewstate.UiEvent
import app.viewstate.ViewState
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.atomic.AtomicBoolean

abstract class RxAwareStateViewModel<T : ViewState> : ViewModel(), LifecycleObserver {

    val eventSubject: PublishSubject<UiEvent> = PublishSubject.create()

    /**
     * The same subject as eventSubject, under the name most view models use.
     */
    val uiEvents: PublishSubject<UiEvent>
        get() = eventSubject

    val state: LiveData<T>
        get() = liveState

    protected val _state: LiveData<T>
        get() = liveState

    private val stateLiveData: MutableLiveData<T> = MutableLiveData()
    private val liveState: LiveData<T> = stateLiveData

    /**
     * Must be assigned before the first ON_RESUME; subscribeToState reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var stateFlowable: Flowable<T>

    /**
     * Renamed on the JVM because the public var stateFlowable already generates a
     * setStateFlowable(Flowable) setter with the same signature.
     */
    @JvmName("assignStateFlowable")
    protected fun setStateFlowable(flowable: Flowable<T>) {
        stateFlowable = flowable
    }

    val disposables = CompositeDisposable()
    private var stateListener: BooleanCallback? = null

    private val paused = AtomicBoolean(false)
    private val subscribed = AtomicBoolean(false)

    val isActive: Boolean
        get() = !paused.get()

    /**
     * The subscribed flag makes later resumes skip this, so the same subscription keeps running
     * while paused; LiveData itself holds values back from inactive observers.
     */
    private fun subscribeToState() {
        if (!subscribed.get()) {
            subscribed.set(true)
            val disposable = stateFlowable.doOnNext { h -> emitState(h) }
                    .subscribe()
            DisposableUtils.add(disposables, disposable)
        }
    }

    /**
     * postValue keeps only the latest pending value, so states posted quickly from a background
     * thread may reach observers as only the last one.
     */
    private fun emitState(h: T) {
        // States are folded on the main thread; one from elsewhere is handed over to it.
        if (Looper.myLooper() == Looper.getMainLooper()) stateLiveData.setValue(h) else stateLiveData.postValue(h)
    }

    @CallSuper
    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    protected fun setStateListener(y: BooleanCallback?) {
        stateListener = y
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun viewCreated() = Logger.debug("the viewmodel created")

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun viewDestroyed() = Logger.debug("the viewmodel destroyed")

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun viewPaused() {
        paused.set(true)
        stateListener?.onResult(false)
        Logger.debug("the viewmodel paused")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun viewResumed() {
        Logger.debug("the viewmodel resumed")
        paused.set(false)
        stateListener?.onResult(true)
        subscribeToState()
    }
}
