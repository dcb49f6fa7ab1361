/*
 * Extension functions map four source types onto UniverseData. The owner, place and restaurant
 * mappers leave notificationTitle empty, and only the restaurant mapper passes no nav token.
 */
package app.universe.convert

import app.restaurant.RestaurantDataModel
import com.galnevo.zoniz.data.ActiveGuidedTours
import com.galnevo.zoniz.data.Owner
import com.galnevo.zoniz.data.OwnerPlace
import ro.galnevo.zonizbeacon.data.universe.UniverseData

/**
 * Arguments here are positional and bind by UniverseData's constructor order, so reordering its
 * parameters could silently shift these values; toursName is passed sixth.
 */
fun ActiveGuidedTours.fromTours(): UniverseData {
    return UniverseData(
        owner.name,
        owner.type.value,
        owner.title,
        owner.message,
        owner.backgroundUrl,
        toursName,
        owner.navToken
    )
}

/**
 * The owner type is reduced to its value before it is stored.
 */
fun Owner.fromOwner(): UniverseData {
    return UniverseData(
        ownerId = name,
        ownerType = type.value,
        universeName = title,
        welcomeMessage = message,
        backgroundImage = backgroundUrl,
        notificationTitle = "",
        navToken = navToken
    )
}

/**
 * Convert an OwnerPlace object to UniverseData.
 */
fun OwnerPlace.fromPlace(): UniverseData {
    // The place type is passed as is, with no value conversion as in the owner mapper.
    return UniverseData(
        ownerId = ownerName,
        ownerType = type,
        universeName = ownerTitle,
        welcomeMessage = message,
        backgroundImage = backgroundUrl,
        notificationTitle = "",
        navToken = navToken
    )
}

/**
 * Create a UniverseData from a RestaurantDataModel object.
 */
fun RestaurantDataModel.fromSummary(): UniverseData {
    // ownerType is always the Restaurant value, welcomeMessage repeats the name, and navToken is
    // null.
    return UniverseData(
        ownerId = this.ownerId,
        ownerType = Owner.Type.Restaurant.value,
        universeName = this.name,
        welcomeMessage = name,
        backgroundImage = this.backgroundImageUrl,
        notificationTitle = "",
        navToken = null
    )
}
