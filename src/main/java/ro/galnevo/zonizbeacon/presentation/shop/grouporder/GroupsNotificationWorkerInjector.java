package ro.galnevo.zonizbeacon.presentation.shop.grouporder;

import androidx.hilt.work.WorkerAssistedFactory;

/**
 * Factory type for {@link GroupsNotificationWorker}.
 */
public interface GroupsNotificationWorkerInjector extends WorkerAssistedFactory<GroupsNotificationWorker> {
}
