/*
 * Combines the user's latest location with the restaurant owners list and groups the owners under
 * their currently active location tags, ordered by distance. combineLatest waits until both
 * streams have emitted, then rebuilds the whole result through buildLocationPlaces each time
 * either one emits. A tag is kept only when one of its campaign coordinates lies within range, and
 * that nearest distance is recorded; later owners sharing the tag are appended. The tags are
 * sorted nearest first, capped at ten, and their owners turned into OwnerPlace items.
 */
package app.home

import com.galnevo.zoniz.data.Campaign
import com.galnevo.zoniz.data.GeoLocation
import com.galnevo.zoniz.data.LocationTag
import com.galnevo.zoniz.data.Owner
import com.galnevo.zoniz.data.OwnerPlace
import com.galnevo.zoniz.repository.LocationRepository
import com.galnevo.zoniz.repository.ZonizRepository
import io.reactivex.rxjava3.core.Flowable
import logging.Logger
import org.joda.time.DateTime
import usecase.UseCaseResult
import kotlin.math.roundToInt

class NearbyRestaurants(
    private val zonizRepository: ZonizRepository,
    private val locationManager: LocationRepository
) {


    data class LocationPlacesResult(val locationsAndRestaurants: List<LocationAndRestaurants>) :
        UseCaseResult

    /**
     * Use this to display locations and restaurants for each location
     */
    data class LocationAndRestaurants(val locationName: String, val nearbyRestaurants: List<OwnerPlace>)


    /**
     * Get [Owners][Owner] and group them by their locationTags.
     * Currently we don't include [LocationTag](s) that have no geolocs.
     */
    fun observeNearbyRestaurants(): Flowable<UseCaseResult> = Flowable.combineLatest(
        locationManager.observeUserLocation(),
        zonizRepository.observeOwnersByType(listOf(Owner.Type.Restaurant)),
        { location, owners -> buildLocationPlaces(location, owners) })

    /**
     * Returns the smallest in-range distance, rounded to Int, or null when the list is null or
     * empty or nothing is in range; the radius defaults to 100 when null. For example, points at
     * 80.4 and 150 with a null radius: 150 is dropped and the result is 80.
     */
    private fun nearestCampaignDistance(location: GeoLocation, tagLocations: List<Campaign.GeoLoc>?): Int? {
        return tagLocations?.takeIf { it.isNotEmpty() }
            ?.flatMap { geoLoc ->
                geoLoc.coordinates.mapNotNull { coordinates ->
                    // Coordinates are stored as [longitude, latitude]
                    if (coordinates.size < 2) return@mapNotNull null
                    location.distanceTo(GeoLocation(latitude = coordinates[1], longitude = coordinates[0])).takeIf { distance ->
                        distance <= (geoLoc.radius ?: 100)
                    }
                }
            }
            ?.minOrNull()
            ?.roundToInt()
    }

    private fun buildLocationPlaces(
        location: GeoLocation,
        owners: List<Owner>
    ): LocationPlacesResult {
        // Folds the owners into an insertion-ordered map from tag name to a (distance, owners)
        // pair; Map.plus returns a new map at each step instead of mutating.
        val locationPlacesMap = owners.fold<_, Map<String, Pair<Int, List<Owner>>>>(LinkedHashMap()) { acc, owner ->
            if (owner.locationTag.isNullOrEmpty()) return@fold acc
            val now = DateTime.now()
            owner.locationTag.orEmpty().fold(acc) { tagAcc, tag ->
                // Only tags with name and time range get through, some don't have time ranges.
                val tagName = tag.name ?: return@fold tagAcc
                val start = tag.startDate ?: return@fold tagAcc
                val end = tag.endDate ?: return@fold tagAcc
                // Both bounds are inclusive, so a tag whose start or end equals now still counts.
                if (start > now || end < now) return@fold tagAcc

                val tagRestaurants = tagAcc[tagName]
                // An existing tag keeps the distance computed for the first owner that added it;
                // later owners are just appended, without checking their own tag locations.
                if (tagRestaurants != null && tagRestaurants.second.isNotEmpty()) {
                    tagAcc + (tagName to Pair(tagRestaurants.first, tagRestaurants.second + owner))
                } else {
                    // For the first owner with this tag, the tag is added only if a coordinate is
                    // in range; otherwise the elvis return skips it, so a later owner with the
                    // same tag name can still add it.
                    tagAcc +
                            (tagName to (nearestCampaignDistance(location, tag.locations)?.let { distance ->
                                Pair(
                                    distance,
                                    listOf(owner)
                                )
                            } ?: return@fold tagAcc))
                }
            }
        }

        // Sort the location places map by lowest distance
        val sortedTags =
            locationPlacesMap
                .map { (tagName, distancePair) -> Triple(tagName, distancePair.first, distancePair.second) }
                .sortedBy { it.second }

        val locationRestaurants = sortedTags
            .map { (tagName, distance, restaurants) ->
                Logger.log("distance to location tag = $tagName is -> $distance")
                // Each Owner is copied field by field into an OwnerPlace, with a null title
                // replaced by an empty string.
                LocationAndRestaurants(
                    tagName,
                    restaurants
                        .map { ownerPlace ->
                            OwnerPlace(
                                ownerPlace.backgroundUrl, ownerPlace.companyLogo, ownerPlace.message,
                                triggerDate = ownerPlace.triggerDate, ownerName = ownerPlace.name,
                                ownerTitle = ownerPlace.title.orEmpty(), navToken = ownerPlace.navToken
                            )
                        }
                )
            }

        // Only the ten nearest tags are kept, while owners within a tag are not limited; sortedBy
        // is stable, so tags at equal distance keep their insertion order.
        return LocationPlacesResult(locationRestaurants.take(10))
    }


}
