/*
 * Builds the bottom panel's data for one owner. It combines the owner loaded from the repository
 * with the live cart stream and turns each pair into carousel rows, formatted cart totals and an
 * open-for-ordering flag. observeBottomDetails feeds each pair to buildResult, which calls
 * buildUiState for rows and totals and isOpenForOrdering for the flag. One NumberFormat instance
 * is shared by every call. formatPrice and buildUiState each change its minimumFractionDigits
 * before formatting, so the output of each call depends on the setting made just before it.
 */
package ro.galnevo.zonizbeacon.presentation.bottomdetails

import app.rx.AppRxSchedulers
import usecase.UseCaseResult
import app.util.DateUtils
import com.galnevo.zoniz.data.MerchantConfig
import com.galnevo.zoniz.data.Owner
import com.galnevo.zoniz.data.shop.DeliveryType
import com.galnevo.zoniz.data.shop.ShopProduct
import com.galnevo.zoniz.repository.OwnerRepository
import ro.galnevo.zonizbeacon.presentation.bottomdetails.BottomItem
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.BiFunction
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.round
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import ro.galnevo.zonizbeacon.manager.CartManager
import ro.galnevo.zonizbeacon.presentation.shop.createorder.buildPickupWindow
import ro.galnevo.zonizbeacon.presentation.shop.createorder.models.ShopViewState
import ro.galnevo.zonizbeacon.presentation.shop.createorder.models.toCartItemModel
import ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.ProductRowModel

