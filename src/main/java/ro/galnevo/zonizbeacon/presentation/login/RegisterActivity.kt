/*
 * Hosts the account screens (Facebook, email and Google login, register, profile, cards, password
 * change and account deletion) in one fragment container and drives them from the view model's
 * state. Each state pushed to `viewModel.state` reaches `handleViewEffect`, which swaps fragments,
 * starts a Facebook or Google sign-in, or offers to save a password. Sign-in results come back
 * through activity-result launchers or `onActivityResult` and are passed to the view model's login
 * methods. `onCreate` must run before any of this, because it creates the Facebook callback
 * manager, the one-tap client and the Google sign-in subscription. Every exit goes through
 * `finish`, which always reports `RESULT_OK`.
 */
package ro.galnevo.zonizbeacon.presentation.login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult
import androidx.activity.viewModels
import androidx.fragment.app.commit
import app.auth.GoogleSignInUseCase
import app.binding.RegisterBinding
import app.di2.FragmentFactoryProvider
import extensions.flatMapDropping
import extensions.statusBarHeight
import logging.Logger
import app.viewstate.ViewState
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SavePasswordRequest
import com.google.android.gms.auth.api.identity.SavePasswordResult
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.android.gms.auth.api.identity.SignInPassword
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.android.EntryPointAccessors
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject
import ro.galnevo.discover.albaiulia.R
import ro.galnevo.zonizbeacon.presentation.PresentationAction
import ro.galnevo.zonizbeacon.presentation.account.AccountFragment
import ro.galnevo.zonizbeacon.presentation.changepassword.ChangePasswordFragment
import ro.galnevo.zonizbeacon.presentation.deleteaccount.DeleteAccountFragment
import ro.galnevo.zonizbeacon.presentation.mycard.MyCardsFragment
import ro.galnevo.zonizbeacon.util.ZonizCustomDialog
import ro.galnevo.zonizbeacon.util.recordExceptionWithDetails

/**
 * The view state, view model and binding types given here set what `handleViewEffect`, `viewModel`
 * and `bindingInflater` work with.
 */
class RegisterActivity : RegisterActivityBase<app.viewstate.ViewState.RegisterActivityViewState, RegisterActivityViewModel, RegisterBinding>() {
    override val viewModel: RegisterActivityViewModel by viewModels()

    /**
     * One Bundle reused for every profile navigation, so the keys written there stay from one
     * navigation to the next.
     */
    private val loginArgs = Bundle()

    @Inject
    lateinit var loginWithGoogleUseCase: GoogleSignInUseCase

    /**
     * Created in `onCreate` and used by `onActivityResult`, which passes Facebook login results
     * into `facebookCallback`.
     */
    private lateinit var facebookCallbackManager: CallbackManager

    /**
     * Each `true` pushed here starts one Google one-tap sign-in through the subscription built in
     * `onCreate`.
     */
    private val launchGoogleSignInSubject = PublishSubject.create<Boolean>()

    /**
     * Set in `onCreate`; `onGoogleSignInResult` reads the returned credential with it, so it must
     * exist before any launch.
     */
    private lateinit var oneTapClient: SignInClient

