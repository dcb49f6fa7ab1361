/*
 * Runs the app's own start in Robolectric against a backend stub that serves the seed file, and
 * checks what it shows and where its routes lead. @BeforeClass starts the stub and sets the
 * endpoint system properties that ZonizApplication's graph reads. The static helpers are shared
 * with other tests of this package. They cover syncing and sign-in through the app's own graph
 * objects, idling the main looper until a condition holds, and walking the view tree for visible
 * texts and clickable views. They also read back which activity a screen started. The tests cover
 * Home with seed content, Home after recreation, and the notification and link routes.
 */
package ro.galnevo.zonizbeacon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.presentation.campaigndeteails.CampaignDetailsActivity;
import ro.galnevo.zonizbeacon.presentation.home.HomeFragment;
import ro.galnevo.zonizbeacon.presentation.main.MainActivity;
import ro.galnevo.zonizbeacon.presentation.reservation.ReservationActivity;
import ro.galnevo.zonizbeacon.presentation.shop.ShopActivity;
import stubserver.BackendStub;

/**
 * The app's own start under Robolectric against the backend stand-in. The manifest's
 * application (ZonizApplication) builds the graph; MainActivity shows Home with content from the
 * stand-in; an intent route or a link opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppStartTest {

    /** Titles from stubs/server/seed.json: one of them must reach the first screen. */
    static final String[] SEED_TITLES = {"Pizzeria Cetate", "Cafeneaua Unirii", "Muzeul Național al Unirii",
            "Noaptea Muzeelor", "Seară de jazz", "Desert gratuit", "Limonadă VIP"};

    private static BackendStub backend;

    @BeforeClass
    public static void startBackend() {
        // One stub serves every test of the class, and pointSettingsAt runs before any test builds
        // its application.
        backend = BackendStub.start(0, Path.of("stubs/server/seed.json"));
        pointSettingsAt(backend);
    }

    @AfterClass
    public static void stopBackend() {
        if (backend != null) {
            backend.stop();
        }
    }

    /** The endpoint settings of the application component. */
    static void pointSettingsAt(BackendStub backend) {
        // Set as JVM system properties, so they apply to every application built later in this
        // JVM, including those of other test classes.
        System.setProperty("ZONIZ_BASE_URL", backend.baseUrl());
        System.setProperty("OBTEBEX_BASE_URL", backend.obtebexUrl());
        System.setProperty("DB_NAME", "zoniz-test-db");
        // Activities get a display-bound context as on a device (Robolectric's default gives a plain one,
        // whose getDisplay() throws; HomeFragment reads the screen height from the activity's display).
        System.setProperty("robolectric.createActivityContexts", "true");
    }

    /**
     * Robolectric has no fused location provider, so the device's position (the old town of Alba
     * Iulia, where the seed places its owners) is synced the way a location fix would sync it:
     * ZonizRepository.syncLocation against the stand-in, before the first screen opens.
     */
    static void syncAtSeedLocation(Application app) throws Exception {
        ((ZonizApplication) app).zonizRepository.syncLocation(new com.galnevo.zoniz.data.GeoLocation(46.0680, 23.5700))
                .blockingAwait(20, java.util.concurrent.TimeUnit.SECONDS);
    }

    /**
     * The signed-in user's loyalties and vouchers reach the local database as the app's start
     * refreshes them (MainActivity's view model: ZonizRepository.requestRefresh -> syncUserData),
     * here awaited so that no refresh runs on while the screen acts.
     */
    static void syncUserData() {
        ((ZonizApplication) RuntimeEnvironment.getApplication()).zonizRepository.syncUserData()
                .blockingAwait(20, java.util.concurrent.TimeUnit.SECONDS);
    }

    /**
     * Installs the manifest's content providers as the platform does before the application starts
     * (Robolectric installs none); the Facebook SDK initializes itself from its provider.
     */
    static void installManifestProviders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // GET_PROVIDERS fills the providers array, which is null when the manifest declares none;
        // the next line replaces null with an empty array.
        android.content.pm.ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS).providers;
        for (android.content.pm.ProviderInfo provider : providers == null ? new android.content.pm.ProviderInfo[0] : providers) {
            @SuppressWarnings("unchecked")
            Class<? extends android.content.ContentProvider> type =
                    (Class<? extends android.content.ContentProvider>) Class.forName(provider.name);
            // Each class is loaded by its manifest name and registered under its manifest
            // authority. A class that is missing makes Class.forName throw, which fails the
            // caller.
            Robolectric.setupContentProvider(type, provider.authority);
        }
    }

    /**
     * Waits until the AuthManager has read the stored user (none) and its user-table observer is set up,
     * so that a sign-in right after the start reaches it through that observer, as a later one does.
     */
    static void awaitAuthReady(Object auth) throws Exception {
        ((com.galnevo.zoniz.repository.AuthManager) auth).getLoggedUserFlowable()
                .timeout(20, java.util.concurrent.TimeUnit.SECONDS).blockingFirst();
        // The first emission proves the stored user was read. The fixed pause gives the user-table
        // observer time to subscribe before a sign-in writes the table.
        Thread.sleep(300);
    }

    /** The seed's test account (stubs/server/seed.json). */
    static final String EMAIL = "test@example.com";
    static final String PASSWORD = "secret12";

    /** The application graph's object that the named component method gives (the methods are package-private). */
    @SuppressWarnings("unchecked")
    static <T> T fromGraph(String method) throws Exception {
        Object component = ((app.di.HiltBaseApplication) RuntimeEnvironment.getApplication()).generatedComponent();
        // getDeclaredMethod sees only methods declared on the component's own class. setAccessible
        // is needed because those methods are package-private.
        java.lang.reflect.Method getter = component.getClass().getDeclaredMethod(method);
        getter.setAccessible(true);
        // The cast to T is unchecked, so a wrong type shows up as a ClassCastException where the
        // caller assigns the result.
        return (T) getter.invoke(component);
    }

    /**
     * Signs the seed account in through the application's AuthManager, as the sign-in screen does, and
     * returns the AuthManager once the stored user has reached it through the user table's observer.
     */
    static com.galnevo.zoniz.repository.AuthManager signIn() throws Exception {
        return signIn(EMAIL, PASSWORD);
    }

    /** The same for another account of the stand-in. */
    static com.galnevo.zoniz.repository.AuthManager signIn(String email, String password) throws Exception {
        // The AuthManager comes from the application's graph, so the screens see this sign-in as
        // their own.
        com.galnevo.zoniz.repository.AuthManager auth = fromGraph("authManager");
        awaitAuthReady(auth);
        auth.loginEmail(email, password, null).blockingGet();
        // The login has returned, but currentUser is only set once the user-table observer
        // delivers the stored user, so the test idles until it does.
        assertTrue("the signed-in user reaches the AuthManager", idleUntil(() -> auth.getCurrentUser() != null, 10_000));
        return auth;
    }

    /** Runs the main looper while background work (network, Rx) lands, until the condition holds. */
    static boolean idleUntil(java.util.function.BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        // Each round idles the main looper, checks the condition and sleeps 50 ms so that
        // background threads can post their results. A 10,000 ms timeout therefore allows about
        // 200 rounds.
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        // One last idle and check after the deadline, so a result that lands during the final
        // sleep still counts.
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /** The texts of the visible TextViews under view, in layout order. */
    static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped together with its whole subtree, even children
        // marked VISIBLE.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Texts are trimmed, and a text that is blank after trimming is left out.
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are visited depth-first in index order, which gives the layout order the
            // method comments name.
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    /** The texts of the visible TextViews of the activity's window, in layout order. */
    static List<String> visibleTexts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    /** Whether a visible text of the activity's window holds one of the candidates. */
    static boolean showsText(Activity activity, String... candidates) {
        for (String text : visibleTexts(activity)) {
            for (String candidate : candidates) {
                // Matching is by substring, so a seed title that appears inside a longer label
                // still counts.
                if (text.contains(candidate)) {
                    return true;
                }
            }
        }
        return false;
    }

    static boolean showsSeedContent(Activity activity) {
        return showsText(activity, SEED_TITLES);
    }

    /** The added fragment of exactly this class in the activity's fragment manager, or null. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T shown(androidx.fragment.app.FragmentActivity activity, Class<T> fragmentClass) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // The class comparison is exact, so a subclass of fragmentClass is not returned, nor
            // is a fragment that is no longer added.
            if (fragment.getClass() == fragmentClass && fragment.isAdded()) {
                return (T) fragment;
            }
        }
        return null;
    }

    /** The fragment in the activity's container, once the pending transactions have run. */
    static Fragment shownIn(androidx.fragment.app.FragmentActivity activity, int containerId) {
        // Runs committed but pending transactions first, so a fragment just replaced in the
        // container is the one found.
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentById(containerId);
    }

    /** The first visible TextView under root that shows exactly this text, or null. */
    static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The match is exact and untrimmed, unlike collectTexts; subtrees that are not visible are
        // skipped.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The nearest clickable view (the TextView or a parent) that holds this visible text, or null. */
    static View clickableWithText(View root, String text) {
        View view = withText(root, text);
        // Climbs from the text to the first ancestor with a click listener. At the top of the view
        // tree the parent is no longer a View, and the result is null.
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }

    /** Taps these days in turn in the date-range picker, each once its month is brought up with the picker's next-month arrow. */
    static void tapCalendarDays(View picker, java.util.Calendar... days) {
        for (java.util.Calendar day : days) {
            // The month header is rendered with the standalone month name and a four-digit year in
            // the default locale, which is how the picker is expected to label the month.
            String month = new java.text.SimpleDateFormat("LLLL yyyy", java.util.Locale.getDefault()).format(day.getTime());
            ArrayList<View> next = new ArrayList<>();
            // The next-month button is found by its content description. next.get(0) throws only
            // when a month change is needed and no such button exists.
            picker.findViewsWithText(next, "Next month", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            // At most 12 clicks, so a day more than a year past the shown month is not reached,
            // and the tap below then goes to whatever month is shown.
            for (int i = 0; i < 12 && withText(picker, month) == null; i++) {
                next.get(0).performClick();
            }
            // The day number is tapped by its text, and the first match in layout order is taken.
            // If no such text exists, clickableWithText returns null and performClick throws.
            clickableWithText(picker, String.valueOf(day.get(java.util.Calendar.DAY_OF_MONTH))).performClick();
        }
    }

    /** The intent for an activity of this class that the activity started, once the main looper has run (others it started are passed). */
    static Intent started(Activity from, Class<? extends Activity> type) {
        // Idling first lets startActivity calls posted to the main looper take place before the
        // intents are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> seen = new ArrayList<>();
        for (Intent intent = shadowOf(from).getNextStartedActivity(); intent != null;
                intent = shadowOf(from).getNextStartedActivity()) {
            // getNextStartedActivity consumes intents as it goes. Intents without a component,
            // such as a link's ACTION_VIEW, never match and are only listed in the failure
            // message.
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
            seen.add(intent);
        }
        throw new AssertionError(type.getName() + " not started, only " + seen);
    }

    @Test
    public void appStartsAndMainActivityShowsHomeWithBackendData() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("the manifest's application class", ZonizApplication.class, app.getClass());
        // Synced before the activity exists, so Home's first loads find the seed's owners and
        // campaigns locally.
        syncAtSeedLocation(app);

        // setup() runs the activity through create, start, resume and visible.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();

        assertTrue("Home shows content from the backend stand-in: "
                        + visibleTexts(activity.getWindow().getDecorView()),
                idleUntil(() -> showsSeedContent(activity), 20_000));
        // Besides seed texts appearing, Home must be the fragment in the dashboard container.
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.content_view_dashboard);
        assertTrue(shown instanceof HomeFragment);
        controller.pause().stop().destroy();
    }

    /** Recreated (a rotation), the main screen shows Home again, with its backend content. */
    @Test
    public void mainActivityRecreatedShowsHomeAgain() throws Exception {
        syncAtSeedLocation(RuntimeEnvironment.getApplication());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue("Home shows content first", idleUntil(() -> showsSeedContent(controller.get()), 20_000));
        // Recreation destroys the activity and builds a new instance, so controller.get() must be
        // read again afterwards.
        controller.recreate();
        MainActivity activity = controller.get();
        // The recreated screen gets 20 s to put HomeFragment back in the container and show seed
        // content again.
        assertTrue("the recreated screen shows Home: " + visibleTexts(activity.getWindow().getDecorView()),
                idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content_view_dashboard) instanceof HomeFragment
                        && showsSeedContent(activity), 20_000));
        controller.pause().stop().destroy();
    }

    @Test
    public void reservationRouteOpensReservationScreen() throws Exception {
        // Extras come as key and value pairs. owner_id and resource_id must reach
        // ReservationActivity as owner_name and reservation_id.
        Intent started = startedByRoute("route", "reservation_details", "owner_id", "pizzeria-cetate", "resource_id", "r-1");
        assertEquals(ReservationActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("pizzeria-cetate", started.getStringExtra("owner_name"));
        assertEquals("r-1", started.getStringExtra("reservation_id"));
    }

    /**
     * Starts MainActivity with a notification's extras; returns what it starts. Location is granted before,
     * so the start asks for no permission and the route's screen is the one started.
     */
    private static Intent startedByRoute(String... extras) throws Exception {
        Intent route = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // Steps through the extras two at a time; an odd count throws on the last key, which has
        // no value.
        for (int i = 0; i < extras.length; i += 2) {
            route.putExtra(extras[i], extras[i + 1]);
        }
        return startedBy(route);
    }

    private static Intent startedBy(Intent intent) throws Exception {
        // Permissions granted to the application stay granted for later starts in the same test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // peekNextStartedActivity does not consume the intent, so getNextStartedActivity below
        // returns that same first intent. Any intent started after it is ignored.
        assertTrue("the intent starts an activity",
                idleUntil(() -> shadowOf(controller.get()).peekNextStartedActivity() != null, 10_000));
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        // The controller is torn down before returning, so each route starts from a new
        // MainActivity.
        controller.pause().stop().destroy();
        return started;
    }

    /**
     * The other notification routes (an order, a group order, a campaign and a campaign's link), and the
     * links of a table and of a bar pickup, which open the restaurant's shop (once onboarding is done).
     */
    @Test
    public void orderGroupAndCampaignRoutesOpenTheirScreens() throws Exception {
        String shop = ShopActivity.class.getName();
        Intent order = startedByRoute("route", "order_details", "owner_id", "pizzeria-cetate", "resource_id", "o-1");
        assertEquals(shop, order.getComponent().getClassName());
        // The order route puts the resource id into order_id and the owner id into owner_name.
        assertEquals("o-1", order.getStringExtra("order_id"));
        assertEquals("pizzeria-cetate", order.getStringExtra("owner_name"));

        // The group route takes its owner from zoniz_owner instead of owner_id, and its resource
        // id lands in GROUP_ID.
        Intent group = startedByRoute("route", "group_details", "zoniz_owner", "cafe-unirii", "resource_id", "g-1");
        assertEquals(shop, group.getComponent().getClassName());
        assertEquals("g-1", group.getStringExtra("GROUP_ID"));
        assertEquals("cafe-unirii", group.getStringExtra("owner_name"));

        // No route: a campaign and its owner open the campaign's details.
        Intent campaign = startedByRoute("zoniz_campaign", "static/event/night-of-museums", "zoniz_owner", "muzeul-unirii");
        assertEquals(CampaignDetailsActivity.class.getName(), campaign.getComponent().getClassName());
        // The campaign travels inside an extra_data bundle rather than as plain extras.
        assertNotNull(campaign.getBundleExtra("extra_data"));

        Intent link = startedByRoute("id", "static/event/night-of-museums", "owner_id", "muzeul-unirii",
                "open_url", "https://example.org/muzee");
        // open_url produces an ACTION_VIEW intent that is checked by action and data. This works
        // because startedBy returns whatever was started first, even without a component.
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.org/muzee", link.getDataString());

        // The flag is stored in the graph's UserPreferences, so it holds for both link starts
        // below.
        AppStartTest.<app.prefs.UserPreferences>fromGraph("userPreferences").markOnBoardingCompleted();
        Intent table = startedBy(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://albaiulia.applinks.example/links/tables/pizzeria-cetate/A2"), RuntimeEnvironment.getApplication(), MainActivity.class));
        assertEquals(shop, table.getComponent().getClassName());
        assertEquals("pizzeria-cetate", table.getStringExtra("owner_name"));
        // A table link's last two path segments become the owner_name and table_id extras.
        assertEquals("A2", table.getStringExtra("table_id"));
        Intent pickup = startedBy(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://albaiulia.applinks.example/links/bar-pickup/cafe-unirii"), RuntimeEnvironment.getApplication(), MainActivity.class));
        assertEquals("cafe-unirii", pickup.getStringExtra("owner_name"));
        // A bar-pickup link's last segment becomes owner_name, and the intent is marked with
        // bar_pickup set to true.
        assertTrue(pickup.getBooleanExtra("bar_pickup", false));
    }
}
