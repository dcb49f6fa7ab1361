/*
 * Runs a background thread that gathers radio measurements into a shared list of TimedSample
 * objects: Wi-Fi scan results, Wi-Fi RTT ranging, BLE advertisements (read by parseEddystone or
 * parseIBeacon) and GPS fixes. Broadcast receivers and scan callbacks add to that list, and the
 * loop in run drops samples older than 10 s; every touch of the list and of the beacon caches
 * happens while holding this object's monitor. Each pass of the loop schedules Wi-Fi, RTT and
 * Bluetooth scans by elapsed time. It then adds synthetic samples for configured beacons and, at
 * most once per second, averages beacon and Eddystone samples per device. Averaged results and
 * Wi-Fi sightings are kept as Base64-encoded recent signals, written to SharedPreferences at most
 * every 10 s and read back when the thread starts.
 */
package com.obtebex.naviginesdk;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.net.wifi.rtt.RangingRequest;
import android.net.wifi.rtt.RangingResult;
import android.net.wifi.rtt.RangingResultCallback;
import android.net.wifi.rtt.WifiRttManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.ParcelUuid;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The thread starts inside the constructor, and run creates the system managers and callbacks
 * afterwards on the new thread, so setters called right after construction may still see null
 * managers.
 */
public class MeasureThread extends Thread {

    /**
     * Used for system services, receiver registration and SharedPreferences; fixed at
     * construction.
     */
    private Context context = null;

    private LocationManager locationManager = null;
    private LocationListener locationListener = null;
    /**
     * Newest GPS fix seen by updateGps; it is replaced only by a fix with a later time.
     */
    private Location        lastLocation = null;
    /**
     * Tracks whether location updates are requested, so setGpsScanEnabled can ignore repeated
     * calls with the same value.
     */
    private boolean         gpsScanEnabled = false;

    private WifiManager wifiManager = null;
    private BroadcastReceiver wifiScanReceiver = null;
    private BroadcastReceiver rttScanReceiver = null;
    /**
     * Last accepted scan result per upper-case BSSID; handleWifiResults uses its timestamp to skip
     * results it has already turned into samples.
     */
    private Map<String, ScanResult> seenScanResults = new TreeMap<String, ScanResult>();
    private boolean wifiScanEnabled = false;
    /**
     * True from a successful startScan until handleWifiResults runs, and it picks which of the two
     * periods below the loop waits before the next scan.
     */
    private boolean wifiScanning    = false;
    /**
     * True while an RTT-driven scan or ranging is awaited; the loop waits 10 s instead of 1 s
     * before another RTT scan while it is set.
     */
    private boolean rttScanning     = false;
    /**
     * Tracks registration of wifiScanReceiver, which the loop unregisters and re-registers around
     * each scan when RTT is available.
     */
    private boolean wifiReceiverRegistered = false;
    private long lastWifiScanTime   = 0;
    private long lastRttScanTime    = 0;

    /**
     * Delay before a new Wi-Fi scan while the previous one has not reported: 10000 ms below API
     * 28, else 30000 ms.
     */
    public static final int wifiScanPeriodActive = android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.P ? 10000 : 30000;
    /**
     * Delay before a new Wi-Fi scan after results arrived: 1000 ms below API 28, else 30000 ms, so
     * newer systems scan at most every 30 s either way.
     */
    public static final int wifiScanPeriodIdle   = android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.P ? 1000 : 30000;
    private BluetoothAdapter.LeScanCallback leScanCallback = null;
    private ScanCallback scanCallback = null;
    private BluetoothAdapter bluetoothAdapter = null;
    private ScanSettings scanSettings = null;
    /**
     * Broadcast target for the PendingIntent-based BLE scan on API 26+; null on older systems,
     * where leScanCallback is used instead.
     */
    private PendingIntent scanIntent = null;
    /**
     * Set by setBluetoothScanRequested; the loop starts and cycles BLE scans only while it is
     * true.
     */
    private boolean bluetoothScanRequested  = false;
    private boolean bluetoothScanning = false;
    /**
     * Time of the last start or stop; the loop waits 500 ms after a stop before restarting and
     * btScanStopDelay after a start before stopping.
     */
    private long lastBtScanTime     = 0;
    /**
     * How long one BLE scan runs before the loop stops it: 1500 ms below API 24, else 300000 ms (5
     * min); the scan restarts 500 ms later while still requested.
     */
    public static final int btScanStopDelay = android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.N  ? 1500 :
                                              300000;
    /**
     * When true the API 26+ PendingIntent scan uses scanFilters; otherwise it reports every
     * device.
     */
    private boolean useScanFilters = false;
    private ArrayList<ScanFilter> scanFilters = new ArrayList<ScanFilter>();
    private ArrayList<ScanFilter> eddystoneFilters = new ArrayList<ScanFilter>();

    /**
     * Samples appended in arrival order and dropped by run once 10 s old; guarded by this object's
     * monitor.
     */
    private ArrayList<TimedSample> measurements = new ArrayList<TimedSample>();

    /**
     * Last beacon resolved for each upper-case device address, so later advertisements from that
     * address without readable beacon fields still count as that beacon.
     */
    private Map<String, Position> beaconsByAddress = new HashMap<String, Position>();
    /**
     * Known beacons from the map data keyed by their description, looked up when an advertisement
     * carries a name but no UUID.
     */
    private Map<String, Position> beaconsByName = new HashMap<String, Position>();
    /**
     * Known beacons keyed by Position.toKey(), looked up when an advertisement carries a UUID
     * label but no name.
     */
    private Map<String, Position> beaconsByUuid = new HashMap<String, Position>();
    /**
     * Eddystone state per device address, built up by mergeEddystone from identifier frames and
     * telemetry frames sent separately.
     */
    private Map<String, LocationKey> eddystoneByMac = new HashMap<String, LocationKey>();

    // Settings of iBeacons
    private Map<String, BeaconSettings> rangingConfigs = new TreeMap<String, BeaconSettings>();
    /**
     * End of the window already posted by postBeaconMeasurements; the next post takes samples with
     * timestamps at or after it.
     */
    private long lastBeaconPostTime = 0;
    /**
     * Matches beacon codes of the form "(major,minor,uuid)" with decimal major and minor and a
     * hyphenated 8-4-4-4-12 hex UUID; groups 1, 2 and 3 hold them.
     */
    private Pattern beaconPattern = Pattern.compile("\\(([0-9]+),([0-9]+),([0-9A-Fa-f]{8}\\-[0-9A-Fa-f]{4}\\-[0-9A-Fa-f]{4}\\-[0-9A-Fa-f]{4}\\-[0-9A-Fa-f]{12})\\)");

    private long lastEddystonePostTime = 0;
    /**
     * Matches Eddystone codes of the form "(hex,hex)"; groups 1 and 2 become the namespace and
     * instance ids in postEddystoneMeasurements.
     */
    private Pattern eddystonePattern = Pattern.compile("\\(([0-9A-Fa-f]+),([0-9A-Fa-f]+)\\)");

    // Recent signals
    private TreeMap<String, String> recentSignals = new TreeMap<String, String>();
    /**
     * Distinct 13-digit timestamps of recent stores, capped at 300 by dropping the oldest; its
     * first element is the cutoff saveRecentSignals uses to drop old entries.
     */
    private TreeSet<String>         recentTimestamps = new TreeSet<String>();
    /**
     * Time of the last write to SharedPreferences, which storeSignal uses to save at most once
     * every 10 s.
     */
    private long lastSaveTime = 0;

    /**
     * Source of the simulated RSSI values and timing jitter in emitConfiguredBeacons.
     */
    private Random random = new Random();

    public MeasureThread(Context context) {
        setName("MeasureThread");
        this.context = context;
        // The thread is started here, so run begins before the caller gets the reference.
        super.start();
    }

