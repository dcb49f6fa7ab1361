/*
 * Drives the app's background work under Robolectric with a paused main looper, against a
 * BackendStub server started once for the class from a seed file. Each test opens MainActivity or
 * a service as it needs. It then reaches the worker, push, beacon or indoor-map path through the
 * entry point the platform would use, and checks the outcome in WorkManager's store, the shadowed
 * NotificationManager, the owner DAO or the map's view state. Helper methods build workers through
 * the app's own factory, read posted notifications by id and assemble iBeacon scan results. Tests
 * that open a screen keep its controller in a field so the @After step can tear it down.
 */
package ro.galnevo.zonizbeacon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import app.network.BackendApi;
import app.storage.OwnerCampaignDao;
import com.galnevo.zoniz.data.Owner;
import com.galnevo.zoniz.data.ZonizUser;
import com.galnevo.zoniz.data.grouporder.CreateGroupOrderRequest;
import com.galnevo.zoniz.data.grouporder.UpdateGroupOrderRequest;
import com.galnevo.zoniz.grouporders.GroupOrdersRepository;
import com.galnevo.zoniz.repository.ZonizRepository;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.RemoteMessage;
import com.obtebex.naviginesdk.BleScanReceiver;
import com.obtebex.naviginesdk.Dimensions;
import com.obtebex.naviginesdk.Floor;
import com.obtebex.naviginesdk.SdkUtils;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.MonitorNotifier;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;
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

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.viewstate.ViewState;
import io.reactivex.rxjava3.schedulers.Schedulers;
import ro.galnevo.discover.albaiulia.R;
import ro.galnevo.zonizbeacon.data.universe.UniverseData;
import ro.galnevo.zonizbeacon.presentation.PresentationAction.UpdateIndoorPosition;
import ro.galnevo.zonizbeacon.presentation.campaigndeteails.CampaignDetailsActivity;
import ro.galnevo.zonizbeacon.presentation.map.MapFragment;
import ro.galnevo.zonizbeacon.presentation.main.MainActivity;
import ro.galnevo.zonizbeacon.presentation.shop.ShopActivity;
import ro.galnevo.zonizbeacon.presentation.shop.grouporder.GroupsNotificationWorker;
import ro.galnevo.zonizbeacon.repository.PushService;
import stubserver.BackendStub;

