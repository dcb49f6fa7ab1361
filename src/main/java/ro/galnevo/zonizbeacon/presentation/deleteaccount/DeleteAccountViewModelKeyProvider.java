package ro.galnevo.zonizbeacon.presentation.deleteaccount;

import factory.AssistedFragmentFactory;

import encoding.ClassNameEncoder;

public final class DeleteAccountViewModelKeyProvider implements AssistedFragmentFactory {

    /**
     * The key is derived from the literal class-name string, not from a Class reference.
     */
    public static String viewModelKey() {
        return ClassNameEncoder.encode(DeleteAccountViewModelClassName.viewModelClassName());
    }
}
