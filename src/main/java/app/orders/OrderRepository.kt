/*
 * Sends order requests to the backend and mirrors the results into a local order cache. Reads can
 * be served from the cache first, with the server used only when the cache has nothing. Creating
 * or updating an order can succeed even after a network error: the repository re-reads the order
 * from the server and accepts it if it holds products stamped after a cutoff taken when the call
 * began. Order fetches and checkout retry network errors up to three times with growing delays,
 * and each successful result is written back to the cache.
 */
package app.orders

import app.network.BackendApi
import app.rx.Optional
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import com.galnevo.zoniz.data.shop.AllOrdersRequest
import com.galnevo.zoniz.data.shop.AllOrdersResponse
import com.galnevo.zoniz.data.shop.ChangeOrderPaymentRequest
import com.galnevo.zoniz.data.shop.OrderStatus
import com.galnevo.zoniz.data.shop.ShopOrderRequest
import com.galnevo.zoniz.data.shop.ShopOrderResponse
import com.galnevo.zoniz.network.RetrofitException
import logging.Logger
import org.joda.time.DateTime
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class OrderRepository(
  private val zonizService: BackendApi,
  private val ordersManager: OrderCache
) {

  companion object {
    // Accepts the found order only if it already holds products added after the request started.
    private val resumeClause: (Throwable, DateTime, Optional<ShopOrderResponse>) -> Single<ShopOrderResponse> = {
      error,
      request,
      orderOptional ->
      val order = orderOptional.orNull()
      if (order == null)
        Single.error(error)
      else {
        // Example: a call made at 12:00:00 gives a cutoff of 11:59:00. A product stamped 11:59:30
        // counts as new, while one stamped 11:58:00 or with no stamp (read as 0) does not.
        val reqInMillis = request.millis
        val hasNewItemsInTheCart =
            order.orderProducts.any { (it.timeStamp ?: 0L) > reqInMillis }
        if (hasNewItemsInTheCart)
          Single.just(order)
        else
          Single.error(error)
      }
    }

    /**
     * The cutoff is set sixty seconds before the call, so products added shortly before the
     * request also count as new.
     */
    private fun requestStartDate(): DateTime = DateTime.now().minusSeconds(60)
  }

  // On a network error, tries to recover the order that the server may already have stored.
  private fun Single<ShopOrderResponse>.safeCreateOrder(
    token: String, email: String, orderBody: ShopOrderRequest, requestStartDate: DateTime
  ): Single<ShopOrderResponse> {
    // Only a RetrofitException of kind NETWORK starts recovery; every other error passes through
    // unchanged. If the recovery lookup itself fails, its error replaces the original one.
    return this
        .onErrorResumeNext { error: Throwable ->
          if (error is RetrofitException &&
            error.kind == RetrofitException.Kind.NETWORK
          )
            resolveOrderFromServer(
              token,
              email,
              orderBody,
              requestStartDate,
              error
            )
          else {
            Single.error(error)
          }
        }
  }

  /**
   * Runs after createOrUpdateOrder succeeds, so the returned order is inserted into or replaces
   * its cache entry.
   */
  private fun ShopOrderResponse.safeSave() {
    ordersManager.upsertOrder(this)
  }

  private fun AllOrdersResponse.safeSave() {
    // A null order list leaves the cache untouched, but an empty list is still passed to
    // replaceOrders.
    this.orders?.let { ordersManager.replaceOrders(it) }
  }

  private fun AllOrdersResponse.safeGet() = this.orders.orEmpty()

  /**
   * The result is cached before it is mapped to its list, and a retry resubscribes to the source
   * request.
   */
  private fun Single<AllOrdersResponse>.safeGetOrders(): Single<List<ShopOrderResponse>> {
    return this
        .doOnSuccess { it.safeSave() }
        .map { it.safeGet() }
        // Up to three retries on network errors, waiting longer each time.
        .retryWhen {
          // A new counter is made for each subscription, so every call to getOrders starts again
          // from zero retries.
          val counter = AtomicInteger()
          it
              .flatMap {
                // Only network errors increment the counter. Three failures wait 500, 1000 and
                // 1500 ms; on the fourth, getAndIncrement returns 3 and the error is passed on.
                if (it is RetrofitException && it.kind == RetrofitException.Kind.NETWORK && counter.getAndIncrement() < 3)
                  Flowable.timer(counter.get() * 500L, TimeUnit.MILLISECONDS)
                else
                  Flowable.error(it)
              }
        }
  }

  private fun ShopOrderResponse.safeSaveOrder() {
    ordersManager.upsertOrder(this)
  }

  /**
   * Works like safeGetOrders for a single order, and each successful fetch is upserted into the
   * cache.
   */
  private fun Single<ShopOrderResponse>.safeGetOrder(): Single<ShopOrderResponse> {
    return this
        .doOnSuccess { it.safeSaveOrder() }
        // Up to three retries on network errors, waiting longer each time.
        .retryWhen {
          val counter = AtomicInteger()
          it
              .flatMap {
                if (it is RetrofitException && it.kind == RetrofitException.Kind.NETWORK && counter.getAndIncrement() < 3)
                  Flowable.timer(counter.get() * 500L, TimeUnit.MILLISECONDS)
                else
                  Flowable.error(it)
              }
        }
  }

  private fun Single<Boolean>.resetOrderOnSuccess(
    orderId: String,
    clientId: String
  ): Single<Boolean> {
    // The cache marks the order as checked out only when the server answered true; a false answer
    // leaves the cache as it was.
    return this
        .doOnSuccess { if (it) ordersManager.markAsCheckedOut(orderId, clientId) }
  }

  fun createOrUpdateOrder(
    token: String,
    email: String,
    request: ShopOrderRequest,
    isUpdate: Boolean,
    isTheSameProduct: Boolean
  ): Single<ShopOrderResponse> {
    // The cutoff is taken once, before any request, so the same-product check and network-error
    // recovery both use the same moment.
    val requestStartDate = requestStartDate()
    val orderRequestHandler = if (isUpdate) {
      Logger.log("Update the order $isTheSameProduct , $requestStartDate")

      // A different product is sent as a change straight away. The same product is first checked
      // against the server copy.
      if (!isTheSameProduct) {
        zonizService.changeShopOrder(token, email, request)
      } else {
        zonizService.getShopOrder(
          token,
          email,
          mapOf(
            "shop" to request.ownerName,
            "user" to email,
            "oid" to request.orderId.orEmpty()
          )
        )
            .flatMap { order ->
              val reqInMillis = requestStartDate.millis
              val hasNewItemsInTheCart =
                  order.orderProducts.any { (it.timeStamp ?: 0L) > reqInMillis }
              Logger.log("Update the order hatimes $hasNewItemsInTheCart")
              // If the server copy already holds products newer than the cutoff, it is returned as
              // it is and no change request is sent.
              if (hasNewItemsInTheCart)
                Single.just(order)
              else
                zonizService.changeShopOrder(token, email, request)
            }
      }
    } else {
      // A new order first searches orders from the last day, so a repeated create returns an
      // existing open or pending order instead of making a second one. Among matches, orders with
      // no created date rank as 0 and lose to dated ones.
      val pickUpMode = request.pickUpMode
      val clientId = request.clientId
      // Reuses the latest open or pending order with the same pick-up mode and client, else creates one.
      zonizService.getAllShopOrders(
        token,
        email,
        AllOrdersRequest(
          email,
          request.ownerName,
          DateTime.now().minusDays(1)
        )
      )
          .flatMap { resp ->
            val order = resp.orders.orEmpty()
                .filter { (it.status == OrderStatus.OPEN || it.status == OrderStatus.PENDING) && it.pickUpMode == pickUpMode && it.clientId == clientId }
                .maxByOrNull { it.createdDate?.millis ?: 0L }
            if (order == null)
              // A create request is sent only when no matching order is found.
              zonizService.createShopOrder(token, email, request)
            else
              Single.just(order)
          }
    }

    // All three paths share the same network-error recovery, and a successful result is upserted
    // into the cache.
    return orderRequestHandler
        .safeCreateOrder(token, email, request, requestStartDate)
        .doOnSuccess {
          it.safeSave()
        }
  }

  fun getOrders(
    shop: String?,
    email: String,
    token: String,
    requestBody: AllOrdersRequest,
    onlyNetwork: Boolean
  ): Single<List<ShopOrderResponse>> {
    val orderResult = zonizService.getAllShopOrders(token, email, requestBody)
        .safeGetOrders()
    // When cache use is allowed, cached orders win; the server request runs only if the cache
    // lookup completes empty.
    return if (onlyNetwork)
      orderResult
    else
      ordersManager.observeOrdersByOwner(shop).switchIfEmpty(orderResult)
  }

  fun getOrder(
    ownerId: String,
    orderId: String,
    requestBody: Map<String, String>,
    email: String,
    token: String,
    onlyNetwork: Boolean
  ): Single<ShopOrderResponse> {
    // A cached order wins over the server, and the server is asked only when this lookup completes
    // empty.
    val orderById = ordersManager.findOrder(ownerId, orderId)
    val orderFromServer = zonizService.getShopOrder(token, email, requestBody).safeGetOrder()
    return if (onlyNetwork)
      orderFromServer
    else
      orderById.switchIfEmpty(orderFromServer)
  }

  fun setTransactionId(ownerId: String, orderId: String, transactionId: String) {
    // Only the cache is updated here; no request is sent to the server.
    ordersManager.updateTransactionId(ownerId, orderId, transactionId)
  }

  fun changeOrderPayment(
    userToken: String,
    userEmail: String,
    changePaymentBody: ChangeOrderPaymentRequest
  ): Single<Boolean> {
    return zonizService.changeShopOrderPaymentMethod(userToken, userEmail, changePaymentBody)
        .map {
          // Only a value exactly equal to true counts as changed. A missing key or any other value
          // leaves the cached payment method unchanged. This call has no retry.
          val changed = it["changed"] == true
          if (changed) ordersManager.setPaymentMethod(
            changePaymentBody.orderId,
            changePaymentBody.ownerName,
            changePaymentBody.paymentMethod
          )
          changed
        }
  }

  fun checkoutOrder(
    ownerId: String,
    orderId: String,
    requestBody: Map<String, String>,
    email: String,
    token: String
  ): Single<Boolean> {
    // A missing or null checkout value is read as false.
    return zonizService.checkoutShopOrder(token, email, requestBody)
        .map { it["checkout"] as Boolean? ?: false }
        .resetOrderOnSuccess(orderId, ownerId)
        // Up to three retries on network errors, waiting longer each time.
        .retryWhen {
          val counter = AtomicInteger()
          it
              .flatMap {
                if (it is RetrofitException && it.kind == RetrofitException.Kind.NETWORK && counter.getAndIncrement() < 3)
                  Flowable.timer(counter.get() * 500L, TimeUnit.MILLISECONDS)
                else
                  Flowable.error(it)
              }
        }
  }

  private fun resolveOrderFromServer(
    token: String,
    email: String,
    orderRequest: ShopOrderRequest,
    requestStartDate: DateTime,
    error: Throwable
  ): Single<ShopOrderResponse> {
    val newOrderMode = orderRequest.pickUpMode
    val clientId = orderRequest.clientId
    // A null order id becomes blank, which sends recovery into the search branch.
    val oid = orderRequest.orderId.orEmpty()
    val sid = orderRequest.ownerName

    // Without an order id, the latest matching open or pending order is looked up instead.
    val latestOrder = if (oid.isBlank())
      zonizService.getAllShopOrders(
        token,
        email,
        AllOrdersRequest(
          email,
          sid,
          DateTime.now().minusDays(1)
        )
      )
          .map { resp ->
            resp.orders.orEmpty()
                .filter { (it.status == OrderStatus.OPEN || it.status == OrderStatus.PENDING) && it.pickUpMode == newOrderMode && it.clientId == clientId }
                .maxByOrNull { it.createdDate?.millis ?: 0L }
                .let { Optional.ofNullable(it) }
          }
    else
      zonizService.getShopOrder(
        token,
        email,
        mapOf(
          "shop" to sid,
          "user" to email,
          "oid" to oid
        )
      )
          .map { Optional.ofNullable(it) }
    // An empty Optional, or an order with no products newer than the cutoff, leads back to the
    // original network error.
    return latestOrder.flatMap {
      resumeClause.invoke(
        error,
        requestStartDate,
        it
      )
    }
  }
}
