/*
 * Adds the current cart to the logged-in user's existing suborder in a group order and sends the
 * merged update. updateExistingGroup pairs the user with the first cart snapshot and finds the
 * user's suborder by email. It looks up the owner to choose how product titles are shown, then
 * sends the update on the network scheduler. Success yields JoinSuccess with the returned group
 * id. Each failure is logged to Crashlytics and mapped to JoinError, with a CoreException chosen
 * from the error kind and status code.
 */
package ro.galnevo.zonizbeacon.presentation.shop.grouporder

import io.reactivex.rxjava3.core.Flowable
import com.galnevo.zoniz.core.error.CoreException
import com.galnevo.zoniz.data.Owner
import com.galnevo.zoniz.data.ServerMessage
import com.galnevo.zoniz.data.ZonizUser
import com.galnevo.zoniz.data.grouporder.GroupOrderResponse
import com.galnevo.zoniz.data.grouporder.UpdateGroupOrderRequest
import com.galnevo.zoniz.data.shop.ProductRequest
import com.galnevo.zoniz.grouporders.GroupOrdersRepository
import com.galnevo.zoniz.network.RetrofitException
import com.galnevo.zoniz.repository.AuthManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import ro.galnevo.zonizbeacon.base.GenericNetworkError
import ro.galnevo.zonizbeacon.base.UnknownError
import ro.galnevo.zonizbeacon.manager.CartManager
import ro.galnevo.zonizbeacon.util.CrashlyticsLogger
import app.rx.AppRxSchedulers
import app.rx.Optional
import app.storage.OwnerCampaignDao
import usecase.UseCaseResult

class UpdateExistingGroupUseCase(
	private val schedulers: AppRxSchedulers,
	private val authManager: AuthManager,
	private val ownerDao: OwnerCampaignDao,
	private val phoneLanguage: String,
	private val groupOrdersRepository: GroupOrdersRepository,
	private val cartManager: CartManager
) {
	fun updateExistingGroup(existingGroup: GroupOrderResponse): Flowable<UseCaseResult> {
		// The cart stream is limited to one item, so zip emits at most one pair, and later user
		// emissions do not trigger another update.
		return Flowable.zip(
			authManager.loggedUserFlowable,
			cartManager.getCartFlowable().take(1L)

		) { maybeUser: Optional<ZonizUser>, cart: CartManager.Cart ->

			maybeUser to cart

		}.subscribeOn(schedulers.computation)
			.switchMap { data ->
				val user: ZonizUser? = data.first.orNull()
				// A missing user or a missing suborder both yield JoinError with the default
				// UnknownError, and no request is made.
				if (user == null) {
					return@switchMap Flowable.just<UseCaseResult>(GroupActionResult.JoinError())
				}
				val userCart = data.second.userCart
				// Matching is by email, and the first match wins when emails repeat.
				val pendingOrderForUser = existingGroup.orders?.firstOrNull { it.userEmail == user.email }
				if (pendingOrderForUser == null) {
					return@switchMap Flowable.just<UseCaseResult>(GroupActionResult.JoinError())
				}
				// The group's ownerId is used as the owner name, with null sent as an empty
				// string. If no owner is found, the flag below is false.
				val owner: Owner? = ownerDao.findOwnerByName(existingGroup.ownerId ?: "")
				// Set when the owner has a language configured that the phone language does not contain
				val israel: Boolean = owner?.langInt
					?.takeIf { it.isNotEmpty() }
					?.let { !phoneLanguage.contains(owner?.lang.toString()) }
					?: false
				// The user name is built as first and last name joined by a space, with nulls as
				// empty strings. A null last name therefore leaves a trailing space.
				groupOrdersRepository.updateGroupOrder(
					user.zonizToken ?: "",
					user.email,
					UpdateGroupOrderRequest(
						existingGroup.ownerId ?: "",
						user.email,
						existingGroup.groupOrderId ?: "",
						null,
						pendingOrderForUser.orderId,
						true,
						"${user.firstName ?: ""} ${user.lastName ?: ""}",
						orderProducts = (pendingOrderForUser.orderProducts ?: emptyList()) + userCart.map {
							// Cart items are appended after the suborder's existing products
							// without merging. For example, 2 existing products and 3 cart items
							// give 5 entries. Extras are reduced to their ids, and the option to
							// its first component.
							ProductRequest(
								it.productId,
								it.productCount.toLong(),
								it.productComment,
								it.extraProducts.map { product -> product.productId },
								it.option?.first
							)
						}
					),
					false
				)
					.subscribeOn(schedulers.network)
					.toFlowable()
					.map { GroupActionResult.JoinSuccess(it.groupOrderId ?: "") as UseCaseResult }
					.onErrorReturn { e ->
						val map = mutableMapOf<String, String>()
						map["use-case"] = "UpdateExistingProducts"
						// For ownerId o1 and group g1 this gives
						// "{o1}_groupId_{g1}_updateExisting_group".
						map["details"] = "{${existingGroup.ownerId ?: ""}}_groupId_{${existingGroup.groupOrderId ?: ""}}_updateExisting_group"
						// Only an HTTP 500 whose server message is product-not-found or
						// out-of-stock becomes InvalidProduct. A NETWORK kind becomes
						// GenericNetworkError, and everything else becomes UnknownError.
						val error: CoreException = when (e) {
							is RetrofitException -> {
								when (e.kind) {
									RetrofitException.Kind.HTTP -> {
										// Status, message and server-error entries are added only
										// for HTTP failures. Other kinds log just the use-case and
										// details entries.
										map["response-code"] = e.statusCode.toString()
										map["message"] = e.toString()
										map["server-error"] = e.serverMessage?.toString() ?: ""

										when (e.statusCode) {
											500 -> {
												// The product title is resolved from the SKU in the
												// server error, using the language flag computed
												// above.
												when (val ebrizaError = e.serverMessage?.ebrizaError) {
													is ServerMessage.EbrizaError.CannotCreateOrUpdateOrderProductNotFound ->
														GetGroupOrderUseCase.GroupSentError.InvalidProduct(
															cartManager.getProductTitle(ebrizaError.productSku, israel)
														)

													is ServerMessage.EbrizaError.CannotCreateOrUpdateOrderProductOutOfStock ->
														GetGroupOrderUseCase.GroupSentError.InvalidProduct(
															cartManager.getProductTitle(ebrizaError.productSku, israel)
														)

													else -> UnknownError
												}
											}
											else -> UnknownError
										}
									}
									RetrofitException.Kind.NETWORK -> GenericNetworkError
									else -> UnknownError
								}
							}
							else -> UnknownError

						}

						// Every failure is recorded with the details map, including non-Retrofit
						// errors, before it is turned into JoinError.
						CrashlyticsLogger.recordExceptionWithDetails(
							FirebaseCrashlytics.getInstance(),
							e,
							map
						)
						// The error is emitted as a JoinError value, so the stream completes
						// normally instead of failing.
						GroupActionResult.JoinError(error)
					}
			}
	}
}
