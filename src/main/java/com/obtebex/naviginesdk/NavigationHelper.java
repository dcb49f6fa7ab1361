/*
 * Runs the periodic network jobs and beacon notification matching of the navigation thread. Each
 * call to update polls, in a fixed order, a config upload, an actions download, a location
 * download, the background-service switch, and uploads of beacon measurements, messages, zone
 * events and user events, then reaps stopped loaders. Each network job is a small state machine on
 * a static loader id: zero means idle, so the job checks its flag, timer and data and may start a
 * request; nonzero means in flight, so it polls progress and elapsed time. On finish, error or
 * timeout it stops the loader, sets its next timer and resets the id. Actions parsed from the
 * downloaded file are cached statically and matched by onBeaconDetected against each reported
 * beacon.
 */
package com.obtebex.naviginesdk;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static state and static methods. Most methods return early unless they run on the
 * navigation thread, which serialises access to the loader ids and timestamps below.
 */
public class NavigationHelper
{
    /**
     * Log tag for DebugLog. Level 1 is used for wrong-thread errors, level 2 for job start,
     * finish, failure and timeout, and level 3 for per-poll state lines.
     */
    private static final String TAG = "OBTEBEX_SDK.NavigationHelper";

    // Notification listener
    private
    static Attributes.ResultListener notificationListener     = null;

    // Notifications data
    private
    static List< LocationData >      actions                    = null;

    // Loader IDs
    private
    static int                       configLoadId              = 0;
    /**
     * Like configLoadId, each loader id below is zero while its job is idle and holds the handle
     * returned by NetworkUtils while a request runs. Every job resets its id to zero right after
     * calling NetworkUtils.stop, and onStop does the same for all of them.
     */
    private
    static int                       actionsLoadId             = 0;
    private
    static int                       locationLoadId            = 0;
    /**
     * Paired with locationName and locationVersion: the three are set together when a download
     * starts and cleared together on every exit path in updateLocation and in onStop.
     */
    private
    static int                       beaconsLoadId             = 0;
    private
    static int                       messagesLoadId            = 0;
    private
    static int                       zonesLoadId               = 0;
    private
    static int                       userEventsLoadId          = 0;

    // Current location and version
    private
    static String                    locationName              = null;
    /**
     * Version of the location captured before the download starts. After a successful download
     * updateLocation compares it with the new version to decide whether to broadcast.
     */
    private
    static int                       locationVersion           = 0;

    // Message timestamps for loading messages
    private
    static long                      messagesTime              = 0;
    /**
     * Upper bound of the cache range read for the zone upload in flight. On success the zone cache
     * is cleared up to this bound.
     */
    private
    static long                      zonesTime                 = 0;
    /**
     * Upper bound of the user-event range in the upload in flight. On success the cache is cleared
     * up to it, and it is reset to zero when the job ends.
     */
    private
    static long                      userEventsTime            = 0;

    
    ///////////////////////////////////////////////////////////////////////////////////////////////
    // ACTION LOADER HANDLE
    ///////////////////////////////////////////////////////////////////////////////////////////////
    
    private static void loadActions()
    {
        // Parses the cached actions file of the configured location into a new list and assigns
        // the field only after parsing completes, so onBeaconDetected reads either the old list or
        // the complete new one.
        Context context = SdkUtils.getContext();
        if (context == null)
            return;
        
        NavigationThread thread = SdkUtils.getNavigationThread();
        if (thread == null)
            return;

        // Actions and the loader ids are shared with the jobs in update, so a call from any other
        // thread is logged and ignored.
        if (Thread.currentThread() != thread)
        {
            DebugLog.log(NavigationHelper.TAG, 1, "loadActions: invalid caller thread!");
            return;
        }
        
        // Without a "location" parameter there is no file path, so actions stays as it was. While
        // it is null, updateActions calls this method again on every pass.
        String name = SdkUtils.getStringParameter(context, "location", null); if (name == null) return;
        String actPath = SdkUtils.getActionsFilePath(name);
        // If the file is missing, the timer keyed by the same path is touched instead.
        // updateActions reads that timer as prevLoad before it starts a download.
        if (new File(actPath).exists())
        {
            DebugLog.log(NavigationHelper.TAG, 2, "Parsing actions.xml for location " + name);
            List< LocationData > actions = new ArrayList<>();
            ObtebexFileParser.loadActions(actPath, actions);
            NavigationHelper.actions = actions;
        }
        else SdkUtils.touchTimer(actPath);
    }
    
    /**
     * Called for each detected beacon. Picks at most one active action that lists this uuid, major
     * and minor and is past its own cooldown, and passes its data to the notification listener.
     * This method is not restricted to the navigation thread.
     */
    static void onBeaconDetected(String uuid, int major, int minor, float rssi, float dist)
    {
        // The parameters are read before the enabled check, but none of them has an effect when
        // notifications are disabled.
        final Context context = SdkUtils.getContext();
        if (context == null)
            return;
        
        DebugLog.log(NavigationHelper.TAG, 3, "onBeaconDetected: major="+major + "; minor="+minor + "; uuid="+uuid + "; rssi="+rssi + "; dist="+dist);

        // Flag indicating whether the notifications are enabled
        boolean notifEnabled = SdkUtils.getBooleanParameter(context, "notifications_enabled", false);
        
        // Notification timer interval (milliseconds)
        final long notifTimerInterval = SdkUtils.getIntParameter(context, "notification_timeout", 30) * 1000;
        
        // Creation time of the last notification
        final long notifTimer = SdkUtils.getTimer("NavigationHelper.NOTIFICATION_CREATED");
        
        // Current time stamp
        final long timeNow = SdkUtils.getCurrentTime();

        // Global throttle: a notification is allowed only when at least notification_timeout
        // seconds separate now and the last notification. Example: last notification at 100000 ms,
        // now 120000 ms, interval 30000 ms; the gap of 20000 is below 30000, so the method
        // returns. Math.abs also blocks when the stored time lies in the future.
        if (notifEnabled == false)
            return;
                
        // Check if the timer is expired
        if (Math.abs(timeNow - notifTimer) < notifTimerInterval)
            return;
        
        // Null until loadActions has parsed a file, and again after resetActions, so no beacon can
        // match before then.
        if (NavigationHelper.actions == null)
            return;
        
        // Search through the loaded actions to check if one of the beacons has matched
        // If yes, we should show a notification from the matched action
        LocationData matchedAction = null;
        // Scans every active action. Inside an action the first item equal to the beacon decides
        // it. Among actions past their cooldown, the one with the larger sublocationCount wins; on
        // a tie the earlier action is kept, because the comparison is strict.
        for(int i=0; i<NavigationHelper.actions.size(); i++)
        {
            LocationData action = NavigationHelper.actions.get(i);
            if (action.active == false) continue;
            for(int j=0; j<action.items.size(); j++)
            {
                Position beacon = action.items.get(j);
                // A Position item describes a beacon here: x is compared with major, y with minor,
                // and label with the uuid, which must match exactly.
                if (beacon.x == major && beacon.y == minor && beacon.label.equals(uuid))
                {
                    // Each action has its own cooldown timer keyed by venueId, with an interval of
                    // floorCount seconds. For example, floorCount 60 gives 60000 ms. The action
                    // stays ineligible until that much time has passed since its timer.
                    final long actionTimer = SdkUtils.getTimer("NavigationHelper.ACTION_" + action.venueId);
                    final long actionTimerInterval = action.floorCount * 1000;
                    if (Math.abs(timeNow - actionTimer) >= actionTimerInterval &&
                        (matchedAction == null || matchedAction.sublocationCount < action.sublocationCount))
                        matchedAction = action;
                    // Stops scanning this action's items after the first match, whether or not the
                    // action was chosen, so each action is judged once per call.
                    break;
                }
            }
        }
        
        if (matchedAction != null)
        {
            // Image path built from venueId in uppercase hex. For example, venueId 255 gives
            // "<imagesDir>/IMGFF.png".
            String picFile = String.format(Locale.ENGLISH, "%s/IMG%X.png", SdkUtils.getImagesDir(), matchedAction.venueId);
            DebugLog.log(NavigationHelper.TAG, 2, "Notification created" +
                " (id=" + matchedAction.venueId + 
                ", title=" + matchedAction.address + 
                ", image=" + matchedAction.name + 
                ", path=" + picFile + ")");

            // The listener is copied to a local before the null check and the call, so a field
            // change in between cannot cause a call on null.
            Attributes.ResultListener listener = NavigationHelper.notificationListener;
            if (listener != null)
            {
                // The Attributes are built from venueId, address, timezone, name and the image
                // path, in that order.
                listener.onResult(context, new Attributes(
                    matchedAction.venueId, matchedAction.address, 
                    matchedAction.timezone, matchedAction.name, picFile));
            }

            // Touching both timers
            SdkUtils.touchTimer("NavigationHelper.ACTION_" + matchedAction.venueId);
            // Both timers are touched whether or not a listener was set, so the global and
            // per-action cooldowns checked above also apply when no one is notified.
            SdkUtils.touchTimer("NavigationHelper.NOTIFICATION_CREATED");
        }
    }

