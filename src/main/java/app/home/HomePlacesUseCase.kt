/*
 * Turns the stream of a filter value into a stream of restaurant and expo owners, grouped by the
 * ways they serve food. Each new filter value restarts the owner query through switchMap. Owners
 * that have a location tag are dropped, and the rest are sorted by distance from the last known
 * location. The owners are then grouped into dine-in, delivery and pickup lists. The result
 * carries the present group keys, in a fixed order, and the owners picked by the filter.
 */
package app.home

import com.galnevo.zoniz.data.Owner
import com.galnevo.zoniz.data.shop.DeliveryType
import com.galnevo.zoniz.repository.LocationRepository
import com.galnevo.zoniz.repository.ZonizRepository
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import ro.galnevo.discover.albaiulia.R
import app.campaigns.ScreenState as HomeUiModel
import usecase.UseCaseResult
import app.rx.Optional
import java.util.TreeMap
import kotlin.math.roundToInt

class HomePlacesUseCase(val zonizRepository: ZonizRepository,
                        val locationManager: LocationRepository) {
    sealed class PlaceResult : UseCaseResult {
        data class OwnerPlaceResult(
                val listOfResources: List<Int>,
                val list: List<Owner>,
                val filterRestaurant: Int?) : PlaceResult()
    }

    /**
     * An owner can land in several groups, and groups with no owners never appear as keys. For
     * example, owner A is dine-in and delivery, B is pickup and C is neither. The groups are
     * dine-in [A], delivery [A] and pickup [B]. A delivery filter gives [A], and a null filter
     * gives [A, B, C].
     */
    private fun toOwnerPlaceResult(list: List<Owner>, filterRestaurant: Int?): UseCaseResult {
        val map = TreeMap<Int, ArrayList<Owner>>()
        val newPairs = list.map {
            val (dineIn, delivery, pickyp) = it.deliveryFlags()
            if (dineIn) {
                map.getOrPut(R.string.dinein_text) { arrayListOf() }.add(it)
            }
            if (delivery) {
                map.getOrPut(R.string.delivery_delivery) { arrayListOf() }.add(it)
            }
            if (pickyp) {
                map.getOrPut(R.string.delivery_pickyp) { arrayListOf() }.add(it)
            }
            Pair(it, dineIn && delivery && pickyp)
        }

        // The keys are ranked dine-in, delivery, pickup, whatever the numeric order of the
        // R.string ids in the TreeMap.
        val pairs = map.keys.mapNotNull {
            when (it) {
                R.string.dinein_text -> 0.let { id -> id to it }
                R.string.delivery_delivery -> 1.let { id -> id to it }
                R.string.delivery_pickyp -> 2.let { id -> id to it }
                else -> null
            }
        }.sortedBy { it.first }
        val newList = emptyList<Owner>()

        val listOfResources = pairs.map { it.second }
        // A filter value with no matching group, including a group left empty, gives an empty list
        // rather than the full one.
        val resultList = if (filterRestaurant != null) map[filterRestaurant] ?: emptyList() else list
        val listOfHomeScreens = arrayListOf<HomeUiModel>(HomeUiModel.FilterByTag(listOfResources, filterRestaurant))
        return PlaceResult.OwnerPlaceResult(listOfResources, resultList, filterRestaurant)
    }

    /**
     * A null merchantConfig or null deliveryTypes makes all three flags false.
     */
    private fun Owner.deliveryFlags(): Triple<Boolean, Boolean, Boolean> {
        val list = merchantConfig?.deliveryTypes
        val pickyp = list?.contains(DeliveryType.TakeAway) ?: false
        val delivery = list?.contains(DeliveryType.Delivery) ?: false
        val barPickup = list?.contains(DeliveryType.BarPickup) ?: false
        // Either bar pickup or table service counts as dine-in.
        val dineIn = (barPickup || (list?.contains(DeliveryType.Table()) ?: false))
        return Triple(dineIn, delivery, pickyp)
    }

    private fun loadOwners(ownerTypeList: List<Owner.Type>,
                           filter: Optional<Int>): Flowable<UseCaseResult> {
        return zonizRepository.observeOwnersByType(ownerTypeList)
                .map { sortOwnersByDistance(filter, it) }
    }

    private fun sortOwnersByDistance(filter: Optional<Int>, places: List<Owner>): UseCaseResult {
        // Only owners whose locationTag is null or empty are kept.
        val placesWithoutLocations = places.filter { it.locationTag.isNullOrEmpty() }
        // sortedBy puts owners with a null distance first, then the rest from nearest to farthest.
        val sorted = placesWithoutLocations.sortedBy {
            distanceTo(it)
        }
        return sorted.let { toOwnerPlaceResult(it, filter.orNull()) }
    }

    /**
     * Uses only the first coordinate of the owner's location. Returns null if that coordinate or
     * the last known location is missing.
     */
    private fun distanceTo(place: Owner): Double? {
        val geoLocation = place.ownerLocation?.coordinates?.getOrNull(0)
        val lastLocation = locationManager.lastLocation
        return if (geoLocation != null && lastLocation != null) {
            // The distance is rounded to a whole number; for example, 1234.6 becomes 1235.0.
            lastLocation.distanceTo(geoLocation).roundToInt().toDouble()
        } else {
            null
        }
    }

    fun watchOwnerPlaces(filter: BehaviorSubject<Optional<Int>>): Flowable<UseCaseResult> {
        val ownerTypes = listOf(Owner.Type.Restaurant, Owner.Type.Expo)
        // LATEST keeps only the newest filter value under backpressure. switchMap drops the
        // previous owner query when a new filter arrives.
        val mapToViewResult = filter.toFlowable(BackpressureStrategy.LATEST).switchMap {
            loadOwners(ownerTypes, it)
        }
        return mapToViewResult
    }
}
