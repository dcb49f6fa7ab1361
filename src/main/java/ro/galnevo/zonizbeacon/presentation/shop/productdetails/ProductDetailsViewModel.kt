/*
 * Builds the product details screen state by merging two streams and folding them with reduce,
 * starting from a default state built from the saved-state arguments. The first stream comes from
 * the details use case, which also receives stateSubject and so sees each option change. The
 * second stream carries update results, produced when an AddToCartEvent arrives. The setters copy
 * the current options value, change some fields and push the copy into stateSubject, often adding
 * the count or extras from the latest view state. AddProduct events skip the view state and change
 * the cart directly.
 */
package ro.galnevo.zonizbeacon.presentation.shop.productdetails

import androidx.lifecycle.SavedStateHandle
import app.rx.DisposableUtils
import app.rx.AppRxSchedulers
import app.rx.Optional
import usecase.UseCaseResult
import app.viewstate.UiEvent as UIEvent
import app.viewstate.ViewAction
import app.viewstate.ViewState
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import org.reactivestreams.Publisher
import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel
import ro.galnevo.zonizbeacon.manager.CartManager
import ro.galnevo.zonizbeacon.presentation.shop.productdetails.model.ProductDetailsState
import ro.galnevo.zonizbeacon.presentation.shop.productdetails.model.UpdateProductDetailsUseCase