    /**
     * Drops the cached actions when the navigation thread exists. The next updateActions finds the
     * field null and reparses the file through loadActions.
     */
    static void resetActions(MapData map)
    {
        NavigationThread thread = SdkUtils.getNavigationThread();
        if (thread == null)
            return;
        NavigationHelper.actions = null;
    }
    
    /**
     * Aborts every loader that is running, such as when navigation stops, and zeroes its id so
     * each job starts idle next time.
     */
    static void onStop()
    {
        Context context = SdkUtils.getContext();
        if (context == null)
            return;

        NavigationThread thread = SdkUtils.getNavigationThread();
        if (thread == null)
            return;

        if (Thread.currentThread() != thread)
        {
            DebugLog.log(NavigationHelper.TAG, 1, "onStop: invalid caller thread!");
            return;
        }

        // Each block stops a loader only when its id is positive and then clears it. The blocks
        // are independent, so their order does not matter.
        if (NavigationHelper.configLoadId > 0)
        {
            DebugLog.log(NavigationHelper.TAG, 2, "Aborting config loader");
            NetworkUtils.stop(NavigationHelper.configLoadId);
            NavigationHelper.configLoadId = 0;
        }
        
        if (NavigationHelper.actionsLoadId > 0)
        {
            DebugLog.log(NavigationHelper.TAG, 2, "Aborting actions loader");
            NetworkUtils.stop(NavigationHelper.actionsLoadId);
            NavigationHelper.actionsLoadId = 0;
        }
        
        // Aborting the location download also forgets the remembered name and version. Otherwise a
        // later finish or failure would be attributed to a stale location.
        if (NavigationHelper.locationLoadId > 0)
        {
            DebugLog.log(NavigationHelper.TAG, 2, "Aborting location loader");
            NetworkUtils.stop(NavigationHelper.locationLoadId);
            NavigationHelper.locationName = null;
            NavigationHelper.locationVersion = 0;
            NavigationHelper.locationLoadId = 0;
        }
        
        if (NavigationHelper.beaconsLoadId > 0)
        {
            DebugLog.log(NavigationHelper.TAG, 2, "Aborting beacons loader");
            NetworkUtils.stop(NavigationHelper.beaconsLoadId);
            NavigationHelper.beaconsLoadId = 0;
        }
        
        if (NavigationHelper.messagesLoadId > 0)
        {
            DebugLog.log(NavigationHelper.TAG, 2, "Aborting messages loader");
            NetworkUtils.stop(NavigationHelper.messagesLoadId);
            NavigationHelper.messagesLoadId = 0;
        }
        
        if (NavigationHelper.zonesLoadId > 0)
        {
            DebugLog.log(NavigationHelper.TAG, 2, "Aborting zones loader");
            NetworkUtils.stop(NavigationHelper.zonesLoadId);
            NavigationHelper.zonesLoadId = 0;
        }
        
        if (NavigationHelper.userEventsLoadId > 0)
        {
            DebugLog.log(NavigationHelper.TAG, 2, "Aborting user events loader");
            NetworkUtils.stop(NavigationHelper.userEventsLoadId);
            NavigationHelper.userEventsLoadId = 0;
        }
    }
    
    
    ///////////////////////////////////////////////////////////////////////////////////////////////
    // MESSAGE LOADER HANDLE
    ///////////////////////////////////////////////////////////////////////////////////////////////
    
    private static void postBeacons()
    {
        // Uploads recent beacon and Wi-Fi measurements as XML in the "data" field. When idle it
        // starts after POST_BEACONS has expired; when busy it polls the upload and schedules the
        // next start.
        Context context = SdkUtils.getContext();
        if (context == null)
            return;
        
        NavigationThread thread = SdkUtils.getNavigationThread();
        if (thread == null)
            return;
        
        if (Thread.currentThread() != thread)
        {
            DebugLog.log(NavigationHelper.TAG, 1, "postBeacons: invalid caller thread!");
            return;
        }
        
        // Flag indicating whether post_beacons service is enabled
        boolean beaconsEnabled = SdkUtils.getBooleanParameter(context, "post_beacons_enabled", true);
        
        // Timer interval in seconds
        final long beaconsTimerInterval = SdkUtils.getIntParameter(context, "post_beacons_timeout", 300) * 1000;
        
        // Timeout after unsuccessful load
        final long beaconsTimerErrorInterval = SdkUtils.getIntParameter(context, "post_beacons_retry_timeout", 300) * 1000;
        
        // Beacons timer expiration time
        final long beaconsTimer = SdkUtils.getTimer("NavigationHelper.POST_BEACONS");
        
        // Beacons last successful post timestamp
        final long beaconsLastSuccess = SdkUtils.getTimer("NavigationHelper.POST_BEACONS_SUCCESS");
        
        // Current time stamp
        final long timeNow = SdkUtils.getCurrentTime();
        
        // Checking if the job is finished
        if (NavigationHelper.beaconsLoadId == 0)
        {
            // Disabling the service or setting a non-positive interval only prevents new uploads;
            // an upload already in flight is still polled to completion by the else branch.
            if (beaconsEnabled == false || beaconsTimerInterval <= 0)
                return;
            
            // POST_BEACONS stores the earliest time of the next start, not the time of the last
            // one. It is set from the interval after success and from the retry interval after
            // failure or timeout.
            if (timeNow < beaconsTimer)
                return;
            
            // Building server URL for beacons update
            String serverUrl = SdkUtils.getStringParameter(context, "post_beacons_url", "/mobile/v0/locations/byBeacon");
            // A configured URL starting with "/" is relative and is prefixed with the server base
            // URL; any other value is used as is.
            if (serverUrl.startsWith("/"))
                serverUrl = SdkUtils.getServerUrl() + serverUrl;
            
            // Defining POST fields. data field will contain XML string
            Map< String, String > postFields = new TreeMap<>();
            
            // Age in whole seconds since the last successful post, which sets the measurement
            // window. For example, now 1000000 ms and last success 700000 ms give 300 seconds.
            int beaconsAge = (int)((timeNow - beaconsLastSuccess)/1000);
            Map< String, String > measures = thread.getMeasureStats(beaconsAge);
            // Serialises the measurement map into device, location and measurement elements; see
            // buildXmlPayload.
            String xmlString = buildXmlPayload(measures);
            postFields.put("data", xmlString);
            
            // The returned id marks the job as busy until a later poll stops it.
            NavigationHelper.beaconsLoadId = NetworkUtils.startMultipartRequest(
                serverUrl, postFields, null);
        }
        else
        {
            // Progress is read on each update. A value below 0 or above 99 ends the job; exactly
            // 100 means success, and anything else is treated as an error code.
            int progress = NetworkUtils.getProgress(NavigationHelper.beaconsLoadId);
            int elapsedTime = NetworkUtils.getElapsedTime(NavigationHelper.beaconsLoadId);
            if (progress < 0 || progress > 99)
            {
                if (progress == 100)
                {
                    // Uploading finished
                    DebugLog.log(NavigationHelper.TAG, 2, "Loading beacons: FINISHED");
                    // The success time is stored so that the next upload covers only measurements
                    // newer than this one, through beaconsAge.
                    SdkUtils.setTimer("NavigationHelper.POST_BEACONS_SUCCESS", timeNow);
                    // With the default post_beacons_timeout of 300, the next upload may start
                    // 300000 ms after this success.
                    SdkUtils.setTimer("NavigationHelper.POST_BEACONS", timeNow + beaconsTimerInterval);
                }
                else
                {
                    // Uploading failed
                    DebugLog.log(NavigationHelper.TAG, 2, "Loading beacons: FAILED (error=" + progress + ")");
                    // After a failure the next attempt waits post_beacons_retry_timeout seconds
                    // instead of the regular interval.
                    SdkUtils.setTimer("NavigationHelper.POST_BEACONS", timeNow + beaconsTimerErrorInterval);
                }

                // Shutting down loader thread
                NetworkUtils.stop(NavigationHelper.beaconsLoadId);
                // Zeroing the id returns the job to idle so the next update may start a new
                // upload. The stopped loader itself is reaped at the end of update.
                NavigationHelper.beaconsLoadId = 0;
            }
            else if (elapsedTime >= 30000)
            {
                // Timeout after 30 seconds
                DebugLog.log(NavigationHelper.TAG, 2, "Loading beacons: TIMEOUT");
                // The in-flight limit is a fixed 30000 ms of elapsed time, independent of the
                // configured intervals. A timeout schedules the retry interval, as a failure does.
                SdkUtils.setTimer("NavigationHelper.POST_BEACONS", timeNow + beaconsTimerErrorInterval);
                
                // Shutting down loader thread
                NetworkUtils.stop(NavigationHelper.beaconsLoadId);
                NavigationHelper.beaconsLoadId = 0;
            }
        }
    }
    
