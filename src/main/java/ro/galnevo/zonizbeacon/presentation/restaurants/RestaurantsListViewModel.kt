/*
 * Holds the restaurants list state, built by folding the interactor's results onto an initial
 * state. Filter and tag events update a BehaviorSubject of parameters that the interactor reads.
 * Search events call the interactor's search directly. Both public methods feed the shared
 * uiEvents subject.
 */
package ro.galnevo.zonizbeacon.presentation.restaurants

import androidx.lifecycle.SavedStateHandle
import app.rx.AppRxSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import app.viewstate.UiEvent as UIEvent
import app.viewstate.ViewAction
import app.viewstate.ViewState
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.subjects.BehaviorSubject
import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel

class RestaurantsListViewModel(
    savedStateHandle: SavedStateHandle,
    schedulers: AppRxSchedulers,
    loadRestaurantsUseCase: RestaurantsListInteractor

) : RxAwareStateViewModel<ViewState.RestaurantsListViewState>() {



    private val extraData = savedStateHandle.get<Int>("extra_data")
    private val locationPlaceData = savedStateHandle.get<String>("locationPlaceData")
    /**
     * An extra_data of -1 means no preselected restaurant filter and becomes null.
     */
    private val initialParams = RestaurantsListInteractor.FilterParams(selectedFilterRestaurant = if(extraData == -1) null else extraData)
    private val initialState = ViewState.RestaurantsListViewState(query = "", params = initialParams)
    /**
     * Because the subject starts with initialParams, the interactor gets parameters as soon as it
     * subscribes.
     */
    private val paramsSubject = BehaviorSubject.createDefault(initialParams)

    sealed class Status : ViewAction {
        object Loaded : Status()
        object Error : Status()
    }
    init {


        // Each filter event copies the current state's params with the new filter and pushes the
        // copy to paramsSubject. If no state exists yet, the event is dropped.
        disposables += uiEvents.ofType(UIEvent.RestaurantsFilter::class.java)
            .toFlowable(BackpressureStrategy.LATEST)
            .map { t ->
                val params = state.value?.params ?: return@map
                paramsSubject.onNext(
                    params.copy(
                        newFilterRestaurant = t.filter
                    )
                )
            }
            .subscribe()

        // Works like the filter handler but replaces the selected tag.
        disposables += uiEvents.ofType(UIEvent.RestaurantsShopFilterTag::class.java)
            .toFlowable(BackpressureStrategy.LATEST)
            .map { t ->
                val params = state.value?.params ?: return@map
                paramsSubject.onNext(
                    params.copy(
                        newSelectedTag = t.shopTag
                    )
                )
            }
            .subscribe()




        // scan emits initialState first. Each Loaded result then replaces the models and params,
        // while any other result keeps the previous models and marks the state Error.
        val observable = loadRestaurantsUseCase("", locationPlaceData, paramsSubject
        ).scan(initialState) { accumulator, result ->
            when (result) {
                is RestaurantsListInteractor.RestaurantsCaseResult.LoadRestaurantsCaseResult -> {
                    accumulator.copy(dataModels = result.restaurantsUiModel, action = Status.Loaded, params = result.params)
                }
                else -> accumulator.copy(action = Status.Error)
            }
        }.observeOn(schedulers.main)

        setStateFlowable(observable)
    }

    init {
        // A search (typed or submitted) reloads the list for the query.
        disposables += uiEvents.ofType(UIEvent.FilterRestaurant::class.java)
            .subscribe { loadRestaurantsUseCase.search(it.query) }
    }

    fun onUiEvent(uiEvent : UIEvent) {
        uiEvents.onNext(uiEvent)
    }


    fun searchRestaurant(query: String) {
        uiEvents.onNext(UIEvent.FilterRestaurant(query))
    }

}
