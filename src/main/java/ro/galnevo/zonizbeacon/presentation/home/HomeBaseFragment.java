package ro.galnevo.zonizbeacon.presentation.home;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.c0_2;

import dagger.hilt.android.internal.managers.f_2;

import app.viewstate.ViewState;

import g1.a_2;

import rb.b_2;
import rb.c_2;
import rb.d_2;

import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel;
import ro.galnevo.zonizbeacon.presentation.ViewBindingFragment;

/**
 * A {@link ViewBindingFragment} that injects {@link HomeFragment} through its component.
 *
 * @param <T>  The state type emitted by the ViewModel.
 * @param <VM> The ViewModel producing the state.
 * @param <VB> A view binding for the fragment layout.
 */
public abstract class HomeBaseFragment<
        T extends ViewState,
        VM extends RxAwareStateViewModel<T>,
        VB extends a_2>
        extends ViewBindingFragment<T, VM, VB>
        implements b_2 {
    /**
     * Guards the lazy creation of the component manager.
     */
    private final Object componentManagerLock = new Object();
    /**
     * Created lazily; access only through {@link #componentManager()}.
     */
    private volatile f_2 componentManager;
    /**
     * Shared by both attach callbacks, so injection runs once even when both are called.
     */
    private boolean injected = false;
    /**
     * Lazy initialized
     */
    private ContextWrapper contextWrapper;

    /**
     * Created once and kept; a later call never replaces an existing wrapper.
     */
    private void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = f_2.b(super.A(), this);
        }
    }

    @Override
    public Context A() {
        // Returns null only while there is neither a base context nor a wrapper; once a wrapper
        // exists it is returned even if the base reports null.
        if (super.A() == null && contextWrapper == null) {
            return null;
        }
        initContextWrapper();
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
        // Fails when a wrapper already exists for a different activity; the first attach, or a
        // repeat with the same activity, passes.
        c_2.c(wrapper == null
                        || f_2.e(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        // The wrapper is created before injection, the same order as in D0.
        initContextWrapper();
        injectFragment();
    }

    @Override
    public void D0(Context context) {
        super.D0(context);

        initContextWrapper();
        injectFragment();
    }

    /**
     * Returns an inflater bound to the wrapped fragment context.
     */
    @Override
    public LayoutInflater P0(Bundle savedInstanceState) {
        return LayoutInflater.from(f_2.c(super.P0(savedInstanceState), this));
    }

    @Override
    public final Object d() {
        return componentManager().d();
    }

    public final f_2 componentManager() {
        // Double-checked locking, as in GuidedToursBaseActivity: one manager per fragment, even
        // with concurrent callers.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates a new component manager {@link  f_2}.
     */
    protected f_2 createComponentManager() {
        return new f_2(this);
    }

    /**
     * Injects the fragment's dependencies; runs only once.
     */
    protected void injectFragment() {
        // Throws ClassCastException if the component does not implement HomeFragmentInjector or
        // this instance is not a HomeFragment.
        if (!injected) {
            injected = true;
            ((HomeFragmentInjector) d()).inject((HomeFragment) d_2.a(this));
        }
    }
}
