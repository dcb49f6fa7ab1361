/*
 * Decides whether and how much onboarding to show by combining the stored onboarding status,
 * whether a user is logged in and whether location permissions are granted. observeShouldShow
 * wires the sources, and each new onboarding status switches to a fresh resolution. Results then
 * pass through distinct, stop after ShowNothing, are logged, are computed on the computation
 * scheduler and are delivered on main. Once onboarding was shown, the result is ShowNothing
 * directly, without combining user and permission state.
 */
package ro.galnevo.zonizbeacon.presentation.onboarding

import app.prefs.UserPreferences
import app.rx.AppRxSchedulers
import app.rx.Optional
import com.galnevo.zoniz.repository.AuthManager
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Predicate
import logging.Logger
import org.reactivestreams.Publisher
import ro.galnevo.zonizbeacon.util.permissions.ZonizPermissionProvider
import usecase.UseCaseResult

class ShouldShowOnBoardingUseCase(
        private val authManager: AuthManager,
        private val zonizPermissionProvider: ZonizPermissionProvider,
        private val preferenceManager: UserPreferences,
        private val appRxSchedulers: AppRxSchedulers) {

    enum class ShowOnBoardingUseCaseResult : UseCaseResult {
        ShowFullTutorial,
        ShowUntilLocation,
        ShowNothing
    }

    /**
     * A user counts as present when the Optional holds a non-null value.
     */
    private fun isUserPresent(user: Optional<*>) = user.orNull() != null

    private fun resolveOnBoarding(loggedUserFlowable: Flowable<Boolean>, permissionsFlowable: Flowable<Boolean>, wasOnBoardingShown: Boolean): Publisher<ShowOnBoardingUseCaseResult> {
        // combineLatest emits only after both the user flow and the permission flow have produced
        // a value, and again on each later change of either.
        return if (!wasOnBoardingShown) {
            Flowable.combineLatest(loggedUserFlowable, permissionsFlowable, BiFunction<Boolean, Boolean, ShowOnBoardingUseCaseResult> { loggedUser, permissionsGranted ->
                return@BiFunction when {
                    // Constant check: always true, so this branch yields ShowNothing
                    "democity".contains("democity") -> ShowOnBoardingUseCaseResult.ShowNothing
                    !loggedUser && !permissionsGranted -> ShowOnBoardingUseCaseResult.ShowFullTutorial
                    !permissionsGranted -> ShowOnBoardingUseCaseResult.ShowUntilLocation
                    else -> ShowOnBoardingUseCaseResult.ShowNothing
                }
            })
        } else {
            Flowable.just(ShowOnBoardingUseCaseResult.ShowNothing)
        }
    }

    private fun isNothingToShow(result: ShowOnBoardingUseCaseResult) = result == ShowOnBoardingUseCaseResult.ShowNothing

    private fun logUseCaseResult(result: ShowOnBoardingUseCaseResult) {
        Logger.debug("onboarding use case in use case $result")
    }

    fun observeShouldShow(): Flowable<ShowOnBoardingUseCaseResult> {
        // Only the first logged-user value is taken, so later logins or logouts do not change the
        // result.
        val loggedUserFlowable = authManager.loggedUserFlowable.take(1)
                .map { isUserPresent(it) }
        val obCompleteFlowable = preferenceManager.observeOnBoardingStatus()

        // distinctUntilChanged drops repeated permission values, so an unchanged grant state does
        // not recompute the result.
        val permissionsReadyFlowable = zonizPermissionProvider.isPermissionsGranted(ZonizPermissionProvider.getLocationPermissions())
                .toFlowable().distinctUntilChanged()
        // switchMap drops the previous resolution when the status changes, distinct suppresses any
        // result seen before, and takeUntil emits ShowNothing and then completes the stream.
        return obCompleteFlowable.switchMap { wasOnBoardingShown -> resolveOnBoarding(loggedUserFlowable, permissionsReadyFlowable, wasOnBoardingShown) }
                .distinct()
                .takeUntil(Predicate { isNothingToShow(it) })
                .doOnNext { logUseCaseResult(it) }
                .subscribeOn(appRxSchedulers.computation)
                .observeOn(appRxSchedulers.main)
    }
}
