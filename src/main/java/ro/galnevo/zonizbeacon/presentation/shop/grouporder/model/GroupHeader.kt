/*
 * Header rows of a group order list: the app's own user gets a confirm-or-cancel button and a
 * loading state, while other participants get a status text, image and animation flag.
 */
package ro.galnevo.zonizbeacon.presentation.shop.grouporder.model

sealed class GroupHeader {
    /**
     * Both variants carry this, so any header can be identified without checking its type.
     */
    abstract val headerId: String

    data class AppUserHeader(
        val userName: String,
        override val headerId: String,
        val backgroundResource: Int,
        val userInitials: String,
        val isConfirmed: Boolean,
        val showMenuButton: Boolean,
        val confirmOrCancelButtonTextResource: Int,
        val confirmOrCancelButtonIconResource: Int,
        val confirmOrCancelButtonColor: Int,
        val isLoading: Boolean
    ) : GroupHeader()

    data class OtherUserHeader(
        val userName: String,
        override val headerId: String,
        val userInitials: String,
        val backgroundResource: Int,
        val statusTextResource: Int,
        val statusImageResource: Int,
        val shouldPlayStatusAnimation: Boolean,
    ) : GroupHeader()
}
