/*
 * Provides the change-password view model key, which is the view model's class name checked to be
 * non-null.
 */
package ro.galnevo.zonizbeacon.presentation.changepassword;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class ChangePasswordViewModelKeyProvider {

    public static String viewModelKey() {
        // checkNotNullFromProvides throws if the value is null, so no null key can be handed on.
        return Preconditions.checkNotNullFromProvides(ChangePasswordViewModelClassName.viewModelClassName());
    }
}
