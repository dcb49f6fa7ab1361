/*
 * Returns the view model class name as the key, passed through Dagger's non-null check for
 * provided values.
 */
package ro.galnevo.zonizbeacon.presentation.appnotification;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class AppNotificationsViewModelKeyProvider {
    public static String getKey() {
        return Preconditions.checkNotNullFromProvides(AppNotificationsViewModelClassName.getViewModelClassName());
    }
}
