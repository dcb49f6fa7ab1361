package ro.galnevo.zonizbeacon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowCamera;

import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import ro.galnevo.discover.albaiulia.R;
import io.reactivex.rxjava3.core.Single;
import stubserver.BackendStub;

/**
 * Jobs J43-J49 (the shop): ShopActivity started the way the app's Navigator starts it, against the
 * backend stand-in. The shop classes are reached by name, so this test compiles before they are in
 * the build and each job is skipped until its screens are.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
// The stand-in runs for the whole class, and j49 leaves the user an open table order, which makes
// the shop open on it: j49 runs last.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ShopJobsTest {

    static final String SHOP = "ro.galnevo.zonizbeacon.presentation.shop.ShopActivity";
    static final String PKG = "ro.galnevo.zonizbeacon.presentation.";
    static final String CREATE_ORDER = PKG + "shop.createorder.CreateOrderFragment";
    static final String BOTTOM_DETAILS = PKG + "bottomdetails.BottomDetailsFragment";
    static final String PRODUCT_DETAILS = PKG + "shop.productdetails.ProductDetailsFragment";
    static final String CART = PKG + "shop.cart.CartFragment";
    static final String ORDER_CONFIRM = PKG + "shop.orderconfirm.OrderConfirmFragment";
    static final String GROUP_ORDER = PKG + "shop.grouporder.GroupOrderFragment";
    static final String DECODE_GROUP = PKG + "shop.decodegroup.DecodeGroupFragment";
    static final String ORDER_MORE = PKG + "shop.ordermore.OrderMoreFragment";
    static final String ORDER_DETAILS = PKG + "orderdetails.OrderDetailsFragment";

    /** Seed data (stubs/server/seed.json): a shop with table, take-away and delivery ordering. */
    static final String OWNER = "pizzeria-cetate";
    static final String PRODUCT_ID = "p-margherita";
    static final String PRODUCT_NAME = "Pizza Margherita";
    static final String EMAIL = "test@example.com";
    static final String PASSWORD = "secret12";

    private static BackendStub backend;
    private ActivityController<? extends Activity> controller;

    @BeforeClass
    public static void startBackend() {
        backend = BackendStub.start(0, Path.of("stubs/server/seed.json"));
        AppStartTest.pointSettingsAt(backend);
    }

    @AfterClass
    public static void stopBackend() {
        if (backend != null) {
            backend.stop();
        }
    }

    @After
    public void closeShop() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private static void assumeInBuild(String... classNames) {
        for (String name : classNames) {
            assumeTrue(name + " is not in the build yet", AppStartTest.inBuild(name));
        }
    }

    /** Signs the seed user in, then starts the shop as Navigator.startShopActivity does. */
    private FragmentActivity startShop(String mode, String tableId) throws Exception {
        signIn();
        return startShopAsIs(mode, tableId);
    }

    /** Starts the shop as Navigator.startShopActivity does: owner name, mode and optional table. */
    private FragmentActivity startShopAsIs(String mode, String tableId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppStartTest.activityClass(SHOP))
                .putExtra("owner_name", OWNER)
                .putExtra("restaurant_mode", mode);
        if (tableId != null) {
            intent.putExtra("table_id", tableId);
        }
        controller = Robolectric.buildActivity(AppStartTest.activityClass(SHOP), intent).setup();
        return (FragmentActivity) controller.get();
    }

    private static Object call(Object target, String method, Object... args) throws Exception {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                    m.setAccessible(true);
                    return m.invoke(target, args);
                }
            }
        }
        throw new NoSuchMethodException(method);
    }

    private static Object authManager() throws Exception {
        return call(call(RuntimeEnvironment.getApplication(), "generatedComponent"), "authManager");
    }

    private static boolean signedIn(Object auth) {
        try {
            return call(auth, "getCurrentUser") != null;
        } catch (Exception e) {
            return false;
        }
    }

    /** Signs the seed user in through the AuthManager of the application's graph. */
    private static void signIn() throws Exception {
        Object auth = authManager();
        AppStartTest.awaitAuthReady(auth);
        ((Single<?>) call(auth, "loginEmail", EMAIL, PASSWORD, null)).blockingGet();
        assertTrue("the app's user is signed in", AppStartTest.idleUntil(() -> signedIn(auth), 10_000));
    }

    private static boolean shows(FragmentActivity activity, String fragmentClass) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass().getName().equals(fragmentClass) && fragment.isAdded()) {
                return true;
            }
        }
        return false;
    }

    private static boolean showsText(Activity activity, String text) {
        List<String> texts = AppStartTest.visibleTexts(activity.getWindow().getDecorView());
        for (String shown : texts) {
            if (shown.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The texts that the fragment's own screen shows (the fragments under it are left out). */
    private static String textsOf(FragmentActivity activity, String fragmentClass) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(fragmentClass);
        return fragment == null || fragment.getView() == null ? ""
                : AppStartTest.visibleTexts(fragment.getView()).toString();
    }

    private static String texts(Activity activity) {
        return AppStartTest.visibleTexts(activity.getWindow().getDecorView()).toString();
    }

    /** Opens the product page and presses its add button, as the user does from the menu. */
    private static void addProductThroughDetails(FragmentActivity activity) throws Exception {
        assertTrue("the menu lists the shop's products: " + texts(activity),
                AppStartTest.idleUntil(() -> shows(activity, CREATE_ORDER) && showsText(activity, PRODUCT_NAME), 20_000));
        call(activity, "showProductDetails", PRODUCT_ID);
        assertTrue("product details: " + texts(activity),
                AppStartTest.idleUntil(() -> shows(activity, PRODUCT_DETAILS) && showsText(activity, PRODUCT_NAME), 20_000));
        View add = activity.findViewById(R.id.add_option_button);
        assertNotNull("the product page has its add button", add);
        add.performClick();
        assertTrue("the product page closes once the product is in the cart",
                AppStartTest.idleUntil(() -> !shows(activity, PRODUCT_DETAILS), 20_000));
    }

    @Test
    public void j43_menuShowsProductsAndTheirDetails() throws Exception {
        assumeInBuild(SHOP, CREATE_ORDER, PRODUCT_DETAILS);
        FragmentActivity activity = startShop("TakeAway", null);
        assertTrue("the menu lists the shop's products: " + texts(activity),
                AppStartTest.idleUntil(() -> shows(activity, CREATE_ORDER) && showsText(activity, PRODUCT_NAME), 20_000));
        call(activity, "showProductDetails", PRODUCT_ID);
        assertTrue("the product page shows the product: " + texts(activity),
                AppStartTest.idleUntil(() -> shows(activity, PRODUCT_DETAILS) && showsText(activity, PRODUCT_NAME), 20_000));
    }

    /** J12: a visitor without an account signs in as a guest from the shop and gets the menu. */
    @Test
    public void j12_guestLoginFromTheShopShowsTheMenu() throws Exception {
        assumeInBuild(SHOP, CREATE_ORDER);
        FragmentActivity activity = startShopAsIs("TakeAway", null);
        assertTrue(AppStartTest.idleUntil(() -> shows(activity, CREATE_ORDER), 20_000));
        assertTrue("no user before the guest login", !signedIn(authManager()));
        activity.findViewById(R.id.sign_in_anonymous).performClick();
        Object auth = authManager();
        assertTrue("the guest is signed in", AppStartTest.idleUntil(() -> signedIn(auth), 20_000));
        assertTrue("the menu lists the shop's products: " + texts(activity),
                AppStartTest.idleUntil(() -> showsText(activity, PRODUCT_NAME), 20_000));
    }

    @Test
    public void j44_bottomPanelCountsTheCart() throws Exception {
        assumeInBuild(SHOP, BOTTOM_DETAILS, PRODUCT_DETAILS);
        FragmentActivity activity = startShop("TakeAway", null);
        assertTrue(AppStartTest.idleUntil(() -> shows(activity, BOTTOM_DETAILS), 20_000));
        addProductThroughDetails(activity);
        String oneProduct = activity.getString(R.string.order_product, "1");
        assertTrue("the bottom panel shows one product: " + texts(activity),
                AppStartTest.idleUntil(() -> showsText(activity, oneProduct), 20_000));
        assertTrue("the delivery fee is in the shop's currency: " + texts(activity),
                showsText(activity, activity.getString(R.string.delivery_fee, "RON10", "RON100")));
    }

    @Test
    public void j45_cartForTakeAwayListsTheProducts() throws Exception {
        assumeInBuild(SHOP, CART, PRODUCT_DETAILS);
        FragmentActivity activity = startShop("TakeAway", null);
        addProductThroughDetails(activity);
        call(activity, "showCart");
        assertTrue("the cart lists the product: " + texts(activity),
                AppStartTest.idleUntil(() -> shows(activity, CART) && showsText(activity, PRODUCT_NAME), 20_000));
    }

    @Test
    public void j46_orderConfirmInTheRestaurantKnowsTheTable() throws Exception {
        assumeInBuild(SHOP, ORDER_CONFIRM, PRODUCT_DETAILS);
        FragmentActivity activity = startShop("Inside", "1");
        addProductThroughDetails(activity);
        call(activity, "proceedToOrderConfirm");
        String table = activity.getString(R.string.scan_qr_table_number, "1");
        assertTrue("order confirm lists the product for table 1: " + texts(activity), AppStartTest.idleUntil(
                () -> shows(activity, ORDER_CONFIRM) && showsText(activity, PRODUCT_NAME) && showsText(activity, table), 20_000));
        ((android.view.ViewGroup) activity.findViewById(R.id.single_order)).getChildAt(0).performClick();
        assertTrue("the sent order opens in its details: " + texts(activity),
                AppStartTest.idleUntil(() -> shows(activity, ORDER_DETAILS), 20_000));
        String orderId = activity.getSupportFragmentManager().findFragmentByTag(ORDER_DETAILS)
                .requireArguments().getString("order_id");
        // The stand-in holds the order for table 1 with the product.
        Object order = ((Single<?>) call(call(call(RuntimeEnvironment.getApplication(), "generatedComponent"),
                "orderRepository"), "getOrder", OWNER, orderId, Map.of("shop", OWNER, "user", EMAIL, "oid", orderId),
                EMAIL, call(call(authManager(), "getCurrentUser"), "getZonizToken"), true)).blockingGet();
        assertTrue("the server's order is table 1's with the product: " + order,
                order.toString().contains("tableId=1") && order.toString().contains(PRODUCT_ID));
        // The sent order stays open at the table, which would open the shop on it: the next tests get a fresh stand-in.
        backend.stop();
        startBackend();
    }

    /** J47: at a table, the order confirm's group order creates the table's group with the user's products. */
    @Test
    public void j47_groupOrderAtTheTableHoldsTheUsersProducts() throws Exception {
        assumeInBuild(SHOP, ORDER_CONFIRM, GROUP_ORDER, PRODUCT_DETAILS);
        FragmentActivity activity = startShop("Inside", "2");
        addProductThroughDetails(activity);
        call(activity, "proceedToOrderConfirm");
        assertTrue("order confirm lists the product: " + texts(activity),
                AppStartTest.idleUntil(() -> shows(activity, ORDER_CONFIRM) && showsText(activity, PRODUCT_NAME), 20_000));
        ((android.view.ViewGroup) activity.findViewById(R.id.group_order)).getChildAt(0).performClick();
        assertTrue("the table's group opens", AppStartTest.idleUntil(() -> shows(activity, GROUP_ORDER), 20_000));
        String groupId = activity.getSupportFragmentManager().findFragmentByTag(GROUP_ORDER)
                .requireArguments().getString("GROUP_ID");
        // The group on the server holds the user's suborder with the product.
        Object user = call(authManager(), "getCurrentUser");
        Object group = ((Single<?>) call(call(call(RuntimeEnvironment.getApplication(), "generatedComponent"),
                "groupOrdersRepository"), "fetchGroupOrder", OWNER, call(user, "getZonizToken"), EMAIL, groupId)).blockingGet();
        assertTrue("the group of table 2 holds the product: " + group,
                group.toString().contains("tableId=2") && group.toString().contains(PRODUCT_ID)
                        && group.toString().contains(EMAIL));
        // The screen builds the group's list 200 ms after it loads: the main looper's clock runs on.
        assertTrue("the group's screen lists the user's product: " + textsOf(activity, GROUP_ORDER),
                AppStartTest.idleUntil(() -> {
                    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                    return textsOf(activity, GROUP_ORDER).contains(PRODUCT_NAME);
                }, 20_000));
    }

    /** J48: the camera reads a table's code; the table's group is created and its screen opens. */
    @Test
    public void j48_scanningATableOpensItsGroup() throws Exception {
        assumeInBuild(SHOP, DECODE_GROUP, GROUP_ORDER);
        // The device has a back camera for the table scan, and the app may use it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        FragmentActivity activity = startShop("Inside", null);
        call(activity, "showDecodeGroup", false);
        assertTrue(AppStartTest.idleUntil(() -> shows(activity, DECODE_GROUP), 20_000));
        Fragment scanner = activity.getSupportFragmentManager().findFragmentByTag(DECODE_GROUP);
        call(scanner, "onQRCodeRead", "{\"shop\":\"" + OWNER + "\",\"tid\":\"3\"}", null);
        assertTrue("the table's group opens: " + texts(activity),
                AppStartTest.idleUntil(() -> shows(activity, GROUP_ORDER), 20_000));
        String groupId = activity.getSupportFragmentManager().findFragmentByTag(GROUP_ORDER)
                .requireArguments().getString("GROUP_ID");
        assertTrue("the group was created for the table: " + groupId, groupId != null && !groupId.isEmpty());
    }

    /** J49: the shop opened for the user's open table order (Navigator.startShopForOrder) shows it in order more. */
    @Test
    public void j49_anOpenTableOrderOpensInOrderMore() throws Exception {
        assumeInBuild(SHOP, ORDER_MORE);
        signIn();
        Object component = call(RuntimeEnvironment.getApplication(), "generatedComponent");
        Object user = call(authManager(), "getCurrentUser");
        Object order = ((Single<?>) call(call(component, "orderRepository"), "createOrUpdateOrder",
                call(user, "getZonizToken"), EMAIL, ReservationOrderJobsTestSupport.tableOrder(OWNER, EMAIL), false, false))
                .blockingGet();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppStartTest.activityClass(SHOP))
                .putExtra("owner_name", OWNER)
                .putExtra("order_id", (String) call(order, "getOrderId"))
                .putExtra("restaurant_mode", "Inside");
        controller = Robolectric.buildActivity(AppStartTest.activityClass(SHOP), intent).setup();
        FragmentActivity activity = (FragmentActivity) controller.get();
        // At table 2: a Margherita (RON32) and a Diavola at 10% off (RON34.20) with extra mozzarella (RON5).
        String total = activity.getString(R.string.order_more_total, "RON71.20");
        boolean shown = AppStartTest.idleUntil(() -> shows(activity, ORDER_MORE) && showsText(activity, total), 20_000);
        assertTrue("order more shows the table's order and its total: " + texts(activity), shown);
        // Each line of the order: the table, the batch sent with its count, and its product.
        String[] lines = {activity.getString(R.string.table_order_number, "2"),
                activity.getString(R.string.order_products, "2"), PRODUCT_NAME};
        assertTrue("order more lists each line of the order: " + textsOf(activity, ORDER_MORE), AppStartTest.idleUntil(
                () -> java.util.Arrays.stream(lines).allMatch(textsOf(activity, ORDER_MORE)::contains), 20_000));
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
    }
}