    /**
     * Uploads all cached messages from the heatmap writer as newline-joined text with app and
     * device fields. No timer gates this job: whenever it is idle, enabled and the cache is
     * non-empty it starts, so a failure or timeout is simply retried on the next update.
     */
    private static void postMessages()
    {
        Context context = SdkUtils.getContext();
        if (context == null)
            return;
        
        NavigationThread thread = SdkUtils.getNavigationThread();
        if (thread == null)
            return;
        
        if (Thread.currentThread() != thread)
        {
            DebugLog.log(NavigationHelper.TAG, 1, "postMessage: invalid caller thread!");
            return;
        }
        
        // The cache supplies the entries to send and is trimmed only after a successful upload.
        MessageCache messageCache = thread.getHeatmapWriter();
        if (messageCache == null)
            return;
        
        // Flag indicating whether post_messages service is enabled
        boolean postMessagesEnabled = SdkUtils.getBooleanParameter(context, "post_messages_enabled", true);
        
        // Timer for posting messages
        final long postMessagesTimer = 0;
        
        // Current time stamp
        final long timeNow = SdkUtils.getCurrentTime();
        
        // Checking if the job is finished
        if(NavigationHelper.messagesLoadId == 0)
        {
            // Disabling only stops new uploads; a running one is still polled below.
            if(postMessagesEnabled == false)
                return;
            
            // Adding all the messagess in one array.
            List< String > messages = messageCache.getRange(postMessagesTimer, timeNow - 1);
            // An empty cache starts nothing, so the id stays zero.
            if(messages.size() == 0)
                return;
            
            // Each entry is followed by a newline. For example, entries "a" and "b" give "a\nb\n".
            String messagesXml = "";
            for(int i = 0; i < messages.size(); i++)
                messagesXml += messages.get(i) + "\n";
            
            // Fixed build identifiers sent as buildDate and buildVersion. updateConfig sends the
            // same pair.
            final String BUILD_DATE = "2020-06-19";
            final String BUILD_VERSION = "430ee9c";
            
            // A relative URL is resolved against the server base, as in the other upload jobs.
            String serverUrl = SdkUtils.getStringParameter(context, "post_messages_url", "/mobile/xmlParserInsert");
            if (serverUrl.startsWith("/"))
                serverUrl = SdkUtils.getServerUrl() + serverUrl;
            
            // A TreeMap orders the form fields by key, so the parts are sent in alphabetical key
            // order whatever the order of the puts.
            Map< String, String > postFields = new TreeMap<>();
            
            // localTime here is a formatted local time string; postZones sends raw milliseconds
            // instead.
            String localTime = SdkUtils.formatLocalTime(timeNow);
            postFields.put("appName", SdkUtils.getAppName());
            postFields.put("appVersion", SdkUtils.getAppVersion());
            postFields.put("buildDate", BUILD_DATE);
            postFields.put("buildVersion", BUILD_VERSION);
            postFields.put("deviceId", SdkUtils.getDeviceId());
            postFields.put("deviceModel", SdkUtils.getDeviceModel());
            postFields.put("localTime", localTime);
            postFields.put("userHash", SdkUtils.getUserHash());
            postFields.put("xml", messagesXml);
            NavigationHelper.messagesLoadId = NetworkUtils.startMultipartRequest(serverUrl, postFields, null);
            // Remembers the same upper bound that was passed to getRange. On success the cache is
            // cleared only up to it, so entries written later than that bound remain for the next
            // upload.
            NavigationHelper.messagesTime = timeNow - 1;
        }
        else
        {
            // The same end test as in the other jobs: below 0 or above 99 ends the job, and 100 is
            // success.
            int progress = NetworkUtils.getProgress(NavigationHelper.messagesLoadId);
            int elapsedTime = NetworkUtils.getElapsedTime(NavigationHelper.messagesLoadId);
            DebugLog.log(NavigationHelper.TAG, 3, "Loading messages: state=" + progress);
            if (progress < 0 || progress > 99)
            {
                if (progress == 100)
                {
                    // Uploading finished
                    DebugLog.log(NavigationHelper.TAG, 3, "Loading messages: FINISHED");
                    // Cache entries are removed and the cache saved only on success. After a
                    // failure or timeout they stay and are sent again on the next update.
                    messageCache.removeRange(0, NavigationHelper.messagesTime);
                    messageCache.save();
                }
                else
                {
                    // Uploading failed
                    DebugLog.log(NavigationHelper.TAG, 3, "Loading messages: FAILED (error=" + progress + ")");
                }

                // Shutting down loader thread
                NetworkUtils.stop(NavigationHelper.messagesLoadId);
                // Both the id and the saved bound are cleared, so the next start reads a fresh
                // range.
                NavigationHelper.messagesLoadId = 0;
                NavigationHelper.messagesTime = 0;
            }
            else if (elapsedTime >= 30000)
            {
                // Timeout after 30 seconds
                DebugLog.log(NavigationHelper.TAG, 3, "Loading messages: TIMEOUT");

                // Shutting down loader thread
                NetworkUtils.stop(NavigationHelper.messagesLoadId);
                // Timeout handling only stops the loader; with no timer to wait on, the job
                // restarts on the next update.
                NavigationHelper.messagesLoadId = 0;
                NavigationHelper.messagesTime = 0;
            }
        }
    }
    
