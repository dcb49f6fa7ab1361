/*
 * Loads a shop's products and extra products for the logged-in user, pushes them into the cart
 * manager and emits ViewResult.ResetResult after each cart update. Each emission of the
 * logged-user stream restarts the load through switchMap, which cancels any load still running.
 * Products with their loyalty points form one chain and extras form another; the two are merged,
 * so each updates the cart when it arrives, in no fixed order. Leftover errors are recorded to
 * Crashlytics and turned into ResetResult, so the stream does not end with an error.
 */
package ro.galnevo.zonizbeacon.presentation.shop

import io.reactivex.rxjava3.core.Flowable
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.galnevo.zoniz.data.ZonizUser
import com.galnevo.zoniz.data.shop.ShopProduct
import com.galnevo.zoniz.network.RetrofitException
import com.galnevo.zoniz.repository.AuthManager
import com.galnevo.zoniz.shop.ExtraProduct
import org.reactivestreams.Publisher
import usecase.UseCaseResult
import app.network.BackendApi
import app.rx.AppRxSchedulers
import app.rx.Optional
import app.stats.events.ViewResult
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import ro.galnevo.zonizbeacon.manager.CartManager
import ro.galnevo.zonizbeacon.presentation.shop.createorder.CampaignPointsLoader
import ro.galnevo.zonizbeacon.util.recordExceptionWithDetails

class ShopProductsLoader(
    private val authManager: AuthManager,
    private val appRxSchedulers: AppRxSchedulers,
    private val zonizService: BackendApi,
    private val cartManager: CartManager,
    private val getLoyaltyProductsUseCase: CampaignPointsLoader
) {

    fun loadShopProducts(ownerName: String): Flowable<UseCaseResult> {
        return authManager.loggedUserFlowable
            .switchMap { loadShopProductsInner(ownerName, it) }
    }

    private fun loadShopProductsInner(
        ownerName: String,
        it: Optional<ZonizUser>
    ): Publisher<out ViewResult> {
        // With no logged-in user nothing is requested and a single NoopResult is emitted.
        val user = it.orNull() ?: return Flowable.just(ViewResult.NoopResult)

        val queryMap = mapOf("shop" to ownerName, "user" to user.email)
        val shopProducts = zonizService
            .getAvailableProducts(user.zonizToken!!, user.email, queryMap)
            .subscribeOn(appRxSchedulers.computation)
            .observeOn(appRxSchedulers.computation)
            .toFlowable()
            .flatMap {
                getLoyaltyProductsUseCase.loadProductPoints(ownerName, it)
                    .map { loyaltyCart -> Pair(it, loyaltyCart) }
            }

        val shopExtraProducts = zonizService.getAvailableExtraProducts(user.zonizToken!!, user.email, queryMap)
            .subscribeOn(appRxSchedulers.computation)
            .observeOn(appRxSchedulers.computation)
            .onErrorReturn { emptyList() }
            .toFlowable()

        return Flowable.merge(
            listOf(
                shopProducts.map { LoadResult.Products(it.first, it.second) },
                shopExtraProducts.map { LoadResult.Extra(it) }
            )
        )
            .map {
                when (it) {
                    is LoadResult.Products -> cartManager.loadCart(it.products, it.loyaltyCart)
                    is LoadResult.Extra -> {
                        val extras = it.extra
                            .filter { d -> d.available == true && (d.hasStock != true || (d.stockQuantity ?: 0) > 0) }
                        cartManager.updateExtras(extras)
                    }
                }
                ViewResult.ResetResult
            }
            .retryWhen { retryFailures(it) }
            .onErrorReturn {
                val params = mutableMapOf<String, String>()
                params["use-case"] = "StoreProductsUseCase"
                params["details"] = "{$ownerName}_shop"
                params["message"] = it.toString()
                FirebaseCrashlytics.getInstance().recordExceptionWithDetails(it, params)
                return@onErrorReturn ViewResult.ResetResult
            }
    }

    // Allows at most three retries; only network errors are retried, after a delay growing by 500 ms per attempt.
    private fun retryFailures(errors: Flowable<Throwable>): Publisher<Long> {
        // A new counter is made for each retryWhen subscription; getAndIncrement followed by get
        // gives delays of 500, 1000 and 1500 ms for the first three network errors.
        val retryCount = AtomicInteger()
        val retry = 3
        return errors
            .flatMap { throwable ->
                val error = throwable as? RetrofitException
                // Errors that are not a RetrofitException, or that have no kind, fail at once
                // without a retry.
                val kind = error?.kind ?: return@flatMap Flowable.error<Long>(throwable)

                when (kind) {
                    // The fourth network error is passed on, so onErrorReturn handles it.
                    RetrofitException.Kind.NETWORK -> if (retryCount.getAndIncrement() >= retry) Flowable.error(throwable) else {
                        Flowable.timer(
                            500L * retryCount.get(),
                            TimeUnit.MILLISECONDS
                        )
                    }
                    else -> Flowable.error(throwable)
                }
            }
    }

    /**
     * Tags the two merged branches so that the map step can send each one to the matching
     * CartManager call.
     */
    private sealed class LoadResult {
        data class Products(
            val products: List<ShopProduct>,
            val loyaltyCart: Map<String, CartManager.LoyaltyProductDetails>
        ) : LoadResult()

        data class Extra(
            val extra: List<ExtraProduct>
        ) : LoadResult()
    }
}
