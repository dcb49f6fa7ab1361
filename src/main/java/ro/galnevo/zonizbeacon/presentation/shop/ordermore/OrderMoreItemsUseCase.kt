/*
 * Loads one order for a shop owner and turns its products into a header plus one section per
 * timestamp, newest first, with formatted subtotals and a grand total. observeOrderMore waits for
 * a logged-in user and fetches the order. It records the table and order id in the shop session
 * and rejects orders that are not open. buildUiModels then groups, sorts and prices the rows, and
 * one shared currency formatter is reconfigured before each amount it formats. Any failure in the
 * stream ends in an ErrorResult carrying ActiveOrderExpired.
 */
package ro.galnevo.zonizbeacon.presentation.shop.ordermore

import com.galnevo.zoniz.core.error.CoreException
import com.galnevo.zoniz.data.MerchantConfig
import com.galnevo.zoniz.data.Owner
import com.galnevo.zoniz.data.shop.OrderStatus
import com.galnevo.zoniz.data.shop.ShopProductResponse
import com.galnevo.zoniz.repository.AuthManager
import com.galnevo.zoniz.repository.OwnerRepository
import usecase.UseCaseResult
import ro.galnevo.zonizbeacon.presentation.shop.ordermore.OrderItem
import io.reactivex.rxjava3.core.Flowable
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import app.rx.AppRxSchedulers
import kotlin.math.round
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import app.orders.OrderRepository
import ro.galnevo.zonizbeacon.manager.ShopSession
import ro.galnevo.zonizbeacon.manager.ShopSessionRepository
import ro.galnevo.zonizbeacon.presentation.shop.createorder.models.toProductModel
import ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.ProductRowModel

