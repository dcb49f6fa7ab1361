/*
 * Grants and checks Android runtime permissions through the PermissionActivity last passed to
 * updateActivity. That activity is held in a BehaviorSubject that starts empty and is emptied
 * again on ON_DESTROY. Each public query waits for the first present activity, with an empty
 * Optional emitted ahead of it so the per-activity step first yields a default and then switches
 * to the real answer; lastElement keeps only the final one. When permissions are missing, the
 * activity is asked with one fixed request code, and a callback set on it turns the system's
 * arrays into a list of PermissionResult. Until an activity is supplied, these Maybes stay
 * pending.
 */
package ro.galnevo.zonizbeacon.util.permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.core.content.ContextCompat
import io.reactivex.rxjava3.subjects.BehaviorSubject
import logging.Logger
import app.rx.Optional
import permission.PermissionProvider
import app.permissions.ZonizPermissionResult as PermissionResult
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.MaybeEmitter
import app.viewstate.PermissionActivity

class ZonizPermissionProvider : PermissionProvider, LifecycleObserver {

    /**
     * Replays the latest value to each new subscriber, so a query made after updateActivity starts
     * at once; Optional.None means no activity is usable.
     */
    private val activityAvailabilitySubject: BehaviorSubject<Optional<PermissionActivity>> =
        BehaviorSubject.createDefault(Optional.None)

    companion object {
        // The only request code used for every request, location or not; onPermissionResult drops
        // callbacks that carry any other code.
        private const val REQUEST_LOCATION_PERMISSIONS = 101
        private val LOCATION_PERMISSIONS =
            arrayOf(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            )

        // Returns the companion's array itself, so a change made by one caller is seen by later
        // callers.
        fun getLocationPermissions() = LOCATION_PERMISSIONS

        // Runs when the Maybe from requestPermissionsFlow is subscribed. It installs the
        // activity's callback for this provider and ties its removal to the emitter. RxJava runs
        // that cancellable on dispose and also after onSuccess, so a finished request leaves no
        // callback behind.
        private fun subscribeToPermissionResult(
            activity: PermissionActivity,
            permissionProvider: PermissionProvider,
            emitter: MaybeEmitter<List<PermissionResult>>,
        ) {
            activity.setPermissionCallback(
                permissionProvider,
            ) { requestCode, permissions, grantResults ->
                onPermissionResult(
                    emitter,
                    activity,
                    requestCode,
                    permissions,
                    grantResults,
                )
            }
            emitter.setCancellable { removePermissionListener(activity, permissionProvider) }
        }

        private fun removePermissionListener(
            activity: PermissionActivity,
            permissionProvider: PermissionProvider,
        ) {
            activity.clearPermissionCallback(permissionProvider)
        }

        private fun onPermissionResult(
            emitter: MaybeEmitter<List<PermissionResult>>,
            activity: PermissionActivity,
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray,
        ) {
            // Results with another request code, or arriving after the subscriber has gone, get no
            // answer, and the Maybe keeps waiting.
            if (!emitter.isDisposed && requestCode == REQUEST_LOCATION_PERMISSIONS) {
                val permissionResults = arrayListOf<PermissionResult>()

                // Grants are paired by index, and a missing grant entry counts as not granted. For
                // example, [COARSE, FINE] with grants [GRANTED, DENIED] and no rationale for FINE
                // gives COARSE granted, and FINE not granted and permanently denied.
                permissions.forEachIndexed { index, permission ->
                    val isGranted = grantResults.getOrNull(index) == PackageManager.PERMISSION_GRANTED
                    // Not granted and no rationale to show: treated as permanently denied
                    val isPermanentlyDenied =
                        grantResults.getOrNull(index) != PackageManager.PERMISSION_GRANTED &&
                                !activity.shouldShowRequestPermissionRationale(permission)
                    permissionResults.add(
                        PermissionResult(
                            permission = permission,
                            isGranted = isGranted,
                            wasDeniedPreviously = isPermanentlyDenied,
                        ),
                    )
                }
                // An empty permissions array yields an empty list here.
                emitter.onSuccess(permissionResults)
            }
        }

        // Filter for the subject so that only a present activity passes; isActivityPresent and
        // hasActivityAvailable make the same check for the other two queries.
        private fun hasActivity(optionalActivity: Optional<PermissionActivity>) =
            optionalActivity.orNull() != null

        private fun requestPermissionsForActivity(
            provider: ZonizPermissionProvider,
            permissions: Array<out String>,
            optionalActivity: Optional<PermissionActivity>,
        ): Maybe<List<PermissionResult>> {

            // The startWithItem placeholder lands here and gives an empty list, which the later
            // activity's result replaces.
            val activity =
                optionalActivity.orNull() ?: return Maybe.just(emptyList())

            // If everything is already granted, no dialog is shown and each permission is reported
            // granted.
            return if (provider.hasAllPermissions(activity, permissions)) {
                Maybe.just(permissions.map { PermissionResult(it, true) })
            } else {
                // The request goes out first; the callback is attached only when switchMapMaybe
                // subscribes to the returned Maybe.
                activity.requestPermissions(permissions, REQUEST_LOCATION_PERMISSIONS)
                provider.requestPermissionsFlow(provider, activity)
            }
        }

        private fun isActivityPresent(optionalActivity: Optional<PermissionActivity>) =
            optionalActivity.orNull() != null

        private fun checkPermissionsForActivity(
            provider: ZonizPermissionProvider,
            permissions: Array<out String>,
            optionalActivity: Optional<PermissionActivity>,
        ): Maybe<Boolean> {

            // With no activity the answer is false, a default that a later activity's answer
            // replaces.
            val activity = optionalActivity.orNull() ?: return Maybe.just(false)

            return if (provider.hasAllPermissions(activity, permissions)) {
                Maybe.just(true)
            } else {
                activity.requestPermissions(permissions, REQUEST_LOCATION_PERMISSIONS)
                provider.requestPermissionsFlow(provider, activity).map { it.allPermissionsGranted() }
            }
        }

        // all returns true for an empty list, so an empty result list maps to true.
        private fun List<PermissionResult>.allPermissionsGranted() = all { it.isGranted }

        private fun hasActivityAvailable(optionalActivity: Optional<PermissionActivity>) =
            optionalActivity.orNull() != null

        private fun checkPermissionsGranted(
            provider: ZonizPermissionProvider,
            permissions: Array<out String>,
            optionalActivity: Optional<PermissionActivity>,
        ): Maybe<Boolean> {
            // Reads only the current grant state; unlike checkPermissionsForActivity, it never
            // prompts.
            val activity = optionalActivity.orNull() ?: return Maybe.just(false)
            return Maybe.just(provider.hasAllPermissions(activity, permissions))
        }
    }

