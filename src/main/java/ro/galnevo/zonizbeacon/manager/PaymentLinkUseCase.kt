/*
 * Runs the payment step of a shop order as RxJava chains that start from the first logged user
 * emitted by the auth manager. getPaymentLink asks the backend for a payment link. confirmPayment
 * confirms a transaction and, on success, combines two branches. One saves the card for
 * non-anonymous users, which also records the order, stores the transaction id and clears the
 * cart. The other fetches the order and checks it out for table delivery. Errors are folded into
 * result objects instead of being propagated.
 */
package ro.galnevo.zonizbeacon.manager

import com.galnevo.zoniz.data.ZonizUser
import com.galnevo.zoniz.data.shop.ConfirmPaymentResponse
import com.galnevo.zoniz.data.shop.DeliveryType
import com.galnevo.zoniz.data.shop.TransactionDTO
import com.galnevo.zoniz.network.RetrofitException
import com.galnevo.zoniz.repository.AuthManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.network.BackendApi
import app.orders.OrderRepository
import app.prefs.UserPreferences
import io.reactivex.rxjava3.core.Maybe
import ro.galnevo.zonizbeacon.util.CrashlyticsLogger
import app.rx.AppRxSchedulers
import app.rx.Optional
import usecase.UseCaseResult

class PaymentLinkUseCase(
    private val zonizService: BackendApi,
    private val authManager: AuthManager,
    private val preferenceManager: UserPreferences,
    private val cartManager: CartManager,
    private val shopRepository: OrderRepository,
    private val appRxSchedulers: AppRxSchedulers,
) {
    /**
     * PaymentLink carries an empty string when the backend response has no string under "link".
     */
    sealed class PaymentLinkResult : UseCaseResult {
        object Success: PaymentLinkResult()
        object Rejected: PaymentLinkResult()
        object Failed : PaymentLinkResult()
        data class PaymentLink(val link: String) : PaymentLinkResult()
    }

    fun confirmPayment(
        ownerId: String,
        orderId: String,
        transactionId: String,
    ): Maybe<UseCaseResult> = authManager.loggedUserFlowable
        .take(1)
        .first(Optional.ofNullable(null))
        .subscribeOn(appRxSchedulers.computation)
        .flatMapMaybe {
            // With no logged user, first() emits the empty default Optional, so !! throws and the
            // outer onErrorReturn turns that into Failed.
            val user = it.orNull()!!
            zonizService.confirmPayment(
                ownerId,
                orderId,
                transactionId,
            )
                .subscribeOn(appRxSchedulers.network)
                .flatMapMaybe {
                    // The status is compared ignoring case. Any other status is classified by
                    // mapConfirmError.
                    if (it.status.equals("SUCCESS", ignoreCase = true)){
                        (
                            if (user.isAnonymousUser) Maybe.just<UseCaseResult>(PaymentLinkResult.Success)
                            else saveCardDetails(ownerId, orderId, transactionId, user).toMaybe()
                        ).zipWith<Boolean, UseCaseResult>(
                            checkCheckoutStatus(orderId, ownerId, user),
                        ) { result, checkoutSuccess ->
                            // we need both to succeed to be a success
                            if (result is PaymentLinkResult.Success && checkoutSuccess) {
                                // zipWith needs a value from both Maybes; if either completes
                                // empty, the combined Maybe completes empty too.
                                PaymentLinkResult.Success
                            } else {
                                PaymentLinkResult.Failed
                            }
                        }
                    }
                    else Maybe.just(mapConfirmError(it))
                }
        }
        .onErrorReturn { e ->
            val crashlyticsKeys = mutableMapOf<String, String>().apply {
                put("use-case", "PaymentLinkUseCase")
                // The braces are literal text, so ownerId "o1" and transactionId "t9" give
                // "{o1}_{t9}_confirm_payment".
                put("details", "{$ownerId}_{$transactionId}_confirm_payment")
            }
            // Every branch yields Failed. Only HTTP errors add the status code, message and server
            // message to the logged keys.
            val result = when (e) {
                is RetrofitException -> {
                    when (e.kind) {
                        RetrofitException.Kind.HTTP -> {
                            crashlyticsKeys.put("response-code", e.statusCode.toString())
                            crashlyticsKeys.put("message", e.toString())
                            // A null server message is logged as an empty string.
                            crashlyticsKeys.put("server-error", e.serverMessage?.toString() ?: "")
                            PaymentLinkResult.Failed
                        }

                        RetrofitException.Kind.NETWORK -> PaymentLinkResult.Failed
                        else -> PaymentLinkResult.Failed
                    }
                }

                else -> PaymentLinkResult.Failed
            }
            // Runs for every error reaching this point, including the missing-user case.
            CrashlyticsLogger.recordExceptionWithDetails(
                crashlytics = FirebaseCrashlytics.getInstance(),
                throwable = e,
                crashlyticsKeys
            )
            result
        }

    /**
     * The chain ends in onErrorReturn before toMaybe, so the returned Maybe emits exactly one
     * result. A missing user or token makes !! throw, which becomes Failed.
     */
    fun getPaymentLink(
        ownerId: String,
        orderId: String,
    ): Maybe<UseCaseResult> = authManager.loggedUserFlowable
        .take(1)
        .first(Optional.ofNullable(null))
        .flatMap { optUser ->
            val user = optUser.orNull()!!
            // The token and email go as separate arguments, and the order id, shop owner id and
            // email go in the request body.
            zonizService.createShopOrderPaymentLink(
                user.zonizToken!!, user.email,
                mapOf(
                    "oid" to orderId,
                    "shop" to ownerId,
                    "user" to user.email,
                )
            ).map { PaymentLinkResult.PaymentLink(it["link"] as? String ?: "") as UseCaseResult }
                .subscribeOn(appRxSchedulers.network)
        }
        .subscribeOn(appRxSchedulers.computation)
        .onErrorReturn { e -> PaymentLinkResult.Failed }.toMaybe()

    /**
     * A save error maps to Failed rather than failing, so the zip in confirmPayment still gets a
     * value. A null token makes !! throw inside confirmPayment's lambda, so the outer handler
     * returns Failed.
     */
    private fun saveCardDetails(
        ownerId: String,
        orderId: String,
        transactionId: String,
        user: ZonizUser,
    ) = zonizService.savePaymentCard(
        user.zonizToken!!,
        user.email,
        TransactionDTO(ownerId, user.email, transactionId, null)
    )
        .subscribeOn(appRxSchedulers.network)
        .doOnSuccess { details ->
            preferenceManager.saveUserOrder(
                user.email,
                ownerId,
                details.id,
                transactionId,
                details.last4
            )
            // These side effects run only after the card was saved, in this order: preferences,
            // then the order's transaction id, then the cart is emptied.
            shopRepository.setTransactionId(ownerId, orderId, transactionId)
            cartManager.clearCart()
        }
        .map { PaymentLinkResult.Success as UseCaseResult }
        .onErrorReturn { PaymentLinkResult.Failed }

    /**
     * Emits true for every delivery type except Table. Table orders are checked out, and a
     * checkout error becomes false. A missing token is sent as an empty string here.
     */
    private fun checkCheckoutStatus(
        orderId: String,
        ownerId: String,
        user: ZonizUser,
    ): Maybe<Boolean> {
        // The same body is reused for both the order fetch and the checkout.
        val paramsMap = mapOf(
            "shop" to ownerId,
            "user" to user.email,
            "oid" to orderId,
        )
        return shopRepository.getOrder(
            ownerId = ownerId,
            orderId = orderId,
            requestBody = paramsMap,
            email = user.email,
            token = user.zonizToken ?: "",
            onlyNetwork = false,
        ).flatMapMaybe { order ->
            when (DeliveryType.fromStringOrDefault(order.pickUpMode)) {
                is DeliveryType.Table ->
                    shopRepository.checkoutOrder(
                        ownerId = ownerId,
                        orderId = orderId,
                        requestBody = paramsMap,
                        email = user.email,
                        token = user.zonizToken ?: "",
                    ).subscribeOn(appRxSchedulers.network).onErrorReturn { false }.toMaybe()
                else -> Maybe.just(true)
            }
        }
    }

    /**
     * A null error is treated as empty and gives Failed. For example, "amount 10 != 12" gives
     * Rejected, while "card declined" gives Failed.
     */
    private fun mapConfirmError(it: ConfirmPaymentResponse): UseCaseResult = it.error.orEmpty().let { error ->
        when {
            error.contains("amount", ignoreCase = true) || error.contains("!=") -> PaymentLinkResult.Rejected
            else -> PaymentLinkResult.Failed
        }
    }
}
