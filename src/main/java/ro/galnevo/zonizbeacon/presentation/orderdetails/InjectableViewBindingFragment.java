package ro.galnevo.zonizbeacon.presentation.orderdetails;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.c0_2;

import app.viewstate.ViewState;

import dagger.hilt.android.internal.managers.f_2;

import rb.b_2;
import rb.c_2;
import rb.d_2;

import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel;
import ro.galnevo.zonizbeacon.presentation.ViewBindingFragment;

/**
 * Base class for OrderDetailsFragment. Whichever attach callback arrives first builds the context
 * wrapper and runs injection.
 */
public abstract class InjectableViewBindingFragment<
        T extends ViewState,
        VM extends RxAwareStateViewModel<T>,
        VB extends g1.a_2>
        extends ViewBindingFragment<T, VM, VB>
        implements b_2 {

    private ContextWrapper contextWrapper;
    /**
     * Ensures injection runs at most once per instance, even when both attach callbacks fire.
     */
    private boolean injected = false;

    // Lazily initialized by getComponentManager()
    private volatile f_2 componentManager;

    /**
     * Guards the first creation of componentManager. That field is volatile, so a manager built
     * under this lock is fully visible to threads that read it without locking.
     */
    private final Object componentLock = new Object();

    @Override
    public void C0(Activity activity) {
        // The check below runs before initContextOnce. On the first attach contextWrapper is still
        // null and the check passes; on a later attach, f_2.e(contextWrapper) must return this
        // same activity.
        super.C0(activity);

        // The fragment must not be attached again to a different activity
        c_2.c(
                contextWrapper == null || f_2.e(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Make sure [contextWrapper] exists
        initContextOnce();
        // Both attach callbacks reach this point, and the injected flag stops the second one from
        // injecting again.
        injectOnce();
    }

    @Override
    public void D0(Context context) {
        super.D0(context);
        // Make sure [contextWrapper] exists
        initContextOnce();
        injectOnce();
    }

    @Override
    public LayoutInflater P0(Bundle savedInstanceState) {
        return LayoutInflater.from(f_2.c(super.P0(savedInstanceState), this));
    }

    @Override
    public final Object d() {
        return getComponentManager().d();
    }

    private void initContextOnce() {
        // Built once from super.A(). Later calls keep this first wrapper even if super.A()
        // changes.
        if(contextWrapper == null) {
            contextWrapper = f_2.b(super.A(), this);
        }
    }

    /**
     * Gets the Context for the Hilt view.
     * @return The associated Context.
     */
    @Override
    public Context A() {
        // Returns null only while there is no host context and no wrapper has been built yet. Once
        // the wrapper exists, it is returned even if super.A() later becomes null.
        if(super.A() == null && contextWrapper == null) {
            return null;
        }
        initContextOnce();
        return contextWrapper;
    }

    @Override
    public c0_2.b_2 B() {
        return pb.a_2.b(this, super.B());
    }

    /**
     * Gets the component manager, creating it on first use.
     *
     * @return the component manager of this fragment.
     */
    public final f_2 getComponentManager() {
        // Double-checked locking. The unlocked read skips the lock once the manager is set; the
        // second read under the lock stops two threads from each creating one.
        if(componentManager == null) {
            synchronized (componentLock) {
                if(componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Returns a new instance of the component manager.
     * @return the {@link f_2}.
     */
    protected f_2 createComponentManager() {
        // Called at most once per instance, from getComponentManager while holding componentLock.
        return new f_2(this);
    }

    /**
     * Injects [OrderDetailsFragment](OrderDetailsFragment.java) once.
     */
    protected void injectOnce() {
        // d() must return an OrderDetailsFragmentInjector and d_2.a(this) an OrderDetailsFragment,
        // or the casts throw ClassCastException.
        if(!this.injected) {
            // The flag is set before inject is called, so a reentrant call does not inject twice,
            // and a failed inject is never retried.
            this.injected = true;
            ((OrderDetailsFragmentInjector) d()).inject((OrderDetailsFragment) d_2.a(this));
        }
    }
}
