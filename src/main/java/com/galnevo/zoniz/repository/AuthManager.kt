/*
 * AuthManager keeps the signed-in user in a BehaviorSubject that is filled from the local user
 * store at construction and read through currentUser and loggedUserFlowable. The Google, email and
 * Facebook logins turn a backend response into a ZonizUser and pass it to handleLoginResult. That
 * step either moves orders from a previous anonymous user and saves the new user, or, when given
 * retry input, re-runs only the order import. Logout clears the store, publishes an empty value
 * and resets the push sync flag. A push-registration stream, started in init, combines that flag,
 * the FCM token and the user, and sends the token to the backend.
 */
package com.galnevo.zoniz.repository

import app.rx.DisposableUtils
import logging.Logger
import app.network.BackendApi
import app.rx.AppRxSchedulers
import app.rx.DatabaseTransactor
import app.rx.Optional
import app.stats.events.RetryInput
import app.storage.UserDao
import usecase.UseCaseResult
import app.util.CaptchaTokenGenerator
import com.facebook.login.LoginManager
import com.galnevo.zoniz.data.ImportOrdersRequest
import com.galnevo.zoniz.data.LoginBody
import com.galnevo.zoniz.data.LoginGoogleRequest
import com.galnevo.zoniz.data.ZonizUser
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.Locale

