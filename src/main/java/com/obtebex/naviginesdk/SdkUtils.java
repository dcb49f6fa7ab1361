/*
 * Keeps the SDK's process-wide state in static fields guarded by one lock: the stored context, the
 * single NavigationThread, the service flag and the running location loader. Parameters, timers,
 * device and file helpers all read the stored context, so before initialize they fall back to
 * defaults, null, "" or a temp directory. A location load runs on its own thread that polls
 * NetworkUtils for progress, hands the archive to the navigation thread and reports through a
 * main-thread Handler. finish cancels the load, clears the shared fields under the lock, stops
 * network tasks and then interrupts and joins the navigation thread outside the lock.
 */
package com.obtebex.naviginesdk;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;

/**
 * Static core of the SDK: settings (SharedPreferences "ObtebexSDK.Parameters"), timers, clock,
 * device and file helpers, and the lifecycle of the one NavigationThread. The app sets its
 * parameters, then calls initialize(context, userHash, serverUrl), takes getNavigationThread(),
 * loads a location with loadLocation(id, timeout, listener) and ends with finish().
 */
public class SdkUtils
{
    private static final String TAG = "OBTEBEX_SDK.SdkUtils";
    /**
     * Preference file behind getInt, getBoolean, getString and their setters, reached only through
     * parameters().
     */
    private static final String PARAMETERS = "ObtebexSDK.Parameters";
    /**
     * Timers live in a different preference file from the parameters, so a timer and a parameter
     * with the same name don't clash.
     */
    private static final String TIMERS     = "ObtebexSDK.PersistentStorage.timers";
    private static final String SDK_VERSION = "430ee9c";

    /**
     * Guards navigationThread replacement, locationLoader and locationLoadId; the timers map uses
     * its own monitor instead.
     */
    private static final Object lock = new Object();
    /**
     * One generator shared by every generateRandomString call, so all temp names draw from one
     * sequence.
     */
    private static final Random random = new Random();

    /**
     * Volatile so that getters and helpers reading these fields without the lock see the latest
     * value written inside it.
     */
    private static volatile Context          context          = null;
    private static volatile NavigationThread navigationThread = null;
    private static volatile boolean          serviceActive    = false;
    /**
     * Becomes true once the library answers jniLibraryVersion and stays true for the process, so
     * later calls skip the check.
     */
    private static volatile boolean          nativeReady      = false;

    // Location load started by loadLocation(id, ...)
    private static Thread  locationLoader = null;
    /**
     * Task id from NetworkUtils.startLocationDownload; 0 means no task, which cancelLocationLoad
     * uses to skip stopping one.
     */
    private static int     locationLoadId = 0;

