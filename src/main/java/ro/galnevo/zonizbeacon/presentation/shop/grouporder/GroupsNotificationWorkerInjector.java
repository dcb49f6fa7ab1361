package ro.galnevo.zonizbeacon.presentation.shop.grouporder;

import work.WorkerAssistedFactory;

/**
 * Factory type for {@link GroupsNotificationWorker}.
 */
public interface GroupsNotificationWorkerInjector extends WorkerAssistedFactory<GroupsNotificationWorker> {
}
