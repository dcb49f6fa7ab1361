/*
 * Wraps a Reactive Streams Subscriber so that onNext, onError and onComplete calls arriving from
 * several threads reach the downstream one at a time and stop after the first terminal event. A
 * thread that finds emitting false claims it under the lock and delivers directly. A thread that
 * finds it true appends a notification to queue, which the emitting thread replays in drainQueue
 * before releasing the flag. The done flag rejects later signals, while request and cancel are
 * forwarded to the upstream.
 */
package rx.serialized;

import io.reactivex.rxjava3.core.FlowableSubscriber;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;
import io.reactivex.rxjava3.internal.util.AppendOnlyLinkedArrayList;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;
import io.reactivex.rxjava3.internal.util.NotificationLite;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public final class SerializedSubscriber<T> implements FlowableSubscriber<T>, Subscription {
    final Subscriber<? super T> downstream;
    final boolean delayError;

    /**
     * Set once by onSubscribe. Request, cancel and a null onNext dereference it, so onSubscribe
     * must have run before any of them.
     */
    Subscription upstream;
    boolean emitting;
    /**
     * Pending notifications for the current emitter, null when none are pending. It is created
     * lazily with a first block of 4.
     */
    AppendOnlyLinkedArrayList<Object> queue;

    /** Indicates this Subscriber received a terminal event. */
    volatile boolean done;

    public SerializedSubscriber(Subscriber<? super T> actual) {
        this(actual, false);
    }

    public SerializedSubscriber(Subscriber<? super T> actual, boolean delayError) {
        this.downstream = actual;
        this.delayError = delayError;
    }

    @Override
    public void onSubscribe(Subscription s) {
        if (SubscriptionHelper.validate(this.upstream, s)) {
            this.upstream = s;
            // Hands this wrapper, not s, to the downstream, so the downstream's request and cancel
            // calls pass through here.
            downstream.onSubscribe(this);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onNext(T t) {
        if (done) {
            return;
        }
        // A null value cancels the upstream and becomes an error routed through onError, so it is
        // serialized like any other terminal event.
        if (t == null) {
            upstream.cancel();
            onError(ExceptionHelper.createNullPointerException("onNext called with a null value."));
            return;
        }
        synchronized (this) {
            // Rechecked under the lock because another thread may have terminated after the
            // unlocked check.
            if (done) {
                return;
            }
            if (emitting) {
                AppendOnlyLinkedArrayList<Object> q = queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<Object>(4);
                    queue = q;
                }
                q.add(NotificationLite.next(t));
                return;
            }
            // This thread is now the emitter. Delivery runs outside the lock, so the downstream
            // never runs while holding this monitor.
            emitting = true;
        }

        downstream.onNext(t);
        drainQueue();
    }

    // Replays queued notifications until the queue is empty or a terminal event was delivered.
    void drainQueue() {
        // Each pass takes the whole queue and leaves null behind, then replays it unlocked; items
        // queued meanwhile are picked up on the next pass. Emitting is cleared only when the queue
        // is found null under the lock, so no item is stranded. If accept delivers a terminal
        // event it returns true and emitting stays true, which blocks any further delivery.
        for (;;) {
            AppendOnlyLinkedArrayList<Object> q;
            synchronized (this) {
                q = queue;
                if (q == null) {
                    emitting = false;
                    return;
                }
                queue = null;
            }
            if (q.accept(downstream)) {
                return;
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        if (done) {
            RxJavaPlugins.onError(t);
            return;
        }
        boolean reportError;
        synchronized (this) {
            if (!done) {
                done = true;
                if (emitting) {
                    AppendOnlyLinkedArrayList<Object> q = queue;
                    if (q == null) {
                        q = new AppendOnlyLinkedArrayList<Object>(4);
                        queue = q;
                    }
                    Object interrupted = NotificationLite.error(t);
                    // Without delayError the error jumps ahead of the queued values.
                    if (delayError) {
                        q.add(interrupted);
                    } else {
                        // setFirst overwrites the first slot, so the drain meets the error before
                        // the pending values and, because the error is terminal, stops there.
                        q.setFirst(interrupted);
                    }
                    return;
                }

                done = true;
                emitting = true;
                reportError = false;
            } else {
                // Another thread set done between the unlocked check and the lock, so this error
                // goes to the global handler.
                reportError = true;
            }
        }
        if (reportError) {
            RxJavaPlugins.onError(t);
        } else {
            downstream.onError(t);
        }
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            // Completion is appended after the pending values regardless of delayError, so all of
            // them are delivered first.
            if (emitting) {
                AppendOnlyLinkedArrayList<Object> q = queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList<Object>(4);
                    queue = q;
                }
                q.add(NotificationLite.complete());
                return;
            }

            done = true;
            emitting = true;
        }
        downstream.onComplete();
    }

    @Override
    public void request(long n) {
        upstream.request(n);
    }

    @Override
    public void cancel() {
        upstream.cancel();
    }
}
