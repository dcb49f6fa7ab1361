/*
 * The delete-account fragment is injected through this interface by its Hilt component.
 */
package ro.galnevo.zonizbeacon.presentation.deleteaccount;

public interface DeleteAccountFragmentInjector {

    void inject(DeleteAccountFragment fragment);
}
