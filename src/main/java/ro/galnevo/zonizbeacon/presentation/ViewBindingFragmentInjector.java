/*
 * Assigns dependencies straight onto a ViewBindingFragment's fields through two static methods,
 * one for the screen tracker and one for the analytics logger. Each stores its argument as given,
 * including null, and replaces any earlier value.
 */
package ro.galnevo.zonizbeacon.presentation;

import androidx.viewbinding.ViewBinding;

import app.viewstate.ViewState;

import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel;
import ro.galnevo.zonizbeacon.util.ActiveScreenTracker;
import ro.galnevo.zonizbeacon.util.AnalyticsLogger;

public final class ViewBindingFragmentInjector<T extends ViewState, VM extends RxAwareStateViewModel<T>, VB extends ViewBinding> {
    public static <T extends ViewState, VM extends RxAwareStateViewModel<T>, VB extends ViewBinding> void injectViewModelFactory(ViewBindingFragment<T, VM, VB> fragment, ActiveScreenTracker screenTracker) {
        // The tracker goes into the fragment's zonizScreenStackListener field, which must be
        // reachable from this package.
        fragment.zonizScreenStackListener = screenTracker;
    }

    public static <T extends ViewState, VM extends RxAwareStateViewModel<T>, VB extends ViewBinding> void injectNavigator(ViewBindingFragment<T, VM, VB> fragment, AnalyticsLogger analyticsManager) {
        // Assigns the logger to analyticsManager, so call this before the fragment reads that
        // field.
        fragment.analyticsManager = analyticsManager;
    }
}
