/*
 * Turns an owner search into restaurant list screen states. Each query pushed through search or
 * invoke cancels the previous load. Each found owner is kept only if it has an ongoing campaign
 * and matches the location tag, and is then indexed by shop tag. After that, every new
 * FilterParams value re-filters that fixed owner set without reloading it. Each result holds the
 * list of ListState rows and the params with pending toggles applied, ready to be fed back.
 */
package ro.galnevo.zonizbeacon.presentation.restaurants

import app.discover.ListState
import app.restaurant.RestaurantDataModel
import app.rx.AppRxSchedulers
import usecase.UseCaseResult
import com.galnevo.zoniz.data.GeoLocation
import com.galnevo.zoniz.data.MerchantConfig
import com.galnevo.zoniz.data.Owner
import com.galnevo.zoniz.data.shop.DaySchedule
import com.galnevo.zoniz.data.shop.DeliveryType
import com.galnevo.zoniz.repository.LocationRepository
import com.galnevo.zoniz.repository.OwnerRepository
import com.galnevo.zoniz.repository.ZonizRepository
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.Subject
import java.text.DecimalFormat
import kotlin.math.roundToInt
import org.joda.time.DateTime
import ro.galnevo.discover.albaiulia.R

/**
 * Handles the business logic for restaurants list by combining
 * owner availability, filtering state and formatting for UI usage.
 */
class RestaurantsListInteractor(private val ownerRepository: OwnerRepository, private val locationManager : LocationRepository, private val zonizRepository: ZonizRepository, private val appRxSchedulers: AppRxSchedulers)  {

    /**
     * Returns null if there is no location or no last known device location. Otherwise the
     * distance is rounded to whole metres first, so 850.4 m gives ("850", metres) and 1534 m gives
     * 1534 / 1000 = 1.534, formatted as ("1.5", km).
     */
    private fun formatDistance(geoLocation: GeoLocation?) : Pair<String, Int>? =
            geoLocation?.let {
                val loc = locationManager.lastLocation?.distanceTo(geoLocation)?.roundToInt()?.toDouble()

                loc?.run {
                    if (this < 1000.0)
                        DecimalFormat("##.#").format(this) to R.string.metters
                    else DecimalFormat("##.#").format(this / 1000) to R.string.km
                }
            }

    /**
     * A service type picked by the user decides the schedule outright. Without one, the first of
     * restaurant, delivery and pickup that is open today and inside its interval wins. If none is,
     * today's restaurant entry is used, with isOpen false when that entry is missing.
     */
    private fun buildDaySchedule(owner: Owner, serviceTypeStringId: Int?): DaySchedule {
        // An owner without a merchant config gets a closed schedule with no hours.
        val merchantConfig = owner.merchantConfig ?: return DaySchedule(null, null, false)
        // Joda's dayOfWeek runs from Monday=1 to Sunday=7, so index 0 is Monday's entry. A list
        // shorter than the day index gives null.
        val restaurantSchedule = merchantConfig.weekOpenSchedule?.schedule?.getOrNull(DateTime.now().dayOfWeek - 1)
        // These compare against string resource ids, so serviceTypeStringId must be one of the ids
        // used as filter keys in buildRestaurantsState, or null.
        val isSelectedDineIn = (serviceTypeStringId == R.string.dinein_text)
        val isSelectedPickup = (serviceTypeStringId == R.string.delivery_pickyp)
        val isSelectedDelivery = (serviceTypeStringId == R.string.delivery_delivery)

        return when {
            isSelectedDineIn -> merchantConfig.scheduleFor(true)
            isSelectedPickup -> owner.merchantConfig?.pickupSchedule().let { DaySchedule(it?.openFrom, it?.openUntil, it?.isOpen == true)}
            isSelectedDelivery -> owner.merchantConfig?.deliverySchedule().let { DaySchedule(it?.openFrom, it?.openUntil, it?.isOpen == true)}
            // The interval flags come from MerchantConfig. This branch also needs today's schedule
            // entry to be marked open.
            restaurantSchedule?.isOpen == true && owner.merchantConfig?.isInRestaurantInterval == true -> {
                DaySchedule(restaurantSchedule.openFrom, restaurantSchedule.openUntil, restaurantSchedule.isOpen)
            }
            owner.merchantConfig?.deliverySchedule()?.isOpen == true && owner.merchantConfig?.isInDeliveryInterval == true -> {
                owner.merchantConfig?.deliverySchedule().let { DaySchedule(it?.openFrom, it?.openUntil, it?.isOpen == true)}
            }
            owner.merchantConfig?.pickupSchedule()?.isOpen == true && owner.merchantConfig?.isInPickupInterval == true -> {
                owner.merchantConfig?.pickupSchedule().let { DaySchedule(it?.openFrom, it?.openUntil, it?.isOpen == true)}
            }
            else ->  DaySchedule(restaurantSchedule?.openFrom, restaurantSchedule?.openUntil, restaurantSchedule?.isOpen == true)
        }


    }