class BottomDetailsUseCase(
    private val cartManager: CartManager,
    private val appRxSchedulers: AppRxSchedulers,
    private val ownerRepository: OwnerRepository,
    private val phoneLanguage: String,
) {

    /**
     * One lazy currency formatter for the default locale, reused for every price. It is mutable,
     * and its minimumFractionDigits is rewritten on each format call in this class.
     */
    private val currencyNumberFormat: NumberFormat by lazy {
        NumberFormat.getCurrencyInstance(Locale.getDefault()).apply {
            maximumFractionDigits = 2
            minimumFractionDigits = 0
        }
    }

    private val timeFormatter = DateTimeFormat.forPattern("HH:mm")

    // Whole amounts are formatted without decimals
    private fun formatPrice(format: NumberFormat, priceDbl: Double): String {
        val prRounded = round(priceDbl)
        // This also changes the shared formatter, so later format calls keep this setting until
        // something resets it. For example, 15.0 rounds to itself and gets 0 decimals, while 15.5
        // gets 2.
        format.minimumFractionDigits = if (prRounded == priceDbl) 0 else 2
        return format.format(priceDbl)
    }

    private fun buildResult(
        isRestaurantMode: Boolean,
        owner: Owner,
        it: CartManager.Cart,
    ): BottomDetailsResult {
        // A substring check: with a non-empty langInt, owner lang "ro" and phone language "en-US",
        // the result is international. A phone language of "ro-RO" is not international.
        val isInternational = owner.langInt.isNullOrEmpty().not()
            && phoneLanguage.contains(owner.lang.toString()).not()

        // Rows come only from cart entries whose product appears in the cart's item list.
        val (carouselItems, cartTotalDetails) =
            buildUiState(it.items, it.userCart, isInternational, owner, isRestaurantMode)

        // uiModels always holds exactly one carousel entry, even when it has no rows.
        return BottomDetailsResult(
            uiModels = listOf(
                BottomItem.CarouselItems(
                    items = carouselItems
                )
            ),
            cartTotalDetails = cartTotalDetails,
            isOpenForOrdering = isOpenForOrdering(
                owner.merchantConfig,
                isRestaurantMode,
            ),
        )
    }

    private fun buildUiState(
        availableProducts: List<ShopProduct>,
        products: List<CartManager.CartProductDetails>,
        isInternational: Boolean,
        owner: Owner,
        isRestaurantMode: Boolean,
    ): Pair<List<ProductRowModel>, ShopViewState.CartTotalDetails> {
        var totalPrice = 0.0
        var productsCount = 0

        // Products with a null id are keyed under "". When ids repeat, associateBy keeps the last
        // product with that id.
        val productMap = availableProducts.associateBy { it.productId ?: "" }
        // A cart entry with no matching product is dropped and adds nothing to the count or the
        // total.
        val productsRowModels = products.mapNotNull {
            val shopProduct = productMap[it.productId] ?: run {
                return@mapNotNull null
            }
            val productRowModel =
                shopProduct.toCartItemModel(isInternational, currencyNumberFormat, it)
            productsCount += productRowModel.quantity
            totalPrice += productRowModel.totalPrice
            productRowModel
        }

        val deliveryTypes = owner.merchantConfig?.deliveryTypes ?: emptyList()
        // Without a merchant config, a default TakeAwayState is used. pickupHour is null when the
        // window has no start time.
        val takeAwayState = owner.merchantConfig?.buildPickupWindow() ?: ShopViewState.TakeAwayState()
        val pickupHour = takeAwayState.startTime?.toString(timeFormatter)

        // The fraction digits are set from the total just before formatting it. A total of 24.0
        // prints with no decimals, 24.5 with two.
        currencyNumberFormat.minimumFractionDigits =
            if (round(totalPrice) == totalPrice) 0 else 2
        val minAmountForFreeDelivery = owner.merchantConfig?.minAmountForFreeDelivery?.toDouble()
        // Delivery-fee info is shown only when a Delivery type exists and the app is not in
        // restaurant mode.
        val hasAssociatedDeliveryTypes = deliveryTypes.any { it is DeliveryType.Delivery }
        val cartTotalDetails = ShopViewState.CartTotalDetails(
            showView = productsCount > 0,
            productCount = productsCount,
            totalPrice = currencyNumberFormat.format(totalPrice),
            pickupHour = pickupHour,
            pickupFee = formatPrice(currencyNumberFormat, 0.0),
            hasDeliveryFee = owner.merchantConfig?.hasDeliveryFee ?: false,
            deliveryFee = formatPrice(
                currencyNumberFormat,
                (owner.merchantConfig?.deliveryFee?.toDouble() ?: 0.0) / 100.0
            ),
            freeDeliveryOverAmount = if (minAmountForFreeDelivery != null && minAmountForFreeDelivery >= 0.0) {
                // The fee and threshold are divided by 100 but the cart total is not, so 1500
                // prints as 15. A null or negative threshold gives null.
                formatPrice(currencyNumberFormat, minAmountForFreeDelivery / 100.0)
            } else null,
            shouldShowDeliveryFeeInfo = hasAssociatedDeliveryTypes && isRestaurantMode.not(),
            takeAwayState = takeAwayState
        )

        return productsRowModels to cartTotalDetails
    }

    private fun isOpenForOrdering(
        merchantConfig: MerchantConfig?,
        isRestaurantMode: Boolean,
    ): Boolean {
        // The day's schedule depends on the mode. A null config makes every input below null.
        val daySchedule = merchantConfig?.scheduleFor(isRestaurantMode)

        // The window start is the first value of DateUtils.getDateRange, moved by orderBeforeTime
        // minutes. A missing value adds 0.
        val orderFrom = DateUtils.getDateRange(
            daySchedule?.orderFrom,
            daySchedule?.orderTo
        ).first.plusMinutes(daySchedule?.orderBeforeTime ?: 0)
        // The window end is the pair's second value, moved by orderEndTime minutes.
        val orderTo = DateUtils.getDateRange(
            daySchedule?.orderFrom,
            daySchedule?.orderTo
        ).second.plusMinutes(daySchedule?.orderEndTime ?: 0)

        // The range check includes both ends. Ordering is still closed unless the schedule's
        // isOpen is true, and a null schedule gives false.
        val isWithinOrdersRange = (orderFrom..orderTo).contains(DateTime.now())
        return isWithinOrdersRange && (daySchedule?.isOpen ?: false)
    }

    fun observeBottomDetails(
        ownerId: String,
        isRestaurantMode: Boolean
    ): Flowable<UseCaseResult> {
        // Nothing is emitted until both the owner and a cart have arrived. After that, each cart
        // emission rebuilds the result with the latest owner. The owner load runs on the network
        // scheduler, and an error from either source ends the stream.
        return Flowable.combineLatest(
            ownerRepository
                .loadOwner(ownerId)
                .toFlowable()
                .subscribeOn(appRxSchedulers.network),
            cartManager.getCartFlowable(),
            BiFunction<Owner, CartManager.Cart, UseCaseResult> { owner, cart ->
                buildResult(isRestaurantMode, owner, cart)
            }
        )
    }

    /**
     * The view model's scan reads this result to replace items, totals and the open flag.
     */
    data class BottomDetailsResult(
        val uiModels: List<BottomItem>,
        val cartTotalDetails: ShopViewState.CartTotalDetails,
        val isOpenForOrdering: Boolean,
    ) : UseCaseResult
}
