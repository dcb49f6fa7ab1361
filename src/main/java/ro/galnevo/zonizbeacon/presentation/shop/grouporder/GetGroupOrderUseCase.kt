/*
 * Turns the signed-in user's view of a shared group order into a stream of UI states.
 * getGroupOrder waits for a logged-in user, then loadOrderState combines the shop owner, the local
 * cart and the in-stock extras with the live group and the caller's params subject. Each group
 * update becomes a confirm-items list, an empty state, or a sent success or error. While the local
 * cart is empty, it is refilled from the user's suborder in the group. A final map writes table,
 * order and group ids into the session and clears the cart after a successful send, once for each
 * emitted state.
 */
package ro.galnevo.zonizbeacon.presentation.shop.grouporder

import com.galnevo.zoniz.core.error.CoreException
import com.galnevo.zoniz.data.Owner
import com.galnevo.zoniz.data.ServerMessage
import com.galnevo.zoniz.data.ZonizUser
import com.galnevo.zoniz.data.grouporder.GroupOrderResponse
import com.galnevo.zoniz.data.grouporder.GroupOrderStatus
import com.galnevo.zoniz.data.grouporder.GroupUserSuborder
import com.galnevo.zoniz.repository.AuthManager
import com.galnevo.zoniz.repository.OwnerRepository
import com.galnevo.zoniz.shop.ExtraProduct
import app.stats.events.ViewResult as CommonResult
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Predicate
import io.reactivex.rxjava3.subjects.Subject
import logging.Logger
import app.network.BackendApi
import app.rx.AppRxSchedulers
import app.rx.Optional
import usecase.UseCaseResult
import java.text.NumberFormat
import java.util.Locale
import ro.galnevo.discover.albaiulia.R
import ro.galnevo.zonizbeacon.manager.CartManager
import ro.galnevo.zonizbeacon.manager.ShopSession
import ro.galnevo.zonizbeacon.manager.ShopSessionRepository
import ro.galnevo.zonizbeacon.presentation.shop.createorder.models.toExtraItemModel
import ro.galnevo.zonizbeacon.presentation.shop.createorder.models.toProductModel
import ro.galnevo.zonizbeacon.presentation.shop.grouporder.model.BubbleHeaderData
import ro.galnevo.zonizbeacon.presentation.shop.grouporder.model.GroupHeader
import ro.galnevo.zonizbeacon.presentation.shop.grouporder.model.GroupOrderUiModel
import ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.ProductRowModel

/**
 * Builds the group order state for one shop and group, reading and writing the shared cart and
 * shop session as each state is emitted.
 */
