/*
 * Data behind the two kinds of initials bubble. NormalUserBubble feeds GroupBubbleHeader and
 * carries a name. AppUserBubble feeds AppUserBubbleHeader and has no name.
 */
package ro.galnevo.zonizbeacon.presentation.shop.grouporder.model

sealed class BubbleHeaderData {

    data class NormalUserBubble(
        val id: String,
        val isConfirmed: Boolean,
        val userName: String,
        val userInitials: String,
    ) : BubbleHeaderData()


    data class AppUserBubble(
        val id: String,
        val isConfirmed: Boolean,
        val userInitials: String,
    ) : BubbleHeaderData()
}
