/*
 * List item for a loyalty entry, adding a name and owner id.
 */
package ro.galnevo.zonizbeacon.presentation.loyalties

import adapter.ListItem as LoyaltyItem

data class LoyaltyBeanData(
        override val imageUrl: String,
        override val title: String,
        val name: String,
        val ownerId: String) : LoyaltyItem
