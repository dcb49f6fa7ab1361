package ro.galnevo.zonizbeacon.presentation.shop.paymentvoucher;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.c0_2;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel;
import ro.galnevo.zonizbeacon.presentation.ViewBindingFragment;

/**
 * Base for VouchersInOrderFragment. Each instance keeps one context wrapper and one component
 * manager, and it is injected at most once.
 */
public abstract class PaymentVoucherHiltFragment<T extends kf.h_2, VM extends RxAwareStateViewModel<T>, VB extends g1.a_2> extends ViewBindingFragment<T, VM, VB> implements rb.b_2 {
    private ContextWrapper contextWrapper;

    private volatile FragmentComponentManager cachedComponentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.A(), this);
        }
    }

    @Override
    public Context A() {
        // This returns null only while neither super nor an earlier wrap has supplied a context.
        // Once wrapped, the wrapper is returned even if super.A() later gives null.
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
        // Read before ensureContextWrapper, so the check sees the wrapper from an earlier attach.
        // On the first attach it is null and the condition holds.
        ContextWrapper wrappedActivity = contextWrapper;
        rb.c_2.c(
                wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be"
                        + " retained.");
        // The wrapper is built before injectOnce runs.
        ensureContextWrapper();
        injectOnce();
    }

    @Override
    public void D0(Context context) {
        super.D0(context);
        ensureContextWrapper();
        injectOnce();
    }

    // Wraps the inflater's context so that inflated views see the fragment's component.
    @Override
    public LayoutInflater P0(Bundle savedInstanceState) {
        LayoutInflater superInflater = super.P0(savedInstanceState);
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(superInflater, this));
    }

    /**
     * Returns the generated component.
     */
    @Override
    public final Object d() {
        return componentManager().d();
    }

    /**
     * Creates a new component manager that resolves the component in
     * {@link FragmentComponentManager#d()}.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Returns the {@link FragmentComponentManager} for this fragment, creating it on first use.
     */
    public final FragmentComponentManager componentManager() {
        // Double-checked locking. Volatile makes the unlocked read see a fully built manager, and
        // the second check under the lock limits createComponentManager to one call.
        if (cachedComponentManager == null) {
            synchronized (componentManagerLock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = createComponentManager();
                }
            }
        }
        return cachedComponentManager;
    }

    /**
     * This method is called when the Fragment is attached.
     * <p>
     * It may be called multiple times; the fragment is injected only once.
     */
    protected void injectOnce() {
        if (!injected) {
            // Set before injecting, so a repeated attach never injects twice and a failed
            // injection is not retried.
            injected = true;
            ((VouchersInOrderFragmentInjector) d()).injectVouchersInOrderFragment((VouchersInOrderFragment) rb.d_2.a(this));
        }
    }
}
