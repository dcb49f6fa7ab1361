/*
 * Keeps an in-memory list of the logged-in user's group orders and derives views of it for the UI.
 * The list starts from a server fetch of open and pending groups, repeated every minute, and is
 * updated by local repository events. Groups that are not sent or unknown are also polled one by
 * one for fresh status. groupStateFlowable is the shared core: it restarts on each refresh() call
 * or user change. Through replay(1).refCount() it hands its latest state to every subscriber for
 * as long as any subscriber remains. observeActiveGroups, observeGroups and observeGroup are
 * read-only projections of it.
 */
package ro.galnevo.zonizbeacon.presentation.shop.grouporder

import com.galnevo.zoniz.core.error.CoreException
import com.galnevo.zoniz.data.ZonizUser
import com.galnevo.zoniz.data.grouporder.GroupOrderResponse
import com.galnevo.zoniz.data.grouporder.GroupOrderStatus
import com.galnevo.zoniz.grouporders.GroupOrderEvent
import com.galnevo.zoniz.grouporders.GroupOrdersHelper
import com.galnevo.zoniz.grouporders.GroupOrdersRepository
import com.galnevo.zoniz.network.RetrofitException
import com.galnevo.zoniz.repository.AuthManager
import com.galnevo.zoniz.repository.OwnerRepository
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.subjects.PublishSubject
import logging.Logger
import org.joda.time.DateTime
import app.rx.AppRxSchedulers
import app.rx.Optional
import ro.galnevo.zonizbeacon.base.UnknownError
import ro.galnevo.zonizbeacon.base.UserNotLoggedIn
import ro.galnevo.zonizbeacon.util.recordExceptionWithDetails
import java.util.concurrent.TimeUnit

