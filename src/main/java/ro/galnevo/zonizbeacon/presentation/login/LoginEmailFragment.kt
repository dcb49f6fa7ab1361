/*
 * An email-and-password login screen that shares RegisterActivityViewModel with its host activity.
 * Clicks on create account, login and forgot password are passed to the view model. Each click is
 * ignored while the view model reports a dialog shown, and only the first click in any 500 ms
 * window goes through. Edits to either field recolor the login button. Results come back through
 * the view model's state LiveData: its action drives a success dialog or the progress bar, and its
 * viewMessage becomes an error dialog or a field error. All Rx subscriptions live in one
 * CompositeDisposable, which is cleared together with the binding in onDestroyView.
 */
package ro.galnevo.zonizbeacon.presentation.login

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.widget.textChanges
import app.binding.LoginEmailBinding
import io.reactivex.rxjava3.core.Observable.combineLatest
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import logging.Logger
import ro.galnevo.discover.albaiulia.R
import ro.galnevo.zonizbeacon.presentation.PresentationAction
import ro.galnevo.zonizbeacon.presentation.login.RegisterActivityViewModel.LoginError.EmailFieldError
import ro.galnevo.zonizbeacon.presentation.login.RegisterActivityViewModel.LoginError.ImportAnonymousError
import ro.galnevo.zonizbeacon.presentation.login.RegisterActivityViewModel.LoginError.InvalidCredentialsError
import ro.galnevo.zonizbeacon.presentation.login.RegisterActivityViewModel.LoginError.NetworkError
import ro.galnevo.zonizbeacon.presentation.login.RegisterActivityViewModel.LoginError.PasswordFieldError
import ro.galnevo.zonizbeacon.presentation.login.RegisterActivityViewModel.LoginError.RecoverEmailFieldError
import ro.galnevo.zonizbeacon.presentation.login.RegisterActivityViewModel.LoginError.RecoverPasswordError
import ro.galnevo.zonizbeacon.util.AnalyticsLogger
import ro.galnevo.zonizbeacon.util.EditCustomDialog
import ro.galnevo.zonizbeacon.util.ZonizCustomDialog
import app.viewstate.ViewAction
import app.viewstate.ViewState.RegisterActivityViewState
import java.util.Locale
import java.util.concurrent.TimeUnit

class  LoginEmailFragment : LoginEmailFragmentBase(), ScreenFinishListener {

    /**
     * Non-null only between onCreateView and onDestroyView. Outside that window, requireBinding
     * throws IllegalStateException.
     */
    private var binding: LoginEmailBinding? = null
    private val viewModel: RegisterActivityViewModel by activityViewModels()
    private val disposables = CompositeDisposable()

    private val requireBinding: LoginEmailBinding
        get() = binding ?: error("binding null")

