/*
 * Holds a product total as text beside an integer string-resource value.
 */
package ro.galnevo.zonizbeacon.presentation.shop.orderconfirm

data class TotalProducts(val totalProductsCount: String, val totalStringResource: Int)
