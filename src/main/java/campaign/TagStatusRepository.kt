package campaign

import bc.f_2
import app.prefs.UserPreferences
import usecase.UseCaseResult

class TagStatusRepository(private val preferenceManager: UserPreferences) {

    fun observeTagStatus(tag: String): f_2<UseCaseResult> {
        // Both initial values are read once, when observeTagStatus is called.
        val initialPinnedTagsSet = preferenceManager.getPinnedTags()
        val shouldShowHint = preferenceManager.shouldShowHint(tag)

        return preferenceManager.observePinnedTags()
            .l0<UseCaseResult> { pinnedTags -> combineTagStatus(tag, pinnedTags) }
            .K0(f_2.k0(TagStatusResult(initialPinnedTagsSet.contains(tag), shouldShowHint)))
    }

    /**
     * The hint flag is read again for every pinned-tag set, so a preference change also shows up.
     */
    private fun combineTagStatus(tag: String, pinnedTagsSet: MutableSet<String>): TagStatusResult {
        val shouldShowHint = preferenceManager.shouldShowHint(tag)
        val isTagPinned = pinnedTagsSet.contains(tag)
        return TagStatusResult(isTagPinned, shouldShowHint)
    }

    data class TagStatusResult(val isPinned: Boolean, val showHint: Boolean): UseCaseResult
}
