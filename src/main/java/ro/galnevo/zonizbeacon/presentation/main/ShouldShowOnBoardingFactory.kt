/*
 * Builds a ShouldShowOnBoardingUseCase from the auth manager, user preferences, permission
 * provider and schedulers, passing each by named argument so the factory's parameter names can
 * differ from the use case's, as permissionProvider maps to zonizPermissionProvider.
 */
package ro.galnevo.zonizbeacon.presentation.main

import app.prefs.UserPreferences
import app.rx.AppRxSchedulers
import com.galnevo.zoniz.repository.AuthManager
import ro.galnevo.zonizbeacon.presentation.onboarding.ShouldShowOnBoardingUseCase
import ro.galnevo.zonizbeacon.util.permissions.ZonizPermissionProvider

object ShouldShowOnBoardingFactory {
    fun create(
        authManager: AuthManager,
        preferenceManager: UserPreferences,
        permissionProvider: ZonizPermissionProvider,
        appRxSchedulers: AppRxSchedulers
    ) =
        ShouldShowOnBoardingUseCase(
            authManager = authManager,
            zonizPermissionProvider = permissionProvider,
            preferenceManager = preferenceManager,
            appRxSchedulers = appRxSchedulers
        )
}
