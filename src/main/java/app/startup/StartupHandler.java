package app.startup;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

import ro.galnevo.zonizbeacon.CampaignSyncWorkManager;

/**
 * Start-up work that needs the injected application (ZonizApplication creates it right after
 * super.onCreate): schedules the background campaign sync. CampaignSyncWorkManager runs the sync
 * only when the last location request is older than 1799 s, so the period is 30 minutes; the work
 * is unique and kept across starts. WorkManager is started on demand with the application's own
 * configuration (its injecting worker factory).
 */
public final class StartupHandler {

    public static final String CAMPAIGN_SYNC_WORK = "campaign-sync-work";

    public StartupHandler(Context context) {
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(
                CampaignSyncWorkManager.class, 30, TimeUnit.MINUTES)
                .setConstraints(constraints)
                .build();
        WorkManager.getInstance(context.getApplicationContext())
                .enqueueUniquePeriodicWork(CAMPAIGN_SYNC_WORK, ExistingPeriodicWorkPolicy.KEEP, request);
    }
}
