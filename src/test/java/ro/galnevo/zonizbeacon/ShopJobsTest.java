package ro.galnevo.zonizbeacon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ro.galnevo.zonizbeacon.AppStartTest.shown;
import static ro.galnevo.zonizbeacon.AppStartTest.showsText;
import static ro.galnevo.zonizbeacon.AppStartTest.visibleTexts;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;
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

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import app.network.BackendApi;
import app.orders.OrderRepository;
import com.galnevo.zoniz.data.ZonizUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.galnevo.zoniz.data.grouporder.GroupOrderResponse;
import com.galnevo.zoniz.data.grouporder.UpdateGroupOrderRequest;
import com.galnevo.zoniz.data.shop.ProductRequest;
import com.galnevo.zoniz.data.shop.ShopOrderResponse;
import com.galnevo.zoniz.grouporders.GroupOrdersRepository;
import com.galnevo.zoniz.repository.AuthManager;
import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.presentation.bottomdetails.BottomDetailsFragment;
import ro.galnevo.zonizbeacon.presentation.orderdetails.OrderDetailsFragment;
import ro.galnevo.zonizbeacon.presentation.shop.ShopActivity;
import ro.galnevo.zonizbeacon.presentation.shop.cart.CartFragment;
import ro.galnevo.zonizbeacon.presentation.shop.createorder.CreateOrderFragment;
import ro.galnevo.zonizbeacon.presentation.shop.decodegroup.DecodeGroupFragment;
import ro.galnevo.zonizbeacon.presentation.shop.grouporder.GroupOrderFragment;
import ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.OrderConfirmFragment;
import ro.galnevo.zonizbeacon.presentation.shop.ordermore.OrderMoreFragment;
import ro.galnevo.zonizbeacon.presentation.shop.productdetails.ProductDetailsFragment;
import stubserver.BackendStub;

