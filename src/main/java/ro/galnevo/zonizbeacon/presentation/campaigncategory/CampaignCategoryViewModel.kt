/*
 * Builds the category screen's state from saved arguments and saves pin changes. The init block
 * reads CategoryInitialData, merges the campaigns stream and the pin-status stream, and folds each
 * result into the state on the main scheduler. toggleHint sends a pin event into eventSubject,
 * which a subscription made in init turns into preference writes.
 */
package ro.galnevo.zonizbeacon.presentation.campaigncategory

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import campaign.TagCampaignsRepository as TagCampaignsUseCase
import campaign.TagStatusRepository as TagStatusUseCase
import campaign.isShowHint
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.core.Flowable
import app.prefs.UserPreferences as PreferenceManager
import ro.galnevo.zonizbeacon.base.RxAwareStateViewModel
import app.rx.AppRxSchedulers
import app.viewstate.UiEvent
import app.viewstate.ViewAction
import app.viewstate.ViewState

class CampaignCategoryViewModel(
    tagCampaignsUseCase: TagCampaignsUseCase,
    preferenceManager: PreferenceManager,
    tagStatusUseCase: TagStatusUseCase,
    savedStateHandle: SavedStateHandle,
    schedulers: AppRxSchedulers
): RxAwareStateViewModel<ViewState.CampaignCategoryViewState>() {
    sealed class MenuAction : ViewAction {
        object Hidden: MenuAction()
        object Visible: MenuAction()
        data class MenuResult(val showHint: Boolean): MenuAction()
        object Default: MenuAction()
    }

    init {
        // Throws IllegalArgumentException if the bundle is missing, the parcelable is missing, or
        // the parcelable has the wrong type.
        val categoryInitialData = savedStateHandle.get<Bundle>("category_init")?.getParcelable<CategoryInitialData>("category_init_bundle") as? CategoryInitialData ?: throw IllegalArgumentException("null data in voucher details")
        val initialState = ViewState.CampaignCategoryViewState(initialData = categoryInitialData, menuAction = MenuAction.Hidden)
        // Preference writes run on the computation scheduler, and the subscription is held in
        // disposables.
        disposables += eventSubject.ofType(UiEvent.CategoryPinUnpin::class.java)
            .observeOn(schedulers.computation)
            .doOnNext { tag ->
                if (tag.newState) {
                    preferenceManager.addPinnedTag(tag.tag)
                } else {
                    preferenceManager.removePinnedTag(tag.tag)
                }
            }
            .subscribe()
        // merge passes results on in the order they arrive, and scan emits initialState first with
        // the menu Hidden. For example, a campaigns result sets menuAction to Visible. A status
        // result that follows sets pinned and MenuResult with its hint flag. Any other result only
        // resets menuAction to Default.
        stateFlowable = Flowable.merge(
            listOf(
                tagCampaignsUseCase(
                    categoryInitialData.tag,
                    categoryInitialData.ownerId
                ),
                tagStatusUseCase(
                    categoryInitialData.tag,
                )
            )
        ).scan(initialState) { state, result ->
            when(result) {
                is TagCampaignsUseCase.TagCampaignsResult -> state.copy(campaigns = result.campaigns, menuAction = MenuAction.Visible)
                is TagStatusUseCase.TagStatusResult -> state.copy(pinned = result.isPinned, menuAction = MenuAction.MenuResult(result.isShowHint))
                else -> state.copy(menuAction = MenuAction.Default)
            }
        }
            .observeOn(schedulers.main)
    }

    // Toggles the pinned state of the current category.
    fun toggleHint() {
        // Until a status result arrives, pinned is read as false, so the first toggle sends
        // newState true, which means pin.
        eventSubject.onNext(UiEvent.CategoryPinUnpin(state.value?.initialData?.tag.orEmpty(), !(state.value?.pinned ?: false)))
    }
}
