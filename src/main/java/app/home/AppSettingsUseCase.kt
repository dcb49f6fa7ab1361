/*
 * Streams the Firestore document app_settings/android as AppSettings values. Each subscriber to
 * the Flowable gets its own snapshot listener, registered in subscribeToSettings with callbacks
 * run on a private thread pool. Every snapshot is parsed in onSettingsSnapshot into an AppSettings
 * and emitted. Disposing the subscription removes the listener, and invoke exposes the stream with
 * errors replaced by a fallback value.
 */
package app.home

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.FlowableEmitter
import java.util.concurrent.Executors

/**
 * Use case for exposing [app_settings/android]
 */
class AppSettingsUseCase {
    /**
     * Snapshot callbacks run on these threads, so parsing and onNext happen here; the pool holds
     * the processor count plus one threads.
     */
    private val executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 1)

    /**
     * create runs subscribeToSettings once per subscriber, and LATEST keeps only the newest
     * settings when the consumer falls behind.
     */
    private val state: Flowable<AppSettings> = Flowable
        .create({ emitter: FlowableEmitter<AppSettings> -> subscribeToSettings(emitter) }, BackpressureStrategy.LATEST)

    private fun subscribeToSettings(emitter: FlowableEmitter<AppSettings>) {
        val documentRef = FirebaseFirestore.getInstance()
            .collection("app_settings")
            .document("android")
        val registration = documentRef
            .addSnapshotListener(executor) { snapshot: DocumentSnapshot?, e: FirebaseFirestoreException? ->
                onSettingsSnapshot(emitter, snapshot, e)
            }
        // Without this, the Firestore listener would keep firing after the subscriber disposes.
        emitter.setCancellable { removeListener(registration) }
    }

    private fun onSettingsSnapshot(
        emitter: FlowableEmitter<AppSettings>, snapshot: DocumentSnapshot?, e: FirebaseFirestoreException?
    ) {
        // A null snapshot or a missing document gives an empty map, so every field falls back to
        // its default.
        val data = snapshot?.data ?: emptyMap<String, Any?>()
        // Casting to Number accepts both integer and floating values; toInt truncates, so 12.9
        // becomes 12, and a missing or non-numeric value becomes -1.
        val versionNumber = data["versionCode"] as? Number
        val isHomeQrScanEnabled = data["isHomeQrScanEnabled"] as? Boolean
        val isGuestLoginEnabled = data["isGuestLoginEnabled"] as? Boolean
        val appSettings =
            AppSettings(versionNumber?.toInt() ?: -1, isHomeQrScanEnabled ?: false, isGuestLoginEnabled ?: false)
        // Skips emitting when the subscriber has already disposed but a callback is still in
        // flight.
        if (!emitter.isCancelled) emitter.onNext(appSettings)
    }

    private fun removeListener(registration: ListenerRegistration) {
        registration.remove()
    }

    companion object {}

    /**
     * The invoke operator lets callers write appSettingsUseCase(), and an upstream error ends the
     * stream with AppSettings(0, false, false).
     */
    operator fun invoke(): Flowable<AppSettings> =
        state.onErrorReturn { e: Throwable -> AppSettings(0, false, false) }
}