/**
 * Jobs of the shop: ShopActivity started the way the app's Navigator starts it, against the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
// The stand-in runs for the whole class, and theShopForAnOpenTableOrderOpensInOrderMore leaves the
// user an open table order, which makes the shop open on it: its name sorts last, so it runs last.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ShopJobsTest {

    /** Seed data (stubs/server/seed.json): a shop with table, take-away and delivery ordering. */
    static final String OWNER = "pizzeria-cetate";
    static final String PRODUCT_ID = "p-margherita";
    static final String PRODUCT_NAME = "Pizza Margherita";
    static final String EMAIL = AppStartTest.EMAIL;

    private static BackendStub backend;
    private ActivityController<ShopActivity> controller;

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
        FirebaseFirestore.getInstance().clearPersistenceForTests();
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Signs the seed user in, then starts the shop as Navigator.startShopActivity does. */
    private ShopActivity startShop(String mode, String tableId) throws Exception {
        AppStartTest.signIn();
        return startShopAsIs(mode, tableId);
    }

    /** Starts the shop as Navigator.startShopActivity does: owner name, mode and optional table. */
    private ShopActivity startShopAsIs(String mode, String tableId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopActivity.class)
                .putExtra("owner_name", OWNER)
                .putExtra("restaurant_mode", mode);
        if (tableId != null) {
            intent.putExtra("table_id", tableId);
        }
        controller = Robolectric.buildActivity(ShopActivity.class, intent).setup();
        return controller.get();
    }

    private static ZonizUser user() throws Exception {
        return AppStartTest.<AuthManager>fromGraph("authManager").getCurrentUser();
    }

    /** The texts that the fragment's own screen shows (the fragments under it are left out). */
    private static String textsOf(FragmentActivity activity, Class<? extends Fragment> fragmentClass) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(fragmentClass.getName());
        return fragment == null || fragment.getView() == null ? ""
                : AppStartTest.visibleTexts(fragment.getView()).toString();
    }

    /** Opens the product page and presses its add button, as the user does from the menu. */
    private static void addProductThroughDetails(ShopActivity activity) throws Exception {
        assertTrue("the menu lists the shop's products: " + visibleTexts(activity), AppStartTest.idleUntil(() ->
                shown(activity, CreateOrderFragment.class) != null && showsText(activity, PRODUCT_NAME), 20_000));
        activity.showProductDetails(PRODUCT_ID);
        // The page's own list, not the menu under it: add reads the count that the page has loaded.
        assertTrue("product details: " + visibleTexts(activity), AppStartTest.idleUntil(() ->
                textsOf(activity, ProductDetailsFragment.class).contains(PRODUCT_NAME), 20_000));
        View add = activity.findViewById(R.id.add_option_button);
        assertNotNull("the product page has its add button", add);
        add.performClick();
        assertTrue("the product page closes once the product is in the cart",
                AppStartTest.idleUntil(() -> shown(activity, ProductDetailsFragment.class) == null, 20_000));
    }

    @Test
    public void menuShowsProductsAndTheirDetails() throws Exception {
        ShopActivity activity = startShop("TakeAway", null);
        assertTrue("the menu lists the shop's products: " + visibleTexts(activity), AppStartTest.idleUntil(() ->
                shown(activity, CreateOrderFragment.class) != null && showsText(activity, PRODUCT_NAME), 20_000));
        activity.showProductDetails(PRODUCT_ID);
        assertTrue("the product page shows the product: " + visibleTexts(activity), AppStartTest.idleUntil(() ->
                textsOf(activity, ProductDetailsFragment.class).contains(PRODUCT_NAME), 20_000));
    }

    /** A visitor without an account signs in as a guest from the shop and gets the menu. */
    @Test
    public void guestLoginFromTheShopShowsTheMenu() throws Exception {
        // The remote settings (app_settings/android) let guests in: the menu's sign-in panel shows their button.
        FirebaseFirestore.getInstance().collection("app_settings").document("android")
                .set(Map.of("isGuestLoginEnabled", true));
        ShopActivity activity = startShopAsIs("TakeAway", null);
        assertTrue(AppStartTest.idleUntil(() -> shown(activity, CreateOrderFragment.class) != null
                && activity.findViewById(R.id.sign_in_anonymous).isShown(), 20_000));
        assertTrue("no user before the guest login", user() == null);
        activity.findViewById(R.id.sign_in_anonymous).performClick();
        AuthManager auth = AppStartTest.fromGraph("authManager");
        assertTrue("the guest is signed in", AppStartTest.idleUntil(() -> auth.getCurrentUser() != null, 20_000));
        assertTrue("the menu lists the shop's products: " + visibleTexts(activity),
                AppStartTest.idleUntil(() -> showsText(activity, PRODUCT_NAME), 20_000));
    }

    @Test
    public void bottomPanelCountsTheCart() throws Exception {
        ShopActivity activity = startShop("TakeAway", null);
        assertTrue(AppStartTest.idleUntil(() -> shown(activity, BottomDetailsFragment.class) != null, 20_000));
        addProductThroughDetails(activity);
        String oneProduct = activity.getString(R.string.order_product, "1");
        assertTrue("the bottom panel shows one product: " + visibleTexts(activity),
                AppStartTest.idleUntil(() -> showsText(activity, oneProduct), 20_000));
        assertTrue("the delivery fee is in the shop's currency: " + visibleTexts(activity),
                showsText(activity, activity.getString(R.string.delivery_fee, "RON10", "RON100")));
    }

    @Test
    public void cartForTakeAwayListsTheProducts() throws Exception {
        ShopActivity activity = startShop("TakeAway", null);
        addProductThroughDetails(activity);
        activity.showCart();
        assertTrue("the cart lists the product: " + visibleTexts(activity),
                AppStartTest.idleUntil(() -> shown(activity, CartFragment.class) != null && showsText(activity, PRODUCT_NAME), 20_000));
    }

    /** A shop with no delivery or pickup schedule list and an estimate of over two days shows it in days in the cart. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-xxhdpi") // a phone's height: the cart lists its estimate
    public void cartWithoutAScheduleListShowsALongEstimateInDays() throws Exception {
        JSONObject seed = new JSONObject(Files.readString(Path.of("stubs/server/seed.json")));
        JSONObject config = seed.getJSONArray("shops").getJSONObject(0).getJSONObject("merchantConfig");
        config.remove("weekDeliverySchedule");
        config.remove("weekPickupSchedule");
        config.put("timeForDelivery", 3000).put("timeForPickup", 3000);
        cartShowsThreeDaysWith(seed);
    }

    /** A shop whose delivery and pickup schedules are closed all seven days still shows a long estimate in days in the cart. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void cartWithoutAnOpenDayShowsALongEstimateInDays() throws Exception {
        JSONObject seed = new JSONObject(Files.readString(Path.of("stubs/server/seed.json")));
        JSONObject config = seed.getJSONArray("shops").getJSONObject(0).getJSONObject("merchantConfig");
        org.json.JSONArray closed = new org.json.JSONArray();
        for (int day = 0; day < 7; day++) closed.put(new JSONObject().put("isOpen", false));
        config.put("weekDeliverySchedule", new JSONObject().put("sameAsOpenSchedule", false).put("estimatedDeliveryTime", 3000).put("schedule", closed));
        config.put("weekPickupSchedule", new JSONObject().put("sameAsOpenSchedule", false).put("estimatedPickupTime", 3000).put("schedule", closed));
        cartShowsThreeDaysWith(seed);
    }

    /** With the stand-in restarted on seed, the take-away cart shows the 3,000-minute estimate in days. */
    private void cartShowsThreeDaysWith(JSONObject seed) throws Exception {
        Path seedFile = Files.createTempFile("seed", ".json");
        Files.writeString(seedFile, seed.toString());
        int port = java.net.URI.create(backend.baseUrl()).getPort();
        backend.stop();
        backend = BackendStub.start(port, seedFile);
        try {
            ShopActivity activity = startShop("TakeAway", null);
            addProductThroughDetails(activity);
            activity.showCart();
            // 3,000 minutes show as "3 days" ("4 days" when skipped days cross a clock change).
            String threeDays = activity.getString(R.string.days, "3"), fourDays = activity.getString(R.string.days, "4");
            assertTrue("the cart shows the estimate in days: " + textsOf(activity, CartFragment.class), AppStartTest.idleUntil(() ->
                    textsOf(activity, CartFragment.class).contains(threeDays) || textsOf(activity, CartFragment.class).contains(fourDays), 20_000));
        } finally {
            backend.stop();
            backend = BackendStub.start(port, Path.of("stubs/server/seed.json"));
        }
    }

    /** The cart's voucher takes its 10% off the pizza dearest without its extras, as the backend does, not off a cheaper one whose extra makes it cost more. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-xxhdpi") // a phone's height: the product page lists its extras
    public void cartVoucherIsOffTheDearestPizzaWithoutItsExtras() throws Exception {
        AppStartTest.signIn();
        // The user's vouchers, stored as the main screen's refresh stores them: WELCOME10 takes 10% off a pizza.
        AppStartTest.syncUserData();
        ShopActivity activity = startShopAsIs("TakeAway", null);
        assertTrue(AppStartTest.idleUntil(() -> showsText(activity, PRODUCT_NAME), 20_000));
        // A Diavola at 10% off (RON34.20) with a thin crust, then a Margherita (RON32) with extra mozzarella (RON5).
        for (String[] pick : new String[][] {{"p-diavola", "Thin crust"}, {PRODUCT_ID, "Extra mozzarella"}}) {
            activity.showProductDetails(pick[0]);
            assertTrue("the product page: " + pick[0], AppStartTest.idleUntil(() ->
                    textsOf(activity, ProductDetailsFragment.class).contains(pick[1]), 20_000));
            ProductDetailsFragment page = shown(activity, ProductDetailsFragment.class);
            View choice = AppStartTest.withText(page.requireView(), pick[1]);
            // The crust is a radio button; an extra's whole row takes the tap, and the page's state checks it a moment later.
            (choice.isClickable() ? choice : (View) choice.getParent()).performClick();
            assertTrue(AppStartTest.idleUntil(() -> choice.isClickable() || page.getViewModel().getState().getValue()
                    .getExtraProducts().stream().anyMatch(extra -> Boolean.TRUE.equals(extra.getChecked())), 20_000));
            activity.findViewById(R.id.add_option_button).performClick();
            assertTrue(AppStartTest.idleUntil(() -> shown(activity, ProductDetailsFragment.class) == null, 20_000));
        }
        activity.showCart();
        assertTrue("the cart's voucher button: " + visibleTexts(activity), AppStartTest.idleUntil(() ->
                shown(activity, CartFragment.class) != null && activity.findViewById(R.id.select_voucher) != null, 20_000));
        activity.findViewById(R.id.select_voucher).performClick();
        assertTrue(AppStartTest.idleUntil(() -> activity.findViewById(R.id.select_button) != null, 20_000));
        activity.findViewById(R.id.select_button).performClick();
        boolean discounted = AppStartTest.idleUntil(() -> textsOf(activity, CartFragment.class).contains("RON3.42"), 20_000);
        assertTrue("the cart shows 10% of the Diavola's RON34.20: " + textsOf(activity, CartFragment.class), discounted);
    }

    @Test
    public void orderConfirmInTheRestaurantKnowsTheTable() throws Exception {
        ShopActivity activity = startShop("Inside", "1");
        addProductThroughDetails(activity);
        activity.proceedToOrderConfirm();
        String table = activity.getString(R.string.scan_qr_table_number, "1");
        assertTrue("order confirm lists the product for table 1: " + visibleTexts(activity), AppStartTest.idleUntil(() ->
                shown(activity, OrderConfirmFragment.class) != null && showsText(activity, PRODUCT_NAME) && showsText(activity, table), 20_000));
        ((android.view.ViewGroup) activity.findViewById(R.id.single_order)).getChildAt(0).performClick();
        assertTrue("the sent order opens in its details: " + visibleTexts(activity),
                AppStartTest.idleUntil(() -> shown(activity, OrderDetailsFragment.class) != null, 20_000));
        String orderId = activity.getSupportFragmentManager().findFragmentByTag(OrderDetailsFragment.class.getName())
                .requireArguments().getString("order_id");
        // The stand-in holds the order for table 1 with the product.
        ShopOrderResponse order = AppStartTest.<OrderRepository>fromGraph("orderRepository").getOrder(OWNER, orderId,
                Map.of("shop", OWNER, "user", EMAIL, "oid", orderId), EMAIL, user().getZonizToken(), true).blockingGet();
        assertTrue("the server's order is table 1's with the product: " + order,
                order.toString().contains("tableId=1") && order.toString().contains(PRODUCT_ID));
        // The sent order stays open at the table, which would open the shop on it: the next tests get a fresh stand-in.
        backend.stop();
        startBackend();
    }

    /** At a table, the order confirm's group order creates the table's group with the user's products; its creator's Leave leaves it to a guest; the user, back as a member, sends it. */
    @Test
    public void groupOrderAtTheTableHoldsTheUsersProducts() throws Exception {
        ShopActivity activity = startShop("Inside", "2");
        addProductThroughDetails(activity);
        activity.proceedToOrderConfirm();
        assertTrue("order confirm lists the product: " + visibleTexts(activity), AppStartTest.idleUntil(() ->
                shown(activity, OrderConfirmFragment.class) != null && showsText(activity, PRODUCT_NAME), 20_000));
        ((android.view.ViewGroup) activity.findViewById(R.id.group_order)).getChildAt(0).performClick();
        assertTrue("the table's group opens", AppStartTest.idleUntil(() -> shown(activity, GroupOrderFragment.class) != null, 20_000));
        String groupId = activity.getSupportFragmentManager().findFragmentByTag(GroupOrderFragment.class.getName())
                .requireArguments().getString("GROUP_ID");
        // The group on the server holds the user's suborder with the product.
        GroupOrdersRepository groups = AppStartTest.fromGraph("groupOrdersRepository");
        String token = user().getZonizToken();
        GroupOrderResponse group = groups.fetchGroupOrder(OWNER, token, EMAIL, groupId).blockingGet();
        assertTrue("the group of table 2 holds the product: " + group,
                group.toString().contains("tableId=2") && group.toString().contains(PRODUCT_ID)
                        && group.toString().contains(EMAIL));
        // The screen builds the group's list 200 ms after it loads: the main looper's clock runs on.
        assertTrue("the group's screen lists the user's product: " + textsOf(activity, GroupOrderFragment.class),
                AppStartTest.idleUntil(() -> {
                    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                    return textsOf(activity, GroupOrderFragment.class).contains(PRODUCT_NAME);
                }, 20_000));
        // A guest joins the group with a confirmed product.
        BackendApi api = AppStartTest.fromGraph("backendApi");
        String guest = (String) api.getAnonymousEmail(app.util.CaptchaTokenGenerator.INSTANCE.createCaptchaToken()).blockingGet().get("email");
        String guestToken = api.loginAnonymous(Map.of("email", guest)).blockingGet().getToken();
        groups.updateGroupOrder(guestToken, guest, new UpdateGroupOrderRequest(OWNER, guest, groupId, null, null, true, "Guest",
                List.of(new ProductRequest(PRODUCT_ID, 1L, null, List.of(), null))), false).blockingGet();
        // The creator leaves and confirms: the app removes the user's suborder, keeps the group for the guest and closes its screen.
        activity.findViewById(R.id.leave_group_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((androidx.fragment.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog"))
                .requireView().findViewById(R.id.ok).performClick();
        assertTrue("the creator's leave closes the group's screen", AppStartTest.idleUntil(() -> shown(activity, GroupOrderFragment.class) == null, 20_000));
        // The user joins the guest's group again with a confirmed product and, a member but not its creator, sends it.
        groups.updateGroupOrder(token, EMAIL, new UpdateGroupOrderRequest(OWNER, EMAIL, groupId, null, null, true, "User",
                List.of(new ProductRequest(PRODUCT_ID, 1L, null, List.of(), null))), false).blockingGet();
        assertTrue("a member who did not create the group sends it", groups.sendGroupOrder(token, EMAIL, groupId, OWNER, false).blockingGet());
        // The sent orders stay open at the table, as orderConfirmInTheRestaurantKnowsTheTable's: the next tests get a fresh stand-in.
        backend.stop();
        startBackend();
    }

    /** The camera reads a table's code; the table's group is created and its screen opens. */
    @Test
    public void scanningATableOpensItsGroup() throws Exception {
        // The device has a back camera for the table scan, and the app may use it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        ShopActivity activity = startShop("Inside", null);
        // The scan is reached from the menu: the shop has its owner and its first screen by then.
        assertTrue(AppStartTest.idleUntil(() -> shown(activity, CreateOrderFragment.class) != null, 20_000));
        activity.showDecodeGroup(false);
        assertTrue(AppStartTest.idleUntil(() -> shown(activity, DecodeGroupFragment.class) != null, 20_000));
        DecodeGroupFragment scanner = (DecodeGroupFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(DecodeGroupFragment.class.getName());
        // The camera reads once the scanner has started it, on the camera permission's answer.
        assertTrue("the scanner starts the camera", AppStartTest.idleUntil(() ->
                scanner.getViewModel().getState().getValue() != null
                        && scanner.getViewModel().getState().getValue().getCameraPermissionGranted(), 20_000));
        scanner.onQRCodeRead("{\"shop\":\"" + OWNER + "\",\"tid\":\"3\"}", null);
        assertTrue("the table's group opens: " + visibleTexts(activity),
                AppStartTest.idleUntil(() -> shown(activity, GroupOrderFragment.class) != null, 20_000));
        String groupId = activity.getSupportFragmentManager().findFragmentByTag(GroupOrderFragment.class.getName())
                .requireArguments().getString("GROUP_ID");
        assertTrue("the group was created for the table: " + groupId, groupId != null && !groupId.isEmpty());
    }

    /** The shop opened for the user's open table order (Navigator.startShopForOrder) shows it in order more. */
    @Test
    public void theShopForAnOpenTableOrderOpensInOrderMore() throws Exception {
        ZonizUser user = AppStartTest.signIn().getCurrentUser();
        String orderId = AppStartTest.<OrderRepository>fromGraph("orderRepository").createOrUpdateOrder(user.getZonizToken(),
                EMAIL, ReservationOrderJobsTestSupport.tableOrder(OWNER, EMAIL), false, false).blockingGet().getOrderId();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopActivity.class)
                .putExtra("owner_name", OWNER)
                .putExtra("order_id", orderId)
                .putExtra("restaurant_mode", "Inside");
        controller = Robolectric.buildActivity(ShopActivity.class, intent).setup();
        ShopActivity activity = controller.get();
        // At table 2: a Margherita (RON32) and a Diavola at 10% off (RON34.20) with extra mozzarella (RON5).
        String total = activity.getString(R.string.order_more_total, "RON71.20");
        boolean shown = AppStartTest.idleUntil(() -> shown(activity, OrderMoreFragment.class) != null && showsText(activity, total), 20_000);
        assertTrue("order more shows the table's order and its total: " + visibleTexts(activity), shown);
        // Each line of the order: the table, the batch sent with its count, and its product.
        String[] lines = {activity.getString(R.string.table_order_number, "2"),
                activity.getString(R.string.order_products, "2"), PRODUCT_NAME};
        assertTrue("order more lists each line of the order: " + textsOf(activity, OrderMoreFragment.class),
                AppStartTest.idleUntil(() -> java.util.Arrays.stream(lines).allMatch(
                        textsOf(activity, OrderMoreFragment.class)::contains), 20_000));
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
    }
}