class GetGroupOrderUseCase(
    private val activeGroupProvider: ActiveGroupProvider,
    private val appRxSchedulers: AppRxSchedulers,
    private val cartManager: CartManager,
    private val ownerRepository: OwnerRepository,
    private val zonizService: BackendApi,
    private val phoneLanguage: String,
    private val authManager: AuthManager,
    private val sessionManager: ShopSessionRepository<ShopSession>
) {

    /**
     * Created on first use with the default locale, and allows 0 to 2 fraction digits, so 12 is
     * shown without decimals and 12.5 keeps one.
     */
    private val currencyNumberFormat by lazy {
        NumberFormat.getCurrencyInstance(Locale.getDefault()).apply {
            maximumFractionDigits = 2
            minimumFractionDigits = 0
        }
    }

    /**
     * takeUntil passes user updates through up to and including the first non-null user, then
     * completes. Each null update shows SuborderMissing, and the first logged-in user switches to
     * the order stream, which keeps running after the user stream completes.
     */
    fun getGroupOrder(
        groupId: String,
        ownerId: String,
        paramsSubject: Subject<GroupDetailsParams>
    ): Flowable<UseCaseResult> = authManager.loggedUserFlowable
        .takeUntil(Predicate<Optional<ZonizUser>> { it.orNull() != null })
        .switchMap { optionalUser ->
            val zonizUser = optionalUser.orNull()
            if (zonizUser == null)
                Flowable.just<UseCaseResult>(GroupActionResult.SuborderMissing)
            else
                loadOrderState(
                    ownerId,
                    groupId,
                    zonizUser,
                    paramsSubject
                )
        }

    /**
     * Emits nothing until the owner, the cart, the extras, the params subject and the group have
     * each emitted at least once.
     */
    private fun loadOrderState(
        ownerId: String,
        groupId: String,
        user: ZonizUser,
        paramsSubject: Subject<GroupDetailsParams>
    ): Flowable<UseCaseResult> {
        // The owner and the extras are one-shot network loads, and a failed extras load becomes an
        // empty list. Cart updates pass only when the set of items changes, because the comparator
        // checks containsAll both ways and so ignores order and duplicates.
        val owner = Flowable.combineLatest<Owner, CartManager.Cart, List<ExtraProduct>, Triple<Owner, CartManager.Cart, List<ExtraProduct>>>(
            ownerRepository.loadOwner(ownerId).toFlowable().subscribeOn(appRxSchedulers.network),
            cartManager.getCartFlowable().distinctUntilChanged { cart1, cart2 -> cart1.items.containsAll(cart2.items) && cart2.items.containsAll(cart1.items) },
            zonizService.getAvailableExtraProducts(
                token = user.zonizToken!!,
                email = user.email,
                body = mapOf(
                    "shop" to ownerId,
                    "user" to user.email
                )
            )
                .subscribeOn(appRxSchedulers.network)
                .onErrorReturn { emptyList() }
                .toFlowable(),
            { owner, cart, extras -> Triple(owner, cart, extras) }
        )
        // The live group stream for this shop and group id.
        val group = activeGroupProvider.observeGroup(ownerId, groupId)
        // Every new owner, cart and extras triple cancels the previous inner stream and subscribes
        // again to params and group.
        return owner.switchMap { (owner, cart, extras) ->
            // keep only the available extras that are in stock
            val validExtras = extras.filter { it.available == true && (it.hasStock != true || (it.stockQuantity ?: 0) > 0) }
            // True when the owner has langInt entries and the phone language string does not
            // contain the owner's lang. In that case option labels come from optionsInt instead of
            // options.
            val useOptionsInt =
                owner.langInt?.isNotEmpty() == true && !phoneLanguage.contains(owner.lang.toString())
            // Only the newest params are kept under backpressure. The group stream completes after
            // it emits its first SENT response, so that response is the last one processed.
            Flowable.combineLatest<GroupDetailsParams, GroupOrderResponse, UseCaseResult>(
                paramsSubject.toFlowable(BackpressureStrategy.LATEST),
                group.takeUntil(Predicate<GroupOrderResponse> { it.status == GroupOrderStatus.SENT }),
                { params, groupResponse ->
                    Logger.debug("group res $groupResponse")
                    // An UNKNOWN group skips the cart refill and yields Empty, and the map below
                    // then clears the session group id.
                    if (groupResponse.status == GroupOrderStatus.UNKNOWN) {
                        return@combineLatest GroupOrderState.Empty
                    }
                    // Null when the response has no orders or none belongs to this user's email.
                    val findSuborderResponse = findSuborderResponse(groupResponse, user.email)
                    // Reads the live cart rather than the combined snapshot, so products already
                    // added locally are never overwritten by the server copy.
                    if (cartManager.getCart().userCart.isEmpty()) {
                        Logger.debug("cart updated from group order $findSuborderResponse")
                        // re-update local cart order, if empty
                        findSuborderResponse?.userSuborder?.orderProducts?.forEach {
                            // Extras are matched by whether the suborder item's extras list holds
                            // their productId.
                            val extraItem = validExtras.filter { ep -> it.extras?.contains(ep.productId.orEmpty()) == true }
                                .map { ep -> ep.toExtraItemModel(useOptionsInt, currencyNumberFormat, false) }
                            // Key example: productId p1, no comment, no option and extras e1 and
                            // e2 give "p1__null_e1,e2", because a null option is written as
                            // "null".
                            val createId = "${it.productId}_${it.userComment.orEmpty()}_${it.option}_${extraItem.joinToString(",") { ep -> ep.productId }}"
                            // Finds the option's position in the product's options and returns the
                            // label at the same position from optionsInt or options. An option
                            // that is not found gives index -1, so the label is null.
                            val option = it.option?.let { op ->
                                val product = cartManager.getCart().items.find { p -> p.productId == it.productId }
                                val optionIndex = (product?.options ?: emptyList()).indexOf(op)
                                if (useOptionsInt) product?.optionsInt?.getOrNull(optionIndex) else product?.options?.getOrNull(optionIndex)
                            }
                            // The option is passed as the raw value paired with its index in
                            // options, and the index is -1 when the option is not listed.
                            cartManager.addProduct(
                                productKey = createId,
                                productId = it.productId,
                                total = it.quantity.toInt(),
                                comment = it.userComment,
                                option = it.option?.let { op -> op to ((cartManager.getCart().items.find { p -> p.productId == it.productId }?.options ?: emptyList()).indexOf(op)) },
                                optionWithTranslation = option,
                                extraProducts = extraItem,
                            )
                        }
                    }
                    // Once the group is SENT, only this user's suborder decides the outcome, and
                    // no item list is built.
                    if (groupResponse.status == GroupOrderStatus.SENT) {
                        // When the user has no suborder in the sent group, the result is
                        // OrderErrorSent with an empty order id and Unknown.
                        if (findSuborderResponse != null) {
                            val error = findSuborderResponse.error
                            if (error == null)
                                // multiOrders falls back to false when the owner has no merchant
                                // config.
                                GroupOrderState.OrderSuccessSent(owner.merchantConfig?.multiOrders ?: false, findSuborderResponse.orderId) as UseCaseResult
                            else
                                GroupOrderState.OrderErrorSent(
                                    findSuborderResponse.orderId,
                                    toGroupSentError(error, useOptionsInt)
                                ) as UseCaseResult
                        } else
                            GroupOrderState.OrderErrorSent("", GroupSentError.Unknown) as UseCaseResult
                    } else {
                        // Uses the combined cart snapshot to resolve products, so any product
                        // missing from it is left out of the list.
                        buildConfirmItems(
                            response = groupResponse,
                            useOptionsInt = useOptionsInt,
                            cart = cart,
                            userEmail = user.email,
                            groupDetailsParamsState = params,
                            extras = validExtras
                        )
                    }
                }
            )
        }.map { orderState ->
            when (orderState) {
                is GroupOrderState.OrderConfirmItems -> {
                    // Table and order ids from the API are stored only when the session has no
                    // table yet. Every emitted state except confirm items clears the session
                    // group id.
                    val checkIfDeviceHasTable = sessionManager.getSession().currentTableId
                    // Example: if the session table is null or blank and the response has table
                    // "t1", then "t1" and this user's suborder id are saved. A table that is
                    // already set is kept.
                    if (checkIfDeviceHasTable.isNullOrBlank() && orderState.tableId != null) {
                        sessionManager.setCurrentTableId(orderState.tableId) // we get tableId from api
                        sessionManager.setCurrentOrderId(orderState.orderId)
                    }
                }
                is GroupOrderState.OrderErrorSent -> {
                    sessionManager.setCurrentGroupId(null)
                }
                is GroupOrderState.OrderSuccessSent -> {
                    sessionManager.setCurrentGroupId(null)
                    // The cart is emptied only after a successful send. An error keeps the cart so
                    // the user can still change it.
                    cartManager.clearCart()
                }
                else -> {
                    sessionManager.setCurrentGroupId(null)
                }
            }
            // The state passes through unchanged, and the map is used only for its session and
            // cart side effects.
            orderState
        }
    }

    /**
     * Server errors are read by position and line up with orders, so a user at orders index 2 gets
     * errors[2]. A missing entry means no error.
     */
    private fun findSuborderResponse(groupResponse: GroupOrderResponse, userEmail: String): SuborderResponse? {
        return groupResponse.orders?.withIndex()?.find { it.value.userEmail == userEmail }?.let {
            var error: ServerMessage.EbrizaError? = null
            groupResponse.errors?.getOrNull(it.index)?.let { e ->
                error = ServerMessage.EbrizaError.fromCode(e.internalCode.orEmpty(), e.internalMessage)
            }
            SuborderResponse(orderId = it.value.orderId.orEmpty(), error = error, userSuborder = it.value)
        }
    }

    /**
     * Out-of-stock and not-found products both become InvalidProduct, named by looking up the SKU
     * in the cart. The three bill errors collapse into CannotUpdateOrCreateOrder.
     */
    private fun toGroupSentError(error: ServerMessage.EbrizaError, useOptionsInt: Boolean): GroupSentError {
        return when {
            error is ServerMessage.EbrizaError.CannotCreateOrUpdateOrderProductNotFound -> {
                GroupSentError.InvalidProduct(
                    cartManager.getProductTitle(error.productSku, useOptionsInt)
                )
            }
            error is ServerMessage.EbrizaError.CannotCreateOrUpdateOrderProductOutOfStock -> {
                GroupSentError.InvalidProduct(
                    cartManager.getProductTitle(error.productSku, useOptionsInt)
                )
            }
            error == ServerMessage.EbrizaError.CannotOpenBill || error == ServerMessage.EbrizaError.CannotUpdateBill || error == ServerMessage.EbrizaError.CannotFindBill -> {
                GroupSentError.CannotUpdateOrCreateOrder
            }
            error == ServerMessage.EbrizaError.CannotFindTable -> {
                GroupSentError.CannotFindTable
            }
            else -> {
                GroupSentError.Unknown
            }
        }
    }

    /**
     * Builds one group (a header plus product rows) and one bubble per suborder, moves the app
     * user's entries to the front, and puts an Empty placeholder first until the user confirms.
     */
    private fun buildConfirmItems(
        response: GroupOrderResponse,
        useOptionsInt: Boolean,
        cart: CartManager.Cart,
        userEmail: String,
        groupDetailsParamsState: GroupDetailsParams,
        extras: List<ExtraProduct>
    ): GroupOrderState.OrderConfirmItems {
        val items: MutableList<GroupOrderUiModel.Group> = mutableListOf() // group holds confirmation + product items
        val headerItems: MutableList<BubbleHeaderData> = mutableListOf() // bubble user's order data
        var userHasSentTheOrder = false
        var suborderId: String? = null
        // With no orders, the result reports the user as confirmed, so no placeholder is added,
        // and it uses default params instead of the ones passed in.
        if (response.orders == null)
            return GroupOrderState.OrderConfirmItems(emptyList(), emptyList(), true, null, null, GroupDetailsParams())
        response.orders?.forEach { value ->
            val confirmed = value.confirmed == true // user has sent his confirmation of the order
            val subUserEmail = value.userEmail ?: ""
            // A suborder with no email counts as the app user's only when the user's email is
            // empty too.
            val isOwnerUser = subUserEmail == userEmail
            val initials = initials(value.userName)
            // Only the first word of the name is shown, for example "Ana Pop" becomes "Ana".
            val name = (value.userName ?: "").split(" ").getOrNull(0) ?: ""
            if (isOwnerUser) {
                // app user header
                headerItems.add(BubbleHeaderData.AppUserBubble(subUserEmail, confirmed, initials))
                // If several suborders match the email, the last one sets the order id and the
                // confirmed flag.
                suborderId = value.orderId
                userHasSentTheOrder = confirmed
            } else {
                // other user header
                headerItems.add(BubbleHeaderData.NormalUserBubble(subUserEmail, confirmed, name, initials))
            }
            // Each row is paired with an optional background drawable.
            val rows: MutableList<Pair<ProductRowModel, Int?>> = mutableListOf()
            val groupHeaderModel = createHeaderItem(
              name, value.userEmail, confirmed, isOwnerUser, initials, groupDetailsParamsState.isLoading
            )
            // The group holds the same rows list that the loop below fills, so rows added later
            // still appear in it.
            val group = GroupOrderUiModel.Group(
                groupHeader = groupHeaderModel,
                items = rows
            )
            value.orderProducts?.forEachIndexed { itemIndex, item ->
                val product = cart.items.find { it.productId == item.productId } // find product id from user cart
                if (product == null) return@forEachIndexed // not found item
                // investigate user suborder option
                val itemOptionIntCode = item.option?.let { op ->
                    val local = cartManager.getCart().items.find { it.productId == item.productId }
                    // When the option is not found, the index is -1 and the label is null, which
                    // becomes an empty string in the row.
                    val index = (local?.options ?: emptyList()).indexOf(op)
                    if (useOptionsInt) {
                        local?.optionsInt?.getOrNull(index)
                    } else {
                        local?.options?.getOrNull(index)
                    }
                }
                val models = extras.filter { ep -> item.extras?.contains(ep.productId.orEmpty()) == true }
                    .map { ep -> ep.toExtraItemModel(useOptionsInt, currencyNumberFormat, false) }
                val row = product.toProductModel(
                    useOptionsInt,
                    currencyNumberFormat,
                    item.quantity.toInt(),
                    item.userComment.orEmpty(),
                    itemOptionIntCode.orEmpty(),
                    false,
                    models
                )
                // The suborder's last product gets the rounded bottom background, for example
                // index 2 of 3 products.
                rows.add(row to if (itemIndex == (value.orderProducts?.size ?: 0) - 1) R.drawable.restaurant_info_schedule_row_bottom_rounded else null)
            }
            items.add(
              group
            )
        }
        // order the headers and the items with the app user first
        headerItems.sortWith { o1, o2 ->
            when {
                // sortWith is stable, so other users keep the server's order and only the app
                // user's bubble moves to the front.
                o1 is BubbleHeaderData.AppUserBubble && o2 is BubbleHeaderData.NormalUserBubble -> -1
                o1 is BubbleHeaderData.NormalUserBubble && o2 is BubbleHeaderData.AppUserBubble -> 1
                else -> 0
            }
        }
        // Same ordering for the groups, so groups and bubbles line up with the app user first.
        items.sortWith { o1, o2 ->
            when {
                o1.groupHeader is GroupHeader.AppUserHeader && o2.groupHeader is GroupHeader.OtherUserHeader -> -1
                o1.groupHeader is GroupHeader.OtherUserHeader && o2.groupHeader is GroupHeader.AppUserHeader -> 1
                else -> 0
            }
        }
        val finalItems = mutableListOf<GroupOrderUiModel>()
        finalItems.addAll(items)
        // The placeholder goes at index 0, ahead of the app user's group.
        if (!userHasSentTheOrder) // empty view while the user has not confirmed
            finalItems.add(0, GroupOrderUiModel.Empty)
        return GroupOrderState.OrderConfirmItems(
            lisItems = finalItems,
            headerItems = headerItems,
            userConfirmed = userHasSentTheOrder,
            tableId = response.tableId,
            orderId = suborderId,
            params = groupDetailsParamsState
        )
    }

    /**
     * "ana maria" gives "AM", while a single word keeps its own case, so "ana" gives "an". An
     * empty first word adds nothing.
     */
    private fun initials(name: String?): String {
        if (name == null) return ""
        val items = name.split(" ")
        if (items.size == 1)
            return items[0].substring(0, minOf(2, items[0].length))
        else if (items.size >= 2)
            return (items[0].substring(0, minOf(1, items[0].length)) + items[1].substring(0, minOf(1, items[1].length)))
                .uppercase(Locale.getDefault())
        return ""
    }

    /**
     * The header id joins the name and email, for example "Ana_a@x". Confirming switches the app
     * user's header to green with a cancel button and hides the menu. Other users see a waiting
     * animation until they confirm.
     */
    private fun createHeaderItem(
        name: String,
        userEmail: String?,
        isConfirmed: Boolean,
        isOwnerUser: Boolean,
        iconString: String,
        isLoading: Boolean,
    ): GroupHeader {
        val id = "${name}_${userEmail.orEmpty()}"
        return if (isOwnerUser) GroupHeader.AppUserHeader(
            userName = name,
            headerId = id,
            backgroundResource = if (isConfirmed) R.drawable.order_details_green_header else R.drawable.header_rounded,
            userInitials = iconString,
            isConfirmed = isConfirmed,
            showMenuButton = !isConfirmed,
            confirmOrCancelButtonTextResource = if (isConfirmed) R.string.group_cancel else R.string.confirm_table,
            confirmOrCancelButtonIconResource = if (isConfirmed) R.drawable.ic_group_cancel_confirmation else R.drawable.ic_check_transparent_background,
            confirmOrCancelButtonColor = if (isConfirmed) R.color.shop_red_color else R.color.shop_green_color,
            isLoading = isLoading
        )
        else GroupHeader.OtherUserHeader(
            userName = name,
            headerId = id,
            userInitials = iconString,
            backgroundResource = if (isConfirmed) R.drawable.order_details_green_header else R.drawable.header_rounded,
            statusTextResource = if (isConfirmed) R.string.group_confirmation_success else R.string.group_confirmation_waiting_message,
            statusImageResource = R.drawable.ic_group_confirmed_check,
            shouldPlayStatusAnimation = !isConfirmed
        )
    }

    /**
     * The states a group order stream can emit. Only OrderConfirmItems carries ids that are saved
     * to the session.
     */
    sealed class GroupOrderState : UseCaseResult {
        data class OrderConfirmItems(
            val lisItems: List<GroupOrderUiModel>,
            val headerItems: List<BubbleHeaderData>,
            val userConfirmed: Boolean,
            val tableId: String?,
            val orderId: String?,
            val params: GroupDetailsParams,
        ) : GroupOrderState()
        object Empty : GroupOrderState()
        data class OrderSuccessSent(val multiOrders: Boolean, val orderId: String) : GroupOrderState()
        data class OrderErrorSent(val orderId: String, val error: GroupSentError) : GroupOrderState()
    }

    /**
     * Extends CoreException, so these reasons can be used where the core error type is expected.
     */
    sealed class GroupSentError : CoreException() {
        object Unknown : GroupSentError()
        data class InvalidProduct(val productName: String) : GroupSentError()
        object CannotFindTable : GroupSentError()
        object CannotUpdateOrCreateOrder : GroupSentError()
    }

    /**
     * Screen input combined with each group update. isLoading is copied into the app user's
     * header.
     */
    data class GroupDetailsParams(val isLoading: Boolean = false, val dialogWasDismissed: Boolean = false)

    /**
     * The user's own suborder together with its order id, which is empty when missing, and the
     * error decoded for its position.
     */
    data class SuborderResponse(val orderId: String, val error: ServerMessage.EbrizaError?, val userSuborder: GroupUserSuborder)
}