    /**
     * Runs when the system save-password dialog closes; the activity only closes on `RESULT_OK`,
     * and on cancel or failure it stays open.
     */
    private fun onSavePasswordResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            Logger.info("TAG password saved")
            finish()
        } else {
            Logger.info("TAG password saved fail")
        }
    }

    /**
     * Called on each back-stack change: with an empty stack the up button shows a close icon,
     * otherwise a back arrow.
     */
    private fun updateBackNavigationIcon() {
        if (supportFragmentManager.backStackEntryCount == 0) {
            supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_x_gray)
        } else {
            supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back_left_details_gray)
        }
    }

    /**
     * Launchers are registered as fields so they exist before the activity starts, which the
     * result API requires.
     */
    private val googleSignInLauncher = registerForActivityResult(
        StartIntentSenderForResult()
    ) { onGoogleSignInResult(it) }

    private val savePasswordLauncher = registerForActivityResult(
        StartIntentSenderForResult()
    ) { onSavePasswordResult(it) }

    /**
     * Receives each Boolean the sign-in use case emits; only `false` shows the toast.
     */
    private fun showGoogleSignInError(b: Boolean) {
        if (!b) Toast.makeText(
            this,
            "Something went wrong with Google Sign in, please try another Login option.",
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Turns one view state into one UI effect by the type of `action`; a null state does nothing.
     */
    private fun handleViewEffect(viewState: ViewState.RegisterActivityViewState?) {
        viewState?.let {
            when (viewState.action) {
                is PresentationAction.CloseScreenAction -> {
                    // The login event is logged only when `loginFlag` is exactly `true`; `false`
                    // and null just close the screen.
                    if(viewState.loginFlag == true){
                        analyticsManager.logEvent("login")
                    }
                    finish()
                }
                is PresentationAction.ShowEmptyStateAction -> {
                    // Any state other than `LoggedOut` opens the account screen; the Facebook
                    // login screen is the start screen for logged-out users, and neither replace
                    // is added to the back stack.
                    if (viewState.loggedIn != ViewState.RegisterActivityViewState.LoggedInState.LoggedOut) {
                        // navigate to profile screen
                        supportFragmentManager.commit {
                            replace(R.id.register_content, AccountFragment::class.java, null)
                        }
                    } else {
                        // navigate first screen, login with facebook screen
                        supportFragmentManager.commit {
                            replace(R.id.register_content, LoginFacebookFragment::class.java, null)
                        }
                    }

                }
                is PresentationAction.GoToScreenAction -> {
                    // Each `screen` number is compared with a `RegisterScreens` constant; a number
                    // matching none of them does nothing.
                    if (viewState.action.screen == RegisterActivityViewModel.RegisterScreens.REGISTER_SCREEN.screenNumber) {
                        supportFragmentManager.commit {
                            addToBackStack(RegisterFragment::class.java.name)
                            replace(R.id.register_content, RegisterFragment::class.java, null)
                        }
                    } else if (viewState.action.screen == RegisterActivityViewModel.RegisterScreens.PROFILE_SCREEN.screenNumber) {
                        // The profile screen reuses `RegisterFragment` with arguments: `loggedIn`
                        // is always true, and `fromFacebook` is true only for `LoggedIn`, not for
                        // other logged-in states.
                        binding.container.setBackgroundResource(R.drawable.bg_more_over_map)
                        val bundle = loginArgs.apply {
                            putBoolean("loggedIn", true)
                            putBoolean("fromFacebook",
                                viewState.loggedIn == ViewState.RegisterActivityViewState.LoggedInState.LoggedIn
                            )
                        }
                        supportFragmentManager.commit {
                            addToBackStack(RegisterFragment::class.java.name)
                            replace(R.id.register_content, RegisterFragment::class.java, bundle)
                        }
                    } else if (viewState.action.screen == RegisterActivityViewModel.RegisterScreens.MY_CARDS.screenNumber) {
                        supportFragmentManager.commit {
                            addToBackStack(MyCardsFragment::class.java.name)
                            replace(R.id.register_content, MyCardsFragment::class.java, null)
                        }
                    } else if (viewState.action.screen == RegisterActivityViewModel.RegisterScreens.MORE_SCREEN.screenNumber) {
                        // The delete screen hides the overlay and uses the plain background;
                        // `onBackPressed` restores both when this entry is popped.
                        binding.opacity.visibility = View.GONE
                        binding.container.setBackgroundResource(R.color.default_background_color)
                        supportFragmentManager.commit {
                            addToBackStack(DeleteAccountFragment::class.java.name)
                            replace(R.id.register_content, DeleteAccountFragment::class.java, null)
                        }
                    } else if(viewState.action.screen == RegisterActivityViewModel.RegisterScreens.CHANGE_PASSWORD.screenNumber){
                        supportFragmentManager.commit {
                            addToBackStack(ChangePasswordFragment::class.java.name)
                            replace(R.id.register_content, ChangePasswordFragment::class.java, null)
                        }
                    }else if(viewState.action.screen == RegisterActivityViewModel.RegisterScreens.EMAIL_SCREEN.screenNumber){
                        supportFragmentManager.commit {
                            addToBackStack(LoginEmailFragment::class.java.name)
                            replace(R.id.register_content, LoginEmailFragment::class.java, null)
                        }
                    }else if(viewState.action.screen == RegisterActivityViewModel.RegisterScreens.FACEBOOK_SCREEN.screenNumber){
                        supportFragmentManager.commit {
                            replace(R.id.register_content, LoginFacebookFragment::class.java, null)
                        }
                    } else if(viewState.action.screen == RegisterActivityViewModel.RegisterScreens.CLEAR_TOP.screenNumber){
                        // `popBackStack` is asynchronous; the dialog is posted 1000 ms later on
                        // the main looper so it shows after the pop.
                        supportFragmentManager.popBackStack()
                        Handler(Looper.getMainLooper()).postDelayed({
                            showCheckEmailDialog()
                        }, 1000)
                    }
                }
                is PresentationAction.RequestLocationPermissionAction -> {
                    // This action starts the Facebook login flow and asks only for the `email`
                    // read permission; the result comes back through `onActivityResult`.
                    LoginManager.getInstance().logInWithReadPermissions(
                        this,
                        listOf("email")
                    )
                }
                is PresentationAction.StartNavigationAction -> {
                    // Starts Google sign-in indirectly through the subject rather than calling the
                    // use case here.
                    launchGoogleSignInSubject.onNext(true)
                }
                is PresentationAction.ShowSaveDialogToGoogle ->{
                    savePassword(viewState.action.email, viewState.action.password)
                }
                else -> {

                }
            }
        }
    }

    /**
     * Shown after `CLEAR_TOP`; the tag "dialog" names it in the fragment manager.
     */
    private fun showCheckEmailDialog(){
        val dialog = ZonizCustomDialog(
            getString(R.string.register_check_your_email_title), getString(R.string.register_check_your_email),
            false, getString(R.string.general_ok))
        dialog.show(supportFragmentManager, "dialog")
    }
    /**
     * Handles the one-tap result: a Google ID token is preferred, a saved password credential is
     * used next, and anything else is only logged.
     */
    private fun onGoogleSignInResult(result: ActivityResult) {

        try {
            // Throws when the result holds no credential, for example when the user cancels, and
            // that lands in the catch below.
            val credential = oneTapClient.getSignInCredentialFromIntent(result.data)

            when {
                credential.googleIdToken != null -> {
                    // The ID Token is available, so authenticate to the backend.
                    viewModel.loginWithGoogle(credential.googleIdToken!!)
                }
                credential.password != null && credential.id != null -> {
                    // `credential.id` paired with the password is the (id, password) pair that
                    // `loginWithEmail` receives.
                    viewModel.loginWithEmail(credential.id to credential.password!!)
                }
                else -> {
                    // Shouldn't happen.
                    Logger.info("No ID token!")
                }
            }
        } catch (e: Exception) {
            // Any failure reading the credential shows the same toast as `showGoogleSignInError`
            // and is recorded to Crashlytics with this use-case tag.
            Toast.makeText(
                this,
                "Something went wrong with Google Sign in, please try another Login option.",
                Toast.LENGTH_SHORT
            ).show()
            FirebaseCrashlytics.getInstance().recordExceptionWithDetails(
                e,
                mapOf(
                    "use-case" to "register_activity_one_tap_error",
                    "message" to e.toString(),
                    "details" to "cause_${e.message}_${e.cause?.toString() ?: ""}"
                )
            )
        }
    }

    /**
     * Asks the Identity credential-saving API to store this email and password; if it succeeds, a
     * system dialog must still be launched for the user to confirm.
     */
    private fun savePassword(Email:String, password: String) {
        val signInPassword = SignInPassword(Email, password)

        val savePasswordRequest = SavePasswordRequest.builder()
            .setSignInPassword(signInPassword)
            .build()

        val savePasswordClient = Identity.getCredentialSavingClient(this /* Activity */)

        savePasswordClient.savePassword(savePasswordRequest)
            .addOnSuccessListener { result: SavePasswordResult ->
                onSavePasswordSuccess(
                    result
                )
            }
            .addOnFailureListener { e: Exception ->
                onSavePasswordFailure(
                    e
                )
            }
    }

    private fun onSavePasswordSuccess(result: SavePasswordResult) {
        // The API returns a PendingIntent; its IntentSender goes through `savePasswordLauncher`,
        // and the result reaches `onSavePasswordResult`.
        savePasswordLauncher.launch(IntentSenderRequest.Builder(result.pendingIntent.intentSender).setFillInIntent(null).build())
    }

    /**
     * If the save request itself fails, the error is recorded and the screen closes anyway, so
     * login still completes.
     */
    private fun onSavePasswordFailure(e: Exception) {

        FirebaseCrashlytics.getInstance().recordExceptionWithDetails(
            e,
            mapOf(
                "use-case" to "register_activity_save_password",
                "message" to e.toString(),
                "details" to "cause_${e.message}_${e.cause?.toString() ?: ""}"
            )
        )

        finish()

    }

    /**
     * Used by the base class to inflate `RegisterBinding`, which supplies the `toolbar`,
     * `container` and `opacity` views used here.
     */
    override val bindingInflater: (LayoutInflater) -> RegisterBinding get() {
        return RegisterBinding::inflate
    }

    /**
     * Every close, including after a failed password save, reports `RESULT_OK` to the caller.
     */
    override fun finish() {
        setResult(Activity.RESULT_OK)
        super.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The Facebook SDK gets its login result from here, so `facebookCallback` is only called
        // when results are passed on.
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Cancel and error both log the user out of Facebook so the next attempt starts fresh; only
     * success reaches the view model.
     */
    private val facebookCallback: FacebookCallback<LoginResult> =
        object : FacebookCallback<LoginResult> {
            override fun onCancel() {
                LoginManager.getInstance().logOut()
                Logger.debug("facebook cancel")
            }

            override fun onError(e: FacebookException) {
                LoginManager.getInstance().logOut()
                e?.let {
                    FirebaseCrashlytics.getInstance().recordExceptionWithDetails(
                        e,
                        mapOf(
                            "use-case" to "register_activity_facebook_error",
                            "message" to e.toString(),
                            "details" to "cause_${e.message}_${e.cause?.toString() ?: ""}"
                        )
                    )
                }

                Logger.debug("facebook error $e")
            }

            override fun onSuccess(result: LoginResult) {
                // A result without an access token is ignored silently.
                result?.accessToken?.let { token ->
                    viewModel.loginWithFacebook(token)
                }
            }
        }

    /**
     * Before the default back handling, restores the background and overlay if the top entry is
     * the delete screen, then notifies the visible fragment.
     */
    override fun onBackPressed() {
        var backStackCount = supportFragmentManager.backStackEntryCount
        if (backStackCount > 0) {
            // Lowers the count so it points at the top entry: with 3 entries, index 2 is checked.
            backStackCount--
            if (supportFragmentManager.getBackStackEntryAt(backStackCount).name == DeleteAccountFragment::class.java.name) {
                binding.container.setBackgroundResource(R.drawable.bg_more_over_map)
                binding.opacity.visibility = View.VISIBLE
            }
        }
        // Only the first visible fragment is notified, and only if it implements
        // `ScreenFinishListener`; a null result fails the `is` check.
        supportFragmentManager.fragments.firstOrNull() { it.isVisible }.let { currentFrameLayout ->
            if (currentFrameLayout is ScreenFinishListener) {
                currentFrameLayout.onFinished()
            }
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val fragmentFactoryProvider =
            EntryPointAccessors.fromActivity(this, FragmentFactoryProvider::class.java)
        // The factory is set before `super.onCreate` because fragments restored from saved state
        // are created there and must go through it.
        supportFragmentManager.fragmentFactory = fragmentFactoryProvider.fragmentFactory

        super.onCreate(savedInstanceState)

        setSupportActionBar(binding.toolbar)

        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(false)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_x_gray)

        // Content is drawn under the status bar, so the toolbar gets top padding equal to the
        // status bar height.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        binding.toolbar.setPadding(0, statusBarHeight(), 0, 0)

        // Keeps the up icon in step with the back stack, since the initial icon set above is only
        // right for an empty stack.
        supportFragmentManager.addOnBackStackChangedListener {
            updateBackNavigationIcon()
        }


        facebookCallbackManager = CallbackManager.Factory.create()
        // Registers the callback before any Facebook login can be started from `handleViewEffect`.
        LoginManager.getInstance()
            .registerCallback(facebookCallbackManager, facebookCallback)

        oneTapClient = Identity.getSignInClient(this)

        // `LATEST` keeps only the newest pending request when downstream is slow; each request
        // runs the use case with the one-tap client and `googleSignInLauncher`, and the
        // subscription is added to `disposables`.
        disposables.add(
            launchGoogleSignInSubject
                .toFlowable(BackpressureStrategy.LATEST)
                .flatMapDropping {
                    loginWithGoogleUseCase.signIn(oneTapClient, googleSignInLauncher)
                        .toFlowable()
                }
                .doOnNext {
                    showGoogleSignInError(it)
                }
                .subscribe()
        )

        // States are observed with this activity as lifecycle owner, so effects only run while it
        // is at least started.
        viewModel.state.observe(this) {
            handleViewEffect(it)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The toolbar up/close button acts like the system back button, restoring views
                // and notifying fragments the same way.
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
    }
}
