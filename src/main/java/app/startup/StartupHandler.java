/*
 * Does all its work in the constructor, so building the object starts both jobs. Each further
 * construction adds another beacon subscription. The periodic request goes to WorkManager first,
 * and the beacon stream is subscribed after it.
 */
package app.startup;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.galnevo.zoniz.repository.BeaconRepository;

import java.util.concurrent.TimeUnit;

import ro.galnevo.zonizbeacon.CampaignSyncWorkManager;
import ro.galnevo.zonizbeacon.ZonizApplication;

/**
 * Start-up work that needs the injected application (ZonizApplication creates it right after
 * super.onCreate): schedules the background campaign sync. CampaignSyncWorkManager runs the sync
 * only when the last location request is older than 1799 s, so the period is 30 minutes; the work
 * is unique and kept across starts. WorkManager is started on demand with the application's own
 * configuration (its injecting worker factory). The beacons that ranging hands out are synced for
 * the app's lifetime, each batch reported back to the beacon repository as synced or failed.
 */
public final class StartupHandler {

    /**
     * With KEEP, a request already enqueued under this name stays and the new one is dropped, so a
     * restart does not reset the schedule.
     */
    public static final String CAMPAIGN_SYNC_WORK = "campaign-sync-work";

    public StartupHandler(Context context) {
        // A due run waits until some network is connected.
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(
                CampaignSyncWorkManager.class, 30, TimeUnit.MINUTES)
                .setConstraints(constraints)
                .build();
        WorkManager.getInstance(context.getApplicationContext())
                .enqueueUniquePeriodicWork(CAMPAIGN_SYNC_WORK, ExistingPeriodicWorkPolicy.KEEP, request);

        // The context passed in must be the application itself; any other Context fails this cast
        // with ClassCastException.
        ZonizApplication app = (ZonizApplication) context;
        BeaconRepository beacons = app.dependencyInjector;
        // Empty batches are dropped before any call. concatMapCompletable syncs one batch at a
        // time in arrival order, and onErrorComplete ends a failed batch after reportError so that
        // later batches still run.
        beacons.getBeaconStream()
                .filter(ids -> !ids.isEmpty())
                .concatMapCompletable(ids -> app.zonizRepository.syncBeacons(ids)
                        .doOnComplete(() -> beacons.reportSynced(ids))
                        .doOnError(error -> beacons.reportError(ids))
                        .onErrorComplete())
                .subscribe();
    }
}
