/*
 * Collects beacon sightings, location updates and the push token into one reduced state, and sends
 * batched tracks to the backend. It also keeps the push registration for the logged user up to
 * date. Public callers push events into a shared subject. startSyncPipeline folds those events
 * with reduce, sends a track when the state asks for one, and feeds the send result back into the
 * same subject as an FcmSync event. observeInputs stores token changes in the preference
 * repository and registers push whenever the stored status is Active and a user is logged in. Both
 * pipelines start in the constructor and are held in one CompositeDisposable.
 */
package com.galnevo.zoniz.repository

import com.galnevo.zoniz.data.FcmTrack
import com.galnevo.zoniz.data.GeoLocation
import com.galnevo.zoniz.data.ZonizUser
import app.stats.events.ServiceEvent as StatsEvent
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.PublishSubject
import logging.Logger
import app.network.BackendApi
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import app.rx.AppRxSchedulers
import app.rx.Optional
import app.rx.DisposableUtils

class FcmSyncRepository(
    private val zonizService: BackendApi,
    private val authManager: AuthManager,
    private val preferenceManager: FcmPreferenceRepository,
    private val appRxSchedulers: AppRxSchedulers
) {

    /**
     * Shared input for the public methods and for the outcome of each send, so the reducer sees
     * sync results interleaved in order with new input.
     */
    private val events = PublishSubject.create<StatsEvent>()

    private val disposables = CompositeDisposable()

    init {
        observeInputs()
        startSyncPipeline()
    }

    private fun startSyncPipeline() {
        // Tokens reach the reducer only from the preference repository's token stream, not from
        // UpdateToken items on the subject. Each subject branch uses LATEST, so when the reducer
        // falls behind only the newest pending event of each kind is kept. scan first emits the
        // default state, which needsSync rejects because it has no track.
        Flowable.merge(
            listOf(
                events
                    .filter(::isBeaconsEvent)
                    .toFlowable(BackpressureStrategy.LATEST),
                events
                    .filter(::isLocationEvent)
                    .toFlowable(BackpressureStrategy.LATEST),
                events
                    .filter(::isSyncResult)
                    .toFlowable(BackpressureStrategy.LATEST),
                preferenceManager.observeFcmToken()
                    .map(::toTokenEvent)
            )
        )
            .observeOn(appRxSchedulers.computation)
            .scan(FcmSyncState(), ::reduce)
            .filter(::needsSync)
            .flatMapCompletable(::syncTrack)
            .subscribe()
            .also { DisposableUtils.add(disposables, it) }
    }

    private fun isSyncResult(event: StatsEvent) = event is StatsEvent.FcmSync

    private fun toTokenEvent(s: String) = StatsEvent.UpdateToken(s)

    /**
     * Works in two steps. First the event is folded into the state. Then, if a token is known and
     * the status is 0, the next track is built, and the status is set to 2 when there is something
     * to send. A state at 2 moves to 1 on the next event, so a track that needsSync already let
     * through is not sent again while its request runs.
     */
    private fun reduce(state: FcmSyncState, event: StatsEvent): FcmSyncState {
        Logger.debug("the state=$state and event=$event")
        val newState = when (event) {
            is StatsEvent.UpdateToken -> {
                // A changed token forgets what was synced under the previous one
                val cleared = if (state.fcmToken.isBlank() || event.token.isBlank()) state else
                    state.copy(syncedBeacons = emptyMap(), lastSyncedLocation = null)
                // Clearing happens only when both the old and the new token are non-blank, so
                // setting the first token, or a blank one, leaves syncedBeacons and
                // lastSyncedLocation as they are.
                cleared.copy(fcmToken = event.token)
            }
            is StatsEvent.FcmBeaconSync -> {
                // Ids collect as a set until the next track is built, so an id reported several
                // times is queued once.
                val beacons = state.beacons.toMutableSet()
                beacons.addAll(event.beacons)
                state.copy(beacons = beacons)
            }
            is StatsEvent.FcmGeoSync -> {
                // Only the newest location is kept, and it is never reset to null here, so once
                // any location arrives every later build goes through the distance check.
                state.copy(locationToSync = event.location)
            }
            is StatsEvent.FcmSync -> {
                // Ids and the last location of the track just sent come from trackToSync, which
                // still holds that track because it is cleared only on success.
                val lastBeacons = state.trackToSync?.beaconTimeStamps?.map { it.beaconId } ?: emptyList()
                val lastLocation = state.trackToSync?.geoTimeStamps?.lastOrNull()
                    ?.let { GeoLocation(it.latitude, it.longitude) }

                val now = DateTime.now(DateTimeZone.UTC)
                // On success each sent beacon is stamped with now, which the build step uses to
                // skip ids synced less than 30 minutes ago. On failure the track is kept and
                // errorTime is set, so unsent stamps are merged into the next attempt.
                if (event.success) {
                    val sync = state.syncedBeacons.toMutableMap()
                    lastBeacons.fold(sync) { acc, s -> acc[s] = now; acc }
                    state.copy(
                        syncedBeacons = sync,
                        lastSyncedLocation = lastLocation ?: state.lastSyncedLocation,
                        trackToSync = null,
                        syncStatus = 0,
                        errorTime = null
                    )
                } else
                    state.copy(
                        syncStatus = 0,
                        errorTime = now
                    )
            }
            else -> state
        }
        return if (newState.fcmToken.isNotBlank() && newState.syncStatus == 0) {
            val now = DateTime.now(DateTimeZone.UTC)
            val beacons = mutableListOf<FcmTrack.BeaconTimeStamp>()
            val beaconsSet = newState.beacons.toMutableSet()
            // Entries already in the pending track are carried over. For a beacon seen again, now
            // is appended only when its last stamp is at least 30 minutes old: if the last stamp
            // is 10:00, a build at 10:20 keeps the entry unchanged and a build at 10:31 appends
            // 10:31.
            newState.trackToSync?.beaconTimeStamps?.forEach {
                if (beaconsSet.remove(it.beaconId)) {
                    // A new time stamp is added at most every 30 minutes per beacon
                    if (it.timeStamps.last() + 1800000 > now.millis) {
                        beacons.add(it)
                    } else {
                        beacons.add(
                            FcmTrack.BeaconTimeStamp(
                                beaconId = it.beaconId,
                                timeStamps = it.timeStamps.toMutableList().apply {
                                    add(
                                        now.millis
                                    )
                                }
                            )
                        )
                    }
                } else {
                    beacons.add(it)
                }
            }
            // Ids not already in the track get a fresh entry only if they were never synced or
            // were synced at least 30 minutes ago. Otherwise the sighting is dropped, not
            // deferred, since every branch below empties the beacon set.
            beaconsSet.forEach { beaconId ->
                val lastSyncedBeacon = newState.syncedBeacons[beaconId]
                if (lastSyncedBeacon == null ||
                    !lastSyncedBeacon
                        .plusSeconds(1800)
                        .isAfterNow()
                ) {
                    beacons.add(
                        FcmTrack.BeaconTimeStamp(beaconId, listOf(now.millis))
                    )
                }
            }
            // Geo stamps of the previous unsent track are copied unchanged; only the last branch
            // below replaces them.
            val trackToSend: FcmTrack = FcmTrack(
                token = newState.fcmToken,
                beaconTimeStamps = beacons,
                geoTimeStamps = newState.trackToSync?.geoTimeStamps
            )
            // Inside the 5 minute backoff the status stays 0, so the track keeps growing but is
            // sent only by the first event that arrives after the window ends; nothing here
            // schedules a retry on its own.
            when {
                // After a failed sync, wait 5 minutes before trying again
                newState.errorTime != null && newState.errorTime.plusSeconds(300).isAfterNow() -> newState.copy(
                    beacons = emptySet(),
                    trackToSync = trackToSend
                )
                // With no location yet, a send happens when there are beacon stamps or geo stamps
                // left over from an earlier failed track.
                newState.locationToSync == null -> newState.copy(
                    beacons = emptySet(),
                    trackToSync = trackToSend,
                    syncStatus = if (beacons.isEmpty() && trackToSend.geoTimeStamps == null) 0 else 2
                )
                // When the newest location is less than 100 from the last synced one by
                // distanceTo, it is not resent and only beacon stamps can trigger a send. Leftover
                // geo stamps ride along but do not count. If no location was synced yet, or the
                // distance is 100 or more, the last branch sends the newest location as a single
                // geo stamp.
                newState.lastSyncedLocation != null
                        && newState.lastSyncedLocation.distanceTo(newState.locationToSync)
                    .also { Logger.debug("sync loc $it status=${newState.syncStatus}") } < 100.0 -> {
                    newState.copy(
                        beacons = emptySet(),
                        trackToSync = trackToSend,
                        syncStatus = if (beacons.isEmpty()) 0 else 2
                    )
                }
                else ->
                    newState.copy(
                        beacons = emptySet(),
                        trackToSync = trackToSend.copy(
                            geoTimeStamps = listOf(
                                FcmTrack.GeoTimeStamp(
                                    latitude = newState.locationToSync.latitude,
                                    longitude = newState.locationToSync.longitude,
                                    timeStamps = listOf(now.millis)
                                )
                            )
                        ),
                        syncStatus = 2
                    )
            }
        } else if (newState.syncStatus == 2)
            // Status 1 then holds until the FcmSync result resets it to 0.
            newState.copy(syncStatus = 1)
        else newState
    }

    private fun needsSync(state: FcmSyncState) =
        state.syncStatus == 2 && state.trackToSync != null


    /**
     * The call runs on the network scheduler. Its outcome is fed back as an FcmSync event and the
     * error is swallowed, so one failed request does not end the sync pipeline.
     */
    private fun syncTrack(state: FcmSyncState): Completable {
        val track = state.trackToSync ?: return Completable.complete()
        return zonizService
            .trackFcmToken(track)
            .subscribeOn(appRxSchedulers.network)
            .observeOn(appRxSchedulers.computation)
            .doOnComplete(::onSyncSuccess)
            .doOnError(::onSyncError)
            .onErrorComplete()
    }

    private fun onSyncSuccess() {
        events.onNext(StatsEvent.FcmSync(true))
    }

    private fun onSyncError(e: Throwable) {
        // The exception itself is dropped; only the failure flag reaches the reducer, which starts
        // the 5 minute backoff.
        events.onNext(StatsEvent.FcmSync(false))
    }

    private fun isBeaconsEvent(event: StatsEvent) = event is StatsEvent.FcmBeaconSync

    private fun isLocationEvent(event: StatsEvent) = event is StatsEvent.FcmGeoSync

    /**
     * Replaces any earlier location not yet built into a track.
     */
    fun onLocationChanged(location: GeoLocation) {
        Logger.debug("sync geo")
        events.onNext(StatsEvent.FcmGeoSync(location))
    }

    fun onFcmTokenChanged(fcmToken: String) {
        // The reducer does not read this event from the subject; observeInputs stores the token,
        // and the pipeline takes tokens from the preference token stream.
        events.onNext(StatsEvent.UpdateToken(token = fcmToken))
    }

    /**
     * syncStatus: 0 = idle, 2 = track ready to be sent, 1 = track being sent.
     */
    private data class FcmSyncState(
        val fcmToken: String = "",
        val beacons: Set<String> = emptySet(),
        val locationToSync: GeoLocation? = null,
        val syncedBeacons: Map<String, DateTime> = emptyMap(),
        val lastSyncedLocation: GeoLocation? = null,
        val trackToSync: FcmTrack? = null,
        val syncStatus: Int = 0,
        val errorTime: DateTime? = null
    )

    /**
     * Stored push registration state: Active means the backend must be told the token, and Done
     * means it has been. These codes are separate from the numeric syncStatus in FcmSyncState.
     */
    sealed class SyncStatus(val code: Int) {
        object Idle : SyncStatus(0)
        object Active : SyncStatus(1)
        object Done : SyncStatus(2)

        companion object {
            /**
             * Unknown codes map to Idle, which never triggers a registration.
             */
            fun fromCode(code: Int) = when (code) {
                Idle.code -> Idle
                Active.code -> Active
                Done.code -> Done
                else -> Idle
            }
        }
    }

    private fun observeInputs() {
        // Writes run on the disk scheduler and happen only when the stored token differs, so
        // repeating the same token does not force a new registration.
        events.ofType(StatsEvent.UpdateToken::class.java)
            .observeOn(appRxSchedulers.disk)
            .doOnNext { event ->
                if (preferenceManager.getFcmToken() != event.token) {
                    preferenceManager.setFcmToken(event.token)
                    preferenceManager.setSyncStatus(SyncStatus.Active)
                }
            }
            .subscribe()
            .also { DisposableUtils.add(disposables, it) }

        // On logout a Done status is set back to Active, so the next logged in user registers
        // again. The combiner lets a user through only while the status is Active; logged out
        // states and other statuses become empty and are filtered out.
        Flowable.combineLatest(
            authManager.loggedUserFlowable
                .observeOn(appRxSchedulers.computation)
                .doOnNext { optionalUser ->
                    Logger.debug("zoniz user nbew $optionalUser")
                    if (optionalUser.orNull() == null) {
                        if (preferenceManager.getSyncStatus() == SyncStatus.Done)
                            preferenceManager.setSyncStatus(SyncStatus.Active)
                    }
                },
            preferenceManager.observeSyncStatus()
                .subscribeOn(appRxSchedulers.disk),
            { optionalUser, status ->
                val user = optionalUser.orNull() ?: return@combineLatest optionalUser
                if (status == SyncStatus.Active) Optional.ofNullable(
                    user
                ) else Optional.ofNullable<ZonizUser>(null)
            })
            .filter { optionalUser -> optionalUser.orNull() != null }
            .map { optionalUser -> optionalUser.orNull()!! }
            .flatMapCompletable {
                // The token is read from preferences at call time, and zonizToken falls back to an
                // empty string. Done is stored only on success. On error the status stays Active
                // and the error is swallowed, so a later user or status emission tries again.
                zonizService
                    .registerPush(
                        token = it.zonizToken ?: "",
                        email = it.email,
                        body = mapOf(
                            "fcmToken" to preferenceManager.getFcmToken()
                        )
                    )
                    .doOnError {
                        Logger.error(it, "push error")
                    }
                    .doOnComplete {
                        preferenceManager.setSyncStatus(SyncStatus.Done)
                    }
                    .onErrorComplete()
            }
            .subscribe()
            .also { DisposableUtils.add(disposables, it) }
    }

    /**
     * Ids are queued in the reducer's beacon set and go out with the next track that is built.
     */
    fun onBeaconsDetected(beacons: List<String>) {
        events.onNext(StatsEvent.FcmBeaconSync(beacons))
    }

}
