package app.prefs

import androidx.annotation.DrawableRes

/**
 * One module of the "More" list and of the bottom bar's module items (ResourceManager builds them):
 * id is a ResourceManager.ModuleIds id, position its saved place in the list.
 */
data class Menu2(
    val id: String,
    val position: Int,
    val title: String,
    val subTitle: String,
    @DrawableRes val icon: Int
)
