/*
 * Runs Google One Tap sign-in through the Identity SignInClient and exposes it as an RxJava
 * Single<Boolean>. signIn first tries a request that accepts saved passwords or Google ID tokens.
 * If that Single errors, signIn switches to an ID-token-only request, and an error there becomes
 * false. Each attempt wraps beginSignIn in Single.create. On success, the returned pending intent
 * is started through the caller's ActivityResultLauncher. The client and launcher are passed in on
 * every call, so one instance can serve any screen that owns them.
 */
package app.auth

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleSource
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.BeginSignInResult
import com.google.android.gms.auth.api.identity.SignInClient
import logging.Logger
import app.rx.AppRxSchedulers

class GoogleSignInUseCase constructor(
    private val appRxSchedulers: AppRxSchedulers
) {
    /**
     * Server client id sent with both ID-token requests; the returned ID token is issued for this
     * id.
     */
    private val webClientId = "YOUR_WEB_CLIENT_ID.apps.googleusercontent.com"

    /**
     * First attempt: offers saved password credentials or Google accounts.
     * setFilterByAuthorizedAccounts(false) lets any Google account on the device be offered, not
     * only accounts that already authorized the app.
     */
    private val signInRequest = BeginSignInRequest.builder().setPasswordRequestOptions(
        BeginSignInRequest.PasswordRequestOptions.builder()
            .setSupported(true)
            .build()
    ).setGoogleIdTokenRequestOptions(
        BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
            .setSupported(true)
            .setServerClientId(webClientId)
            .setFilterByAuthorizedAccounts(false)
            .build()
    ).build()

    /**
     * Fallback request that signIn uses after the first attempt errors; it asks only for a Google
     * ID token, again from any account on the device.
     */
    private val createAccountRequest = BeginSignInRequest.builder().setGoogleIdTokenRequestOptions(
        BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
            .setSupported(true)
            .setServerClientId(webClientId)
            .setFilterByAuthorizedAccounts(false)
            .build()
    ).build()

    private fun createSignInFlow(
        oneTapClient: SignInClient,
        request: BeginSignInRequest,
        oneTapClientLauncher: ActivityResultLauncher<IntentSenderRequest>
    ): Single<Boolean> {
        // Single.create defers beginSignIn until subscription, so building both flows in signIn
        // starts nothing; only the subscribed flow contacts the client.
        return Single.create { emitter ->
            launchOneTap(
                oneTapClient = oneTapClient,
                request = request,
                launcher = oneTapClientLauncher,
                emitter = emitter
            )
        }
    }

    fun signIn(
        oneTapClient: SignInClient,
        oneTapClientLauncher: ActivityResultLauncher<IntentSenderRequest>
    ): Single<Boolean> {
        val signInFlow = createSignInFlow(
            oneTapClient = oneTapClient,
            request = signInRequest,
            oneTapClientLauncher = oneTapClientLauncher
        )
        val createAccountFlow = createSignInFlow(
            oneTapClient = oneTapClient,
            request = createAccountRequest,
            oneTapClientLauncher = oneTapClientLauncher
        )
        // The fallback is subscribed only when signInFlow emits an error, for example when
        // beginSignIn fails. A failure caught in handleSignInResult emits false instead and does
        // not trigger the fallback.
        return signInFlow
            .subscribeOn(appRxSchedulers.computation)
            .observeOn(appRxSchedulers.main)
            .onErrorResumeNext { fallbackOnError(createAccountFlow) }
    }

    /**
     * Runs the given flow on the same schedulers and maps any error from it to false, so this path
     * ends with a value rather than an error.
     */
    private fun fallbackOnError(
        onComplete: Single<Boolean>
    ): SingleSource<Boolean> {
        return onComplete
            .subscribeOn(appRxSchedulers.computation)
            .observeOn(appRxSchedulers.main)
            .onErrorReturn { false }
    }

    companion object {
        private fun launchOneTap(
            oneTapClient: SignInClient,
            request: BeginSignInRequest,
            launcher: ActivityResultLauncher<IntentSenderRequest>,
            emitter: SingleEmitter<Boolean>
        ) {
            // The Task listeners report back asynchronously: a failure goes to handleSignInError,
            // and a success launches the pending intent.
            oneTapClient.beginSignIn(request).addOnSuccessListener { result ->
                handleSignInResult(
                    emitter = emitter,
                    oneTapClientLauncher = launcher,
                    result = result
                )
            }.addOnFailureListener { e ->
                handleSignInError(
                    emitter = emitter,
                    exception = e
                )
            }
        }

        private fun handleSignInResult(
            emitter: SingleEmitter<Boolean>,
            oneTapClientLauncher: ActivityResultLauncher<IntentSenderRequest>,
            result: BeginSignInResult
        ) {
            try {
                // Does not open the One Tap UI once the subscriber has disposed, for example after
                // the screen is gone.
                if (emitter.isDisposed()) {
                    return
                }
                // Wraps the pending intent's IntentSender so the launcher can start the One Tap
                // UI; no fill-in intent is added.
                val intentSenderRequest = IntentSenderRequest.Builder(result.pendingIntent.intentSender)
                    .setFillInIntent(null)
                    .build()
                oneTapClientLauncher.launch(intentSenderRequest)
            } catch (e: Exception) {
                // Any exception while building or launching the request is logged and reported as
                // false rather than as an error, so it does not start the account-creation
                // fallback.
                Logger.log("TAG$e")
                if (!emitter.isDisposed()) { emitter.onSuccess(false) }
            }
        }

        private fun handleSignInError(
            emitter: SingleEmitter<Boolean>,
            exception: Exception
        ) {
            // A disposed emitter would pass the error to RxJavaPlugins as undeliverable; when the
            // emitter is live, this error is what makes signIn switch to the fallback flow.
            if (!emitter.isDisposed()) {
                emitter.onError(exception)
            }
        }
    }
}
