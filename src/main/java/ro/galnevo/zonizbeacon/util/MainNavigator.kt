/*
 * Turns main-screen navigation requests into calls on MainActivity. Login and owner places forward
 * directly. A tour first picks its fragment arguments, then tells the activity whether the owner
 * is an expo and whether it has a navigation token.
 */
package ro.galnevo.zonizbeacon.util

import android.os.Bundle
import com.galnevo.zoniz.data.ActiveGuidedTours
import com.galnevo.zoniz.data.Owner
import com.galnevo.zoniz.data.OwnerPlace
import com.galnevo.zoniz.repository.ZonizRepository
import ro.galnevo.zonizbeacon.presentation.main.MainActivity
import ro.galnevo.zonizbeacon.presentation.restaurant.RestaurantFragment

class MainNavigator(private val activity: MainActivity, zonizRepository: ZonizRepository) : Navigator(activity, zonizRepository) {

    fun navigateToMain() {
        activity.onLoginClicked()
    }

    fun navigateToOwnerPlace(ownerPlace: OwnerPlace) {
        activity.openOwnerPlace(ownerPlace)
    }

    fun navigateToTour(activeGuidedTour: ActiveGuidedTours) {
        // A null or empty tour name means the tour is shown as its owner; any name builds
        // guided-tour arguments instead.
        val bundle: Bundle = if (activeGuidedTour.toursName.isNullOrEmpty()) {
            RestaurantFragment.createArgsForOwner(activeGuidedTour.owner)
        } else {
            RestaurantFragment.createArgsForGuidedTour(activeGuidedTour)
        }

        // The owner types are compared by their value fields.
        val isExpo = activeGuidedTour.owner.type.value == Owner.Type.Expo.value
        val navToken = activeGuidedTour.owner.navToken
        // The last flag is true only when navToken has at least one non-whitespace character.
        activity.updateNavigation(bundle, isExpo, !navToken.isNullOrBlank())
    }
}
