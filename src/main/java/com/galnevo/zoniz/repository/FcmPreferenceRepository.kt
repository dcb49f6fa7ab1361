/*
 * Stores the FCM token, a sync status code, a user-sync flag and the last location request time in
 * SharedPreferences. It exposes getters, plus Flowables that re-read a key whenever a change
 * listener reports it. Saving a new token also resets the user-sync flag to false, so observers of
 * that flag see a token change as unsynced. Each observe stream registers its own listener at
 * subscription and unregisters it on cancellation.
 */
package com.galnevo.zoniz.repository

import android.content.Context
import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

class FcmPreferenceRepository(
    sharedPreferences: SharedPreferences,
    context: Context,
) {

    private val prefs = sharedPreferences

    /**
     * Dates are stored in UTC with millisecond precision and a literal Z. A time of 14:05:09.123
     * at UTC+2 is written as 12:05:09.123Z, and getLastLocationRequestDate parses it back with the
     * same pattern.
     */
    private val dateFormatter = DateTimeFormat
        .forPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        .withLocale(Locale.US)
        .withZone(DateTimeZone.UTC)

    /**
     * commit writes synchronously, so the token is saved before the user-sync flag is cleared.
     */
    fun setFcmToken(token: String) {
        prefs.edit().apply {
            putString(KEY_FCM_TOKEN, token)
        }.commit()
        setUserSyncStatus(false)
    }

    fun setSyncStatus(status: FcmSyncRepository.SyncStatus) {
        prefs.edit().apply {
            putInt(KEY_SYNC_STATUS, status.code)
        }.commit()
    }

    /**
     * Unlike the other setters, this uses apply, so the write is queued and not confirmed on
     * return.
     */
    fun setLastLocationRequestDate(date: DateTime) {
        prefs.edit().apply {
            putString(LAST_LOC_REQ_DATE, dateFormatter.print(date))
        }.apply()
    }

    fun getFcmToken(): String = prefs.getString(KEY_FCM_TOKEN, null) ?: ""

    /**
     * When nothing is stored, code 0 is handed to fromCode.
     */
    fun getSyncStatus(): FcmSyncRepository.SyncStatus {
        val value = prefs.getInt(KEY_SYNC_STATUS, 0)
        return FcmSyncRepository.SyncStatus.fromCode(value)
    }

    fun getLastLocationRequestDate(): DateTime? {
        // Returns null when no date was ever saved. A stored string that does not match the
        // pattern makes parseDateTime throw.
        val value = prefs.getString(LAST_LOC_REQ_DATE, null) ?: return null
        return dateFormatter.parseDateTime(value)
    }

    /**
     * With emitCurrentValue, the stored token is sent first. After that, only changes to the token
     * key are emitted, each re-read from the preferences passed to the listener.
     */
    fun observeFcmToken(emitCurrentValue: Boolean = true): Flowable<String> {
        return Flowable.create({ em ->
            if (emitCurrentValue) {
                em.onNext(getFcmToken())
            }
            val listener =
                OnSharedPreferenceChangeListener { prefs: SharedPreferences, key: String? ->
                    if (!em.isCancelled) {
                        if (key == KEY_FCM_TOKEN) {
                            val newValue = prefs.getString(KEY_FCM_TOKEN, null)
                                ?: ""
                            em.onNext(newValue)
                        }
                    }
                }
            // This is set before registering, so a cancelled subscriber leaves no listener behind.
            em.setCancellable { prefs.unregisterOnSharedPreferenceChangeListener(listener) }
            prefs.registerOnSharedPreferenceChangeListener(listener)
        }, BackpressureStrategy.LATEST)
    }

    /**
     * Mirrors observeFcmToken for the sync status, converting each stored int through fromCode.
     */
    fun observeSyncStatus(emitCurrentValue: Boolean = true): Flowable<FcmSyncRepository.SyncStatus> {
        return Flowable.create({ em ->
            if (emitCurrentValue) {
                em.onNext(getSyncStatus())
            }
            val listener =
                OnSharedPreferenceChangeListener { prefs: SharedPreferences, key: String? ->
                    if (!em.isCancelled) {
                        if (key == KEY_SYNC_STATUS) {
                            val statusCode = prefs.getInt(KEY_SYNC_STATUS, 0)
                            val newValue = FcmSyncRepository.SyncStatus.fromCode(statusCode)
                            em.onNext(newValue)
                        }
                    }
                }
            em.setCancellable { prefs.unregisterOnSharedPreferenceChangeListener(listener) }
            prefs.registerOnSharedPreferenceChangeListener(listener)
        }, BackpressureStrategy.LATEST)
    }

    fun setUserSyncStatus(done: Boolean) {
        prefs.edit().apply {
            putBoolean(KEY_USER_SYNC_STATUS, done)
        }.commit()
    }

    fun observeUserSyncStatus(): Flowable<Boolean> {
        return Flowable.create({ em ->
            val listener =
                OnSharedPreferenceChangeListener { prefs: SharedPreferences, key: String? ->
                    if (!em.isCancelled) {
                        if (key == KEY_USER_SYNC_STATUS) {
                            val statusCode = prefs.getBoolean(KEY_USER_SYNC_STATUS, false)
                            em.onNext(statusCode)
                        }
                    }
                }
            // get initial value
            val value = prefs.getBoolean(KEY_USER_SYNC_STATUS, false)
            // Unlike the other observers there is no flag here: the current value, false when
            // unset, is always emitted first.
            em.onNext(value)

            em.setCancellable { prefs.unregisterOnSharedPreferenceChangeListener(listener) }
            prefs.registerOnSharedPreferenceChangeListener(listener)
        }, BackpressureStrategy.LATEST)
    }

    companion object {
        private val KEY_FCM_TOKEN = "FCM_TOKEN"
        private val KEY_SYNC_STATUS = "FCM_TOKEN_SYNC_STATUS"
        private val KEY_USER_SYNC_STATUS = "FCM_TOKEN_USER_SYNC_STATUS"
        private val LAST_LOC_REQ_DATE = "LAST_LOC_REQ_DATE"
    }
}