class ProductDetailsViewModel(
    savedStateHandle: SavedStateHandle,
    schedulers: AppRxSchedulers,
    updateProductDetailsUseCase: UpdateProductDetailsUseCase,
    productDetailsUseCase: ProductDetailsUseCase,
    cartManager: CartManager
) : RxAwareStateViewModel<ViewState.ProductDetailsViewState>() {

    /**
     * reduce sets these as the state's action: Idle after details arrive, Loaded on SelectAnOption
     * and Failed on UpdateProduct.
     */
    sealed class Effect : ViewAction {
        object Idle : Effect()
        object Loaded : Effect()
        object Failed : Effect()
        object Loading : Effect()
    }

    /**
     * Starts with an empty Optional, so value is non-null and the setters' `!!` holds; an empty
     * value means nothing has been chosen yet, and the setters then start from a fresh
     * ProductOptionsState.
     */
    val stateSubject =
        BehaviorSubject.createDefault<Optional<ProductDetailsState.ProductOptionsState>>(
            Optional.ofNullable(null)
        )

    init {
        // Missing arguments fall back to an empty id, an empty owner and false, so construction
        // never fails on absent keys.
        val productId = savedStateHandle.get<String>("PRODUCT_ID") ?: ""

        val ownerName = savedStateHandle.get<String>("owner_name") ?: ""
        val restaurantMode = savedStateHandle.get<Boolean>("restaurant_mode") ?: false
        val defaultViewState =
            ViewState.ProductDetailsViewState(productId, ownerName, restaurantMode)

        // This subscription only writes to the cart and is kept in disposables; LATEST drops
        // queued AddProduct events if the computation scheduler falls behind.
        DisposableUtils.add(
            disposables,
            uiEvents
                .ofType(UIEvent.AddProduct::class.java)
                .toFlowable(BackpressureStrategy.LATEST)
                .observeOn(schedulers.computation)
                .doOnNext {
                    addToCart(cartManager, it)
                }
                .subscribe()
        )

        // switchMap drops an update still in flight when a newer AddToCartEvent arrives, so only
        // the latest request's results reach the reducer.
        val reloadStates = uiEvents
            .ofType(UIEvent.AddToCartEvent::class.java)
            .toFlowable(BackpressureStrategy.LATEST)
            .observeOn(schedulers.computation)
            .switchMap {
                // requestUpdate reads state.value when the event arrives, so the update uses the
                // most recently reduced count, options and extras.
                requestUpdate(this, defaultViewState, updateProductDetailsUseCase, it)
            }
        // Product details and update results are folded into a single view state
        stateFlowable = Flowable.merge(
            listOf(
                productDetailsUseCase.observeProductDetails(
                    defaultViewState.productId,
                    defaultViewState.ownerName,
                    stateSubject,
                    eatIn = defaultViewState.restaurantMode
                ),
                reloadStates
            )
        )
            .subscribeOn(schedulers.computation)
            .scan(defaultViewState, ::reduce)
            .observeOn(schedulers.main)
    }

    /**
     * Only one extra toggle is carried at a time as a Pair, replacing the previous one; itemsExtra
     * is refreshed from the current state's extras, or empty if no state exists yet.
     */
    fun setExtraSelected(extraId: String, value: Boolean) {
        val currentOptions =
            stateSubject.value!!.orNull() ?: ProductDetailsState.ProductOptionsState()
        stateSubject.onNext(
            Optional.ofNullable(
                currentOptions.copy(
                    productExtra = Pair(extraId, value),
                    itemsExtra = state.value?.extraProducts ?: listOf()
                )
            )
        )
    }

    /**
     * Routed through uiEvents so the cart change runs on the computation scheduler, not the
     * caller's thread.
     */
    fun selectProduct(productId: String) {
        uiEvents.onNext(UIEvent.AddProduct(productId))
    }

    fun setComment(comment: String) {
        val currentOptions =
            stateSubject.value!!.orNull() ?: ProductDetailsState.ProductOptionsState()
        stateSubject.onNext(
            Optional.ofNullable(
                currentOptions.copy(
                    comment = comment
                )
            )
        )
    }

    /**
     * increase is cleared so that a quantity step pushed earlier is not sent again with the new
     * options.
     */
    fun selectOption(option: ProductDetailsState.ProductOptionsState) {
        val currentOptions =
            stateSubject.value!!.orNull() ?: ProductDetailsState.ProductOptionsState()
        stateSubject.onNext(
            Optional.ofNullable(
                currentOptions.copy(
                    options = option.options,
                    temporaryIndex = option.temporaryIndex,
                    increase = null,
                    totalProducts = state.value?.count
                )
            )
        )
    }

    /**
     * Triggers the update path, which calls requestUpdate and passes its results to reduce.
     */
    fun reload() {
        uiEvents.onNext(UIEvent.AddToCartEvent)
    }

    /**
     * true steps up and false steps down; the current count goes along so the use case can apply
     * the step to it.
     */
    fun stepQuantity(increase: Boolean) {
        val currentOptions =
            stateSubject.value!!.orNull() ?: ProductDetailsState.ProductOptionsState()
        stateSubject.onNext(
            Optional.ofNullable(
                currentOptions.copy(
                    increase = increase, totalProducts = state.value?.count
                )
            )
        )
    }

    companion object {
        /**
         * Before the first state exists, productCount is null and every list is empty.
         */
        private fun requestUpdate(
            viewModel: ProductDetailsViewModel,
            initialState: ViewState.ProductDetailsViewState,
            updateProductDetailsUseCase: UpdateProductDetailsUseCase,
            event: UIEvent.AddToCartEvent
        ): Publisher<UseCaseResult> {
            return updateProductDetailsUseCase.invoke(
                optionSubject = viewModel.stateSubject,
                productId = initialState.productId,
                productCount = viewModel.state.value?.count,
                optionListDefault = viewModel.state.value?.optionListDefault ?: listOf(),
                optionsWithTranslations = viewModel.state.value?.optionsList ?: listOf(),
                extraProducts = viewModel.state.value?.extraProducts ?: listOf(),
            )
        }

        /**
         * For example, a SelectAnOption result keeps products and count and only sets action to
         * Loaded, while a details result replaces the products, count and option lists and resets
         * action to Idle.
         */
        private fun reduce(
            oldState: ViewState.ProductDetailsViewState,
            result: UseCaseResult
        ): ViewState.ProductDetailsViewState {
            return when (result) {
                is ProductDetailsUseCase.ProductDetailsState.ProductDetailsUi -> {
                    oldState.copy(
                        products = result.uiItems,
                        action = Effect.Idle,
                        count = result.count,
                        optionListDefault = result.optionListDefault,
                        optionsList = result.optionList,
                        extraProducts = result.extraProducts,
                    )
                }
                is UpdateProductDetailsUseCase.ProductDetailsResult.SelectAnOption -> {
                    oldState.copy(
                        action = Effect.Loaded
                    )
                }
                is UpdateProductDetailsUseCase.ProductDetailsResult.UpdateProduct -> {
                    oldState.copy(
                        action = Effect.Failed
                    )
                }
                else -> {
                    // Any other result returns the same state, so the last action stays in place.
                    oldState
                }
            }
        }

        /**
         * For product id "p1" the key is "p1__null_", and true is passed to changeCount.
         */
        private fun addToCart(
            cartManage: CartManager,
            it: UIEvent.AddProduct
        ) {
            // Cart key of a product added without options or extras
            cartManage.changeCount(it.productId + "__null_", true)
        }
    }
}
