/*
 * Reports device readiness as Rx streams: Bluetooth on/off from a BluetoothClientListener, a
 * storage permission check, and a combined Bluetooth-and-location stream that adds a timeout flag.
 * observeSyncResult joins observeBluetoothState with LocationRepository's activityVisibleSubject,
 * so it emits nothing until both sources have produced a value.
 */
package com.galnevo.zoniz.repository

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import com.galnevo.zoniz.core.error.CoreException
import usecase.UseCaseResult
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import logging.Logger
import app.rx.AppRxSchedulers
import app.stats.events.ViewResult.ChangeStatusBluetoothLocation
import java.util.concurrent.TimeUnit

class DeviceStatusRepository(
    private val context: Context,
    schedulers: AppRxSchedulers,
    private val locationManager: LocationRepository
) {

    /**
     * Each subscription creates its own listener, and cancelling the subscription stops that
     * listener. LATEST keeps only the newest state when the consumer is slow.
     */
    fun observeBluetoothState(emitCurrentState: Boolean = true): Flowable<Boolean> {
        return Flowable.create({ em ->
            val blClient = BluetoothClientListener(
                context,
                object : BluetoothClientListener.BluetoothCallback {
                    override fun onStateChanged(state: BluetoothClientListener.BluetoothCallback.BleState) {
                        if (!em.isCancelled) {
                            if (state != BluetoothClientListener.BluetoothCallback.BleState.STATE_ERROR) {
                                // errors are skipped, only whether bluetooth is on is emitted
                                em.onNext(state == BluetoothClientListener.BluetoothCallback.BleState.STATE_ON)
                            }
                        }
                    }
                })
            // The current state is pushed before listening starts, so subscribers get a value
            // without waiting for a change.
            if (emitCurrentState) {
                em.onNext(blClient.getState() == BluetoothClientListener.BluetoothCallback.BleState.STATE_ON)
            }
            // This is set before startListening, so a cancel that arrives at any later point still
            // stops the listener.
            em.setCancellable { blClient.stopListening() }
            blClient.startListening()
        }, BackpressureStrategy.LATEST)
    }

    fun observeStoragePermissions(): Single<Boolean> {
        // Deferred so the permissions are checked at each subscription rather than once. The write
        // permission is checked before the read permission, and an exception thrown in the
        // supplier reaches subscribers as onError.
        return Single.defer({
            if (context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
            ) {
                if (context.checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED
                ) {
                    return@defer Single.just(true)
                } else {
                    throw CoreException.Permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                }
            } else {
                throw CoreException.Permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        })
    }

    fun observeSyncResult(): Flowable<UseCaseResult> {
        fun combineResults(x: Boolean, y: Boolean): ChangeStatusBluetoothLocation {
            Logger.log("timeout in repo $x, $y ")
            return ChangeStatusBluetoothLocation(
                bluetooth = x,
                location = y
            )
        }

        // Example: if both values are true at 0s, the pair is emitted at once, then a copy with
        // timeOut = true at 15s. If either turns false at 10s, switchMap drops the timer and a
        // copy with timeOut = false is emitted instead.
        return Flowable.combineLatest(
            observeBluetoothState(),
            (locationManager.activityVisibleSubject
                .toFlowable(BackpressureStrategy.LATEST)),
            ::combineResults
        ).switchMap ({ rs: ChangeStatusBluetoothLocation->
            if (rs.location && rs.bluetooth) {
                Flowable.timer(15, TimeUnit.SECONDS)
                    .map { t: Long ->
                        rs.copy(timeOut = true)
                    }
                    .startWith(Flowable.just(rs))
            } else Flowable.just(rs.copy(timeOut = false))
        })
    }
}
