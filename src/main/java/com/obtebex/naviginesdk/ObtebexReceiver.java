/*
 * Drives the periodic background wake-ups from broadcasts. On API 26 and later, the start action
 * arms a one-shot alarm that sends the wake action back here, and each wake re-arms that alarm and
 * schedules ObtebexJobService. Older versions use a repeating alarm, and each wake starts
 * ObtebexService. Wakes are skipped when the service setting is off or the current hour is not
 * marked in the timetable. The stop action cancels both alarms and their PendingIntents, and every
 * setting is read again on each broadcast.
 */
package com.obtebex.naviginesdk;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

public class ObtebexReceiver extends BroadcastReceiver
{
    public void onReceive(Context context, Intent intent)
    {
        boolean enabled   = SdkUtils.getBooleanSetting(context, "obtebex_service_enabled", false);
        String timetable  = SdkUtils.getStringSetting (context, "obtebex_service_timetable", "++++++++++++++++++++++++");
        // interval is a long in seconds, so the interval*1000 products below are computed as long;
        // values under 60 are raised to 60.
        long interval     = SdkUtils.getIntSetting    (context, "obtebex_service_wakeup_interval", 60);
        String action     = intent.getAction();
        interval = Math.max(interval, 60);
        if (Build.VERSION.SDK_INT >= 26)
        {
            // On API 26 and later the general interval is discarded, and this setting is used
            // instead, with a floor of 900 seconds.
            interval  = Math.max(SdkUtils.getIntSetting(context, "obtebex_job_service_wakeup_interval", 3*60*5), 3*60*5); // 3*60*5 = 15 min
        }

        // With the default debug_level of 0, DebugLog drops every message whose tag has no
        // threshold of its own.
        DebugLog.setLevel(SdkUtils.getIntSetting(context, "debug_level", 0));
        DebugLog.log("OBTEBEX_SDK.ObtebexReceiver", 2, "Received " + action);
        try
        {
            if (action.equals("com.obtebex.naviginesdk.ObtebexService.SERVICE_START"))
            {
                if (!enabled)
                {
                    DebugLog.log("OBTEBEX_SDK.ObtebexReceiver", 2, "ObtebexService will not be started!");
                }
                else if (Build.VERSION.SDK_INT < 26)
                {
                    DebugLog.log("OBTEBEX_SDK.ObtebexReceiver", 2, "ObtebexService will be waked up every " + interval + " secs!");
                    // The first wake comes 5 seconds from now and then one comes every interval
                    // seconds; the same request code and FLAG_UPDATE_CURRENT make the alarm
                    // replace an earlier one for this intent.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(
                            context, 0, new Intent("com.obtebex.naviginesdk.ObtebexService.SERVICE_WAKE"),
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    AlarmManager alarm = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
                    if (alarm != null)
                        alarm.setRepeating(AlarmManager.RTC_WAKEUP,
                                           System.currentTimeMillis() + 5*1000,
                                           interval*1000,
                                           pendingIntent);
                }
                else { // when (Build.VERSION.SDK_INT >= 26)
                    DebugLog.log("OBTEBEX_SDK.ObtebexReceiver", 2, "ObtebexService will be waked up every " + interval + " secs!");
                    Intent wakeupI = new Intent("com.obtebex.naviginesdk.ObtebexService.SERVICE_WAKE");
                    // The explicit component lets the wake broadcast reach this receiver on API 26
                    // and later.
                    wakeupI.setClass(context, ObtebexReceiver.class);
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(
                            context, 0, wakeupI, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    AlarmManager alarm = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
                    if (alarm != null)
                    {
                        // This alarm fires only once; the wake branch below arms the next one,
                        // which keeps the chain going.
                        alarm.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval*1000, pendingIntent);
                    }
                }
            }
            else if (action.equals("com.obtebex.naviginesdk.ObtebexService.SERVICE_STOP"))
            {
                DebugLog.log("OBTEBEX_SDK.ObtebexReceiver", 2, "ObtebexService will be stopped!");
                Intent startI = new Intent("com.obtebex.naviginesdk.ObtebexService.SERVICE_START");
                Intent wakeI  = new Intent("com.obtebex.naviginesdk.ObtebexService.SERVICE_WAKE");
                // The intents must equal those used when the alarms were armed, component
                // included, or cancel would miss them. Below API 26 the wake alarm was armed with
                // an intent that has no component.
                if (Build.VERSION.SDK_INT >= 26)
                {
                    startI.setClass(context, ObtebexReceiver.class);
                    wakeI.setClass(context, ObtebexReceiver.class);
                }
                PendingIntent start = PendingIntent.getBroadcast(context, 0, startI, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                PendingIntent wake  = PendingIntent.getBroadcast(context, 0, wakeI,  PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                AlarmManager alarm = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
                if (alarm != null)
                {
                    alarm.cancel(start);
                    alarm.cancel(wake);
                }
                start.cancel();
                wake.cancel();
            }
            else if (action.equals("com.obtebex.naviginesdk.ObtebexService.SERVICE_WAKE"))
            {
                if (!enabled)
                {
                    DebugLog.log("OBTEBEX_SDK.ObtebexReceiver", 2, "ObtebexService will not be waked up (obtebex_service_enabled=false)!");
                }
                else
                {
                    // Seconds since the epoch modulo one day give the UTC time of day. For
                    // example, 13:30 UTC is 48600 seconds, which is hour 13, so charAt(13)
                    // decides.
                    int numSeconds = (int)((System.currentTimeMillis() / 1000) % (24*60*60));
                    int numHours   = numSeconds / 3600;
                    // A timetable that is not exactly 24 characters long blocks every wake;
                    // otherwise only a '+' at the current hour lets the wake through.
                    if (timetable.length() != 24 || timetable.charAt(numHours) != '+')
                    {
                        DebugLog.log("OBTEBEX_SDK.ObtebexReceiver", 2, "ObtebexService will not be waked up (timetable " + timetable + ")!");
                    }
                    else if (Build.VERSION.SDK_INT >= 26)
                    {
                        JobScheduler jobScheduler = (JobScheduler)context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
                        // Cancelling first leaves this app with just the single job, id 1, that is
                        // scheduled next.
                        jobScheduler.cancelAll();
                        // The job needs a network of any type, may start at once and must run
                        // within twice the interval, for example 1,800,000 ms for the 900-second
                        // minimum.
                        jobScheduler.schedule(
                                new JobInfo.Builder(1, new ComponentName(context, ObtebexJobService.class.getName()))
                                        .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                                        .setMinimumLatency(0)
                                        .setOverrideDeadline(2*interval*1000)
                                        .build());
                        Intent wakeupI = new Intent("com.obtebex.naviginesdk.ObtebexService.SERVICE_WAKE");
                        wakeupI.setClass(context, ObtebexReceiver.class);
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                                context, 0, wakeupI, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        AlarmManager alarm = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
                        if (alarm != null)
                            alarm.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                                    System.currentTimeMillis() + interval*1000,
                                    pendingIntent);
                    }
                    else
                    {
                        context.startService(new Intent(context, ObtebexService.class));
                    }
                }
            }
        }
        catch (Throwable e)
        {
            // Catching Throwable keeps a failure in any branch, including a null action, from
            // escaping the receiver; it is only logged, at level 1.
            DebugLog.log("OBTEBEX_SDK.ObtebexReceiver", 1, Log.getStackTraceString(e));
        }
    }
};
