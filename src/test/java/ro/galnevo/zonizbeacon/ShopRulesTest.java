/*
 * Checks two shop rules directly on app classes, with no server involved: which product ids a
 * products voucher covers, and when take-away pickup opens. Products and merchant configs are
 * parsed from inline JSON with a default Moshi adapter, so each case is shaped by the JSON fields
 * that are present or left out. The pickup case freezes the Joda clock and must restore it before
 * it ends.
 */
package ro.galnevo.zonizbeacon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.galnevo.zoniz.data.MerchantConfig;
import com.galnevo.zoniz.data.Voucher;
import com.galnevo.zoniz.data.shop.ShopProduct;
import com.squareup.moshi.Moshi;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;

import ro.galnevo.zonizbeacon.manager.CartManager;
import ro.galnevo.zonizbeacon.presentation.shop.createorder.DiscountProductResolver;
import ro.galnevo.zonizbeacon.presentation.shop.createorder.PickupWindowKt;
import ro.galnevo.zonizbeacon.presentation.shop.createorder.models.ShopViewState;

/**
 * Rules the shop jobs rest on, checked on the app's own classes.
 */
public class ShopRulesTest {

    /**
     * Parses one product with a plain Moshi adapter, so any field left out of the JSON gets
     * whatever default the adapter gives it. Diavola below has no available field, yet the test
     * expects it to count as available.
     */
    private static ShopProduct product(String json) throws Exception {
        return new Moshi.Builder().build().adapter(ShopProduct.class).fromJson(json);
    }

    private static List<String> resolve(Voucher.ProductsDiscount discount, CartManager.Cart cart) {
        return new DiscountProductResolver().resolveProductIds(discount, cart);
    }

    @Test
    public void voucherProductsAreTheListedOnesThenTheTaggedAvailableOnesWithoutRepeats() throws Exception {
        // Truffle is dropped because available is false, and lemonade carries another tag.
        // Tiramisu matches no product, so the test shows that listed ids are kept whether or not
        // the cart holds them. First case traced: the listed ids margherita, tiramisu, margherita
        // shrink to margherita and tiramisu. The Pizza tag then adds margherita, which is already
        // there, and diavola.
        List<ShopProduct> items = Arrays.asList(
                product("{\"pid\":\"p-margherita\",\"tags\":[\"Pizza\"],\"available\":true}"),
                product("{\"pid\":\"p-diavola\",\"tags\":[\"Pizza\"]}"),
                product("{\"pid\":\"p-truffle\",\"tags\":[\"Pizza\"],\"available\":false}"),
                product("{\"pid\":\"p-lemonade\",\"tags\":[\"Drinks\"],\"available\":true}"));
        // Only the first argument, the product list, holds data; the other collections are empty.
        CartManager.Cart cart = new CartManager.Cart(items, Collections.emptyList(), Collections.emptyMap(),
                Collections.emptyList(), Collections.emptyList());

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

    /**
     * Builds the take-away state from a parsed MerchantConfig; the result depends on the Joda
     * clock as well as on the config.
     */
    private static ShopViewState.TakeAwayState pickupWindow(String configJson) throws Exception {
        return PickupWindowKt.buildPickupWindow(new Moshi.Builder().build().adapter(MerchantConfig.class).fromJson(configJson));
    }

    @Test
    public void takeAwayPickupOpensHalfAnHourAheadWithinTheOrderAndPickupHours() throws Exception {
        // Shops without take-away keep the closed default.
        ShopViewState.TakeAwayState closed = pickupWindow("{\"takeawayPickup\":false}");
        assertFalse(closed.isTakeAwayEnabled());
        assertTrue(closed.getHideTakeAway());

        // Orders and pickups all day (as the seed's pizzeria), at 12:10: open, from 13:00.
        DateTimeUtils.setCurrentMillisFixed(DateTime.now().withTime(12, 10, 0, 0).getMillis());
        // The fixed clock changes every Joda DateTime.now() in the process, including the expected
        // value below. The finally block must reset it, or later tests would still see 12:10.
        try {
            ShopViewState.TakeAwayState open = pickupWindow("{\"takeawayPickup\":true,\"orderFrom\":\"00:00\","
                    + "\"orderTo\":\"23:59\",\"pickupFrom\":\"00:00\",\"pickupTo\":\"23:59\"}");
            assertTrue(open.isTakeAwayEnabled());
            assertFalse(open.getHideTakeAway());
            assertNotNull(open.getStartTime());
            // 12:10 plus 30 minutes is 12:40, and the next full hour is 13:00. The all-day order
            // and pickup hours leave that time inside the window.
            assertEquals("the first pickup is on the hour at least 30 minutes ahead",
                    DateTime.now().withTime(13, 0, 0, 0), open.getStartTime());
        } finally {
            DateTimeUtils.setCurrentMillisSystem();
        }
    }
}
