/*
 * Builds the shop screen for one owner as a stream of results. For the logged-in user it combines
 * three inputs: the owner record, the available cart products and the owner's campaign feed. From
 * these it derives the delivery and pickup estimates, the open or closed indicators and the
 * distance into a CreateOrderData, and buildProductItems lays out the header rows, the untagged
 * products and one section per tag. A final map walks that list to record tag titles and section
 * spans. A missing user gives UserNotLoggedIn, and any failure in the per-user chain becomes a
 * logged Error result.
 */
package ro.galnevo.zonizbeacon.presentation.shop.createorder

import app.prefs.UserPreferences
import app.rx.AppRxSchedulers
import app.util.DateUtils
import usecase.UseCaseResult as DomainResult
import app.campaigns.ScreenState
import com.galnevo.zoniz.core.error.CoreException
import com.galnevo.zoniz.data.GeoLocation
import com.galnevo.zoniz.data.MerchantConfig
import com.galnevo.zoniz.data.Owner
import com.galnevo.zoniz.data.shop.DeliveryType
import com.galnevo.zoniz.data.shop.ShopProduct
import com.galnevo.zoniz.network.RetrofitException
import com.galnevo.zoniz.repository.AuthManager
import com.galnevo.zoniz.repository.LocationRepository
import com.galnevo.zoniz.repository.OwnerRepository
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import org.joda.time.DateTime
import ro.galnevo.discover.albaiulia.R
import ro.galnevo.zonizbeacon.base.GenericNetworkError
import ro.galnevo.zonizbeacon.base.UnknownError
import ro.galnevo.zonizbeacon.manager.CartManager
import ro.galnevo.zonizbeacon.manager.orDefault
import ro.galnevo.zonizbeacon.presentation.shop.createorder.models.CreateOrderModel
import ro.galnevo.zonizbeacon.presentation.shop.createorder.models.HeadersOfPosition
import ro.galnevo.zonizbeacon.presentation.shop.createorder.models.ShopViewState
import ro.galnevo.zonizbeacon.presentation.shop.createorder.models.toOrderWindowModel
import ro.galnevo.zonizbeacon.presentation.shop.createorder.models.toProductModel
import ro.galnevo.zonizbeacon.util.recordExceptionWithDetails
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.ceil
import kotlin.math.roundToInt
import kotlin.math.truncate

/**
 * phoneLanguage is checked with contains() against the owner's lang to decide whether the
 * alternate tag names and product texts are shown; the other dependencies feed the combined stream
 * in loadProducts.
 */
