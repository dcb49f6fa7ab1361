/*
 * Defines the closed set of outcomes the group-order use cases emit as UseCaseResult, so callers
 * can match them exhaustively with when. Outcomes without data are singleton objects, and outcomes
 * carrying a group id, error or retry input are data classes compared by value.
 */
package ro.galnevo.zonizbeacon.presentation.shop.grouporder

import com.galnevo.zoniz.core.error.CoreException
import app.stats.events.RetryInput
import ro.galnevo.zonizbeacon.base.UnknownError
import usecase.UseCaseResult

sealed class GroupActionResult : UseCaseResult {
    object Idle : GroupActionResult()

    object Dismissed : GroupActionResult()

    object Processing: GroupActionResult()

    object Cancelled : GroupActionResult()

    object ConfirmError  : GroupActionResult()

    object LeaveSuccess : GroupActionResult()

    data class SendGroupError(val error: CoreException, val retryInput: RetryInput? = null): GroupActionResult()

    data class SuccessConfirmGroup(val allUsersConfirmed: Boolean): GroupActionResult()

    data class CreateSuccess(val groupId: String): GroupActionResult()

    data class JoinSuccess(val groupId: String): GroupActionResult()

    /**
     * The default UnknownError is what UpdateExistingGroupUseCase emits when the user or their
     * suborder is missing.
     */
    data class JoinError(val error: CoreException = UnknownError, val retryInput: RetryInput? = null): GroupActionResult()

    object Submitting : GroupActionResult()

    object GenericFailure : GroupActionResult()

    object SuborderMissing : GroupActionResult()

    /**
     * equals, hashCode and toString are written by hand on groupId alone, which gives this class
     * the same value semantics as the data classes.
     */
    class GroupAlreadyExistsForUser protected constructor() : GroupActionResult() {
        /**
         * lateinit with a private setter: reading it before it is set, including through equals,
         * hashCode or toString, throws UninitializedPropertyAccessException.
         */
        lateinit var groupId: String
            private set

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is GroupAlreadyExistsForUser) return false
            return groupId == other.groupId
        }

        override fun hashCode(): Int = groupId.hashCode()

        override fun toString(): String = "GroupAlreadyExistsForUser(groupId=$groupId)"
    }
}