    /**
     * Lazy: nothing is registered on the activity until the returned Maybe is subscribed.
     */
    private fun requestPermissionsFlow(
        permissionProvider: PermissionProvider,
        activity: PermissionActivity,
    ): Maybe<List<PermissionResult>> {
        return Maybe.create { emitter ->
            subscribeToPermissionResult(
                activity,
                permissionProvider,
                emitter,
            )
        }
    }

    fun requestPermissions(requestedPermissions: Array<out String>): Maybe<List<PermissionResult>> {
        // Empty input is answered at once with an empty list, without waiting for an activity.
        if (requestedPermissions.isEmpty()) {
            return Maybe.just(emptyList())
        }

        // take(1) completes the stream after the first present activity. That lets lastElement
        // emit once that activity's Maybe finishes, after the placeholder's result has been
        // switched away.
        return activityAvailabilitySubject
            .filter(::hasActivity)
            .take(1)
            .startWithItem(Optional.ofNullable(null))
            .switchMapMaybe { requestPermissionsForActivity(this, requestedPermissions, it) }
            .lastElement()
    }

    fun checkPermission(requestedPermission: String) = checkPermissions(arrayOf(requestedPermission))

    fun checkPermissions(requestedPermissions: Array<out String>): Maybe<Boolean> {
        // Empty input gives false here, whereas hasAllPermissions is true for an empty array.
        if (requestedPermissions.isEmpty()) {
            return Maybe.just(false)
        }

        return activityAvailabilitySubject
            .filter(::isActivityPresent)
            .take(1)
            .startWithItem(Optional.ofNullable(null))
            .switchMapMaybe { checkPermissionsForActivity(this, requestedPermissions, it) }
            .lastElement()
    }

    override fun hasAllPermissions(context: Context, permissions: Array<out String>) =
        permissions.all { hasPermission(context, it) }

    override fun hasPermission(context: Context, permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED


    fun isPermissionGranted(requestedPermission: String) = isPermissionsGranted(arrayOf(requestedPermission))

    /**
     * Uses the same activity-waiting chain as checkPermissions but never opens the system dialog.
     */
    fun isPermissionsGranted(requestedPermissions: Array<out String>): Maybe<Boolean> {
        if (requestedPermissions.isEmpty()) {
            return Maybe.just(false)
        }

        return activityAvailabilitySubject
            .filter(::hasActivityAvailable)
            .take(1)
            .startWithItem(Optional.ofNullable(null))
            .switchMapMaybe { checkPermissionsGranted(this, requestedPermissions, it) }
            .lastElement()
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun viewCreated() {
        Logger.debug("$this lifecycle created")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun viewDestroyed() {
        Logger.debug("$this lifecycle  destroyed")
        // Drops the destroyed activity, so later queries wait for the next updateActivity instead
        // of using it.
        activityAvailabilitySubject.onNext(Optional.None)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun viewPaused() {
        Logger.debug("$this lifecycle  paused")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun viewResumed() {
        Logger.debug("$this lifecycle  resumed")
    }


    fun updateActivity(activity: PermissionActivity) {
        // A non-null activity becomes a present Optional and is replayed to any query already
        // waiting.
        activityAvailabilitySubject.onNext(Optional.ofNullable(activity))
    }
}
