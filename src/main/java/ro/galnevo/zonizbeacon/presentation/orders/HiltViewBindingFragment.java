package ro.galnevo.zonizbeacon.presentation.orders;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.c0_2;

import dagger.hilt.android.internal.managers.f_2;

import g1.a_2;

import rb.b_2;
import rb.c_2;
import rb.d_2;

import app.viewstate.ViewState;

import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel;
import ro.galnevo.zonizbeacon.presentation.ViewBindingFragment;

/**
 * Wraps the attached context and injects the fragment only once; subclasses reach injection
 * through injectIfNeeded.
 */
public abstract class HiltViewBindingFragment<T extends ViewState, VM extends RxAwareStateViewModel<T>,
        VB extends a_2> extends ViewBindingFragment<T, VM, VB> implements b_2 {

    private ContextWrapper contextWrapper;
    private volatile f_2 componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    @Override
    public Context A() {
        // Returns null only when there is neither a base context nor an earlier wrapper. Once a
        // wrapper exists, it is returned even if super.A() is null.
        if (super.A() == null && contextWrapper == null) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            // Created once per fragment; later calls keep the first wrapper.
            contextWrapper = f_2.b(super.A(), this);
        }
    }

    @Override
    public c0_2.b_2 B() {
        return pb.a_2.b(
                this, super.B());
    }

    /**
     * Wraps the context and injects the fragment. Attaching to a different activity than the one the
     * context wrapper was created for is rejected.
     */
    @Override
    public void C0(Activity activity) {
        super.C0(activity);
        // The check runs before ensureContextWrapper, so on the first attach the wrapper is still
        // null and the condition holds.
        c_2.c(
                contextWrapper == null || f_2.e(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments "
                        + "should not be retained.");
        ensureContextWrapper();
        injectIfNeeded();
    }

    /** Wraps the context and injects the fragment. */
    @Override
    public void D0(Context context) {
        super.D0(context);
        ensureContextWrapper();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater P0(Bundle savedInstanceState) {
        LayoutInflater onGetLayoutInflater = super.P0(savedInstanceState);
        return LayoutInflater.from(f_2.c(onGetLayoutInflater, this));
    }

    /**
     * Generated component for this fragment, used to inject it from {@link #injectIfNeeded()}.
     */
    @Override
    public final Object d() {
        return componentManager().d();
    }

    /** Lazily creates the component manager for this fragment. */
    public final f_2 componentManager() {
        // Double-checked locking: the volatile field lets other threads see a fully built manager
        // without taking the lock.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates the component manager returned from {@link #componentManager()}.
     */
    protected f_2 createComponentManager() {
        // Called at most once per fragment, while holding componentLock.
        return new f_2(this);
    }

    /** Injects the member variables in the given Fragment, if they have not been injected yet. */
    protected void injectIfNeeded() {
        // The casts require the component to implement OrdersFragmentInjector and the fragment to
        // be an OrdersFragment; otherwise they throw ClassCastException.
        if (!injected) {
            // Set before injecting, so a second attach callback does not inject again.
            injected = true;
            ((OrdersFragmentInjector) d()).inject((OrdersFragment) d_2.a(this));
        }
    }
}
