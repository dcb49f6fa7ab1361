package ro.galnevo.zonizbeacon.presentation.account;

import lc.a_2;

import ro.galnevo.zonizbeacon.util.Navigator;

public final class AccountFragmentFactory implements a_2 {
    /**
     * Returns a new fragment on every call, built with the given navigator.
     */
    public static AccountFragment create(Navigator navigator){
        return new AccountFragment(navigator);
    }
}
