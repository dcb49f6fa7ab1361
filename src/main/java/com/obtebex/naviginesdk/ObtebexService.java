/*
 * Runs a timed background navigation session on the IntentService worker thread. For each intent,
 * if no navigation thread is alive, it initializes the SDK and starts navigation and sensors. It
 * then loads a stored location if one exists and polls once a second until a configured timeout
 * passes or a stop is signalled, finishing the SDK afterwards if required. The static isRunning
 * flag is shared by the static stop helper and the service lifecycle, so sendStopBroadcast cuts
 * the wait short.
 */
package com.obtebex.naviginesdk;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

/**
 * Obtebex background service.
 *
 * <b>Note:</b> Navigation is turned off after duration specified in preferences
 */

public class ObtebexService extends IntentService {
    /**
     * Static so the static stop helper can reach a running instance; onCreate sets it, while stop,
     * onDestroy and the end of onHandleIntent clear it.
     */
    private static boolean isRunning = true;

    public ObtebexService() {
        super("ObtebexService");
        new Handler();
    }

    public static boolean isServiceScheduled(Context context) {
        Intent startIntent = new Intent("com.obtebex.naviginesdk.ObtebexService.SERVICE_START");
        Intent wakeIntent = new Intent("com.obtebex.naviginesdk.ObtebexService.SERVICE_WAKE");
        // FLAG_NO_CREATE makes getBroadcast return null instead of creating a PendingIntent, so
        // these calls only detect an existing start or wake intent with request code 0.
        PendingIntent startPintent = PendingIntent.getBroadcast(context, 0, startIntent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (startPintent != null) return true;
        PendingIntent wakePintent = PendingIntent.getBroadcast(context, 0, wakeIntent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (wakePintent != null) return true;
        return false;
    }

    public static void sendStartBroadcast(Context context) {
        context.sendBroadcast(new Intent("com.obtebex.naviginesdk.ObtebexService.SERVICE_START").setClass(context, ObtebexReceiver.class));
    }

    public static void sendStopBroadcast(Context context) {
        context.sendBroadcast(new Intent("com.obtebex.naviginesdk.ObtebexService.SERVICE_STOP").setClass(context, ObtebexReceiver.class));
        // Clearing the flag lets the wait loop in onHandleIntent exit at its next one-second
        // check.
        isRunning = false;
    }

    @Override
    public void onCreate() {
        DebugLog.log("OBTEBEX_SDK.ObtebexService", 2,
                "ObtebexService: created at " + SdkUtils.formatTime(System.currentTimeMillis()));
        isRunning = true;
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        DebugLog.log("OBTEBEX_SDK.ObtebexService", 2,
                "ObtebexService: destroyed at " + SdkUtils.formatTime(System.currentTimeMillis()));
        isRunning = false;
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Thread thread = SdkUtils.getNavigationThread();
        // Leaves early when a live navigation thread already exists, so initialization is not run
        // over it.
        if (thread != null && thread.isAlive()) {
            DebugLog.log("OBTEBEX_SDK.ObtebexService", 2,
                    "ObtebexSDK is already initialized by someone, exiting...");
            return;
        }

        if (!SdkUtils.initialize(this, null, null)) {
            DebugLog.log("OBTEBEX_SDK.ObtebexService", 1,
                    "ObtebexSDK couldn't be loaded, exiting...");
            return;
        }

        NavigationThread navigationThread = SdkUtils.getNavigationThread();
        if (navigationThread == null) {
            DebugLog.log("OBTEBEX_SDK.ObtebexService", 1,
                    "ObtebexSDK couldn't be loaded, exiting...");
            return;
        }

        SdkUtils.setServiceActive(true);
        SdkUtils.initNavigation();
        SdkUtils.startSensors();

        // With no stored location, navigation runs without loading one.
        String remoteLocationName = SdkUtils.getString(this, "location", null);
        int serviceTimeoutSec = SdkUtils.getInt(this,
                "obtebex_service_wakeup_timeout", 10);

        if (remoteLocationName != null) {
            navigationThread.loadLocation(remoteLocationName);
        }
        navigationThread.setMode(4);

        long timeNow = SdkUtils.currentTimeMillis();
        // With the default of 10 seconds, timeEnd is now plus 10000 ms, which gives about ten
        // one-second sleeps.
        long timeEnd = serviceTimeoutSec * 1000 + timeNow;
        try {
            // Wait until stopped or the wakeup timeout expires
            while (isRunning && timeNow < timeEnd) {
                SdkUtils.sleep(1000);
                timeNow = SdkUtils.currentTimeMillis();
            }
            DebugLog.log("OBTEBEX_SDK.ObtebexService", 1, "ObtebexService: done");
            // Skipped when the SDK is no longer initialized or no longer marked as service-started.
            if (SdkUtils.shouldStopSdk()) SdkUtils.finish();
        } catch (Throwable e) {
            // Catching Throwable logs the stack trace and falls through, so the flag is still
            // cleared below.
            DebugLog.log("OBTEBEX_SDK.ObtebexService", 1, "ObtebexService caught unhandled exception!");
            DebugLog.log("OBTEBEX_SDK.ObtebexService", 1, Log.getStackTraceString(e));
        }

        isRunning = false;
    }
}