    /**
     * Nothing here assigns this lateinit field, so it must be set before onStart runs. Otherwise
     * onStart throws UninitializedPropertyAccessException.
     */
    lateinit var analyticsManager: AnalyticsLogger

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = LoginEmailBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        // Uses clear rather than dispose, so the same container still accepts new subscriptions
        // when the view is recreated and onViewCreated subscribes again.
        binding = null
        disposables.clear()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        analyticsManager.logFragmentScreen(this)
    }

    /**
     * Resets both fields, their error messages and their focus. It goes through requireBinding, so
     * it throws if it is called after onDestroyView.
     */
    override fun onFinished() {
        requireBinding.email.text?.clear()
        requireBinding.password.text?.clear()
        requireBinding.password.error = null
        requireBinding.email.error = null
        requireBinding.email.clearFocus()
        requireBinding.password.clearFocus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireBinding.progressBar.hide()

        // Observing with viewLifecycleOwner stops updates when the view is destroyed, which
        // matches the binding's lifetime.
        viewModel.state.observe(viewLifecycleOwner, this::handleState)

        // The filter runs before throttleFirst, so a click dropped while a dialog is showing does
        // not open a 500 ms throttle window.
        requireBinding.createAccount.clicks()
            .filter { !viewModel.isDialogShown() }
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe {
                viewModel.navigateToScreen(RegisterActivityViewModel.RegisterScreens.REGISTER_SCREEN)
            }.also { disposables += it }

        // combineLatest emits only after both fields have emitted. Because textChanges emits the
        // current text on subscribe, the tint is set at once. Example: a filled email with a blank
        // password gives disable_color, and both filled gives shop_blue_color. The combiner only
        // has side effects, and the empty subscribe just keeps the chain alive.
        combineLatest(
            requireBinding.email.textChanges(),
            requireBinding.password.textChanges(),
        ) { email, password ->
            requireBinding.loginBtn.backgroundTintList = ColorStateList.valueOf(
                resources.getColor(
                    if (email.isBlank() || password.isBlank()) {
                        R.color.disable_color
                    } else {
                        R.color.shop_blue_color
                    }, null
                )
            )
        }.subscribe().also { disposables += it }

        requireBinding.loginBtn.clicks()
            .filter { !viewModel.isDialogShown() }
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe {
                // Sends a Pair of (email, password). Both are trimmed, so leading or trailing
                // spaces in the password are dropped before login.
                viewModel.loginWithEmail(
                    Pair(
                        requireBinding.email.text.toString().trim(),
                        requireBinding.password.text.toString().trim()
                    )
                )
            }.also { disposables += it }

        requireBinding.forgotPassword.clicks()
            .filter { !viewModel.isDialogShown() }
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe {
                showRecoverDialog(resources.getString(R.string.li_recover_password))
            }.also { disposables += it }
    }

    /**
     * The dialog's positive button passes the entered text to recoverPassword. handleViewMessage
     * reopens this dialog with a new title when it gets RecoverEmailFieldError.
     */
    private fun showRecoverDialog(headerTitle: String) {
        EditCustomDialog(
            title = headerTitle,
            hintText = getString(R.string.register_email),
            positiveButtonText = getString(R.string.li_recover_button),
            textCancelButton = getString(R.string.general_cancel),
            positiveButton = {
                viewModel.recoverPassword(it.toString())
            }
        ).show(parentFragmentManager, "dialog")
    }

    /**
     * Maps the view model's error messages to UI, and every branch hides the progress bar. Null or
     * unlisted messages do nothing. Every dialog except the ImportAnonymousError one is
     * non-cancelable and shown on parentFragmentManager with the tag "dialog".
     */
    private fun handleViewMessage(viewMessage: ViewAction?) {
        when (viewMessage) {
            is InvalidCredentialsError -> {
                ZonizCustomDialog(
                    title = getString(R.string.general_oops),
                    message = getString(R.string.li_user_or_pass_doesnt_exist),
                    positiveButtonText = getString(R.string.general_ok),
                    cancelable = false,
                ).show(parentFragmentManager, "dialog")
                requireBinding.progressBar.hide()
            }
            is NetworkError -> {
                ZonizCustomDialog(
                    title = getString(R.string.general_oops),
                    message = getString(R.string.general_check_internet_connection),
                    positiveButtonText = getString(R.string.general_cancel),
                    cancelable = false,
                ).show(parentFragmentManager, "dialog")
                requireBinding.progressBar.hide()
            }
            is PasswordFieldError -> {
                // li_valid_data is formatted with the field name, lowercased in the default
                // locale, and shown as the EditText's inline error. The email branch below works
                // the same way.
                requireBinding.password.error =
                    getString(R.string.li_valid_data, getString(R.string.register_password).lowercase(Locale.getDefault()))
                requireBinding.progressBar.hide()
            }
            is EmailFieldError -> {
                requireBinding.email.error =
                    getString(R.string.li_valid_data, getString(R.string.register_email).lowercase(Locale.getDefault()))
                requireBinding.progressBar.hide()
            }
            is RecoverPasswordError -> {
                ZonizCustomDialog(
                    title = getString(R.string.general_oops),
                    message = getString(R.string.login_reset_not_found),
                    positiveButtonText = getString(R.string.general_ok),
                    cancelable = false,
                ).show(parentFragmentManager, "dialog")
                requireBinding.progressBar.hide()
            }
            is RecoverEmailFieldError -> {
                // Reopens the recovery dialog, using the hard-coded message as its title, so the
                // user can enter the address again.
                showRecoverDialog("That email address was invalid, please try again.")
                requireBinding.progressBar.hide()
            }
            is ImportAnonymousError -> {
                requireBinding.progressBar.hide()
                // Retry repeats the login with the fields' current trimmed text. The negative
                // button or cancelling the dialog finishes the whole activity. This dialog is
                // shown on the activity's fragment manager instead of parentFragmentManager.
                ZonizCustomDialog(
                    title = getString(R.string.general_oops),
                    message = getString(R.string.general_wrong),
                    positiveButtonText = getString(R.string.general_retry),
                    positiveButton = {
                        viewModel.loginWithEmail(
                            Pair(
                                requireBinding.email.text.toString().trim(),
                                requireBinding.password.text.toString().trim()
                            )
                        )
                    },
                    negativeButton = {
                        activity?.finish()
                    },
                    onCancelDialog = {
                        activity?.finish()
                    }
                ).show(requireActivity().supportFragmentManager, "dialog")
            }
            else -> Unit
        }
    }

    /**
     * Runs for every state the LiveData delivers. The action is handled first, then viewMessage is
     * always passed on, so one state can both change loading and show an error.
     */
    private fun handleState(viewState: RegisterActivityViewState) {
        when (val action = viewState.action) {
            is PresentationAction.ShowSuccessMessage -> {
                ZonizCustomDialog(
                    title = getString(R.string.li_check_your_email_title),
                    message = getString(R.string.li_check_your_email),
                    positiveButtonText = getString(R.string.general_ok),
                    cancelable = false
                ).show(parentFragmentManager, "dialog")
            }
            is PresentationAction.ShowLoadingAction -> {
                // Loading changes are applied only while the fragment is added.
                if (isAdded) {
                    // Inline loading shows this screen's progress bar, overlay loading hides it,
                    // and any other type changes nothing.
                    when (action.loadingType) {
                        is PresentationAction.LoadingType.LoadingInline -> {
                            requireBinding.progressBar.show()
                            Logger.log("register activity email frag start")
                        }
                        is PresentationAction.LoadingType.LoadingOverlay -> {
                            Logger.log("register activity email frag start")
                            requireBinding.progressBar.hide()
                        }
                        else -> {}
                    }
                }
            }
            else -> Unit
        }

        handleViewMessage(viewState.viewMessage)
    }
}
