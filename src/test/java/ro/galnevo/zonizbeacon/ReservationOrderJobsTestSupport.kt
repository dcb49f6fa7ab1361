package ro.galnevo.zonizbeacon

import com.galnevo.zoniz.data.shop.ProductRequest
import com.galnevo.zoniz.data.shop.ShopOrderRequest

/** The table order that ReservationOrderJobsTest places for the signed-in user. */
object ReservationOrderJobsTestSupport {
    @JvmStatic
    fun tableOrder(owner: String, email: String): ShopOrderRequest = ShopOrderRequest(
        clientId = "c-jobs-${System.nanoTime()}", ownerName = owner, userEmail = email, pickUpMode = "TABLE",
        table = "2", products = listOf(ProductRequest("p-margherita", 2)))
}
