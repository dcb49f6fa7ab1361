/*
 * Turns the repository's stream of user addresses into the About screen state. Each address is
 * reduced to its country code and folded into an AboutAppViewState with scan. The work runs on the
 * computation scheduler and results are delivered on main.
 */
package ro.galnevo.zonizbeacon.presentation.aboutzoniz

import android.location.Address
import app.rx.AppRxSchedulers
import app.viewstate.ViewAction
import app.viewstate.ViewState
import com.galnevo.zoniz.repository.LocationRepository
import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel

class AboutZonizViewModel(locationManager: LocationRepository, schedulers: AppRxSchedulers) :
    RxAwareStateViewModel<ViewState.AboutAppViewState>() {

    init {
        // scan first emits the default AboutAppViewState. After that it emits one state per
        // address.
        stateFlowable = locationManager
            .getUserAddress()
            .map(::getCountryCodeOrEmpty)
            .subscribeOn(schedulers.computation)
            .scan(ViewState.AboutAppViewState(), ::reduceCountry)
            .observeOn(schedulers.main)
    }

    private fun getCountryCodeOrEmpty(address: Address): String {
        // A missing country code becomes an empty string, because RxJava 3 does not allow null
        // items in a stream.
        return address.countryCode ?: ""
    }

    // Only the demo and prod flavors react to the device being in Romania
    private fun reduceCountry(
        viewState: ViewState.AboutAppViewState,
        country: String
    ): ViewState.AboutAppViewState {
        // The "RO" comparison ignores case, so "ro" matches as well. When the whole condition
        // fails, the previous state passes through unchanged.
        return if (country.equals("RO", true) && "ealba".let { environment ->
                environment == "demo" || environment == "prod"
            }) {
            viewState.copy(action = CountryRomania, currentCountry = country)
        } else {
            viewState
        }
    }

    object CountryRomania : ViewAction

}
