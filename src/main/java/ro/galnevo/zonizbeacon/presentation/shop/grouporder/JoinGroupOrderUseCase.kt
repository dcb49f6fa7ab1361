/*
 * Adds the logged-in user's current cart to an existing group order and turns every failure into a
 * JoinError result. The first logged-user emission is paired with a single cart snapshot. That
 * pair drives a repository update whose request carries the cart as ProductRequest items.
 * mapJoinError classifies the failure, resolves product titles for stock errors and reports the
 * failure to Crashlytics. The owner's language settings are read before the call only to choose
 * how those product titles are looked up.
 */
package ro.galnevo.zonizbeacon.presentation.shop.grouporder

import io.reactivex.rxjava3.core.Flowable
import com.galnevo.zoniz.data.ServerMessage
import com.galnevo.zoniz.data.grouporder.UpdateGroupOrderRequest
import com.galnevo.zoniz.data.shop.ProductRequest
import com.galnevo.zoniz.grouporders.GroupOrdersRepository
import com.galnevo.zoniz.network.RetrofitException
import com.galnevo.zoniz.repository.AuthManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.storage.OwnerCampaignDao
import ro.galnevo.zonizbeacon.base.GenericNetworkError
import ro.galnevo.zonizbeacon.base.UnknownError
import ro.galnevo.zonizbeacon.manager.CartManager
import ro.galnevo.zonizbeacon.util.CrashlyticsLogger
import app.rx.AppRxSchedulers
import usecase.UseCaseResult

/**
 * Joins a group order with the current cart of the logged-in user and maps failures onto domain
 * errors.
 */
class JoinGroupOrderUseCase(
    private val appRxSchedulers: AppRxSchedulers,
    private val authManager: AuthManager,
    private val ownerDao: OwnerCampaignDao,
    private val phoneLanguage: String,
    private val groupOrdersRepository: GroupOrdersRepository,
    private val cartManager: CartManager
) {

    fun joinGroupOrder(
        ownerId: String,
        groupId: String,
        pinCode: String?
    ): Flowable<UseCaseResult> {
        // Because the cart stream is cut to one item, zip emits at most one pair. Later changes to
        // the logged-in user do not start another join.
        return Flowable.zip(
            authManager.loggedUserFlowable,
            cartManager.getCartFlowable().take(1L),
            ::Pair
        )
            .subscribeOn(appRxSchedulers.computation)
            .switchMap { (optional, cart) ->
                val owner = ownerDao.findOwnerByName(ownerId)
                // True when the owner has a language set that the phone language doesn't contain.
                val isAlreadyAdult = !owner?.langInt.isNullOrEmpty()
                val isAdult = if (isAlreadyAdult) {
                    !phoneLanguage.contains(owner?.lang.toString())
                } else {
                    false
                }
                // When no user is logged in, no request is sent and a JoinError with default
                // arguments is emitted.
                val user = optional.orNull()
                    ?: return@switchMap Flowable.just(GroupActionResult.JoinError())
                // Each cart line becomes one request item. Its quantity is widened to Long, its
                // extras are reduced to product ids and only the first element of the option is
                // sent.
                val totalOrderItems = cart.userCart.map { product ->
                    ProductRequest(
                        productId = product.productId,
                        quantity = product.productCount.toLong(),
                        userComment = product.productComment,
                        extras = product.extraProducts.map { it.productId },
                        option = product.option?.first
                    )
                }
                // The PIN code travels as orderId. userName joins both names with a space, so a
                // missing last name still leaves a trailing space.
                groupOrdersRepository.updateGroupOrder(
                    token = user.zonizToken.orEmpty(),
                    email = user.email,
                    request = UpdateGroupOrderRequest(
                        ownerId = ownerId,
                        userEmail = user.email,
                        groupOrderId = groupId,
                        orderId = pinCode,
                        userName = "${user.firstName.orEmpty()} ${user.lastName.orEmpty()}",
                        orderProducts = totalOrderItems
                    ),
                    addToBackend = false
                )
                    .toFlowable()
                    .map<UseCaseResult> { response ->
                        GroupActionResult.JoinSuccess(response.groupOrderId.orEmpty())
                    }
                    .onErrorReturn { error -> mapJoinError(error, ownerId, groupId, isAdult) }
            }
    }

    /**
     * Only an HTTP 500 whose server message names a missing or out-of-stock product yields
     * InvalidProduct, with the title looked up via cartManager. Network failures map to
     * GenericNetworkError, and every other error, including non-Retrofit ones, maps to
     * UnknownError.
     */
    private fun mapJoinError(
        error: Throwable,
        ownerId: String,
        groupId: String,
        isAdult: Boolean
    ): UseCaseResult {
        val logInfo = mutableMapOf<String, String>()
        logInfo["use-case"] = "JoinGroupOrder"
        // The braces are literal text: owner "a1" and group "g7" give
        // "{a1}_groupId_{g7}_join_group".
        logInfo["details"] = "{$ownerId}_groupId_{$groupId}_join_group"
        val resultError = if (error is RetrofitException) {
            when (error.kind) {
                RetrofitException.Kind.HTTP -> {
                    // These three HTTP keys are added only for HTTP failures, so network and
                    // unknown errors are logged with just the use case and details.
                    logInfo["response-code"] = error.statusCode.toString()
                    logInfo["message"] = error.toString()
                    logInfo["server-error"] = error.serverMessage?.toString().orEmpty()
                    when (error.statusCode) {
                        500 -> {
                            when (val ebrizaError = error.serverMessage?.ebrizaError) {
                                is ServerMessage.EbrizaError.CannotCreateOrUpdateOrderProductNotFound -> {
                                    // isAdult comes from the owner and phone language check in
                                    // joinGroupOrder and is passed on as shouldSkipEnglish.
                                    val productTitle = cartManager.getProductTitle(
                                        ebrizaError.productSku,
                                        shouldSkipEnglish = isAdult
                                    )
                                    GetGroupOrderUseCase.GroupSentError.InvalidProduct(productTitle)
                                }
                                is ServerMessage.EbrizaError.CannotCreateOrUpdateOrderProductOutOfStock -> {
                                    val productTitle = cartManager.getProductTitle(
                                        ebrizaError.productSku,
                                        shouldSkipEnglish = isAdult
                                    )
                                    // An out-of-stock product is reported to the caller exactly
                                    // like a missing product; only the server error type differs.
                                    GetGroupOrderUseCase.GroupSentError.InvalidProduct(productTitle)
                                }
                                else -> UnknownError
                            }
                        }
                        else -> UnknownError
                    }
                }
                RetrofitException.Kind.NETWORK -> {
                    GenericNetworkError
                }
                else -> {
                    UnknownError
                }
            }
        } else {
            UnknownError
        }
        // Runs for every error branch, so every mapped failure is also recorded along with
        // logInfo.
        CrashlyticsLogger.recordExceptionWithDetails(
            FirebaseCrashlytics.getInstance(),
            error,
            logInfo
        )
        // The classified error is always wrapped in JoinError, so the caller sees a value rather
        // than a stream error.
        return GroupActionResult.JoinError(resultError)
    }
}
