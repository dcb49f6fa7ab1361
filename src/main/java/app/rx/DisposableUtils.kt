/*
 * Offers four call shapes for one action: two object methods, an extension and a top-level
 * function. Each one passes the subscription to RxKotlin's addTo, which adds it to the composite.
 */
package app.rx

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo

/**
 * Ties a subscription to the container that disposes it with its owner (a view model, a screen or
 * a bound epoxy model). A container already disposed disposes what is added at once.
 */
object DisposableUtils {

    fun add(composite: CompositeDisposable, disposable: Disposable) {
        disposable.addTo(composite)
    }

    fun addTo(composite: CompositeDisposable, disposable: Disposable) {
        disposable.addTo(composite)
    }
}

fun CompositeDisposable.addDisposable(disposable: Disposable) {
    disposable.addTo(this)
}

/**
 * The container comes first and the subscription second, the same argument order as the object
 * methods.
 */
fun disposedBy(composite: CompositeDisposable, disposable: Disposable) {
    disposable.addTo(composite)
}
