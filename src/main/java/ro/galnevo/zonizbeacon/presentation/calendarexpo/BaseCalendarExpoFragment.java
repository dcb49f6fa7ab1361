/*
 * Base class that wires Hilt into the calendar expo fragment: it hands out a context wrapper tied
 * to this fragment, owns the fragment's component manager and runs member injection once. On
 * either attach callback, the wrapper is built from the base context. injectIfNecessary then casts
 * the component to CalendarExpoFragmentComponent and this to CalendarExpoFragment, so the concrete
 * subclass must be that class. getContext returns the same wrapper, and the default view-model
 * factory is the superclass default passed through Hilt's fragment factory.
 */
package ro.galnevo.zonizbeacon.presentation.calendarexpo;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import androidx.viewbinding.ViewBinding;

import app.viewstate.ViewState;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel;
import ro.galnevo.zonizbeacon.presentation.ViewBindingFragment;

public abstract class BaseCalendarExpoFragment<T extends ViewState,VM extends RxAwareStateViewModel<T>,VB extends ViewBinding> extends ViewBindingFragment<T, VM,VB> implements GeneratedComponentManager {

	
	// ====================== Fields ===============================
	
	
	private boolean injected = false;
	/**
	 * Built once from the base context by initContextWrapper and kept when the fragment reattaches
	 * to the same activity; onAttach(Activity) rejects a different activity.
	 */
	private ContextWrapper contextWrapper;
	  // Created lazily on first use.
	  private volatile FragmentComponentManager componentManager;
	  private final Object componentLock = new Object();
	// ====================== Methods ==============================

	  private void initContextWrapper() {
	    if (contextWrapper == null) {
	      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
	    }
	  }

	 
	  @Override
	  public Context getContext() {
	    // While detached there is no base context, so null is returned instead of building a wrapper.
	    if (super.getContext() == null) {
	      return null;
	    }
	    initContextWrapper();
	    return contextWrapper;
	  }
	  @Override
	  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
	    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(
	        this,
	        super.getDefaultViewModelProviderFactory());
	  }
	  
	  @Override
	  public void onAttach(Activity activity) {
	    super.onAttach(activity);

	    // contextWrapper should either be null, or associated with the same activity.
	    Preconditions.checkState(
	        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
	        "onAttach called multiple times with different Context! Hilt Fragments"
	            + " should not be retained.");
	    initContextWrapper();
	    // Both onAttach overloads can run for one attach, so each goes through injectIfNecessary,
	    // which injects only on the first call.
	    injectIfNecessary();
	  }
	  @Override
	  public void onAttach(Context context) {
	    super.onAttach(context);
	    initContextWrapper();
	    injectIfNecessary();
	  }
	  @Override
	  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
	    // Wraps the superclass inflater's context rather than reusing contextWrapper, so each new
	    // inflater gets its own wrapper tied to this fragment.
	    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
	  }
	  
	  
	  @Override
	  public final Object generatedComponent() {
		    return getComponentManager().generatedComponent();
	  }
	 
	  public final FragmentComponentManager getComponentManager() {
		    // Double-checked locking: volatile makes a manager built on one thread visible to the
		    // unlocked read, and the second check inside the lock stops two threads from each
		    // creating one.
		    if (componentManager == null) {
		      synchronized (componentLock) {
		        if (componentManager == null) {
		          componentManager = createComponentManager();
		        }
		      }
		    }
		    return componentManager;
	  }

	  protected FragmentComponentManager createComponentManager() {
		    return new FragmentComponentManager(this);
		  
	  

	  }
	  protected void injectIfNecessary() {
		    // The flag is set before inject runs, so repeat or re-entrant calls do nothing, and an
		    // inject that throws is not tried again.
		    if (!injected) {
		      injected = true;
		      ((CalendarExpoFragmentComponent) generatedComponent()).inject((CalendarExpoFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
		    }
	  }
}
