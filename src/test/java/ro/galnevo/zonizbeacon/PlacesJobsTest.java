/*
 * Runs the app's place screens end to end under Robolectric against one BackendStub, seeded from
 * the seed file once for the whole class. Each test starts MainActivity after a location sync,
 * then reaches a screen through the navigator or a tap on the Home feed. It builds the next
 * activity from the intent the app actually issued, then polls with idleUntil until the expected
 * texts or view-model states appear. Every built controller goes into controllers, and
 * closeScreens tears them down after each test. The main looper is paused, so posted work runs
 * only when idleUntil or an explicit idle advances it.
 */
package ro.galnevo.zonizbeacon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ro.galnevo.zonizbeacon.AppStartTest.shownIn;
import static ro.galnevo.zonizbeacon.AppStartTest.started;
import static ro.galnevo.zonizbeacon.AppStartTest.visibleTexts;
import static ro.galnevo.zonizbeacon.AppStartTest.withText;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.viewstate.ViewState;
import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.presentation.campaigndeteails.CampaignDetailsActivity;
import ro.galnevo.zonizbeacon.presentation.basicActivity.ZonizBasicActivity;
import ro.galnevo.zonizbeacon.presentation.calendar.CalendarFragment;
import ro.galnevo.zonizbeacon.presentation.calendarexpo.CalendarExpoFragment;
import ro.galnevo.zonizbeacon.presentation.expo.HomeExpoFragment;
import ro.galnevo.zonizbeacon.presentation.guidedtours.GuidedToursActivity;
import ro.galnevo.zonizbeacon.presentation.home.HomeFragment;
import ro.galnevo.zonizbeacon.presentation.home.models.epoxy.model.HomeButtonModel;
import ro.galnevo.zonizbeacon.presentation.main.MainActivity;
import ro.galnevo.zonizbeacon.presentation.map.MapFragment;
import ro.galnevo.zonizbeacon.presentation.reservation.ReservationActivity;
import ro.galnevo.zonizbeacon.presentation.restauranthome.activity.RestaurantActivity;
import ro.galnevo.zonizbeacon.presentation.schedule.ScheduleFragment;
import stubserver.BackendStub;

