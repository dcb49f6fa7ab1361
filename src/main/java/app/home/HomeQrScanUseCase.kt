/*
 * Exposes only the home QR scan flag from the app settings stream, emitting one Boolean per
 * settings value.
 */
package app.home

import app.rx.AppRxSchedulers
import io.reactivex.rxjava3.core.Flowable

class HomeQrScanUseCase(
    private val appSettingsUseCase: AppSettingsUseCase,
    private val appRxSchedulers: AppRxSchedulers
) {


    private fun isHomeQrScanEnabled(settings: AppSettings): Boolean = settings.homeQrScanEnabled
    /**
     * subscribeOn moves only the listener registration to the computation scheduler; snapshots
     * still arrive on the settings executor's threads.
     */
    fun observeHomeQrScanEnabled(): Flowable<Boolean> =
        appSettingsUseCase().subscribeOn(appRxSchedulers.computation).map(::isHomeQrScanEnabled)
}