class GetProductsUseCase(
    private val authManager: AuthManager,
    private val ownerRepository: OwnerRepository,
    private val appRxSchedulers: AppRxSchedulers,
    private val locationManager: LocationRepository,
    private val cartManager: CartManager,
    private val restaurantFeedsUseCase: RestaurantFeedUseCase,
    private val preferenceManager: UserPreferences,
    private val phoneLanguage: String
) {

    companion object {}

    /**
     * Result type emitted by loadProducts. Success carries the flat view-state list, the tag
     * titles with their list index, the header data built in the combiner, and the section spans
     * computed in the final map.
     */
    sealed class ProductsResult : DomainResult {
        data class Error(val error: CoreException) : ProductsResult()
        data class Success(
            val uiItems: List<ShopViewState>,
            val headerList: List<Pair<String, Int>>,
            val createOrderModel: CreateOrderModel.CreateOrderData,
            val listHeaderOfPosition: List<HeadersOfPosition>
        ) : ProductsResult()
    }

    /**
     * Domain errors specific to this use case: UserNotLoggedIn is emitted when the user stream has
     * no user, and UserTokenInvalid is mapped from an HTTP 403 in toErrorResult.
     */
    sealed class GetProductsErrors : CoreException() {
        object UserNotLoggedIn : GetProductsErrors()
        object UserTokenInvalid : GetProductsErrors()
    }

    /**
     * Shared currency formatter in the device locale with at most two fraction digits;
     * buildProductItems reassigns its minimumFractionDigits before formatting each untagged
     * product.
     */
    private val currencyNumberFormat by lazy {
        NumberFormat.getCurrencyInstance(Locale.getDefault()).apply {
            maximumFractionDigits = 2
            minimumFractionDigits = 0
        }
    }

    /**
     * expandFeedsSubject drives the feed collapse toggle: a non-zero value flips the expanded
     * state, while a 0 keeps it.
     */
    fun loadProducts(
        ownerName: String,
        isOpenDeliveryRequested: Boolean,
        expandFeedsSubject: io.reactivex.rxjava3.subjects.BehaviorSubject<Int>
    ): Flowable<DomainResult> {
        // switchMap drops the pipeline of the previous user whenever the logged user changes, so
        // results for a former user stop arriving.
        return authManager.loggedUserFlowable
            .switchMap { user ->
                if (user.orNull() == null) {
                    Flowable.just<DomainResult>(ProductsResult.Error(GetProductsErrors.UserNotLoggedIn))
                } else {
                    // The screen is built from the owner, the available products in the cart and the feeds
                    val ownerObservable =
                        ownerRepository.loadOwner(ownerName).toFlowable().subscribeOn(appRxSchedulers.network)

                    // Filled in by the combiner below and handed on with the items
                    var createOrderDataModel = CreateOrderModel.CreateOrderData()
                    // combineLatest emits only after all three sources have emitted once, then
                    // again on each later emission of any of them. Because empty carts are
                    // filtered out, an emptied cart produces no new list.
                    Flowable.combineLatest(
                        ownerObservable,
                        cartManager.getCartFlowable().filter { it.items.isNotEmpty() }
                            .map { cart -> cart.filterAvailable(isOpenDeliveryRequested) },
                        Flowable.combineLatest(
                            restaurantFeedsUseCase.getRestaurantFeed(ownerName).take(1).map { it.shouldBeExpanded }
                                .switchMap { userToggledFeed ->
                                    expandFeedsSubject.toFlowable(BackpressureStrategy.LATEST).distinctUntilChanged()
                                        .scan(userToggledFeed) { feedsExpanded, shouldToggleFeeds ->
                                            if (shouldToggleFeeds == null || shouldToggleFeeds != 0) {
                                                // Stores the negation of the first feed value read
                                                // by take(1), not of the running feedsExpanded
                                                // state.
                                                preferenceManager.updateCollapsedFeed(ownerName, !userToggledFeed)
                                                // scan emits the seed first and then one state per
                                                // subject value. distinctUntilChanged drops repeats,
                                                // so a second toggle needs a different value in
                                                // between; the subject's current value, replayed on
                                                // subscription, counts as the first item.
                                                !feedsExpanded
                                            } else {
                                                //this should be the current status of the feeds
                                                feedsExpanded
                                            }
                                        }
                                },
                            restaurantFeedsUseCase.getRestaurantFeed(ownerName),
                            { userToggledFeed, restaurantFeed ->
                                restaurantFeed.copy(shouldBeExpanded = userToggledFeed)
                            }
                        ),
                        { owner, cart, hasEnabledFeeds ->
                            val ownerConfig = owner.merchantConfig
                            // A null config or null type list counts as no delivery; the same
                            // holds for pickup below.
                            val hasDeliveryEnabled =
                                ownerConfig?.deliveryTypes?.any { type -> type is DeliveryType.Delivery } ?: false
                            val hasPickupEnabled =
                                ownerConfig?.deliveryTypes?.any { type -> type is DeliveryType.TakeAway } ?: false

                            // Both opening times are computed even when the matching order type is
                            // disabled; only enabled types turn them into models.
                            val pickupOpeningTime = getOpeningTime(owner.merchantConfig, isDelivery = false)
                            val deliveryOpeningTime = getOpeningTime(owner.merchantConfig, isDelivery = true)

                            val ownerImageUrl = owner.backgroundUrl.orEmpty()
                            val ownerTitle = owner.title.orEmpty()
                            // The delivery model is present only when the owner lists a Delivery
                            // type; its estimate text comes from buildEstimatedTime.
                            val deliveryInfoModel = if (hasDeliveryEnabled) {
                                CreateOrderModel.DeliveryModel(
                                    R.string.delivery_delivery,
                                    buildEstimatedTime(
                                        deliveryOpeningTime,
                                        getEstimatedMinutes(owner.merchantConfig, true)
                                    )
                                )
                            } else {
                                null
                            }

                            val takeAwayInfoModel = if (hasPickupEnabled) {
                                CreateOrderModel.PickUpModel(
                                    R.string.delivery_pickyp,
                                    buildEstimatedTime(
                                        pickupOpeningTime,
                                        getEstimatedMinutes(owner.merchantConfig, false)
                                    )
                                )
                            } else {
                                null
                            }

                            // isOpenDeliveryRequested is passed as the isDelivery flag, and the
                            // window is widened by the schedule's orderBeforeTime.
                            val isOrderingAvailable =
                                isOrderingOpen(owner.merchantConfig, isOpenDeliveryRequested, isBeforePoint = true)
                            val statusIndicators = getStatusIndicators(owner.merchantConfig)

                            // Only the first coordinate entry is used; a missing one gives a null
                            // distance.
                            val distance = formatDistance(owner.ownerLocation?.coordinates?.getOrNull(0))

                            // Assigned here and read by the map below for the same emission, so
                            // each Success carries the header built from the same owner snapshot
                            // as its items.
                            createOrderDataModel = CreateOrderModel.CreateOrderData(
                                ownerImageUrl,
                                ownerTitle,
                                deliveryInfoModel,
                                takeAwayInfoModel,
                                statusIndicators,
                                isOrderingAvailable,
                                distance
                            )

                            // A null user can only appear here if the stream changes underneath;
                            // it is then treated as not anonymous.
                            val isAnonymous = user.orNull()?.isAnonymousUser ?: false
                            buildProductItems(cart, owner, isOpenDeliveryRequested, isAnonymous, hasEnabledFeeds)
                        }
                    ).map { shopUiItemDataList ->
                        /* Start and end positions of the tagged sections */
                        val headerOfPositionList = mutableListOf<HeadersOfPosition>()

                        /* Header titles with their positions */
                        val list = mutableListOf<Pair<String, Int>>()
                        // Index of the most recent FeedsTag or NormalTag, i.e. where the current
                        // section starts; -1 until the first tag is seen.
                        var feedTags = -1
                        // True after a FeedsTag until its span is closed, either by the next
                        // NormalTag or by an EmptyState.
                        var shouldCounteinue = false
                        // Example list: FeedsTag at 1, a product at 3, EmptyState at 4, NormalTag
                        // at 5, EmptyState at 7. The FeedsTag sets start 1, the EmptyState at 4
                        // adds (1, 4, true), the NormalTag sets start 5 and the EmptyState at 7
                        // adds (5, 7, false). Only the first span gets true.
                        shopUiItemDataList.forEachIndexed { index: Int, shopUiItemDataModel: ShopViewState ->
                            if (shopUiItemDataModel is ShopViewState.Tag2) {
                                list.add(Pair(shopUiItemDataModel.title, index))

                                when (shopUiItemDataModel) {
                                    is ShopViewState.Tag2.FeedsTag -> {
                                        feedTags = index
                                        shouldCounteinue = true
                                    }

                                    is ShopViewState.Tag2.NormalTag -> {
                                        // Closes the feeds span at a NormalTag, which happens when
                                        // no untagged products put an EmptyState between the feeds
                                        // and the first tag section.
                                        if (shouldCounteinue) {
                                            headerOfPositionList.add(
                                                HeadersOfPosition(feedTags, index, headerOfPositionList.size == 0)
                                            )
                                            shouldCounteinue = false
                                        }
                                        feedTags = index
                                    }
                                }
                            }
                            if (shopUiItemDataModel is ShopViewState.EmptyState) {
                                // EmptyState rows that come before any tag are skipped, because no
                                // section start is known yet.
                                if (feedTags >= 0) {
                                    headerOfPositionList.add(
                                        HeadersOfPosition(
                                            feedTags,
                                            index,
                                            (headerOfPositionList.size == 0)
                                        )
                                    )
                                }
                                shouldCounteinue = false
                            }
                        }
                        // The Success is cast to DomainResult so that onErrorReturn can return the
                        // same type.
                        ProductsResult.Success(
                            shopUiItemDataList,
                            list,
                            createOrderDataModel,
                            headerOfPositionList
                        ) as DomainResult
                    }.onErrorReturn { t ->
                        t.toErrorResult()
                    }.subscribeOn(appRxSchedulers.computation)
                }
            }
    }

    /**
     * Without a weekly delivery schedule, both order types read the plain pickupFrom and pickupTo
     * fields. With one, each type reads its own schedule's opening hours.
     */
    private fun getOpeningTime(config: MerchantConfig?, isDelivery: Boolean): DateTime {
        val fromString: String? = if (config?.weekDeliverySchedule == null) {
            config?.pickupFrom
        } else {
            if (isDelivery) {
                config.deliverySchedule()?.openFrom
            } else {
                config.pickupSchedule()?.openFrom
            }
        }

        val untilString: String? = if (config?.weekDeliverySchedule == null) {
            config?.pickupTo
        } else {
            if (isDelivery) {
                config.deliverySchedule()?.openUntil
            } else {
                config.pickupSchedule()?.openUntil
            }
        }
        // The estimate is resolved separately in getEstimatedMinutes, which checks
        // weekPickupSchedule for pickup rather than weekDeliverySchedule.
        return computeReadyTime(fromString, untilString, getEstimatedMinutes(config, isDelivery))
    }

    /**
     * Returns the earliest ready time: estimated minutes after opening when outside the open
     * range, or after now when inside it.
     */
    private fun computeReadyTime(from: String?, until: String?, estimatedMinutes: Int?): DateTime {

        // getDateRange is called twice with the same inputs, once for each bound.
        val startMinute = DateUtils.getDateRange(from, until).first
        val untilMinute = DateUtils.getDateRange(from, until).second
        // A missing estimate falls back to 100 minutes.
        val min = estimatedMinutes ?: 100
        val timeNow = DateTime.now()
        var date: DateTime

        // Example with range 10:00–22:00 and a 30 minute estimate: at 09:00 or at 23:00 the result
        // is start plus 30, i.e. 10:30 on the start's date; at 12:00 it is 12:30. The bounds
        // themselves count as outside.
        if (timeNow >= untilMinute) {
            date = startMinute.plusMinutes(min)
        } else {
            if (timeNow <= startMinute) {
                date = startMinute.plusMinutes(min)
            } else {
                date = timeNow.plusMinutes(min)
            }
        }
        return date
    }

    private fun getEstimatedMinutes(config: MerchantConfig?, isDelivery: Boolean): Int? {
        // The weekly schedule's estimate wins over the flat timeForDelivery field whenever the
        // weekly schedule exists; the pickup value below follows the same rule with its own
        // schedule.
        val deliveryTime = if (config?.weekDeliverySchedule == null) {
            config?.timeForDelivery
        } else {
            config.weekDeliverySchedule?.estimatedDeliveryTime
        }

        val pickupTIme = if (config?.weekPickupSchedule == null) {
            config?.timeForPickup
        } else {
            config.weekPickupSchedule?.estimatedPickupTime
        }

        return if (isDelivery) {
            deliveryTime
        } else {
            pickupTIme
        }
    }

    private fun getStatusIndicators(config: MerchantConfig?): Triple<Int, Int, Int> {
        // The open/closed badge always checks the pickup order window with no early offset,
        // whatever order type the screen was opened for.
        val isOpnOrderingOpen = isOrderingOpen(config, isDelivery = false, isBeforePoint = false)
        // The triple is a string resource, a color and a drawable, in that order.
        val statusIndicators = if (isOpnOrderingOpen) {
            Triple(
                R.string.order_status_open,
                R.color.shop_green_color,
                R.drawable.ic_open_icon
            )
        } else {
            Triple(
                R.string.order_status_closed,
                R.color.shop_red_color,
                R.drawable.ic_closed_icon
            )
        }
        return statusIndicators
    }

    /**
     * Maps any failure to a domain error and reports it to Crashlytics with a context map. Only
     * HTTP failures add the status code, message and server text.
     */
    private fun Throwable.toErrorResult(): ProductsResult.Error {
        val loggingData = mutableMapOf<String, String>()
        loggingData["use-case"] = "GetProductsUseCase"
        val error = when (this) {
            is RetrofitException -> {
                when (kind) {
                    RetrofitException.Kind.HTTP -> {
                        loggingData["response-code"] = statusCode.toString()
                        loggingData["message"] = toString()
                        loggingData["server-error"] = serverMessage?.toString().orEmpty()
                        when (statusCode) {
                            // A 403 is treated as an invalid token; every other HTTP code becomes
                            // UnknownError.
                            403 -> GetProductsErrors.UserTokenInvalid
                            else -> UnknownError
                        }
                    }
                    RetrofitException.Kind.NETWORK -> GenericNetworkError
                    else -> UnknownError
                }
            }
            else -> UnknownError
        }
        FirebaseCrashlytics.getInstance().recordExceptionWithDetails(this, loggingData)
        return ProductsResult.Error(error)
    }

    // Ordering is open while now is inside the order window; with isBeforePoint the window
    // starts orderBeforeTime minutes earlier
    private fun isOrderingOpen(
        ownerConfig: MerchantConfig?,
        isDelivery: Boolean,
        isBeforePoint: Boolean
    ): Boolean {
        // With a null config or a null schedule, both bounds go to getDateRange as null, and the
        // offset is 0.
        val schedule = ownerConfig?.scheduleFor(isDelivery)
        val orderFrom = schedule?.orderFrom
        val orderUntil = schedule?.orderTo
        val askBeforePoint = if (isBeforePoint && schedule != null) {
            schedule.orderBeforeTime
        } else {
            0
        }
        val (from, until) = DateUtils.getDateRange(orderFrom, orderUntil)
        // The range is inclusive at both ends. Example: orderFrom 11:00, orderTo 21:00 and
        // orderBeforeTime 30 with isBeforePoint give open from 10:30 through 21:00.
        return DateTime.now() in from.minusMinutes(askBeforePoint)..until
    }

    //Distance is calculated from the current location to the owner's location
    private fun formatDistance(
        location: GeoLocation?
    ): Pair<String, Int>? {
        if (location == null) {
            return null
        }
        // blockingGet waits on the calling thread for the last-known-location lookup; no stored
        // location returns null.
        val locationNow = locationManager.lastKnownLocationOptional().blockingGet().orNull()
        // The distance is rounded to whole units before formatting; a null location or distance
        // returns null.
        val roundedDistance = locationNow?.distanceTo(location)?.roundToInt()?.toDouble() ?: return null
        // Example: 850 formats as "850" with the meters string. 1534 becomes 1.534 and formats as
        // "1.5" with the km string, using the default locale's decimal separator.
        return if (roundedDistance < 1000.0) {
            DecimalFormat("##.#").format(roundedDistance) to R.string.metters
        } else {
            DecimalFormat("##.#").format(roundedDistance / 1000) to R.string.km
        }
    }

    private fun buildEstimatedTime(
        opening: DateTime,
        estimatedTime: Int?
    ): CreateOrderModel.DeliveryTime? {
        // A null estimate gives a null result, so the screen gets no time text for that order
        // type.
        val estimatedTimeFormatted: CreateOrderModel.DeliveryTime? = estimatedTime?.let { estimated ->
            val duration = TimeUnit.MILLISECONDS.toMinutes(opening.millis - DateTime.now().millis)
            when {
                // Estimates of up to 240 minutes are shown as minutes regardless of the opening
                // time.
                estimated <= 240 -> {
                    CreateOrderModel.DeliveryTime(
                        dateTimeInMinutes = CreateOrderModel.DateTimeInMinutes(
                            estimated.toString(),
                            R.string.esitmated_time_min
                        )
                    )
                }

                // For longer estimates, an opening that falls today or tomorrow is both shown with
                // the next-day label.
                DateUtils.isSameDay(DateTime.now(), opening) -> {
                    CreateOrderModel.DeliveryTime(dateTimeNextDay = CreateOrderModel.DateTimeNextDay(R.string.estimated_time_next_day))
                }

                DateUtils.isSameDay(DateTime.now().plusDays(1), opening) -> {
                    CreateOrderModel.DeliveryTime(dateTimeNextDay = CreateOrderModel.DateTimeNextDay(R.string.estimated_time_next_day))
                }

                else -> {
                    // Example: opening 3 days and 2 hours away gives 4440 minutes, 4440 / 1440 ≈
                    // 3.08, rounded up to 4 days.
                    CreateOrderModel.DeliveryTime(
                        dateTimeInDays = CreateOrderModel.DateTimeInDays(
                            ceil(duration / 60.0 / 24.0).toInt().toString(),
                            R.string.days
                        )
                    )

                }
            }
        }
        return estimatedTimeFormatted
    }

    // Builds the header items, then the untagged products, then one section per product tag
    private fun buildProductItems(
        cart: CartManager.Cart,
        owner: Owner,
        isDelivery: Boolean,
        isAnonymous: Boolean,
        truncatedFeeds: RestaurantFeedUseCase.RestaurantFeedResult
    ): List<ShopViewState> {
        val ownerLang = owner.langInt
        // Alternate-language names are used only when the owner has a non-empty langInt and the
        // phone language string does not contain the owner's lang.
        val isLangReversed = !ownerLang.isNullOrEmpty() && !phoneLanguage.contains(owner.lang.toString())

        // A sorted map, so keys are in alphabetical order before the tag sort below. Products with
        // several tags are added to each of their sections.
        val orderedProdDetails: MutableMap<String, MutableList<ShopProduct>> = sortedMapOf()

        val ownerTags = owner.merchantConfig?.productTags ?: emptyList()

        val ownerTagsInRo = owner.merchantConfig?.productTagsInt ?: emptyList()

        val databaseProducts = cart.items
        val orderDetails = cart.userCart
        //split the products into sections by tag
        databaseProducts.forEach { product ->
            val productTags: List<String> =
                product.tags.orEmpty().ifEmpty {
                    // Untagged products go under a placeholder key, which is removed again before
                    // the sections are built, so it never becomes a header.
                    listOf("no_tag_product")
                }
            productTags.forEach {
                // A tag unknown to the owner gives index -1, so getOrNull returns null and the raw
                // tag name is kept.
                val indexOfTag = ownerTags.indexOf(it)
                // The alternate name at the same index replaces the tag only when it exists and is
                // not blank.
                val tagName = if (isLangReversed && ownerTagsInRo.getOrNull(indexOfTag)?.isNotBlank() == true) {
                    ownerTagsInRo[indexOfTag]
                } else {
                    it
                }
                val tagsForProduct = orderedProdDetails[tagName] ?: mutableListOf()
                tagsForProduct.add(product)
                orderedProdDetails[tagName] = tagsForProduct
            }
        }

        val uiProductItemsWithoutTags = mutableListOf<ShopViewState>()
        val uiProductItemsWithTags = mutableListOf<ShopViewState>()
        // Untagged products are taken out of the map and rendered first, with no tag header,
        // followed by one EmptyState if any exist.
        orderedProdDetails.remove("no_tag_product")
            .orEmpty()
            .map { product ->
                val quantityByProduct = orderDetails.map { orderEntry ->
                    if (orderEntry.productId == product.productId) {
                        orderEntry.productCount
                    } else {
                        0
                    }
                }.sum()
                // Prices look to be in hundredths, so a price that is a whole multiple of 100 gets
                // no decimals. Example: 1500 → 15.0 → 0 digits; 1550 → 15.5 → 2 digits; a null
                // price counts as 0.
                currencyNumberFormat.minimumFractionDigits =
                    if (truncate(
                            (product.price ?: 0).toDouble().div(
                                100
                            )
                        ) == (product.price ?: 0).toDouble().div(
                            100
                        )
                    ) 0 else 2
                val isDuplicateInCart: Boolean = hasDuplicateInCart(orderDetails, product)

                // The first cart entry for the product is passed, and orDefault supplies a
                // non-null details value when there is none.
                product.toProductModel(
                    isLangReversed,
                    currencyNumberFormat,
                    orderDetails
                        .firstOrNull { product.productId == it.productId }
                        .orDefault(),
                    cart.loyaltyCart[product.productId.orEmpty()]?.pointsPerProduct ?: 0,
                    resolveProductStatus(
                        product, isDuplicateInCart,
                        orderDetails.firstOrNull { product.productId == it.productId }.orDefault()
                    ),
                    quantityByProduct,
                    isAnonymous
                )
            }
            .forEach { shopProductUiModel ->
                uiProductItemsWithoutTags.add(shopProductUiModel)
            }

            if (uiProductItemsWithoutTags.isNotEmpty()) uiProductItemsWithoutTags.add(ShopViewState.EmptyState)

        // Sections follow the owner's tag order, then the alternate-language tag order; unknown
        // tags sort last. Example: ownerTags [Pizza, Drinks] with keys Desserts, Drinks, Pizza
        // gives Pizza, Drinks, Desserts. The sort is stable, so unknown tags keep the map's
        // alphabetical order.
        orderedProdDetails.keys.sortedBy { tag ->
            val index = ownerTags.indexOf(tag)
            if (index < 0) {
                val indexInRo = ownerTagsInRo.indexOf(tag)
                if (indexInRo < 0) {
                    Int.MAX_VALUE
                } else {
                    indexInRo
                }
            } else {
                index
            }
        }.forEach { tagTitle ->
            val tag = ShopViewState.Tag2.NormalTag(
                tagTitle
            )
            // Each section is its NormalTag, its products, then an EmptyState; the header-span
            // walk in loadProducts relies on this shape.
            val tagsToUIModels = mutableListOf<ShopViewState>(tag)
            (orderedProdDetails[tagTitle] ?: emptyList())
                .map { product ->
                    val quantityByProduct = orderDetails.map { orderEntry ->
                        if (orderEntry.productId == product.productId) orderEntry.productCount else 0
                    }.sum()
                    val isDuplicateInCart: Boolean = hasDuplicateInCart(orderDetails, product)
                    product.toProductModel(
                        isLangReversed,
                        currencyNumberFormat,
                        orderDetails
                            .firstOrNull { product.productId == it.productId }
                            .orDefault(),
                        cart.loyaltyCart[product.productId.orEmpty()]?.pointsPerProduct ?: 0,
                        resolveProductStatus(
                            product, isDuplicateInCart,
                            orderDetails.firstOrNull { product.productId == it.productId }.orDefault()
                        ),
                        quantityByProduct,
                        isAnonymous
                    )
                }.forEach {
                    tagsToUIModels.add(it)
                }
            tagsToUIModels.add(ShopViewState.EmptyState)
            uiProductItemsWithTags.addAll(tagsToUIModels)
        }

        val headerTabs = mutableListOf<ShopViewState>()
        // The order-window row is always the first item, so the list is never empty.
        headerTabs.add(owner.toOrderWindowModel(isDelivery))

        // The feeds header, the not-logged-in notice and the feed carousel are added only when
        // there is at least one campaign, in that order.
        if (truncatedFeeds.campaigns.isNotEmpty()) headerTabs.add(
            ShopViewState.Tag2.FeedsTag(
                "feeds",
                truncatedFeeds.shouldBeExpanded
            )
        )

        if (isAnonymous && truncatedFeeds.campaigns.isNotEmpty()) {
            headerTabs.add(ShopViewState.NotLoggedInInfo(truncatedFeeds.shouldBeExpanded))
        }

        if (truncatedFeeds.campaigns.isNotEmpty()) {
            val shouldBeExpanded: Boolean = truncatedFeeds.shouldBeExpanded
            val collection = truncatedFeeds.campaigns
                .map { feed ->
                    val mainImg = feed.updatedImageUrl()
                    ScreenState.Campaign(
                        name = feed.name,
                        ownerId = feed.ownerId,
                        overlayTitle = feed.details.overlayTitle.orEmpty(),
                        imageUrl = mainImg,
                        openUrl = feed.details.openUrl.orEmpty()
                    )
                }
            headerTabs.add(
                ShopViewState.RestaurantFeeds(
                    collection,
                    shouldBeExpanded,
                )
            )
        }

        val uiProductItems = uiProductItemsWithoutTags +
                uiProductItemsWithTags

        // Final order: header rows, then the untagged products, then the tag sections.
        return headerTabs + uiProductItems
    }

    /**
     * Returns true when the product's id occurs in two or more cart entries. Example: entries A,
     * B, A give the set {A}, so A returns true and B returns false. The pairwise scan grows with
     * the square of the cart size.
     */
    fun hasDuplicateInCart(
        cartItems: List<CartManager.CartProductDetails>,
        shopProduct: ShopProduct
    ): Boolean {
        // Find the product ids that appear more than once in the cart
        val duplicateProductIds: MutableSet<String> = HashSet()
        for (i in cartItems.indices) {
            for (j in i + 1 until cartItems.size) {
                if (cartItems[i].productId == cartItems[j].productId) {
                    duplicateProductIds.add(cartItems[i].productId)
                    break
                }
            }
        }
        val userHasDuplicate: Boolean = duplicateProductIds.contains(shopProduct.productId)
        return userHasDuplicate
    }

    /**
     * The branches are checked in order, and the first match wins, so a duplicate always opens
     * details even when a later rule would match.
     */
    fun resolveProductStatus(
        shopProduct: ShopProduct,
        userHasDuplicate: Boolean,
        cartProductDetails: CartManager.CartProductDetails
    ): ShopViewState.ProductClick {
        return when {
            userHasDuplicate -> {
                ShopViewState.ProductClick.ProductDetailsClick
            }
            // An entry with a chosen option opens the cart entry, even if the product also defines
            // options.
            cartProductDetails.option?.first != null -> {
                ShopViewState.ProductClick.ProductCartClick
            }
            shopProduct.options.orEmpty().isNotEmpty() ||
                    shopProduct.optionsInt.orEmpty().isNotEmpty() -> {
                ShopViewState.ProductClick.ProductDetailsClick
            }
            cartProductDetails.productComment.isNotEmpty() ||
                    cartProductDetails.extraProducts.any { extra -> extra.checked == true } -> {
                ShopViewState.ProductClick.ProductCartClick
            }
            // A direct click action requires an entry with no comment and no extras at all.
            cartProductDetails.productComment.isEmpty() &&
                    cartProductDetails.extraProducts.isEmpty() &&
                    userHasDuplicate.not() -> {
                ShopViewState.ProductClick.ProductClickAction
            }
            else -> {
                ShopViewState.ProductClick.ProductDetailsClick
            }
        }
    }

    // Keeps only the products that are available, in stock and offered for the requested order type
    private fun CartManager.Cart.filterAvailable(isOpenRequested: Boolean): CartManager.Cart {
        // A product is kept only when all three conditions hold. A null available flag counts as
        // available. Without stock tracking, stock is treated as unlimited. With stock tracking, a
        // null quantity counts as 0 and the product is dropped.
        val products = this.items
        val truncatedProducts = products.filter { product ->
            val stockNotUnlimitedAndGreaterThanZero =
                if (product.hasStock == true) {
                    (product.stockQuantity ?: 0) > 0
                } else {
                    true
                }
            // A null dineIn or takeaway flag excludes the product for that order type.
            product.available != false && stockNotUnlimitedAndGreaterThanZero
                    && (if (isOpenRequested) product.dineIn == true else product.takeaway == true)

        }
        // Only items are replaced; the cart's other data is carried over by copy.
        return copy(items = truncatedProducts)
    }

}
