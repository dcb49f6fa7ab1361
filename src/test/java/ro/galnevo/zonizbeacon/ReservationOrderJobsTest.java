package ro.galnevo.zonizbeacon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ro.galnevo.zonizbeacon.AppStartTest.clickableWithText;
import static ro.galnevo.zonizbeacon.AppStartTest.shown;
import static ro.galnevo.zonizbeacon.AppStartTest.showsText;
import static ro.galnevo.zonizbeacon.AppStartTest.visibleTexts;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Path;
import java.util.Calendar;
import java.util.Locale;

import app.orders.OrderRepository;
import com.galnevo.zoniz.data.ZonizUser;
import com.galnevo.zoniz.data.shop.ShopOrderRequest;
import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.presentation.activereservations.ActiveReservationsFragment;
import ro.galnevo.zonizbeacon.presentation.basicActivity.ZonizBasicActivity;
import ro.galnevo.zonizbeacon.presentation.orderdetails.OrderDetailsFragment;
import ro.galnevo.zonizbeacon.presentation.orderdetails.OrderDetailsViewModel;
import ro.galnevo.zonizbeacon.presentation.orders.OrdersFragment;
import ro.galnevo.zonizbeacon.presentation.reservation.ReservationActivity;
import ro.galnevo.zonizbeacon.presentation.reservation.createreservation.CreateReservationFragment;
import ro.galnevo.zonizbeacon.presentation.reservation.createreservation.CreateReservationState;
import ro.galnevo.zonizbeacon.presentation.reservation.createreservation.CreateReservationViewModel;
import ro.galnevo.zonizbeacon.presentation.reservation.reservetiondetails.ReservationDetailsFragment;
import ro.galnevo.zonizbeacon.presentation.schedule.ScheduleFragment;
import ro.galnevo.zonizbeacon.presentation.shop.ShopActivity;
import ro.galnevo.zonizbeacon.presentation.shop.payment.PaymentFragment;
import stubserver.BackendStub;

