/*
 * Drives a screen that scans a table's QR code and then joins or starts a group order for that
 * table. The public methods push UiEvents into eventSubject, and init merges four streams built
 * from them: QR decoding, camera opening, the camera permission check and the group order start.
 * reduceState then folds every result into a DecodeGroupViewState, starting from one built out of
 * the saved-state arguments. The join methods read decodedTableId from the current state, so they
 * do nothing until a DecodedTable result has been reduced.
 */
package ro.galnevo.zonizbeacon.presentation.shop.decodegroup

import android.Manifest
import androidx.lifecycle.SavedStateHandle
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.SingleSource
import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel
import ro.galnevo.zonizbeacon.presentation.shop.grouporder.GroupActionResult
import ro.galnevo.zonizbeacon.presentation.shop.grouporder.GetGroupByTableUseCase
import ro.galnevo.zonizbeacon.presentation.shop.table.DecodeTableUseCase
import ro.galnevo.zonizbeacon.util.permissions.ZonizPermissionProvider
import app.rx.AppRxSchedulers
import usecase.UseCaseResult
import app.viewstate.UiEvent
import app.viewstate.ViewAction
import app.viewstate.ViewState.DecodeGroupViewState

class DecodeGroupViewModel(
    zonizPermissionProvider: ZonizPermissionProvider,
    appRxSchedulers: AppRxSchedulers,
    savedStateHandle: SavedStateHandle,
    decodeTableUseCase: DecodeTableUseCase,
    getGroupByTableUseCase: GetGroupByTableUseCase,
) : RxAwareStateViewModel<DecodeGroupViewState>() {

    /**
     * Set once in init from the launch arguments; decodeTable and joinGroupAuto read ownerId and
     * shouldJoinGroupFirst from it, so later states never change these values.
     */
    private val initialState: DecodeGroupViewState

    init {
        // A missing argument falls back to false or an empty owner, so the initial state can
        // always be built.
        val shouldJoin = savedStateHandle.get<Boolean>("SHOULD_JOIN") ?: false
        val owner = savedStateHandle.get<String>("owner_name") ?: ""
        this.initialState = DecodeGroupViewState(
            ownerId = owner,
            cameraPermissionGranted = false,
            shouldJoinGroupFirst = shouldJoin
        )

        // switchMapSingle drops a decode still running when a new code is scanned, so only the
        // latest code's result reaches the state; LATEST keeps only the newest pending event while
        // downstream is busy.
        val events = listOf(
            eventSubject.ofType(UiEvent.DecodeQrTable::class.java)
                .toFlowable(BackpressureStrategy.LATEST)
                .switchMapSingle { decodeTable(decodeTableUseCase, this@DecodeGroupViewModel, it) },
            eventSubject.ofType(UiEvent.ShowFiltersEvent::class.java)
                .toFlowable(BackpressureStrategy.LATEST)
                .map(::onCameraOpened),
            zonizPermissionProvider.checkPermission(Manifest.permission.CAMERA)
                .toFlowable()
                .map(::onCameraPermission),
            // The scanned table's group is joined, or created when the table has none.
            eventSubject.ofType(UiEvent.StartGroupOrder::class.java)
                .toFlowable(BackpressureStrategy.LATEST)
                .switchMap { getGroupByTableUseCase(it.tableId, owner, null, it.shouldJoinFirst) })

        // observeOn comes before scan, so reduceState runs on the main scheduler; scan emits
        // initialState first and then one state per result.
        val flowable = Flowable
            .merge(events)
            .subscribeOn(appRxSchedulers.computation)
            .observeOn(appRxSchedulers.main)
            .scan(this.initialState, ::reduceState)

        stateFlowable = flowable
    }

    private fun decodeTable(
        decodeTableUseCase: DecodeTableUseCase,
        viewModel: DecodeGroupViewModel,
        it: UiEvent.DecodeQrTable
    ): SingleSource<out UseCaseResult> {
        // Uses the owner from the launch arguments, not from the current state.
        return decodeTableUseCase.decodeTable(it.qrCodeValue, viewModel.initialState.ownerId)
    }

    private fun onCameraOpened(it: UiEvent.ShowFiltersEvent): UseCaseResult =
        DecodeGroupAction.CameraOpened

    private fun onCameraPermission(it: Boolean): UseCaseResult =
        DecodeGroupAction.CameraResult(it)


    private fun reduceState(
        old: DecodeGroupViewState,
        result: UseCaseResult
    ): DecodeGroupViewState {
        // Example: CameraResult(true) sets the permission flag and Loading; DecodedTable gives
        // Hidden with decodedTableId; create or join success gives Shown with groupId; an existing
        // group gives Ready; unmatched results such as ViewResult.NoopResult take the else branch
        // and become Idle.
        return when (result) {
            is DecodeGroupAction.CameraResult -> old.copy(
                cameraPermissionGranted = result.isGranted,
                action = if (result.isGranted) LoadState.Loading else LoadState.Idle
            )
            is DecodeTableUseCase.DecodeResult.DecodedTable -> old.copy(
                action = LoadState.Hidden,
                decodedTableId = result.tableId
            )
            is GroupActionResult.CreateSuccess -> old.copy(
                action = LoadState.Shown,
                groupId = result.groupId
            )
            is GroupActionResult.JoinSuccess -> old.copy(
                action = LoadState.Shown,
                groupId = result.groupId
            )
            is GroupActionResult.JoinError -> old.copy(
                action = LoadState.Idle
            )
            is GroupActionResult.Idle -> old.copy(action = LoadState.Idle)
            is GroupActionResult.GroupAlreadyExistsForUser -> old.copy(
                action = LoadState.Ready,
                groupId = result.groupId
            )
            is DecodeGroupAction.CameraOpened -> old.copy(action = LoadState.Idle)
            else -> old.copy(action = LoadState.Idle)
        }
    }


    fun openCamera() {
        eventSubject.onNext(UiEvent.ShowFiltersEvent)
    }

    /**
     * Passes false as joinDirectly, so the use case checks an existing group with the server
     * before joining it.
     */
    fun joinGroupDirect() {
        val table =
            state.value?.decodedTableId ?: return
        eventSubject.onNext(UiEvent.StartGroupOrder(table, false))
    }

    fun onQrCodeScanned(qrCode: String) {
        eventSubject.onNext(UiEvent.DecodeQrTable(qrCode))
    }

    /**
     * Passes true as joinDirectly, so an existing group is joined without that server check.
     */
    fun joinGroupAsOwner() {
        val table =
            state.value?.decodedTableId ?: return
        eventSubject.onNext(UiEvent.StartGroupOrder(table, true))
    }

    fun joinGroupAuto() {
        val table = state.value?.decodedTableId ?: return
        // Uses the SHOULD_JOIN launch argument as joinDirectly.
        eventSubject.onNext(UiEvent.StartGroupOrder(table, initialState.shouldJoinGroupFirst))
    }

    /**
     * Local results that go through the same reducer as the use case results.
     */
    sealed class DecodeGroupAction : UseCaseResult {
        data class CameraResult(val isGranted: Boolean) : DecodeGroupAction()

        object CameraOpened : DecodeGroupAction()

    }

    /**
     * Values for the state's action field; reduceState emits every one of them except Failed.
     */
    sealed class LoadState : ViewAction {
        object Idle : LoadState()

        object Ready : LoadState()

        class Failed : LoadState()

        object Loading : LoadState()

        object Hidden : LoadState()
        object Shown : LoadState()
    }
}
