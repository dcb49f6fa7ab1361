package ro.galnevo.zonizbeacon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ro.galnevo.zonizbeacon.AppStartTest.shown;
import static ro.galnevo.zonizbeacon.AppStartTest.showsText;
import static ro.galnevo.zonizbeacon.AppStartTest.visibleTexts;
import static ro.galnevo.zonizbeacon.AppStartTest.withText;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;


import com.galnevo.zoniz.data.ZonizUser;
import com.galnevo.zoniz.data.shop.ProductRequest;
import com.galnevo.zoniz.data.shop.ShopOrderRequest;
import com.galnevo.zoniz.data.shop.ShopOrderResponse;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import app.checkout.PaymentViewState;
import app.checkout.SummaryItem;
import app.network.BackendApi;
import app.orders.OrderRepository;
import com.galnevo.zoniz.data.shop.CardDTO;
import ro.galnevo.zonizbeacon.presentation.shop.payment.PaymentFragment;
import ro.galnevo.zonizbeacon.presentation.shop.paymentvoucher.VouchersInOrderFragment;
import ro.galnevo.zonizbeacon.presentation.orderdetails.OrderDetailsFragment;
import ro.galnevo.zonizbeacon.presentation.shop.ShopActivity;
import ro.galnevo.zonizbeacon.presentation.shop.orderconfirm.OrderConfirmFragment;
import ro.galnevo.zonizbeacon.presentation.shop.paymentoptions.PaymentOptionsFragment;
import ro.galnevo.zonizbeacon.presentation.shop.productdetails.ProductDetailsFragment;
import ro.galnevo.discover.albaiulia.R;
import stubserver.BackendStub;

