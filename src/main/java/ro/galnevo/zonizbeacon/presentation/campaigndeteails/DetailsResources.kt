/*
 * Groups a text size with a font and a color resource ID; the font and color have defaults.
 */
package ro.galnevo.zonizbeacon.presentation.campaigndeteails

import ro.galnevo.discover.albaiulia.R

data class DetailsResources(
    val size: Int,
    val fontRes: Int = R.font.open_sans_regular,
    val colorRes: Int = R.color.default_title_color
)
