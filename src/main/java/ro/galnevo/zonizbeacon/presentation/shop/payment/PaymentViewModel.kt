/*
 * Drives the payment screen. It seeds state from the saved order_id and owner_id, merges three
 * UiEvent streams into one stream of UseCaseResult values, and folds them with reduceState into
 * PaymentViewState on the main scheduler. A payment link is requested at start and on each
 * ShowNotificationsEvent. A matching redirect passed to onRedirect becomes SaveCard, which runs
 * confirmPayment, and cancelPayment becomes RefreshState.
 */
package ro.galnevo.zonizbeacon.presentation.shop.payment

import androidx.lifecycle.SavedStateHandle
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import java.util.Locale
import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel
import ro.galnevo.zonizbeacon.manager.PaymentLinkUseCase
import ro.galnevo.zonizbeacon.manager.PaymentLinkUseCase.PaymentLinkResult
import ro.galnevo.zonizbeacon.presentation.PresentationAction
import app.rx.AppRxSchedulers
import usecase.UseCaseResult
import app.viewstate.UiEvent
import app.viewstate.ViewState.PaymentViewState

class PaymentViewModel(
    savedStateHandle: SavedStateHandle,
    paymentLinkUseCase: PaymentLinkUseCase,
    schedulers: AppRxSchedulers
) : RxAwareStateViewModel<PaymentViewState>() {

    /**
     * A missing key falls back to an empty string, so the ids are never null; the reducer never
     * changes them, so they stay fixed for the ViewModel's life.
     */
    private val initialState = PaymentViewState(
        orderId = savedStateHandle.get<String>("order_id") ?: "",
        ownerId = savedStateHandle.get<String>("owner_id") ?: ""
    )

    // Matches the redirect that confirms the payment and captures its transaction id
    val continueUrlPattern by lazy {
        // The whole pattern is lowercased and matched case-insensitively, and find searches
        // anywhere in the URL: for ownerId 7 and orderId 15,
        // ".../confirmpayment/shop/7/order/15?transactionId=Ab12&x=1" captures "Ab12", stopping at
        // the first character that is not a letter or digit.
        Regex(
            "/confirmpayment/shop/${initialState.ownerId}/order/${initialState.orderId}\\?transactionId=([a-z0-9]+)".lowercase(
                Locale.ROOT
            ),
            RegexOption.IGNORE_CASE
        )
    }

    init {
        val observable = Flowable
            .merge(
                listOf(
                    eventSubject
                        .ofType(UiEvent.ShowNotificationsEvent::class.java)
                        .toFlowable(BackpressureStrategy.LATEST)
                        // the payment link is requested once right away
                        .startWith(Flowable.just(UiEvent.ShowNotificationsEvent))
                        .switchMapMaybe {
                            // switchMapMaybe drops an earlier link request when a newer
                            // ShowNotificationsEvent arrives, so only the latest link reaches the
                            // reducer; an empty Maybe adds no state.
                            paymentLinkUseCase.getPaymentLink(
                                ownerId = initialState.ownerId,
                                orderId = initialState.orderId
                            )
                        },
                    eventSubject
                        .ofType(UiEvent.SaveCard::class.java)
                        .toFlowable(BackpressureStrategy.LATEST)
                        .switchMap {
                            // After the confirm result, ResetState always follows, which sets
                            // canExitScreen to false and clears the action, so the result is shown once.
                            paymentLinkUseCase
                                .confirmPayment(
                                    orderId = it.orderId,
                                    ownerId = it.ownerId,
                                    transactionId = it.transactionId
                                )
                                .concatWith(Single.just(ResetState).toMaybe())
                        },
                    eventSubject
                        .ofType(UiEvent.ShowFiltersEvent::class.java)
                        .toFlowable(BackpressureStrategy.LATEST)
                        .map { RefreshState }
                )
            )
            .scan(initialState, ::reduceState)
            .observeOn(schedulers.main)

        // scan emits initialState first, then one new state per result, each built from the
        // previous one in arrival order.
        setStateFlowable(observable)
    }

    fun onRedirect(url: String) {
        // Group 1 is the transaction id. A URL that does not match sends nothing, and if no state
        // has been published yet the let block returns without an event.
        continueUrlPattern.find(url)?.groupValues?.getOrNull(1)?.let {
            val ownerId = state.value?.ownerId ?: return@let
            val orderId = state.value?.orderId ?: return@let
            eventSubject.onNext(
                UiEvent.SaveCard(
                    ownerId = ownerId,
                    orderId = orderId,
                    transactionId = it
                )
            )
        }
    }

    object ResetState : UseCaseResult

    object RefreshState : UseCaseResult

    private fun reduceState(
        state: PaymentViewState,
        action: UseCaseResult
    ): PaymentViewState {
        // Every branch rewrites action, and any result not listed clears it, so an action lasts
        // only until the next result.
        return when (action) {
            is PaymentLinkResult.PaymentLink -> state.copy(action = PresentationAction.LoadPaymentLink(action.link))
            is PaymentLinkResult.Success -> state.copy(action = PresentationAction.ShowOrderDetails(orderId = state.orderId))
            is PaymentLinkResult.Failed -> state.copy(action = PresentationAction.ShowSplashAction)
            is PaymentLinkResult.Rejected -> state.copy(action = PresentationAction.RetryLoadAction)
            is ResetState -> state.copy(canExitScreen = false, action = null)
            is RefreshState -> {
                // CloseScreenAction is chosen only while canExitScreen is true, and ResetState
                // sets it back to false after each confirmation.
                if (state.canExitScreen) {
                    state.copy(action = PresentationAction.CloseScreenAction)
                } else {
                    state.copy(action = PresentationAction.ShowOnboardingAction)
                }
            }
            else -> state.copy(action = null)
        }
    }

    fun cancelPayment() {
        eventSubject.onNext(UiEvent.ShowFiltersEvent)
    }
}
