/*
 * Runs the voucher details screen as one RxJava state stream. The init block reads start data from
 * the saved state, starts the voucher load, and turns UI events pushed onto eventSubject into
 * collect and scratch requests. All results are merged, moved to the main scheduler and folded by
 * reduceState into a VoucherDetailsViewState that starts at Loading. The public methods read the
 * voucher from the current state, so they act only when that state holds a voucher. scratchSent
 * links onScratchProgress with the scratch result stream.
 */
package ro.galnevo.zonizbeacon.presentation.voucher

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import app.rx.AppRxSchedulers
import app.viewstate.UiEvent
import app.viewstate.ViewAction
import app.viewstate.ViewState
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.ObservableSource
import usecase.UseCaseResult
import io.reactivex.rxjava3.core.BackpressureStrategy
import ro.galnevo.zonizbeacon.base.GenericNetworkError
import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel

class VoucherFragmentViewModel(
    savedStateHandle: SavedStateHandle,
    loadVoucherUseCase: LoadVoucherUseCase,
    private val collectvoucherusecaseFactory: CollectVoucherUseCase,
    private val onVoucherScratchedUseCase: ScratchVoucherUseCase,
    schedulers: AppRxSchedulers
) : RxAwareStateViewModel<ViewState.VoucherDetailsViewState>() {

    /**
     * Set just before a scratch event is emitted, and reset by any scratch result other than
     * ScratchSuccess. A failed scratch can therefore be retried by the next progress callback,
     * while a success blocks further events. It is volatile because the reset runs in doOnNext
     * before observeOn, on whatever thread the use case emits on.
     */
    @Volatile
    private var scratchSent = false

    /**
     * One-shot outcome for the screen, and reduceState sets one per result. RetryCollect carries
     * the pin from the error, and CollectVoucherAction carries the success message.
     */
    sealed class VoucherAction : ViewAction {
        object UnknownError : VoucherAction()
        object InvalidPin : VoucherAction()
        object NotLoggedIn : VoucherAction()
        object NoPin : VoucherAction()
        data class RetryCollect(val pin: String?) : VoucherAction()
        object AlreadyEntered : VoucherAction()
        object CampaignExpired : VoucherAction()
        object NoMoreVouchers : VoucherAction()
        object ValidationCodeRequired : VoucherAction()
        object LoginExpired : VoucherAction()
        object Loading : VoucherAction()
        object Cleared : VoucherAction()
        object NetworkError : VoucherAction()
        data class CollectVoucherAction(val status: String) : VoucherAction()
    }

    init {
        // Both the outer bundle and the parcelable inside it may be missing, and either gives
        // null.
        val initialData =
            savedStateHandle.get<Bundle>("voucher_init")?.getParcelable<VoucherInitialData>("voucher_init_bundle")

        // Throws IllegalArgumentException, so the view model cannot exist without start data.
        requireNotNull(initialData) { "null data in voucher details" }

        val initialState = ViewState.VoucherDetailsViewState(
            action = VoucherAction.Loading,
            initialData = initialData
        )

        // Collect and scratch requests from the UI, merged with the initial voucher load
        val voucherDetailsViewModelPartialUpdateObservable = Observable.merge(
            listOf<Observable<out UseCaseResult>>(
                eventSubject.ofType(UiEvent.VoucherSelectedEvent::class.java)
                    .flatMapSingle { collectVoucher(it) },
                eventSubject.ofType(UiEvent.VoucherScratchedEvent::class.java)
                    .flatMap { scratchVoucher(it) }
                    .doOnNext { if (it !is ScratchVoucherUseCase.ScratchResult.ScratchSuccess) scratchSent = false },
                loadVoucherUseCase.load(
                    initialState.initialData.campaignName,
                    initialState.initialData.voucherOwnerId,
                    initialState.initialData.voucherCode
                )
            )
        ).toFlowable(BackpressureStrategy.LATEST)

        // scan emits initialState first, then one reduced state per result on the main thread.
        // Because of LATEST backpressure, results that arrive faster than they are consumed are
        // dropped, except the newest.
        stateFlowable = voucherDetailsViewModelPartialUpdateObservable
            .observeOn(schedulers.main)
            .scan(initialState, ::reduceState)
    }

    private fun scratchVoucher(event: UiEvent.VoucherScratchedEvent): ObservableSource<out UseCaseResult> {
        return onVoucherScratchedUseCase.scratch(event.voucher)
    }

    private fun collectVoucher(selected: UiEvent.VoucherSelectedEvent): SingleSource<out UseCaseResult> {
        return collectvoucherusecaseFactory.collect(selected.voucher, selected.voucherCode)
    }

    /**
     * Sends a collect request for the current voucher, with no pin by default. If the state holds
     * no voucher, it does nothing.
     */
    fun submitPin(pin: String? = null) {
        state.value?.voucher?.also {
            eventSubject.onNext(UiEvent.VoucherSelectedEvent(it, pin))
        }
    }

    fun onScratchProgress(progress: Float) {
        // Only report the scratch once most of the surface has been cleared
        if (progress < 0.7) return

        // A null isScratched counts as not scratched. A callback at or above 0.7 sends an event
        // only when no scratch request is pending or has succeeded.
        state.value?.voucher?.also { voucher ->
            if (voucher.isScratched != true && !scratchSent) {
                // Set before emitting, so a repeated callback while the request runs cannot send a
                // second event.
                scratchSent = true
                eventSubject.onNext(UiEvent.VoucherScratchedEvent(voucher))
            }
        }
    }

    /**
     * Unlike submitPin, this throws NullPointerException when there is no state or no voucher yet.
     */
    fun submitPinRequired(pin: String) {
        eventSubject.onNext(
            UiEvent.VoucherSelectedEvent(state.value!!.voucher!!, pin)
        )
    }

    companion object {
        /**
         * Pure fold step: each recognised result replaces action on a copy of the old state, and
         * any other result returns the old state unchanged.
         */
        private fun reduceState(
            oldState: ViewState.VoucherDetailsViewState,
            result: UseCaseResult
        ): ViewState.VoucherDetailsViewState {
            when (result) {
                is LoadVoucherUseCase.LoadResult.VoucherResult -> {
                    // A loaded voucher sets voucher and viewMessage and puts action back to
                    // Loading, replacing whatever one-shot action was there.
                    return oldState.copy(
                        action = VoucherAction.Loading,
                        voucher = result.voucher,
                        viewMessage = result.voucherProductInfo
                    )
                }

                is CollectVoucherUseCase.CollectVoucherResult.SuccessResult -> {
                    return oldState.copy(action = VoucherAction.CollectVoucherAction(result.message))
                }

                is ScratchVoucherUseCase.ScratchResult.ScratchSuccess -> {
                    // voucher is not updated here, so its isScratched keeps the loaded value.
                    // scratchSent stays true, which stops further scratch events.
                    return oldState.copy(action = VoucherAction.Cleared)
                }

                is CollectVoucherUseCase.CollectVoucherResult.ErrorResult -> {
                    // Maps each known error type to its action, e.g. InvalidPinException to
                    // InvalidPin, and any other exception becomes UnknownError.
                    val errorAction = when (result.exception) {
                        is CollectVoucherUseCase.CollectVoucherUseCaseError.InvalidPinException -> VoucherAction.InvalidPin
                        is CollectVoucherUseCase.CollectVoucherUseCaseError.NoPinException -> VoucherAction.NoPin
                        is CollectVoucherUseCase.CollectVoucherUseCaseError.NotLoggedIntException -> VoucherAction.NotLoggedIn
                        is CollectVoucherUseCase.CollectVoucherUseCaseError.AlreadyEnteredCampaign -> VoucherAction.AlreadyEntered
                        is CollectVoucherUseCase.CollectVoucherUseCaseError.CampaignAlreadyExpired -> VoucherAction.CampaignExpired
                        is CollectVoucherUseCase.CollectVoucherUseCaseError.NoMoreVouchers -> VoucherAction.NoMoreVouchers
                        is CollectVoucherUseCase.CollectVoucherUseCaseError.ValidationCode -> VoucherAction.ValidationCodeRequired
                        is CollectVoucherUseCase.CollectVoucherUseCaseError.LoginExpired -> VoucherAction.LoginExpired
                        is CollectVoucherUseCase.CollectVoucherUseCaseError.RetryCollect -> VoucherAction.RetryCollect(result.exception.pin)
                        else -> VoucherAction.UnknownError
                    }
                    return oldState.copy(action = errorAction, discountInfo = null)
                }

                is LoadVoucherUseCase.LoadResult.VoucherError -> {
                    // Load failures keep the old voucher. UserNotLogin becomes LoginExpired,
                    // GenericNetworkError becomes NetworkError, and anything else becomes
                    // UnknownError; discountInfo is cleared, as for collect errors.
                    return oldState.copy(
                        action = when (result.error) {
                            is LoadVoucherUseCase.ErrorResult.UserNotLogin -> VoucherAction.LoginExpired
                            is GenericNetworkError -> VoucherAction.NetworkError
                            else -> VoucherAction.UnknownError
                        },
                        discountInfo = null
                    )
                }

                else -> {}
            }

            return oldState
        }
    }
}
