package reactive;

import bc.f_2;

import io.reactivex.rxjava3.disposables.c_2;
import io.reactivex.rxjava3.internal.operators.flowable.FlowableRefCount;

public abstract class SharedFlowable<T> extends f_2<T> {
    /**
     * Wraps this source in a reference-counting flowable.
     */
    public f_2<T> refCount() {
        // Each call builds a new FlowableRefCount, so separate calls keep separate counts over
        // this source.
        return ic.a_2.k(new FlowableRefCount<T>(this));
    }

    public abstract void reset();

    public abstract void subscribeActual(dc.f_2<? super c_2> consumer);
}
