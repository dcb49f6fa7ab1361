/*
 * Immutable row data for one ordered product, keeping its price both as a Double and as ready-made
 * text with currency, plus its extra products.
 */
package ro.galnevo.zonizbeacon.presentation.shop.orderconfirm

import ro.galnevo.zonizbeacon.manager.ExtraProductRaw

data class ProductRowModel(val id: String, val quantity: Int, val details: String, val totalPrice: Double, val totalWithCurrency: String, val comment: String, val isCanceled: Boolean, val option: String, val productKey: String, val positionInList: Int, val extraProduct: List<ExtraProductRaw>)
