/*
 * Hooks this view-binding fragment into Hilt. On attach it wraps the base context in a Hilt
 * ContextWrapper, then injects the fragment's members once through a lazily built
 * FragmentComponentManager. That manager's component is cast to AppNotificationsFragmentInjector,
 * so the concrete fragment must be an AppNotificationsFragment. getContext, onGetLayoutInflater
 * and the default view model factory hand out Hilt-aware versions of what the superclass supplies.
 * Either onAttach overload may run first: the null check on the wrapper and the injected flag stop
 * the second one from redoing the work.
 */
package ro.galnevo.zonizbeacon.presentation.appnotification;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.viewstate.ViewState;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.UnsafeCasts;

import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel;
import ro.galnevo.zonizbeacon.presentation.ViewBindingFragment;

public abstract class AppNotificationsBaseFragment<T extends ViewState, VM extends RxAwareStateViewModel<T>, VB extends androidx.viewbinding.ViewBinding> extends ViewBindingFragment<T, VM, VB> implements dagger.hilt.internal.GeneratedComponentManager {

    private ContextWrapper contextWrapper;

    /**
     * volatile lets the unlocked first check in getComponentManager see a fully published manager.
     */
    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

    // componentManager 생성을 동기화하기 위해 필요.
    private final Object componentManagerLock = new Object();

    // 프래그먼트 주입을 한 번만 하기 위해 필요.
    private boolean injected = false;




    @Override
    public void onAttach(Context context) {
        // The super call comes first so super.getContext() can supply a base context before the
        // wrapper is built from it.
        super.onAttach(context);
        // contextWrapper가 null일때만 초기화 해주면 된다.
        initializeContextWrapper();
        // Whichever onAttach overload runs first injects; the other finds injected already true
        // and does nothing.
        injectFragment();
    }



    /**
     * Creates the ContextWrapper lazily; it is initialized from both attach methods.
     */
    private void initializeContextWrapper() {

        // contextWrapper가 없을 때만 생성하고 있다.
        if (contextWrapper == null) {
            // Reads super.getContext() rather than getContext(), because the override calls back
            // into this method and would recurse.
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public Context getContext() {
        // Returns null while the base context is absent, even if the wrapper exists.
        if (super.getContext() == null) {
            return null;
        }
        initializeContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The snapshot is taken before initializeContextWrapper, so the check tests a wrapper left
        // by an earlier attach; if that wrapper's activity differs, checkState throws
        // IllegalStateException.
        final ContextWrapper wrapper = contextWrapper;
        // null이거나 contextWrapper(부모)가 activity일 때만 pass해줌.
        dagger.hilt.internal.Preconditions.checkState(
                wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments" + " should not be retained."
        );
        initializeContextWrapper();
        injectFragment();
    }


    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Wraps the superclass's inflater together with this fragment, so views inflated through
        // it resolve Hilt's context; each call makes a new wrapper instead of reusing
        // contextWrapper.
        return LayoutInflater.from(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Double-checked locking: the outer check skips the lock once the manager exists, and the
     * inner one stops two threads that both saw null from creating two managers.
     */
    public final dagger.hilt.android.internal.managers.FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        // ComponentManager를 반환한다.
        return componentManager;
    }

    protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
    }

    protected void injectFragment() {
        if (!injected) {
            // The flag is set before injecting, so a throwing inject is not retried; the cast to
            // AppNotificationsFragment throws ClassCastException for any other subclass.
            injected = true;
            ((AppNotificationsFragmentInjector) generatedComponent()).inject((AppNotificationsFragment) UnsafeCasts.unsafeCast(this));
        }
    }
}
