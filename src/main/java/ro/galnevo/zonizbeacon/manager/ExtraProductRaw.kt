/*
 * Plain data row for an extra product: id, title, price, formatted price and a nullable checked
 * flag.
 */
package ro.galnevo.zonizbeacon.manager

data class ExtraProductRaw(val productId : String,
                           val itemTitle : String,
                           val itemPrice : Double,
                           val itemPriceWithCurrency : String,
                           val checked : Boolean? = false)
