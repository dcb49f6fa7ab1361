/*
 * Field injectors for a base state activity: each static method stores one dependency, a lifecycle
 * manager or an analytics logger, directly into the activity's field with no check, so a null
 * argument is stored as null.
 */
package app.viewstate;

import ro.galnevo.zonizbeacon.util.AnalyticsLogger;

import ro.galnevo.zonizbeacon.base.BaseStateActivity;
import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel;
import lifecycle.AppLifecycleManager;

public final class ActivityInjector<T extends ViewState, VM extends RxAwareStateViewModel<T>> {

    public static <T extends ViewState, VM extends RxAwareStateViewModel<T>> void injectViewModelFactory(BaseStateActivity<T, VM> instance, AppLifecycleManager viewModelFactoryProvider) {
        instance.zonizLifecycleManager = viewModelFactoryProvider;
    }

    public static <T extends ViewState, VM extends RxAwareStateViewModel<T>> void injectActivityHelper(BaseStateActivity<T, VM> instance, AnalyticsLogger activityHelperProvider) {
        instance.analyticsManager = activityHelperProvider;
    }
}