    /**
     * Returns (text, colour, icon) resource ids. With a service type selected, only that service
     * counts. With none, the merchant shows as open if any one of its three services is open right
     * now. A null merchantConfig makes every check false, giving the closed triple.
     */
    private fun resolveOpenStatus(merchantConfig: MerchantConfig?, serviceTypeStringId: Int?) : Triple<Int, Int, Int> {
        val restaurantSchedule = merchantConfig?.weekOpenSchedule?.schedule?.getOrNull(DateTime.now().dayOfWeek - 1)
        val serviceSchedulePickup = merchantConfig?.pickupSchedule()
        val serviceScheduleDelivery = merchantConfig?.deliverySchedule()
        val isSelectedDineIn = (serviceTypeStringId == R.string.dinein_text)
        val isSelectedPickup = (serviceTypeStringId == R.string.delivery_pickyp)
        val isSelectedDelivery = (serviceTypeStringId == R.string.delivery_delivery)

        val openText = Triple(R.string.order_status_open, R.color.shop_green_color, R.drawable.ic_open_icon)
        val closeText = Triple(R.string.order_status_closed, R.color.shop_red_color, R.drawable.ic_closed_icon)

        return when {
            isSelectedDineIn -> {
                var openStatus = ((restaurantSchedule?.isOpen == true) && merchantConfig?.isInRestaurantInterval == true)

                if (openStatus) { openText } else { closeText }
            }
            isSelectedPickup -> {
                var openStatus = ((serviceSchedulePickup?.isOpen == true) && merchantConfig?.isInPickupInterval == true)

                if (openStatus) { openText } else { closeText }
            }
            isSelectedDelivery -> {
                var openStatus = ((serviceScheduleDelivery?.isOpen == true) && merchantConfig?.isInDeliveryInterval == true)

                if (openStatus) { openText } else { closeText }
            }
            else -> {
                // For example, a merchant whose restaurant is closed today but whose delivery
                // schedule is open and inside its interval still shows as open here.
                var openStatus =
                        (merchantConfig?.isInRestaurantInterval == true && restaurantSchedule?.isOpen == true) ||
                                (merchantConfig?.isInDeliveryInterval == true && serviceScheduleDelivery?.isOpen == true) ||
                                (merchantConfig?.isInPickupInterval == true && serviceSchedulePickup?.isOpen == true)

                if (openStatus) { openText } else { closeText }
            }
        }

    }





    /**
     * Triple order is (dine-in, delivery, take-away), and callers destructure it in that order.
     * Dine-in counts if either bar pickup or table service is offered. A missing merchantConfig or
     * missing deliveryTypes gives false for all three.
     */
    fun resolveServiceTypes(owner: Owner): Triple<Boolean, Boolean, Boolean> {
        val takeAwayType = owner.merchantConfig?.deliveryTypes?.contains(DeliveryType.TakeAway) == true
        val forDeliveryTypeType = owner.merchantConfig?.deliveryTypes?.contains(DeliveryType.Delivery) == true
        val barPickupType = owner.merchantConfig?.deliveryTypes?.contains(DeliveryType.BarPickup) == true
        val tablePickupType = owner.merchantConfig?.deliveryTypes?.contains(DeliveryType.Table()) == true
        var dinein = barPickupType || tablePickupType
        return Triple (dinein, forDeliveryTypeType, takeAwayType)
    }


