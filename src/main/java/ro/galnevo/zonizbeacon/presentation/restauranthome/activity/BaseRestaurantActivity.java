package ro.galnevo.zonizbeacon.presentation.restauranthome.activity;

import android.content.Context;

import androidx.lifecycle.c0_2;

import dagger.hilt.android.internal.managers.a_2;

import app.viewstate.ViewBindingActivity;
import app.viewstate.ViewState;

import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel;

/**
 * Base for RestaurantActivity. It owns the lazily built component manager and triggers injection
 * once a context exists.
 */
public abstract class BaseRestaurantActivity<T extends ViewState, VM extends RxAwareStateViewModel<T>, VB extends g1.a_2>
        extends ViewBindingActivity<T, VM, VB>
        implements rb.b_2 {


    /**
     * Volatile, so a manager published by one thread is seen fully built by other threads in the
     * double-checked read below.
     */
    private volatile a_2 componentManager;

    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    /**
     * Package-private, so only subclasses in this package can extend it. The callback is
     * registered here, before any context is available.
     */
    BaseRestaurantActivity() {
        setupInjection();
    }

    private void setupInjection() {
        // Injects as soon as a context is available.
        q(new b.b_2() {
            @Override
            public void a(Context context) {
                inject();
            }
        });
    }

    @Override
    public final Object d() {
        return getComponentManager().d();
    }

    /**
     * Double-checked: the lock is taken only while the field is still null, and at most one
     * manager is created.
     */
    public final a_2 getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected a_2 createComponentManager() {
        return new a_2(this);
    }

    // Injects this activity only once through the generated component.
    protected void inject() {
        // The flag stops later context callbacks from injecting twice. The casts throw
        // ClassCastException if d() or this is not of the expected type.
        if (!injected) {
            injected = true;
            ((RestaurantActivityInjector) d()).inject((RestaurantActivity) rb.d_2.a(this));
        }
    }

    /**
     * super.s() is passed in, so the inherited default still takes part.
     */
    @Override
    public c0_2.b_2 s() {
        return pb.a_2.a(
                this,
                super.s());
    }
}