class AuthManager(
    private val zonizService: BackendApi,
    private val userDao: UserDao,
    private val preferenceManager: FcmPreferenceRepository,
    private val phoneLanguage: String,
    private val txRunner: DatabaseTransactor,
    private val appRxSchedulers: AppRxSchedulers
) {

    /**
     * Holds the subscriptions started in init and by logout2.
     */
    private val disposables = CompositeDisposable()
    /**
     * An empty Optional means signed out. The subject has no value until a query in init emits, so
     * currentUser is null until then.
     */
    private val loggedUserSubject = BehaviorSubject.create<Optional<ZonizUser>>()

    /**
     * The two user queries below can both publish. The isEmpty query emits only when observeUser
     * completes with no item, and its errors are swallowed.
     */
    init {
        // No stored user: publish an empty value
        DisposableUtils.addTo(disposables, userDao.observeUser()
            .isEmpty()
            .filter { isEmpty -> isEmpty }
            .map<Optional<ZonizUser>> { Optional.ofNullable(null) }
            .subscribeOn(appRxSchedulers.disk)
            .onErrorComplete()
            .subscribe { loggedUserSubject.onNext(it) })

        // ofNullable keeps this branch typed like the empty branch above.
        DisposableUtils.addTo(disposables, userDao.loadUser()
            .map<Optional<ZonizUser>> { Optional.ofNullable(it) }
            .subscribeOn(appRxSchedulers.disk)
            .subscribe {
                loggedUserSubject.onNext(it)
            })

        // Only logs the user count. The subscription keeps the query running.
        DisposableUtils.addTo(disposables, userDao.observeUserCount()
            .subscribeOn(appRxSchedulers.disk)
            .doOnNext { count -> Logger.log("user countr $count") }
            .subscribe())

        // Registration starts with the manager, so later logins and logouts reach it through
        // loggedUserFlowable.
        DisposableUtils.addTo(disposables, startPushRegistration())

    }

    /**
     * Clears the previous user before saving the new one, both inside one txRunner transaction.
     */
    private fun insertUser(user: ZonizUser) {
        txRunner.runInTransaction {
            userDao.clearUser()
            userDao.saveUser(user)
        }
    }

    /**
     * With no retryInput, the new user goes through importAnonymousOrders and is saved on success.
     * This includes ErrorImportLogin, because import errors become values. With retryInput,
     * loginResult is never subscribed, so its mapping does not run, only the import is retried,
     * and nothing is saved.
     */
    private fun handleLoginResult(loginResult: Single<ZonizUser>, retryInput: ImportRetryInput?): Single<LoginResult>{
        return if(retryInput == null) {
            loginResult
                .flatMap { importAnonymousOrders(it) }
                .doOnSuccess {
                    insertUser(it.zonizUser)
                }
        } else {
            // Wrapping in Single.just(...).flatMap delays the retryImport call until subscription.
            Single.just(retryInput)
                .flatMap {
                    retryImport(retryInput)
                }
        }
    }
    /**
     * ErrorImportLogin also carries the anonymous email, which is what the caller needs to build
     * an ImportRetryInput.
     */
    sealed class LoginResult(open val zonizUser: ZonizUser) : UseCaseResult {
        data class SuccessLogin(override val zonizUser: ZonizUser) : LoginResult(zonizUser)
        data class ErrorImportLogin(
            override val zonizUser: ZonizUser,
            val error: Throwable,
            val anonymousUserEmail: String
        ) : LoginResult(zonizUser)
    }
    data class ImportRetryInput(val anonymousUserEmail: String,
                                val currentUser: ZonizUser) : RetryInput()

    // Moves the orders of the anonymous user onto the newly logged in account
    private fun importAnonymousOrders(user: ZonizUser): Single<LoginResult> {
        /**
         * currentUser is still the previous user here, because insertUser runs later in
         * doOnSuccess. Example: anonymous a@x signs in as b@y, giving ImportOrdersRequest(b@y,
         * a@x) sent with b@y's token.
         */
        return if (currentUser?.isAnonymousUser == true && !user.isAnonymousUser) {
            zonizService.importShopOrders(user.zonizToken ?: "", user.email,
                ImportOrdersRequest(user.email, currentUser?.email ?: "")
            ).map {
                Logger.log("success import $it")
                LoginResult.SuccessLogin(user) as LoginResult
            }.onErrorReturn {
                LoginResult.ErrorImportLogin(user, it, currentUser?.email ?: "")
            }
        } else {
            Single.just<LoginResult>(LoginResult.SuccessLogin(user))
        }
    }

    /**
     * Uses only the stored input, not currentUser, which may have changed since the first attempt.
     */
    private fun retryImport(retryInput: ImportRetryInput): Single<LoginResult> {
        return zonizService.importShopOrders(retryInput.currentUser.zonizToken ?: "",
            retryInput.currentUser.email,
            ImportOrdersRequest(
            retryInput.currentUser.email,
            retryInput.anonymousUserEmail
        )).map {
            LoginResult.SuccessLogin(retryInput.currentUser) as LoginResult
        }.onErrorReturn {
            LoginResult.ErrorImportLogin(retryInput.currentUser, it, retryInput.anonymousUserEmail)
        }
    }

    /**
     * The inner stream yields "" once synced, otherwise the token. A signed-out user or a blank
     * token both map to RegisterPushDTO() with a null user, which the filter drops. A successful
     * registration sets the sync flag, the inner stream then emits "", and the request is not
     * repeated. A failed registration is swallowed and the flag stays false, so a later token or
     * user change tries again.
     */
    private fun startPushRegistration(): Disposable = Flowable.combineLatest(
        Flowable.combineLatest(
            preferenceManager.observeUserSyncStatus().distinctUntilChanged(),
            preferenceManager.observeFcmToken(true).distinctUntilChanged()) {
            isSynced, token ->
            Logger.log("token flowable $isSynced and token=$token and thread=${Thread.currentThread().name}")
            if (isSynced) {
                ""
            } else token
        }.subscribeOn(appRxSchedulers.computation),
        loggedUserFlowable,
        BiFunction<String, Optional<ZonizUser>, RegisterPushDTO> { token, user ->
            Logger.log("token flowable latest userIs=${user.orNull() == null} and token=$token and thread=${Thread.currentThread().name}")
            when {
                user.orNull() == null -> RegisterPushDTO()
                token.isBlank() -> RegisterPushDTO()
                else -> RegisterPushDTO(user.orNull(), token)
            }
        }).filter {
        it.user != null
    }.flatMapCompletable {
        Logger.log("token flowable register  thread=${Thread.currentThread().name}")
        zonizService.registerPush(it.user!!.zonizToken!!,
        it.user!!.email, mapOf("fcmToken" to it.token))
            .doOnComplete {
                //TODO change name of method to read better
                preferenceManager.setUserSyncStatus(true)
            }.onErrorComplete().subscribeOn(appRxSchedulers.network)
    }.subscribeOn(appRxSchedulers.computation).subscribe()

    data class RegisterPushDTO(
        val user: ZonizUser? = null,
        val token: String = ""
    )

    /**
     * Fire-and-forget logout whose errors are dropped.
     */
    fun logout2() {
        DisposableUtils.addTo(disposables, logout()
            .subscribeOn(appRxSchedulers.disk).onErrorComplete().subscribe())
    }

    /**
     * Emits true once logout completes. Errors reach the caller.
     */
    fun logoutSingle(): Single<Boolean> {
        return logout().subscribeOn(appRxSchedulers.disk).andThen( Single.just(true) )
    }

    /**
     * Each read builds a new Flowable, and subscribers get the latest value first. DROP discards
     * emissions the subscriber has not requested.
     */
    val loggedUserFlowable: Flowable<Optional<ZonizUser>>
        get() = loggedUserSubject.toFlowable(BackpressureStrategy.DROP)

    /**
     * Null both before the first value and when signed out.
     */
    val currentUser: ZonizUser?
        get() {
            return loggedUserSubject.value?.orNull()
        }

    /**
     * A response without a user becomes ZonizUser(""). Otherwise copy adds the token without
     * changing the response object. observeOn moves the mapping and the later save to the disk
     * scheduler.
     */
    fun loginGoogle(token: String, retryInput: ImportRetryInput?): Single<LoginResult> {
        val loginResult = zonizService.loginGoogle(
            LoginGoogleRequest(token, phoneLanguage)
        ).observeOn(appRxSchedulers.disk)
            .map {
                val user = it.user
                if (user == null) {
                    ZonizUser("")
                } else {
                    user.copy(zonizToken = it.zonizToken)
                }
            }
        return handleLoginResult(loginResult, retryInput)
    }

    /**
     * Gets an anonymous email with a captcha token and then logs in with it. If the response has
     * no email, the result is None and no login happens. isAnonymousUser defaults to true when
     * generated is absent. Only a non-null user is saved.
     */
    fun createAnonymousUser(): Single<Optional<ZonizUser>> {
        return zonizService.getAnonymousEmail(CaptchaTokenGenerator.createCaptchaToken())
                .subscribeOn(appRxSchedulers.network)
                .flatMap { response ->
                    val email = response["email"] as? String
                    if (email == null) {
                        Single.just<Optional<ZonizUser>>(Optional.None)
                    } else {
                        zonizService.loginAnonymous(mapOf("email" to email, "locale" to phoneLanguage))
                                .map<Optional<ZonizUser>> { token ->
                                    Optional.ofNullable(ZonizUser(email = token.user?.email ?: "",
                                            firstName = token.user?.firstName ?: "",
                                            lastName = token.user?.lastName ?: "",
                                            isAnonymousUser = token.user?.generated ?: true,
                                            zonizToken = token.token))
                                }
                    }
                }.doOnSuccess {
                    val user = it.orNull()
                    if (user != null) {
                        insertUser(user)
                    }
                }
    }

    /**
     * Unlike loginGoogle, apply changes the response user in place. The fallback user takes the
     * email that was typed in.
     */
    fun loginEmail(email: String, password: String, retryInput: ImportRetryInput?): Single<LoginResult> {
            val loginResult = zonizService.login(
                LoginBody(email, password, locale = phoneLanguage)
            ).subscribeOn(appRxSchedulers.network)
                .observeOn(appRxSchedulers.disk)
                .map {
                    Logger.log("the user is ${it.user}")
                    val user = it.user
                    if (user == null) {
                        ZonizUser(email = email).apply {
                            zonizToken = it.zonizToken
                        }
                    } else {
                        user.apply {
                            zonizToken = it.zonizToken
                        }
                    }

                }
            return handleLoginResult(loginResult, retryInput)
    }

    fun loginFacebook(
        email: String,
        token: String,
        pictureUrl: String,
        userId: String,
        retryInput: ImportRetryInput?
    ): Single<LoginResult> {
        // Only a user returned by the backend gets pictureUrl. Both branches get facebookDetails
        // built from userId and token.
        val loginResult = zonizService.loginFacebook(LoginBody(email, facebookToken = token, locale = phoneLanguage))
            .observeOn(appRxSchedulers.disk)
            .map {
                val user = it.user
                if (user == null) {
                    ZonizUser(email = email).apply {
                        zonizToken = it.zonizToken
                        facebookDetails = ZonizUser.FacebookDetails(userId, token)
                    }
                } else user.apply {
                    zonizToken = it.zonizToken
                    this.pictureUrl = pictureUrl
                    facebookDetails = ZonizUser.FacebookDetails(userId, token)
                }
            }
        return handleLoginResult(loginResult, retryInput)
    }

    /**
     * Also logs out of the Facebook SDK. Publishing empty sends the push stream a null user, which
     * it filters out. Resetting the sync flag makes the next sign-in register again.
     */
    fun logout(): Completable {
        return Completable.create { emitter ->
            LoginManager.getInstance().logOut()
            userDao.clearUser()
            loggedUserSubject.onNext(Optional.ofNullable(null))
            preferenceManager.setUserSyncStatus(false)
            emitter.onComplete()
        }.subscribeOn(appRxSchedulers.disk)
    }

    /**
     * Lowercases the email with the default locale before sending it.
     */
    fun recoverPassword(email: String): Completable {
        return zonizService.recoverAccount(
            CaptchaTokenGenerator.createCaptchaToken(),
            mapOf("email" to email.lowercase(Locale.getDefault()))
        ).subscribeOn(appRxSchedulers.network)
    }

    fun signUp(user: ZonizUser): Completable {
        return zonizService.signUp(
            CaptchaTokenGenerator.createCaptchaToken(),
            user
        ).subscribeOn(appRxSchedulers.network)

    }

    /**
     * Callers must pass a non-empty Optional in it, whose email identifies the account; otherwise
     * the !! throws. A null birthDate falls back to the stored user's. After the backend
     * completes, the local profile fields are updated on the disk scheduler.
     */
    fun updateProfile(
        user: ZonizUser,
        zonizToken: String?,
        it: Optional<ZonizUser>
    ) =
        zonizService.updateUser(
            zonizToken ?: "", it.orNull()!!.email,
            user.copy(birthDate = user.birthDate ?: it.orNull()?.birthDate)
        )
            .subscribeOn(appRxSchedulers.network)
            .observeOn(appRxSchedulers.disk)
            .doOnComplete {
                userDao.updateUserProfile(
                    user.email,
                    user.firstName,
                    user.lastName,
                    user.birthDate,
                    user.gender
                )
            }
}