    /**
     * The three booleans only set flags on the model. The open status and schedule depend solely
     * on serviceTypeStringId, so passing null gives the any-service behaviour.
     */
    private fun toRestaurantUiModel(owner : Owner, isPickup: Boolean = false, isDineIn: Boolean = false, forDelivery: Boolean = false, serviceTypeStringId: Int?) : RestaurantDataModel {
        return RestaurantDataModel (
                name = owner.name,
                title = owner.title ?: owner.name,
                address = owner.address,
                backgroundUrl = owner.backgroundUrl ?: "",
                openStatusText = resolveOpenStatus(owner.merchantConfig, serviceTypeStringId),
                distance = formatDistance(owner.ownerLocation?.coordinates?.getOrNull(0)),
                infoMessage = owner.message ?: "",
                companyLogo = owner.companyLogo ?: "",
                daySchedule = buildDaySchedule(owner,  serviceTypeStringId ),
                doesPickup = isPickup,
                doesDineIn = isDineIn,
                forDeliveryTypeType = forDelivery
        )
    }

    /**
     * Takes only the first emission of the owner's ongoing campaigns and pairs "has any" with the
     * owner. Because of take(1), the stream completes after that first emission, which lets toList
     * in buildRestaurantsState finish.
     */
    private fun fetchOwnerAvailability(owner: Owner) = zonizRepository.loadOwnerCampaigns(ownerNameEquals = owner.name, onGoing = true).observeOn(appRxSchedulers.computation).take(1).map { Pair(it.isNotEmpty(), owner) }



    /** The typed query; each new one reloads the list (the filters carry over through paramsSubject). */
    private val queries = BehaviorSubject.create<String>()

    /**
     * A null query is sent as the empty string, the same value invoke seeds with.
     */
    fun search(query: String?) = queries.onNext(query ?: "")

    /**
     * Seeds the query only when none was stored yet, so a later invoke keeps the last searched
     * text. distinctUntilChanged skips a repeated query. switchMap drops the running load,
     * including its filter subscription, when the text changes.
     */
    operator fun invoke(query: String?, locationTag: String?, paramsSubject: Subject<FilterParams>): Flowable<UseCaseResult> {
        if (!queries.hasValue()) queries.onNext(query ?: "")
        return queries.toFlowable(BackpressureStrategy.LATEST).distinctUntilChanged()
            .switchMap { loadRestaurants(it, locationTag, paramsSubject) }
    }

    fun loadRestaurants(query: String?, locationTag: String?, paramsSubject: Subject<FilterParams>) : Flowable<UseCaseResult> {
        // The search runs on the computation scheduler. Each owner list it emits starts a separate
        // filter pipeline through flatMap.
        val ownersSearch = ownerRepository.searchOwners(query ?: "").subscribeOn(appRxSchedulers.computation).toFlowable()

        return ownersSearch.flatMap {it ->
            buildRestaurantsState(it, locationTag, paramsSubject)
        }
    }


    /**
     * Concatenates owners of the selected tags in selection order, skipping tags absent from the
     * map. It then removes later entries with an already seen name. Example: pizza=[A,B] and
     * burger=[B,C] give [A,B,B,C], which becomes [A,B,C]. The list built by fold is new, so
     * removals never touch the map's lists.
     */
    private fun collectUniqueOwners(tagsOwners: Map<String, List<Owner>>, shopTags: List<String>) : List<Owner> {
        val owners = shopTags.mapNotNull { t -> tagsOwners[t] }.fold(mutableListOf<Owner>()) { res, owners ->
            res.addAll(owners)
            res
        }

        // Drop later owners that share a name with an earlier one
        var i = 0
        while (i < owners.size) {
            var ownerI = owners[i]
            i++
            var j = i
            while (j < owners.size) {
                // j is not advanced after a removal, because the next element has shifted into
                // position j.
                if (ownerI.name == owners[j].name) {
                    owners.removeAt(j)
                } else {
                    j++
                }
            }
        }

        return owners
    }


