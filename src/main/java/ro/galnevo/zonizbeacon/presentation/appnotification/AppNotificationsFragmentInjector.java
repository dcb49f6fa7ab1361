/*
 * The component type the base fragment casts to in order to inject an AppNotificationsFragment.
 */
package ro.galnevo.zonizbeacon.presentation.appnotification;

/**
 * Injector to inject AppNotificationsFragment.
 */
public interface AppNotificationsFragmentInjector {
    void inject(AppNotificationsFragment fragment);
}
