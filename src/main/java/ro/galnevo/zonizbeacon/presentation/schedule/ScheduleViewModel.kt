/*
 * Builds the schedule screen state. The init block reads the owner name from the saved state and
 * calls the schedule use case with it. scan folds each result into a ScheduleViewState; the work
 * is subscribed on the computation scheduler and states are observed on main.
 */
package ro.galnevo.zonizbeacon.presentation.schedule

import androidx.lifecycle.SavedStateHandle
import app.rx.AppRxSchedulers
import usecase.UseCaseResult
import app.viewstate.ViewAction
import app.viewstate.ViewState
import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel

class ScheduleViewModel(
  savedStateHandle: SavedStateHandle,
  appRxSchedulers: AppRxSchedulers,
  scheduleItemsUseCase: ScheduleItemsProvider
) : RxAwareStateViewModel<ViewState.ScheduleViewState>() {

  init {
    val owner = savedStateHandle.get<String>("owner_name")
    // A missing owner name becomes an empty ownerId.
    val initialState = ViewState.ScheduleViewState(ownerId = owner ?: "")
    stateFlowable = scheduleItemsUseCase(initialState.ownerId)
        .scan(initialState, this::reduceState)
        .subscribeOn(appRxSchedulers.computation)
        .observeOn(appRxSchedulers.main)
  }

  /**
   * A ScheduleItemsResult replaces the rows and sets ScheduleLoaded; any other result keeps the
   * rows and sets ScheduleLoading.
   */
  private fun reduceState(oldState: ViewState.ScheduleViewState, result: UseCaseResult): ViewState.ScheduleViewState {
    return when (result) {
      is ScheduleItemsProvider.ScheduleItemsResult -> {
        oldState.copy(uiModels = result.items, action = ScheduleResult.ScheduleLoaded)
      }

      else                                         -> oldState.copy(action = ScheduleResult.ScheduleLoading)
    }
  }

  sealed class ScheduleResult : ViewAction {
    object ScheduleLoading : ScheduleResult()
    object ScheduleLoaded : ScheduleResult()
  }
}
