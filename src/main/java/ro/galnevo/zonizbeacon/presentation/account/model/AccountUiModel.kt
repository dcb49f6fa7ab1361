/*
 * Resource ids and an optional card ending that one account row renders.
 */
package ro.galnevo.zonizbeacon.presentation.account.model

data class AccountUiModel(
    val icon: Int,
    val title: Int,
    val accountType: AccountType,
    val imageEnd: Int,
    val cardEnding: String? = null
)
