/*
 * Substitutes a null cart product details value with one built from blank strings, zero and null.
 */
package ro.galnevo.zonizbeacon.manager

fun CartManager.CartProductDetails?.orDefault(): CartManager.CartProductDetails =
        this ?: CartManager.CartProductDetails("", 0, "", null)