class OrderMoreItemsUseCase(
    private val authManager: AuthManager,
    private val appRxSchedulers: AppRxSchedulers,
    private val ownerRepository: OwnerRepository,
    private val shopRepository: OrderRepository,
    private val phoneLanguage: String,
    private val sessionManager: ShopSessionRepository<ShopSession>
) {
    /**
     * Sent when the order status is not OPEN and, through onErrorReturn, in place of any other
     * error in the stream.
     */
    object ActiveOrderExpired : CoreException()

    fun observeOrderMore(ownerId: String, orderId: String, isNewCreated: Boolean): Flowable<UseCaseResult> {
        /**
         * Pairs the owner with each user value up to and including the first logged-in one, after
         * which takeUntil completes the user stream. A null user maps to an empty stream, and
         * switchMap drops the previous inner stream on each new pair.
         */
        return Flowable.combineLatest(
            ownerRepository.loadOwner(ownerId).toFlowable().subscribeOn(appRxSchedulers.network),
            authManager.loggedUserFlowable.takeUntil { it.orNull() != null },
            { owner, user -> owner to user })
            .switchMap<UseCaseResult> { (owner, userOpt) ->

                val user = userOpt.orNull() ?: return@switchMap Flowable.empty()
                val params = mapOf(
                    "shop" to ownerId, "user" to user.email, "oid" to orderId
                )
                // The two requests differ only in the last flag. concatWith starts the second only
                // after the first completes, and distinctUntilChanged skips the second response
                // when it equals the first, so the rows are not rebuilt for identical data.
                var single = shopRepository.getOrder(
                    ownerId, orderId, params, user.email, user.zonizToken.orEmpty(), false
                ).concatWith(
                    shopRepository.getOrder(
                        ownerId, orderId, params, user.email, user.zonizToken.orEmpty(), true
                    )
                ).distinctUntilChanged()

                // Taken from the owner loaded by the outer stream, with a default MerchantConfig
                // when it is null; the owner reloaded below only feeds buildUiModels.
                val canPayInApp = !(owner.merchantConfig ?: MerchantConfig()).merchantPaymentId.isNullOrBlank()
                single.doOnNext {
                    // With no tableId, setCurrentTableId is not called.
                    it.tableId?.let {
                        sessionManager.setCurrentTableId(it)
                    }
                    // Stored for every response, whether or not the status check below then
                    // rejects it.
                    sessionManager.setCurrentOrderId(orderId)
                }
                    .switchMap<UseCaseResult> { orderResponse ->
                    if (orderResponse.status != OrderStatus.OPEN) {
                        return@switchMap Flowable.just(OrderMoreResult.ErrorResult(ActiveOrderExpired))
                    }
                    return@switchMap ownerRepository
                        .loadOwner(ownerId)
                        .subscribeOn(appRxSchedulers.network)
                        .toFlowable()
                        .map{ owner ->
                            val (uiModels, totalPrice) = buildUiModels(
                                list = orderResponse.orderProducts,
                                owner= owner, tableId = orderResponse.tableId.orEmpty(), isNewCreated)

                            return@map  OrderMoreResult.SuccessResult(
                                uiModels = uiModels,
                                totalSuborderPrice = totalPrice,
                                canPayInApp = canPayInApp
                            )
                        }
                }
            }.onErrorReturn {
                // Replaces any upstream error with the expired result, after which the stream
                // completes and no later order responses arrive.
                OrderMoreResult.ErrorResult(ActiveOrderExpired)
            }
    }

    /**
     * Created lazily and shared by every buildUiModels call, which sets its currency and minimum
     * fraction digits before each format.
     */
    private val currencyNumberFormat: NumberFormat by lazy {
        NumberFormat
            .getCurrencyInstance(Locale.getDefault())
            .apply {
                maximumFractionDigits = 2
                minimumFractionDigits = 0
            }
    }

    private fun buildUiModels(
        list: List<ShopProductResponse>,
        owner: Owner,
        tableId: String,
        isNewCreated: Boolean,
    ): Pair<List<OrderItem>, String> {
        // True when the owner has a non-empty langInt and the phone language string does not
        // contain the owner's lang; the Int variants of the option text are then used.
        val pickByLang = owner.langInt?.isNotEmpty() == true &&
                !phoneLanguage.contains(owner.lang.toString())

        // The currency comes from the first product only, with USD used for an empty list.
        currencyNumberFormat.currency = Currency.getInstance(list.firstOrNull()?.currency ?: "USD")

        // Keyed by row timestamp, so rows that share a timestamp form one section. Rows with a
        // null timeStamp are skipped and count toward no section or total.
        val groups = LinkedHashMap<Long, MutableList<ProductRowModel>>()

        val items = mutableListOf<OrderItem>()
        items.add(OrderItem.Header(owner.title ?: owner.name, tableId))


        for (row in list) {
            val ts = row.timeStamp ?: continue
            val existing = groups[ts]?.toMutableList()

            // Prices are in hundredths. 1500 gives 15.0, which equals its rounding, so no decimals
            // are shown. 1550 gives 15.5 and forces two decimals. A null price counts as 0.
            val priceDouble = (row.price ?: 0L) / 100.0
            currencyNumberFormat.minimumFractionDigits =
                if (round(priceDouble) == priceDouble) 0 else 2
            val uiRow: ProductRowModel = row.toProductModel(
                pickByLang,
                currencyNumberFormat,
                row.quantity?.toInt() ?: 0,
                row.userComment.orEmpty(),
                (if (pickByLang) row.selectedOptionInt else row.selectedOption).orEmpty(),
                true,
                row.extras ?: emptyList()
            )

            // existing is a copy of the stored list, so the copy that holds the new row is put
            // back into the map.
            if (existing != null) {
                existing.add(uiRow)
                groups[ts] = existing
            } else {
                groups[ts] = mutableListOf(uiRow)
            }
        }

        // Step 2: Sort groups by descending timestamp (most recent first)
        val sortedGroups = groups.toList()
            .sortedWith(DescendingTimeComparator())

        // Step 3: Build sections
        var totalPrice = 0.0
        sortedGroups.forEachIndexed { index, (timeStampL, productList) ->
            val time = DateTime(timeStampL)

            var totalItems = 0
            var subtotal = 0.0

            productList.forEach {

                totalItems += it.quantity
                // Canceled rows subtract their price: a 20.0 row and a canceled 5.0 row give a
                // subtotal of 15.0. Canceled quantities still count in totalItems.
                subtotal += if (!it.isCanceled) it.totalPrice else -it.totalPrice
            }
            totalPrice += subtotal

            currencyNumberFormat.minimumFractionDigits = if (round(subtotal) == subtotal) 0 else 2
            val timeStamp = timeFormatter.print(time)
            // Only the newest section, at index 0 after sorting, is marked for scrolling, and only
            // when the order was just created.
            val section = OrderItem.Section(
                timeStampTitle = timeStamp,
                numberOfItems = totalItems,
                price = currencyNumberFormat.format(subtotal),
                products = productList,
                scrollToIndex = index == 0 && isNewCreated
            )
            items.add(section)

        }
        // The grand total is the sum of the signed subtotals and follows the same
        // whole-or-two-decimals rule.
        currencyNumberFormat.minimumFractionDigits =
            if (round(totalPrice) == totalPrice) 0 else 2

        return Pair(items, currencyNumberFormat.format(totalPrice))
    }

    sealed class OrderMoreResult : UseCaseResult {

        data class ErrorResult(
            val error: CoreException,
        ) : OrderMoreResult()

        data class SuccessResult(
            val uiModels: List<OrderItem>,
            val totalSuborderPrice: String,
            val canPayInApp: Boolean,
        ) : OrderMoreResult()
    }


    /**
     * Prints section times as hours and minutes in the device's default zone. It is set during
     * construction, before any call to buildUiModels.
     */
    private val timeFormatter: DateTimeFormatter = DateTimeFormat
        .forPattern("HH:mm")
        .withLocale(Locale.getDefault())
        .withZone(DateTimeZone.getDefault())
}
