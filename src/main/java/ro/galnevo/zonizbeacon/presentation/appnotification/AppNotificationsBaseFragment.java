package ro.galnevo.zonizbeacon.presentation.appnotification;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.c0_2;

import app.viewstate.ViewState;

import pb.HiltViewModelFactories;

import rb.FragmentCasts;

import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel;
import ro.galnevo.zonizbeacon.presentation.ViewBindingFragment;

/**
 * Base for the notifications fragment: lazily wraps the context, builds a single component manager
 * and injects this fragment once.
 */
public abstract class AppNotificationsBaseFragment<T extends ViewState, VM extends RxAwareStateViewModel<T>, VB extends g1.a_2> extends ViewBindingFragment<T, VM, VB> implements rb.b_2 {

    private ContextWrapper contextWrapper;

    /**
     * Volatile so the double-checked creation in getComponentManager hands other threads a fully
     * built manager.
     */
    private volatile dagger.hilt.android.internal.managers.f_2 componentManager;

    // componentManager 생성을 동기화하기 위해 필요.
    private final Object componentManagerLock = new Object();

    // 프래그먼트 주입을 한 번만 하기 위해 필요.
    private boolean injected = false;




    @Override
    public void D0(Context context) {
        // The super call comes first so super.A() can supply a base context before the wrapper is
        // built from it.
        super.D0(context);
        // contextWrapper가 null일때만 초기화 해주면 된다.
        initializeContextWrapper();
        injectFragment();
    }



    /**
     * Creates the ContextWrapper lazily; it is initialized from both attach methods.
     */
    private void initializeContextWrapper() {

        // contextWrapper가 없을 때만 생성하고 있다.
        if (contextWrapper == null) {
            contextWrapper = dagger.hilt.android.internal.managers.f_2.b(super.A(), this);
        }
    }

    @Override
    public Context A() {
        // Returns null only while both the base context and the wrapper are absent; once the
        // wrapper exists it is returned even if the base context is gone.
        if (super.A() == null && contextWrapper == null) {
            return null;
        }
        initializeContextWrapper();
        return contextWrapper;
    }

    @Override
    public c0_2.b_2 B() {
        return HiltViewModelFactories.getFragmentFactory(this, super.B());
    }

    @Override
    public void C0(Activity activity) {
        super.C0(activity);

        final ContextWrapper wrapper = contextWrapper;
        // null이거나 contextWrapper(부모)가 activity일 때만 pass해줌.
        rb.c_2.c(
                wrapper == null || dagger.hilt.android.internal.managers.f_2.e(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments" + " should not be retained."
        );
        // Runs after the check, so a repeat call with the same activity keeps the existing wrapper
        // instead of replacing it.
        initializeContextWrapper();
        injectFragment();
    }


    @Override
    public LayoutInflater P0(Bundle savedInstanceState) {
        return LayoutInflater.from(dagger.hilt.android.internal.managers.f_2.c(super.P0(savedInstanceState), this));
    }

    @Override
    public final Object d() {
        return getComponentManager().d();
    }

    public final dagger.hilt.android.internal.managers.f_2 getComponentManager() {
        if (componentManager == null) {
            // Only the first creation takes the lock; later calls return through the
            // unsynchronized null check.
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        // ComponentManager를 반환한다.
        return componentManager;
    }

    protected dagger.hilt.android.internal.managers.f_2 createComponentManager() {
        return new dagger.hilt.android.internal.managers.f_2(this);
    }

    protected void injectFragment() {
        if (!injected) {
            // The flag is set before injecting, so a reentrant call during inject does not inject
            // a second time.
            injected = true;
            ((AppNotificationsFragmentInjector) d()).inject((AppNotificationsFragment) FragmentCasts.cast(this));
        }
    }
}
