/*
 * Runs the order screens' use cases against a BackendStub server with a real email login. Each
 * test gets its own server, because the field is set when JUnit creates the instance, and its own
 * database. setUp logs in and places one table order for two margheritas, and every test reads
 * that order's id. The tests check which screen the shop picks for an order, that the orders list
 * and the details show that order, and that cancelling it ends in EmptyResult.
 */
package ro.galnevo.zonizbeacon.presentation.orders

import android.app.Application
import android.content.Context
import app.network.BackendApi
import app.orders.OrderCache
import app.orders.OrderRepository
import app.prefs.UserPreferences
import app.rx.DatabaseTransactor
import com.galnevo.zoniz.DataTestSupport
import com.galnevo.zoniz.dao.ZonizDatabase
import com.galnevo.zoniz.data.shop.ProductRequest
import com.galnevo.zoniz.data.shop.ShopOrderRequest
import com.galnevo.zoniz.repository.AuthManager
import com.galnevo.zoniz.repository.FcmPreferenceRepository
import com.galnevo.zoniz.repository.OwnerRepository
import com.squareup.moshi.Moshi
import orderconfirm.model.OrderConfirmState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ro.galnevo.zonizbeacon.manager.CartManager
import ro.galnevo.zonizbeacon.presentation.main.ActiveOrderProvider
import ro.galnevo.zonizbeacon.presentation.shop.ShopScreenResolver
import ro.galnevo.zonizbeacon.presentation.orderdetails.CampaignProductFilter
import ro.galnevo.zonizbeacon.presentation.orderdetails.CancelOrderUseCase
import ro.galnevo.zonizbeacon.presentation.orderdetails.GetOrderDetailsUseCase
import stubserver.BackendStub