    /**
     * Uploads cached user events as one JSON object with an "events" array and a "userHash". The
     * POST_USER_EVENTS timer gates each start; success and timeout wait the regular interval, and
     * failure waits the retry interval.
     */
    private static void postUserEvents()
    {
        Context context = SdkUtils.getContext();
        if (context == null) return;

        NavigationThread thread = SdkUtils.getNavigationThread();
        if (thread == null) return;

        if (Thread.currentThread() != thread)
        {
            DebugLog.log(NavigationHelper.TAG, 3, "postUserEvent: invalid caller thread!");
            return;
        }
        
        // The user-event cache is separate from the heatmap and zone caches; it is read here and
        // trimmed only after success.
        MessageCache messageCache = thread.getUserEventWriter();
        if (messageCache == null) return;

        // Flag indicating whether post_user_events service is enabled
        boolean postUserEventsEnabled = SdkUtils.getBooleanParameter(context, "post_user_events_enabled", true);

        // Timer interval in seconds
        final long postUserEventsTimerInterval = SdkUtils.getIntParameter(context, "post_user_events_timeout", 10) * 1000;

        // Job timeout after unsuccessful load
        final long postUserEventsTimerErrorInterval = SdkUtils.getIntParameter(context, "post_user_events_retry_timeout", 30) * 1000;

        // User events timer expiration time
        final long postUserEventsTimer = SdkUtils.getTimer("NavigationHelper.POST_USER_EVENTS");

        // Current time stamp
        final long timeNow = SdkUtils.getCurrentTime();

        // Checking if the job is finished
        if (NavigationHelper.userEventsLoadId == 0)
        {
            // A disabled service skips new uploads but still lets a running one finish through the
            // else branch.
            if (postUserEventsEnabled == false)
                return;

            // If user events timer has not expired, exit
            if (timeNow < postUserEventsTimer)
                return;

            // Update user events
            try
            {
                // Adding all the user events in one bundle.
                List<String> events = messageCache.getRange(0, timeNow - 1);
                // With nothing cached no request is made, and the timer stays as it is.
                if (events.size() == 0)
                    return;

                // Each cached string is parsed as a JSON object. Any entry that fails to parse
                // throws JSONException, which is caught below, so no request starts on this pass
                // and the cache is left unchanged.
                JSONObject json = new JSONObject();

                JSONArray jsonEvents = new JSONArray();
                for(String eventString : events)
                    jsonEvents.put(new JSONObject(eventString));

                json.put("events", jsonEvents);
                json.put("userHash", SdkUtils.getUserHash());

                String serverUrl = SdkUtils.getStringParameter(context, "post_user_events_url", "/mobile/user-events/add");
                if (serverUrl.startsWith("/"))
                    serverUrl = SdkUtils.getServerUrl() + serverUrl;

                // Sent as a raw POST body with the JSON text, unlike the multipart form used by
                // the other uploads.
                NavigationHelper.userEventsLoadId = NetworkUtils.startPostRequest(serverUrl, json.toString(), null);
                // Upper bound of the range just read; on success the cache is cleared up to it.
                NavigationHelper.userEventsTime = timeNow - 1;
            }
            catch(JSONException e)
            {
                // The full stack trace is logged at level 3 and nothing else happens on this pass.
                DebugLog.log(NavigationHelper.TAG, 3, Log.getStackTraceString(e));
            }
        }
        else
        {
            // The end test is the same as in the other jobs: below 0 or above 99 ends, and 100 is
            // success.
            int progress = NetworkUtils.getProgress(NavigationHelper.userEventsLoadId);
            int elapsedTime = NetworkUtils.getElapsedTime(NavigationHelper.userEventsLoadId);
            DebugLog.log(NavigationHelper.TAG, 3, "Loading user events: state=" + progress);
            if (progress < 0 || progress > 99)
            {
                if (progress == 100)
                {
                    // Uploading finished
                    DebugLog.log(NavigationHelper.TAG, 3, "Loading user events: FINISHED");
                    // With the default post_user_events_timeout of 10, the next upload may start
                    // 10000 ms after this success.
                    SdkUtils.setTimer("NavigationHelper.POST_USER_EVENTS", timeNow + postUserEventsTimerInterval);
                    messageCache.removeRange(0, NavigationHelper.userEventsTime);
                    messageCache.save();
                }
                else
                {
                    // Uploading failed
                    DebugLog.log(NavigationHelper.TAG, 3, "Loading user events: FAILED (error=" + progress + ")");
                    // A failure waits post_user_events_retry_timeout seconds, 30 by default, and
                    // leaves the events cached for that attempt.
                    SdkUtils.setTimer("NavigationHelper.POST_USER_EVENTS", timeNow + postUserEventsTimerErrorInterval);
                }

                NetworkUtils.stop(NavigationHelper.userEventsLoadId);
                NavigationHelper.userEventsLoadId = 0;
                NavigationHelper.userEventsTime = 0;
            }
            else if (elapsedTime >= 30000)
            {
                // Timeout after 30 seconds
                DebugLog.log(NavigationHelper.TAG, 3, "Loading user events: TIMEOUT");
                // A timeout schedules the regular interval, not the retry interval, and keeps the
                // cached events.
                SdkUtils.setTimer("NavigationHelper.POST_USER_EVENTS", timeNow + postUserEventsTimerInterval);
                NetworkUtils.stop(NavigationHelper.userEventsLoadId);
                NavigationHelper.userEventsLoadId = 0;
                NavigationHelper.userEventsTime = 0;
            }
        }
    }
    
