/*
 * Works out which product ids a products discount covers for the current cart. With no tag it
 * returns the voucher's own list; with a tag it appends the ids of available cart items carrying
 * that tag and removes repeated ids.
 */
package ro.galnevo.zonizbeacon.presentation.shop.createorder

import com.galnevo.zoniz.data.Voucher
import ro.galnevo.zonizbeacon.manager.CartManager

class DiscountProductResolver {

    fun resolveProductIds(discount: Voucher.ProductsDiscount?, cartValue: CartManager.Cart): List<String> {
        if (discount == null) {
            return emptyList()
        }

        val tagSearch = discount.productTag
        if (tagSearch.isNullOrEmpty()) {
            return discount.productList ?: emptyList()
        }

        val matchingProducts = cartValue.items
                .filter {
                    // An item whose available flag is null counts as available; only an explicit
                    // false excludes it.
                    it.tags?.isNotEmpty() == true && it.available != false && it.tags?.contains(tagSearch) == true
                }

        return if (matchingProducts.isEmpty()) {
            discount.productList ?: emptyList()
        } else {
            val discountList = discount.productList.orEmpty().toMutableList()
            discountList.addAll(matchingProducts.mapNotNull {
                it.productId
            })
            // drop duplicate ids, keeping the first occurrence
            var i = 0
            while (i < discountList.size) {
                val item = discountList[i]
                i++
                var j = i
                while (j < discountList.size) {
                    if (item == discountList[j]) {
                        // j stays put after a removal because the next element shifts into slot j;
                        // for example [a, b, a, c] becomes [a, b, c].
                        discountList.removeAt(j)
                    } else {
                        j++
                    }
                }
            }
            discountList
        }
    }
}
