package ro.galnevo.zonizbeacon.presentation.restauranthome.activity

import bc.f_2
import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel
import app.viewstate.ViewState.RestaurantActivityState

class RestaurantActivityViewModel : RxAwareStateViewModel<RestaurantActivityState>() {

    init {

        // The state flowable is built once, at construction, from a default
        // RestaurantActivityState.
        f_2.k0(RestaurantActivityState())
            .run {
                setStateFlowable(this)
            }
    }
}