/**
 * The rules the order screens rest on (orders list, order details and cancel), through the
 * app's use cases against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrderUseCasesTest {
    private val owner = "pizzeria-cetate"
    /**
     * Started when the instance is built, before setUp needs its base URL; stopped in tearDown.
     */
    private val backend: BackendStub = DataTestSupport.startBackend()
    private lateinit var api: BackendApi
    private lateinit var db: ZonizDatabase
    private lateinit var auth: AuthManager
    private lateinit var orders: OrderRepository
    private lateinit var owners: OwnerRepository
    private lateinit var orderId: String

    @Before
    fun setUp() {
        val context: Context = RuntimeEnvironment.getApplication()
        api = DataTestSupport.backend(backend.baseUrl())
        db = DataTestSupport.database(context)
        auth = AuthManager(api, db.getUserDao(),
            FcmPreferenceRepository(context.getSharedPreferences("auth", Context.MODE_PRIVATE), context),
            "en", DatabaseTransactor(db), DataTestSupport.schedulers())
        auth.loginEmail(DataTestSupport.EMAIL, DataTestSupport.PASSWORD, null).blockingGet()
        // currentUser is polled instead of read at once after login, because the token and email
        // are needed just below.
        DataTestSupport.waitUntil { auth.currentUser?.email == DataTestSupport.EMAIL }
        orders = OrderRepository(api, OrderCache())
        owners = OwnerRepository(api, DatabaseTransactor(db), db.getOwnerDao())
        val user = auth.currentUser!!
        // Placed as a new order (isUpdate false) with the logged-in user's token and email, and
        // its id is kept for every test.
        orderId = orders.createOrUpdateOrder(user.zonizToken!!, user.email, ShopOrderRequest(
            clientId = "c-orders", ownerName = owner, userEmail = user.email, pickUpMode = "TABLE", table = "2",
            products = listOf(ProductRequest("p-margherita", 2))), isUpdate = false, isTheSameProduct = false)
            .blockingGet().orderId
    }

    @After
    fun tearDown() {
        db.close()
        backend.stop()
    }

    /**
     * The order details' entry (Navigator.startShopForOrder): the shop opens a given order's details, except the
     * shop's active table order at a multi-order shop (the seed's pizzeria), which opens "order more".
     */
    @Test
    fun theShopOpensAnOrdersDetailsButTheActiveTableOrderOpensOrderMore() {
        val context: Context = RuntimeEnvironment.getApplication()
        val prefs = UserPreferences(context.getSharedPreferences("prefs", Context.MODE_PRIVATE), Moshi.Builder().build())
        val user = auth.currentUser!!
        // A second order at the same owner, take-away and paid in cash, gives the resolver an
        // order that is not at a table.
        val takeAway = orders.createOrUpdateOrder(user.zonizToken!!, user.email, ShopOrderRequest(
            clientId = "c-take-away", ownerName = owner, userEmail = user.email, pickUpMode = "TAKE_AWAY", table = null,
            paymentMethod = "CASH", products = listOf(ProductRequest("p-margherita", 1))), isUpdate = false,
            isTheSameProduct = false).blockingGet().orderId
        // The resolver is built on the same OrderRepository, so it sees both orders this test has
        // placed.
        val resolver = ShopScreenResolver(
            ActiveOrderProvider(orders, owners, auth, prefs, DataTestSupport.schedulers()), DataTestSupport.schedulers())
        // Takes only the first emission and casts it, so any other result type fails the test with
        // a ClassCastException.
        fun screen(id: String) =
            (resolver.observeScreen(owner, id, null, false, false).blockingFirst() as ShopScreenResolver.ShopScreenResult.ShowScreen).screen

        // The table order from setUp is the active one and opens OrderMore; the take-away order
        // opens its details.
        assertEquals(ShopScreenResolver.ShopScreen.OrderMore(orderId), screen(orderId))
        assertEquals(ShopScreenResolver.ShopScreen.OrderDetails(owner, takeAway), screen(takeAway))
    }

    @Test
    fun theOrdersListShowsThePlacedOrder() {
        val context: Context = RuntimeEnvironment.getApplication()
        val prefs = UserPreferences(context.getSharedPreferences("prefs", Context.MODE_PRIVATE), Moshi.Builder().build())
        // Only the setUp order exists on this fresh server, so the list must hold exactly its
        // number.
        val result = GetAllOrdersUseCase(auth, orders, owners, DataTestSupport.schedulers(), prefs, "en")
            .getAllOrders(null, true).blockingFirst()
        // The message prints the actual result when it is not an OrdersResult.
        assertTrue("$result", result is GetAllOrdersUseCase.UseCaseResult.OrdersResult)
        val items = (result as GetAllOrdersUseCase.UseCaseResult.OrdersResult).orders
        assertEquals(listOf(orderId), items.map { it.orderNumber })
    }

    @Test
    fun orderDetailsListTheProductsAndTheOwnerContact() {
        val details = GetOrderDetailsUseCase(orders, owners, DataTestSupport.schedulers(), auth, CartManager(),
            CampaignProductFilter(DataTestSupport.schedulers(), db.getCampaignDao()), "en")
            .getOrderDetails(owner, orderId, true, false).blockingFirst()
        assertTrue("$details", details is GetOrderDetailsUseCase.DetailsResult.SuccessResult)
        val items = (details as GetOrderDetailsUseCase.DetailsResult.SuccessResult).items
        // single() fails on zero or several contact items, and the one contact must carry the same
        // order number.
        assertEquals(orderId, items.filterIsInstance<OrderConfirmState.OwnerContact>().single().orderNumber)
        // Quantities summed over all lines must equal the 2 margheritas ordered in setUp.
        assertEquals(2, items.filterIsInstance<OrderConfirmState.OrderItems>().single().items.sumOf { it.quantity })
    }

    @Test
    fun cancellingAnUnpaidOrderEndsInTheCancelledResult() {
        // blockingLast waits for the stream to complete and keeps only its final emission, so
        // earlier states are ignored.
        val result = CancelOrderUseCase(auth, api, DataTestSupport.schedulers())
            .cancelOrder(orderId, owner).blockingLast()
        assertEquals(CancelOrderUseCase.CancelResult.EmptyResult, result)
    }
}
