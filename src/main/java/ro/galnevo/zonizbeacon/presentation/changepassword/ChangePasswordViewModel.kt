/*
 * Turns password-change requests into screen state as an Rx pipeline. changePassword pushes an
 * event onto eventSubject. The event is mapped to the update use case, with a loading result
 * emitted first, and the results are observed on the main scheduler. They are folded by
 * reduceState into a ChangePasswordViewState that starts from the current user and Idle, and the
 * base class receives the stream through setStateFlowable.
 */
package ro.galnevo.zonizbeacon.presentation.changepassword

import app.rx.AppRxSchedulers
import app.stats.events.ViewResult
import usecase.UseCaseResult
import app.viewstate.UiEvent
import app.viewstate.ViewAction
import app.viewstate.ViewState
import com.galnevo.zoniz.repository.AuthManager
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Observable
import ro.galnevo.zonizbeacon.base.GenericNetworkError
import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel
import ro.galnevo.zonizbeacon.presentation.login.cas.UpdatePasswordUseCase

class ChangePasswordViewModel(
    appRxSchedulers: AppRxSchedulers,
    updatePasswordUseCase: UpdatePasswordUseCase,
    authManager: AuthManager
) : RxAwareStateViewModel<ViewState.ChangePasswordViewState>() {

    init {
        val initialViewState = ViewState.ChangePasswordViewState(
            user = authManager.currentUser,
            action = ChangePasswordState.IdleState,
        )

        // Merges a one-element list of event streams; flatMap lets overlapping requests run at
        // once, and their results can interleave.
        val eventStream = Observable.merge(
            listOf(
                eventSubject.ofType(UiEvent.TryUpdateUserChangePassword::class.java).flatMap { event ->
                    requestPasswordUpdate(updatePasswordUseCase, event)
                }
            )
        )

        // scan emits the initial state first, then one state per result; LATEST keeps only the
        // newest state when the consumer is slow.
        val stateFlowable = eventStream
            .observeOn(appRxSchedulers.main)
            .scan(initialViewState) { oldState, result ->
                reduceState(oldState, result)
            }
            .toFlowable(BackpressureStrategy.LATEST)

        setStateFlowable(stateFlowable)
    }

    private fun requestPasswordUpdate(
        updatePasswordUseCase: UpdatePasswordUseCase,
        event: UiEvent.TryUpdateUserChangePassword
    ): Observable<out UseCaseResult> {

        // startWith puts LoadingState ahead of any use-case result, so the spinner shows before
        // the reply.
        return updatePasswordUseCase.updatePassword(event.user)
            .startWith(Observable.just(ViewResult.StartLoadingResult()))
    }

    private fun reduceState(
        oldState: ViewState.ChangePasswordViewState,
        result: UseCaseResult
    ): ViewState.ChangePasswordViewState {
        return when {
            result is UpdatePasswordUseCase.UpdatePasswordResult.SuccessResult -> {
                oldState.copy(
                    action = ChangePasswordState.SuccessState,
                )
            }
            result is UpdatePasswordUseCase.UpdatePasswordResult.ErrorResult -> {
                // An invalid current password and a network error get their own states; any other
                // error falls back to Idle.
                if (result.exception is UpdatePasswordUseCase.ExceptionUpdatePassword.InvalidUpdatePassword) {
                    oldState.copy(
                        action = ChangePasswordState.InvalidPasswordState
                    )
                } else if (result.exception is GenericNetworkError) {
                    oldState.copy(
                        action = ChangePasswordState.NetworkErrorState,
                    )
                } else {
                    oldState.copy(
                        action = ChangePasswordState.IdleState,
                    )
                }
            }
            result is ViewResult.StartLoadingResult -> {
                oldState.copy(
                    action = ChangePasswordState.LoadingState
                )
            }
            else -> {
                oldState.copy(
                    action = ChangePasswordState.IdleState
                )
            }
        }
    }

    fun changePassword(oldPassword: String, newPassword: String) {
        // Uses the user held in the current state; if there is no state or no user, nothing is
        // sent.
        val editedUser = state.value?.user?.copy(
            password = oldPassword.trim(),
            newPassword = newPassword.trim()
        )

        if (editedUser != null) {
            eventSubject.onNext(UiEvent.TryUpdateUserChangePassword(editedUser))
        }
    }

    /**
     * Holds the last outcome; the fragment acts on it each time the state is emitted.
     */
    sealed class ChangePasswordState : ViewAction {
        object IdleState : ChangePasswordState()
        object InvalidPasswordState : ChangePasswordState()
        object NetworkErrorState : ChangePasswordState()
        object LoadingState : ChangePasswordState()
        object SuccessState : ChangePasswordState()
    }
}
