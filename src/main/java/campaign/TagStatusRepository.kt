/*
 * Reports whether a tag is pinned and whether its hint should be shown. It emits a snapshot first,
 * then a fresh result each time the pinned-tag set changes.
 */
package campaign

import io.reactivex.rxjava3.core.Flowable
import app.prefs.UserPreferences
import usecase.UseCaseResult

class TagStatusRepository(private val preferenceManager: UserPreferences) {

    operator fun invoke(tag: String): Flowable<UseCaseResult> = observeTagStatus(tag)

    fun observeTagStatus(tag: String): Flowable<UseCaseResult> {
        val initialPinnedTagsSet = preferenceManager.getPinnedTags()
        // The hint flag is read again in combineTagStatus, so a hint change is only seen when the
        // pinned set next emits.
        val shouldShowHint = preferenceManager.shouldShowHint(tag)

        return preferenceManager.observePinnedTags()
            .map<UseCaseResult> { pinnedTags -> combineTagStatus(tag, pinnedTags) }
            .startWith(Flowable.just(TagStatusResult(initialPinnedTagsSet.contains(tag), shouldShowHint)))
    }

    private fun combineTagStatus(tag: String, pinnedTagsSet: Set<String>): TagStatusResult {
        val shouldShowHint = preferenceManager.shouldShowHint(tag)
        val isTagPinned = pinnedTagsSet.contains(tag)
        return TagStatusResult(isTagPinned, shouldShowHint)
    }

    data class TagStatusResult(val isPinned: Boolean, val showHint: Boolean): UseCaseResult
}

/** The hint flag under the name the category view model reads. */
val TagStatusRepository.TagStatusResult.isShowHint: Boolean
    get() = showHint
