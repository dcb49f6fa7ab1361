/*
 * Provides the delete-account view model key, which is the view model's class name checked to be
 * non-null.
 */
package ro.galnevo.zonizbeacon.presentation.deleteaccount;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class DeleteAccountViewModelKeyProvider {

    public static String viewModelKey() {
        // checkNotNullFromProvides throws if the value is null, so no null key is ever returned.
        return Preconditions.checkNotNullFromProvides(DeleteAccountViewModelClassName.viewModelClassName());
    }
}
