/*
 * Venue rows for a list, each exposing a key and a display title.
 */
package app.prefs

import com.galnevo.zoniz.data.obtebex.Venue

sealed class VenueListItem {
    abstract val key: Long
    abstract val title: String

    data class VenueItem(
        val venue: Venue
    ) : VenueListItem() {
        /**
         * Throws when venue.id is null; the key is the Int hash of the prefixed id string widened
         * to Long.
         */
        override val key : Long = "venue_${venue.id!!}".hashCode().toLong()
        /**
         * A missing name shows as an empty title.
         */
        override val title: String = venue.name ?: ""
    }
}
