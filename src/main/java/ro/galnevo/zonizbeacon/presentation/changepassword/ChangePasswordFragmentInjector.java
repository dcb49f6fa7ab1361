/*
 * Base class for the change-password fragment that hooks it into Hilt. It wraps the fragment's
 * context and layout inflater so lookups reach the fragment's component, and it creates one
 * FragmentComponentManager lazily and caches it. On the first attach it injects the concrete
 * ChangePasswordFragment, and it supplies Hilt's view model factory. The attach path runs in a
 * fixed order: the context wrapper is built first, then injection runs, which fetches the
 * component through componentManager().
 */
package ro.galnevo.zonizbeacon.presentation.changepassword;

public interface ChangePasswordFragmentInjector {

    /**
     * The component returned by generatedComponent() is cast to this interface to inject the
     * fragment.
     */
    void inject(ChangePasswordFragment fragment);
}
