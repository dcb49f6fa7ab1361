/*
 * Builds the voucher screen state as one stream. Filter events from selectFilter start with
 * Active, and each new event replaces the previous use-case subscription. Every result is folded
 * into the prior VouchersViewState and delivered on the main scheduler. Campaign and owner are
 * read once from the saved-state keys; a missing name becomes blank, so all vouchers are listed.
 */
package ro.galnevo.zonizbeacon.presentation.vouchers

import androidx.lifecycle.SavedStateHandle
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel
import app.rx.AppRxSchedulers
import usecase.UseCaseResult
import app.viewstate.UiEvent
import app.viewstate.ViewAction
import app.viewstate.ViewState.VouchersViewState

internal open class VouchersFragmentViewModel(
  savedStateHandle: SavedStateHandle,
  filteredVouchersUseCase: FilteredVouchersUseCase,
  schedulers: AppRxSchedulers
) : RxAwareStateViewModel<VouchersViewState>() {

  fun selectFilter(filter: Int) {
    // The tab index becomes the filter code that FilteredVouchersUseCase reads.
    eventSubject.onNext(UiEvent.VouchersFilter(filter))
  }

  init {
    val initialState = VouchersViewState(
      campaignName = savedStateHandle.get<String>("extra_data_name") ?: "",
      ownerId = savedStateHandle.get<String>("extra_data_owner"),
    )
    val stateFlowable = eventSubject.ofType(UiEvent.VouchersFilter::class.java)
      .toFlowable(BackpressureStrategy.LATEST)
      .startWith(Flowable.just(UiEvent.VouchersFilter(0)))
      .switchMap { loadVouchers(filteredVouchersUseCase, initialState, it) }
      .scan(initialState) { vouchersStateData, result ->
        reduceState(vouchersStateData, result)
      }
      .observeOn(schedulers.main)
    setStateFlowable(stateFlowable)
  }

  private fun loadVouchers(
    filteredVouchersUseCase: FilteredVouchersUseCase,
    initialState: VouchersViewState,
    event: UiEvent.VouchersFilter
  ): Flowable<UseCaseResult> {
    return filteredVouchersUseCase.observeFilteredVouchers(
      filter = event.filter,
      campaignName = initialState.campaignName,
      ownerId = initialState.ownerId
    )
  }

  private fun reduceState(vouchersStateData: VouchersViewState, result: UseCaseResult): VouchersViewState {
    return if (result is FilteredVouchersUseCase.FilteredVouchersResult) {
      val vouchers = result.vouchers
      val loggedIn = result.userIsLogIn
      // An empty list maps to Empty only when the user is logged in; for example, no vouchers and
      // logged out gives Loading.
      val action = if (vouchers.isEmpty()) {
        if (loggedIn) VouchersFragmentViewModel.ViewState.Empty else VouchersFragmentViewModel.ViewState.Loading
      } else {
        VouchersFragmentViewModel.ViewState.Content
      }
      vouchersStateData.copy(
        loggedIn = loggedIn,
        voucherUiModels = vouchers,
        action = action
      )
    } else {
      // Any other result type keeps the old list and sets Idle, which the fragment ignores.
      vouchersStateData.copy(action = VouchersFragmentViewModel.ViewState.Idle)
    }
  }

  sealed class ViewState : ViewAction {
    object Idle : ViewState()
    object Content : ViewState()
    object Loading : ViewState()
    object Empty : ViewState()
  }
}