    /**
     * Starts up to two BLE scans at once: a PendingIntent scan (API 26+) or the legacy callback
     * scan, plus on API 21+ a callback scan restricted by eddystoneFilters. Results go to
     * handleBleResult.
     */
    @SuppressLint("MissingPermission")
    private void startBluetoothScan() {
        // isBluetoothEnabled also requires STATE_ON, so the scan is not started while the adapter
        // is turning on or off.
        if (bluetoothAdapter == null || !isBluetoothEnabled()) {
            DebugLog.log(_tag, 2, "Bluetooth is not enabled or adapter is null!");
            return;
        }

        // Prevents starting a second scan on the same callbacks; stopBluetoothScan clears the
        // flag.
        if (bluetoothScanning) {
            DebugLog.log(_tag, 2, "Bluetooth is already scanning!");
            return;
        }

        // For Android 5.0+
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Low-latency mode is used for both the PendingIntent scan and the Eddystone callback
            // scan started below.
            scanSettings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY) // [LOW_LATENCY, LOW_POWER, BALANCED]
                .build();
        }

        // For Android 8.0+
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O && scanIntent != null) {
            // The filtered form delivers results only for devices matching the name filters built
            // in setupLeScanners.
            if (useScanFilters)
                bluetoothAdapter.getBluetoothLeScanner().startScan(scanFilters, scanSettings, scanIntent);
            else
                bluetoothAdapter.getBluetoothLeScanner().startScan(null, scanSettings, scanIntent);
        } else if (leScanCallback != null) {
            // Fallback for systems below API 26, or when no PendingIntent was built.
            bluetoothAdapter.startLeScan(leScanCallback);
        }

        // For Android 5.0+
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP && scanCallback != null) {
            // This scan runs next to the one above, so on API 26+ a device can be reported through
            // both paths.
            bluetoothAdapter.getBluetoothLeScanner().startScan(eddystoneFilters, scanSettings, scanCallback);
        }

        // Marks the start of this scan so the loop can stop it after btScanStopDelay.
        lastBtScanTime = SdkUtils.currentTimeMillis();
        bluetoothScanning = true;
    }

    /**
     * Mirrors startBluetoothScan, stopping each scan path that may have been started; the scanner
     * null checks cover an adapter that is turning off.
     */
    @SuppressLint("MissingPermission")
    private void stopBluetoothScan() {
        if (bluetoothAdapter == null) {
            DebugLog.log(_tag, 2, "Bluetooth adapter is null!");
            return;
        } else if (!bluetoothScanning) {
            DebugLog.log(_tag, 2, "Bluetooth is not scanning!");
            return;
        }

        // For Android 8.0+
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O && 
                scanIntent != null && bluetoothAdapter.getBluetoothLeScanner() != null) {
            // On API 26+ the scan is stopped through the same PendingIntent it was started with.
            bluetoothAdapter.getBluetoothLeScanner().stopScan(scanIntent);
        } else if (leScanCallback != null) {
            bluetoothAdapter.stopLeScan(leScanCallback);
        }

        // For Android 5.0+
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP &&
                scanCallback != null && bluetoothAdapter.getBluetoothLeScanner() != null) {
            bluetoothAdapter.getBluetoothLeScanner().stopScan(scanCallback);
        }

        // Marks the stop so the loop waits 500 ms before scanning again.
        lastBtScanTime = SdkUtils.currentTimeMillis();
        bluetoothScanning = false;
    }

    /**
     * Stores the request flag and stops any running scan at once; if scanning is still requested,
     * the loop restarts it on a later pass once 500 ms have passed.
     */
    public void setBluetoothScanRequested(boolean scanRequested) {
        try {
            synchronized(this) {
                bluetoothScanRequested = scanRequested;

                // stopBluetoothScan itself returns early when no scan is running, so calling it
                // here when idle only logs.
                if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
                    DebugLog.log(_tag, 3, "Stop bluetooth scanning!");
                    stopBluetoothScan();
                }
            }
        } catch (Throwable e) {
            DebugLog.log(_tag, 1, Log.getStackTraceString(e));
        }
    }

    /**
     * Requests GPS updates every 1000 ms with no minimum distance, or removes them. The call
     * returns without storing the flag when the manager or listener does not exist yet.
     */
    public void setGpsScanEnabled(boolean enabled) {
        synchronized(this) {
            if (locationManager == null || locationListener == null) return;
            // Repeated calls with the same value leave the registration alone.
            if (gpsScanEnabled == enabled) return;

            DebugLog.log(_tag, 2, "GPS scan enabled: " + enabled);
            try {
                // The listener ignores its callbacks; positions are read later through
                // getLastKnownLocation in getGpsLocation.
                if (enabled) {
                    // Receive GPS info every 1s, at any movement
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, locationListener);
                    gpsScanEnabled = true;
                } else {
                    locationManager.removeUpdates(locationListener);
                    gpsScanEnabled = false;
                }
            } catch (Throwable ex) {
                DebugLog.log(_tag, 1, "setGpsScanEnabled: FAILED");
            }
        }
    }

    /**
     * Stores the Wi-Fi flag even before run has created wifiManager, so the loop uses it later.
     * Then it re-registers the RTT receiver to match the flag.
     */
    public void setWifiScanEnabled(boolean enabled) {
        try {
            synchronized(this) {
                wifiScanEnabled = enabled;
                if (wifiManager == null) return;

                // Unregistering a receiver that was never registered throws, so the exception is
                // swallowed to make this step run every time.
                if (rttScanReceiver != null) {
                    try {
                        context.unregisterReceiver(rttScanReceiver);
                    }
                    catch (Throwable e) {
                    }
                }

                // rttScanReceiver exists only on API 28+ devices with the RTT feature, so on other
                // devices only the flag changes.
                if (wifiScanEnabled && rttScanReceiver != null) {
                    context.registerReceiver(rttScanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
                }
            }
        } catch (Throwable e) {
            DebugLog.log(_tag, 1, Log.getStackTraceString(e));
        }
    }

    /**
     * Returns the provider's last cached GPS fix, or null when there is none or the call fails,
     * for example for lack of permission.
     */
    @SuppressLint("MissingPermission")
    public Location getGpsLocation() {
        try {
            return locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Returns decoded key-to-value pairs of stored signals not older than sec seconds; sec of zero
     * or less returns all of them.
     */
    public Map<String, String> getRecentSignals(int sec) {
        // Example: now 5000000 ms and sec 2 gives minTimestamp "0000004998000". The 13-digit zero
        // padding makes string comparison agree with numeric order.
        String minTimestamp = sec > 0 ?
            String.format(Locale.ENGLISH, "%013d", SdkUtils.currentTimeMillis() - sec * 1000L) : "0000000000000";

        Map<String, String> results = new TreeMap<String, String>();
        synchronized(this) {
            for (Map.Entry<String, String> entry: recentSignals.entrySet())
            {
                // Values are stored as "key:value:timestamp", with key and value in Base64, which
                // has no ':', so a well-formed entry splits into exactly 3 parts.
                String parts[] = entry.getValue().split(":");
                if (parts.length != 3 || parts[2].compareTo(minTimestamp) < 0)
                    continue;
                // Both parts are decoded back to the strings given to storeSignal, such as
                // "WIFI:…" keys and their GPS and time fields.
                results.put(new String(Base64.decode(parts[0], Base64.NO_WRAP)),
                            new String(Base64.decode(parts[1], Base64.NO_WRAP)));
            }
        }
        return results;
    }

    /**
     * Returns new TimedSample objects built from every sample with timestamp >= the argument, in
     * list order, so callers can iterate without holding the monitor.
     */
    public List<TimedSample> getMeasurementsSince(long timestamp) {
        List<TimedSample> results = new ArrayList<TimedSample>();
        synchronized(this) {
            for (int i = 0; i < measurements.size(); i++) {
                TimedSample sample = measurements.get(i);
                if (sample.timestamp >= timestamp) {
                    results.add(new TimedSample(sample));
                }
            }
        }
        return results;
    }

    /**
     * Parameters of one simulated beacon used by emitConfiguredBeacons, held in rangingConfigs.
     */
    public static class BeaconSettings
    {
        public String uuid = "";
        public int major = 0;
        public int minor = 0;
        /**
         * Reference RSSI for distance; it is used as power only if within -127..-1, and zero
         * selects the default of -72 in rssiToDistance.
         */
        public int rssi = 0;
        /**
         * Base interval in ms between simulated samples; up to 99 ms of random jitter is added.
         */
        public int period = 0;
        /**
         * Inclusive range from which each simulated RSSI is drawn; maxValue must not be less than
         * minValue.
         */
        public int minValue = 0;
        public int maxValue = 0;
        /**
         * Earliest time in ms at which the next simulated sample is due.
         */
        public long nextTime = 0;

        BeaconSettings() {}
    }

    /**
     * Reports true only when the adapter exists, is enabled and is in STATE_ON; any exception
     * gives false.
     */
    @SuppressLint("MissingPermission")
    public boolean isBluetoothEnabled() {
        boolean result = false;
        try {
            result = bluetoothAdapter != null && bluetoothAdapter.isEnabled() && bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON;
        } catch (Throwable e) {
            DebugLog.log(_tag, 1, Log.getStackTraceString(e));
        }
        return result;
    }

    /**
     * True when the GPS provider is turned on in the system; failures give false.
     */
    public boolean isGpsEnabled() {
        boolean result = false;
        try {
            result = locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Throwable e) {
            DebugLog.log(_tag, 1, Log.getStackTraceString(e));
        }
        return result;
    }

    /**
     * Reads the mobile data switch through the hidden getMobileDataEnabled method by reflection;
     * if the method is missing or the call fails, the result is false.
     */
    public boolean isMobileDataEnabled() {
        boolean result = false;
        try {
            ConnectivityManager conman = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Class<?> conmanClass = Class.forName(conman.getClass().getName());
            Method getMobileDataEnabledMethod = conmanClass.getDeclaredMethod("getMobileDataEnabled");
            getMobileDataEnabledMethod.setAccessible(true);
            result = (Boolean)getMobileDataEnabledMethod.invoke(conman);
        } catch (Throwable e) {
            DebugLog.log(_tag, 1, Log.getStackTraceString(e));
        }
        return result;
    }

    @SuppressLint("MissingPermission")
    public boolean isWifiEnabled() {
        boolean result = false;
        try {
            // Reads the global Wi-Fi setting, where 1 means on and a missing value counts as off.
            result = (Settings.Global.getInt(context.getContentResolver(), Settings.Global.WIFI_ON, 0) == 1);
        } catch (Throwable e) {
            DebugLog.log(_tag, 1, Log.getStackTraceString(e));
        }
        return result;
    }

    /**
     * Drops the beacons known from map data and the per-address assignments; eddystoneByMac is
     * left as it is.
     */
    synchronized void clearCaches() {
        beaconsByAddress.clear();
        beaconsByUuid.clear();
        beaconsByName.clear();
    }

    /**
     * Caller must hold the monitor. The first frame seen for an address is stored, whatever its
     * kind, and later frames only add identifiers it lacks. A frame without identifiers from an unknown address
     * returns null, so it produces no sample.
     */
    private LocationKey mergeEddystone(LocationKey eddystone, String deviceAddress) { // synchronized
        if (eddystone.secondary.length() == 0) {
            // Frame without identifiers: update the beacon known for this device address
            LocationKey oldEddystone = eddystoneByMac.get(deviceAddress);
            if (oldEddystone == null) {
                eddystoneByMac.put(deviceAddress, eddystone);
            } else {
                // Zero means the field was absent or out of range in the frame, so it does not
                // overwrite a known value.
                if (eddystone.index != 0) oldEddystone.index = eddystone.index;
                if (eddystone.flags != 0) oldEddystone.flags = eddystone.flags;
            }
            return oldEddystone;
        } else {
            // Frame with identifiers: remember it for this device address
            LocationKey oldEddystone = eddystoneByMac.get(deviceAddress);
            // The first identifier frame for an address is stored as is and becomes the object
            // later frames update.
            if (oldEddystone == null) {
                eddystoneByMac.put(deviceAddress, eddystone);
                return eddystone;
            }
            // Identifiers are copied only into an entry created from a telemetry frame; an address
            // that already has identifiers keeps them, so a device switching ids keeps reporting
            // the first ones.
            if (oldEddystone.secondary.length() == 0) {
                oldEddystone.primary = eddystone.primary;
                oldEddystone.secondary = eddystone.secondary;
                if (eddystone.index != 0) oldEddystone.index = eddystone.index;
            }
            // The stored object is returned and shared, so later merges change samples' source
            // data in place.
            return oldEddystone;
        }
    }

    /**
     * Indexes every non-null room of every floor as a known beacon, by description and by toKey().
     * A later room with the same description or key replaces the earlier one.
     */
    void addKnownBeacons(MapData mapData) {
        synchronized(this) {
            for (int i = 0; i < mapData.floors.size(); i++) {
                Floor floor = mapData.floors.get(i);
                for (int j = 0; j < floor.rooms.size(); j++) {
                    // Empty room slots are skipped; the floors are not checked for null.
                    if (floor.rooms.get(j) == null) continue;
                    Position position = new Position(floor.rooms.get(j));
                    beaconsByName.put(position.description, position);
                    beaconsByUuid.put(position.toKey(), position);
                }
            }
        }
    }

    // Resolve beacon from the known beacons and remember it for the device address
    private Position resolveBeacon(Position position, String deviceAddress) { // synchronized
        // Swaps the freshly parsed beacon for the matching known beacon when one exists, copying
        // over any non-zero type and version.
        if (position != null) {
            Position oldPosition = null;
            // Only a name (service data, no UUID) is looked up by name. If that name is not among
            // the known beacons, oldPosition stays null, and the address's remembered beacon is
            // used below.
            if (position.label.length() == 0 && position.description.length() > 0)
                oldPosition = beaconsByName.get(position.description);
            else
                oldPosition = position;
            // Only a UUID label (no name) is looked up by key; an unknown key keeps the parsed
            // beacon itself.
            if (position.description.length() == 0 && position.label.length() > 0)
            {
                oldPosition = beaconsByUuid.get(position.toKey());
                if (oldPosition == null) oldPosition = position;
            }
            // Writing into oldPosition changes the shared entry in the known maps, so the latest
            // reference power and version stick to that beacon.
            if (position.type   != 0 && oldPosition != null) oldPosition.type   = position.type;
            if (position.version != 0 && oldPosition != null) oldPosition.version = position.version;
            position = oldPosition;
        }

        // A null here means the advertisement had no beacon fields or an unknown name.
        if (position == null) {
            // Use the beacon remembered for this device address
            position = beaconsByAddress.get(deviceAddress);
        } else {
            // Remember the beacon for this device address
            beaconsByAddress.put(deviceAddress, position);
        }
        // Returns null only when nothing resolved and the address has no remembered beacon;
        // handleBleResult then records a plain BLE sample.
        return position;
    }

    // Calculate approximate distance to device using RSSI
    private static float rssiToDistance(int rssi, int rssiRef)
    {
        // Zero means no reference power was decoded, so -72 is used.
        if (rssiRef == 0) rssiRef = -72;
        // Example: rssi -82 against reference -72 gives 10^(10/20) ≈ 3.16; rssi equal to the
        // reference gives 1.0.
        return (float)Math.pow(10.0, (rssiRef - rssi) / 20.0);
    }

    /**
     * Entry point for BLE results that arrive outside this class's own scan callbacks; it uses the
     * same parsing and recording as they do.
     */
    void onBleScan(String deviceName, String deviceAddress, int rssi, byte[] scanData) {
        handleBleResult(deviceName, deviceAddress, rssi, scanData);
    }

    /**
     * Turns one advertisement into at most one sample: order 5 for Eddystone, 3 for a resolved
     * beacon, or 2 for any other device. Parsing happens before taking the monitor, so only the
     * cache merges and the list append run under the lock.
     */
    private void handleBleResult(String deviceName, String deviceAddress, int rssi, byte[] scanData) { // asynchronous
        try {
            // Non-negative RSSI and values below -127 are treated as invalid readings, the same
            // range checks used for Wi-Fi.
            if (scanData == null || scanData.length == 0 || rssi >= 0 || rssi < -127)
                return;

            // Some bluetooth beacons may not publish their names
            deviceName = deviceName != null ? deviceName : "";
            // Upper-casing makes addresses match the keys of beaconsByAddress and eddystoneByMac
            // regardless of how the system formats them; a null address throws and is logged
            // below.
            deviceAddress = deviceAddress.toUpperCase();

            final long timestamp = SdkUtils.currentTimeMillis();

            TimedSample measurement = null;
            LocationKey eddystone = parseEddystone(scanData);
            // Beacon parsing is tried only when the record holds no Eddystone frame, so a record
            // holding both counts only as Eddystone.
            Position beacon = (eddystone == null) ? parseIBeacon(scanData) : null;
            synchronized(this) {
                // Measurement orders: 2 - BLE, 3 - beacon, 5 - eddystone
                if (eddystone != null) {
                    // May return null for a telemetry frame from an address that has not yet sent
                    // identifiers, in which case no sample is recorded.
                    eddystone = mergeEddystone(eddystone, deviceAddress);
                    // The sample uses the Eddystone index as reference power for distance, with
                    // the flags read from the telemetry frame as its battery value.
                    if (eddystone != null) {
                        measurement = new TimedSample(eddystone.secondary, eddystone.toKey(),
                            5, rssi, eddystone.index, eddystone.flags, 0,
                            rssiToDistance(rssi, eddystone.index), timestamp);
                    }
                } else {
                    // Resolution happens under the monitor because it reads and writes the shared
                    // beacon maps.
                    beacon = resolveBeacon(beacon, deviceAddress);
                    if (beacon != null) {
                        measurement = new TimedSample(beacon.description, beacon.toKey(),
                            3, rssi, beacon.type, beacon.version, 0,
                            rssiToDistance(rssi, beacon.type), timestamp);
                    } else {
                        // Unresolved devices keep their advertised name, or "" if they have none,
                        // with the address as code; distance and extra fields are zero.
                        measurement = new TimedSample(deviceName, deviceAddress, 2,
                                                      rssi, 0, 0, 0, 0, timestamp);
                    }
                }
                // Only null when an Eddystone merge produced nothing.
                if (measurement != null) {
                    String prefix = "BLE";
                    if      (measurement.order == 5) prefix = "EDDYSTONE";
                    else if (measurement.order == 3) prefix = "BEACON";
                    DebugLog.log(_tag, 3, prefix + ": bssid=" + measurement.code + "; rssi=" + rssi +
                        "; dist=" + measurement.latitude + "; batt=" + measurement.minor + "; time=" + SdkUtils.formatTime(measurement.timestamp));
                    // Appended in time order, which the pruning loop in run relies on.
                    measurements.add(measurement);
                }
            }
        } catch (Throwable ex) {
            DebugLog.log(_tag, 1, Log.getStackTraceString(ex));
        }
    }

    /**
     * Copies the last known GPS fix into lastLocation if it is newer than the one held; a missing
     * fix leaves it unchanged.
     */
    private void updateGps() { // non-synchronized
        try {
            Location old = lastLocation;
            Location gps = getGpsLocation();
            if (gps == null) return;

            // Comparing fix times avoids logging the same cached fix on every loop pass.
            if (old == null || old.getTime() < gps.getTime()) {
                // A copy is kept so later changes to the object returned by the system cannot
                // affect the stored fix.
                lastLocation = new Location(gps);
                DebugLog.log(_tag, 3, "Update GPS: latitude=" + gps.getLatitude() / 57.2957763671875 + ", longitude=" + gps.getLongitude() / 57.2957763671875 + ", accuracy=" + gps.getAccuracy());
            }
        } catch (Throwable ex) {
            DebugLog.log(_tag, 1, Log.getStackTraceString(ex));
        }
    }

    /**
     * Runs on the receiver's thread for each scan-results broadcast; it ends the pending scan and
     * records one order-1 sample per new, usable access point.
     */
    private void handleWifiResults(List<ScanResult> results) {
        try {
            synchronized(this) {
                final long timestamp = SdkUtils.currentTimeMillis();
                Location gpsLocation = getGpsLocation();
                // Clearing the flag switches the loop to the idle period, counted from this
                // moment.
                wifiScanning = false;
                lastWifiScanTime = timestamp;

                for (int i = 0; i < results.size(); i++) {
                    ScanResult sr = results.get(i);
                    String bssid = sr.BSSID.toUpperCase();
                    // RSSI outside -127..-1 is treated as invalid.
                    if (sr.level >= 0 || sr.level < -127) continue;
                    // HotspotFilter decides from the upper-cased SSID and BSSID whether the
                    // network is kept; filtered ones are only logged.
                    if (!HotspotFilter.isUsableNetwork(sr.SSID.toUpperCase(), bssid)) {
                        DebugLog.log(_tag, 3, "FILTERED OUT: SSID: " + sr.SSID + "; BSSID: " + sr.BSSID);
                        continue;
                    }

                    // The system can return the same cached result in several broadcasts; a result
                    // whose timestamp is not later than the one seen for that BSSID is skipped.
                    ScanResult oldScanResult = seenScanResults.get(bssid);
                    // The map is updated only after this check, so an older result never replaces
                    // a newer one.
                    if (oldScanResult != null && oldScanResult.timestamp >= sr.timestamp) {
                        DebugLog.log(_tag, 3, "DUPLICATING MEASUREMENT: SSID: " + sr.SSID + "; BSSID: " + sr.BSSID);
                        continue;
                    }

                    // The sample stores the radio frequency and a zero distance; RTT samples
                    // (order 4) carry distances for access points instead.
                    seenScanResults.put(bssid, sr);
                    // Measurement order 1 - WIFI
                    TimedSample measurement = new TimedSample(
                        sr.SSID, bssid, 1, sr.level, 0, 0, sr.frequency, 0f, timestamp);
                    measurements.add(measurement);

                    DebugLog.log(_tag, 3,
                        "WIFI: bssid=" + bssid +
                        "; ssid=" + sr.SSID +
                        "; rssi=" + sr.level +
                        "; time=" + SdkUtils.formatTime(timestamp));

                    // Colons are removed from the BSSID here; the key is Base64-encoded later in
                    // any case.
                    String signalKey = "WIFI:" + bssid.replace(":", "");
                    // Value layout: hex of the SSID, latitude, longitude, altitude, accuracy,
                    // seconds since epoch. All GPS fields are zero when there is no fix, and the
                    // English locale keeps '.' as the decimal sign.
                    String signalValue = String.format(Locale.ENGLISH, "%s:%.8f:%.8f:%.2f:%.2f:%d",
                        ObtebexFileParser.stringToHex(sr.SSID, '\0'),
                        gpsLocation == null ? 0.0 : gpsLocation.getLatitude(),
                        gpsLocation == null ? 0.0 : gpsLocation.getLongitude(),
                        gpsLocation == null ? 0.0 : gpsLocation.getAltitude(),
                        gpsLocation == null ? 0.0f : gpsLocation.getAccuracy(),
                        timestamp / 1000);
                    // A new sighting of the same BSSID replaces the earlier stored entry.
                    storeSignal(signalKey, signalValue);
                }
            }
        } catch (Throwable ex) {
            DebugLog.log(_tag, 1, Log.getStackTraceString(ex));
        }
    }

    /**
     * Stores one signal under its key, replacing any earlier value for that key, and saves the
     * whole set when more than 10 s have passed since the last save.
     */
    private void storeSignal(String signalKey, String signalValue) // asynchronous
    {
        try {
            final long timestamp = SdkUtils.currentTimeMillis();
            // Zero-padded to 13 digits so timestamps sort and compare correctly as strings.
            final String timestampKey = String.format(Locale.ENGLISH, "%013d", timestamp);
            // Encoding of key and value with Base64, so that they will not contain
            // ':' symbol, which is later used to break key-value-timestamp triples
            signalKey = Base64.encodeToString(signalKey.getBytes(), Base64.NO_WRAP);
            // NO_WRAP keeps the encoded text on one line with no line breaks.
            signalValue = Base64.encodeToString(signalValue.getBytes(), Base64.NO_WRAP);
            synchronized(this) {
                // The key is Base64 text, so it is also the first field of the stored triple,
                // which lets loadRecentSignals rebuild the map from the values alone.
                recentSignals.put(signalKey, signalKey + ":" + signalValue + ":" + timestampKey);
                recentTimestamps.add(timestampKey);
                // Keeps the 300 newest distinct timestamps; older entries are dropped at the next
                // save.
                if (recentTimestamps.size() > 300) {
                    recentTimestamps.pollFirst();
                }

                // Math.abs also triggers a save if the clock moved backwards by more than 10 s.
                if (Math.abs(timestamp - lastSaveTime) > 10000) {
                    lastSaveTime = timestamp;
                    saveRecentSignals();
                }
            }
        } catch (Throwable ex) {
            DebugLog.log(_tag, 1, Log.getStackTraceString(ex));
        }
    }

    /**
     * Drops entries older than the oldest kept timestamp and writes the rest as a string set. It
     * is called only from storeSignal right after a timestamp was added, so first() always has an
     * element.
     */
    private void saveRecentSignals() // synchronized
    {
        Set<String> signalSet = new TreeSet<String>();
        // Example: if the kept timestamps start at "0000004990000", an entry stamped
        // "0000004989999" is removed from recentSignals and not saved.
        final String firstTimestamp = recentTimestamps.first();
        for (Iterator<Map.Entry<String, String> > iterator = recentSignals.entrySet().iterator();
                iterator.hasNext();) {
            Map.Entry<String, String> entry = iterator.next();
            try {
                String parts[] = entry.getValue().split(":");
                // Malformed triples are removed as well, since they fail the parts check.
                if (parts.length == 3 && parts[2].compareTo(firstTimestamp) >= 0)
                    signalSet.add(entry.getValue());
                else iterator.remove();
            } catch (Throwable ex) {}
        }

        // Mode 0 is private mode; the file and key names must match loadRecentSignals.
        SharedPreferences settings = context.getSharedPreferences("ObtebexSDK.PersistentStorage.recentSignals", 0);
        SharedPreferences.Editor prefEditor = settings.edit();
        // commit writes synchronously, on this loop thread or on whatever thread called
        // storeSignal.
        prefEditor.putStringSet("recent_signals", signalSet);
        prefEditor.commit();
    }

    /**
     * Adds one simulated order-3 sample for each configured beacon whose next time has come, with
     * a random RSSI drawn from its range.
     */
    private void emitConfiguredBeacons() // asynchronous
    {
        final long timestamp = SdkUtils.currentTimeMillis();
        synchronized(this) {
            for (Map.Entry<String, BeaconSettings> entry: rangingConfigs.entrySet()) {
                BeaconSettings beacon = entry.getValue();
                // Each config keeps its own schedule in nextTime, so beacons with different
                // periods are due independently.
                if (timestamp < beacon.nextTime) continue;
                // Example: minValue -80 and maxValue -70 give nextInt(11), so rssi is between -80
                // and -70 inclusive.
                int rssiOffset = random.nextInt(beacon.maxValue - beacon.minValue + 1);
                int rssi = beacon.minValue + rssiOffset;
                // Up to 99 ms of random jitter keeps configs with the same period from firing on
                // the same pass.
                beacon.nextTime = timestamp + beacon.period + random.nextInt(100);

                TimedSample measurement = new TimedSample();
                measurement.order = 3; // beacon
                measurement.code = Position.formatKey(beacon.major, beacon.minor, beacon.uuid);
                measurement.level = rssi;
                // Carries the reference power only when it is a valid negative RSSI, matching the
                // range rules for scanned beacons.
                measurement.major = beacon.rssi < 0 && beacon.rssi >= -127 ? beacon.rssi : 0;
                measurement.minor = 0;
                // Distance is computed as for real beacons, with reference 0 falling back to -72.
                measurement.latitude = rssiToDistance(rssi, beacon.rssi);
                measurement.timestamp = timestamp;
                // These samples are marked not enabled, unlike the ones built by the TimedSample
                // constructor calls above, but postBeaconMeasurements averages them anyway.
                measurement.enabled = false;
                measurements.add(measurement);
            }
        }
    }

    /**
     * Rebuilds recentSignals and recentTimestamps from the stored set, keyed by the Base64 key in
     * the first field, applying the same 300-timestamp cap.
     */
    private void loadRecentSignals() // asynchronous
    {
        SharedPreferences settings = context.getSharedPreferences("ObtebexSDK.PersistentStorage.recentSignals", 0);
        Set<String> signalSet = settings.getStringSet("recent_signals", null);
        // Nothing was saved yet, so the maps stay empty.
        if (signalSet == null) return;
        synchronized(this) {
            for (String signal: signalSet) {
                String parts[] = signal.split(":");
                if (parts.length == 3) {
                    // The first field is already the encoded key, so entries line up with those
                    // storeSignal writes later.
                    recentSignals.put(parts[0], signal);
                    recentTimestamps.add(parts[2]);
                    if (recentTimestamps.size() > 300) {
                        recentTimestamps.pollFirst();
                    }
                }
            }
        }
    }

    /**
     * Walks the advertisement's length-prefixed structures and gathers a UUID label, major, minor
     * and reference power from one kind of manufacturer structure, and a name, version or battery
     * value from service-data structures. It returns null when neither a label nor a name was
     * found.
     */
    private static Position parseIBeacon(byte scanData[]) {
        if (scanData == null || scanData.length == 0) return null;
        try {
            Position beacon = new Position();
            for (int i = 0; i < scanData.length;)
            {
                // Each structure is one length byte followed by that many bytes, the first of
                // which is the type.
                int fsize = scanData[i] & 0xFF;
                // A zero length marks the padding after the last structure.
                if (fsize == 0) break;
                // A structure running past the end of the record makes the whole record invalid.
                if (i + fsize >= scanData.length) return null;

                int ftype = scanData[i + 1] & 0xFF;
                switch(ftype)
                {
                    // The length check below ensures bytes up to i + 26 exist before they are
                    // read.
                    case 0xFF:
                    {
                        // Conditions of iBeacon:
                        //    - fsize must be >= 26 // manufacturer specific field
                        //    - manufacturer code must be 0x4C or 0x59
                        if (fsize < 26) break;
                        // Two bytes read low byte first; only the two accepted values continue.
                        int mcode = (scanData[i + 2] & 0xFF) + 256 * (scanData[i + 3] & 0xFF);
                        if (mcode != 0x4C && mcode != 0x59) break;
                        // The 16 bytes from i + 6 to i + 21 are formatted in 4-2-2-2-6 groups, the
                        // same hyphenated layout beaconPattern expects.
                        beacon.label += ObtebexFileParser.toHexRange(scanData, i + 6, 4, '\0');
                        beacon.label += "-";
                        beacon.label += ObtebexFileParser.toHexRange(scanData, i + 10, 2, '\0');
                        beacon.label += "-";
                        beacon.label += ObtebexFileParser.toHexRange(scanData, i + 12, 2, '\0');
                        beacon.label += "-";
                        beacon.label += ObtebexFileParser.toHexRange(scanData, i + 14, 2, '\0');
                        beacon.label += "-";
                        beacon.label += ObtebexFileParser.toHexRange(scanData, i + 16, 6, '\0');
                        // Major and minor are big-endian 16-bit values, stored in x and y.
                        beacon.x = (scanData[i + 22] & 0xFF) * 256 + (scanData[i + 23] & 0xFF);
                        beacon.y = (scanData[i + 24] & 0xFF) * 256 + (scanData[i + 25] & 0xFF);
                        // The reference power byte is read as a signed value: 0xC5 (197) gives
                        // -59, while 0x00 gives -256, which the range check at the end turns into
                        // 0.
                        beacon.type = (scanData[i + 26] & 0xFF) - 256;
                        break;
                    }
                    // Service-data structures are told apart by the two bytes after the type, read
                    // here high byte first.
                    case 0x16: {
                        // Service data field, fsize must be >= 10
                        if (fsize < 10) break;
                        int mcode = (scanData[i + 2] & 0xFF) * 256 + (scanData[i + 3] & 0xFF);
                        if (mcode == 0x0DD0) {
                            // Four bytes starting at i + 4 become the name; the length check above
                            // ensures they and byte i + 10 exist.
                            beacon.description = new String(scanData, i + 4, 4);
                            beacon.version = scanData[i + 10] & 0xFF;
                            if (beacon.version > 100) beacon.version = 0;
                        } else if (mcode == 0x6AFE) {
                            // Name follows from offset 10, fsize must be >= 13
                            if (fsize < 13) break;
                            // The name runs from i + 10 to the structure's last byte at i + fsize,
                            // which is fsize - 9 bytes.
                            beacon.description = new String(scanData, i + 10, fsize - 9);
                            beacon.version = scanData[i + 8] & 0xFF;
                            if (beacon.version > 100) beacon.version = 0;
                        } else if (mcode == 0xD0D0) {
                            // Battery level in percent, fsize must be >= 12
                            if (fsize < 12) break;
                            // Two bytes read low byte first.
                            int battery = (scanData[i + 11] & 0xFF) + (scanData[i + 12] & 0xFF) * 256;
                            // Example: raw 511 gives (511 - 255) * 100 / 256 = 100, raw 383 gives
                            // 50, and raw below 255 is clamped to 0.
                            battery = Math.max(Math.min((battery - 255) * 100 / 256, 100), 0);
                            beacon.version = battery;
                        }
                        break;
                    }
                }
                // The break statements above only leave the switch, so parsing always continues
                // with the next structure and fields from several structures accumulate in one
                // Position.
                i += fsize + 1;
            }

            // Records with neither field are not beacons and fall back to plain BLE handling.
            if (beacon.label.length() == 0 && beacon.description.length() == 0) return null;
            // Keeps only reference powers in -127..-1; anything else, including an absent one,
            // becomes 0.
            if (beacon.type   >= 0 || beacon.type  < -127) beacon.type  = 0;
            return beacon;
        } catch (Throwable ex) {
            DebugLog.log(_tag, 1, Log.getStackTraceString(ex));
            return null;
        }
    }

    /**
     * Finds the first service-data structure for service 0xFEAA and reads either an identifier
     * frame (0x00: namespace, instance and power) or a telemetry frame (0x20: flags). Any other
     * frame type, a bad length or a truncated record returns null.
     */
    private static LocationKey parseEddystone(byte scanData[]) {
        if (scanData == null || scanData.length == 0) return null;
        try {
            int fframe = 0, mcode = 0;
            int index = 0, flags = 0;
            String primary = "";
            String secondary = "";
            for (int i = 0; i < scanData.length;)
            {
                int fsize = scanData[i] & 0xFF;
                // Unlike parseIBeacon, a zero length rejects the whole record instead of ending
                // the walk.
                if (fsize == 0) return null;
                // A structure that would run past the end of the record rejects it.
                if (i + fsize >= scanData.length) return null;

                int ftype = scanData[i + 1] & 0xFF;
                // The 16-bit service UUID is little-endian on air: bytes AA FE give 0xFEAA.
                mcode = (scanData[i + 2] & 0xFF) + 256 * (scanData[i + 3] & 0xFF);
                // Only the first matching structure is read; the break statements below leave the
                // walk at once.
                if (ftype == 0x16 && mcode == 0xFEAA) {
                    // Eddystone service data:
                    //    - type code must be 0xFEAA
                    //    - frame type must be 0x00 (identifiers) or 0x20 (battery)
                    fframe = scanData[i + 4] & 0xFF;
                    // Identifier frame: power byte, 10-byte namespace, then 6-byte instance, each
                    // turned into hex text.
                    if (fframe == 0x00)
                    {
                        if (fsize < 18) return null;
                        // Read as a signed byte: 0xEE (238) gives -18.
                        index = (scanData[i + 5] & 0xFF) - 256;
                        // The namespace becomes primary and the instance becomes secondary;
                        // mergeEddystone treats an empty secondary as a frame without identifiers.
                        primary = ObtebexFileParser.toHexRange(scanData, i + 6, 10, '\0');
                        secondary = ObtebexFileParser.toHexRange(scanData, i + 16, 6, '\0');
                        break;
                    }
                    else if (fframe == 0x20)
                    {
                        // Telemetry frame: byte i + 5 must be 0, and two bytes read high byte
                        // first become flags.
                        if (fsize < 6) return null;
                        if (scanData[i + 5] != 0x00) return null;
                        flags = (scanData[i + 6] & 0xFF) * 256 + (scanData[i + 7] & 0xFF);
                        // Bytes i + 8 and i + 9 are read but not used
                        byte tlmByte8 = scanData[i + 8];
                        byte tlmByte9 = scanData[i + 9];
                        break;
                    }
                    else return null; // Other frame types are not supported
                }
                i += fsize + 1;
            }
            // No Eddystone structure in the record
            if (fframe != 0x20 && primary.length() == 0) return null;

            // fframe starts at 0, so a record without a matching structure keeps primary empty and
            // is rejected just before this point; a telemetry frame yields empty identifiers.
            LocationKey eddystone = new LocationKey();
            eddystone.primary = primary;
            eddystone.secondary = secondary;
            // Only identifier frames with power in -100..19 keep an index, shifted by 41: -18
            // becomes -59. Anything else is 0, which rssiToDistance treats as no reference.
            eddystone.index = fframe == 0x00 && index < 20 && index >= -100 ? index - 41 : 0;
            eddystone.flags = flags;
            return eddystone;
        } catch (Throwable ex) {
            DebugLog.log(_tag, 1, Log.getStackTraceString(ex));
            return null;
        }
    }

    /**
     * At most once per 1000 ms, groups the new order-3 samples by code, averages RSSI and distance
     * per beacon, stores the result as a recent signal and reports it to NavigationHelper.
     */
    private void postBeaconMeasurements() { // asynchronous
        final long timestamp = SdkUtils.currentTimeMillis();
        // Runs only on the measure thread, so the post time fields are read and written without
        // the monitor.
        if (timestamp < lastBeaconPostTime + 1000) return;
        // The copy is taken under the monitor; everything after works on it without the lock.
        List<TimedSample> beacons = getMeasurementsSince(lastBeaconPostTime);
        // The +1 makes the next window start just after this post's time, so samples taken before
        // this post are not posted again.
        lastBeaconPostTime = timestamp + 1;

        Map<String, List<TimedSample> > measurementMap = new TreeMap<String, List<TimedSample> >();
        for (int i = 0; i < beacons.size(); i++)
        {
            TimedSample measurement = beacons.get(i);
            // Only beacon samples, real or simulated, are posted here; Eddystone samples go to
            // postEddystoneMeasurements.
            if (measurement.order != 3) continue; // beacon
            if (!measurementMap.containsKey(measurement.code))
                measurementMap.put(measurement.code, new ArrayList<TimedSample>());
            measurementMap.get(measurement.code).add(measurement);
        }

        for (Map.Entry<String, List<TimedSample> > entry: measurementMap.entrySet())
        {
            String beacon = entry.getKey();
            List<TimedSample> samples = entry.getValue();
            // Codes that do not have the "(major,minor,uuid)" form are skipped.
            Matcher matcher = beaconPattern.matcher(beacon);
            if (!matcher.find()) continue;
            try
            {
                String devUuid    = matcher.group(3);
                int devMajor      = Integer.parseInt(matcher.group(1));
                int devMinor      = Integer.parseInt(matcher.group(2));
                int devPower      = 0;
                int devBattery    = 0;
                float devDistance = 0;
                float devRssi     = 0;
                // Distance and RSSI are summed for the mean, while power and battery keep the last
                // sample's values. Example: RSSI -70 and -80 with distances 2.0 and 4.0 give -75
                // and 3.0.
                for (int i = 0; i < samples.size(); i++) {
                    devDistance += samples.get(i).latitude;
                    devRssi     += samples.get(i).level;
                    devPower     = samples.get(i).major;
                    devBattery   = samples.get(i).minor;
                }
                // Each group has at least one sample, so the max with 1 only guards the division.
                devDistance /= Math.max(samples.size(), 1);
                devRssi /= Math.max(samples.size(), 1);

                DebugLog.log(_tag, 3,
                    "Post BEACON: major=" + devMajor +
                    "; minor=" + devMinor +
                    "; uuid=" + devUuid +
                    "; rssi=" + devRssi +
                    "; dist=" + devDistance +
                    "; power=" + devPower  +
                    "; battery=" + devBattery);

                Location gpsLocation = getGpsLocation();
                // The key has no locale because it holds only integers and the UUID text.
                String signalKey = String.format("BEACON:%d:%d:%s", devMajor, devMinor, devUuid);
                String signalValue = String.format(Locale.ENGLISH, "%d:%d:%.8f:%.8f:%.2f:%.2f:%d",
                    devPower, devBattery,
                    gpsLocation == null ? 0.0 : gpsLocation.getLatitude(),
                    gpsLocation == null ? 0.0 : gpsLocation.getLongitude(),
                    gpsLocation == null ? 0.0 : gpsLocation.getAltitude(),
                    gpsLocation == null ? 0.0f : gpsLocation.getAccuracy(),
                    timestamp / 1000);
                storeSignal(signalKey, signalValue);

                // Reported once per beacon per post with the averaged RSSI and distance; an
                // exception here or above skips only this beacon.
                NavigationHelper.onBeaconDetected(devUuid, devMajor, devMinor, devRssi, devDistance);
            }
            catch (Throwable ex) {}
        }
    }

    /**
     * Same grouping and averaging as postBeaconMeasurements, for order-5 samples, with its own
     * 1000 ms window; results are only stored as recent signals.
     */
    private void postEddystoneMeasurements() { // asynchronous
        final long timestamp = SdkUtils.currentTimeMillis();
        // Uses its own post time, so beacon and Eddystone posting do not throttle each other.
        if (timestamp < lastEddystonePostTime + 1000) return;
        List<TimedSample> beacons = getMeasurementsSince(lastEddystonePostTime);
        lastEddystonePostTime = timestamp + 1;

        Map<String, List<TimedSample> > measurementMap = new TreeMap<String, List<TimedSample> >();
        for (int i = 0; i < beacons.size(); i++)
        {
            TimedSample measurement = beacons.get(i);
            if (measurement.order != 5) continue; // eddystone
            if (!measurementMap.containsKey(measurement.code))
                measurementMap.put(measurement.code, new ArrayList<TimedSample>());
            measurementMap.get(measurement.code).add(measurement);
        }

        for (Map.Entry<String, List<TimedSample> > entry: measurementMap.entrySet())
        {
            String beacon = entry.getKey();
            List<TimedSample> samples = entry.getValue();
            // Codes that do not have the "(hex,hex)" form are skipped.
            Matcher matcher = eddystonePattern.matcher(beacon);
            if (!matcher.find()) continue;
            try
            {
                String devNamespaceId = matcher.group(1);
                String devInstanceId  = matcher.group(2);
                int devPower          = 0;
                int devBattery        = 0;
                float devDistance     = 0;
                float devRssi         = 0;
                for (int i = 0; i < samples.size(); i++) {
                    devDistance += samples.get(i).latitude;
                    devRssi     += samples.get(i).level;
                    devPower     = samples.get(i).major;
                    devBattery   = samples.get(i).minor;
                }
                devDistance /= Math.max(samples.size(), 1);
                devRssi /= Math.max(samples.size(), 1);

                DebugLog.log(_tag, 3,
                    "Post EDDYSTONE: namespaceId=" + devNamespaceId +
                    "; instanceId=" + devInstanceId +
                    "; rssi=" + devRssi +
                    "; dist=" + devDistance +
                    "; power=" + devPower  +
                    "; battery=" + devBattery);

                // The fix is read once per device, so devices in one post may carry different
                // fixes if it changes meanwhile.
                Location gpsLocation = getGpsLocation();
                String signalKey = String.format("EDDYSTONE:%s:%s", devNamespaceId, devInstanceId);
                String signalValue = String.format(Locale.ENGLISH, "%d:%d:%.8f:%.8f:%.2f:%.2f:%d",
                    devPower, devBattery,
                    gpsLocation == null ? 0.0 : gpsLocation.getLatitude(),
                    gpsLocation == null ? 0.0 : gpsLocation.getLongitude(),
                    gpsLocation == null ? 0.0 : gpsLocation.getAltitude(),
                    gpsLocation == null ? 0.0f : gpsLocation.getAccuracy(),
                    timestamp / 1000);
                // Power and battery here are the last sample's index and flags from the merged
                // Eddystone entry.
                storeSignal(signalKey, signalValue);
            }
            catch (Throwable ex) {}
        }
    }

    /**
     * Sets up system services and callbacks, then loops until interrupted, each pass pruning
     * samples, scheduling scans, reading GPS and posting averages, and finally releases receivers,
     * updates and scans.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void run() {
        // Gives this thread its own Looper, which is quit before the thread ends.
        Looper.prepare();

        // Loaded before any signal can be stored, so saved entries are merged in first and not
        // overwritten by the empty in-memory state.
        loadRecentSignals();

        try {
            locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null) {
                try {

                    // Empty listener: it only serves as the handle for requesting and removing
                    // updates in setGpsScanEnabled.
                    locationListener = new LocationListener() {
                        @Override
                        public void onStatusChanged(String provider, int status, Bundle extras) {}

                        @Override
                        public void onProviderEnabled(String provider) {}

                        @Override
                        public void onProviderDisabled(String provider) {}

                        @Override
                        public void onLocationChanged(Location location) {}
                    };

                } catch (Throwable ex) {
                    DebugLog.log(_tag, 1, Log.getStackTraceString(ex));
                    // Both are cleared together so setGpsScanEnabled sees a consistent unavailable
                    // state.
                    locationManager = null;
                    locationListener = null;
                }
            }

            // All Wi-Fi paths below and in the setters check wifiManager for null first.
            wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                // Receives system scan-results broadcasts, including those from scans started by
                // other apps, and passes the cached results to handleWifiResults.
                wifiScanReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context c, Intent intent) {
                        try {
                            handleWifiResults(wifiManager.getScanResults());
                        } catch (Throwable ex) {
                            DebugLog.log(_tag, 1, Log.getStackTraceString(ex));
                        }
                    }
                };
                // Registered at start, so scan results are handled even before the loop starts its
                // own scans.
                context.registerReceiver(wifiScanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
                wifiReceiverRegistered = true;
            }

            // RTT ranging needs API 28 and the hardware feature; otherwise rttScanReceiver stays
            // null and all RTT scheduling in the loop is skipped.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P &&
                context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WIFI_RTT)) {
                // Registered only by setWifiScanEnabled; on each scan-results broadcast it starts
                // ranging for every access point that answers RTT requests.
                rttScanReceiver = new BroadcastReceiver()
                {
                    @Override
                    public void onReceive(Context context, Intent intent)
                    {
                        try
                        {
                            for (ScanResult ap : wifiManager.getScanResults())
                            {
                                // Only access points advertising 802.11mc responder support can be
                                // ranged.
                                if (ap.is80211mcResponder())
                                {
                                    // One request per access point, so each gets its own callback
                                    // and results.
                                    RangingRequest.Builder builder = new RangingRequest.Builder();
                                    builder.addAccessPoint(ap);

                                    // Uses the outer context, since the receiver's parameter of
                                    // the same name hides the field.
                                    WifiRttManager mWifiRttManager = (WifiRttManager)MeasureThread.this.context.getSystemService(Context.WIFI_RTT_RANGING_SERVICE);
                                    RangingResultCallback callback = new RangingResultCallback()
                                    {
                                        @Override
                                        public void onRangingResults(List<RangingResult> results)
                                        {
                                            for (RangingResult result : results)
                                            {
                                                // Results arrive on the main executor, so the shared
                                                // list is written under the same monitor as
                                                // everywhere else.
                                                synchronized (MeasureThread.this)
                                                {
                                                    try
                                                    {
                                                        // Clearing the flag lets the loop start the next RTT
                                                        // scan after 1 s instead of 10 s.
                                                        rttScanning = false;
                                                        TimedSample sample = new TimedSample();
                                                        sample.order     = 4; // WIFI RTT
                                                        sample.code      = result.getMacAddress().toString().toUpperCase();
                                                        // Distance and its standard deviation are converted
                                                        // from millimetres to metres and stored in latitude
                                                        // and longitude.
                                                        sample.latitude  = (float)result.getDistanceMm() / 1000;
                                                        sample.level     = result.getRssi();
                                                        sample.longitude = (float)result.getDistanceStdDevMm() / 1000;
                                                        DebugLog.log(_tag, 3, String.format(Locale.ENGLISH, "Rtt: mac=%s, dist=%f, level=%d, stddev=%f, attempts=%d/%d",
                                                            sample.code,
                                                            sample.latitude,
                                                            sample.level,
                                                            sample.longitude,
                                                            result.getNumSuccessfulMeasurements(),
                                                            result.getNumAttemptedMeasurements()));
                                                        sample.timestamp = SdkUtils.currentTimeMillis();
                                                        measurements.add(sample);
                                                    }
                                                    catch (Throwable e) {}
                                                }
                                            }
                                        }

                                        @Override
                                        public void onRangingFailure(int code)
                                        {
                                        }
                                    };

                                    // Callbacks are delivered on the main thread's executor.
                                    mWifiRttManager.startRanging(builder.build(), MeasureThread.this.context.getMainExecutor(), callback);
                                }
                            }
                        }
                        catch (Throwable e) {}
                    }
                };
            }

            // Without an adapter no BLE callbacks are built, and the Bluetooth methods return
            // early on the null check.
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter != null) {
                // BLE callback setup
                setupLeScanners();
                setupBleCallback();
            }
        } catch (Throwable ex) {
            DebugLog.log(_tag, 1, Log.getStackTraceString(ex));
        }

        // Thread.interrupted clears the flag as it checks it; the sleep handler below sets it
        // again so this check still ends the loop.
        while(!Thread.interrupted()) {

            final long timestamp = SdkUtils.currentTimeMillis();
            // Waits in 100 ms steps until the SDK is ready, doing no scanning in the meantime.
            if (!SdkUtils.isReady()) { SdkUtils.sleep(100); continue; }

            // The whole scheduling step runs under the monitor, so setters and receivers cannot
            // change scan state halfway through a pass.
            synchronized(this) {
                try {
                    // Clearing the old measurements
                    int index = 0;
                    // Counts the leading samples that are at least 10000 ms old; it stops at the
                    // first younger one, which relies on samples being appended in time order.
                    while (index < measurements.size() && timestamp >= measurements.get(index).timestamp + 10000) {
                        index++;
                    }
                    if (index > 0) {
                        // Clearing the sub-list removes the whole old prefix at once.
                        measurements.subList(0, index).clear();
                    }

                    // WIFI scanning
                    if (isWifiEnabled() && wifiScanEnabled && wifiManager != null) {
                        // Example below API 28: after results arrived, the next scan starts 1000
                        // ms later; if no results came, a new scan is tried 10000 ms after the
                        // last start.
                        if ((!wifiScanning && timestamp > lastWifiScanTime + wifiScanPeriodIdle) ||
                            ( wifiScanning && timestamp > lastWifiScanTime + wifiScanPeriodActive)) {
                            DebugLog.log(_tag, 3, "Start scanning WIFI");

                            // With RTT available the Wi-Fi receiver was unregistered after the
                            // previous scan, so it is registered again before requesting a new
                            // one.
                            if (rttScanReceiver != null && wifiScanReceiver != null && !wifiReceiverRegistered) {
                                context.registerReceiver(wifiScanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
                                wifiReceiverRegistered = true;
                            }

                            // startScan may be refused, for example when throttled; the flags and
                            // time then stay unchanged and the next pass tries again.
                            if (wifiManager.startScan()) {
                                wifiScanning = true;
                                lastWifiScanTime = timestamp;

                                // After this start the Wi-Fi receiver is unregistered, so
                                // broadcasts until the next Wi-Fi period feed only the RTT
                                // receiver.
                                if (rttScanReceiver != null && wifiScanReceiver != null && wifiReceiverRegistered) {
                                    rttScanning = true;
                                    lastRttScanTime = timestamp;

                                    try {
                                        context.unregisterReceiver(wifiScanReceiver);
                                        wifiReceiverRegistered = false;
                                    }
                                    catch (Throwable e) {
                                    }
                                }
                            }
                        }
                        else if (rttScanReceiver != null)
                        {
                            // Between Wi-Fi periods, scans are started for RTT every 1000 ms after
                            // results, or after 10000 ms if results have not come.
                            if (( rttScanning && timestamp > lastRttScanTime + 10000) ||
                                (!rttScanning && timestamp > lastRttScanTime + 1000))
                            {
                                DebugLog.log(_tag, 3, "Start scanning WIFI Rtt");

                                // The return value is not checked here; the time is recorded
                                // either way.
                                wifiManager.startScan();
                                rttScanning = true;
                                lastRttScanTime = timestamp;
                            }
                        }
                    }

                    // Read once per pass so both checks below see the same state.
                    boolean newBtState = isBluetoothEnabled();
                    DebugLog.log(_tag, 3, "Bluetooth state: enabled=" + newBtState + "; scanning=" + bluetoothScanning + ", time=" + timestamp);

                    // If bluetooth is turned off while scanning, update the bluetooth scanning state
                    if (!newBtState && bluetoothScanning) {
                        DebugLog.log(_tag, 3, "Stop bluetooth scanning because bluetooth is disabled!");
                        stopBluetoothScan();
                    }

                    // While scanning is requested, scans cycle: start 500 ms after the last stop
                    // and stop btScanStopDelay after the start.
                    if (newBtState && bluetoothScanRequested) {
                        if (!bluetoothScanning && timestamp > lastBtScanTime + 500) {
                            DebugLog.log(_tag, 3, "Start bluetooth scanning!");
                            startBluetoothScan();
                        }
                        else if (bluetoothScanning && timestamp > lastBtScanTime + btScanStopDelay) {
                            // Example from API 24: a scan started at t runs until just after t +
                            // 300000 ms, then restarts about 500 ms later.
                            DebugLog.log(_tag, 2, "Stop bluetooth scanning");
                            stopBluetoothScan();
                        }
                    }
                } catch (Throwable ex) {
                    DebugLog.log(_tag, 1, Log.getStackTraceString(ex));
                }
            }

            // Acquiring new GPS location
            if (gpsScanEnabled && locationManager != null)
                updateGps();

            // Generate configured beacon measurements and post the collected ones
            emitConfiguredBeacons();
            // Both posts throttle themselves to once per second, so calling them every pass is
            // cheap.
            postBeaconMeasurements();
            postEddystoneMeasurements();

            // Pause before next iteration
            int pauseTime = 0;
            // Short 50 ms passes while any scanning or simulation is active, 1000 ms otherwise.
            if (bluetoothScanRequested || wifiScanEnabled || rangingConfigs.size() > 0) pauseTime = 50;
            else pauseTime = 1000;
            if (pauseTime > 0)
            {
                try {
                    Thread.sleep(pauseTime);
                } catch (InterruptedException ex) {
                    // Restores the interrupt flag cleared by sleep, so the while condition ends
                    // the loop.
                    Thread.currentThread().interrupt();
                    DebugLog.log(_tag, 2, "MeasureThread: INTERRUPTED");
                }
            }
        }

        // Cleanup after interruption; each step is guarded so a missing service or receiver does
        // not block the rest.
        try {
            if (locationManager != null && gpsScanEnabled) {
                locationManager.removeUpdates(locationListener);
            }
            if (wifiManager != null && wifiScanEnabled) {
                try {
                    context.unregisterReceiver(wifiScanReceiver);
                    wifiReceiverRegistered = false;
                }
                catch (Throwable e) {
                }
            }
            if (rttScanReceiver != null) {
                try {
                    context.unregisterReceiver(rttScanReceiver);
                }
                catch (Throwable e) {}
            }
            // stopBluetoothScan returns early if no scan is running.
            if (bluetoothAdapter != null)
            {
                stopBluetoothScan();
            }
        } catch (Throwable ex) {
            DebugLog.log(_tag, 1, Log.getStackTraceString(ex));
        }

        // Quits the Looper prepared at the start of run.
        Looper.myLooper().quit();
        DebugLog.log(_tag, 2, "Stopped");
    }

    /**
     * Builds the BLE scan path for the system version: a legacy callback below API 26, or name
     * filters plus a broadcast PendingIntent for API 26+.
     */
    @SuppressWarnings("deprecation")
    private void setupLeScanners() {
        // Below API 26 the callback passes each result to handleBleResult directly.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            try {
                leScanCallback = new BluetoothAdapter.LeScanCallback() {
                    @Override
                    public void onLeScan(final BluetoothDevice device, final int rssi,
                            final byte[] scanRecord) {
                        try {
                            handleBleResult(
                                device.getName(), device.getAddress(), rssi, scanRecord);
                        } catch (Throwable ex) {
                            DebugLog.log(_tag, 1, Log.getStackTraceString(ex));
                        }
                    }
                };

            } catch (Throwable ex) {
                leScanCallback = null;
                DebugLog.log(_tag, 1, Log.getStackTraceString(ex));
            }
        } else { // API_26+
            // Three device-name filters, used only when useScanFilters is true.
            scanFilters.add(new ScanFilter.Builder()
                .setDeviceName("Kontakt")
                .build());
            scanFilters.add(new ScanFilter.Builder()
                .setDeviceName("EST")
                .build());
            scanFilters.add(new ScanFilter.Builder()
                .setDeviceName("KT Beacon Pro")
                .build());

            // Scan results are delivered as broadcasts to BleScanReceiver with the "o-scan" extra
            // set.
            Intent intent = new Intent(context, BleScanReceiver.class);
            intent.putExtra("o-scan", true);
            // FLAG_MUTABLE lets the system add the scan results to the intent, and
            // FLAG_UPDATE_CURRENT reuses the existing PendingIntent with these extras.
            scanIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        }
    }

    /**
     * On API 21+ builds the Eddystone service filter and the callback that passes each matching
     * result to handleBleResult.
     */
    private void setupBleCallback() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Add filter for Eddystone
            eddystoneFilters.add(new ScanFilter.Builder()
                .setServiceUuid(ParcelUuid.fromString("0000feaa-0000-1000-8000-00805f9b34fb"))
               .build());

            // If creating the callback fails it stays null, and startBluetoothScan then skips the
            // Eddystone scan.
            try {
                scanCallback = new ScanCallback() {

                    @Override
                    public void onScanFailed(int errorCode) {
                        DebugLog.log(_tag, 2, "Scan Error Code: " + errorCode);
                    }

                    @Override
                    public void onScanResult(int callbackType, android.bluetooth.le.ScanResult result) {
                        BluetoothDevice device = result.getDevice();
                        // The raw advertisement bytes go through the same parsing path as the
                        // other scan paths.
                        handleBleResult(
                            device.getName(), device.getAddress(),
                            result.getRssi(), result.getScanRecord().getBytes());
                    }

                    @Override
                    public void onBatchScanResults(List<android.bluetooth.le.ScanResult> results) {
                    }
                };

            } catch (Throwable ex) {
                DebugLog.log(_tag, 1, Log.getStackTraceString(ex));
                scanCallback = null;
            }
        }
    }

    /**
     * Enable/disable filtering scan for BLE devices
    */
    void setScanFilterEnabled(boolean filterEnabled) {
        // Read by startBluetoothScan, so it affects only scans started after this call.
        useScanFilters = filterEnabled;
        // A running scan is restarted so the new filter setting takes effect at once.
        if (bluetoothScanning) {
            stopBluetoothScan();
            startBluetoothScan();
        }
    }

    /**
     * Tag used for every DebugLog call in this class.
     */
    private static final String _tag = "OBTEBEX_SDK.MeasureThread";
}
