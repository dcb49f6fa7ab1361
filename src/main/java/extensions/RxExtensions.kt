package extensions

import io.reactivex.rxjava3.core.Flowable
import org.reactivestreams.Publisher

/**
 * Like flatMap, but items that arrive while the previous one is still being worked on are
 * dropped instead of queued.
 */
fun <T : Any, R : Any> Flowable<T>.flatMapDropping(mapper: (T) -> Publisher<out R>): Flowable<R> =
    onBackpressureDrop().flatMap({ mapper(it) }, 1)
