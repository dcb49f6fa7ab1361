package ro.galnevo.zonizbeacon.manager

/**
 * Null details fall back to empty strings, zero and null.
 */
internal fun orDefault(details: CartManager.CartProductDetails?): CartManager.CartProductDetails =
        details ?: CartManager.CartProductDetails("", 0, "", null)