/**
 * Jobs of reservations and orders: the screens started the way the app's Navigator starts
 * them, against the backend stand-in, with the user signed in through the app's own AuthManager.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ReservationOrderJobsTest {

    /** Seed data (stubs/server/seed.json): a restaurant taking reservations and orders, and its user. */
    static final String OWNER = "pizzeria-cetate";
    static final String OWNER_TITLE = "Pizzeria Cetate";
    static final String EMAIL = AppStartTest.EMAIL;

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

    /** Each job starts from the seed: a reservation one job makes turns the next job's hub into the list. */
    @Before
    public void freshBackend() {
        int port = java.net.URI.create(backend.baseUrl()).getPort();
        backend.stop();
        backend = BackendStub.start(port, Path.of("stubs/server/seed.json"));
    }

    @After
    public void closeScreen() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** The order's details in the shop, as Navigator.startShopForOrder opens them. */
    private FragmentActivity openOrderDetails(String owner, String orderId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopActivity.class)
                .putExtra("owner_name", owner)
                .putExtra("order_id", orderId)
                .putExtra("restaurant_mode", "Unknown");
        FragmentActivity activity = start(ShopActivity.class, intent);
        assertTrue("the order details show the order: " + visibleTexts(activity), AppStartTest.idleUntil(() ->
                shown(activity, OrderDetailsFragment.class) != null && showsText(activity, orderId), 20_000));
        return activity;
    }

    private FragmentActivity start(Class<? extends FragmentActivity> activity, Intent intent) {
        controller = Robolectric.buildActivity(activity, intent).setup();
        return (FragmentActivity) controller.get();
    }

    /** As Navigator.startReservation(owner, id) does. */
    private FragmentActivity startReservation(String owner, String reservationId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReservationActivity.class)
                .putExtra("owner_name", owner)
                .putExtra("reservation_id", reservationId);
        return start(ReservationActivity.class, intent);
    }

    /** One row of the form, as a user fills it: the next edit starts from the state this one produced. */
    private static void fill(CreateReservationViewModel viewModel, Runnable row) throws InterruptedException {
        Object before = viewModel.getState().getValue();
        row.run();
        AppStartTest.idleUntil(() -> viewModel.getState().getValue() != before, 5_000);
    }

    /** Fills the create form through its view model, as the form's rows do (tomorrow, unless a day was picked), and sends it. */
    private static void fillAndSend(CreateReservationFragment create, boolean dayPicked) throws InterruptedException {
        CreateReservationViewModel viewModel = create.getViewModel();
        fill(viewModel, () -> viewModel.onGuestCountChanged(2));
        if (!dayPicked) {
            fill(viewModel, () -> viewModel.onDayOptionSelected(1));
        }
        fill(viewModel, () -> viewModel.onHourSlotSelected(0));
        fill(viewModel, () -> viewModel.onUserNameChanged("Test User"));
        fill(viewModel, () -> viewModel.onPhoneNumberChanged("+40700000000"));
        viewModel.submitReservation(false);
    }

    /** The reservation screen for the signed-in user, once it shows the create form. */
    private FragmentActivity openCreateForm() throws Exception {
        FragmentActivity activity = startReservation(OWNER, null);
        assertTrue("the create form opens: " + visibleTexts(activity),
                AppStartTest.idleUntil(() -> shown(activity, CreateReservationFragment.class) != null, 20_000));
        // Edits before the form's first state are dropped (CreateReservationViewModel): wait for it.
        assertTrue("the create form loads", AppStartTest.idleUntil(() ->
                shown(activity, CreateReservationFragment.class).getViewModel().getState().getValue() != null, 20_000));
        return activity;
    }

    private FragmentActivity createReservation() throws Exception {
        FragmentActivity activity = openCreateForm();
        fillAndSend(shown(activity, CreateReservationFragment.class), false);
        assertReservationSent(activity);
        return activity;
    }

    private static void assertReservationSent(FragmentActivity activity) throws InterruptedException {
        assertTrue("the new reservation's details open: " + visibleTexts(activity),
                AppStartTest.idleUntil(() -> shown(activity, ReservationDetailsFragment.class) != null
                        && showsText(activity, activity.getString(R.string.reservation_sent)), 20_000));
    }

    /** Without a user the hub asks for a login; signed in, it opens the create form. */
    @Test
    public void hubAsksForLoginThenShowsTheForm() throws Exception {
        FragmentActivity activity = startReservation(OWNER, null);
        assertTrue("the login prompt shows: " + visibleTexts(activity),
                AppStartTest.idleUntil(() -> activity.findViewById(R.id.log_in_view) != null
                        && activity.findViewById(R.id.log_in_view).isShown(), 20_000));
        controller.pause().stop().destroy();
        AppStartTest.signIn();
        FragmentActivity signedIn = startReservation(OWNER, null);
        assertTrue("the create form opens for the signed-in user: " + visibleTexts(signedIn),
                AppStartTest.idleUntil(() -> shown(signedIn, CreateReservationFragment.class) != null, 20_000));
    }

    /** Back from the schedule shown over the create form returns to the form. */
    @Test
    public void backFromScheduleReturnsToTheForm() throws Exception {
        AppStartTest.signIn();
        FragmentActivity activity = openCreateForm();
        activity.findViewById(R.id.show_schedule_button).performClick();
        assertTrue("the schedule shows", AppStartTest.idleUntil(() -> shown(activity, ScheduleFragment.class) != null, 10_000));
        activity.onBackPressed();
        assertTrue("back shows the create form again", AppStartTest.idleUntil(() -> !activity.isFinishing()
                && shown(activity, CreateReservationFragment.class) != null, 10_000));
    }

    /**
     * "More dates" opens the calendar; the day picked there and shown with "Show results" is
     * the one the filled form books, and the new reservation's details open on it.
     */
    @Test
    public void createReservationOpensItsDetails() throws Exception {
        AppStartTest.signIn();
        FragmentActivity activity = openCreateForm();
        CreateReservationFragment create = shown(activity, CreateReservationFragment.class);
        java.util.function.Supplier<CreateReservationState.ReservationParams> params =
                () -> create.getViewModel().getState().getValue().getParams();
        fill(create.getViewModel(), () -> create.getViewModel().onDayOptionSelected(2));
        // The day is picked on the params that "More dates" loads: picked on earlier ones (today's), it would be today.
        assertTrue("the form loads more dates", AppStartTest.idleUntil(() -> params.get().getReservationDayIndex() == 2, 10_000));
        assertTrue("the calendar shows", AppStartTest.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), 10_000));
        Dialog calendar = ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 5);
        AppStartTest.tapCalendarDays(calendar.findViewById(R.id.calendar), day, day);
        calendar.findViewById(R.id.btn_show_results).performClick();
        java.util.function.Supplier<LocalDate> formDay =
                () -> params.get().getReservationDay() == null ? null : params.get().getReservationDay().toLocalDate();
        AppStartTest.idleUntil(() -> new DateTime(day).toLocalDate().equals(formDay.get()), 1_000);
        assertEquals("the form keeps the picked day", new DateTime(day).toLocalDate(), formDay.get());
        fillAndSend(create, true);
        assertReservationSent(activity);
        String picked = DateTimeFormat.forPattern("EEEE dd MMM").withLocale(Locale.getDefault()).print(new DateTime(day));
        assertTrue("the details show the picked day " + picked + ": " + visibleTexts(activity), showsText(activity, picked));
    }

    /** The hour picked for today stays picked when the form moves to tomorrow. */
    @Test
    public void tomorrowKeepsTheHourPickedForToday() throws Exception {
        AppStartTest.signIn();
        FragmentActivity activity = openCreateForm();
        CreateReservationViewModel viewModel = shown(activity, CreateReservationFragment.class).getViewModel();
        fill(viewModel, () -> viewModel.onHourSlotSelected(0));
        Object picked = viewModel.getState().getValue().getParams().getReservationHour();
        fill(viewModel, () -> viewModel.onDayOptionSelected(1));
        assertEquals("tomorrow keeps the picked hour", picked, viewModel.getState().getValue().getParams().getReservationHour());
    }

    /** The details' cancel, once confirmed, turns the reservation cancelled. */
    @Test
    public void reservationDetailsCancel() throws Exception {
        AppStartTest.signIn();
        FragmentActivity activity = createReservation();
        shown(activity, ReservationDetailsFragment.class).getViewModel().confirmCancel();
        assertTrue("the reservation shows as cancelled: " + visibleTexts(activity),
                AppStartTest.idleUntil(() -> showsText(activity, activity.getString(R.string.reservation_canceled)), 20_000));
    }

    /** Once the user has an upcoming reservation, the hub opens the active reservations list. */
    @Test
    public void activeReservationsListTheReservation() throws Exception {
        AppStartTest.signIn();
        createReservation();
        controller.pause().stop().destroy();
        FragmentActivity hub = startReservation(OWNER, null);
        assertTrue("the list shows the restaurant: " + visibleTexts(hub),
                AppStartTest.idleUntil(() -> shown(hub, ActiveReservationsFragment.class) != null && showsText(hub, OWNER_TITLE), 20_000));
    }

    /** The orders list (ZonizBasicActivity "orders_key") shows a placed order. */
    @Test
    public void ordersListShowsThePlacedOrder() throws Exception {
        String orderId = placeOrder(ReservationOrderJobsTestSupport.takeAwayOrder(OWNER, EMAIL));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZonizBasicActivity.class)
                .putExtra("fragment_key", "orders_key");
        FragmentActivity activity = start(ZonizBasicActivity.class, intent);
        assertTrue("the orders list shows the order: " + visibleTexts(activity),
                AppStartTest.idleUntil(() -> shown(activity, OrdersFragment.class) != null && showsText(activity, orderId), 20_000));
    }

    /** A refresh the backend answers with a server error stops the refresh spinner and shows the emptied list. */
    @Test
    public void ordersListRefreshEndingInAServerErrorShowsNoOrders() throws Exception {
        String orderId = placeOrder(ReservationOrderJobsTestSupport.takeAwayOrder(OWNER, EMAIL));
        FragmentActivity activity = start(ZonizBasicActivity.class, new Intent(RuntimeEnvironment.getApplication(), ZonizBasicActivity.class)
                .putExtra("fragment_key", "orders_key"));
        assertTrue("the orders list shows the order", AppStartTest.idleUntil(() ->
                shown(activity, OrdersFragment.class) != null && showsText(activity, orderId), 20_000));
        int port = URI.create(backend.baseUrl()).getPort();
        backend.stop();
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        failing.createContext("/", exchange -> { exchange.sendResponseHeaders(500, -1); exchange.close(); });
        failing.start();
        try {
            SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_refresh_layout);
            swipe.setRefreshing(true); // as a pull does, whose listener then refreshes
            shown(activity, OrdersFragment.class).getViewModel().refresh();
            assertTrue("the spinner stops and the list shows no orders: " + visibleTexts(activity), AppStartTest.idleUntil(() ->
                    !swipe.isRefreshing() && activity.findViewById(R.id.no_active_orders).isShown() && !showsText(activity, orderId), 10_000));
        } finally {
            failing.stop(0);
            backend = BackendStub.start(port, Path.of("stubs/server/seed.json"));
        }
    }

    /**
     * The details of a delivery order left unpaid online open in the shop (Navigator.startShopForOrder);
     * their "Finish payment" opens that order's card page, and back on its details it can be cancelled,
     * its delivery fee with it.
     */
    @Test
    public void orderDetailsShowTheOrderAndCancelIt() throws Exception {
        String orderId = placeOrder(ReservationOrderJobsTestSupport.unpaidOnlineOrder(OWNER, EMAIL));
        FragmentActivity activity = openOrderDetails(OWNER, orderId);
        clickableWithText(activity.getWindow().getDecorView(), activity.getString(R.string.places_finish_payment)).performClick();
        java.util.function.Supplier<String> link = () -> activity.findViewById(R.id.webview) == null ? null
                : shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue("Finish payment opens the card page: " + visibleTexts(activity), AppStartTest.idleUntil(() ->
                shown(activity, PaymentFragment.class) != null && link.get() != null, 20_000));
        String page = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(link.get())).build(),
                HttpResponse.BodyHandlers.ofString()).body();
        assertTrue("the card page is this order's: " + page, page.contains("Order " + orderId + ":"));
        activity.onBackPressed();
        assertTrue("back shows the order's details again", AppStartTest.idleUntil(() ->
                shown(activity, OrderDetailsFragment.class) != null && showsText(activity, orderId), 20_000));
        shown(activity, OrderDetailsFragment.class).getViewModel().requestCancel();
        assertTrue("the cancelled order closes its details", AppStartTest.idleUntil(() ->
                shown(activity, OrderDetailsFragment.class) == null || activity.isFinishing(), 20_000));
        assertEquals("the cancelled delivery order totals no delivery fee", Long.valueOf(0), AppStartTest.<OrderRepository>fromGraph("orderRepository")
                .getOrder(OWNER, orderId, java.util.Map.of("shop", OWNER, "user", EMAIL, "oid", orderId), EMAIL,
                        AppStartTest.<com.galnevo.zoniz.repository.AuthManager>fromGraph("authManager").getCurrentUser().getZonizToken(), true)
                .blockingGet().getOrderPrice());
    }

    /**
     * Recreated (a rotation) while a dialog of an order's details shows, the bar's pickup info or the
     * cancel question, the screen shows the details again, without the dialog.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-xxhdpi") // a phone's height: the pickup info row is laid out
    public void orderDetailsRecreatedWithADialogShowTheDetailsAgain() throws Exception {
        String orderId = placeOrder(ReservationOrderJobsTestSupport.barPickupOrder("cafe-unirii", EMAIL));
        openOrderDetails("cafe-unirii", orderId);
        for (int button : new int[] {R.string.resorders_pickup_info, R.string.cart_cancel_order}) {
            FragmentActivity activity = (FragmentActivity) controller.get();
            clickableWithText(activity.getWindow().getDecorView(), activity.getString(button)).performClick();
            assertTrue("the dialog shows", AppStartTest.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().isShowing(), 10_000));
            Dialog dialog = ShadowDialog.getLatestDialog();
            controller.recreate();
            FragmentActivity recreated = (FragmentActivity) controller.get();
            assertTrue("the recreated screen shows the details, no dialog shown again: " + visibleTexts(recreated), AppStartTest.idleUntil(() ->
                    shown(recreated, OrderDetailsFragment.class) != null && showsText(recreated, orderId)
                            && shown(recreated, OrderDetailsFragment.class).getChildFragmentManager().findFragmentByTag("dialog") == null
                            && ShadowDialog.getLatestDialog() == dialog && !dialog.isShowing(), 20_000));
        }
    }

    /** A cancel that cannot reach the backend ends in the network error, not in silence. */
    @Test
    public void cancelWithoutNetworkShowsTheNetworkError() throws Exception {
        String orderId = placeOrder(ReservationOrderJobsTestSupport.unpaidOnlineOrder(OWNER, EMAIL));
        FragmentActivity activity = openOrderDetails(OWNER, orderId);
        OrderDetailsViewModel viewModel = shown(activity, OrderDetailsFragment.class).getViewModel();
        int port = URI.create(backend.baseUrl()).getPort();
        backend.stop();
        try {
            viewModel.requestCancel();
            assertTrue("the failed cancel shows the network error", AppStartTest.idleUntil(() ->
                    viewModel.getState().getValue().getAction() instanceof OrderDetailsViewModel.OrderStatus.NetworkError, 10_000));
        } finally {
            backend = BackendStub.start(port, Path.of("stubs/server/seed.json"));
        }
    }

    /** Signs in and places the order through the app's OrderRepository, as the shop's confirm step does. */
    private static String placeOrder(ShopOrderRequest request) throws Exception {
        ZonizUser user = AppStartTest.signIn().getCurrentUser();
        OrderRepository orders = AppStartTest.fromGraph("orderRepository");
        return orders.createOrUpdateOrder(user.getZonizToken(), EMAIL,
                request, false, false).blockingGet().getOrderId();
    }
}