/**
 * Jobs of paying an order: ShopActivity started for a signed-in user's open table order,
 * as Navigator.startShopForOrder starts it, then the payment screens opened the way the order's
 * "finish" opens them, against the backend stand-in (its card page stands in for the card
 * processor).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PaymentJobsTest {

    static final String OWNER = "pizzeria-cetate";
    /** A shop that takes one order a table (stubs/server/seed.json). */
    static final String CAFE = "cafe-unirii";
    static final String EMAIL = AppStartTest.EMAIL;

    private static BackendStub backend;
    private ActivityController<ShopActivity> controller;
    private ZonizUser user;
    private OrderRepository orders;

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
            controller = null;
        }
    }

    /** Signs in through the graph's AuthManager and opens a table order with one pizza, as the order confirm does. */
    private String signInWithOpenTableOrder(String clientOrderId) throws Exception {
        return signInWithOpenTableOrder(clientOrderId, new ProductRequest("p-margherita", 1L, null, List.of(), null));
    }

    /** The same, with the given lines. */
    private String signInWithOpenTableOrder(String clientOrderId, ProductRequest... lines) throws Exception {
        user = AppStartTest.signIn().getCurrentUser();
        orders = AppStartTest.fromGraph("orderRepository");
        ShopOrderRequest request = new ShopOrderRequest(clientOrderId, OWNER, EMAIL, "TABLE", "1", null, null, null, null,
                null, List.of(lines), null, null, null, null, null);
        return orders.createOrUpdateOrder(user.getZonizToken(), EMAIL, request, false, false).blockingGet().getOrderId();
    }

    private ShopOrderResponse serverOrder(String orderId) {
        return serverOrder(OWNER, orderId);
    }

    private ShopOrderResponse serverOrder(String owner, String orderId) {
        return orders.getOrder(owner, orderId, Map.of("shop", owner, "user", EMAIL, "oid", orderId), EMAIL,
                user.getZonizToken(), true).blockingGet();
    }

    /** Starts the shop for the order, as Navigator.startShopForOrder does, and opens its payment options. */
    private PaymentOptionsFragment openPaymentOptions(String orderId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopActivity.class)
                .putExtra("owner_name", OWNER)
                .putExtra("order_id", orderId)
                .putExtra("restaurant_mode", ShopActivity.RestaurantMode.Unknown.name());
        controller = Robolectric.buildActivity(ShopActivity.class, intent).setup();
        ShopActivity activity = controller.get();
        AppStartTest.idleUntil(() -> !activity.getSupportFragmentManager().getFragments().isEmpty(), 20_000);
        activity.openPaymentOptions(orderId, true);
        assertTrue("payment options open: " + visibleTexts(activity),
                AppStartTest.idleUntil(() -> shown(activity, PaymentOptionsFragment.class) != null, 20_000));
        PaymentOptionsFragment options = shown(activity, PaymentOptionsFragment.class);
        assertTrue("payment options show the order's total: " + visibleTexts(activity), AppStartTest.idleUntil(() ->
                showsText(activity, activity.getString(R.string.total_sum, "")) && !options.getViewModel().isLoading()
                        && options.getViewModel().getState().getValue().getTotalPrice() != null, 20_000));
        return options;
    }

    private static ShadowWebView webView(Activity activity) {
        WebView view = activity.findViewById(R.id.webview);
        return view == null ? null : shadowOf(view);
    }

    /** Chooses a new card in the app (and a tip, if given) on the payment options and pays; in the app is the default once the user has paid orders before. */
    private static void payWithNewCard(ShopActivity activity, String tip) throws InterruptedException {
        if (!showsText(activity, activity.getString(R.string.cart_payement_new_card))) {
            tap(activity, activity.getString(R.string.payment_option_in_app));
        }
        tap(activity, activity.getString(R.string.cart_payement_new_card));
        if (tip != null) {
            tap(activity, tip);
        }
        finishPayment(activity);
    }

    /**
     * The card page in the payment screen's WebView, as the user sees it: the page loaded, the
     * card typed and sent; the page's redirect then reaches the WebView's client. Returns the page.
     */
    private static String payOnCardPage(ShopActivity activity, String cardNumber) throws Exception {
        assertTrue("the card payment page opens: " + visibleTexts(activity), AppStartTest.idleUntil(() ->
                shown(activity, PaymentFragment.class) != null && webView(activity).getLastLoadedUrl() != null, 20_000));
        ShadowWebView page = webView(activity);
        HttpClient browser = HttpClient.newBuilder().followRedirects(HttpClient.Redirect.NEVER).build();
        String html = browser.send(HttpRequest.newBuilder(URI.create(page.getLastLoadedUrl())).build(),
                HttpResponse.BodyHandlers.ofString()).body();
        HttpResponse<String> sent = browser.send(HttpRequest.newBuilder(URI.create(page.getLastLoadedUrl()))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString("name=Test+User&number=" + cardNumber + "&expiry=12%2F30&cvc=123"))
                .build(), HttpResponse.BodyHandlers.ofString());
        String redirect = sent.headers().firstValue("Location").orElseThrow();
        page.getWebViewClient().shouldInterceptRequest(activity.findViewById(R.id.webview), new Request(Uri.parse(redirect)));
        return html;
    }

    private static BackendApi backendApi() throws Exception {
        return AppStartTest.fromGraph("backendApi");
    }

    /** A WebView's request for a URL. */
    private static final class Request implements WebResourceRequest {
        private final Uri url;

        Request(Uri url) {
            this.url = url;
        }

        @Override public Uri getUrl() { return url; }
        @Override public boolean isForMainFrame() { return true; }
        @Override public boolean isRedirect() { return true; }
        @Override public boolean hasGesture() { return false; }
        @Override public String getMethod() { return "GET"; }
        @Override public Map<String, String> getRequestHeaders() { return Map.of(); }
    }

    /** Taps the text on the screen, as the user does: a touch down and up at its centre. */
    private static void tap(Activity activity, String text) throws InterruptedException {
        tap(activity.getWindow().getDecorView(), text);
    }

    private static void tap(View root, String text) throws InterruptedException {
        assertTrue(text + " is shown: " + AppStartTest.visibleTexts(root),
                AppStartTest.idleUntil(() -> withText(root, text) != null, 10_000));
        View view = withText(root, text);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        AppStartTest.idleUntil(() -> false, 300);
    }

    /** Presses the screen's pay button (the button inside its LoadingButton). */
    private static void finishPayment(Activity activity) {
        ViewGroup loadingButton = activity.findViewById(R.id.finish_payment);
        for (int i = 0; i < loadingButton.getChildCount(); i++) {
            if (loadingButton.getChildAt(i) instanceof Button) {
                loadingButton.getChildAt(i).performClick();
            }
        }
    }

    /**
     * At a table of a shop that takes one order a table, the order confirm's next step opens the
     * payment options; paying by card at the table sends the order, checks it out with that method
     * and opens its details.
     */
    @Test
    public void cardAtTheTableChecksTheOrderOutAndOpensIt() throws Exception {
        user = AppStartTest.signIn().getCurrentUser();
        orders = AppStartTest.fromGraph("orderRepository");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopActivity.class)
                .putExtra("owner_name", CAFE)
                .putExtra("restaurant_mode", ShopActivity.RestaurantMode.Inside.name())
                .putExtra("table_id", "A1");
        controller = Robolectric.buildActivity(ShopActivity.class, intent).setup();
        ShopActivity activity = controller.get();
        assertTrue("the menu: " + visibleTexts(activity), AppStartTest.idleUntil(() -> showsText(activity, "Espresso"), 20_000));
        activity.showProductDetails("c-espresso");
        assertTrue("the product's page", AppStartTest.idleUntil(() -> shown(activity, ProductDetailsFragment.class) != null
                && !shown(activity, ProductDetailsFragment.class).getViewModel().getState().getValue()
                .getProducts().isEmpty(), 20_000));
        activity.findViewById(R.id.add_option_button).performClick();
        assertTrue(AppStartTest.idleUntil(() -> shown(activity, ProductDetailsFragment.class) == null, 20_000));
        activity.proceedToOrderConfirm();
        assertTrue("the order confirm: " + visibleTexts(activity), AppStartTest.idleUntil(() -> shown(activity,
                OrderConfirmFragment.class) != null && showsText(activity, activity.getString(R.string.general_next_step)), 20_000));
        ((ViewGroup) activity.findViewById(R.id.single_order)).getChildAt(0).performClick();
        assertTrue("payment options open: " + visibleTexts(activity), AppStartTest.idleUntil(() ->
                shown(activity, PaymentOptionsFragment.class) != null && showsText(activity, activity.getString(R.string.total_sum, "")), 20_000));
        tap(activity, activity.getString(R.string.payment_card_table));
        finishPayment(activity);
        assertTrue("the order's details open: " + visibleTexts(activity),
                AppStartTest.idleUntil(() -> shown(activity, OrderDetailsFragment.class) != null, 20_000));
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        ShopOrderResponse order = serverOrder(CAFE, shown(activity, OrderDetailsFragment.class).requireArguments().getString("order_id"));
        assertEquals("CARD", order.getPaymentMethod());
        assertEquals("CHECKOUT", String.valueOf(order.getStatus()));
    }

    /**
     * A new card with a 10% tip opens the payment link page; the card typed there is charged,
     * the redirect is caught, the payment confirmed, the card saved and the table order checked out.
     */
    @Test
    public void newCardIsPaidOnTheLinkPageConfirmedAndSaved() throws Exception {
        String orderId = signInWithOpenTableOrder("new-card");
        openPaymentOptions(orderId);
        ShopActivity activity = controller.get();
        payWithNewCard(activity, "10%");
        String page = payOnCardPage(activity, "4242424242424242");
        assertTrue("the page asks for the total with the tip: " + page, page.contains("35.00 RON"));

        assertTrue("the paid order's details open: " + visibleTexts(activity),
                AppStartTest.idleUntil(() -> shown(activity, OrderDetailsFragment.class) != null, 20_000));
        ShopOrderResponse order = serverOrder(orderId);
        assertNotNull("the order is paid", order.getTransactionId());
        assertEquals(Long.valueOf(300), order.getTips());
        assertEquals("CHECKOUT", String.valueOf(order.getStatus()));
        assertEquals("the card is saved for the next order", "4242",
                backendApi().getSavedPaymentCard(user.getZonizToken(), EMAIL, new CardDTO(OWNER, EMAIL, null))
                        .blockingGet().getLast4());
    }

    /** The saved card: the card saved by a card payment is offered first and pays the next order. */
    @Test
    public void savedCardPaysTheNextOrder() throws Exception {
        String first = signInWithOpenTableOrder("saved-1");
        openPaymentOptions(first);
        payWithNewCard(controller.get(), null);
        payOnCardPage(controller.get(), "5555555555554444");
        assertTrue(AppStartTest.idleUntil(() -> shown(controller.get(), OrderDetailsFragment.class) != null, 20_000));
        closeShop();

        String next = signInWithOpenTableOrder("saved-2");
        openPaymentOptions(next);
        ShopActivity activity = controller.get();
        assertTrue("the saved card is offered: " + visibleTexts(activity),
                showsText(activity, activity.getString(R.string.card_finishing_in, "4444")));
        finishPayment(activity);
        assertTrue("the paid order's details open: " + visibleTexts(activity),
                AppStartTest.idleUntil(() -> shown(activity, OrderDetailsFragment.class) != null, 20_000));
        ShopOrderResponse order = serverOrder(next);
        assertNotNull("the saved card paid the order", order.getTransactionId());
        assertTrue(!order.getTransactionId().equals(serverOrder(first).getTransactionId()));
        assertEquals("CHECKOUT", String.valueOf(order.getStatus()));
    }

    /** The new card's error path: a card the bank declines is not confirmed; the user is told and the order stays unpaid. */
    @Test
    public void declinedCardIsNotConfirmed() throws Exception {
        String orderId = signInWithOpenTableOrder("declined");
        openPaymentOptions(orderId);
        ShopActivity activity = controller.get();
        payWithNewCard(activity, null);
        payOnCardPage(activity, "4000000000009995");
        String notConfirmed = activity.getString(R.string.payment_confirmation_generic_error);
        assertTrue("the user is told the payment was not confirmed", AppStartTest.idleUntil(() ->
                ShadowDialog.getLatestDialog() != null && AppStartTest.visibleTexts(
                        ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(notConfirmed), 20_000));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.general_ok));
        assertTrue("the unpaid order's details open: " + visibleTexts(activity),
                AppStartTest.idleUntil(() -> shown(activity, OrderDetailsFragment.class) != null, 20_000));
        ShopOrderResponse order = serverOrder(orderId);
        assertEquals(null, order.getTransactionId());
        assertEquals("OPEN", String.valueOf(order.getStatus()));
    }

    /** The new card's rejected path: the table's order grew after the card page opened; the charge is for the old total and is rejected. */
    @Test
    public void chargeForAnOutdatedTotalIsRejected() throws Exception {
        String orderId = signInWithOpenTableOrder("rejected");
        openPaymentOptions(orderId);
        ShopActivity activity = controller.get();
        payWithNewCard(activity, null);
        assertTrue(AppStartTest.idleUntil(() -> webView(activity) != null && webView(activity).getLastLoadedUrl() != null, 20_000));
        // Another guest at the table orders a dessert on the same order.
        orders.createOrUpdateOrder(user.getZonizToken(), EMAIL, new ShopOrderRequest(null, OWNER, EMAIL, "TABLE", "1",
                null, orderId, null, null, null, List.of(new ProductRequest("p-tiramisu", 1L, null, List.of(), null)),
                null, null, null, null, null), true, false).blockingGet();
        payOnCardPage(activity, "4242424242424242");
        String rejected = activity.getString(R.string.payment_confirmation_amount_error);
        assertTrue("the user is told the amount did not match", AppStartTest.idleUntil(() ->
                ShadowDialog.getLatestDialog() != null && AppStartTest.visibleTexts(
                        ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(rejected), 20_000));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.general_ok));
        assertTrue("the unpaid order's details open: " + visibleTexts(activity),
                AppStartTest.idleUntil(() -> shown(activity, OrderDetailsFragment.class) != null, 20_000));
        assertEquals(null, serverOrder(orderId).getTransactionId());
    }

    /** The order's vouchers list the user's voucher; picked, it takes 10% off the pizza of the paid order. */
    @Test
    public void voucherPickedForTheOrderLowersItsTotal() throws Exception {
        String orderId = signInWithOpenTableOrder("voucher");
        // The user's vouchers, stored as the main screen's refresh stores them.
        AppStartTest.syncUserData();
        PaymentOptionsFragment options = openPaymentOptions(orderId);
        ShopActivity activity = controller.get();
        assertTrue("the voucher row shows: " + visibleTexts(activity),
                AppStartTest.idleUntil(() -> activity.findViewById(R.id.select_voucher) != null, 10_000));
        activity.findViewById(R.id.select_voucher).performClick();
        String tenPercentOff = activity.getString(R.string.voucher_discount_off, "10");
        boolean listed = AppStartTest.idleUntil(() ->
                shown(activity, VouchersInOrderFragment.class) != null && showsText(activity, tenPercentOff), 20_000);
        assertTrue("the vouchers of the order are listed: " + visibleTexts(activity), listed);
        activity.findViewById(R.id.select_button).performClick();
        assertTrue("back on the payment options with the voucher: " + visibleTexts(activity), AppStartTest.idleUntil(() ->
                shown(activity, PaymentOptionsFragment.class) != null
                        && "WELCOME10".equals(options.getViewModel().getState().getValue().getVouchersOptionsParams().getVoucherId())
                        && options.getViewModel().getState().getValue().getTotalPrice().contains("28.8"), 20_000));
        // With a new card, a 15% tip (RON5) on top makes RON33.80, to the cent; tapped again, it is taken off.
        if (!showsText(activity, activity.getString(R.string.cart_payement_new_card))) {
            tap(activity, activity.getString(R.string.payment_option_in_app));
        }
        tap(activity, activity.getString(R.string.cart_payement_new_card));
        tap(activity, "15%");
        assertTrue("the total with the tip: " + options.getViewModel().getState().getValue().getTotalPrice(), AppStartTest.idleUntil(() ->
                options.getViewModel().getState().getValue().getTotalPrice().contains("33.80"), 20_000));
        tap(activity, "15%");
        assertTrue(AppStartTest.idleUntil(() -> options.getViewModel().getState().getValue().getTotalPrice().contains("28.8"), 20_000));
        tap(activity, activity.getString(R.string.payment_option_at_waiter));
        tap(activity, activity.getString(R.string.payment_cash_table));
        finishPayment(activity);
        assertTrue("the order's details open: " + visibleTexts(activity),
                AppStartTest.idleUntil(() -> shown(activity, OrderDetailsFragment.class) != null, 20_000));
        ShopOrderResponse order = serverOrder(orderId);
        assertEquals("WELCOME10", order.getVouchersUsed().get(0).getVoucherCode());
        assertEquals(Long.valueOf(2880), order.getOrderPrice());
    }

    /** The voucher takes its 10% off the pizza dearest without its extras, as the backend does, not off a cheaper one whose extra makes it cost more. */
    @Test
    public void voucherIsOffTheDearestPizzaWithoutItsExtras() throws Exception {
        // A thin-crust Diavola at 10% off (RON34.20), then a Margherita (RON32) with extra mozzarella (RON5).
        String orderId = signInWithOpenTableOrder("voucher-extras", new ProductRequest("p-diavola", 1L, null, List.of(), "Blat subțire"),
                new ProductRequest("p-margherita", 1L, null, List.of("e-cheese"), null));
        AppStartTest.syncUserData();
        PaymentOptionsFragment options = openPaymentOptions(orderId);
        ShopActivity activity = controller.get();
        assertTrue(AppStartTest.idleUntil(() -> activity.findViewById(R.id.select_voucher) != null, 10_000));
        activity.findViewById(R.id.select_voucher).performClick();
        assertTrue(AppStartTest.idleUntil(() -> activity.findViewById(R.id.select_button) != null, 20_000));
        activity.findViewById(R.id.select_button).performClick();
        // The summary's discount row: 10% of the Diavola's RON34.20, off RON71.20.
        PaymentViewState discount = new PaymentViewState.PaymentOrderExtras(new SummaryItem.VoucherDiscount("RON3.42", "Pizza Diavola"));
        boolean discounted = AppStartTest.idleUntil(() -> options.getViewModel().getState().getValue().getUiModels().contains(discount)
                && options.getViewModel().getState().getValue().getTotalPrice().contains("67.78"), 20_000);
        assertTrue("the Diavola's RON3.42 off: " + options.getViewModel().getState().getValue().getUiModels(), discounted);
    }
}