/**
 * Jobs of devices and background from the app's own start against the backend stand-in:
 * the workers the start and the main screen schedule, run through the app's worker factory; push
 * messages handed to the manifest's PushService; beacons handed in through AltBeacon's notifiers.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BackgroundJobsTest {

    /**
     * Taken from AppStartTest so the group order created here is made for the same email that
     * AppStartTest's helpers use.
     */
    static final String EMAIL = AppStartTest.EMAIL;

    /**
     * One instance serves every test in the class: it is started before the first test and stopped
     * after the last.
     */
    private static BackendStub backend;
    /**
     * Set only by tests that open MainActivity. closeScreen tears down whatever is left here, and
     * a test that has already destroyed its screen nulls it so teardown is skipped.
     */
    private ActivityController<MainActivity> controller;
    /**
     * Each test instance gets its own single-thread executor. It is the worker's background and
     * task executor and also runs the WorkManager database read, and closeScreen shuts it down
     * after each test.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @BeforeClass
    public static void startBackend() {
        // The app is pointed at the server only after start, since pointSettingsAt takes the
        // started instance.
        backend = BackendStub.start(0, Path.of("stubs/server/seed.json"));
        AppStartTest.pointSettingsAt(backend);
    }

    @AfterClass
    public static void stopBackend() {
        // If start threw, backend is still null and there is nothing to stop.
        if (backend != null) {
            backend.stop();
        }
    }

    @After
    public void closeScreen() {
        if (controller != null) {
            // Walks the activity through pause and stop before destroy, the order the platform
            // uses.
            controller.pause().stop().destroy();
        }
        // shutdownNow also interrupts any worker task still running on the executor.
        executor.shutdownNow();
    }

    /**
     * setup() drives create, start, post-create, resume and visible before the activity is
     * returned.
     */
    private MainActivity startMain() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /** Builds a worker the way WorkManager does: through the application's configured factory. */
    private ListenableWorker worker(Class<?> workerClass, Data input) {
        ZonizApplication app = (ZonizApplication) RuntimeEnvironment.getApplication();
        // The parameters carry a random id, the given input, no tags, run attempt 0 and the test's
        // executor as both background and task executor. createWorkerWithDefaultFallback
        // constructs the named class by reflection when the app's factory returns null.
        return app.getWorkManagerConfiguration().getWorkerFactory().createWorkerWithDefaultFallback(app,
                workerClass.getName(), new WorkerParameters(UUID.randomUUID(), input, Collections.emptyList(),
                        new WorkerParameters.RuntimeExtras(), 0, executor, new WorkManagerTaskExecutor(executor),
                        app.getWorkManagerConfiguration().getWorkerFactory(), null, null));
    }

    /**
     * Returns what the shadowed NotificationManager holds under that id, or null when nothing was
     * posted; the polling conditions below rely on that null.
     */
    private static Notification posted(int id) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(id);
    }

    /**
     * The start schedules the periodic campaign sync; WorkManager's factory (the app's) builds
     * the worker, which completes. (Its sync runs at the fused last location, which Robolectric has
     * no Play services to give, so the worker finds none here.)
     */
    @Test
    public void startSchedulesCampaignSyncAndTheWorkerRuns() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The unique work named campaign-sync-work must already exist from the app's start;
        // waiting on the future is bounded at ten seconds.
        List<WorkInfo> infos = WorkManager.getInstance(app)
                .getWorkInfosForUniqueWork("campaign-sync-work").get(10, TimeUnit.SECONDS);
        // Exactly one entry shows the unique name was enqueued once, and ENQUEUED shows it is
        // neither cancelled nor failed.
        assertEquals(1, infos.size());
        assertEquals(WorkInfo.State.ENQUEUED, infos.get(0).getState());

        // The worker gets no input here; the instanceof check confirms the app's factory produced
        // the expected type.
        ListenableWorker worker = worker(CampaignSyncWorkManager.class, Data.EMPTY);
        assertTrue(worker instanceof CampaignSyncWorkManager);
        // Success is required even though no last location is available under Robolectric.
        assertEquals(ListenableWorker.Result.success(), worker.startWork().get(20, TimeUnit.SECONDS));
    }

    /**
     * With the user's group order open, the main screen schedules the group worker; run while
     * the app is in the background, it posts the group notification whose tap opens the group. Once
     * the group is deleted, the scheduled work is cancelled.
     */
    @Test
    public void mainScreenSchedulesGroupWorkerWhichNotifies() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ZonizUser user = AppStartTest.signIn().getCurrentUser();
        // The group order is created through the API before the main screen opens, so the screen
        // finds it open when it loads.
        String groupId = ((BackendApi) AppStartTest.fromGraph("backendApi")).createGroupOrder(user.getZonizToken(), EMAIL,
                new CreateGroupOrderRequest("pizzeria-cetate", EMAIL, "TAKE_AWAY", "client-1",
                        null, null, null, null, "Ana", null, null)).blockingGet().getGroupOrderId();

        startMain();
        // A one-element array lets the lambda hand out the work id, since captured locals must be
        // effectively final.
        String[] found = new String[1];
        // Polled with a 20_000 limit to cover the screen's asynchronous loading before the
        // enqueue.
        assertTrue("the main screen enqueues the group worker", AppStartTest.idleUntil(() -> {
            try {
                List<WorkInfo> infos = WorkManager.getInstance(app)
                        .getWorkInfosForUniqueWork("group-worker-notification-scheduler").get();
                if (!infos.isEmpty() && infos.get(0).getState() == WorkInfo.State.ENQUEUED) {
                    found[0] = infos.get(0).getId().toString();
                    return true;
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            return false;
        }, 20_000));
        // The stored WorkSpec is read on the executor thread while the test blocks on the future.
        // Its input shows which group the scheduled work targets.
        Data input = executor.submit(() -> WorkManagerImpl.getInstance(app).getWorkDatabase().workSpecDao()
                .getWorkSpec(found[0]).input).get();
        assertEquals(groupId, input.getString("groupId"));

        // Pausing and stopping the screen puts the app in the background before the worker runs.
        controller.pause().stop();
        // Built with the input copied from the scheduled spec, so the worker runs exactly what was
        // enqueued.
        ListenableWorker worker = worker(GroupsNotificationWorker.class, input);
        assertEquals(ListenableWorker.Result.success(), worker.startWork().get(20, TimeUnit.SECONDS));
        // In paused looper mode, anything the worker posted to the main thread runs only during
        // this idle, so the notification lookup must come after it.
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = posted(10101);
        assertNotNull("the group notification", notification);
        // getSavedIntent returns the Intent the PendingIntent wraps, so its extras can be checked
        // without sending it.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("group_details", tap.getStringExtra("route"));
        assertEquals(groupId, tap.getStringExtra("resource_id"));

        ((GroupOrdersRepository) AppStartTest.fromGraph("groupOrdersRepository")).deleteGroupOrder(user.getZonizToken(),
                EMAIL, new UpdateGroupOrderRequest("pizzeria-cetate", EMAIL, groupId, null, null, null, null, null), true)
                .blockingGet();
        // Cancellation after the delete is not checked at once: the state of the original work id
        // is polled until it reads CANCELLED.
        assertTrue("the deleted group's work is cancelled", AppStartTest.idleUntil(() -> {
            try {
                return WorkManager.getInstance(app).getWorkInfoById(UUID.fromString(found[0])).get().getState()
                        == WorkInfo.State.CANCELLED;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }, 10_000));
        // Destroyed here after the earlier pause and stop, and nulled so closeScreen does not
        // drive an already destroyed controller.
        controller.destroy();
        controller = null;
    }

    /** A push for an order, received while the app is open, is shown; its tap opens the order. */
    @Test
    public void pushMessageBecomesNotificationWithItsRoute() throws Exception {
        MainActivity main = startMain();
        // create() builds the service and runs its onCreate without binding, so onMessageReceived
        // can be called directly.
        PushService service = Robolectric.buildService(PushService.class).create().get();
        Bundle message = new Bundle();
        message.putString("route", "order_details");
        message.putString("owner_id", "pizzeria-cetate");
        message.putString("resource_id", "o-77");
        // RemoteMessage.getNotification() reads gcm.n.title and gcm.n.body as the title and body,
        // so the message carries a notification part next to the route, owner_id and resource_id
        // data keys.
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.title", "Comanda ta");
        message.putString("gcm.n.body", "Comanda este gata");
        service.onMessageReceived(new RemoteMessage(message));
        // The notification may be posted through the main looper, which in paused mode runs only
        // when idled.
        shadowOf(Looper.getMainLooper()).idle();

        Notification notification = posted(10001);
        assertNotNull("the order notification", notification);
        assertEquals("Comanda ta", notification.extras.getString(Notification.EXTRA_TITLE));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // newIntent hands the tap to the already running MainActivity instead of building a new
        // one; the activity is then expected to start the shop.
        controller.newIntent(tap);
        Intent shop = AppStartTest.started(main, ShopActivity.class);
        // The push's resource_id arrives as order_id, and its owner_id value arrives as
        // owner_name.
        assertEquals("o-77", shop.getStringExtra("order_id"));
        assertEquals("pizzeria-cetate", shop.getStringExtra("owner_name"));
    }

    /**
     * Local notifications: a campaign synced while no screen is open is announced; the tap
     * opens it.
     */
    @Test
    public void campaignSyncedInBackgroundIsNotifiedWithItsRoute() throws Exception {
        // No screen has been started yet when this sync runs.
        AppStartTest.syncAtSeedLocation(RuntimeEnvironment.getApplication());
        String campaign = "static/event/night-of-museums";
        // The notification id is the campaign id's hashCode, so the test computes the same value
        // to find it; the 10_000 limit covers the sync finishing.
        assertTrue("the campaign's notification", AppStartTest.idleUntil(() -> posted(campaign.hashCode()) != null,
                10_000));
        Notification notification = posted(campaign.hashCode());
        // EXTRA_TEXT is a CharSequence; String.valueOf makes it comparable, and a missing text
        // would become the string "null".
        assertEquals("Eveniment", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("campaign_details", tap.getStringExtra("route"));
        assertEquals(campaign, tap.getStringExtra("id"));
        // The activity is launched with the tap as its starting Intent, as from a cold start, and
        // kept in controller for teardown.
        controller = Robolectric.buildActivity(MainActivity.class, tap).setup();
        AppStartTest.started(controller.get(), CampaignDetailsActivity.class);
    }

    /**
     * The main screen starts beacon monitoring; a region entry starts ranging, and the ranged
     * beacon of the café is synced: it brings the café, triggered by that beacon.
     */
    @Test
    public void rangedBeaconIsSyncedAndBringsItsOwner() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Location permission, the Bluetooth LE feature and an enabled adapter are all set before
        // startMain, so they are in place when the main screen starts monitoring.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // A device with Bluetooth LE, switched on
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        startMain();
        BeaconManager beacons = BeaconManager.getInstanceForApplication(app);
        // Four monitored regions are expected; the poll gives the asynchronous start up to 15_000.
        assertTrue("the main screen starts monitoring the beacon regions",
                AppStartTest.idleUntil(() -> beacons.getMonitoredRegions().size() == 4, 15_000));

        // Picks the monitored region whose id1 is the café beacon's UUID; if none matches, region
        // stays null.
        Region region = null;
        for (Region r : beacons.getMonitoredRegions()) {
            if (r.getId1().toString().equals("f7826da6-4fa2-4e98-8024-bc5b71e0893e")) region = r;
        }
        // Every registered monitor notifier is called directly, so the app's notifier sees the
        // entry without a real scan.
        for (MonitorNotifier notifier : beacons.getMonitoringNotifiers()) {
            notifier.didEnterRegion(region);
        }
        assertTrue("entering the region starts ranging", beacons.getRangedRegions().contains(region));
        // The beacon carries the region's UUID with id2 100 and id3 2, an RSSI of -60 and a tx
        // power of -59.
        Beacon beacon = new Beacon.Builder().setId1("f7826da6-4fa2-4e98-8024-bc5b71e0893e").setId2("100")
                .setId3("2").setRssi(-60).setTxPower(-59).build();
        // As with monitoring, each ranging notifier receives the one-beacon list for the entered
        // region.
        for (RangeNotifier notifier : beacons.getRangingNotifiers()) {
            notifier.didRangeBeaconsInRegion(Collections.singletonList(beacon), region);
        }
        OwnerCampaignDao owners = ((ZonizRepository) AppStartTest.fromGraph("zonizRepository")).getOwnerDao();
        assertTrue("the beacon sync brings the café, triggered by its beacon", AppStartTest.idleUntil(() -> {
            // Each poll subscribes observeOwner on the io scheduler and blocks on it. A non-null
            // trigger date marks the owner as brought by the beacon sync.
            Owner cafe = owners.observeOwner("cafe-unirii").subscribeOn(Schedulers.io()).blockingGet();
            return cafe != null && cafe.getTriggerDate() != null;
        }, 10_000));
    }

    /**
     * The expo's map tab opens the indoor map: the SDK downloads the location from the indoor
     * API, the first floor is drawn, a search lists its venue, its pin shows the venue's campaigns,
     * "Directions" sets the SDK's routing target, and scans of the floor's beacons place the dot.
     */
    @Test
    public void indoorMapLoadsLocationSearchesVenueAndRoutes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Bluetooth connect and scan permissions are granted, and the seed-location sync fills
        // local data before the screen opens.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        AppStartTest.syncAtSeedLocation(app);
        MainActivity main = startMain();
        Bundle universe = new Bundle();
        universe.putParcelable("universe_data", new UniverseData("muzeul-unirii", 2, "Muzeul Național al Unirii",
                null, null, null, "stub-nav-token"));
        // Each UI step is followed by an idle, because in paused looper mode the navigation update
        // and the tab's fragment transaction run only when the main looper is drained.
        main.updateNavigation(universe, true, true);
        shadowOf(Looper.getMainLooper()).idle();
        BottomNavigationView bar = main.findViewById(R.id.navigation_universe);
        bar.setSelectedItemId(R.id.navigation_map_expo);
        shadowOf(Looper.getMainLooper()).idle();
        // The map tab's fragment is looked up in the dashboard container; null means the tab
        // selection did not swap it in.
        MapFragment map = (MapFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_view_dashboard);
        assertNotNull(map);

        // Drawing waits on the SDK's download of the location, hence the 30_000 limit; the first
        // floor's id is expected to be 201.
        assertTrue("the location's first floor is drawn", AppStartTest.idleUntil(() -> {
            ViewState.MapViewState state = map.getViewModel().getState().getValue();
            return state != null && state.getCurrentSubLocation() != null;
        }, 30_000));
        assertEquals(201, map.getViewModel().getState().getValue().getCurrentSubLocation().getId());

        // The SearchView is the action view of the toolbar's search item, and setQuery with false
        // filters without submitting.
        SearchView search = (SearchView) map.getBinding().toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // typed with a capital, as the keyboard starts it: the search ignores case
        search.setQuery("Lapi", false);
        assertTrue("the search ignores case", AppStartTest.idleUntil(
                () -> AppStartTest.visibleTexts(map.getBinding().venuesList).contains("Lapidarium"), 10_000));
        // The same query in lowercase must list the venue as well.
        search.setQuery("lapi", false);
        assertTrue("the search lists the venue", AppStartTest.idleUntil(
                () -> AppStartTest.visibleTexts(map.getBinding().venuesList).contains("Lapidarium"), 10_000));
        RecyclerView list = map.getBinding().venuesList;
        // Clicks position 0, relying on the filtered list showing Lapidarium first.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue("the venue is selected", AppStartTest.idleUntil(
                () -> map.getViewModel().getState().getValue().getCurrentVenue() != null, 10_000));

        // the venue's pin tapped: its campaigns in the bottom sheet
        map.getViewModel().openVenueDetails();
        // the museum's event is linked to this venue; its card shows the overlay title
        assertTrue("the venue's campaigns", AppStartTest.idleUntil(() -> "Lapidarium".contentEquals(
                map.getBinding().venueNameText.getText())
                && AppStartTest.clickableWithText(map.getBinding().bottomSheetView, "Eveniment") != null, 10_000));
        // Clicking the campaign card must start CampaignDetailsActivity from the main activity.
        AppStartTest.clickableWithText(map.getBinding().bottomSheetView, "Eveniment").performClick();
        AppStartTest.started(main, CampaignDetailsActivity.class);

        // Directions must hand exactly one target to the SDK's navigation thread.
        map.getBinding().directionsBtn.performClick();
        assertTrue("the route's target is set in the SDK", AppStartTest.idleUntil(
                () -> SdkUtils.getNavigationThread().getTargets().size() == 1, 10_000));
        Dimensions target = SdkUtils.getNavigationThread().getTargets().get(0);
        // The target's scaleX is checked against 0.7f * 50 = 35, within 0.01.
        assertEquals(0.7f * 50, target.scaleX, 0.01f);
        // the floor plan (600 px tall) names the venue centred a line (24 px) below the target's height, as the SDK
        // maps metres (y up) to pixels, so the pin leaves it readable
        Floor floor = map.getViewModel().getState().getValue().getCurrentSubLocation();
        // Maps the target's height in metres to a pixel row counted from the top. For example,
        // with an offsetY of 10 and a scaleY of 4: (10 - 4) / 10 * 600 = 360, plus 24 gives 384.
        long labelY = Math.round((floor.getOffsetY() - target.scaleY) / floor.getOffsetY() * 600) + 24;
        // The floor image's bytes are read as UTF-8 text, which must hold a text element at that
        // row naming the venue.
        assertTrue(new String(floor.getImage().loadData(), StandardCharsets.UTF_8)
                .contains(" y=\"" + labelY + "\" font-size=\"24\" text-anchor=\"middle\">Lapidarium<"));

        // scans of the floor's beacons, the strongest at (5, 6) m: the position dot and the route
        BleScanReceiver receiver = new BleScanReceiver();
        // The batch is rebuilt with fresh timestamps and delivered on every poll, so the SDK keeps
        // receiving scans until it has placed the dot and produced a route of more than two
        // points.
        assertTrue("the position dot and the route", AppStartTest.idleUntil(() -> {
            ArrayList<ScanResult> results = new ArrayList<>();
            // Minor 1 is the strongest at -60, while minors 2 and 3 are far weaker at -82 and -85.
            results.add(iBeacon("00:11:22:33:44:01", 1, -60));
            results.add(iBeacon("00:11:22:33:44:02", 2, -82));
            results.add(iBeacon("00:11:22:33:44:03", 3, -85));
            receiver.onReceive(main, new Intent(main, BleScanReceiver.class)
                    .putExtra("android.bluetooth.le.extra.CALLBACK_TYPE", 1)
                    .putParcelableArrayListExtra("android.bluetooth.le.extra.LIST_SCAN_RESULT", results));
            ViewState.MapViewState state = map.getViewModel().getState().getValue();
            // the route to the venue follows the floor's corridor: the start, the graph's vertices, the venue
            return state.getDevicePosition() != null && state.getAction() instanceof UpdateIndoorPosition
                    && ((UpdateIndoorPosition) state.getAction()).getRoutingPoints() != null
                    && ((UpdateIndoorPosition) state.getAction()).getRoutingPoints().size() > 2;
        }, 20_000));
        PointF dot = map.getViewModel().getState().getValue().getDevicePosition();
        // Each coordinate may be off by up to 3 from (5, 6).
        assertEquals(5f, dot.x, 3f);
        assertEquals(6f, dot.y, 3f);
    }

    /** An iBeacon advertisement of the seed's indoor location (major 200), zero-padded like real scan records. */
    private static ScanResult iBeacon(String mac, int minor, int rssi) {
        // The record is longer than the fields written below, so every byte after index 29 stays
        // zero.
        byte[] record = new byte[62];
        byte[] head = { 0x02, 0x01, 0x06, 0x1A, (byte) 0xFF, 0x4C, 0x00, 0x02, 0x15 };
        // The fixed header fills indices 0 to 8.
        System.arraycopy(head, 0, record, 0, head.length);
        String hex = "F7826DA64FA24E988024BC5B71E0893E";
        // Each pair of hex characters becomes one byte: pair i goes to index 9 + i, covering
        // indices 9 to 24.
        for (int i = 0; i < 16; i++) {
            record[9 + i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        // Major and minor are written high byte first with a zero high byte. Minor must therefore
        // be 0 to 255; a larger value would be cut to its low byte by the cast.
        record[25] = 0;
        record[26] = (byte) 200;
        record[27] = 0;
        record[28] = (byte) minor;
        record[29] = (byte) 0xC5;
        // parseFromBytes builds the ScanRecord, the device is looked up by MAC on the default
        // adapter, and System.nanoTime makes each call's timestamp newer than the last.
        return new ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac),
                ScanRecord.parseFromBytes(record), rssi, System.nanoTime());
    }
}
