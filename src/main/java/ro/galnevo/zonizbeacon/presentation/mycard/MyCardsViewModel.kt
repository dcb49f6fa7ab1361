/*
 * Holds the cards screen state. At creation it merges the use case streams, here just
 * observeCards(false), and moves them to the main scheduler. scan then folds each result into a
 * MyCardsFragmentViewState through reduceState, and the resulting Flowable goes to
 * setStateFlowable. saveUserEmail reads the user from the latest state value.
 */
package ro.galnevo.zonizbeacon.presentation.mycard

import io.reactivex.rxjava3.core.BackpressureStrategy
import app.prefs.UserPreferences
import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel
import app.rx.AppRxSchedulers
import io.reactivex.rxjava3.core.Observable
import usecase.UseCaseResult
import app.viewstate.ViewAction
import app.viewstate.ViewState

class MyCardsViewModel(
    myCardsUseCase: MyCardsUseCase,
    private val zonizPreferenceManager: UserPreferences,
    appRxSchedulers: AppRxSchedulers,
) : RxAwareStateViewModel<ViewState.MyCardsFragmentViewState>() {

    init {
        val useCases = listOf(myCardsUseCase.observeCards(false))

        val flowable = Observable.merge(useCases)
            .observeOn(appRxSchedulers.main)
            .scan(ViewState.MyCardsFragmentViewState(), ::reduceState) // reduce all the results to a new state
            .toFlowable(BackpressureStrategy.LATEST)

        setStateFlowable(flowable)
    }

    fun saveUserEmail() {
        // Before any state or user exists, orEmpty still supplies a key to removeUserOrders.
        val email = state.value?.user?.email.orEmpty()
        zonizPreferenceManager.removeUserOrders(email)
    }

    sealed class CardEvent : ViewAction {
        object Idle : CardEvent()
        object Ready : CardEvent()
    }
}

/**
 * Card results set Ready with their card and user, so even the first item from startWithItem
 * yields Ready. Any other result keeps the old fields and only sets Idle.
 */
private fun reduceState(
    oldState: ViewState.MyCardsFragmentViewState,
    result: UseCaseResult
): ViewState.MyCardsFragmentViewState {
    return when (result) {
        is MyCardsUseCase.MyCardsUseCaseResult.MyCardsUseCaseUseCaseResult -> {
            oldState.copy(action = MyCardsViewModel.CardEvent.Ready, card = result.card, user = result.zonizUser)
        }

        else -> {
            oldState.copy(action = MyCardsViewModel.CardEvent.Idle)
        }
    }
}
