/*
 * Provides the home expo view model key, which is the view model's class name checked to be
 * non-null.
 */
package ro.galnevo.zonizbeacon.presentation.expo;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class HomeExpoViewModelKeyProvider {

    public static String viewModelKey() {
        // checkNotNullFromProvides throws rather than return null, so callers always receive a
        // key.
        return Preconditions.checkNotNullFromProvides(HomeExpoViewModelClassName.viewModelClassName());
    }
}
