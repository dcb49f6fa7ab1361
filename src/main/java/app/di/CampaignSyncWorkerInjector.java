/*
 * Hilt worker factory whose create(Context, WorkerParameters) builds a CampaignSyncWorkManager.
 */
package app.di;

import ro.galnevo.zonizbeacon.CampaignSyncWorkManager;

import androidx.hilt.work.WorkerAssistedFactory;

public interface CampaignSyncWorkerInjector extends WorkerAssistedFactory<CampaignSyncWorkManager> {
}
