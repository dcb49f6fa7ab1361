package ro.galnevo.zonizbeacon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.List;

import ro.galnevo.discover.albaiulia.R;
import stubserver.BackendStub;

/**
 * Jobs J43-J49 (the shop): ShopActivity started the way the app's Navigator starts it, against the
 * backend stand-in. The shop classes are reached by name, so this test compiles before they are in
 * the build and each job is skipped until its screens are.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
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

    /** Seed data (stubs/server/seed.json): a shop with table, take-away and delivery ordering. */
    static final String OWNER = "pizzeria-cetate";
    static final String PRODUCT_ID = "p-margherita";
    static final String PRODUCT_NAME = "Pizza Margherita";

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

    /** Starts the shop as Navigator.startShopActivity does: owner name, mode and optional table. */
    private FragmentActivity startShop(String mode, String tableId) throws Exception {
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
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                return m.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(method);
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

    private static String texts(Activity activity) {
        return AppStartTest.visibleTexts(activity.getWindow().getDecorView()).toString();
    }

    /** Opens the product page and presses its add button, as the user does from the menu. */
    private static void addProductThroughDetails(FragmentActivity activity) throws Exception {
        call(activity, "showProductDetails", PRODUCT_ID);
        assertTrue("product details: " + texts(activity),
                AppStartTest.idleUntil(() -> shows(activity, PRODUCT_DETAILS) && showsText(activity, PRODUCT_NAME), 20_000));
        View add = activity.findViewById(R.id.add_option_button);
        assertNotNull("the product page has its add button", add);
        add.performClick();
        shadowOf(Looper.getMainLooper()).idle();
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

    @Test
    public void j44_bottomPanelCountsTheCart() throws Exception {
        assumeInBuild(SHOP, BOTTOM_DETAILS, PRODUCT_DETAILS);
        FragmentActivity activity = startShop("TakeAway", null);
        assertTrue(AppStartTest.idleUntil(() -> shows(activity, BOTTOM_DETAILS), 20_000));
        addProductThroughDetails(activity);
        String oneProduct = activity.getString(R.string.order_product, "1");
        assertTrue("the bottom panel shows one product: " + texts(activity),
                AppStartTest.idleUntil(() -> showsText(activity, oneProduct), 20_000));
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
        assertTrue("order confirm lists the product: " + texts(activity),
                AppStartTest.idleUntil(() -> shows(activity, ORDER_CONFIRM) && showsText(activity, PRODUCT_NAME), 20_000));
    }

    @Test
    public void j47_groupOrderScreenOpens() throws Exception {
        assumeInBuild(SHOP, GROUP_ORDER);
        FragmentActivity activity = startShop("Inside", "1");
        call(activity, "showGroupOrder", "group-1");
        assertTrue(AppStartTest.idleUntil(() -> shows(activity, GROUP_ORDER), 20_000));
    }

    @Test
    public void j48_decodeGroupScreenOpens() throws Exception {
        assumeInBuild(SHOP, DECODE_GROUP);
        FragmentActivity activity = startShop("Inside", null);
        call(activity, "showDecodeGroup", false);
        assertTrue(AppStartTest.idleUntil(() -> shows(activity, DECODE_GROUP), 20_000));
    }

    @Test
    public void j49_orderMoreScreenOpens() throws Exception {
        assumeInBuild(SHOP, ORDER_MORE);
        FragmentActivity activity = startShop("Inside", "1");
        call(activity, "showOrderMore", "order-1", false);
        assertTrue(AppStartTest.idleUntil(() -> shows(activity, ORDER_MORE), 20_000));
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
    }
}