    // Timers are kept in memory and written through to SharedPreferences
    private static final Map<String, Long> timers = new TreeMap<>();

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // LIFECYCLE
    ///////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Stores the context, and the user hash and server URL when given (null keeps the stored
     * ones), loads the navigation library and starts the navigation thread if none is running.
     * Returns false when the library cannot be loaded or no context is given.
     */
    public static boolean initialize(Context ctx, String userHash, String serverUrl)
    {
        // Without a context nothing is stored, so the parameters and the thread stay as they were.
        if (ctx == null)
            return false;
        synchronized (lock)
        {
            // The application context is kept when there is one, so the static field does not hold
            // on to the calling activity or service.
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
            if (userHash != null)  setString(context, "user_hash", userHash);
            // Trailing slashes are cut before storing so getLocationUrl can append its path
            // without a double slash.
            if (serverUrl != null) setString(context, "server_url", trimUrl(serverUrl));
            // The user hash and server URL are already saved when this fails, so they survive a
            // failed start.
            if (!loadNativeLibrary())
                return false;
            NavigationThread thread = navigationThread;
            // A live thread is reused; jniInitialize resets the engine only when a new thread is
            // made, so a second initialize with a running thread keeps the engine's state.
            if (thread == null || !thread.isAlive())
            {
                NativeUtils.jniInitialize();
                navigationThread = new NavigationThread(context);
            }
            return true;
        }
    }

    /**
     * The engine of this build is linked in with the app (see NativeUtils), so nothing has to be
     * extracted; a packaged libnavigate-jni.so is not looked for.
     */
    private static boolean loadNativeLibrary()
    {
        // Fast path once the library has answered.
        if (nativeReady)
            return true;
        try
        {
            // Calling into the library is the test itself: if it is not there, the call throws and
            // the catch below leaves nativeReady false.
            DebugLog.log(TAG, 2, "Navigation library " + NativeUtils.jniLibraryVersion());
            nativeReady = true;
        }
        catch (Throwable e)
        {
            // Logged on every call, since nativeReady stays false and the next call tries again.
            Log.e(TAG, "Navigation library can't be loaded", e);
        }
        return nativeReady;
    }

    /** Marks that a background service started the SDK and may stop it. */
    public static void setServiceActive(boolean active) { serviceActive = active; }

    /** Resets the navigation engine; the thread keeps running. */
    public static void initNavigation()
    {
        // Unlike initialize, this does not touch the thread or the context; without the library it
        // does nothing.
        if (loadNativeLibrary())
            NativeUtils.jniInitialize();
    }

    /** Starts the navigation thread (and with it the measurement and sensor threads) if it has stopped. */
    public static void startSensors()
    {
        // Read once into a local so the check and the constructor use the same context.
        Context ctx = context;
        if (ctx == null)
            return;
        synchronized (lock)
        {
            NavigationThread thread = navigationThread;
            // Same rule as initialize, but with no engine reset and no library check.
            if (thread == null || !thread.isAlive())
                navigationThread = new NavigationThread(ctx);
        }
    }

    /**
     * Stricter than isReady: the thread must also still be running.
     */
    public static boolean isInitialized()
    {
        NavigationThread thread = navigationThread;
        return context != null && thread != null && thread.isAlive();
    }

    /** True once a context and a navigation thread are there. */
    public static boolean isReady()
    {
        // Does not check isAlive, so this stays true after the thread ends until finish clears the
        // field.
        return context != null && navigationThread != null;
    }

    /**
     * Cancels a running location load, stops the loaders and the navigation thread (which joins
     * its measurement and sensor threads).
     */
    public static void finish()
    {
        // Runs first, so the loader is interrupted before the navigation thread is cleared.
        cancelLocationLoad();
        NavigationThread thread;
        synchronized (lock)
        {
            thread = navigationThread;
            // Cleared under the lock so a later startSensors or initialize builds a fresh thread.
            navigationThread = null;
            serviceActive = false;
        }
        // Network tasks stop before the join, and outside the lock, so other callers are not held
        // up.
        NetworkUtils.stopAll();
        if (thread != null)
        {
            thread.interrupt();
            // finish may run on the navigation thread itself; joining itself would just wait out
            // the whole timeout.
            if (Thread.currentThread() != thread)
            {
                // Waits at most 5 s; after that finish returns even if the thread is still
                // shutting down.
                try { thread.join(5000); }
                catch (InterruptedException e) { Thread.currentThread().interrupt(); }
            }
        }
    }

    public static Context getContext() { return context; }

    public static NavigationThread getNavigationThread() { return navigationThread; }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // LOCATION LOADING
    ///////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Downloads location #locationId (skipped when the stored copy is current), loads it into the
     * navigation thread and calls the listener on the main thread. Error codes are the loader's
     * negative progress values, -1 for a timeout or a missing SDK, -2 when loading fails.
     */
    public static void loadLocation(final int locationId, final int timeoutSec, final MapData.LoadListener listener)
    {
        // Only one load at a time: a new call cancels the previous one, whose listener is then not
        // called.
        cancelLocationLoad();
        // Bound to the main looper, so callbacks reach the main thread whichever thread calls
        // loadLocation.
        final Handler handler = new Handler(Looper.getMainLooper());
        // A location loaded by id is named "#id" for the download, the file path and the
        // navigation thread alike; 42 becomes "#42".
        final String name = "#" + locationId;
        Thread loader = new Thread("LocationLoader")
        {
            @Override public void run()
            {
                int error = 0;
                int taskId = NetworkUtils.startLocationDownload(name);
                // Published under the lock so cancelLocationLoad can stop the download while it
                // runs.
                synchronized (lock) { locationLoadId = taskId; }
                // With timeoutSec 30 the deadline is 30 000 ms from now; a timeout of 0 or less is
                // ignored in the loop, which then waits for the download alone.
                long deadline = currentTimeMillis() + 1000L * timeoutSec;
                int progress = 0;
                // Progress 0 to 99 keeps polling; 100 or any negative value ends the loop.
                while (progress >= 0 && progress < 100)
                {
                    if (isInterrupted() || (timeoutSec > 0 && currentTimeMillis() > deadline))
                        break;
                    // Polls every 100 ms; an interrupt during the sleep sets the flag again so the
                    // checks after the loop see it.
                    try { Thread.sleep(100); }
                    catch (InterruptedException e) { interrupt(); break; }
                    progress = NetworkUtils.getProgress(taskId);
                }
                // The task is stopped on every way out of the loop, timeout and cancel included.
                NetworkUtils.stop(taskId);
                // A cancelled load ends quietly: no loading into the navigation thread and no
                // callback.
                if (isInterrupted())
                    return;
                // 100 and -204 both count as a finished download; a timeout leaves progress
                // between 0 and 99 and so becomes -1, while another negative progress is passed on
                // as it is.
                if (progress != 100 && progress != -204)
                    error = progress < 0 ? progress : -1;
                else
                {
                    // Read once, since finish may clear the field meanwhile; then the error is -1.
                    NavigationThread thread = navigationThread;
                    if (thread == null)
                        error = -1;
                    else if (!thread.loadLocation(name))
                        error = -2;
                }
                final int code = error;
                // Checked again in case a cancel arrived while the navigation thread was loading.
                if (listener != null && !isInterrupted())
                {
                    handler.post(new Runnable()
                    {
                        public void run()
                        {
                            // Runs on the main thread through the handler, so listeners may touch
                            // the UI.
                            if (code == 0) listener.onLoaded();
                            else listener.onError(code);
                        }
                    });
                }
            }
        };
        // Registered before start so a cancel right after this call can reach the new loader.
        synchronized (lock) { locationLoader = loader; }
        loader.start();
    }

    public static void cancelLocationLoad()
    {
        Thread loader;
        int taskId;
        synchronized (lock)
        {
            // Both fields are taken and cleared in one step under the lock, so a second cancel
            // finds nothing left to stop.
            loader = locationLoader;
            taskId = locationLoadId;
            locationLoader = null;
            locationLoadId = 0;
        }
        if (loader != null)
            loader.interrupt();
        // Stops the download at once rather than when the loader next wakes from its 100 ms sleep.
        if (taskId > 0)
            NetworkUtils.stop(taskId);
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // PARAMETERS
    ///////////////////////////////////////////////////////////////////////////////////////////////

    private static SharedPreferences parameters(Context ctx)
    {
        // A null ctx falls back to the stored context; with neither, the getters return their
        // defaults and the setters do nothing.
        Context c = ctx != null ? ctx : context;
        return c == null ? null : c.getSharedPreferences(PARAMETERS, Context.MODE_PRIVATE);
    }

    public static int getInt(Context ctx, String name, int defaultValue)
    {
        SharedPreferences prefs = parameters(ctx);
        // A value stored under this name with another type throws ClassCastException, which yields
        // the default instead.
        try { return prefs == null ? defaultValue : prefs.getInt(name, defaultValue); }
        catch (ClassCastException e) { return defaultValue; }
    }

    public static boolean getBoolean(Context ctx, String name, boolean defaultValue)
    {
        SharedPreferences prefs = parameters(ctx);
        try { return prefs == null ? defaultValue : prefs.getBoolean(name, defaultValue); }
        catch (ClassCastException e) { return defaultValue; }
    }

    public static String getString(Context ctx, String name, String defaultValue)
    {
        SharedPreferences prefs = parameters(ctx);
        try { return prefs == null ? defaultValue : prefs.getString(name, defaultValue); }
        catch (ClassCastException e) { return defaultValue; }
    }

    public static void setInt(Context ctx, String name, int value)
    {
        SharedPreferences prefs = parameters(ctx);
        // commit writes synchronously, so the value is on disk when the setter returns; timers use
        // apply instead.
        if (prefs != null) prefs.edit().putInt(name, value).commit();
    }

    public static void setBoolean(Context ctx, String name, boolean value)
    {
        SharedPreferences prefs = parameters(ctx);
        if (prefs != null) prefs.edit().putBoolean(name, value).commit();
    }

    /** A null value removes the parameter. */
    public static void setString(Context ctx, String name, String value)
    {
        SharedPreferences prefs = parameters(ctx);
        if (prefs == null) return;
        if (value == null) prefs.edit().remove(name).commit();
        else prefs.edit().putString(name, value).commit();
    }

    /**
     * Empty until initialize has been given a user hash.
     */
    public static String getUserHash() { return getString(null, "user_hash", ""); }

    public static String getServerUrl() { return getString(null, "server_url", ""); }

    /**
     * Every trailing slash is removed, not just the last one: "x//" becomes "x".
     */
    private static String trimUrl(String url)
    {
        while (url.endsWith("/")) url = url.substring(0, url.length() - 1);
        return url;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // CLOCK AND TIMERS
    ///////////////////////////////////////////////////////////////////////////////////////////////

    public static long currentTimeMillis() { return System.currentTimeMillis(); }

    /** Unknown: the server clock is not synchronised, so the request carries no server time. */
    public static long getServerTimeOffset() { return Long.MAX_VALUE; }

    public static void sleep(long millis)
    {
        // Sets the interrupt flag again so loops that check it, such as the location loader, still
        // stop.
        try { Thread.sleep(millis); }
        catch (InterruptedException e) { Thread.currentThread().interrupt(); }
    }

    /** A timer never set reads 0. */
    public static long getTimer(String name)
    {
        synchronized (timers)
        {
            // The map is filled lazily: the first read of a name loads it from preferences and
            // caches it, later reads use the map only.
            Long value = timers.get(name);
            if (value == null)
            {
                Context ctx = context;
                // Without a context the timer reads 0.
                value = ctx == null ? 0L : ctx.getSharedPreferences(TIMERS, Context.MODE_PRIVATE).getLong(name, 0L);
                timers.put(name, value);
            }
            return value;
        }
    }

    public static void setTimer(String name, long value)
    {
        synchronized (timers)
        {
            // The map is updated first, so readers see the new value at once even though apply
            // writes to disk later.
            timers.put(name, value);
            Context ctx = context;
            // Without a context the value lives only in memory for this process.
            if (ctx != null)
                ctx.getSharedPreferences(TIMERS, Context.MODE_PRIVATE).edit().putLong(name, value).apply();
        }
    }

    /** Sets the timer to the current time. */
    public static void touchTimer(String name) { setTimer(name, currentTimeMillis()); }

    private static String formatMillis(String pattern, long millis, TimeZone zone)
    {
        // A new formatter on each call, since SimpleDateFormat keeps state while formatting;
        // Locale.ENGLISH keeps the digits ASCII whatever the device locale.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        format.setTimeZone(zone);
        return format.format(new Date(millis));
    }

    /** For logs, for example "13:05:09.120". */
    public static String formatTime(long millis)
    {
        return formatMillis("HH:mm:ss.SSS", millis, TimeZone.getDefault());
    }

    /** UTC time of the navigation messages, for example "2020-06-19 13:05:09.120". */
    public static String formatDateTime(long millis)
    {
        return formatMillis("yyyy-MM-dd HH:mm:ss.SSS", millis, TimeZone.getTimeZone("UTC"));
    }

    public static String formatLocalTime(long millis)
    {
        // Local zone without milliseconds, so 13:05:09.120 prints as 13:05:09.
        return formatMillis("yyyy-MM-dd HH:mm:ss", millis, TimeZone.getDefault());
    }

    /** Reads formatDateTime's format back; throws on any other text. */
    public static long parseDateTime(String text) throws java.text.ParseException
    {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Non-lenient, so out-of-range fields such as month 13 throw instead of rolling over into
        // the next year.
        format.setLenient(false);
        return format.parse(text).getTime();
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // DEVICE
    ///////////////////////////////////////////////////////////////////////////////////////////////

    /** A random id made once and kept in the parameters. */
    public static String getDeviceId()
    {
        // Kept in the parameters, so the same id comes back across restarts of the app.
        String id = getString(null, "device_id", null);
        if (id == null)
        {
            id = UUID.randomUUID().toString();
            setString(null, "device_id", id);
        }
        return id;
    }

    public static String getDeviceModel()
    {
        // Trimmed so an empty manufacturer or model leaves no stray space.
        String model = Build.MANUFACTURER + " " + Build.MODEL;
        return model.trim();
    }

    /**
     * The Android ID and device id are joined with ":" before hashing; an unknown Android ID gives
     * ":" followed by the device id.
     */
    public static String getDeviceHash() { return md5Hex((getAndroidId() + ":" + getDeviceId()).getBytes()); }

    public static String getAndroidId()
    {
        Context ctx = context;
        try
        {
            String id = ctx == null ? null : Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
            // Empty rather than null so callers such as getDeviceHash can join it into text.
            return id != null ? id : "";
        }
        catch (Throwable e) { return ""; }
    }

    public static String getAppName()
    {
        Context ctx = context;
        return ctx == null ? "" : ctx.getPackageName();
    }

    public static String getAppVersion()
    {
        Context ctx = context;
        try
        {
            // A null context throws here and, like an unknown package, ends in the catch with "".
            PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            return info.versionName != null ? info.versionName : "";
        }
        catch (Throwable e) { return ""; }
    }

    public static String getLibVersion()
    {
        try { return NativeUtils.jniLibraryVersion(); }
        catch (Throwable e) { return ""; }
    }

    public static String getSdkVersion() { return SDK_VERSION; }

    /** The client of the heatmap messages is the app's user hash (its API key). */
    public static String getClientId() { return getUserHash(); }

    /** Battery charge in percent, -1 when unknown. */
    public static int getBatteryLevel()
    {
        Context ctx = context;
        try
        {
            // A null receiver only reads the last sticky battery broadcast; nothing stays
            // registered.
            Intent battery = ctx.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            // Scaled to percent with integer division: level 3 of scale 4 gives 75, level 1 of
            // scale 3 gives 33.
            return (level < 0 || scale <= 0) ? -1 : level * 100 / scale;
        }
        catch (Throwable e) { return -1; }
    }

    /** The newer of the GPS and network fixes, or null. */
    public static Location getLastLocation()
    {
        Location gps = getLastLocation(LocationManager.GPS_PROVIDER);
        Location net = getLastLocation(LocationManager.NETWORK_PROVIDER);
        if (gps == null) return net;
        if (net == null) return gps;
        // On equal times the GPS location wins.
        return gps.getTime() >= net.getTime() ? gps : net;
    }

    /** Null without a fix or without the location permission. */
    public static Location getLastLocation(String provider)
    {
        Context ctx = context;
        try
        {
            LocationManager manager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
            // A missing permission throws SecurityException, which the catch turns into null.
            return manager == null ? null : manager.getLastKnownLocation(provider);
        }
        catch (Throwable e) { return null; }
    }

    private static WifiInfo wifiInfo()
    {
        Context ctx = context;
        try
        {
            // A null context throws here as well and yields null.
            WifiManager manager = (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            return manager == null ? null : manager.getConnectionInfo();
        }
        catch (Throwable e) { return null; }
    }

    /** SSID of the connected network without quotes, or null when not connected. */
    public static String getWifiSsid()
    {
        WifiInfo info = wifiInfo();
        // Covers a manager without a connected network as well as a missing SSID.
        if (info == null || info.getNetworkId() == -1 || info.getSSID() == null)
            return null;
        String ssid = info.getSSID();
        // A quoted SSID loses its outer quotes, so "\"Home\"" becomes "Home"; unquoted names and a
        // lone quote pass unchanged.
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\""))
            ssid = ssid.substring(1, ssid.length() - 1);
        return ssid;
    }

    public static String getWifiBssid()
    {
        WifiInfo info = wifiInfo();
        return info == null || info.getBSSID() == null ? "" : info.getBSSID();
    }

    public static String getWifiAddress()
    {
        WifiInfo info = wifiInfo();
        return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // FILES
    ///////////////////////////////////////////////////////////////////////////////////////////////

    private static File sdkDir(String sub)
    {
        Context ctx = context;
        // Without a context files go under the JVM temp dir, so paths change once a context is
        // set.
        File base = ctx != null ? new File(ctx.getFilesDir(), "obtebex") : new File(System.getProperty("java.io.tmpdir"), "obtebex");
        File dir = new File(base, sub);
        // The result of mkdirs is not checked; an existing directory gives the same path.
        dir.mkdirs();
        return dir;
    }

    /** "#12" and "Mall" become file-name safe ("_12", "Mall"). */
    private static String fileName(String name)
    {
        // Every character outside letters, digits, dot, underscore and hyphen becomes "_", so
        // "Mall 2" becomes "Mall_2".
        return name.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    /** Path of the stored archive of a location (name or "#id"). */
    public static String getLocationFile(String name)
    {
        return new File(sdkDir("locations"), fileName(name) + ".zip").getAbsolutePath();
    }

    public static String getActionsFilePath(String name)
    {
        return new File(sdkDir("actions"), fileName(name) + ".xml").getAbsolutePath();
    }

    public static String getImagesDir() { return sdkDir("images").getAbsolutePath(); }

    public static String getTempFilePath()
    {
        // 16 characters from a 62-letter alphabet keep clashes between temp files unlikely.
        return new File(sdkDir("tmp"), generateRandomString(16) + ".tmp").getAbsolutePath();
    }

    /** Version from the stored archive's version.txt, 0 when there is no archive. */
    public static int getLocationVersion(String name)
    {
        String path = getLocationFile(name);
        // 0 means no stored copy; a broken archive or text in version.txt that is not a number
        // also reads 0.
        if (!new File(path).exists())
            return 0;
        try
        {
            byte[] data = NativeUtils.jniZipReadFile(path, "version.txt");
            return data == null ? 0 : Integer.parseInt(new String(data).trim());
        }
        catch (Throwable e) { return 0; }
    }

    /** Download address of a location given as "#id", "" for a location given by name. */
    public static String getLocationUrl(String name)
    {
        // Only "#" followed by digits qualifies; "#", "#12a" or a plain name give "".
        if (name == null || !name.matches("#[0-9]+"))
            return "";
        // For "#42" this is the stored server URL, then /mobile/locations with the user hash and
        // locationId=42.
        return String.format(Locale.ENGLISH, "%s/mobile/locations?userHash=%s&locationId=%s",
            getServerUrl(), getUserHash(), name.substring(1));
    }

    /** MD5 of the stored archive, "" when there is none. */
    public static String getLocationHash(String name)
    {
        // Reads the whole archive into memory to hash it.
        byte[] data = readFileBytes(getLocationFile(name));
        return data == null ? "" : md5Hex(data);
    }

    /**
     * The key under which getTimer and setTimer keep this location's timer.
     */
    public static String getLocationTimerName(String name) { return "NavigationHelper.LOCATION_" + name; }

    /** Null when the file is missing or unreadable. */
    public static byte[] readFileBytes(String path)
    {
        if (path == null) return null;
        File file = new File(path);
        if (!file.exists()) return null;
        try (InputStream is = new FileInputStream(file))
        {
            // Sized from file.length() once; reading stops early if the stream ends before that.
            byte[] data = new byte[(int) file.length()];
            int offset = 0;
            while (offset < data.length)
            {
                int n = is.read(data, offset, data.length - offset);
                // read returns -1 at the end of the stream.
                if (n < 0) break;
                offset += n;
            }
            return data;
        }
        catch (Throwable e)
        {
            Log.w(TAG, "Can't read " + path, e);
            return null;
        }
    }

    /** Errors go to logcat only, since DebugLog writes its file through here. */
    public static boolean writeToFile(String path, String text, boolean append)
    {
        if (path == null || path.length() == 0) return false;
        // append false replaces the file's content; the directory of the path must already exist.
        try (FileOutputStream os = new FileOutputStream(path, append))
        {
            // Always UTF-8, whatever the device's default charset.
            os.write(text.getBytes("UTF-8"));
            return true;
        }
        catch (Throwable e)
        {
            Log.w(TAG, "Can't write " + path, e);
            return false;
        }
    }

    public static String generateRandomString(int length)
    {
        final String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++)
            sb.append(chars.charAt(random.nextInt(chars.length())));
        return sb.toString();
    }

    private static String md5Hex(byte[] data)
    {
        try
        {
            // Lowercased with Locale.ENGLISH so the case change does not depend on the device
            // locale; any exception gives "".
            return ObtebexFileParser.toHex(MessageDigest.getInstance("MD5").digest(data), (char) 0).toLowerCase(Locale.ENGLISH);
        }
        catch (Throwable e) { return ""; }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // NAMES THE CALLERS USE FOR THE MEMBERS ABOVE
    ///////////////////////////////////////////////////////////////////////////////////////////////

    public static boolean canLoadSdk(Context ctx, String userHash, String serverUrl) { return initialize(ctx, userHash, serverUrl); }
    /**
     * Each of these other names only forwards, so a change to the method it calls applies to all
     * of them.
     */
    public static void    setInitialized(boolean active) { setServiceActive(active); }
    public static void    prepareSdk()     { initNavigation(); }
    public static void    startSdk()       { startSensors(); }
    /**
     * True only while a service has marked the SDK as its own and the navigation thread is still
     * alive.
     */
    public static boolean shouldStopSdk()  { return serviceActive && isInitialized(); }
    public static void    stopSdk()        { finish(); }
    public static void    sleepMillis(long millis) { sleep(millis); }

    public static long getCurrentTime() { return currentTimeMillis(); }
    public static long currentTime()    { return currentTimeMillis(); }
    public static long nowMillis()      { return currentTimeMillis(); }

    public static int     getIntParameter(Context ctx, String name, int defaultValue)         { return getInt(ctx, name, defaultValue); }
    public static int     getIntSetting(Context ctx, String name, int defaultValue)           { return getInt(ctx, name, defaultValue); }
    public static boolean getBooleanParameter(Context ctx, String name, boolean defaultValue) { return getBoolean(ctx, name, defaultValue); }
    public static boolean getBooleanSetting(Context ctx, String name, boolean defaultValue)   { return getBoolean(ctx, name, defaultValue); }
    public static String  getStringParameter(Context ctx, String name, String defaultValue)   { return getString(ctx, name, defaultValue); }
    public static String  getStringSetting(Context ctx, String name, String defaultValue)     { return getString(ctx, name, defaultValue); }

    public static long getMarkedTime(String name)             { return getTimer(name); }
    public static void setMarkedTime(String name, long value) { setTimer(name, value); }
    public static void markTime(String name)                  { touchTimer(name); }

    public static String getBaseUrl() { return getServerUrl(); }

    public static String getLocationFilePath(String name)    { return getLocationFile(name); }
    public static String getLocationArchivePath(String name) { return getLocationFile(name); }
}
