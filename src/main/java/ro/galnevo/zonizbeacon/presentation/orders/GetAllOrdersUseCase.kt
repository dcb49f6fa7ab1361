/*
 * Loads the logged-in user's shop orders, adds owner details to each one, and emits either a list
 * of orders or a typed error. getAllOrders follows the user stream through switchMap, so each new
 * user emission cancels any load still running. It checks the user, token and email, calls the
 * order repository, then buildOrdersFlow loads each order's owner and saves the owner name in
 * preferences. Any failure in that chain goes through mapError, which reports it to Crashlytics
 * and turns it into a CoreException.
 */
package ro.galnevo.zonizbeacon.presentation.orders

import com.galnevo.zoniz.core.error.CoreException
import com.galnevo.zoniz.data.MerchantConfig
import com.galnevo.zoniz.data.ZonizUser
import com.galnevo.zoniz.data.shop.AllOrdersRequest
import com.galnevo.zoniz.data.shop.ShopOrderResponse
import com.galnevo.zoniz.network.RetrofitException
import com.galnevo.zoniz.repository.AuthManager
import com.galnevo.zoniz.repository.OwnerRepository
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.rxjava3.core.Flowable
import app.orders.OrderRepository
import app.prefs.UserPreferences
import ro.galnevo.zonizbeacon.base.GenericNetworkError
import ro.galnevo.zonizbeacon.base.UnknownError
import ro.galnevo.zonizbeacon.presentation.orderdetails.OrderDetailsItem
import ro.galnevo.zonizbeacon.presentation.shop.createorder.models.OwnerDetails
import ro.galnevo.zonizbeacon.util.recordExceptionWithDetails
import app.rx.AppRxSchedulers
import usecase.UseCaseResult as BaseResult

class GetAllOrdersUseCase(
    private val authManager: AuthManager,
    private val shopRepository: OrderRepository,
    private val ownerRepository: OwnerRepository,
    private val appRxSchedulers: AppRxSchedulers,
    private val preferenceManager: UserPreferences,
    private val phoneLanguage: String
) {

    fun getAllOrders(filter: ProductOrder?, forceUpdate: Boolean): Flowable<BaseResult> =
        authManager.loggedUserFlowable
            .observeOn(appRxSchedulers.computation)
            .switchMap { user ->
                val value: ZonizUser? = user.orNull()
                // The checks run in order: no user gives UserNotLogIn, a null token gives
                // UserTokenError, and a blank email gives UserEmailError. Only a user with all
                // three reaches the repository.
                if (value != null) {
                    value.zonizToken?.let { token ->
                        if (value.email.isBlank()) {
                            Flowable.just<UseCaseResult>(
                                UseCaseResult.ErrorResult(
                                    GetAllOrderError.UserEmailError
                                )
                            )
                        } else {
                            val request = AllOrdersRequest(
                                value.email,
                                filter?.ownerName
                            )
                            // onErrorReturn is on this inner stream, so a failed request or owner
                            // load emits one ErrorResult and stops. The outer user stream stays
                            // subscribed.
                            shopRepository.getOrders(
                                filter?.ownerName,
                                value.email,
                                token,
                                request,
                                forceUpdate
                            )
                                .toFlowable()
                                .switchMap { orderResponse -> buildOrdersFlow(orderResponse) }
                                .onErrorReturn { error -> mapError(error) }
                        }
                    } ?: Flowable.just<UseCaseResult>(
                        UseCaseResult.ErrorResult(
                            GetAllOrderError.UserTokenError
                        )
                    )
                } else {
                    Flowable.just<UseCaseResult>(UseCaseResult.ErrorResult(GetAllOrderError.UserNotLogIn))
                }
            }

    private fun buildOrdersFlow(orderResponse: List<ShopOrderResponse>): Flowable<BaseResult> {
        // concatMap loads one owner at a time and keeps the response order. An empty response
        // still reaches toList and emits OrdersResult with an empty list.
        return Flowable.fromIterable(orderResponse)
            .concatMap { order ->
                ownerRepository.loadOwner(order.ownerName)
                    .subscribeOn(appRxSchedulers.network)
                    .toFlowable().map { owner ->
                        val needTranslate =
                            owner.langInt?.isNotEmpty() == true && !phoneLanguage.contains(
                                owner.lang.toString()
                            )
                        val title = owner.title ?: ""
                        val merchantConfig = owner.merchantConfig ?: MerchantConfig()
                        // needTranslate is true only when owner.langInt is non-empty and
                        // phoneLanguage does not contain the text of owner.lang. For example, lang
                        // "de" with phoneLanguage "en" gives true.
                        val ownerDetails = OwnerDetails(
                            title,
                            "",
                            merchantConfig,
                            needTranslate,
                            owner.phone,
                            owner.address,
                            owner.schedule
                        )
                        OrderDetailsItem.fromShopOrder(
                            order,
                            ownerDetails
                        )
                    }
            }
            .doOnNext { preferenceManager.addOwnerOrder(it.ownerName) }
            .toList()
            .map<BaseResult> { UseCaseResult.OrdersResult(it) }
            .toFlowable()
    }

    /**
     * Extra details are added only for HTTP errors. Every error is sent to Crashlytics, including
     * network errors that map to GenericNetworkError.
     */
    private fun mapError(error: Throwable): UseCaseResult.ErrorResult {
        val details = mutableMapOf("use-case" to "GetAllOrdersUseCase")
        val coreException =
            when (error) {
                is RetrofitException -> {
                    when (error.kind) {
                        RetrofitException.Kind.NETWORK -> GenericNetworkError
                        RetrofitException.Kind.HTTP -> {
                            details.put("response-code", error.statusCode.toString())
                            details.put("message", error.toString())
                            details.put("server-error", error.serverMessage?.toString() ?: "")
                            // HTTP 400 is shown to the user as NoOrdersFound and 403 as
                            // UserTokenError. A 500 or any other code becomes UnknownError.
                            when (error.statusCode) {
                                400 -> GetAllOrderError.NoOrdersFound
                                500 -> UnknownError
                                403 -> GetAllOrderError.UserTokenError
                                else -> UnknownError
                            }
                        }
                        else -> UnknownError
                    }
                }
                else -> UnknownError
            }
        FirebaseCrashlytics.getInstance().recordExceptionWithDetails(error, details)
        return UseCaseResult.ErrorResult(coreException)
    }

    /**
     * These are the only two results getAllOrders emits; both implement the shared UseCaseResult
     * type imported as BaseResult.
     */
    sealed class UseCaseResult : BaseResult {
        data class OrdersResult(val orders: List<OrderDetailsItem>) : UseCaseResult()
        data class ErrorResult(val error: CoreException) : UseCaseResult()
    }

    /**
     * These are singleton objects, so callers can match them by identity in a when expression.
     */
    sealed class GetAllOrderError : CoreException() {
        object UserNotLogIn : GetAllOrderError()
        object UserTokenError : GetAllOrderError()
        object UserEmailError : GetAllOrderError()
        object NoOrdersFound : GetAllOrderError()
    }

}
