package ro.galnevo.zonizbeacon.presentation.expo;

import ro.galnevo.zonizbeacon.util.MainNavigator;

import factory.AssistedFragmentFactory;

public final class HomeExpoFragmentFactory implements AssistedFragmentFactory {

    /**
     * A plain constructor call; the navigator is passed straight through.
     */
    public static HomeExpoFragment create(MainNavigator navigator) {
        return new HomeExpoFragment(navigator);
    }
}