    /**
     * Uploads cached zone events as newline-joined text in an "xml" form field, gated by the
     * POST_ZONES timer with separate success and retry intervals.
     */
    private static void postZones()
    {
        Context context = SdkUtils.getContext();
        if (context == null)
            return;
        
        NavigationThread thread = SdkUtils.getNavigationThread();
        if (thread == null)
            return;
        
        if (Thread.currentThread() != thread)
        {
            DebugLog.log(NavigationHelper.TAG, 1, "postZones: invalid caller thread!");
            return;
        }
        
        // The zone cache is read for the upload and trimmed only after the server confirms
        // success.
        MessageCache messageCache = thread.getZonemapWriter();
        if (messageCache == null)
            return;
        
        // Flag indicating whether post_zones service is enabled
        boolean postZonesEnabled = SdkUtils.getBooleanParameter(context, "post_zones_enabled", true);
        
        // Timer interval in seconds
        final long postZonesTimerInterval = SdkUtils.getIntParameter(context, "post_zones_timeout", 300) * 1000;
        
        // Timeout after unsuccessful load
        final long postZonesTimerErrorInterval = SdkUtils.getIntParameter(context, "post_zones_retry_timeout", 300) * 1000;
        
        // Zones timer expiration time
        final long postZonesTimer = SdkUtils.getTimer("NavigationHelper.POST_ZONES");
        
        // Current time stamp
        final long timeNow = SdkUtils.getCurrentTime();
        
        // Checking if the job is finished
        if (NavigationHelper.zonesLoadId == 0)
        {
            // A disabled service or a non-positive interval prevents new uploads; a running upload
            // is still polled below.
            if (postZonesEnabled == false || postZonesTimerInterval <= 0)
                return;
            
            // If zones timer has not expired, exit
            if (timeNow < postZonesTimer)
                return;
            
            // Adding all the zones in one array.
            List< String > messages = messageCache.getRange(0, timeNow - 1);
            // An empty cache starts nothing and leaves the timer as it is.
            if (messages.size() == 0)
                return;
            
            // The entries are joined in cache order, each followed by a newline, as in
            // postMessages.
            String messagesXml = "";
            for(String m : messages)
                messagesXml += m + "\n";
            
            // Update zones
            String serverUrl = SdkUtils.getStringParameter(context, "post_zones_url", "/mobile/zone-events/add");
            
            // A relative path is joined to the server base URL.
            if (serverUrl.startsWith("/"))
                serverUrl = SdkUtils.getServerUrl() + serverUrl;
            
            // The form fields are ordered by key because the map is a TreeMap.
            Map< String, String > postFields = new TreeMap<>();
            
            // Raw milliseconds as decimal text. For example, timeNow 1700000 gives "1700000".
            String localTime = String.valueOf(timeNow);
            postFields.put("localTime", localTime);
            postFields.put("xml", messagesXml);
            postFields.put("userHash", SdkUtils.getUserHash());

            NavigationHelper.zonesLoadId = NetworkUtils.startMultipartRequest(serverUrl, postFields, null);
            // The range bound is saved so that success removes exactly what getRange returned up
            // to it.
            NavigationHelper.zonesTime = timeNow - 1;
        }
        else
        {
            int progress = NetworkUtils.getProgress(NavigationHelper.zonesLoadId);
            int elapsedTime = NetworkUtils.getElapsedTime(NavigationHelper.zonesLoadId);
            DebugLog.log(NavigationHelper.TAG, 3, "Loading zone events: state=" + progress);
            // Below 0 or above 99 ends the job, and only 100 counts as success.
            if (progress < 0 || progress > 99)
            {
                if (progress == 100)
                {
                    // Uploading finished
                    DebugLog.log(NavigationHelper.TAG, 3, "Loading zone events: FINISHED");
                    // The success time is recorded separately from POST_ZONES, which holds the
                    // next allowed start.
                    SdkUtils.setTimer("NavigationHelper.POST_ZONES_SUCCESS", timeNow);
                    SdkUtils.setTimer("NavigationHelper.POST_ZONES", timeNow + postZonesTimerInterval);
                    // Sent entries are removed and the cache saved only on success; after a
                    // failure they remain for the retry.
                    messageCache.removeRange(0, NavigationHelper.zonesTime);
                    messageCache.save();
                }
                else
                {
                    // Uploading failed
                    DebugLog.log(NavigationHelper.TAG, 3, "Loading zone events: FAILED (error=" + progress + ")");
                    // A failure waits post_zones_retry_timeout seconds, 300 by default.
                    SdkUtils.setTimer("NavigationHelper.POST_ZONES", timeNow + postZonesTimerErrorInterval);
                }

                NetworkUtils.stop(NavigationHelper.zonesLoadId);
                // This returns the job to idle so that, once the timer passes, a new upload can
                // start.
                NavigationHelper.zonesLoadId = 0;
            }
            else if (elapsedTime >= 30000)
            {
                // Timeout after 30 seconds
                DebugLog.log(NavigationHelper.TAG, 3, "Loading zone events: TIMEOUT");
                // A timeout schedules the regular interval rather than the retry interval.
                SdkUtils.setTimer("NavigationHelper.POST_ZONES", timeNow + postZonesTimerInterval);
                NetworkUtils.stop(NavigationHelper.zonesLoadId);
                NavigationHelper.zonesLoadId = 0;
            }
        }
    }

