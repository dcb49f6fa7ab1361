/*
 * Drives a login and registration screen by turning user taps and a stream of the current user
 * into one view-state stream. Public methods push UI events into eventSubject, and the init block
 * routes each event type to a login, recovery or navigation flow. Those results are merged with
 * the user stream and folded one by one through reduceState into a RegisterActivityViewState.
 * Login flows read the retry input held in the current state, so a failed account import can be
 * retried with the data kept from the earlier attempt.
 */
package ro.galnevo.zonizbeacon.presentation.login

import androidx.lifecycle.SavedStateHandle
import app.stats.events.ViewResult
import usecase.UseCaseResult
import app.viewstate.UiEvent
import app.viewstate.ViewAction
import app.viewstate.ViewState
import app.viewstate.ViewState.RegisterActivityViewState.LoggedInState
import app.prefs.ScreenAction
import app.auth.UserBirthDateUseCase
import app.rx.AppRxSchedulers
import com.facebook.AccessToken
import com.galnevo.zoniz.repository.AuthManager
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.SingleSource
import kotlin.Pair
import ro.galnevo.zonizbeacon.base.FieldValidationException
import ro.galnevo.zonizbeacon.base.Fields
import ro.galnevo.zonizbeacon.base.GenericNetworkError
import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel
import ro.galnevo.zonizbeacon.presentation.PresentationAction
import ro.galnevo.zonizbeacon.presentation.login.cas.LoginEmailUserCase
import ro.galnevo.zonizbeacon.presentation.login.cas.LoginFacebookUseCase
import ro.galnevo.zonizbeacon.presentation.login.cas.LoginWithGoogleUseCase
import ro.galnevo.zonizbeacon.presentation.login.cas.RecoverPasswordUseCase

/**
 * Each result replaces action and viewMessage, while fields such as loginFlag and retryInput carry
 * over between results unless a reducer branch sets them.
 */
