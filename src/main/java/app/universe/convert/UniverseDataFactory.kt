package app.universe.convert

import ro.galnevo.zonizbeacon.data.universe.UniverseData

/**
 * Builds a UniverseData from the owner-side names the converters in this package use:
 * ownerId is the name, ownerType the type, universeName the title, welcomeMessage the message,
 * backgroundImage the background url, notificationTitle the tour name and navToken the
 * navigation token.
 */
internal fun UniverseData(
    ownerId: String,
    ownerType: Int?,
    universeName: String?,
    welcomeMessage: String?,
    backgroundImage: String?,
    notificationTitle: String?,
    navToken: String?
): UniverseData = UniverseData(
    name = ownerId,
    type = ownerType,
    title = universeName,
    message = welcomeMessage,
    backgroundUrl = backgroundImage,
    tourName = notificationTitle,
    navigationToken = navToken
)