    /**
     * Builds the beacon upload body from newline-terminated XML elements: one device element, a
     * location element when a last known location exists, then one element per recognised
     * measurement entry. Entries whose key or value do not split into the expected number of
     * colon-separated parts are skipped.
     */
    private static String buildXmlPayload(Map< String, String > measures)
    {
        final long timeNow = SdkUtils.getCurrentTime();
        // The apiKey attribute is filled from getUserHash, the same call that fills userHash
        // below.
        final String App_hash = SdkUtils.getUserHash();
        final String Device_id = SdkUtils.getDeviceId();
        final String User_hash = SdkUtils.getUserHash();
        final String UUID = SdkUtils.getWifiSsid();
        // The Wi-Fi attribute is the BSSID, a colon, then stringToHex of the SSID. It is an empty
        // string when no SSID is available.
        final String MajorMinorUUID = UUID != null ? SdkUtils.getWifiBssid() + ":" + ObtebexFileParser.stringToHex(UUID, (char)0) : "";

        String xmlString = "";
        // Device time is sent in whole seconds. For example, 1500999 ms gives 1500.
        xmlString += String.format(Locale.ENGLISH,
            "<device apiKey=\"%s\" deviceId=\"%s\" deviceTime=\"%d\" userHash=\"%s\" wifi_network=\"%s\"/>\n",
            App_hash, Device_id, timeNow/1000, User_hash, MajorMinorUUID);

        final Location CurLocation = SdkUtils.getLastLocation();
        if (CurLocation != null)
        {
            // Latitude and longitude use 8 decimals, altitude and accuracy use 2, and the fix time
            // is in seconds. The English locale keeps a dot as the decimal separator.
            xmlString += String.format(Locale.ENGLISH,
                "<location latitude=\"%.8f\" longitude=\"%.8f\" altitude=\"%.2f\" accuracy=\"%.2f\" deviceTime=\"%d\"/>\n",
                CurLocation.getLatitude(), CurLocation.getLongitude(), CurLocation.getAltitude(), CurLocation.getAccuracy(), CurLocation.getTime()/1000);
        }

        for(Map.Entry< String, String > measure : measures.entrySet())
        {
            // Keys and values are colon-separated lists. The first part of the key selects the
            // element type.
            String[] key = measure.getKey().split(":");
            String[] val = measure.getValue().split(":");
            if (key.length == 0)
                continue;
            if (key[0].equals("BEACON"))
            {
                // A BEACON key has 4 parts, where part 1 is major, part 2 is minor and part 3 is
                // the UUID. Its value has 7 parts: power, battery, latitude, longitude, altitude,
                // accuracy and device time.
                if (key.length == 4 && val.length == 7)
                {
                    xmlString += String.format(Locale.ENGLISH,
                        "<bluetooth UUID=\"%s\" major=\"%s\" minor=\"%s\" power=\"%s\" battery=\"%s\" ",
                        key[3], key[1], key[2], val[0], val[1]
                    );
                    // The position attributes are omitted when both latitude and longitude text
                    // start with "0.0". For example, "0.0" and "0.0" omit them, while "51.2" and
                    // "0.0" keep them.
                    if (!(val[2].startsWith("0.0") && val[3].startsWith("0.0")))
                    {
                        xmlString += String.format(Locale.ENGLISH,
                            "latitude=\"%s\" longitude=\"%s\" altitude=\"%s\" accuracy=\"%s\" ",
                            val[2], val[3], val[4], val[5]
                        );
                    }
                    // Device time always closes the element, whether or not the position was
                    // written.
                    xmlString += String.format(Locale.ENGLISH,
                        "deviceTime=\"%s\"/>\n", val[6]
                    );
                }
            }
            else if (key[0].equals("WIFI"))
            {
                // A WIFI key has 2 parts, with part 1 as the BSSID. Its value has 6 parts: ssid,
                // latitude, longitude, altitude, accuracy and device time.
                if (key.length == 2 && val.length == 6)
                {
                    xmlString += String.format(Locale.ENGLISH,
                        "<wifi bssid=\"%s\" ssid=\"%s\" ", key[1], val[0]
                    );
                    // The same zero-position test as for beacons, shifted one index left because
                    // the value has no power or battery parts.
                    if (!(val[1].startsWith("0.0") && val[2].startsWith("0.0")))
                    {
                        xmlString += String.format(Locale.ENGLISH,
                            "latitude=\"%s\" longitude=\"%s\" altitude=\"%s\" accuracy=\"%s\" ",
                            val[1], val[2], val[3], val[4]
                        );
                    }
                    xmlString += String.format(Locale.ENGLISH,
                        "deviceTime=\"%s\"/>\n", val[5]
                    );
                }
            }
            else if (key[0].equals("EDDYSTONE"))
            {
                // An EDDYSTONE key has 3 parts: namespace id and instance id. Its value uses the
                // same 7-part layout as a beacon value.
                if (key.length == 3 && val.length == 7)
                {
                    xmlString += String.format(Locale.ENGLISH,
                        "<eddystone namespaceId=\"%s\" instanceId=\"%s\" power=\"%s\" battery=\"%s\" ",
                        key[1], key[2], val[0], val[1]
                    );
                    if (!(val[2].startsWith("0.0") && val[3].startsWith("0.0")))
                    {
                        xmlString += String.format(Locale.ENGLISH,
                            "latitude=\"%s\" longitude=\"%s\" altitude=\"%s\" accuracy=\"%s\" ",
                            val[2], val[3], val[4], val[5]
                        );
                    }
                    xmlString += String.format(Locale.ENGLISH,
                        "deviceTime=\"%s\"/>\n", val[6]
                    );
                }
            }
        }
        // Returns an empty string only if there is nothing at all; the device element is always
        // written, so in practice the result is at least one line.
        return xmlString;
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    // GENERAL UPDATE ROUTINE
    ///////////////////////////////////////////////////////////////////////////////////////////////
    
    static void update()
    {
        // No null check is needed: with no navigation thread the comparison fails, and the call is
        // logged and ignored.
        NavigationThread thread = SdkUtils.getNavigationThread();
        if (Thread.currentThread() != thread)
        {
            DebugLog.log(NavigationHelper.TAG, 1, "update: invalid caller thread!");
            return;
        }
        
        // Each job runs once per pass and only advances its own state machine: it starts, polls or
        // finishes at most one request.
        NavigationHelper.updateConfig();
        NavigationHelper.updateActions();
        NavigationHelper.updateLocation();
        NavigationHelper.updateObtebexService();
        NavigationHelper.postBeacons();
        NavigationHelper.postMessages();
        NavigationHelper.postZones();
        NavigationHelper.postUserEvents();
        // Called last, after every job has had its chance to stop a loader in this pass.
        NetworkUtils.reapStoppedLoader();
    }
    
    /**
     * Keeps the actions file of the configured location current. When idle it downloads a new file
     * only when the timer for that path has expired and beacons were seen in the last 300 seconds;
     * after a successful download it reparses the file.
     */
    private static void updateActions()
    {
        Context context = SdkUtils.getContext();
        if (context == null)
            return;
        
        NavigationThread thread = SdkUtils.getNavigationThread();
        if (thread == null)
            return;
        
        if (Thread.currentThread() != thread)
        {
            DebugLog.log(NavigationHelper.TAG, 1, "updateActions: invalid caller thread!");
            return;
        }
        
        // Lazy load from the existing file. This runs even when updates are disabled.
        if (NavigationHelper.actions == null)
            NavigationHelper.loadActions();
        
        // Current time
        final long timeNow = SdkUtils.getCurrentTime();
        
        // Loader timeout (in seconds); the loader below uses a fixed 30-second timeout
        SdkUtils.getIntParameter(context, "actions_loader_timeout", 30);
        
        // Updates timeout (in seconds)
        final long actionsUpdateTimeout = 1000 * SdkUtils.getIntParameter(context, "actions_update_timeout", 3600);
        
        // Retry timeout (in seconds)
        final long actionsRetryTimeout = 1000 * SdkUtils.getIntParameter(context, "actions_retry_timeout", 300);
        
        // Flag indicating whether action updates are enabled
        final boolean actionsUpdatesEnabled = SdkUtils.getBooleanParameter(context, "actions_updates_enabled", true);


        // Only the idle branch reads the location parameter; the busy branch takes the file path
        // back from the loader.
        if (NavigationHelper.actionsLoadId == 0)
        {
            // Disabled updates or a non-positive interval stop new downloads only.
            if (actionsUpdatesEnabled == false || actionsUpdateTimeout <= 0)
                return;
            
            String serverUrl = SdkUtils.getServerUrl();
            String deviceId = SdkUtils.getUserHash();
            
            // Without a server base URL or a user hash, the request URL cannot be built, so the
            // method returns.
            if (serverUrl == null || serverUrl.length() == 0 || deviceId == null || deviceId.length() == 0)
                return;
            
            String name = SdkUtils.getStringParameter(context, "location", null); if (name == null) return;
            
            int mapId = 0;
            // A name of the form "#<digits>" is a numeric map id. For example, "#42" gives 42. A
            // number too large for an int throws, is caught, and gives 0, which ends the method
            // below.
            if (name.matches("#[0-9]+"))
            {
                try { mapId = Integer.parseInt(name.substring(1)); }
                catch(Throwable e) { mapId = 0; }
            }
            else
            {
                // Any other name is looked up on the navigation thread; an unknown name leaves
                // mapId at 0.
                MapData map = thread.lookupLocation(name);
                if (map != null) mapId = map.mapId;
            }
            // Ids of zero or less never start a download.
            if (mapId <= 0) return;
            
            String actPath = SdkUtils.getActionsFilePath(name);
            // Request URL with the map id and user hash as query parameters, asking for XML.
            String actId = String.format(Locale.ENGLISH, "%s/mobile/actions?locationId=%d&format=xml&userHash=%s",
                serverUrl, mapId, deviceId);
            
            // The timer keyed by the file path holds the earliest time of the next download. It is
            // set after each finish, failure or timeout.
            long prevLoad = SdkUtils.getTimer(actPath);
            
            // Update actions only in the presence of some nearby beacon
            Map< String, String > measures = thread.getMeasureStats(300);
            // Counts BEACON entries in the last 300 seconds of measurements. The download starts
            // only when this count is positive and now is strictly past prevLoad.
            int numOfBeacons = 0;
            for (Map.Entry< String, String > measure : measures.entrySet())
            {
                String[] key = measure.getKey().split(":");
                if (key.length > 0 && key[0].equals("BEACON"))
                    numOfBeacons++;
            }
            
            // Updating actions now
            if (timeNow > prevLoad && numOfBeacons > 0)
            {
                DebugLog.log(NavigationHelper.TAG, 2, "Loading actions: STARTED");
                // The file path is passed with the request, and the busy branch gets it back
                // through getFilePath to set the timer.
                NavigationHelper.actionsLoadId = NetworkUtils.startGetRequest(actId, actPath);
            }
        }
        else if (NavigationHelper.actionsLoadId > 0)
        {
            int progress = NetworkUtils.getProgress(NavigationHelper.actionsLoadId);
            int elapsedTime = NetworkUtils.getElapsedTime(NavigationHelper.actionsLoadId);
            // The path comes from the loader rather than the current parameter, so the timer set
            // below matches the file that was actually downloaded.
            String actPath = NetworkUtils.getFilePath(NavigationHelper.actionsLoadId);
            DebugLog.log(NavigationHelper.TAG, 3, "Loading actions: state=" + progress);
            if (progress < 0 || progress > 99)
            {
                if (progress == 100)
                {
                    DebugLog.log(NavigationHelper.TAG, 2, "Loading actions: FINISHED");
                    // With the default actions_update_timeout of 3600, the next download may start
                    // 3600000 ms after success.
                    SdkUtils.setTimer(actPath, timeNow + actionsUpdateTimeout);
                    NetworkUtils.stop(NavigationHelper.actionsLoadId);
                    NavigationHelper.actionsLoadId = 0;
                    // Reparses the downloaded file now, after the loader is stopped and the id
                    // cleared, so the new actions apply without waiting for the next pass.
                    NavigationHelper.loadActions();
                }
                else
                {
                    DebugLog.log(NavigationHelper.TAG, 2, "Loading actions: FAILED (error=" + progress + ")");
                    // A failure waits actions_retry_timeout seconds, 300 by default, and keeps the
                    // cached actions.
                    SdkUtils.setTimer(actPath, timeNow + actionsRetryTimeout);
                    NetworkUtils.stop(NavigationHelper.actionsLoadId);
                    NavigationHelper.actionsLoadId = 0;
                }
            }
            else if (elapsedTime > 30000)
            {
                // The timeout here is strictly more than 30000 ms, unlike the upload jobs, which
                // use at least 30000 ms.
                DebugLog.log(NavigationHelper.TAG, 2, "Loading actions: TIMEOUT");
                SdkUtils.setTimer(actPath, timeNow + actionsRetryTimeout);
                NetworkUtils.stop(NavigationHelper.actionsLoadId);
                NavigationHelper.actionsLoadId = 0;
            }
        }
    }
    
    /**
     * Posts a device description, plus the last location if known, to the config endpoint whenever
     * the UPDATE_CONFIG timer has passed. Only the success or failure of the request is used here,
     * to choose the next time.
     */
    private static void updateConfig()
    {
        Context context = SdkUtils.getContext();
        if (context == null)
            return;
        
        NavigationThread thread = SdkUtils.getNavigationThread();
        if (thread == null)
            return;
        
        if (Thread.currentThread() != thread)
        {
            DebugLog.log(NavigationHelper.TAG, 1, "updateConfig: invalid caller thread!");
            return;
        }
        
        // Loader timeout (in seconds); the loader below uses a fixed 30-second timeout
        SdkUtils.getIntParameter(context, "config_loader_timeout", 30);
        
        // Update timeout (in seconds)
        final long configUpdateTimeout = 1000 * SdkUtils.getIntParameter(context, "config_update_timeout", 3600);
        
        // Retry timeout (in seconds)
        final long configRetryTimeout = 1000 * SdkUtils.getIntParameter(context, "config_retry_timeout", 300);
        
        // Service name
        final String configServiceName = "NavigationHelper.UPDATE_CONFIG";
        
        // Time of last load
        final long configLastLoad = SdkUtils.getTimer(configServiceName);
        
        // Current time
        final long timeNow = SdkUtils.getCurrentTime();


        if (NavigationHelper.configLoadId == 0)
        {
            // The stored timer is the next allowed time, and now must be strictly past it. A
            // non-positive update interval disables the job.
            if(configUpdateTimeout <= 0 || timeNow <= configLastLoad)
                return;
            
            String serverUrl   = SdkUtils.getServerUrl();
            String deviceId    = SdkUtils.getUserHash();
            String androidId   = SdkUtils.getAndroidId();
            String deviceHash  = SdkUtils.getDeviceHash();
            // Build.SERIAL may be null, in which case "UNKNOWN" is sent.
            String deviceSerial = (android.os.Build.SERIAL != null) ? android.os.Build.SERIAL : "UNKNOWN";

            String apiKey      = SdkUtils.getUserHash();
            String appName     = SdkUtils.getAppName();
            String appVersion  = SdkUtils.getAppVersion();
            String device      = SdkUtils.getDeviceId();
            // Spaces in the model name are encoded as "%20". For example, "Model X 2" becomes
            // "Model%20X%202".
            String deviceModel = SdkUtils.getDeviceModel().replace(" ", "%20");
            String buildDate   = "2020-06-19";
            String buildVer    = "430ee9c";
            String wifiMacAddr = SdkUtils.getWifiAddress();
            // Tag describing the active measurement sources, sent as the perm attribute.
            String perm        = thread.getActiveSourcesTag();
            
            // These checks run only after every value above has been read, so a missing server or
            // hash costs those calls but starts no request.
            if (serverUrl == null || serverUrl.length() == 0 || deviceId == null || deviceId.length() == 0)
                return;
            
            // Building device info string
            String xmlString = "";
            // One device element. osVersion is "Android-" followed by the API level, so API 29
            // gives "Android-29". deviceTime is in seconds.
            xmlString += String.format(Locale.ENGLISH,
                "<device" +
                " androidID=\"%s\"" +
                " apiKey=\"%s\"" +
                " appId=\"%s\"" +
                " appVersion=\"%s\"" +
                " buildDate=\"%s\"" +
                " buildVersion=\"%s\"" +
                " deviceId=\"%s\"" +
                " deviceHash=\"%s\"" +
                " deviceModel=\"%s\"" +
                " deviceTime=\"%d\"" +
                " osVersion=\"Android-%d\"" +
                " perm=\"%s\"" +
                " serialNumber=\"%s\"" +
                " userHash=\"%s\"" +
                " wifiAddress=\"%s\"/>\n",
                androidId,
                apiKey,
                appName,
                appVersion,
                buildDate,
                buildVer,
                device,
                deviceHash,
                deviceModel,
                timeNow/1000,
                android.os.Build.VERSION.SDK_INT,
                perm,
                deviceSerial,
                deviceId,
                wifiMacAddr
            );
            
            // Building location info
            Location CurLocation = SdkUtils.getLastLocation();
            // Same location element as in buildXmlPayload, added only when a last known location
            // exists.
            if (CurLocation != null)
            {
                xmlString += String.format(Locale.ENGLISH,
                    "<location latitude=\"%.8f\" longitude=\"%.8f\" altitude=\"%.2f\" accuracy=\"%.2f\" deviceTime=\"%d\"/>\n",
                    CurLocation.getLatitude(), CurLocation.getLongitude(), CurLocation.getAltitude(), CurLocation.getAccuracy(), CurLocation.getTime()/1000);
            }
            
            // Defining full server URL
            String id = String.format("%s/mobile/v0/apps/config", serverUrl);
            
            // Defining POST fields. data field will contain XML string
            Map< String, String > postFields = new TreeMap<>();
            // The XML goes in a single "data" field of the multipart form.
            postFields.put("data", xmlString);
            
            // The id marks the job busy until a poll stops it.
            NavigationHelper.configLoadId = NetworkUtils.startMultipartRequest(
                id, postFields, null
            );
            
            DebugLog.log(NavigationHelper.TAG, 2, "Loading config: STARTED");
        }
        else if (NavigationHelper.configLoadId > 0)
        {
            int progress = NetworkUtils.getProgress(NavigationHelper.configLoadId);
            int elapsedTime = NetworkUtils.getElapsedTime(NavigationHelper.configLoadId);
            DebugLog.log(NavigationHelper.TAG, 3, "Loading config: state=" + progress);
            if (progress < 0 || progress > 99)
            {
                if (progress == 100)
                {
                    DebugLog.log(NavigationHelper.TAG, 2, String.format(Locale.ENGLISH, "Loading config: FINISHED"));
                    // With the default config_update_timeout of 3600, the next post may happen
                    // 3600000 ms after success.
                    SdkUtils.setTimer(configServiceName, timeNow + configUpdateTimeout);
                    NetworkUtils.stop(NavigationHelper.configLoadId);
                    NavigationHelper.configLoadId = 0;
                }
                else
                {
                    DebugLog.log(NavigationHelper.TAG, 2, "Loading config: FAILED (error=" + progress + ")");
                    // A failure waits config_retry_timeout seconds, 300 by default.
                    SdkUtils.setTimer(configServiceName, timeNow + configRetryTimeout);
                    NetworkUtils.stop(NavigationHelper.configLoadId);
                    NavigationHelper.configLoadId = 0;
                }
            }
            else if (elapsedTime > 30000)
            {
                DebugLog.log(NavigationHelper.TAG, 2, "Loading config: TIMEOUT");
                // A timeout after more than 30000 ms is treated as a failure and waits the retry
                // interval.
                SdkUtils.setTimer(configServiceName, timeNow + configRetryTimeout);
                NetworkUtils.stop(NavigationHelper.configLoadId);
                NavigationHelper.configLoadId = 0;
            }
        }
    }
    
    /**
     * Downloads the configured location when its per-location timer has passed. When the
     * downloaded version is higher than the one remembered at the start, it broadcasts
     * LOCATION_UPDATED with the name and both versions.
     */
    private static void updateLocation()
    {
        Context context = SdkUtils.getContext();
        if (context == null)
            return;
        
        NavigationThread thread = SdkUtils.getNavigationThread();
        if (thread == null)
            return;
        
        if (Thread.currentThread() != thread)
        {
            DebugLog.log(NavigationHelper.TAG, 1, "updateLocation: invalid caller thread!");
            return;
        }
        
        // Current time
        final long timeNow = SdkUtils.getCurrentTime();
        
        // Loader timeout (in seconds)
        final long mapTimeout = SdkUtils.getIntParameter(context, "location_loader_timeout", 90) * 1000;
        
        // Updates timeout (in seconds)
        final long mapUpdateTimeout = SdkUtils.getIntParameter(context, "location_update_timeout", 3600) * 1000;
        
        // Retry timeout (in seconds)
        final long mapRetryTimeout = SdkUtils.getIntParameter(context, "location_retry_timeout", 300) * 1000;
        
        // Flag indicating whether map updates are enabled
        final boolean mapUpdatesEnabled = SdkUtils.getBooleanParameter(context, "location_updates_enabled", true);
        
        
        if (NavigationHelper.locationLoadId == 0)
        {
            // Disabling updates blocks new downloads only; one in flight is still polled.
            if (mapUpdatesEnabled == false || mapUpdateTimeout <= 0)
                return;
            
            String serverUrl = SdkUtils.getServerUrl();
            String deviceId = SdkUtils.getUserHash();
            
            if (serverUrl == null || serverUrl.length() == 0 || deviceId == null || deviceId.length() == 0)
                return;
                        
            // Both the timer name and the version are derived from the location name.
            String name = SdkUtils.getStringParameter(context, "location", null); if (name == null) return;
            final long mapLastLoad = SdkUtils.getTimer(SdkUtils.getLocationTimerName(name));
            
            // Uses greater-or-equal, so a timer equal to now already allows a download.
            if (timeNow >= mapLastLoad)
            {
                // Updating map now
                DebugLog.log(NavigationHelper.TAG, 2, "Loading location " + name + ": STARTED");
                // The name and version are captured before the download so the finish can compare
                // versions even if the parameter changes meanwhile.
                NavigationHelper.locationName = name;
                NavigationHelper.locationVersion = SdkUtils.getLocationVersion(name);
                NavigationHelper.locationLoadId = NetworkUtils.startLocationDownload(name);
            }
        }
        else if (NavigationHelper.locationLoadId > 0)
        {
            int     progress        = NetworkUtils.getProgress(NavigationHelper.locationLoadId);
            int     elapsedTime     = NetworkUtils.getElapsedTime(NavigationHelper.locationLoadId);
            // The remembered name is used, not the current parameter, so timers and the broadcast
            // refer to the location actually being downloaded.
            String  name            = NavigationHelper.locationName;
            DebugLog.log(NavigationHelper.TAG, 2, "Loading location " + name + ": state=" + progress + ", time=" + elapsedTime);
            if (progress < 0 || progress > 99)
            {
                if (progress == 100)
                {
                    DebugLog.log(NavigationHelper.TAG, 2, "Loading location " + name + ": FINISHED");
                    // With the default location_update_timeout of 3600, the next download may
                    // start 3600000 ms after success.
                    SdkUtils.setTimer(SdkUtils.getLocationTimerName(name), timeNow + mapUpdateTimeout);
                    NetworkUtils.stop(NavigationHelper.locationLoadId);
                    
                    // Sending broadcast about location update
                    // if new version is available
                    int newVersion = SdkUtils.getLocationVersion(name);
                    // A broadcast is sent only for a strictly higher version. For example, 3
                    // before and 4 after broadcasts; 4 and 4 does not.
                    if (newVersion > NavigationHelper.locationVersion)
                    {
                        DebugLog.log(NavigationHelper.TAG, 2, "Location " + name + ": version " + newVersion + " is now available!");
                        // The extras carry the location name and the new and old versions.
                        Intent mapIntent = new Intent("com.obtebex.naviginesdk.LOCATION_UPDATED");
                        mapIntent.putExtra("location", name);
                        mapIntent.putExtra("location_new_version", newVersion);
                        mapIntent.putExtra("location_old_version", NavigationHelper.locationVersion);
                        context.sendBroadcast(mapIntent);
                    }
                    
                    // Reset loader state
                    NavigationHelper.locationName = null;
                    // The whole loader state is cleared so the next pass starts idle.
                    NavigationHelper.locationVersion = 0;
                    NavigationHelper.locationLoadId = 0;
                }
                else
                {
                    DebugLog.log(NavigationHelper.TAG, 2, "Loading location " + name + ": FAILED (error=" + progress + ")");
                    // A failure waits location_retry_timeout seconds, 300 by default.
                    SdkUtils.setTimer(SdkUtils.getLocationTimerName(name), timeNow + mapRetryTimeout);
                    NetworkUtils.stop(NavigationHelper.locationLoadId);
                    NavigationHelper.locationName = null;
                    NavigationHelper.locationVersion = 0;
                    NavigationHelper.locationLoadId = 0;
                }
            }
            else if (elapsedTime > mapTimeout)
            {
                // The timeout limit is configurable here through location_loader_timeout, 90
                // seconds by default, and the comparison is strictly greater.
                DebugLog.log(NavigationHelper.TAG, 2, "Loading location " + name + ": TIMEOUT");
                SdkUtils.setTimer(SdkUtils.getLocationTimerName(name), timeNow + mapRetryTimeout);
                NetworkUtils.stop(NavigationHelper.locationLoadId);
                NavigationHelper.locationName = null;
                NavigationHelper.locationVersion = 0;
                NavigationHelper.locationLoadId = 0;
            }
        }
    }
    
    /**
     * On API 26 and above a job-based service is scheduled or cancelled; below that, start and
     * stop broadcasts are sent. Each branch acts only when the scheduled state differs from the
     * flag, so repeated calls do nothing.
     */
    private static void updateObtebexService()
    {
        // Starts or stops the background service so that it matches the obtebex_service_enabled
        // flag.
        Context context = SdkUtils.getContext();
        if (context == null)
            return;
        
        NavigationThread thread = SdkUtils.getNavigationThread();
        if (thread == null)
            return;
        
        if (Thread.currentThread() != thread)
        {
            DebugLog.log(NavigationHelper.TAG, 1, "updateObtebexService: invalid caller thread!");
            return;
        }
        
        // Flag indicating whether obtebex service is enabled
        boolean obtebexServiceEnabled = SdkUtils.getBooleanParameter(context, "obtebex_service_enabled", false);
        
        if(obtebexServiceEnabled)
        {
            // API level 26 is Android 8.0, where the job-based service is used instead of the
            // broadcast-started one.
            if (Build.VERSION.SDK_INT >= 26)
            {
                if (!ObtebexJobService.isScheduled(context))
                {
                    DebugLog.log(NavigationHelper.TAG, 2, "Starting ObtebexJobService");
                    ObtebexJobService.requestStart(context);
                }
            }
            else
            {
                if (!ObtebexService.isServiceScheduled(context))
                {
                    DebugLog.log(NavigationHelper.TAG, 2, "Starting ObtebexService");
                    ObtebexService.sendStartBroadcast(context);
                }
            }
        }
        else
        {
            if (Build.VERSION.SDK_INT >= 26)
            {
                if (ObtebexJobService.isScheduled(context))
                {
                    DebugLog.log(NavigationHelper.TAG, 2, "Stopping ObtebexJobService");
                    ObtebexJobService.requestStop(context);
                }
            }
            else
            {
                if (ObtebexService.isServiceScheduled(context))
                {
                    DebugLog.log(NavigationHelper.TAG, 2, "Stopping ObtebexService");
                    ObtebexService.sendStopBroadcast(context);
                }
            }
        }
    }
}
