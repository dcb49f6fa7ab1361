/*
 * Runs the indoor positioning SDK in Robolectric on a location archive that the test writes
 * itself, and checks how the SDK uses it. The checks cover parsing the archive into the floor
 * model, turning handed-in iBeacon scans into a position, routing along the corridor graph,
 * downloading the archive from a local HTTP server, posting scans and position traces, and arming
 * the background wake chain. setUp initializes SdkUtils with the server flags off and writes the
 * archive to the path the SDK uses for location 7. tearDown finishes the SDK so every test starts
 * from a fresh initialize. navigate() is the shared driver: it feeds the same scans through
 * BleScanReceiver until NavigationThread reports a usable result.
 */
package com.obtebex.naviginesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The SDK with a small location built here: a 20 m x 10 m floor, three iBeacons, two zones and a
 * corridor graph. Scans are handed in through BleScanReceiver as the system would deliver them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NavigationSdkTest {

    /**
     * The same UUID goes into beacons.xml and into every scan record, so the SDK can match each
     * scan to a beacon of the archive.
     */
    private static final String UUID = "F7826DA6-4FA2-4E98-8024-BC5B71E0893E";
    /**
     * Appears as the id attribute of config.xml, as the "#7" key of the stored file and as the
     * locationId of the download request.
     */
    private static final int LOCATION_ID = 7;

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Granted before initialize so that the SDK's Bluetooth calls made during setup find the
        // permissions in place.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        // No server: the SDK's upload and download jobs stay idle
        SdkUtils.setBoolean(app, "location_updates_enabled", false);
        SdkUtils.setBoolean(app, "post_beacons_enabled", false);
        SdkUtils.setBoolean(app, "post_messages_enabled", false);
        // The archive is written after initialize, to the path SdkUtils reports for "#7".
        assertTrue(SdkUtils.initialize(app, "", ""));
        writeLocation(SdkUtils.getLocationFile("#" + LOCATION_ID));
    }

    @After
    public void tearDown() {
        // Ends the SDK after each test; the next setUp initializes it again.
        SdkUtils.finish();
    }

    @Test
    public void loadsTheLocationFile() {
        NavigationThread thread = SdkUtils.getNavigationThread();
        // The archive is loaded by its "#id" key, and true means it was found and parsed.
        assertTrue(thread.loadLocation("#" + LOCATION_ID));

        MapData location = thread.getLocation();
        assertEquals(LOCATION_ID, location.mapId);
        assertEquals("Mall", location.name);
        assertEquals(3, location.revision);
        assertEquals(1, location.markers.size());
        assertEquals("Food", location.markers.get(0).query);

        // Floor 1 is 20 m by 10 m as its Metrics give it, and those sizes come back as the
        // offsets.
        Floor floor = location.findFloor(1);
        assertEquals(20f, floor.getOffsetX(), 0f);
        assertEquals(10f, floor.getOffsetY(), 0f);
        assertEquals(SubLocationImage.ImageType.PNG, floor.getImage().getType());
        assertEquals(3, floor.rooms.size());
        // Beacon 2 sits at kx 0.9, ky 0.2 on that floor. Scaled by the floor size this is 0.9 × 20
        // = 18 and 0.2 × 10 = 2, which the room holds in latitude and longitude, while y holds its
        // minor 2.
        Position b = floor.rooms.get(1);
        assertEquals(2, b.y);
        assertEquals(18f, b.latitude, 0.01f);
        assertEquals(2f, b.longitude, 0.01f);
        assertEquals(1, floor.zones.size());
        // The single entry of zones is the Coffee venue, and markers holds the single category
        // Food.
        assertEquals("Coffee", floor.zones.get(0).query);
        assertEquals(2, floor.pois.size());
        // Zone 11 comes back as a section with its four vertices as sublocations.
        assertEquals("West", location.findSection(11).name);
        assertEquals(4, location.findSection(11).sublocations.size());
        // The stored archive's version and a second, read-only look-up agree
        assertEquals(3, SdkUtils.getLocationVersion("#" + LOCATION_ID));
        assertEquals(LOCATION_ID, thread.lookupLocation("#" + LOCATION_ID).mapId);
    }

    @Test
    public void positionFromHandedInScanResults() throws Exception {
        NavigationThread thread = SdkUtils.getNavigationThread();
        assertTrue(thread.loadLocation("#" + LOCATION_ID));
        // No target, so the first valid position is returned.
        Zone zone = navigate(thread, null);

        // Beacon 1 at (2, 2) is by far the strongest
        assertEquals(LOCATION_ID, zone.width);
        assertEquals(1, zone.getHeight());
        // The tolerance of 1 m accepts any estimate pulled toward beacon 1 at 0.1 × 20 = 2 and 0.2
        // × 10 = 2, whose RSSI of -60 is far above the others at -82 and -85.
        assertEquals(2f, zone.getPositionX(), 1f);
        assertEquals(2f, zone.getPositionY(), 1f);
    }

    @Test
    public void routeBetweenTwoPointsFollowsTheCorridor() throws Exception {
        NavigationThread thread = SdkUtils.getNavigationThread();
        assertTrue(thread.loadLocation("#" + LOCATION_ID));
        // The target is on location 7, floor 1, at x 18, y 8, which is off the graph, below graph
        // vertex 3 at (18, 5).
        Zone zone = navigate(thread, new Dimensions(LOCATION_ID, 1, 18f, 8f));

        assertEquals(1, zone.getPoints().size());
        // Graph vertices scale to (2, 5), (10, 5), (18, 5) and (2, 9), with edges 1-2, 2-3 and
        // 1-4.
        List<Dimensions> path = zone.getPoints().get(0).getPoints();
        // From the position (near 2,2) along the corridor y=5 (2,5 -> 10,5 -> 18,5) to the target
        assertEquals(5, path.size());
        // The route starts at the estimated position itself. It then enters the graph at vertex 1,
        // runs along the y = 5 corridor and ends at the target, which gives 1 + 3 + 1 = 5 points.
        assertEquals(zone.getPositionX(), path.get(0).scaleX, 0.01f);
        float[][] corridor = { { 2f, 5f }, { 10f, 5f }, { 18f, 5f }, { 18f, 8f } };
        for (int i = 0; i < corridor.length; i++) {
            assertEquals(1, path.get(i + 1).height);
            assertEquals(corridor[i][0], path.get(i + 1).scaleX, 0.01f);
            assertEquals(corridor[i][1], path.get(i + 1).scaleY, 0.01f);
        }
        assertEquals(1, thread.getTargets().size());
        // Cancelling clears the one target that navigate added.
        thread.cancelTargets();
        assertEquals(0, thread.getTargets().size());
    }

    @Test
    public void downloadsAndLoadsALocationById() throws Exception {
        // The same archive builder writes a temporary zip, whose bytes the server will serve.
        File zip = File.createTempFile("location", ".zip");
        writeLocation(zip.getPath());
        final byte[] archive = Files.readAllBytes(zip.toPath());
        // The file setUp wrote is deleted, so the location can only come through the download.
        new File(SdkUtils.getLocationFile("#" + LOCATION_ID)).delete();
        final List<String> requests = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String uri = exchange.getRequestURI().toString();
            synchronized (requests) { requests.add(uri); }
            // The server returns 200 with the archive only for a location request that names
            // location 7. Every other request gets 404, and a length of -1 means no body is sent.
            boolean location = uri.startsWith("/mobile/locations?") && uri.contains("locationId=7");
            exchange.sendResponseHeaders(location ? 200 : 404, location ? archive.length : -1);
            try (OutputStream os = exchange.getResponseBody()) { if (location) os.write(archive); }
        });
        server.start();
        try {
            // A second initialize gives the SDK a user hash and the local server's base URL.
            assertTrue(SdkUtils.initialize(app, "hash1", "http://127.0.0.1:" + server.getAddress().getPort() + "/"));
            // 1 marks the result as not yet reported. onLoaded sets 0, and onError stores the
            // error code.
            final int[] result = { 1 };
            SdkUtils.loadLocation(LOCATION_ID, 30, new MapData.LoadListener() {
                @Override public void onLoaded() { result[0] = 0; }
                @Override public void onError(int errorCode) { result[0] = errorCode; }
            });
            // Polls for up to 100 × 100 ms = 10 s, idling the main looper each round so that
            // callbacks posted there run.
            for (int i = 0; i < 100 && result[0] == 1; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(0, result[0]);
            assertEquals(LOCATION_ID, SdkUtils.getNavigationThread().getLocation().mapId);
            assertEquals(3, SdkUtils.getLocationVersion("#" + LOCATION_ID));
            synchronized (requests) {
                // With no local archive, the request reports localVersion=-1 alongside the hash
                // and the id.
                assertTrue(requests.toString(), requests.contains(
                    "/mobile/locations?userHash=hash1&locationId=7&localVersion=-1"));
            }
        } finally {
            server.stop(0);
        }
    }

    /**
     * The SDK's server calls once posting is on: the handed-in scans reach byBeacon, the position
     * trace reaches xmlParserInsert, both with the user hash.
     */
    @Test
    public void postsScannedBeaconsAndThePositionTrace() throws Exception {
        final List<String> posts = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The server records each request as "METHOD path", then a newline, then the body,
            // which is the form awaitPost matches.
            String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
            synchronized (posts) { posts.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + "\n" + body); }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            assertTrue(SdkUtils.initialize(app, "hash1", "http://127.0.0.1:" + server.getAddress().getPort() + "/"));
            // The SDK's timers outlive a test: another test of this JVM may have posted already
            SdkUtils.setTimer("NavigationHelper.POST_BEACONS", 0);
            SdkUtils.setTimer("NavigationThread.POST_MESSAGE", 0);
            // Message posting is enabled only after initialize, so the trace post is made against
            // this server.
            SdkUtils.setBoolean(app, "post_messages_enabled", true);
            NavigationThread thread = SdkUtils.getNavigationThread();
            assertTrue(thread.loadLocation("#" + LOCATION_ID));
            navigate(thread, null);
            String trace = awaitPost(posts, "POST /mobile/xmlParserInsert");
            // The trace must carry the user hash and an H element.
            assertTrue(trace, trace.contains("hash1") && trace.contains("<H "));

            // Beacon posting is switched on only after the trace arrived, and the scans navigate
            // already handed in must then be posted.
            SdkUtils.setBoolean(app, "post_beacons_enabled", true);
            String beacons = awaitPost(posts, "POST /mobile/v0/locations/byBeacon");
            // The body must name the hash and beacon 1 with major 1 and minor 1, the values the
            // scan records and beacons.xml share.
            assertTrue(beacons, beacons.contains("userHash=\"hash1\"") && beacons.contains("major=\"1\" minor=\"1\""));
        } finally {
            server.stop(0);
        }
    }

    /**
     * The wake chain once the background service is switched on: the SDK's update sends START,
     * which arms the wake alarm; the alarm's WAKE schedules ObtebexJobService and arms the next wake.
     */
    @Test
    public void wakeChainSchedulesTheJobService() throws Exception {
        // Turning the flag on triggers the SDK's update, which sends START and arms the first wake
        // alarm.
        SdkUtils.setBoolean(app, "obtebex_service_enabled", true);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Polls for up to 50 × 100 ms = 5 s until an alarm appears.
        for (int i = 0; i < 50 && alarms.peekNextScheduledAlarm() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ShadowAlarmManager.ScheduledAlarm wake = alarms.peekNextScheduledAlarm();
        assertNotNull("START arms the wake alarm", wake);
        assertTrue(ObtebexJobService.isScheduled(app));
        // A wake every 15 minutes at least (API 26+)
        assertTrue(wake.getTriggerAtMs() >= System.currentTimeMillis() + 14 * 60 * 1000);

        // Firing the alarm delivers WAKE, and idling the looper lets its handler run.
        alarms.fireAlarm(wake);
        shadowOf(Looper.getMainLooper()).idle();
        List<JobInfo> jobs = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs();
        // Exactly one pending job, and it belongs to the SDK's job service.
        assertEquals(1, jobs.size());
        assertEquals(ObtebexJobService.class.getName(), jobs.get(0).getService().getClassName());
        assertNotNull("WAKE arms the next wake", alarms.peekNextScheduledAlarm());
    }

    private static String awaitPost(List<String> posts, String request) throws InterruptedException {
        // Polls for up to 100 × 100 ms = 10 s. Each check matches on the request line plus its
        // newline, so "POST /mobile/x" cannot match a post to "/mobile/xmlParserInsert".
        for (int i = 0; i < 100; i++) {
            synchronized (posts) {
                for (String post : posts) if (post.startsWith(request + "\n")) return post;
            }
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The failure message lists every post seen, read under the same lock the server thread
        // writes with.
        synchronized (posts) { throw new AssertionError("no " + request + " in " + posts); }
    }

    /** NORMAL mode, optional target, scans every 200 ms until a valid position reaches the listener. */
    private Zone navigate(NavigationThread thread, Dimensions target) throws Exception {
        // Collects every result the listener delivers; the loop below scans it after each round.
        final List<Zone> zones = new ArrayList<>();
        thread.setDeviceListener(new Zone.ZoneCallback() {
            @Override public void onZone(Zone zone) { zones.add(zone); }
        });
        // Mode 3 is the normal navigation mode that the method comment names.
        thread.setMode(3);
        if (target != null) thread.addTarget(target);
        BleScanReceiver receiver = new BleScanReceiver();
        // Up to 50 rounds of 200 ms each, the 10 s the failure message names. Every round hands in
        // the same three scans.
        for (int i = 0; i < 50; i++) {
            ArrayList<ScanResult> results = new ArrayList<>();
            results.add(iBeacon("00:11:22:33:44:01", 1, -60));
            results.add(iBeacon("00:11:22:33:44:02", 2, -82));
            results.add(iBeacon("00:11:22:33:44:03", 3, -85));
            Intent intent = new Intent(app, BleScanReceiver.class);
            // The intent carries the platform's scan-result extras, so onReceive reads it as it
            // would read a system delivery.
            intent.putExtra("android.bluetooth.le.extra.CALLBACK_TYPE", 1);
            intent.putParcelableArrayListExtra("android.bluetooth.le.extra.LIST_SCAN_RESULT", results);
            receiver.onReceive(app, intent);
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            // With a target, a valid position alone is not enough: the result must also carry a
            // route.
            for (Zone zone : zones)
                if (zone.isValid() && (target == null || !zone.getPoints().isEmpty()))
                    return zone;
        }
        throw new AssertionError("no position within 10 s, " + zones.size() + " results");
    }

    /** iBeacon advertisement (UUID, major 1, minor, TX power -59), zero-padded like real scan records. */
    private static ScanResult iBeacon(String mac, int minor, int rssi) {
        // The record is 62 bytes, and bytes from 30 onward stay zero.
        byte[] record = new byte[62];
        byte[] head = { 0x02, 0x01, 0x06, 0x1A, (byte) 0xFF, 0x4C, 0x00, 0x02, 0x15 };
        System.arraycopy(head, 0, record, 0, head.length);
        // The 32 hex digits of the UUID fill bytes 9 to 24, two digits per byte.
        String hex = UUID.replace("-", "");
        for (int i = 0; i < 16; i++)
            record[9 + i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        // Major is written big-endian as 0, 1 and so equals 1. The minor's high byte is fixed at
        // 0, so only minors from 0 to 255 can be written.
        record[25] = 0; record[26] = 1;
        record[27] = 0; record[28] = (byte) minor;
        record[29] = (byte) 0xC5;
        return new ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac),
                ScanRecord.parseFromBytes(record), rssi, System.nanoTime());
    }

    private static void writeLocation(String path) throws Exception {
        // Builds the archive from its separate entries. Each kx/ky value is a fraction of the
        // floor's width and height: for example, vertex kx 0.5 falls at 0.5 × 20 = 10 m.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(path))) {
            put(zip, "config.xml",
                "<Location id=\"7\" name=\"Mall\"><Sublocation id=\"1\" name=\"Ground\">"
                + "<Files><File name=\"floor.png\" type=\"PNG\"/></Files>"
                + "<Metrics width_meters=\"20\" height_meters=\"10\"/>"
                + "<GPS latitude_deg=\"46.07\" longitude_deg=\"23.58\" azimuth_deg=\"0\"/>"
                + "</Sublocation></Location>");
            // Beacons 1, 2 and 3 fall at (2, 2), (18, 2) and (10, 8) on the 20 m by 10 m floor.
            put(zip, "beacons.xml",
                "<Location><Sublocation id=\"1\">"
                + beacon(1, 0.1f, 0.2f) + beacon(2, 0.9f, 0.2f) + beacon(3, 0.5f, 0.8f)
                + "</Sublocation></Location>");
            put(zip, "categories.xml", "<Categories><Category id=\"4\"><name>Food</name></Category></Categories>");
            put(zip, "venues.xml",
                "<Location><Sublocation id=\"1\"><Venue id=\"21\" kx=\"0.5\" ky=\"0.5\" categoryId=\"4\">"
                + "<name>Coffee</name></Venue></Sublocation></Location>");
            // West covers the left half of the floor with four vertices; East is a triangle on the
            // right half.
            put(zip, "zones.xml",
                "<Location><Sublocation id=\"1\">"
                + "<Zone id=\"11\" name=\"West\"><Vertex kx=\"0\" ky=\"0\"/><Vertex kx=\"0.5\" ky=\"0\"/>"
                + "<Vertex kx=\"0.5\" ky=\"1\"/><Vertex kx=\"0\" ky=\"1\"/></Zone>"
                + "<Zone id=\"12\" name=\"East\"><Vertex kx=\"0.5\" ky=\"0\"/><Vertex kx=\"1\" ky=\"0\"/>"
                + "<Vertex kx=\"1\" ky=\"1\"/></Zone>"
                + "</Sublocation></Location>");
            // Vertex 4 hangs off vertex 1, so a route to the right end never uses it.
            put(zip, "graph.xml",
                "<Graph><Sublocation id=\"1\">"
                + "<Vertex id=\"1\" kx=\"0.1\" ky=\"0.5\"/><Vertex id=\"2\" kx=\"0.5\" ky=\"0.5\"/>"
                + "<Vertex id=\"3\" kx=\"0.9\" ky=\"0.5\"/><Vertex id=\"4\" kx=\"0.1\" ky=\"0.9\"/>"
                + "<Edge src=\"1\" dst=\"2\"/><Edge src=\"2\" dst=\"3\"/><Edge src=\"1\" dst=\"4\"/>"
                + "</Sublocation></Graph>");
            // This value becomes the location's revision and its stored version, 3.
            put(zip, "version.txt", "3");
        }
    }

    /**
     * The id and the minor take the same value, and major and power match the scan records built
     * by iBeacon.
     */
    private static String beacon(int minor, float kx, float ky) {
        return "<beacon id=\"" + minor + "\" name=\"B" + minor + "\" uuid=\"" + UUID + "\" major=\"1\" minor=\""
            + minor + "\" power=\"-59\" kx=\"" + kx + "\" ky=\"" + ky + "\"/>";
    }

    /**
     * Each entry is written as UTF-8 text and closed before the next one starts.
     */
    private static void put(ZipOutputStream zip, String name, String text) throws Exception {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes("UTF-8"));
        zip.closeEntry();
    }
}