/**
 * Jobs of the restaurants list, restaurant page, shop schedule, events calendar, expo home, expo
 * calendar and guided tours, each started the way the app reaches it (MainActivity and its
 * navigator), against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PlacesJobsTest {

    /** From stubs/server/seed.json. */
    static final String PIZZERIA = "Pizzeria Cetate";
    /**
     * shows matches by substring, so any visible text containing this name counts as the café
     * being listed.
     */
    static final String CAFE = "Cafeneaua Unirii";

    /**
     * One server for all tests of this class: it is not restarted before each test, unlike in
     * ReservationOrderJobsTest.
     */
    private static BackendStub backend;
    /**
     * Controllers are kept in build order, parents before the activities they started. JUnit makes
     * a new instance per test, so the list starts empty each time.
     */
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    @BeforeClass
    public static void startBackend() {
        backend = BackendStub.start(0, Path.of("stubs/server/seed.json"));
        // Done before any activity is built, so every network call the app makes goes to this
        // backend.
        AppStartTest.pointSettingsAt(backend);
    }

    @AfterClass
    public static void stopBackend() {
        // Guards the case where start threw in startBackend, which would leave the field null when
        // this still runs.
        if (backend != null) {
            backend.stop();
        }
    }

    @After
    public void closeScreens() {
        // Walks newest first, so an activity opened from another is destroyed before the one that
        // opened it.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            // setup() left each activity resumed, so it is taken down through pause and stop
            // before destroy.
            controllers.get(i).pause().stop().destroy();
        }
    }

    /** The app's start, after the location sync at the seed's place (see AppStartTest). */
    private MainActivity startMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The sync runs before MainActivity exists, so its first screen finds data for the seed's
        // location.
        AppStartTest.syncAtSeedLocation(app);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controllers.add(controller);
        // In paused looper mode, work posted during setup stays queued until the looper is idled
        // here.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Starts the activity of the expected class that the given activity asked for. */
    private FragmentActivity follow(Activity from, Class<? extends Activity> expected) {
        // started hands back the intent the app itself sent for expected, so the new activity gets
        // exactly the extras the caller set.
        Intent intent = started(from, expected);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(expected, intent).setup();
        controllers.add(controller);
        // Every screen followed in this class is cast to FragmentActivity, which the callers need
        // for findViewById and the fragment manager.
        return (FragmentActivity) controller.get();
    }

    /**
     * Runs the main looper, letting its clock pass so that frames (and the lists' layout passes)
     * run, while background work (network, Rx) lands, until the condition holds.
     */
    static boolean idleUntil(java.util.function.BooleanSupplier condition, long timeoutMs)
            throws InterruptedException {
        // The deadline is wall-clock time, because background threads advance in real time while
        // the looper's clock is simulated.
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            // Each round moves the looper's clock 20 ms and runs whatever became due, so frames
            // and layout passes happen. The 30 ms real sleep below lets network and Rx threads
            // post their results. A 10_000 ms timeout therefore gives at most about 333 rounds.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(30);
        }
        // One last check after the deadline still counts a condition that became true during the
        // final sleep.
        return condition.getAsBoolean();
    }

    private static boolean shows(View root, String... texts) {
        // Every requested text must be a substring of at least one visible text; called with no
        // texts, this returns true. Example: visible ["Cafeneaua Unirii · Open"] with CAFE gives
        // true, while adding PIZZERIA gives false.
        List<String> shown = visibleTexts(root);
        for (String text : texts) {
            boolean found = false;
            for (String s : shown) {
                found |= s.contains(text);
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    private static View content(Activity activity) {
        // The decor view covers the whole window, toolbar included, not only the content frame.
        return activity.getWindow().getDecorView();
    }

    /** Opens the restaurants list as Home's "all places" does. */
    private FragmentActivity openRestaurants() throws Exception {
        MainActivity main = startMain();
        // The navigator sends an intent for ZonizBasicActivity, which follow then builds.
        main.getNavigator().startRestaurants();
        FragmentActivity list = follow(main, ZonizBasicActivity.class);
        // The failure message carries the visible texts at the moment it is built, which helps
        // diagnose a list that never loaded.
        assertTrue("the list shows the restaurants with ongoing campaigns: " + visibleTexts(content(list)),
                idleUntil(() -> shows(content(list), CAFE), 20_000));
        return list;
    }

    /**
     * The list shows the restaurants with ongoing campaigns outside any named place (the
     * seed's pizzeria is listed under "Cetate"), with their open status; a service chip and the
     * search narrow it.
     */
    @Test
    public void restaurantsListShowsRestaurantsAndSearches() throws Exception {
        FragmentActivity list = openRestaurants();
        // Its toolbar shows the list's title, not the caller's "toolbar" flag.
        com.google.android.material.appbar.CollapsingToolbarLayout bar = list.findViewById(R.id.collapsing_layout);
        // contentEquals is used because getTitle returns a CharSequence. A visible "true" would
        // mean the boolean flag extra had been rendered as text.
        assertTrue(list.getString(R.string.tab_bar_user_restaurants).contentEquals(bar.getTitle()) && !visibleTexts(bar).contains("true"));
        String open = list.getString(R.string.order_status_open);
        assertTrue(visibleTexts(content(list)).contains(open));
        // The pizzeria must be absent from this list.
        assertTrue(!shows(content(list), PIZZERIA));

        // The café does no home delivery: the delivery chip hides it, a second tap brings it back.
        list.findViewById(R.id.filter_delivery).performClick();
        // Each chip tap is a toggle: the first filters the café out, and the second tap on the
        // same chip restores the full list.
        assertTrue(idleUntil(() -> !shows(content(list), CAFE), 10_000));
        list.findViewById(R.id.filter_delivery).performClick();
        assertTrue(idleUntil(() -> shows(content(list), CAFE), 10_000));

        ((EditText) list.findViewById(R.id.search_edit_text)).setText("Pizza");
        assertTrue("no restaurant matches: " + visibleTexts(content(list)),
                idleUntil(() -> !shows(content(list), CAFE), 10_000));
    }

    /** A restaurant whose weekly open schedule lists no days still reads, closed for dine-in today. */
    @Test
    public void restaurantWithoutOpenDaysReadsAsClosed() throws Exception {
        // Parsed with a plain Moshi instance, with no adapters added. The schedule array is empty,
        // so no day has opening hours.
        com.galnevo.zoniz.data.MerchantConfig config = new com.squareup.moshi.Moshi.Builder().build()
                .adapter(com.galnevo.zoniz.data.MerchantConfig.class)
                .fromJson("{\"tableDelivery\": true, \"weekOpenSchedule\": {\"shopOpenSchedule\": true, \"startOrder\": 0, \"endOrder\": 0, \"schedule\": []}}");
        // With no days listed, scheduleFor(true) has to yield a closed result instead of failing.
        assertTrue(!config.scheduleFor(true).isOpen());
    }

    /** A restaurant whose week schedules leave out their lead times reads, and stores as the app keeps it. */
    @Test
    public void restaurantSchedulesWithoutLeadTimesStore() throws Exception {
        com.squareup.moshi.JsonAdapter<com.galnevo.zoniz.data.MerchantConfig> adapter = new com.squareup.moshi.Moshi.Builder().build()
                .adapter(com.galnevo.zoniz.data.MerchantConfig.class);
        // The schedules omit startOrder and endOrder, and the delivery schedule gives only
        // sameAsOpenSchedule.
        com.galnevo.zoniz.data.MerchantConfig config = adapter.fromJson("{\"tableDelivery\": true, \"homeDelivery\": true,"
                + " \"weekOpenSchedule\": {\"shopOpenSchedule\": true}, \"weekDeliverySchedule\": {\"sameAsOpenSchedule\": true}}");
        // Compares the parsed config with its own re-parsed JSON, so this depends on
        // MerchantConfig's equals covering every field.
        assertEquals(config, adapter.fromJson(adapter.toJson(config)));
    }

    /** The first row of the list under listId whose texts contain text. */
    private static View row(Activity activity, int listId, String text) {
        androidx.recyclerview.widget.RecyclerView list = activity.findViewById(listId);
        // getChildCount counts only rows currently laid out, not every adapter item, so a row
        // scrolled out of view is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        // Failing with the visible texts shows which rows were laid out instead.
        throw new AssertionError("no row with " + text + " in " + visibleTexts(list));
    }

    /**
     * A tap on a restaurant opens its page: the campaign tiles, then the info panel, whose
     * schedule button asks for the shop's schedule.
     */
    @Test
    public void restaurantPageShowsCampaignTilesAndInfo() throws Exception {
        FragmentActivity list = openRestaurants();
        row(list, R.id.restaurants_recycler, CAFE).performClick();
        FragmentActivity page = follow(list, RestaurantActivity.class);
        androidx.recyclerview.widget.RecyclerView tiles = page.findViewById(R.id.epoxy_restaurant);
        // Waits both for the name and for exactly two laid-out tiles, since the tiles may arrive
        // after the header.
        assertTrue("the page shows the restaurant and its two campaigns: " + visibleTexts(content(page)),
                idleUntil(() -> shows(content(page), CAFE) && tiles.getChildCount() == 2, 20_000));

        // The info panel's contents are checked only after this tap.
        page.findViewById(R.id.show_info_button).performClick();
        assertTrue("the info panel shows the address: " + visibleTexts(content(page)),
                idleUntil(() -> shows(page.findViewById(R.id.restaurant_info_layout), "Piața Cetății 3"), 10_000));

        // Its schedule button opens the shop's schedule.
        page.findViewById(R.id.restaurant_info_layout).findViewById(R.id.show_schedule_button).performClick();
        // The ShopActivity intent is only inspected, never built; its extras must ask for schedule
        // mode for this owner.
        Intent schedule = started(page, ro.galnevo.zonizbeacon.presentation.shop.ShopActivity.class);
        assertTrue(schedule.getBooleanExtra("schedule", false));
        assertEquals("cafe-unirii", schedule.getStringExtra("owner_name"));
    }

    /** The reservation form's schedule button shows the restaurant's week, day by day (on a phone-sized screen). */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void scheduleShowsTheWeek() throws Exception {
        // Signing in comes first: without a user, the reservation screen shows a login prompt
        // instead of the form.
        AppStartTest.signIn();
        MainActivity main = startMain();
        // A null reservation id opens the create form, not an existing reservation.
        main.getNavigator().startReservation("pizzeria-cetate", null);
        FragmentActivity reservation = follow(main, ReservationActivity.class);
        View button = reservation.findViewById(R.id.show_schedule_button);
        // The schedule button becomes visible only once the form has loaded, so tapping it earlier
        // would do nothing useful.
        assertTrue(idleUntil(() -> button.getVisibility() == View.VISIBLE, 20_000));
        button.performClick();
        String monday = reservation.getString(R.string.monday);
        String sunday = reservation.getString(R.string.sunday);
        assertTrue("the schedule lists the week: " + visibleTexts(content(reservation)),
                idleUntil(() -> {
                    // Only a ScheduleFragment in the reservation container counts, and only once
                    // its view exists. The week's first and last day names plus "00:00" must all
                    // show.
                    Fragment shown = reservation.getSupportFragmentManager().findFragmentById(R.id.reservation_fragment_container);
                    return shown instanceof ScheduleFragment && shown.getView() != null
                            && shows(shown.getView(), monday, sunday, "00:00");
                }, 20_000));
    }

    /**
     * The events calendar lists the coming events, a tap opens one; the "tomorrow" chip leaves none, and a
     * range of days tapped in the by-date dialog keeps the events inside it.
     */
    @Test
    public void calendarListsEventsAndFiltersByDay() throws Exception {
        MainActivity main = startMain();
        main.getNavigator().startCalendar();
        FragmentActivity calendar = follow(main, ZonizBasicActivity.class);
        assertTrue("the calendar lists the museum night: " + visibleTexts(content(calendar)),
                idleUntil(() -> shows(content(calendar), "Muzeul Unirii"), 20_000));
        // tile finds the event's item, and the click goes to its inner R.id.view.
        tile(calendar.findViewById(R.id.campaigns_calendar_epoxy), "Muzeul Unirii").findViewById(R.id.view).performClick();
        // Only checks that the details activity was asked for; it is not built here.
        started(calendar, CampaignDetailsActivity.class);

        // withText can return null, so the chip's presence is asserted before the tap.
        View chip = withText(content(calendar), calendar.getString(R.string.tomorrow_string));
        assertNotNull("the tomorrow chip", chip);
        chip.performClick();
        View empty = calendar.findViewById(R.id.text_empty_calendar);
        // Both conditions are required: the empty-state view showing and the event gone.
        assertTrue("no event tomorrow: " + visibleTexts(content(calendar)),
                idleUntil(() -> empty.getVisibility() == View.VISIBLE
                        && !shows(content(calendar), "Muzeul Unirii"), 10_000));

        withText(content(calendar), calendar.getString(R.string.by_date_string)).performClick();
        assertTrue("the date range dialog shows", idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), 10_000));
        Dialog dates = ShadowDialog.getLatestDialog();
        // The date dialog's month arrows must show readable words.
        assertTrue("the month arrows show their words: " + visibleTexts(dates.findViewById(R.id.calendar)),
                shows(dates.findViewById(R.id.calendar), "Previous", "Next"));
        // The range runs from 4 to 10 days after today, because to is a clone of from moved 6 more
        // days.
        Calendar from = Calendar.getInstance();
        from.add(Calendar.DATE, 4);
        Calendar to = (Calendar) from.clone();
        to.add(Calendar.DATE, 6);
        AppStartTest.tapCalendarDays(dates.findViewById(R.id.calendar), from, to);
        dates.findViewById(R.id.btn_show_results).performClick();
        // The range must keep the museum night and drop any item showing the pizzeria's name.
        assertTrue("the tapped range keeps the museum night, not the jazz evening: " + visibleTexts(content(calendar)),
                idleUntil(() -> shows(content(calendar), "Muzeul Unirii")
                        && !shows(content(calendar), "Pizzeria Cetate"), 10_000));
    }

    /** Rule: the day chips follow the day; six days on, "tomorrow" holds the museum night (in a week). */
    @Test
    public void calendarChipsFollowTheDay() throws Exception {
        MainActivity main = startMain();
        main.getNavigator().startCalendar();
        FragmentActivity calendar = follow(main, ZonizBasicActivity.class);
        assertTrue(idleUntil(() -> shows(content(calendar), "Muzeul Unirii"), 20_000));
        View empty = calendar.findViewById(R.id.text_empty_calendar);
        // Taps the tomorrow chip twice: the first tap selects it and empties the list, the second
        // clears it and the events return.
        withText(content(calendar), calendar.getString(R.string.tomorrow_string)).performClick();
        assertTrue(idleUntil(() -> empty.getVisibility() == View.VISIBLE, 10_000));
        withText(content(calendar), calendar.getString(R.string.tomorrow_string)).performClick();
        assertTrue(idleUntil(() -> shows(content(calendar), "Muzeul Unirii"), 10_000));
        // Shifts only Joda's clock 6 days forward. Code that reads time through Joda sees the new
        // day; System and Calendar do not.
        org.joda.time.DateTimeUtils.setCurrentMillisOffset(java.util.concurrent.TimeUnit.DAYS.toMillis(6));
        try {
            withText(content(calendar), calendar.getString(R.string.tomorrow_string)).performClick();
            // Finds the CalendarFragment among all the activity's fragments. get() throws if there
            // is none.
            CalendarFragment events = (CalendarFragment) calendar.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof CalendarFragment).findFirst().get();
            assertTrue("tomorrow is now the museum night's day: " + visibleTexts(content(calendar)),
                    idleUntil(() -> events.getViewModel().getState().getValue().getFilter()
                            == ro.galnevo.zonizbeacon.data.campaign.EventsFilter.TomorrowFilter.INSTANCE
                            && !events.getViewModel().getState().getValue().getCampaigns().isEmpty()
                            && shows(content(calendar), "Muzeul Unirii"), 10_000));
        } finally {
            // Restored in finally, so later tests in the same JVM never inherit the 6-day offset.
            org.joda.time.DateTimeUtils.setCurrentMillisSystem();
        }
    }

    /** Taps Home's row of the owner's guided tour, once the feed lists it. */
    private static void tapHomeTour(MainActivity main, String owner) throws Exception {
        androidx.recyclerview.widget.RecyclerView feed = main.findViewById(R.id.home_epoxy);
        // A one-element array gives the lambda a mutable holder, since a local captured by it must
        // be effectively final.
        int[] at = {-1};
        assertTrue("Home lists the tour of " + owner, idleUntil(() -> {
            com.airbnb.epoxy.EpoxyControllerAdapter rows = (com.airbnb.epoxy.EpoxyControllerAdapter) feed.getAdapter();
            // The adapter may still be null before the first layout; a later match overwrites an
            // earlier one, so the last matching row wins.
            for (int i = 0; rows != null && i < rows.getItemCount(); i++) {
                if (rows.getModelAtPosition(i) instanceof HomeButtonModel
                        && owner.equals(((HomeButtonModel) rows.getModelAtPosition(i)).getLabel())) {
                    at[0] = i;
                }
            }
            return at[0] >= 0;
        }, 20_000));
        // RecyclerView binds only laid-out positions, so the row is scrolled into place and then
        // waited for before its holder is used.
        feed.scrollToPosition(at[0]);
        assertTrue(idleUntil(() -> feed.findViewHolderForAdapterPosition(at[0]) != null, 5_000));
        feed.findViewHolderForAdapterPosition(at[0]).itemView.findViewById(R.id.content_card).performClick();
    }

    /** Opens the expo from its tour on Home: the expo's own bottom bar with its home. */
    private MainActivity openExpo() throws Exception {
        MainActivity main = startMain();
        tapHomeTour(main, "targul-de-carte");
        // The expo's own bottom bar becoming visible is the sign that the expo opened.
        assertTrue(idleUntil(() -> main.findViewById(R.id.navigation_universe).getVisibility() == View.VISIBLE, 5_000));
        return main;
    }

    /** Taps an item of the main bar: its screen shows, and the expo's bar is gone. */
    private static void leaveExpoBy(MainActivity main, int item, Class<? extends Fragment> screen) throws Exception {
        main.findViewById(R.id.navigation).findViewById(item).performClick();
        // Both conditions are required: the expected fragment is shown in the dashboard container,
        // and the expo bar is GONE, not merely hidden.
        assertTrue("the main bar's item leaves the expo", idleUntil(() -> screen.isInstance(shownIn(main, R.id.content_view_dashboard))
                && main.findViewById(R.id.navigation_universe).getVisibility() == View.GONE, 10_000));
    }

    /** The item of a list (or carousel) under view that shows text. */
    private static View tile(View view, String text) {
        // Searches depth first. In a list, the first laid-out item containing text is taken, and
        // the search continues inside it so that an item of a nested carousel wins over its whole
        // row.
        if (view instanceof androidx.recyclerview.widget.RecyclerView) {
            androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                View item = list.getChildAt(i);
                if (withText(item, text) != null) {
                    View inner = tile(item, text);
                    // Example: feed → row with a carousel → carousel item showing the text. The
                    // carousel item is returned, and the row only when nothing deeper matches.
                    return inner != null ? inner : item;
                }
            }
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = tile(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Leaf views and lists without a match give null.
        return null;
    }

    /** The expo home shows the expo's campaigns, one carousel per tag; a tap opens one; its map tab its indoor map. */
    @Test
    public void expoHomeShowsTheExpoCampaignsByTag() throws Exception {
        MainActivity main = openExpo();
        assertTrue("the expo home shows its events: " + visibleTexts(content(main)),
                idleUntil(() -> {
                    Fragment shown = shownIn(main, R.id.content_view_dashboard);
                    // The carousels show the tag name and both expo events.
                    return shown instanceof HomeExpoFragment && shown.getView() != null
                            && shows(shown.getView(), "books", "Lectură de poezie", "Întâlnire cu autorii");
                }, 20_000));

        // A tap on a campaign opens it.
        tile(shownIn(main, R.id.content_view_dashboard).getView(), "Lectură de poezie").performClick();
        started(main, CampaignDetailsActivity.class);

        // Its map tab opens the indoor map, which draws the fair's own hall.
        ((com.google.android.material.bottomnavigation.BottomNavigationView) main.findViewById(R.id.navigation_universe))
                .setSelectedItemId(R.id.navigation_map_expo);
        assertTrue("the expo's indoor map draws its hall", idleUntil(() -> {
            Fragment shown = shownIn(main, R.id.content_view_dashboard);
            // The map's state is read from its view model, because the indoor hall is drawn, not
            // shown as view text.
            ViewState.MapViewState map = shown instanceof MapFragment ? ((MapFragment) shown).getViewModel().getState().getValue() : null;
            return map != null && map.getCurrentSubLocation() != null && "Sala de expoziție".equals(map.getCurrentSubLocation().name);
        }, 30_000));

        // The main bar's Home (still its selected item) leaves the expo for Home, without the expo's bar.
        leaveExpoBy(main, R.id.navigation_home, HomeFragment.class);
    }

    /** The expo calendar lists the expo's events with day chips; a day chip keeps that day's. */
    @Test
    // A sandbox of its own (fresh classes), so the expo's Calendar is the first in it to show the date chips.
    @Config(instrumentedPackages = "ro.galnevo.zonizbeacon.data.campaign")
    public void expoCalendarFiltersByDay() throws Exception {
        MainActivity main = openExpo();
        ((com.google.android.material.bottomnavigation.BottomNavigationView) main.findViewById(R.id.navigation_universe))
                .setSelectedItemId(R.id.navigation_calendar_expo);
        assertTrue("the expo calendar lists both events: " + visibleTexts(content(main)),
                idleUntil(() -> {
                    Fragment shown = shownIn(main, R.id.content_view_dashboard);
                    return shown instanceof CalendarExpoFragment && shown.getView() != null
                            && shows(shown.getView(), "Lectură de poezie", "Întâlnire cu autorii");
                }, 20_000));
        Fragment calendar = shownIn(main, R.id.content_view_dashboard);
        // Treats the first visible text in the expo calendar as its first day chip.
        String firstDay = visibleTexts(calendar.getView()).get(0);
        withText(calendar.getView(), firstDay).performClick();
        // After that chip, only the first day's event may remain.
        assertTrue("the first day keeps its event only: " + visibleTexts(calendar.getView()),
                idleUntil(() -> shows(calendar.getView(), "Lectură de poezie")
                        && !shows(calendar.getView(), "Întâlnire cu autorii"), 10_000));

        // The main bar's Calendar, then Home, lead there without the expo's bar; the Calendar shows its chips and events.
        leaveExpoBy(main, R.id.custom_menu_1, CalendarFragment.class);
        assertTrue("the main bar's Calendar shows its chips and events: " + visibleTexts(content(main)),
                idleUntil(() -> shows(content(main), main.getString(R.string.today_string), "Muzeul Unirii"), 20_000));
        // Back to Home from the main Calendar, the expo bar must still be gone.
        leaveExpoBy(main, R.id.navigation_home, HomeFragment.class);
    }

    /**
     * The museum's tour on Home opens the guided tour, which shows the campaigns of its stops
     * reached so far (the app stores a further stop once the start stop's details are loaded) under
     * the tour's map; a tap opens the stop.
     */
    @Test
    public void guidedTourShowsItsStops() throws Exception {
        MainActivity main = startMain();
        tapHomeTour(main, "muzeul-unirii");
        FragmentActivity tour = follow(main, GuidedToursActivity.class);
        assertTrue("the tour shows its start stop: " + visibleTexts(content(tour)),
                idleUntil(() -> shows(tour.findViewById(R.id.epoxy_guided), "Bastionul Capistrano"), 20_000));
        // At first only the start stop is listed; the other stops must not show yet.
        assertTrue(!shows(tour.findViewById(R.id.epoxy_guided), "Poarta a III-a"));
        assertNotNull(tour.getSupportFragmentManager().findFragmentById(R.id.fragment_map));

        // A tap on the stop opens its campaign.
        row(tour, R.id.epoxy_guided, "Bastionul Capistrano").findViewById(R.id.campaign_image).performClick();
        FragmentActivity stop = follow(tour, CampaignDetailsActivity.class);
        // Waiting for the stop's description makes sure its details have loaded before the next
        // sync.
        assertTrue(idleUntil(() -> shows(content(stop), "A Vauban-style bastion of the citadel"), 20_000));
        // Its details stored, a sync brings the further stops: the open tour lists all three.
        AppStartTest.syncAtSeedLocation(RuntimeEnvironment.getApplication());
        androidx.recyclerview.widget.RecyclerView stops = tour.findViewById(R.id.epoxy_guided);
        // The opened stop's row keeps its title.
        assertTrue("the tour lists its stops: " + visibleTexts(content(tour)), idleUntil(() -> stops.getAdapter().getItemCount() == 3
                && shows(stops, "Bastionul Capistrano", "Poarta a III-a", "Catedrala Încoronării"), 20_000));
    }
}
