/*
 * Supplies a single default RestaurantActivityState, passed to the base class as its state
 * Flowable when the view model is created.
 */
package ro.galnevo.zonizbeacon.presentation.restauranthome.activity

import io.reactivex.rxjava3.core.Flowable
import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel
import app.viewstate.ViewState.RestaurantActivityState

class RestaurantActivityViewModel : RxAwareStateViewModel<RestaurantActivityState>() {

    init {

        Flowable.just(RestaurantActivityState())
            .run {
                setStateFlowable(this)
            }
    }
}
