package ro.galnevo.zonizbeacon;

import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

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

import java.lang.reflect.Method;
import java.nio.file.Path;

import io.reactivex.rxjava3.core.Single;
import ro.galnevo.discover.albaiulia.R;
import stubserver.BackendStub;

/**
 * Jobs J37-J42 (reservations and orders): the screens started the way the app's Navigator starts
 * them, against the backend stand-in, with the user signed in through the app's own AuthManager.
 * The screen classes are reached by name, so this test compiles before they are in the build and
 * each job is skipped until its screens are.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ReservationOrderJobsTest {

    static final String PKG = "ro.galnevo.zonizbeacon.presentation.";
    static final String RESERVATION = PKG + "reservation.ReservationActivity";
    static final String CREATE = PKG + "reservation.createreservation.CreateReservationFragment";
    static final String DETAILS = PKG + "reservation.reservetiondetails.ReservationDetailsFragment";
    static final String ACTIVE = PKG + "activereservations.ActiveReservationsFragment";
    static final String BASIC = PKG + "basicActivity.ZonizBasicActivity";
    static final String ORDERS = PKG + "orders.OrdersFragment";
    static final String SHOP = PKG + "shop.ShopActivity";
    static final String ORDER_DETAILS = PKG + "orderdetails.OrderDetailsFragment";

    /** Seed data (stubs/server/seed.json): a restaurant taking reservations and orders, and its user. */
    static final String OWNER = "pizzeria-cetate";
    static final String OWNER_TITLE = "Pizzeria Cetate";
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

    private static void assumeInBuild(String... classNames) {
        for (String name : classNames) {
            assumeTrue(name + " is not in the build yet", AppStartTest.inBuild(name));
        }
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

    /** Signs the app's user in through the AuthManager of the application's graph. */
    private static void signIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Object component = call(app, "generatedComponent");
        Object auth = call(component, "authManager");
        AppStartTest.awaitAuthReady(auth);
        ((Single<?>) call(auth, "loginEmail", EMAIL, PASSWORD, null)).blockingGet();
        assertTrue("the app's user is signed in",
                AppStartTest.idleUntil(() -> {
                    try {
                        return call(auth, "getCurrentUser") != null;
                    } catch (Exception e) {
                        return false;
                    }
                }, 10_000));
    }

    private FragmentActivity start(String activity, Intent intent) throws Exception {
        controller = Robolectric.buildActivity(AppStartTest.activityClass(activity), intent).setup();
        return (FragmentActivity) controller.get();
    }

    /** As Navigator.startReservation(owner, id) does. */
    private FragmentActivity startReservation(String owner, String reservationId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppStartTest.activityClass(RESERVATION))
                .putExtra("owner_name", owner)
                .putExtra("reservation_id", reservationId);
        return start(RESERVATION, intent);
    }

    private static Fragment shown(FragmentActivity activity, String fragmentClass) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass().getName().equals(fragmentClass) && fragment.isAdded()) {
                return fragment;
            }
        }
        return null;
    }

    private static boolean showsText(Activity activity, String text) {
        for (String shown : AppStartTest.visibleTexts(activity.getWindow().getDecorView())) {
            if (shown.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static String texts(Activity activity) {
        return AppStartTest.visibleTexts(activity.getWindow().getDecorView()).toString();
    }

    /** Fills the create form through its view model, as the form's rows do, and sends it. */
    private static void fillAndSend(Fragment create) throws Exception {
        Object viewModel = call(create, "getViewModel");
        Object[][] rows = {{"onGuestCountChanged", 2}, {"onHourSelected", 1}, {"onItemSelected", 0},
                {"onUserNameChanged", "Test User"}, {"onPhoneNumberChanged", "+40700000000"}};
        for (Object[] row : rows) {
            // one row at a time, as a user fills them: each edit starts from the state the last one produced
            Object before = ((androidx.lifecycle.LiveData<?>) call(viewModel, "getState")).getValue();
            call(viewModel, (String) row[0], row[1]);
            AppStartTest.idleUntil(() -> {
                try {
                    return ((androidx.lifecycle.LiveData<?>) call(viewModel, "getState")).getValue() != before;
                } catch (Exception e) {
                    return false;
                }
            }, 5_000);
        }
        call(viewModel, "submitReservation", false);
    }

    private FragmentActivity createReservation() throws Exception {
        FragmentActivity activity = startReservation(OWNER, null);
        assertTrue("the create form opens: " + texts(activity),
                AppStartTest.idleUntil(() -> shown(activity, CREATE) != null, 20_000));
        fillAndSend(shown(activity, CREATE));
        assertTrue("the new reservation's details open: " + texts(activity),
                AppStartTest.idleUntil(() -> shown(activity, DETAILS) != null
                        && showsText(activity, activity.getString(R.string.reservation_sent)), 20_000));
        return activity;
    }

    /** J37: without a user the hub asks for a login; signed in, it opens the create form. */
    @Test
    public void j37_hubAsksForLoginThenShowsTheForm() throws Exception {
        assumeInBuild(RESERVATION, CREATE);
        FragmentActivity activity = startReservation(OWNER, null);
        assertTrue("the login prompt shows: " + texts(activity),
                AppStartTest.idleUntil(() -> activity.findViewById(R.id.log_in_view) != null
                        && activity.findViewById(R.id.log_in_view).isShown(), 20_000));
        controller.pause().stop().destroy();
        signIn();
        FragmentActivity signedIn = startReservation(OWNER, null);
        assertTrue("the create form opens for the signed-in user: " + texts(signedIn),
                AppStartTest.idleUntil(() -> shown(signedIn, CREATE) != null, 20_000));
    }

    /** J38: a filled form creates the reservation and opens its details. */
    @Test
    public void j38_createReservationOpensItsDetails() throws Exception {
        assumeInBuild(RESERVATION, CREATE, DETAILS);
        signIn();
        createReservation();
    }

    /** J39: the details' cancel, once confirmed, turns the reservation cancelled. */
    @Test
    public void j39_reservationDetailsCancel() throws Exception {
        assumeInBuild(RESERVATION, CREATE, DETAILS);
        signIn();
        FragmentActivity activity = createReservation();
        Object viewModel = call(shown(activity, DETAILS), "getViewModel");
        call(viewModel, "confirmCancel");
        assertTrue("the reservation shows as cancelled: " + texts(activity),
                AppStartTest.idleUntil(() -> showsText(activity, activity.getString(R.string.reservation_canceled)), 20_000));
    }

    /** J40: once the user has an upcoming reservation, the hub opens the active reservations list. */
    @Test
    public void j40_activeReservationsListTheReservation() throws Exception {
        assumeInBuild(RESERVATION, CREATE, DETAILS, ACTIVE);
        signIn();
        createReservation();
        controller.pause().stop().destroy();
        FragmentActivity hub = startReservation(OWNER, null);
        assertTrue("the list shows the restaurant: " + texts(hub),
                AppStartTest.idleUntil(() -> shown(hub, ACTIVE) != null && showsText(hub, OWNER_TITLE), 20_000));
    }

    /** J41: the orders list (ZonizBasicActivity "orders_key") shows a placed order. */
    @Test
    public void j41_ordersListShowsThePlacedOrder() throws Exception {
        assumeInBuild(BASIC, ORDERS);
        signIn();
        String orderId = placeOrder();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppStartTest.activityClass(BASIC))
                .putExtra("fragment_key", "orders_key");
        FragmentActivity activity = start(BASIC, intent);
        assertTrue("the orders list shows the order: " + texts(activity),
                AppStartTest.idleUntil(() -> shown(activity, ORDERS) != null && showsText(activity, orderId), 20_000));
    }

    /** J42: the order's details open in the shop (Navigator.startShopForOrder) and can cancel it. */
    @Test
    public void j42_orderDetailsShowTheOrderAndCancelIt() throws Exception {
        assumeInBuild(SHOP, ORDER_DETAILS);
        signIn();
        String orderId = placeOrder();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppStartTest.activityClass(SHOP))
                .putExtra("owner_name", OWNER)
                .putExtra("order_id", orderId)
                .putExtra("restaurant_mode", "Unknown");
        FragmentActivity activity = start(SHOP, intent);
        assertTrue("the order details show the order: " + texts(activity),
                AppStartTest.idleUntil(() -> shown(activity, ORDER_DETAILS) != null && showsText(activity, orderId), 20_000));
        Object viewModel = call(shown(activity, ORDER_DETAILS), "getViewModel");
        call(viewModel, "requestCancel");
        assertTrue("the cancelled order closes its details",
                AppStartTest.idleUntil(() -> shown(activity, ORDER_DETAILS) == null || activity.isFinishing(), 20_000));
    }

    /** A take-away order placed through the app's OrderRepository, as the shop's confirm step does. */
    private static String placeOrder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Object component = call(app, "generatedComponent");
        Object auth = call(component, "authManager");
        Object user = call(auth, "getCurrentUser");
        String token = (String) call(user, "getZonizToken");
        Object request = ReservationOrderJobsTestSupport.takeAwayOrder(OWNER, EMAIL);
        Object orders = call(component, "orderRepository");
        Object order = ((Single<?>) call(orders, "createOrUpdateOrder", token, EMAIL, request, false, false)).blockingGet();
        return (String) call(order, "getOrderId");
    }
}
