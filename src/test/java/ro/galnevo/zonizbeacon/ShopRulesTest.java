package ro.galnevo.zonizbeacon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import com.galnevo.zoniz.data.MerchantConfig;
import com.galnevo.zoniz.data.Voucher;
import com.galnevo.zoniz.data.shop.ShopProduct;
import com.squareup.moshi.Moshi;

import org.junit.Test;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Rules the shop jobs rest on, checked on the app's own classes. Classes that are not in the build
 * yet are reached by name and their checks are skipped until they are.
 */
public class ShopRulesTest {

    static final String RESOLVER = "ro.galnevo.zonizbeacon.presentation.shop.createorder.DiscountProductResolver";
    static final String CART = "ro.galnevo.zonizbeacon.manager.CartManager$Cart";
    static final String PICKUP = "ro.galnevo.zonizbeacon.presentation.shop.createorder.PickupWindowKt";

    private static ShopProduct product(String json) throws Exception {
        return new Moshi.Builder().build().adapter(ShopProduct.class).fromJson(json);
    }

    /** CartManager.Cart(items, userCart, loyaltyCart, extra, vouchersCart). */
    private static Object cart(List<ShopProduct> items) throws Exception {
        Class<?> cartClass = Class.forName(CART);
        for (Constructor<?> c : cartClass.getConstructors()) {
            if (c.getParameterCount() == 5) {
                return c.newInstance(items, Collections.emptyList(), Collections.emptyMap(),
                        Collections.emptyList(), Collections.emptyList());
            }
        }
        throw new NoSuchMethodException("Cart(5)");
    }

    @SuppressWarnings("unchecked")
    private static List<String> resolve(Voucher.ProductsDiscount discount, Object cart) throws Exception {
        Class<?> resolverClass = Class.forName(RESOLVER);
        Object resolver = resolverClass.getConstructor().newInstance();
        Method m = resolverClass.getMethod("resolveProductIds", Voucher.ProductsDiscount.class, cart.getClass());
        return (List<String>) m.invoke(resolver, discount, cart);
    }

    @Test
    public void voucherProductsAreTheListedOnesThenTheTaggedAvailableOnesWithoutRepeats() throws Exception {
        assumeTrue("the shop's voucher resolver is not in the build yet",
                AppStartTest.inBuild(RESOLVER) && AppStartTest.inBuild(CART));
        List<ShopProduct> items = Arrays.asList(
                product("{\"pid\":\"p-margherita\",\"tags\":[\"Pizza\"],\"available\":true}"),
                product("{\"pid\":\"p-diavola\",\"tags\":[\"Pizza\"]}"),
                product("{\"pid\":\"p-truffle\",\"tags\":[\"Pizza\"],\"available\":false}"),
                product("{\"pid\":\"p-lemonade\",\"tags\":[\"Drinks\"],\"available\":true}"));
        Object cart = cart(items);

        // A tag adds the available products carrying it after the listed ids; repeats are dropped.
        assertEquals(Arrays.asList("p-margherita", "p-tiramisu", "p-diavola"),
                resolve(new Voucher.ProductsDiscount(Arrays.asList("p-margherita", "p-tiramisu", "p-margherita"), 10, "Pizza"), cart));
        // Without a tag only the listed ids count.
        assertEquals(Collections.singletonList("p-lemonade"),
                resolve(new Voucher.ProductsDiscount(Collections.singletonList("p-lemonade"), 10, null), cart));
        // A tag no available product carries falls back to the listed ids.
        assertEquals(Collections.singletonList("p-tiramisu"),
                resolve(new Voucher.ProductsDiscount(Collections.singletonList("p-tiramisu"), 10, "Desserts"), cart));
        // No discount, no products.
        assertEquals(Collections.emptyList(), resolve(null, cart));
    }

    private static Object pickupWindow(String configJson) throws Exception {
        MerchantConfig config = new Moshi.Builder().build().adapter(MerchantConfig.class).fromJson(configJson);
        return Class.forName(PICKUP).getMethod("buildPickupWindow", MerchantConfig.class).invoke(null, config);
    }

    private static Object field(Object state, String getter) throws Exception {
        return state.getClass().getMethod(getter).invoke(state);
    }

    @Test
    public void takeAwayPickupOpensHalfAnHourAheadWithinTheOrderAndPickupHours() throws Exception {
        assumeTrue("the shop's pickup window is not in the build yet", AppStartTest.inBuild(PICKUP));
        // Shops without take-away keep the closed default.
        Object closed = pickupWindow("{\"takeawayPickup\":false}");
        assertFalse((Boolean) field(closed, "isTakeAwayEnabled"));
        assertTrue((Boolean) field(closed, "getHideTakeAway"));

        // Orders and pickups all day (as the seed's pizzeria): open, from at least 30 minutes ahead.
        assumeTrue("too close to midnight for an all-day window", DateTime.now().getMinuteOfDay() < 23 * 60);
        Object open = pickupWindow("{\"takeawayPickup\":true,\"orderFrom\":\"00:00\",\"orderTo\":\"23:59\","
                + "\"pickupFrom\":\"00:00\",\"pickupTo\":\"23:59\"}");
        assertTrue((Boolean) field(open, "isTakeAwayEnabled"));
        assertFalse((Boolean) field(open, "getHideTakeAway"));
        DateTime start = (DateTime) field(open, "getStartTime");
        assertNotNull(start);
        assertTrue("the first pickup is at least 30 minutes ahead", !start.isBefore(DateTime.now().plusMinutes(29)));
        assertEquals("pickups start on the hour or the half hour", 0, start.getMinuteOfHour() % 30);
    }
}
