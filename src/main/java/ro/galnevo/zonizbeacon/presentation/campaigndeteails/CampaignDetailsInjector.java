/*
 * Static helpers that write a Navigator and a ZonizPermissionProvider straight into a
 * CampaignDetailsActivity's fields, so those fields must stay visible to this package. Each call
 * overwrites any earlier value, null included.
 */
package ro.galnevo.zonizbeacon.presentation.campaigndeteails;

import ro.galnevo.zonizbeacon.util.Navigator;
import ro.galnevo.zonizbeacon.util.permissions.ZonizPermissionProvider;

public final class CampaignDetailsInjector {
    public static void injectNavigator(CampaignDetailsActivity activity, Navigator navigator) {
        activity.navigator = navigator;
    }

    public static void injectPermissionProvider(CampaignDetailsActivity activity,
            ZonizPermissionProvider permissionProvider) {
        activity.permissionProvider = permissionProvider;
    }
}
