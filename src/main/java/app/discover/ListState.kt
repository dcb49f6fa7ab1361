/*
 * Sealed discover-list states: initial, loading, or loaded restaurants, filter resource ids with
 * an optional selected filter, or shop tags paired with flags.
 */
package app.discover

import androidx.annotation.StringRes
import app.restaurant.RestaurantDataModel

sealed class ListState {
    object Initial : ListState()
    object Loading : ListState()
    data class RestaurantsList(val restaurants: List<RestaurantDataModel>) : ListState()
    data class FilterValuesList(val filterValues: List<Int>, @StringRes val restaurantFilter: Int? = null) : ListState()
    data class ShopTagsList(val shopTags: List<Pair<String, Boolean>>) : ListState()
}
