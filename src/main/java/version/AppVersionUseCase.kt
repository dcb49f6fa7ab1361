/*
 * Filters the settings stream with a strict comparison against the build's versionCode, so an
 * equal version never prompts.
 */
package version

import app.home.AppSettingsUseCase
import io.reactivex.rxjava3.core.Flowable
import usecase.UseCaseResult

/**
 * Watches the remote app settings (app_settings/android) for a versionCode above this build's.
 * The first such value emits one Result, which Home turns into the forced "update application"
 * dialog. Missing or failed settings (versionCode -1 or 0) never emit.
 */
class AppVersionUseCase(
    private val appSettingsUseCase: AppSettingsUseCase,
    private val versionCode: Int
) {
    /**
     * take(1) completes after the first newer version, so later settings changes cannot reopen the
     * dialog.
     */
    fun observeAppVersion(): Flowable<UseCaseResult> =
        appSettingsUseCase()
            .filter { it.versionCode > versionCode }
            .take(1)
            .map { Result(it.versionCode) }

    data class Result(val requiredVersionCode: Int) : UseCaseResult
}
