/*
 * Builds the voucher screen state. It reads the order and owner ids from the saved state, observes
 * vouchers for them through the use case, and folds each Loaded result into the state. The
 * resulting state stream is delivered on the main scheduler and handed to the base class.
 */
package ro.galnevo.zonizbeacon.presentation.shop.paymentvoucher

import androidx.lifecycle.SavedStateHandle
import io.reactivex.rxjava3.core.Flowable
import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel
import app.rx.AppRxSchedulers
import app.viewstate.ViewAction
import app.viewstate.ViewState.PaymentVoucherViewState

class VouchersInOrderViewModel(
    savedStateHandle: SavedStateHandle,
    schedulers: AppRxSchedulers,
    vouchersInOrderUseCase: VouchersInOrderUseCase
) : RxAwareStateViewModel<PaymentVoucherViewState>() {

    init {

        // A missing ORDER_ID gives an empty string, which makes the use case read vouchers for the
        // cart instead of an order.
        val orderId: String =
            savedStateHandle["ORDER_ID"] ?: ""

        val shopId: String =
            savedStateHandle["OWNER_ID"] ?: ""

        val initialState = PaymentVoucherViewState(
            ownerName = orderId,
            ownerId = shopId
        )

        val observables = listOf(
            vouchersInOrderUseCase.observeVouchers(
                initialState.ownerId,
                orderId
            )
        )

        // scan emits initialState first and then one state per event. Events other than Loaded,
        // such as the no-user result, leave the state unchanged.
        val states = Flowable.merge(observables)
            .subscribeOn(schedulers.computation)
            .scan(initialState) { state, event ->

                when (event) {

                    is VouchersInOrderUseCase.VouchersUiState.Loaded -> {
                        // Each Loaded result replaces the displayed items and sets Dismiss as the
                        // pending action.
                        state.copy(
                            uiItems = event.vouchers,
                            action = ViewModelEvent.Dismiss,
                        )
                    }

                    else -> state
                }
            }
            .observeOn(schedulers.main)

        setStateFlowable(states)
    }

    sealed class ViewModelEvent : ViewAction {
        data object Retry : ViewModelEvent()
        data object Dismiss: ViewModelEvent()
    }

}
