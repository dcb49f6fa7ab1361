/*
 * Declares the one inject method that BaseAccountFragment calls on its component.
 */
package ro.galnevo.zonizbeacon.presentation.account;

public interface AccountFragmentInjector {
    void inject(AccountFragment fragment);
}