class ActiveGroupProvider(
    private val groupOrdersRepository: GroupOrdersRepository,
    private val ownerRepository: OwnerRepository,
    authManager: AuthManager,
    private val appRxSchedulers: AppRxSchedulers,
    private val groupOrdersHelper: GroupOrdersHelper
) {
    /**
     * Only the arrival of a value matters, not the value itself. startWith(1) lets combineLatest
     * emit as soon as a user is known, without waiting for a first refresh().
     */
    private val refreshSubject = PublishSubject.create<Int>()
    /**
     * Serialized because the per-group requests call onNext from network-scheduler threads,
     * possibly at the same time.
     */
    private val groupUpdateSubject = PublishSubject.create<GroupOrderResponse>().toSerialized()
    /**
     * The switchMap cancels the previous user's pipeline whenever a refresh or a user change
     * arrives. onErrorReturn sits after refCount, so an error ends the shared stream with a single
     * UnknownError state.
     */
    private val groupStateFlowable: Flowable<GroupProviderState> =
        Flowable.combineLatest(
            refreshSubject.toFlowable(BackpressureStrategy.LATEST).startWith(Flowable.just(1)),
            authManager.loggedUserFlowable,
            { _: Int, user -> user }
        )
            .subscribeOn(appRxSchedulers.computation)
            .switchMap { userOptional ->
                val user = userOptional.orNull()
                // A logged-out state carries no user and no groups, so activeGroupsFlowable
                // filters it out and observeGroups sees an empty list.
                if (user == null) {
                    Flowable.just(
                        GroupProviderState(error = UserNotLoggedIn, stateChanged = true)
                    )
                } else {
                    createGroupStateFlow(
                        groupOrdersRepository = groupOrdersRepository,
                        user = user,
                        groupOrdersHelper = groupOrdersHelper
                    )
                }
            }
            .replay(1)
            .refCount()
            .onErrorReturn { GroupProviderState(error = UnknownError, stateChanged = true) }
    /**
     * Logged-out and error states carry no user and are dropped, so observeActiveGroups stays
     * silent for them. switchMap throws away a result that is still being built when a newer state
     * arrives.
     */
    private val activeGroupsFlowable: Flowable<ActiveGroupResult> =
        groupStateFlowable
            .filter { it.user != null }
            .switchMap { state ->
                Logger.debug("solution ui models $state")
                val groups = state.groups
                val user = state.user
                val email = user?.email ?: ""
                buildGroupResults(groups, email, ownerRepository)
            }

    /**
     * Not shared itself: each subscriber runs its own owner lookups on top of the shared state.
     */
    fun observeActiveGroups(): Flowable<ActiveGroupResult> = activeGroupsFlowable

    /**
     * Emits on every state, including those where stateChanged is false, so the same list may
     * repeat.
     */
    fun observeGroups(): Flowable<List<GroupOrderResponse>> =
        groupStateFlowable.map { it.groups }

    fun observeGroup(ownerId: String, groupId: String): Flowable<GroupOrderResponse> =
        groupStateFlowable
            .map { state ->
                val found = state.groups.firstOrNull {
                    // Both ids must match, because group ids alone are not looked up as unique
                    // here.
                    it.groupOrderId == groupId && it.ownerId == ownerId
                }
                Optional.ofNullable(found)
            }
            .switchMap { optional ->
                val response = optional.orNull()
                // When the group is missing, UNKNOWN is emitted only after one second. If a later
                // state contains the group within that second, switchMap cancels the timer and the
                // real group is emitted instead.
                if (response == null) {
                    Flowable.timer(UI_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                        .map {
                            GroupOrderResponse(status = GroupOrderStatus.UNKNOWN)
                        }
                } else {
                    Flowable.just(response)
                }
            }
            .onErrorReturn {
                // Any upstream error also ends the stream with an UNKNOWN placeholder.
                GroupOrderResponse(status = GroupOrderStatus.UNKNOWN)
            }

    fun refresh() {
        // Restarts the whole pipeline for the current user: state is rebuilt from scratch and all
        // polling restarts.
        refreshSubject.onNext(1)
    }

    /**
     * Turns one state into exactly one SuccessGroupResult. toList waits until every owner lookup
     * has finished, and concatMap keeps the lookups in the order of groups.
     */
    private fun buildGroupResults(
        groups: List<GroupOrderResponse>,
        userEmail: String,
        ownerRepository: OwnerRepository
    ): Flowable<ActiveGroupResult> =
        Flowable.fromIterable(groups)
            .map { group ->
                val userSuborder = if (group.orders.isNullOrEmpty()) {
                    null
                } else {
                    val index = group.orders?.indexOfFirst { it.userEmail == userEmail } ?: -1
                    if (index >= 0) {
                        val errors = group.errors?.getOrNull(index)
                        if (errors != null) {
                            null
                        } else {
                            group.orders?.getOrNull(index)
                        }
                    } else {
                        null
                    }
                }
                group to userSuborder
            }
            .filter { (group, suborder) ->
                suborder != null && group.status == GroupOrderStatus.OPEN
            }
            .concatMap { (group, suborder) ->
                ownerRepository.loadOwner(group.ownerId ?: "")
                    .subscribeOn(appRxSchedulers.computation)
                    .toFlowable()
                    .map { ownerItem ->
                        ActiveGroupData(
                            groupId = group.groupOrderId ?: "",
                            ownerId = group.ownerId ?: "",
                            orderId = suborder?.orderId,
                            ownerTitle = ownerItem.title ?: ownerItem.name,
                            ownerLogoUrl = ownerItem.backgroundUrl ?: "",
                            modifiedDate = group.modifiedDate ?: DateTime.now()
                        )
                    }
            }
            .toList()
            .toFlowable()
            .map { activeGroups ->
                ActiveGroupResult.SuccessGroupResult(groups = activeGroups)
            }

    /**
     * scan folds both sources into one state, seeded with an empty group list. The seed is emitted
     * at once, so status polling starts even before the first server response.
     */
    private fun createGroupStateFlow(
        groupOrdersRepository: GroupOrdersRepository,
        user: ZonizUser,
        groupOrdersHelper: GroupOrdersHelper
    ): Flowable<GroupProviderState> =
        Flowable.merge(
            listOf(
                periodicGroupsRequest(user),
                groupOrdersRepository.observeEvents().map(GroupSourceEvent::UpdateFromLocal)
            )
        )
            .scan(
                GroupProviderState(user = user, stateChanged = true)
            ) { currentState: GroupProviderState, event: GroupSourceEvent ->
                when (event) {
                    is GroupSourceEvent.UpdateFromLocal -> {
                        Logger.debug("solution local ${event.groupRepoEvent}")
                        // AllGroupsForTable leaves the state as it is.
                        when (val groupEvent = event.groupRepoEvent) {
                            is GroupOrderEvent.AllGroupsForTable ->
                                currentState
                            is GroupOrderEvent.GroupCreated -> {
                                val updated = currentState.groups.toMutableList()
                                updated.add(groupEvent.group)
                                currentState.copy(groups = updated, stateChanged = true)
                            }
                            is GroupOrderEvent.GroupDeleted -> {
                                val updated = currentState.groups.toMutableList()
                                // stateChanged reflects whether anything was actually removed.
                                val removed = updated.removeAll {
                                    it.ownerId == groupEvent.ownerId &&
                                        it.groupOrderId == groupEvent.groupId
                                }
                                currentState.copy(groups = updated, stateChanged = removed)
                            }
                            is GroupOrderEvent.GroupLeave -> {
                                // The current user's email is passed so the helper can drop this
                                // user's part of the group.
                                val updated = groupOrdersHelper.handleRemoveUserFromGroup(
                                    currentState.groups,
                                    groupEvent.ownerId,
                                    groupEvent.groupId,
                                    user.email
                                )
                                currentState.copy(groups = updated, stateChanged = true)
                            }
                            is GroupOrderEvent.GroupModified -> {
                                val updated = groupOrdersHelper.upsertGroupOrder(
                                    currentState.groups,
                                    groupEvent.group
                                )
                                currentState.copy(groups = updated, stateChanged = true)
                            }
                            is GroupOrderEvent.GroupModifiedStatus -> {
                                val updated = groupOrdersHelper.replaceGroupOrderStatus(
                                    currentState.groups,
                                    groupEvent.ownerId,
                                    groupEvent.groupId,
                                    groupEvent.groupOrderStatus
                                )
                                currentState.copy(groups = updated, stateChanged = true)
                            }
                        }
                    }
                    is GroupSourceEvent.AllGroupsFromServer -> {
                        Logger.debug("solution server ${event.groups}")
                        // The server list is merged into the current one. When the helper reports
                        // no change, the groups are kept and only the flag is cleared.
                        val (newlist, changed) = groupOrdersHelper.mergeGroupOrders(
                            currentState.groups,
                            event.groups
                        )
                        if (changed) {
                            currentState.copy(groups = newlist, stateChanged = true)
                        } else {
                            currentState.copy(stateChanged = false)
                        }
                    }
                }
            }.switchMap { nextState ->
                fetchGroupStatuses(
                    groups = nextState.groups,
                    user = user,
                    groupOrdersRepository = groupOrdersRepository
                ).map { updatedGroups ->
                    val (newlist, changed) = groupOrdersHelper.mergeGroupOrders(
                        nextState.groups,
                        updatedGroups
                    )
                    if (changed) {
                        nextState.copy(groups = newlist, stateChanged = true)
                    } else {
                        nextState.copy(stateChanged = false)
                    }
                }
            }

    /**
     * Returns a stream of polled group lists. Each request re-runs on its own timer until its
     * group reports SENT.
     */
    private fun fetchGroupStatuses(
        groups: List<GroupOrderResponse>,
        user: ZonizUser,
        groupOrdersRepository: GroupOrdersRepository
    ): Flowable<List<GroupOrderResponse>> {
        Logger.debug("solution called with $groups")
        if (groups.isEmpty()) {
            // With no groups, the combineLatest below would complete without emitting, so an empty
            // list is emitted directly.
            return Flowable.just(emptyList())
        }

        // Sent and unknown groups are skipped. Because HTTP failures turn into UNKNOWN
        // placeholders, a group that failed once is no longer polled after the merge.
        val groupRequests = groups
            .filterNot { it.status == GroupOrderStatus.SENT || it.status == GroupOrderStatus.UNKNOWN }
            .map { groupRes ->
                val remoteRequest = groupOrdersRepository.fetchGroupOrder(
                    ownerId = groupRes.ownerId ?: "",
                    token = user.zonizToken ?: "",
                    email = user.email,
                    groupId = groupRes.groupOrderId ?: ""
                )
                    .subscribeOn(appRxSchedulers.network)
                    .toFlowable()
                    .doOnNext { groupUpdateSubject.onNext(it) }
                    .doOnError {
                        Logger.debug("solution local error update group $it")
                    }
                    .onErrorReturn {
                        // Builds the Crashlytics details. The string template keeps the braces, so
                        // owner o1 and group g1 give "{o1}_{g1}_syncGroup".
                        val ownerId = groupRes.ownerId ?: ""
                        val groupId = groupRes.groupOrderId ?: ""
                        val exception = mutableMapOf(
                            "use-case" to "ActiveGroupProvider",
                            "details" to "{$ownerId}_{$groupId}_syncGroup"
                        )
                        val finalres = if (it is RetrofitException) {
                            when (it.kind) {
                                // An HTTP failure yields a placeholder carrying the ids and the
                                // UNKNOWN status, so the merge can mark that group. Any other
                                // failure yields an empty GroupOrderResponse.
                                RetrofitException.Kind.HTTP -> {
                                    exception["response-code"] = it.statusCode.toString()
                                    exception["message"] = it.toString()
                                    exception["server-error"] = it.serverMessage?.toString() ?: ""
                                    GroupOrderResponse(
                                        ownerId = ownerId,
                                        groupOrderId = groupId,
                                        modifiedDate = DateTime.now(),
                                        status = GroupOrderStatus.UNKNOWN
                                    )
                                }
                                else -> GroupOrderResponse()
                            }
                        } else {
                            GroupOrderResponse()
                        }
                        FirebaseCrashlytics.getInstance().recordExceptionWithDetails(
                            it,
                            exception
                        )
                        // The fallback is emitted as a normal value, so combineLatest does not
                        // fail because of one group.
                        finalres
                    }

                // Fires at 0 s, then every REQUEST_INTERVAL seconds. No scheduler is given, so
                // RxJava's computation scheduler is used.
                val globalrequestsOnTimer = Flowable.interval(
                    0L,
                    REQUEST_INTERVAL,
                    TimeUnit.SECONDS
                ).map { ActiveGroupEvent.ActiveGroupTick }
                // groupUpdateSubject is shared by all groups, so each stream keeps only responses
                // whose owner id and group id both match its own group.
                val eventsodereupdated = groupUpdateSubject
                    .toFlowable(BackpressureStrategy.LATEST)
                    .filter {
                        it.ownerId == groupRes.ownerId && it.groupOrderId == groupRes.groupOrderId
                    }
                    .map { ActiveGroupEvent.ActiveGroupUpdated(it) }
                // Each timer tick is paired with a group update; requests stop once the group is sent.
                Flowable.zip(
                    globalrequestsOnTimer,
                    eventsodereupdated,
                    { _, update -> update })
                    .scan(
                        ActiveGroupState(
                            shouldMakeRequest = true
                        )
                    ) { state: ActiveGroupState, event: ActiveGroupEvent.ActiveGroupUpdated ->
                        state.copy(
                            shouldMakeRequest = event.group.status != GroupOrderStatus.SENT,
                            group = event.group
                        )
                    }
                    .filter { it.shouldMakeRequest }
                    .switchMap { remoteRequest }
            }
        // Sent and unknown groups are not polled. With none left, combineLatest would complete
        // without emitting, as noted above.
        if (groupRequests.isEmpty()) {
            return Flowable.just(emptyList())
        }

        // Emits nothing until every group request has emitted once. After that, each new response
        // re-emits the full list, using the latest value from each of the other groups.
        return Flowable.combineLatest(
            groupRequests
        ) { items ->
            items.filterIsInstance<GroupOrderResponse>()
        }
            .doOnNext { Logger.debug("solution combine next $it") }
            .doOnCancel { Logger.debug("solution combine cancel") }
    }

    /**
     * The two kinds of input merged in createGroupStateFlow: full server lists and single local
     * repository events.
     */
    private sealed class GroupSourceEvent {
        data class AllGroupsFromServer(val groups: List<GroupOrderResponse>) : GroupSourceEvent()
        data class UpdateFromLocal(val groupRepoEvent: GroupOrderEvent) : GroupSourceEvent()
    }

    /**
     * stateChanged tells whether groups differ from the previous state. An error state carries no
     * user.
     */
    data class GroupProviderState(
        val groups: List<GroupOrderResponse> = emptyList(),
        val user: ZonizUser? = null,
        val error: CoreException? = null,
        val stateChanged: Boolean
    )

    /**
     * group holds the last polled response, and shouldMakeRequest controls whether another request
     * is made.
     */
    private data class ActiveGroupState(
        val shouldMakeRequest: Boolean = false,
        val group: GroupOrderResponse? = null
    )

    /**
     * Only ActiveGroupUpdated reaches the scan; ticks are discarded by the zip combiner.
     */
    sealed class ActiveGroupEvent {
        object ActiveGroupTick : ActiveGroupEvent()
        data class ActiveGroupUpdated(
            val group: GroupOrderResponse
        ) : ActiveGroupEvent()
    }

    /**
     * Built from one group and its owner. ownerTitle falls back to the owner's name, and
     * modifiedDate falls back to the time of mapping.
     */
    data class ActiveGroupData(
        val groupId: String,
        val ownerId: String,
        val orderId: String?,
        val ownerTitle: String,
        val ownerLogoUrl: String,
        val modifiedDate: DateTime
    )

    /**
     * SuccessGroupResult is the only kind of result emitted.
     */
    sealed class ActiveGroupResult {
        data class SuccessGroupResult(
            val groups: List<ActiveGroupData> = emptyList()
        ) : ActiveGroupResult()
    }

    /**
     * Ticks at 0 and then every minute. The request is built once and re-subscribed on each tick.
     * switchMap cancels a request still in flight when the next tick fires. A failed fetch emits
     * nothing, so the state keeps its previous groups.
     */
    private fun periodicGroupsRequest(user: ZonizUser): Flowable<GroupSourceEvent> =
        Flowable.interval(0L, GROUP_POLL_INTERVAL_MINUTES, TimeUnit.MINUTES, appRxSchedulers.computation)
            .let { source ->
                val request = groupOrdersRepository
                    .fetchAllGroupOrders(
                        token = user.zonizToken ?: "",
                        email = user.email,
                        withStatus = listOf(GroupOrderStatus.OPEN, GroupOrderStatus.PENDING)
                    )
                    .toFlowable()
                source.switchMap {
                    request
                        .subscribeOn(appRxSchedulers.network)
                        .onErrorResumeNext { Flowable.empty() }
                }.doOnNext {
                    Logger.debug("solution timer request $it")
                }.map<GroupSourceEvent>(GroupSourceEvent::AllGroupsFromServer)
            }
            .onErrorReturn { GroupSourceEvent.AllGroupsFromServer(emptyList()) }
}

/**
 * Minutes between full fetches of open and pending groups.
 */
private const val GROUP_POLL_INTERVAL_MINUTES = 1L
/**
 * How long observeGroup waits for a missing group before emitting UNKNOWN.
 */
private const val UI_TIMEOUT_MILLIS = 1000L
/**
 * Seconds between per-group status requests.
 */
private const val REQUEST_INTERVAL = 8L
