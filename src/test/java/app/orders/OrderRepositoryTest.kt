/*
 * Each test logs in against a fresh seeded stub backend and builds the repository on the app's
 * real client. It then creates one order with its own client id, which the assertions look for
 * later.
 */
package app.orders

import com.galnevo.zoniz.DataTestSupport
import com.galnevo.zoniz.data.shop.AllOrdersRequest
import com.galnevo.zoniz.data.shop.ProductRequest
import com.galnevo.zoniz.data.shop.ShopOrderRequest
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stubserver.BackendStub

/** Orders through the app's client: creating one, and recovering it when the answer is lost. */
class OrderRepositoryTest {
    /**
     * JUnit makes a new instance per test, so every test gets its own server, which tearDown
     * stops.
     */
    private val backend: BackendStub = DataTestSupport.startBackend()

    @After
    fun tearDown() = backend.stop()

    private fun request(clientId: String) = ShopOrderRequest(
        clientId = clientId, ownerName = "pizzeria-cetate", userEmail = DataTestSupport.EMAIL,
        pickUpMode = "TABLE", table = "2", products = listOf(ProductRequest("p-margherita", 2)))

    @Test
    fun anOrderIsCreatedWithItsProducts() {
        val api = DataTestSupport.backend(backend.baseUrl())
        val login = DataTestSupport.login(api)
        val repo = OrderRepository(api, OrderCache())

        val order = repo.createOrUpdateOrder(login.zonizToken, DataTestSupport.EMAIL, request("c-1"),
            isUpdate = false, isTheSameProduct = false).blockingGet()

        assertEquals("c-1", order.clientId)
        // Two of one product: a null quantity would count as 0, so the sum is 2 only if the
        // quantity came back.
        assertEquals(2L, order.orderProducts.sumOf { it.quantity ?: 0L })
        // the created order is cached: read back without the server
        assertEquals(order.orderId, repo.getOrder("pizzeria-cetate", order.orderId, mapOf(), DataTestSupport.EMAIL,
            login.zonizToken, onlyNetwork = false).blockingGet().orderId)
    }

    @Test
    fun anOrderWhoseAnswerIsLostIsRecoveredFromTheServer() {
        // The create request reaches the server, but its answer is turned into a network error.
        val lose = DataTestSupport.LoseFirstAnswer("user/createproductsorder")
        val api = DataTestSupport.backend(backend.baseUrl(), lose)
        val login = DataTestSupport.login(api)
        val repo = OrderRepository(api, OrderCache())

        val order = repo.createOrUpdateOrder(login.zonizToken, DataTestSupport.EMAIL, request("c-lost"),
            isUpdate = false, isTheSameProduct = false).blockingGet()

        // Exactly one answer was lost, so the returned order came by another path.
        assertEquals(1, lose.lost.get())
        assertEquals("c-lost", order.clientId)
        // recovered, not created twice
        val all = api.getAllShopOrders(login.zonizToken, DataTestSupport.EMAIL,
            AllOrdersRequest(DataTestSupport.EMAIL, "pizzeria-cetate", DateTime.now().minusDays(1))).blockingGet()
        assertEquals(1, all.orders.orEmpty().count { it.clientId == "c-lost" })
        // The create path was requested only once, so recovery looked the order up instead of
        // sending the create again.
        assertTrue(lose.calls.get() == 1)
    }
}
