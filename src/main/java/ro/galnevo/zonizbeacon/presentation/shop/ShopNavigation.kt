package ro.galnevo.zonizbeacon.presentation.shop

/**
 * Navigation targets of the shop screens.
 */
sealed class ShopNavigation {
    /**
     * The targets carry no arguments, so plain objects suffice.
     */
    object Home : ShopNavigation()
    object Checkout : ShopNavigation()
}