    /**
     * The first stage builds the owner data once per owner list. The switchMap then re-runs only
     * the cheap filtering and UI mapping for each FilterParams emission.
     */
    private fun buildRestaurantsState(owners: List<Owner>, locationTag: String?, paramsSubject: Subject<FilterParams>) : Flowable<UseCaseResult> {
        // flatMap merges the availability checks, so owners arrive in completion order, not search
        // order. toList waits until every check has completed.
        val restaurantsState :  Flowable<Pair<Map<String, List<Owner>>, List<Owner>>>  = Flowable.fromIterable(owners).flatMap { owner ->
            fetchOwnerAvailability(owner)
        }.toList().toFlowable().map { it.filter { it.first }.map { it.second } }
                .map { activeOwners ->
                    when {
                        // With no location tag, only owners with a null or empty tag list are
                        // kept. Otherwise an owner needs at least one tag whose name equals
                        // locationTag.
                        locationTag.isNullOrBlank() -> activeOwners.filter { owner ->
                            owner.locationTag == null || owner.locationTag.isNullOrEmpty()
                        }
                        else -> activeOwners.filter { owner ->
                            owner.locationTag?.any {
                                it.name == locationTag
                            } == true

                        }
                    }
                }.map { activeOwners ->

                    val result = mutableMapOf<String, List<Owner>>()
                    // Builds an index from shop tag to owners. An owner with tags
                    // ["pizza","pasta"] is appended to both lists, and an owner without tags
                    // appears in none.
                    activeOwners.forEach { owner ->
                        owner.merchantConfig?.shopTags.let { useTags ->


                            useTags?.forEach { shopTag ->
                                result[shopTag] = result[shopTag].let { tagOwners ->
                                    when {
                                        tagOwners.isNullOrEmpty() -> listOf(owner)
                                        else -> tagOwners.toMutableList().apply { add(owner) }
                                    }
                                }
                            }
                        }
                    }
                    result.toMap() to activeOwners
                }


        // distinctUntilChanged uses data-class equality, so re-emitting identical params produces
        // no new list.
        val paramsState = paramsSubject.toFlowable(BackpressureStrategy.LATEST).distinctUntilChanged().subscribeOn(appRxSchedulers.computation)


        return restaurantsState.subscribeOn(appRxSchedulers.computation).switchMap { rState ->
            val (shopTagsOwners, availableOwners) = rState
            paramsState.map { filterParams: FilterParams ->
                val newTag = filterParams.newSelectedTag
                // newTag toggles membership in the selection. For example, ["a"] with "a" gives
                // [], and ["a"] with "b" gives ["a","b"]. A blank tag leaves the selection
                // unchanged.
                val newSelectedShopTags = filterParams.selectedFiltersShopTags.orEmpty().toMutableList().apply {
                    when {
                        newTag.isNullOrBlank() -> {
                            // Do nothing
                        }
                        contains(newTag) -> remove(newTag)
                        else -> add(newTag)
                    }

                }
                val selectedRestaurantFilter :Int? = filterParams.selectedFilterRestaurant

                // Picking the already selected service type clears it, picking another one
                // replaces it, and a null request keeps the current selection.
                val selectedFilter = when (val newFilter = filterParams.newFilterRestaurant) {
                    null -> selectedRestaurantFilter
                    else -> when(selectedRestaurantFilter == newFilter) {
                        true -> null
                        false ->  newFilter
                    }
                }

                // The pending fields are cleared so that sending updatedParams back through
                // paramsSubject does not toggle the same tag or filter a second time.
                val updatedParams = filterParams.copy(selectedFiltersShopTags = newSelectedShopTags, newSelectedTag = null, selectedFilterRestaurant = selectedFilter, newFilterRestaurant = null)

                val filteredOwners = when {
                    updatedParams.selectedFiltersShopTags.isNullOrEmpty() -> availableOwners
                    else -> collectUniqueOwners(shopTagsOwners, updatedParams.selectedFiltersShopTags)
                }


                // Chips are all known tags, sorted alphabetically, each paired with whether it is
                // currently selected.
                val shopTagsUiModel = shopTagsOwners.keys.toList().sorted().map { it -> Pair(it, updatedParams.selectedFiltersShopTags?.contains(it) == true) }

                // Location-scoped lists skip service grouping, and each model gets null as its
                // service type, so open status uses the any-service rule.
                if (locationTag != null && !locationTag.isNullOrBlank()) {
                    val uiModelList = mutableListOf<ListState>()
                    when {
                        shopTagsUiModel.isNotEmpty() -> uiModelList.add(ListState.ShopTagsList(shopTagsUiModel))
                    }
                    val filteredRestaurantUiModel  = filteredOwners.map { owner ->
                        toRestaurantUiModel(owner, false, false, false, null )
                    }

                    when {
                        // Initial marks an empty result instead of an empty RestaurantsList.
                        filteredRestaurantUiModel.isEmpty() -> uiModelList.add(ListState.Initial)
                        else -> {
                            uiModelList.add(ListState.RestaurantsList(filteredRestaurantUiModel))
                        }
                    }

                    RestaurantsCaseResult.LoadRestaurantsCaseResult(uiModelList, updatedParams)
                } else {

                    val restaurantsUiModel = filteredOwners.map{ owner ->
                        val (isDineOpen, forDelivery, isPickupOpen) = resolveServiceTypes(owner)
                        toRestaurantUiModel(owner, isPickupOpen, isDineOpen, forDelivery, updatedParams.selectedFilterRestaurant ) }

                    // Groups are keyed by the service string resource id. An owner offering
                    // several services appears once in each group, with only that group's flag set
                    // and the model computed for the selected service type.
                    val value:MutableMap<Int, MutableList<RestaurantDataModel>> = sortedMapOf<Int, MutableList<RestaurantDataModel>>()
                    val uiModelList = mutableListOf<ListState>()

                    // In this branch the rows are, in order: Loading, the service filter values,
                    // the tag chips if there are any, and then either Initial or the restaurant
                    // list.
                    uiModelList.add(ListState.Loading)

                    for (x in filteredOwners) {
                        val(isDineOpen, forDelivery, isPickupOpen) = resolveServiceTypes(x)

                        if (isDineOpen) {
                            val curr:MutableList<RestaurantDataModel> = value.get(R.string.dinein_text)?: mutableListOf()

                            curr.add( toRestaurantUiModel(x, false ,isDineOpen,false, updatedParams.selectedFilterRestaurant ))

                            value.put(R.string.dinein_text, curr)
                        }

                        if (forDelivery) {
                            val curr:MutableList<RestaurantDataModel> = value.get(R.string.delivery_delivery)?: mutableListOf()

                            curr.add( toRestaurantUiModel(x, false ,false,forDelivery, updatedParams.selectedFilterRestaurant ))

                            value.put(R.string.delivery_delivery, curr)
                        }

                        if (isPickupOpen) {
                            val curr:MutableList<RestaurantDataModel> = value.get(R.string.delivery_pickyp)?: mutableListOf()

                            curr.add( toRestaurantUiModel(x, isPickupOpen ,false,false, updatedParams.selectedFilterRestaurant ))

                            value.put(R.string.delivery_pickyp, curr)

                        }
                    }

                    // Each pass of the fold ignores the accumulator and rebuilds the same list
                    // from the keys, so the result is the present group ids ordered as dine-in,
                    // delivery, pickup. With no groups, the fold returns the empty starting list.
                    val filterValues = value.keys.fold(listOf<Int>()){ first, current ->
                        val list = value.keys.mapNotNull {
                            when(it) {
                                R.string.delivery_pickyp -> 2 to it
                                R.string.delivery_delivery -> 1 to it
                                R.string.dinein_text -> 0 to it
                                else -> null
                            }
                        }
                        list.sortedBy { it.first }.map { it.second }
                    }

                    // With no service selected, every filtered owner is shown once. With one
                    // selected, only that group is shown, or nothing if no owner offers it.
                    val filteredRestaurantUiModel  = when(updatedParams.selectedFilterRestaurant) {
                        null ->    restaurantsUiModel
                        else -> value[updatedParams.selectedFilterRestaurant]?: emptyList()
                    }

                    uiModelList.add(ListState.FilterValuesList(filterValues,updatedParams.selectedFilterRestaurant ))



                    when {
                        shopTagsUiModel.isNotEmpty() -> uiModelList.add(ListState.ShopTagsList(shopTagsUiModel))
                    }

                    when {
                        filteredRestaurantUiModel.isEmpty() -> uiModelList.add(ListState.Initial)
                        else -> {
                            uiModelList.add(ListState.RestaurantsList(filteredRestaurantUiModel))
                        }
                    }


                    RestaurantsCaseResult.LoadRestaurantsCaseResult(uiModelList, updatedParams)
                }

            }
        }
    }


    /**
     * The selected fields hold the current state. The new fields are one-shot toggle requests that
     * buildRestaurantsState applies and then clears.
     */
    data class FilterParams(
            val selectedFiltersShopTags: List<String>? = null, val newSelectedTag: String? = null , val selectedFilterRestaurant: Int? = null , val newFilterRestaurant: Int? = null)

    sealed class RestaurantsCaseResult : UseCaseResult {
        /**
         * The params returned here have the toggles already applied and the pending fields
         * cleared.
         */
        data class LoadRestaurantsCaseResult(val restaurantsUiModel: List<ListState>, val params: FilterParams) : RestaurantsCaseResult()
    }
}
