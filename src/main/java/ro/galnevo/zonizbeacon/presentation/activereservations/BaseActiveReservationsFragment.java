package ro.galnevo.zonizbeacon.presentation.activereservations;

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

import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel;
import ro.galnevo.zonizbeacon.presentation.ViewBindingFragment;

/**
 * Fragment base that owns a lazily built component and uses it to inject its members on the first
 * attach.
 */
public abstract class BaseActiveReservationsFragment<T extends kf.h_2, VM extends RxAwareStateViewModel<T>, VB extends a_2> extends ViewBindingFragment<T, VM, VB> implements b_2 {

    private ContextWrapper contextWrapper;
    private volatile f_2 componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Both attach overloads call injectIfNeeded, so this flag is what limits injection to one call
     * per instance.
     */
    private boolean injected = false;

    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = f_2.b(super.A(), this);
        }
    }

    @Override
    public Context A() {
        // Before the first attach there is no base context, so this returns null instead of
        // building a wrapper around null.
        if (super.A() == null && contextWrapper == null) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public c0_2.b_2 B() {
        return pb.a_2.b(this, super.B());
    }

    @Override
    public void C0(Activity activity) {
        super.C0(activity);
        ContextWrapper wrapper = contextWrapper;
        // A re-attach to a different activity would leave the wrapper tied to the old one, so this
        // rejects it.
        c_2.c(wrapper == null || f_2.e(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        injectIfNeeded();
    }

    @Override
    public void D0(Context context) {
        super.D0(context);
        ensureContextWrapper();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater P0(Bundle savedInstanceState) {
        return LayoutInflater.from(f_2.c(super.P0(savedInstanceState), this));
    }

    @Override
    public final Object d() {
        return getComponentManager().d();
    }

    /**
     * Double-checked locking. The volatile field lets other threads see the manager once it is
     * built.
     */
    public final f_2 getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected f_2 createComponentManager() {
        return new f_2(this);
    }

    // Members are injected only once, on the first attach.
    protected void injectIfNeeded() {
        if (!injected) {
            // The flag is set before injecting, so if inject throws, later attaches will not
            // retry.
            injected = true;
            ((ActiveReservationsFragmentInjector) d()).inject((ActiveReservationsFragment) d_2.a(this));
        }
    }
}
