/*
 * Writes a Navigator straight into a MapViewActivity's field, overwriting any earlier value; the
 * field must stay visible to this package.
 */
package ro.galnevo.zonizbeacon.presentation.campaigndeteails;

import ro.galnevo.zonizbeacon.util.Navigator;

public final class MapViewActivityInjector {
    public static void injectNavigator(MapViewActivity activity, Navigator navigator) {
        activity.navigator = navigator;
    }
}
