package ro.galnevo.zonizbeacon.presentation.expo;

import encoding.ClassNameEncoder;

import factory.AssistedFragmentFactory;

public final class HomeExpoViewModelKeyProvider implements AssistedFragmentFactory {

    /**
     * The key is derived from the literal class-name string, not from a Class reference.
     */
    public static String viewModelKey() {
        return ClassNameEncoder.encode(HomeExpoViewModelClassName.viewModelClassName());
    }
}
