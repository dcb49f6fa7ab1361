/*
 * Sealed, so code that shows the panel can handle every row kind, of which CarouselItems is the
 * only one.
 */
package ro.galnevo.zonizbeacon.presentation.bottomdetails

import ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.ProductRowModel

/**
 * Rows of the bottom cart panel. The panel shows the cart's products as one carousel.
 */
sealed class BottomItem {
    data class CarouselItems(
        val items: List<ProductRowModel>,
    ) : BottomItem()
}
