package ro.galnevo.zonizbeacon.presentation.changepassword;

import factory.AssistedFragmentFactory;

import encoding.ClassNameEncoder;

public final class ChangePasswordViewModelKeyProvider implements AssistedFragmentFactory {

    /**
     * The key is derived from the literal class-name string, not from a Class reference.
     */
    public static String viewModelKey() {
        return ClassNameEncoder.encode(ChangePasswordViewModelClassName.viewModelClassName());
    }
}
