/*
 * Turns beacon sightings from the AltBeacon library into a stream of beacon keys that are due for
 * syncing, and switches region monitoring on and off. The init block registers the range callback,
 * sets scan timing, installs a single parser and starts a debounced listener for the on/off flag.
 * Ranging callbacks build a Ranging event; callers add Synced, Error and Clear events through the
 * public methods. All events go through one subject into a scan, and the reducer uses each
 * beacon's last status to hold it back for a while after a sync or an error.
 */
package com.galnevo.zoniz.repository

import android.content.Context
import app.rx.AppRxSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.BehaviorSubject
import logging.Logger
import org.altbeacon.beacon.Beacon
import org.altbeacon.beacon.BeaconManager
import org.altbeacon.beacon.BeaconParser
import org.altbeacon.beacon.Identifier
import org.altbeacon.beacon.RangeNotifier
import org.altbeacon.beacon.Region
import org.joda.time.DateTime
import org.altbeacon.beacon.startup.BootstrapNotifier
import org.altbeacon.beacon.startup.RegionBootstrap
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Implements BootstrapNotifier so that the RegionBootstrap made in onThrottleChanged can call the
 * region callbacks and getApplicationContext below.
 */
class BeaconRepository (
    private val context: Context,
    private val beaconManager: BeaconManager,
    private val rxSchedulers: AppRxSchedulers
) : BootstrapNotifier {

    sealed class BeaconEvent {
        data class Ranging(val beacons: List<String>) : BeaconEvent()
        data class Synced(val beacons: List<String>) : BeaconEvent()
        data class Error(val beacons: List<String>) : BeaconEvent()
        object Clear : BeaconEvent()
    }

    /**
     * beacons keeps each key's status across events; syncBeacons is filled only by Ranging, so
     * after a Synced, Error or Clear event the stream emits an empty list.
     */
    data class BeaconState (
        val beacons: Map<String, BeaconStatus> = mapOf(),
        val syncBeacons: List<String> = listOf(),
    ) {

        sealed class BeaconStatus {
            object Ranged : BeaconStatus()
            data class Synced(val dateTime: DateTime) : BeaconStatus()
            data class Error(val dateTime: DateTime) : BeaconStatus()
        }
    }

    /**
     * Holds the live bootstrap while monitoring is on and null while it is off; only
     * onThrottleChanged writes it.
     */
    private var session: RegionBootstrap? = null
    /**
     * A PublishSubject keeps nothing, so events sent while beaconStream has no subscriber are lost
     * and never reach the reducer.
     */
    private val eventSubject = PublishSubject.create<BeaconEvent>()
    /**
     * Each region matches on the first identifier only; the null second and third identifiers
     * match any value.
     */
    private val regions = listOf(
            Region("theRegionB", Identifier.fromUuid(
                UUID.fromString(
                    "f7826da6-4fa2-4e98-8024-bc5b71e0893e")
            ), null, null),
            Region("theRegionC", Identifier.fromUuid(
                UUID.fromString(
                    "e4a5e80a-8b2b-11e8-9eb6-529269fb1459")
            ), null, null),
            Region("theRegionD", Identifier.fromUuid(
                UUID.fromString(
                    "e2c56db5-dffb-48d2-b060-d0f5a71096e0")
            ), null, null),
            Region("theRegionE", Identifier.fromUuid(
                UUID.fromString(
                    "7777772e-6b6b-6d63-6e2e-636f6d000001")
            ), null, null)
    )

    /**
     * Keeps the latest flag; the debounce below acts only on a value that has been stable for 4
     * seconds.
     */
    private val throttleSubject = BehaviorSubject.create<Boolean>()

    /**
     * Must stay below eventSubject, because createBeaconStream reads that field while the object
     * is being built.
     */
    val beaconStream: Flowable<List<String>> = createBeaconStream()

    init {
        beaconManager.addRangeNotifier(RangeNotifier { beacons, region -> onRangedBeacons(beacons, region) })
        // Values are in milliseconds: in the foreground a 5 s scan is followed by a 5 s pause; in
        // the background a 10 s scan is followed by a 30 s pause.
        beaconManager.setForegroundScanPeriod(1_000 * 5)
        beaconManager.setForegroundBetweenScanPeriod(1_000 * 5)
        beaconManager.setBackgroundScanPeriod(1_000 * 10)
        beaconManager.setBackgroundBetweenScanPeriod(1_000 * 30)

        // The list is cleared first so that this parser is the only layout the manager matches.
        beaconManager.getBeaconParsers().clear()

        val parser = BeaconParser().setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24,d:25-25")
        parser.setHardwareAssistManufacturerCodes(intArrayOf(76, 6, 509, 1593))

        beaconManager.getBeaconParsers().add(parser)

        // Example: enableThrottle followed by disableThrottle 2 s later results in a single
        // onThrottleChanged(false) call, made 4 s after the second call.
        throttleSubject
            .debounce(4000L, TimeUnit.MILLISECONDS, rxSchedulers.computation)
            .subscribeOn(rxSchedulers.computation)
            .observeOn(rxSchedulers.computation)
            .doOnNext { throttle -> onThrottleChanged(throttle) }
            .subscribe()

    }

    private fun onThrottleChanged(throttle: Boolean) {

        Logger.log("beacons throttle $throttle")

        // The old session is stopped before a new one is made, so only one RegionBootstrap is
        // live at a time.
        session = if (throttle) {
            session?.disable()
            RegionBootstrap(this, regions)
        } else {
            // Ranging started from didEnterRegion is stopped on each region before the bootstrap
            // is disabled, so ranging does not continue after monitoring ends.
            regions.forEach {
                beaconManager.stopRangingBeacons(it)
            }
            session?.disable()
            null
        }
    }

    /**
     * These methods push onto eventSubject on the caller's thread; the reducer then runs on the
     * computation scheduler.
     */
    fun reportError(beacons: List<String>) = eventSubject.onNext(BeaconEvent.Error(beacons))
    fun reportSynced(beacons: List<String>) = eventSubject.onNext(BeaconEvent.Synced(beacons))
    fun clearBeacons() = eventSubject.onNext(BeaconEvent.Clear)
    fun enableThrottle() = throttleSubject.onNext(true)
    fun disableThrottle() = throttleSubject.onNext(false)

    private fun createBeaconStream(): Flowable<List<String>> {
        // scan emits its seed first, so each new upstream subscription starts with an empty list.
        // replay(1).refCount() shares one upstream and gives a late subscriber the last list. When
        // every subscriber leaves, the upstream is disposed and the next subscription starts again
        // from an empty BeaconState.
        return eventSubject
            .toFlowable(BackpressureStrategy.LATEST)
            .subscribeOn(rxSchedulers.computation)
            .observeOn(rxSchedulers.computation)
            .scan(BeaconState()) { state, event -> reduceState(state, event) }
            .map { extractSyncBeacons(it) }
            .replay(1)
            .refCount()
    }

    /**
     * Example: beacon k synced at 12:00:00 and ranged again at 12:03:00 is left out, because
     * Synced plus 300 s is still ahead; ranged at 12:05:01 it is emitted and marked Ranged. An
     * Error status holds a beacon back for 60 s. A Ranged status matches no branch, so that beacon
     * stays out until a Synced, Error or Clear event changes its status.
     */
    private fun reduceState(state: BeaconState, event: BeaconEvent): BeaconState {
        val time = DateTime.now()
        return when(event) {
            is BeaconEvent.Ranging -> {
                val rangedBeacons = mutableListOf<String>()
                event.beacons.forEach { beacon ->
                    val beaconState = state.beacons[beacon]
                    when {
                        beaconState == null -> rangedBeacons.add(beacon)
                        beaconState is BeaconState.BeaconStatus.Synced
                                && beaconState.dateTime.plusSeconds(300).isBeforeNow() -> rangedBeacons.add(beacon)
                        beaconState is BeaconState.BeaconStatus.Error
                                && beaconState.dateTime.plusSeconds(60).isBeforeNow() -> rangedBeacons.add(beacon)
                    }
                }
                val beaconMap = mutableMapOf<String, BeaconState.BeaconStatus>().apply {
                    putAll(state.beacons)
                    rangedBeacons.forEach { beacon ->
                        put(beacon, BeaconState.BeaconStatus.Ranged)
                    }
                }
                // Holds only the beacons that became eligible in this event; if none did, an empty
                // list is still emitted.
                BeaconState(beaconMap, rangedBeacons)
            }
            is BeaconEvent.Synced -> {
                Logger.log("sync beacob synced ${event.beacons}")
                val beaconMap = mutableMapOf<String, BeaconState.BeaconStatus>().apply {
                    putAll(state.beacons)
                    event.beacons.forEach { beacon ->
                        put(beacon, BeaconState.BeaconStatus.Synced(time))
                    }
                }
                BeaconState(beaconMap)
            }
            is BeaconEvent.Error -> {
                Logger.log("sync beacob error ${event.beacons}")
                val beaconMap = mutableMapOf<String, BeaconState.BeaconStatus>().apply {
                    putAll(state.beacons)
                    event.beacons.forEach { beacon ->
                        put(beacon, BeaconState.BeaconStatus.Error(time))
                    }
                }
                BeaconState(beaconMap)
            }
            is BeaconEvent.Clear -> {
                // Drops Synced and Error entries and keeps Ranged ones, so beacons that were
                // reported become eligible on their next sighting, while unreported ones stay
                // held.
                val beaconMap = mutableMapOf<String, BeaconState.BeaconStatus>().apply {
                    state.beacons.forEach { (beacon, status) ->
                        if (status is BeaconState.BeaconStatus.Synced || status is BeaconState.BeaconStatus.Error) {
                            return@forEach
                        } else put(beacon, status)
                    }
                }
                BeaconState(beaconMap)
            }
        }
    }

    private fun extractSyncBeacons(state: BeaconState) = state.syncBeacons

    /**
     * The key joins the three identifiers with underscores and lowercases the result, for example
     * "AB_1_2" becomes "ab_1_2". An empty scan returns early and sends no event.
     */
    private fun emitRangedBeacons(beacons: List<Beacon>) {
        Logger.log("ranging beacons $beacons")
        if (beacons.isEmpty()) return
        else {
            val connectedBeacons = mutableListOf<String>()
            beacons.forEach { beacon ->
                val uuid = "${beacon.getId1()}_${beacon.getId2()}_${beacon.getId3()}".lowercase()
                connectedBeacons.add(uuid)
            }

            eventSubject.onNext(BeaconEvent.Ranging(connectedBeacons))
        }
    }

    private fun onRangedBeacons(beacons: Collection<Beacon>?, region: Region?) {
        // A null collection is skipped; the region argument is not used in building the key.
        beacons?.let { emitRangedBeacons(it.toList()) }
        Logger.log("the rang range beacons $beacons")
    }

    /**
     * Required by BootstrapNotifier; returns the context given to the constructor.
     */
    override fun getApplicationContext(): Context {
        return context
    }

    override fun didEnterRegion(region: Region ) {
        Logger.log("the rang enter $region")
        // Any Throwable thrown by the ranging call is caught and ignored, so the callback always
        // returns normally.
        try {
            beaconManager.startRangingBeacons(region)
        } catch (t: Throwable) {

        }
    }

    override fun didDetermineStateForRegion(state: Int, region: Region ) {
        Logger.log("the rang ranging determine state for region $state")
        try {
            // Only state 1 leads to startRangingBeacons; any other value is handled like
            // didExitRegion.
            if (state == 1) {
                beaconManager.startRangingBeacons(region)
            } else {
                beaconManager.stopRangingBeacons(region)
            }
        } catch (t: Throwable) {

        }
    }

    /**
     * Stops ranging for the exited region only; ranging in the other regions continues.
     */
    override fun didExitRegion(region: Region ) {
        Logger.log("the rang exit $region")
        try {
            beaconManager.stopRangingBeacons(region)
        } catch (t: Throwable) {

        }
    }
}