class RegisterActivityViewModel constructor(
    savedStateHandle: SavedStateHandle,
    currentLoggedUserCase: UserBirthDateUseCase,
    loginEmailUserCase: LoginEmailUserCase,
    recoverPasswordUseCase: RecoverPasswordUseCase,
    loginFacebookUseCase: LoginFacebookUseCase,
    loginWithGoogleUseCase: LoginWithGoogleUseCase,
    appRxSchedulers: AppRxSchedulers
) : RxAwareStateViewModel<ViewState.RegisterActivityViewState>() {
    /**
     * screenNumber, not the declaration order, is what navigation sends, so REGISTER_SCREEN
     * travels as 2 even though it is listed first; only the number reaches reduceState, so each
     * screen needs its own value.
     */
    enum class RegisterScreens(val screenNumber: Int){
        REGISTER_SCREEN(2),
        EMAIL_SCREEN(1),
        FACEBOOK_SCREEN(0),
        CLEAR_TOP(3),
        PROFILE_SCREEN(4),
        MY_CARDS(5),
        MORE_SCREEN(6),
        CHANGE_PASSWORD(7)
    }

    init {
        // A missing "reset" entry counts as false; the same flag asks the user stream to refresh
        // and seeds refreshUser in the initial state.
        val reset = savedStateHandle.get<Boolean>("reset") ?: false

        // The login branches use flatMap, so two quick taps run both requests and both results
        // reach the reducer, while recovery uses switchMapSingle, so a new recovery request drops
        // the answer of the one still running. scan starts from the seeded state and emits every
        // reduced state, and LATEST keeps only the newest state when the consumer falls behind.
        val stateFlowable = Observable
            .merge(
                listOf(
                    currentLoggedUserCase.observeUser(reset),

                    eventSubject.ofType(UiEvent.FacebookLoginEvent::class.java)
                        .flatMap { facebookLoginFlow(loginFacebookUseCase, this, it) },

                    eventSubject.ofType(UiEvent.GoogleLoginEvent::class.java)
                        .flatMap { googleLoginFlow( loginWithGoogleUseCase,this, it ) },

                    eventSubject.ofType(UiEvent.CheckoutEvent::class.java)
                        .map { toContinueRequest(it) },

                    eventSubject.ofType(UiEvent.ConfirmOrderEvent::class.java)
                        .map { toCancelRequest(it) },

                    eventSubject.ofType(UiEvent.LoginEmailUiEvent::class.java)
                        .flatMap { emailLoginFlow( loginEmailUserCase, this, it ) },

                    eventSubject.ofType(UiEvent.GoToScreen::class.java)
                        .map { toNavigationRequest(it) },

                    eventSubject.ofType(UiEvent.RecoverPasswordEvent::class.java)
                        .switchMapSingle { recoverPasswordFlow( recoverPasswordUseCase, it ) }
                )
            )
            .observeOn(appRxSchedulers.computation)
            .scan(
                ViewState.RegisterActivityViewState(
                    refreshUser = reset
                ),
                ::reduceState
            )
            .toFlowable(BackpressureStrategy.LATEST)

        setStateFlowable(stateFlowable)
    }

    /**
     * True only while the last reduced action is a loading action; any later result replaces the
     * action, so this turns false as soon as a success, error or navigation result is reduced.
     */
    fun isDialogShown(): Boolean =
        state.value?.action is PresentationAction.ShowLoadingAction

    // Folds each use case result into the next view state.
    private fun reduceState(
        previousState: ViewState.RegisterActivityViewState,
        result: UseCaseResult
    ): ViewState.RegisterActivityViewState {
        // Every branch copies the previous state, so fields a branch does not name are carried
        // over; results of types not listed fall to the last branch, which clears both the message
        // and the action.
        return when (result) {
            is UserBirthDateUseCase.BirthDateResult.UserLoaded -> {
                // A user with Facebook details counts as logged in; one without counts as Unknown,
                // and only a null user means logged out.
                val loggedIn = when {
                    result.user == null -> LoggedInState.LoggedOut
                    result.user.facebookDetails != null -> LoggedInState.LoggedIn
                    else -> LoggedInState.Unknown
                }

                // Both null and false show the empty state, so only after a successful login does
                // a user reload leave the action empty.
                val action = if (previousState.loginFlag != true) {
                    PresentationAction.ShowEmptyStateAction
                } else {
                    null
                }


                previousState.copy(
                    loggedIn = loggedIn,
                    action = action,
                    viewMessage = LoginError.NoError
                )
            }

            is LoginFacebookUseCase.LoginResult.ImportSuccess -> {
                previousState.copy(
                    loginFlag = true,
                    viewMessage = LoginError.NoError,
                    action = PresentationAction.CloseScreenAction
                )
            }

            is LoginFacebookUseCase.LoginResult.ErrorResult -> {
                // Only an anonymous-import failure keeps the use case's retry input for the next
                // attempt; any other failure stores null, so the following login starts without
                // it.
                val (retryInput, error )=  when (result.exceptionFacebook) {
                    is LoginFacebookUseCase.ExceptionFacebook.ImportAnonymousError -> Pair(result.retryInput,LoginError.ImportAnonymousError)
                    else ->    Pair(null,LoginError.NetworkError)

                }

                previousState.copy(
                    action = null,
                    viewMessage = error,
                    retryInput = retryInput
                )
            }

            is ViewResult.StartLoadingResult -> {

                // Comes from startWith in each login flow, so the loading dialog appears before
                // the request answers, and any message from a previous attempt is cleared at the
                // same time.
                previousState.copy(
                    viewMessage = LoginError.NoError,
                    action = PresentationAction.ShowLoadingAction(
                        asDialog = true
                    )
                )
            }

            is RecoverPasswordUseCase.RecoverResult.Success -> {

                previousState.copy(
                    viewMessage = LoginError.NoError,
                    action = PresentationAction.ShowSuccessMessage(false, "password recovered")
                )
            }

            is ViewResult.ErrorResult -> {
                previousState.copy(
                    viewMessage = LoginError.NoError,
                    action = PresentationAction.ErrorMessage(result.exception)
                )
            }
            is LoginEmailUserCase.LoginResult.Success -> {

                // Email login success hands the entered email and password to the action so the
                // view can offer to save them.
                previousState.copy(
                    loginFlag = true,
                    viewMessage = LoginError.NoError,
                    action = PresentationAction.ShowSaveDialogToGoogle(result.email, result.password)
                )
            }

            is LoginEmailUserCase.LoginResult.ErrorResult -> {
                // A field error maps to the message for that field; a field other than email or
                // password yields NoError, so no message is shown at all. Unknown exceptions are
                // shown as network errors.
                val errorMessage = when (val error = result.error) {
                   is FieldValidationException -> {
                       when (error.field) {
                           Fields.Email -> LoginError.EmailFieldError
                           Fields.Password -> LoginError.PasswordFieldError
                           else ->  LoginError.NoError
                       }
                    }

                    is LoginEmailUserCase.ExceptionLoginEmail.InvalidCredentials -> LoginError.InvalidCredentialsError
                    is GenericNetworkError -> LoginError.NetworkError
                    is LoginEmailUserCase.ExceptionLoginEmail.ImportAnonymousError -> LoginError.ImportAnonymousError
                    else -> LoginError.NetworkError
                }

                previousState.copy(
                    viewMessage = errorMessage,
                    action = null
                )
            }
             is RecoverPasswordUseCase.RecoverResult.ErrorResult -> {
                 // A field error on the email field shows the recovery email message, one on any
                 // other field shows nothing, and unlisted exceptions fall back to the network
                 // message.
                 val errorMessage = when (val error = result.error) {
                     is FieldValidationException -> {
                         val field = error.field
                         if(field != Fields.Email){
                             LoginError.NoError
                         } else {
                             LoginError.RecoverEmailFieldError
                         }
                     }
                     is RecoverPasswordUseCase.ExceptionPassword.RecoverPasswordError  -> LoginError.RecoverPasswordError
                     is GenericNetworkError -> LoginError.NetworkError
                     else -> {LoginError.NetworkError}
                 }

                 previousState.copy(
                     viewMessage = errorMessage,
                     action = null
                 )
            }
            is LoginRequest -> {
                 // Continue clicks arrive as CheckoutEvent and start navigation; cancel clicks
                 // arrive as ConfirmOrderEvent and request location permission. Any other wrapped
                 // event clears the action.
                 val action = when (  result.loginRequestUIEvent) {
                     is UiEvent.ConfirmOrderEvent -> PresentationAction.RequestLocationPermissionAction
                     is UiEvent.CheckoutEvent -> PresentationAction.StartNavigationAction
                     else -> null
                 }
                previousState.copy(
                    viewMessage = LoginError.NoError,
                    action =  action
                )
            }
            is ScreenAction.NavigateTo -> {
                // Example: navigateToScreen(EMAIL_SCREEN) sends GoToScreen(1), becomes
                // NavigateTo(1) and ends as GoToScreenAction(1); navigating also drops any stored
                // retry input.
                previousState.copy(
                    viewMessage = LoginError.NoError,
                    action = PresentationAction.GoToScreenAction(result.screen),
                    retryInput = null
                )
            }

            is LoginWithGoogleUseCase.LoginResult.EmptyResult ->{

                // An empty Google result is handled as success: it sets loginFlag and closes the
                // screen, the same as a Facebook import success.
                previousState.copy(
                    loginFlag = true,
                    viewMessage = LoginError.NoError,
                    action = PresentationAction.CloseScreenAction
                )
            }
            is LoginWithGoogleUseCase.LoginResult.ErrorResult -> {
                // Only an import error gets its own message; every other failure, including
                // unknown ones, shows the network message.
                val errorMessage = when (val error = result.error) {
                    is GenericNetworkError -> LoginError.NetworkError
                    is LoginWithGoogleUseCase.LoginGoogleError.ImportError -> LoginError.ImportAnonymousError
                    else -> LoginError.NetworkError
                }
                previousState.copy(
                    viewMessage = errorMessage,
                    action = null
                )
            }
            else -> {previousState.copy(
                viewMessage = LoginError.NoError,
                action = null
            )}
        }
    }

    private fun facebookLoginFlow(
        loginFacebookUseCase: LoginFacebookUseCase,
        model: RegisterActivityViewModel,
        event: UiEvent.FacebookLoginEvent
    ): ObservableSource<out UseCaseResult> {
        // The retry input is read from the state current when the event is handled; the as? cast
        // gives null when none is stored or it has another type. The loading result is prepended
        // so the reducer shows the dialog first.
        return loginFacebookUseCase
            .loginWithFacebook(
                accessToken = event.token,
                importRetryInput = model.state.value?.retryInput as? AuthManager.ImportRetryInput
            )
            .toObservable()
            .startWith(
                Observable.just(ViewResult.StartLoadingResult())
            )
    }

    private fun googleLoginFlow(
        loginWithGoogleUseCase: LoginWithGoogleUseCase,
        model: RegisterActivityViewModel,
        event: UiEvent.GoogleLoginEvent
    ): ObservableSource<out UseCaseResult> {
        // Mirrors the Facebook flow: the stored retry input is passed along, and the loading
        // result goes ahead of the login result.
        return loginWithGoogleUseCase
            .login(
                token = event.token,
                retryInput = model.state.value?.retryInput as? AuthManager.ImportRetryInput

            )
            .startWith(
                Observable.just(ViewResult.StartLoadingResult())
            )
    }

    private fun emailLoginFlow(
        loginEmailUserCase: LoginEmailUserCase,
        model: RegisterActivityViewModel,
        event: UiEvent.LoginEmailUiEvent
    ): ObservableSource<out UseCaseResult> {
        // pair.first is the email and pair.second the password, in the order loginWithEmail
        // receives them.
        return loginEmailUserCase
            .login(
                email = event.pair.first,
                password = event.pair.second,
                importRetryInput = model.state.value?.retryInput as? AuthManager.ImportRetryInput

            )
            .startWith(
                Observable.just(ViewResult.StartLoadingResult())
            )
    }

    private fun recoverPasswordFlow(
        recoverPasswordUseCase: RecoverPasswordUseCase,
        event : UiEvent.RecoverPasswordEvent
    ): SingleSource<out UseCaseResult> {
        // No loading result is prepended here, so no dialog is shown for recovery and the previous
        // action stays until the answer is reduced.
        return  recoverPasswordUseCase.recoverPassword( event.email)
    }

    /**
     * Only queues the event; the outcome arrives later as a new state.
     */
    fun loginWithEmail(pair: Pair<String,String>
    ) {
        eventSubject.onNext(UiEvent.LoginEmailUiEvent(pair))
    }


    fun onContinueClicked() {
        eventSubject.onNext(UiEvent.CheckoutEvent )
    }

    fun onCancelClicked() {
        eventSubject.onNext(UiEvent.ConfirmOrderEvent)
    }

    /**
     * Sends the enum's screenNumber, not its ordinal, so FACEBOOK_SCREEN travels as 0 and
     * CHANGE_PASSWORD as 7.
     */
    fun navigateToScreen(screen: RegisterScreens) {
        eventSubject.onNext(UiEvent.GoToScreen(screenNumber = screen.screenNumber))
    }

    fun loginWithFacebook(token: AccessToken) {
        eventSubject.onNext(UiEvent.FacebookLoginEvent(token))
    }

    fun loginWithGoogle(token: String) {
        eventSubject.onNext(UiEvent.GoogleLoginEvent(token))
    }

    fun recoverPassword(email: String) {
        eventSubject.onNext(UiEvent.RecoverPasswordEvent(email))
    }

    /**
     * Both click events are wrapped in the same LoginRequest type; reduceState tells them apart by
     * the wrapped event.
     */
    private fun toContinueRequest(it: UiEvent.CheckoutEvent) = LoginRequest(it)
    private fun toCancelRequest(it: UiEvent.ConfirmOrderEvent) = LoginRequest(it)
    /**
     * Only the number is passed on to the reducer; the enum value itself is not kept.
     */
    private fun toNavigationRequest(it: UiEvent.GoToScreen) = ScreenAction.NavigateTo(it.screenNumber)



    /**
     * Lets plain UI events travel through the merged result stream, which only carries
     * UseCaseResult values.
     */
    data class LoginRequest(
        val loginRequestUIEvent: UiEvent,
    ) : UseCaseResult


    /**
     * Set as viewMessage by the reducer; NoError is the value used to clear any message shown
     * before.
     */
    sealed class LoginError : ViewAction {
        object ImportAnonymousError : LoginError()
        object InvalidCredentialsError : LoginError()
        object EmailFieldError : LoginError()
        object PasswordFieldError : LoginError()
        object RecoverEmailFieldError : LoginError()
        object NoError : LoginError()
        object NetworkError : LoginError()
        object RecoverPasswordError : LoginError()
    }
}
