/*
 * Builds an OnBoardingFragment by passing the location repository, navigator and permission
 * provider straight to its constructor, with no checks or caching; each call returns a new
 * instance.
 */
package ro.galnevo.zonizbeacon.presentation.onboarding;

import com.galnevo.zoniz.repository.LocationRepository;

import ro.galnevo.zonizbeacon.util.MainNavigator;
import ro.galnevo.zonizbeacon.util.permissions.ZonizPermissionProvider;

public final class OnBoardingFragmentFactory {

    public static OnBoardingFragment create(
            LocationRepository locationRepository,
            MainNavigator mainNavigator,
            ZonizPermissionProvider zonizPermissionProvider
    ) {
        return new OnBoardingFragment(
                locationRepository,
                mainNavigator,
                zonizPermissionProvider
        );
    }

}
