/*
 * Runs a timed background session of the navigation SDK whenever the job scheduler starts this
 * job. onStartJob hands the work to WakeTask. Unless a live navigation thread already exists, the
 * task loads and starts the SDK, loads the saved location if there is one, and waits until the
 * timeout passes or the static running flag turns false. Then it stops the SDK if SdkUtils allows
 * it. The static helpers send broadcasts to ObtebexReceiver and check whether its PendingIntents
 * exist.
 */
package com.obtebex.naviginesdk;

import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

public class ObtebexJobService extends JobService
{
    /**
     * Shared by every instance and by the static helpers. onCreate sets it, and requestStop,
     * onDestroy and the end of WakeTask clear it, which ends the wait loop early.
     */
    private static boolean running = true;

    @Override
    public boolean onStartJob(JobParameters params)
    {
        new WakeTask(this, params).execute();
        // Returning true tells the system the job keeps running on another thread until
        // onPostExecute calls jobFinished.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params)
    {
        // Returning true asks the scheduler to reschedule a job that was stopped before it
        // finished.
        return true;
    }

    public static boolean isScheduled(Context context)
    {
        Intent start = new Intent("com.obtebex.naviginesdk.ObtebexService.SERVICE_START");
        start.setClass(context, ObtebexReceiver.class);

        Intent wake = new Intent("com.obtebex.naviginesdk.ObtebexService.SERVICE_WAKE");
        wake.setClass(context, ObtebexReceiver.class);

        // FLAG_NO_CREATE makes getBroadcast return null instead of creating a PendingIntent, so
        // this is true only if a matching start or wake PendingIntent already exists.
        return PendingIntent.getBroadcast(context, 0, start, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE) != null ||
               PendingIntent.getBroadcast(context, 0, wake, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE) != null;
    }

    public static void requestStart(Context context)
    {
        Intent intent = new Intent("com.obtebex.naviginesdk.ObtebexService.SERVICE_START");
        intent.setClass(context, ObtebexReceiver.class);
        context.sendBroadcast(intent);
    }

    public static void requestStop(Context context)
    {
        Intent intent = new Intent("com.obtebex.naviginesdk.ObtebexService.SERVICE_STOP");
        intent.setClass(context, ObtebexReceiver.class);
        context.sendBroadcast(intent);
        // A WakeTask that is waiting sees this within about one second and leaves its loop.
        running = false;
    }

    @Override
    public void onCreate()
    {
        DebugLog.log("OBTEBEX_SDK.ObtebexJobService", 2, "ObtebexJobService: created at " + SdkUtils.formatTime(System.currentTimeMillis()));
        running = true;
        super.onCreate();
    }

    @Override
    public void onDestroy()
    {
        DebugLog.log("OBTEBEX_SDK.ObtebexJobService", 2, "ObtebexJobService: destroyed at " + SdkUtils.formatTime(System.currentTimeMillis()));
        running = false;
        super.onDestroy();
    }

    private static class WakeTask extends AsyncTask<JobParameters, Void, Void>
    {
        private final JobService service;
        private JobParameters params;

        public WakeTask(JobService service, JobParameters params)
        {
            this.service = service;
            this.params  = params;
        }


        @Override
        protected Void doInBackground(JobParameters... params)
        {
            Thread thread = SdkUtils.getNavigationThread();

            // A running SDK already exists, so this job does nothing and onPostExecute finishes it
            // at once.
            if (thread != null && thread.isAlive())
            {
                DebugLog.log("OBTEBEX_SDK.ObtebexJobService", 2, "ObtebexSDK is already initialized by someone, exiting...");
                return null;
            }

            // The navigation thread is looked up again once the SDK has been loaded
            NavigationThread navThread = SdkUtils.canLoadSdk(service, null, null) ? SdkUtils.getNavigationThread() : null;

            if (navThread == null)
            {
                DebugLog.log("OBTEBEX_SDK.ObtebexJobService", 1, "ObtebexSDK couldn't be loaded, exiting...");
                return null;
            }

            // These calls come before any navThread call, so the location and the mode are sent to
            // an SDK that has already started.
            SdkUtils.setInitialized(true);
            SdkUtils.prepareSdk();
            SdkUtils.startSdk();

            String location = SdkUtils.getStringSetting(service, "location", null);
            int    timeout  = SdkUtils.getIntSetting   (service, "obtebex_service_wakeup_timeout", 10);

            if (location != null)
            {
                navThread.loadLocation(location);
            }

            navThread.setMode(4);

            long startMillis   = SdkUtils.nowMillis();
            // Example: with the default timeout of 10, the loop sleeps in one-second steps for
            // about ten seconds.
            long endMillis     = startMillis + timeout*1000;

            try
            {
                while (running && startMillis < endMillis)
                {
                   SdkUtils.sleepMillis(1000);
                   startMillis = SdkUtils.nowMillis();
                }
                DebugLog.log("OBTEBEX_SDK.ObtebexJobService", 1, "ObtebexJobService: done");
                if (SdkUtils.shouldStopSdk())
                    SdkUtils.stopSdk();
            }
            catch (Throwable e)
            {
                // Any Throwable from the wait or from stopSdk lands here and is only logged;
                // running is still cleared and the job still finishes.
                DebugLog.log("OBTEBEX_SDK.ObtebexJobService", 1, "ObtebexJobService caught unhandled exception!");
                DebugLog.log("OBTEBEX_SDK.ObtebexJobService", 1, Log.getStackTraceString(e));
            }

            running = false;
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);
            // false means no reschedule is requested for this job.
            service.jobFinished(params, false);
        }
    }
}
