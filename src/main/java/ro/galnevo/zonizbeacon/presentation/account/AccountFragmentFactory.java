/*
 * Creates a new AccountFragment on each call, passing the given Navigator to its constructor.
 */
package ro.galnevo.zonizbeacon.presentation.account;

import dagger.internal.Factory;

import ro.galnevo.zonizbeacon.util.Navigator;

public final class AccountFragmentFactory {
    public static AccountFragment create(Navigator navigator){
        return new AccountFragment(navigator);
    }
}
