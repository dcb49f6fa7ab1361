/*
 * Immutable holder for what is shown about one restaurant; as a data class it gets value equality
 * and copy(), and distance is its only nullable field.
 */
package app.restaurant

import com.galnevo.zoniz.data.shop.DaySchedule

data class RestaurantDataModel(
    val ownerId: String,
    val name: String,
    val backgroundImageUrl: String,
    val logoUrl: String,
    val status: Triple<Int,Int,Int>,
    val distance: Pair<String,Int>?,
    val address: String, //hold the human readable address to display
    val openHours: DaySchedule,
    val description: String,
    val hasTakeaway: Boolean,
    val hasDineIn: Boolean,
    val hasDelivery: Boolean,
)
