/*
 * Base for a source that many subscribers share. refCount wraps it in RxJava's FlowableRefCount,
 * which connects on the first subscriber and disconnects when the last one leaves. Connect
 * requests go to the subclass's subscribeActual(Consumer), and resets go to reset.
 */
package reactive;

import io.reactivex.rxjava3.core.Flowable;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.flowables.ConnectableFlowable;
import io.reactivex.rxjava3.internal.operators.flowable.FlowableRefCount;
import org.reactivestreams.Subscriber;

public abstract class SharedFlowable<T> extends Flowable<T> {
    /**
     * Wraps this source in a reference-counting flowable.
     */
    public Flowable<T> refCount() {
        return io.reactivex.rxjava3.plugins.RxJavaPlugins.onAssembly(new FlowableRefCount<T>(new ConnectableFlowable<T>() {
            @Override
            public void connect(io.reactivex.rxjava3.functions.Consumer<? super Disposable> connection) {
                // The subclass hands its upstream Disposable to this consumer, and the ref-count
                // operator later disposes it to disconnect.
                SharedFlowable.this.subscribeActual(connection);
            }

            @Override
            public void reset() {
                SharedFlowable.this.reset();
            }

            @Override
            protected void subscribeActual(Subscriber<? super T> subscriber) {
                // This goes through Flowable.subscribe, so each subscriber reaches the subclass's
                // subscribeActual(Subscriber).
                SharedFlowable.this.subscribe(subscriber);
            }
        }));
    }

    public abstract void reset();

    public abstract void subscribeActual(io.reactivex.rxjava3.functions.Consumer<? super Disposable> consumer);
}
