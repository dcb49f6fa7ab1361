/*
 * Turns what the user enters on the registration or profile screen into one stream of view states.
 * The public methods only push UiEvents into eventSubject. The init block sends each event type to
 * its use case, merges those with the logged-user stream, and folds every result into a
 * RegisterFragmentViewState with scan on the main scheduler. Whether a submit signs up or updates
 * depends on whether a user has already been loaded into the state, so results from observeUser
 * decide how later submits are handled. Each copy of the state replaces action, which holds the
 * latest outcome for the view.
 */
package ro.galnevo.zonizbeacon.presentation.login

import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Observable
import org.joda.time.DateTime
import usecase.UseCaseResult as RepoResult
import ro.galnevo.zonizbeacon.base.FieldValidationException
import ro.galnevo.zonizbeacon.base.Fields
import ro.galnevo.zonizbeacon.base.GenericNetworkError
import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel
import ro.galnevo.zonizbeacon.presentation.login.RegisterFragmentViewModel.RegisterResult.*
import ro.galnevo.zonizbeacon.presentation.login.cas.RegisterUseCase
import ro.galnevo.zonizbeacon.presentation.login.cas.UpdatePasswordUseCase
import app.rx.AppRxSchedulers
import app.auth.BirthDateFormatUseCase
import app.auth.SignUpUseCase
import app.auth.UserBirthDateUseCase
import app.viewstate.UiEvent
import app.viewstate.ViewAction
import app.viewstate.ViewState.RegisterFragmentViewState

