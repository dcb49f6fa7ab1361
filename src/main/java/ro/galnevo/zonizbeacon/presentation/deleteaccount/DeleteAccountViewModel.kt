/*
 * Turns delete confirmations into screen states: each confirmation starts the deletion use case,
 * and reduce folds its results into a DeleteAccountViewState on the main scheduler. The resulting
 * stream is handed to setStateFlowable as the state source.
 */
package ro.galnevo.zonizbeacon.presentation.deleteaccount

import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Observable
import app.stats.events.ViewResult
import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel
import app.rx.AppRxSchedulers
import usecase.UseCaseResult
import app.viewstate.UiEvent
import app.viewstate.ViewAction
import app.viewstate.ViewState.DeleteAccountViewState

class DeleteAccountViewModel(
    appRxSchedulers: AppRxSchedulers,
    deleteAccountUseCase: DeleteAccountUseCase
) : RxAwareStateViewModel<DeleteAccountViewState>() {

    init {
        val partialStateChangeStream = Observable.merge(
            listOf(
                eventSubject.ofType(UiEvent.OpenCartEvent::class.java)
                    .switchMap(requestDeletion(deleteAccountUseCase)),
            )
        )
            .observeOn(appRxSchedulers.main)
            .scan(DeleteAccountViewState(), ::reduce)
            .toFlowable(BackpressureStrategy.LATEST)

        setStateFlowable(partialStateChangeStream)
    }

    private fun requestDeletion(useCase: DeleteAccountUseCase) = { event: UiEvent.OpenCartEvent ->
        useCase.execute()
            .startWith(Observable.just<UseCaseResult>(ViewResult.StartLoadingResult()))
    }

    /**
     * A confirmation yields Loading, then Success or Failure; NoUser reaches the else branch and
     * sets Idle.
     */
    private fun reduce(oldState: DeleteAccountViewState, result: UseCaseResult): DeleteAccountViewState = when (result) {
        is DeleteAccountUseCase.Result2.Success -> oldState.copy(action = Status.Success)
        is DeleteAccountUseCase.Result2.ErrorResult -> oldState.copy(action = Status.Failure)
        is ViewResult.StartLoadingResult -> oldState.copy(action = Status.Loading)
        else -> oldState.copy(action = Status.Idle)
    }

    fun onDeleteConfirmed() {
        eventSubject.onNext(UiEvent.OpenCartEvent)
    }

    sealed class Status : ViewAction {
        object Success : Status()
        object Loading : Status()
        object Failure : Status()
        object Idle : Status()
    }
}
