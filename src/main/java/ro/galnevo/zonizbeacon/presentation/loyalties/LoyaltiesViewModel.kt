/*
 * Turns the loyalties use case stream into screen state for LoyaltiesFragment. Results run on the
 * computation scheduler and are folded with scan from a default LoyaltiesStateData, so each result
 * produces a modified copy of the previous state. Each new state is delivered on the main
 * scheduler.
 */
package ro.galnevo.zonizbeacon.presentation.loyalties

import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel
import app.rx.AppRxSchedulers
import usecase.UseCaseResult
import app.viewstate.ViewState as StateData
import app.viewstate.ViewAction

class LoyaltiesViewModel(
        loyaltiesUseCase: LoyaltiesUseCase,
        schedulers: AppRxSchedulers
) : RxAwareStateViewModel<StateData.LoyaltiesStateData>() {

    /**
     * These are the actions the fragment switches on. IdleState is set only for unrecognised
     * results and renders nothing.
     */
    sealed class ViewState : ViewAction {
        object IdleState : ViewState()
        object EmptyState : ViewState()
        object LoadingState : ViewState()
        object LoadedState : ViewState()
    }

    /**
     * scan emits its seed first, so observers receive the default LoyaltiesStateData before any
     * use case result arrives.
     */
    init {
        // Folds each use case result into the current state, delivered on the main scheduler.
        stateFlowable = loyaltiesUseCase()
            .subscribeOn(schedulers.computation)
            .scan(StateData.LoyaltiesStateData(), this::reduceState)
            .observeOn(schedulers.main)
    }

    /**
     * A logged-out result is checked before emptiness: it has an empty list but yields
     * LoadingState, not EmptyState. When logged in, 0 items give EmptyState and 3 items give
     * LoadedState. Results of any other type keep the old list and set IdleState.
     */
    private fun reduceState(state: StateData.LoyaltiesStateData, result: UseCaseResult): StateData.LoyaltiesStateData {
        return when (result) {
            is LoyaltiesUseCase.LoyaltiesUseCaseResult -> {
                val action = when  {
                    !result.isUserLogged -> LoyaltiesViewModel.ViewState.LoadingState
                    result.loyalties.isEmpty() -> LoyaltiesViewModel.ViewState.EmptyState
                    else -> LoyaltiesViewModel.ViewState.LoadedState
                }

                state.copy(loyaltiesUi = result.loyalties, action = action)
            }
            else  -> state.copy(action = LoyaltiesViewModel.ViewState.IdleState)
        }
    }
}
