/*
 * Drives the restaurant voucher screen as a single RxJava state stream. Three sources are merged:
 * the voucher load for the owner, collect requests sent through eventSubject, and a selection
 * stream fed with each requested code. reduceState folds every result into a copy of the view
 * state whose action tells the UI what happened. Callers only push events through collectVoucher
 * or collectVoucherByCode. The state is built on the computation scheduler and delivered on the
 * main one.
 */
package ro.galnevo.zonizbeacon.presentation.vouchersinrestaurant

import androidx.lifecycle.SavedStateHandle
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.subjects.BehaviorSubject
import app.prefs.UserPreferences
import app.stats.events.ViewResult
import ro.galnevo.zonizbeacon.base.GenericNetworkError
import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel
import ro.galnevo.zonizbeacon.presentation.voucher.VoucherFragmentViewModel
import app.rx.AppRxSchedulers
import usecase.UseCaseResult
import app.viewstate.UiEvent
import app.viewstate.ViewAction
import app.viewstate.ViewState

class VouchersInRestaurantViewModel(
    savedStateHandle: SavedStateHandle,
    appRxSchedulers: AppRxSchedulers,
    vouchersInRestaurantUseCase: VouchersInRestaurantLoader,
    preferenceManager: UserPreferences,
    collectVoucherInRestaurantUseCase: CollectVoucherInRestaurantUseCase,
    loadingButtonVoucher: VoucherSelector
) : RxAwareStateViewModel<ViewState.VouchersFromRestaurantViewState>() {

    // Codes of the vouchers submitted for collection
    private val codeSubject = BehaviorSubject.create<String>()

    init {
        // The owner id is read from saved state under "owner_name". If it is missing, the id is
        // empty, and that empty id is still used for the seen mark, the load and collect calls.
        val initialState = ViewState.VouchersFromRestaurantViewState(
            ownerId = (savedStateHandle.get<String>("owner_name") ?: "")
        )

        // Runs once, when the ViewModel is created, before any loading starts.
        preferenceManager.markNewVouchersSeen(initialState.ownerId)

        // Pairs each submitted code with the current list to decide which row shows loading.
        // distinctUntilChanged ignores the same code submitted twice in a row, and switchMap drops
        // a selection still running when a new code arrives.
        val userCodeInputResult = codeSubject
            .toFlowable(io.reactivex.rxjava3.core.BackpressureStrategy.LATEST)
            .distinctUntilChanged()
            .switchMap {
                // Before the first state exists, the list passed here is null.
                loadingButtonVoucher.selectVoucher(
                    it,
                    state.getValue()?.uiModels
                )
            }

        // The StartLoadingResult prefix makes the first reduced state carry IdleState before the
        // vouchers arrive.
        val vouchersUiState = vouchersInRestaurantUseCase
            .loadVouchers(initialState.ownerId)
            .startWith(Flowable.just(ViewResult.StartLoadingResult()))

        // doOnNext pushes each code into codeSubject before the collect call starts, which starts
        // the row-loading selection as well. switchMap drops the result of a collect still in
        // flight when another request comes in.
        val codeSubmittedResult = eventSubject
            .ofType(UiEvent.VoucherCollected::class.java)
            .toFlowable(io.reactivex.rxjava3.core.BackpressureStrategy.LATEST)
            .doOnNext(::recordSubmittedCode)
            .switchMap {
                // The owner id comes from the latest state, or is empty if no state exists yet.
                collectVoucherInRestaurantUseCase.collectVoucher(
                    campaignName = it.campaignName,
                    code = it.voucherCode,
                    ownerId = state.getValue()?.ownerId ?: ""
                )
                    .toFlowable(BackpressureStrategy.LATEST)
            }

        // scan emits initialState first, then one new state per result from any source, each built
        // from the state before it.
        val mergedStates =
            Flowable.merge(listOf(userCodeInputResult, vouchersUiState, codeSubmittedResult))
                .scan(
                    initialState,
                    ::reduceState
                )
                .subscribeOn(appRxSchedulers.computation)
                .observeOn(appRxSchedulers.main)

        // Registers the merged stream as this ViewModel's state source.
        setStateFlowable(mergedStates)
    }

    /**
     * Both collect functions only emit an event; the network work runs in the codeSubmittedResult
     * chain built in init.
     */
    fun collectVoucher(voucher: VoucherDataModel) {
        eventSubject.onNext(
            UiEvent.VoucherCollected(
                campaignName = voucher.campaignName,
                voucherCode = voucher.code
            )
        )
    }

    fun collectVoucherByCode(campaignName: String, code: String) {
        eventSubject.onNext(
            UiEvent.VoucherCollected(
                campaignName = campaignName,
                voucherCode = code
            )
        )
    }

    /**
     * Side effect of the collect stream that starts the row-loading selection for the same code.
     */
    private fun recordSubmittedCode(voucherCollected: UiEvent.VoucherCollected) {
        codeSubject.onNext(voucherCollected.voucherCode)
    }

    /**
     * Keeps every field of oldState except action, plus uiModels or message when the result
     * carries them. Any result type not listed becomes CollectState.UnknownError.
     */
    private fun reduceState(
        oldState: ViewState.VouchersFromRestaurantViewState,
        useCaseResult: UseCaseResult
    ): ViewState.VouchersFromRestaurantViewState {
        return when (useCaseResult) {
            is ViewResult.StartLoadingResult -> oldState.copy(
                action = CollectState.IdleState
            )

            is VouchersInRestaurantLoader.VouchersUiState.VouchersUi -> {
                oldState.copy(
                    uiModels = useCaseResult.vouchers,
                    action = CollectState.LoadedVouchers
                )
            }

            is VoucherSelector.SelectionResult.VoucherUi -> {
                oldState.copy(
                    uiModels = useCaseResult.listOfVouchers,
                    action = CollectState.UpdateLoadingItem(
                        listOfUi = useCaseResult.listOfVouchers,
                        index = useCaseResult.indexUpdate
                    )
                )
            }

            is VouchersInRestaurantLoader.VouchersUiState.VoucherError -> {
                // Load errors keep the current list. A GenericNetworkError gets its own action;
                // any other error uses the voucher screen's UnknownError action.
                oldState.copy(
                    action = if (useCaseResult.error is GenericNetworkError) {
                        CollectState.GenericNetworkError2
                    } else {
                        VoucherFragmentViewModel.VoucherAction.UnknownError
                    }
                )
            }

            is CollectVoucherInRestaurantUseCase.CollectVoucherUseCaseResult.CollectVoucherResult -> {
                oldState.copy(
                    message = useCaseResult.message,
                    action = CollectState.CollectingVoucher
                )
            }

            is CollectVoucherInRestaurantUseCase.CollectVoucherUseCaseResult.ErrorResult -> {
                // Each known collect error maps to its own action; a RetryCollect error copies its
                // pin, campaign name and code into the RetryCollect action. Unlisted exceptions
                // become UnknownError.
                oldState.copy(
                    action = when (val error = useCaseResult.exception) {
                        is CollectVoucherInRestaurantUseCase.VoucherLoadingUseCaseError.CampaignAlreadyExpired -> {
                            CollectState.CampaignExpiredError
                        }

                        is CollectVoucherInRestaurantUseCase.VoucherLoadingUseCaseError.NoMoreVouchers -> {
                            CollectState.NoMoreVouchersError
                        }

                        is CollectVoucherInRestaurantUseCase.VoucherLoadingUseCaseError.AlreadyEnteredCampaign -> {
                            CollectState.AlreadyEnteredCampaignError
                        }

                        is CollectVoucherInRestaurantUseCase.VoucherLoadingUseCaseError.NotLoggedIntException -> {
                            CollectState.NotLoggedInError
                        }

                        is CollectVoucherInRestaurantUseCase.VoucherLoadingUseCaseError.ValidationCode -> {
                            CollectState.ValidationCodeError
                        }

                        is CollectVoucherInRestaurantUseCase.VoucherLoadingUseCaseError.LoginExpired -> {
                            CollectState.LoginExpiredError
                        }

                        is CollectVoucherInRestaurantUseCase.VoucherLoadingUseCaseError.RetryCollect -> {
                            CollectState.RetryCollect(
                                pin = error.pin,
                                campaignName = error.campaignName,
                                code = error.code
                            )
                        }

                        else -> {
                            CollectState.UnknownError
                        }
                    }
                )
            }

            else -> {
                oldState.copy(
                    action = CollectState.UnknownError
                )
            }
        }
    }

    /**
     * Actions the reducer places in the view state. The objects carry no data, while RetryCollect
     * and UpdateLoadingItem carry values taken from the matching result.
     */
    sealed class CollectState : ViewAction {
        object IdleState : CollectState()
        object LoadedVouchers : CollectState()
        object GenericNetworkError2 : CollectState()
        object UnknownError : CollectState()
        object CollectingVoucher : CollectState()
        object CampaignExpiredError : CollectState()
        object AlreadyEnteredCampaignError : CollectState()
        object NoMoreVouchersError : CollectState()
        object NotLoggedInError : CollectState()
        object ValidationCodeError : CollectState()
        object LoginExpiredError : CollectState()
        data class RetryCollect(
            val pin: String?,
            val campaignName: String,
            val code: String
        ) : CollectState()
        /**
         * Holds the whole updated list together with the index reported by VoucherSelector as
         * indexUpdate.
         */
        data class UpdateLoadingItem(
            val listOfUi: List<VoucherDataModel>,
            val index: Int
        ) : CollectState()
    }
}
