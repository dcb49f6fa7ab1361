/*
 * Closed set of singleton account kinds; only CardAccount changes how a row binds.
 */
package ro.galnevo.zonizbeacon.presentation.account.model

sealed class AccountType {
    object LoyaltyAccount : AccountType()
    object CardAccount : AccountType()
    object WalletAccount : AccountType()
    object DefaultAccount : AccountType()
}
