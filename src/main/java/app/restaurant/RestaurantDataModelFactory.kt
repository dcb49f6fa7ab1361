package app.restaurant

import com.galnevo.zoniz.data.shop.DaySchedule

/**
 * Builds a RestaurantDataModel from the names the restaurants list uses: name is the owner's id,
 * title the name shown (the owner's name when it has no title), and openStatusText the
 * (text, colour, icon) status.
 */
fun RestaurantDataModel(
    name: String,
    title: String,
    address: String,
    backgroundUrl: String,
    openStatusText: Triple<Int, Int, Int>,
    distance: Pair<String, Int>?,
    infoMessage: String,
    companyLogo: String,
    daySchedule: DaySchedule,
    doesPickup: Boolean,
    doesDineIn: Boolean,
    forDeliveryTypeType: Boolean,
): RestaurantDataModel = RestaurantDataModel(
    ownerId = name,
    name = title,
    backgroundImageUrl = backgroundUrl,
    logoUrl = companyLogo,
    status = openStatusText,
    distance = distance,
    address = address,
    openHours = daySchedule,
    description = infoMessage,
    hasTakeaway = doesPickup,
    hasDineIn = doesDineIn,
    hasDelivery = forDeliveryTypeType,
)