class RegisterFragmentViewModel(
    registerUseCase: RegisterUseCase,
    updateUseCase: SignUpUseCase,
    currentLoggedUserCase: UserBirthDateUseCase,
    dateTimeFormatUseCase: BirthDateFormatUseCase,
    appRxSchedulers: AppRxSchedulers
) : RxAwareStateViewModel<RegisterFragmentViewState>() {

    /**
     * Decides between sign-up and update by looking at the current state, not at the arguments.
     * With no user loaded yet, all six values go to TrySignupUser.
     */
    fun submitRegistration(
        email: String,
        password: String,
        firstName: String?,
        lastName: String?,
        birthday: String?,
        gender: String?
    ) {
        // user is only set by the UserLoaded branch in the scan below, so this is true once
        // observeUser has emitted a loaded user.
        if (state.value?.user != null) {
            // The update event always carries a null password, whatever the caller passed in.
            eventSubject.onNext(
                UiEvent.TryUpdateUser(
                    email = email,
                    password = null,
                    firstName = firstName,
                    lastName = lastName,
                    birthday = birthday,
                    gender = gender
                )
            )
        } else {
            eventSubject.onNext(
                UiEvent.TrySignupUser(
                    email = email,
                    password = password,
                    firstName = firstName,
                    lastName = lastName,
                    birthday = birthday,
                    gender = gender
                )
            )
        }

    }

    /**
     * The raw DateTime is not stored here. It goes to the formatting use case, and its
     * DateSelected result comes back through scan as an action that carries the formatted string.
     */
    fun onBirthDateSelected(date: DateTime) {
        eventSubject.onNext(
            UiEvent.UpdateBirthDay(
                birthDay = date
            )
        )
    }

    /**
     * Outcomes stored in RegisterFragmentViewState.action. Most are singletons, so each field
     * error or success case has exactly one instance. DateSelected is the only one that carries
     * data.
     */
    sealed class RegisterResult : ViewAction {
        object EmailFieldError : RegisterResult()
        object PasswordFieldError : RegisterResult()
        object FirstNameFieldError : RegisterResult()
        object LastNameFieldError : RegisterResult()
        object BirthDateFieldError : RegisterResult()
        object GenderFieldError : RegisterResult()
        object InvalidUpdatePasswordError : RegisterResult()
        object UnknownError : RegisterResult()
        object NetworkError : RegisterResult()
        object UserAlreadyExistsError : RegisterResult()
        object RegistrationSuccess : RegisterResult()
        object UpdatePasswordSuccess : RegisterResult()
        object ProfileLoaded : RegisterResult()
        data class DateSelected(val birthDay: String) : RegisterResult()
    }


    /**
     * scan emits the empty seed state first, then one new state for each result from any of the
     * four merged sources. Each event stream uses switchMap, so a new event of the same type drops
     * the pending result of the previous one. For example, two quick sign-up submits deliver only
     * the second register result.
     */
    init {
        val stream = Observable.merge(
            listOf<Observable<out RepoResult>>(
                eventSubject.ofType(UiEvent.TryUpdateUser::class.java).switchMap { userUpdate ->
                    updateUseCase.signUp(
                        userUpdate.email,
                        userUpdate.password,
                        userUpdate.firstName,
                        userUpdate.lastName,
                        userUpdate.birthday,
                        userUpdate.gender
                    )
                },
                eventSubject.ofType(UiEvent.UpdateBirthDay::class.java).switchMap {
                    dateTimeFormatUseCase.formatDate(
                        it.birthDay
                    )
                },
                eventSubject.ofType(UiEvent.TrySignupUser::class.java).switchMap { user ->
                    registerUseCase.register(
                        user.email,
                        user.password,
                        user.firstName,
                        user.lastName,
                        user.birthday,
                        user.gender
                    )
                },
                currentLoggedUserCase.observeUser(false)
            )
        )
            .observeOn(appRxSchedulers.main)
            .scan(
                RegisterFragmentViewState(),
                { state: RegisterFragmentViewState, result: RepoResult ->
                    when (result) {
                        is UserBirthDateUseCase.BirthDateResult.UserLoaded -> state.copy(
                            user = result.user,
                            userBirthDate = result.birthDate,
                            action = ProfileLoaded
                        )
                        is RegisterUseCase.RegisterResult.Success -> state.copy(action = RegistrationSuccess)
                        is RegisterUseCase.RegisterResult.Error -> state.copy(
                            action = when (val exception = result.exception) {
                                is FieldValidationException -> when (exception.field) {
                                    // Maps a failed field in sign-up to its own error action. A
                                    // field outside these six becomes UnknownError.
                                    Fields.Email -> EmailFieldError
                                    Fields.Password -> PasswordFieldError
                                    Fields.FirstName -> FirstNameFieldError
                                    Fields.LastName -> LastNameFieldError
                                    Fields.BirthDate -> BirthDateFieldError
                                    Fields.Gender -> GenderFieldError
                                    else -> UnknownError
                                }
                                is RegisterUseCase.RegisterUseCaseError.UserAlreadyExist -> UserAlreadyExistsError
                                is GenericNetworkError -> NetworkError
                                else -> UnknownError
                            }
                        )
                        is BirthDateFormatUseCase.FormatResult.DateSelected -> state.copy(
                            action = DateSelected(
                                birthDay = result.birthDate
                            )
                        )
                        is UpdatePasswordUseCase.UpdatePasswordResult.ErrorResult -> {
                            // The password-specific error maps to InvalidUpdatePasswordError.
                            // Network failures map to NetworkError and anything else to
                            // UnknownError.
                            state.copy(
                                action = when (val exception = result.exception) {
                                    is UpdatePasswordUseCase.ExceptionUpdatePassword.InvalidUpdatePassword -> InvalidUpdatePasswordError
                                    is GenericNetworkError -> NetworkError
                                    else -> UnknownError
                                }
                            )
                        }
                        is SignUpUseCase.SignUpResult.SignUpIdle -> state.copy(action = UpdatePasswordSuccess)
                        is SignUpUseCase.SignUpResult.ErrorResult -> state.copy(action = when (val exception =
                            result.exception) {
                            is FieldValidationException -> when (exception.field) {
                                // Only the name fields have their own action on the update path. A
                                // field error on Email or BirthDate here becomes UnknownError.
                                Fields.FirstName -> FirstNameFieldError
                                Fields.LastName -> LastNameFieldError
                                else -> UnknownError
                            }
                            is GenericNetworkError -> NetworkError
                            else -> UnknownError
                        })
                        else -> {
                            // Any result type not matched above still replaces the state, with
                            // action set to UnknownError.
                            state.copy(action = UnknownError)
                        }
                    }

                })
            .toFlowable(BackpressureStrategy.LATEST)
        // The LATEST strategy keeps only the newest state if the consumer falls behind, so
        // intermediate states can be skipped. The flowable is passed to the base class through
        // setStateFlowable.
        setStateFlowable(
            stream
        )
    }


}
