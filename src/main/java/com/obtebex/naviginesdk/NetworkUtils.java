/*
 * Runs HTTP GET and POST requests, and location archive downloads and uploads, each on its own
 * background thread, and tracks every job in a static map keyed by a random task id. Callers start
 * a job and get its id. They then poll getProgress, where 0–100 means running or done, a negative
 * value means failure, and -1 means the id is unknown. They read getErrorMessage or getFilePath,
 * and finally call stop, which interrupts the thread and moves it to a list that reapStoppedLoader
 * joins. Location jobs start nested GET or POST loaders through the same map and rescale the
 * nested progress into sub-ranges of their own. The shared map and list are guarded by the class
 * lock.
 */
package com.obtebex.naviginesdk;

import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import javax.net.ssl.SSLException;

public class NetworkUtils
{
    /**
     * Source of task ids for every LoaderTask; the constructor draws from it.
     */
    static private Random                  random = new Random();
    /**
     * Registry of active tasks by id. A task stays here after it finishes until stop is called, so
     * its progress and message can still be read. A put with an id already present replaces the
     * earlier entry.
     */
    static private Map<Integer,LoaderTask> loaders = new TreeMap();
    /**
     * Threads already removed from the registry and interrupted by stop, waiting to be joined by
     * reapStoppedLoader.
     */
    static private List<LoaderTask>        stoppedLoaders = new ArrayList<>();

    /**
     * Joins at most one stopped thread per call, so callers are expected to call it repeatedly. It
     * looks for the first thread in stoppedLoaders that is no longer alive. If none is found,
     * loader holds the last thread scanned, or null when the list is empty, and the call returns
     * early only in the empty case.
     */
    public static void reapStoppedLoader()
    {
        int loaderIndex;
        LoaderTask loader = null;
        synchronized(NetworkUtils.class)
        {
            // The scan runs under the lock, but the join runs outside it so other callers of the
            // registry are not blocked while waiting.
            for (loaderIndex = 0; loaderIndex < stoppedLoaders.size(); loaderIndex++)
            {
                loader = stoppedLoaders.get(loaderIndex);
                if (loader.isAlive() == false) break;
            }
        }
        if (loader == null) return;

        try
        {
            // The wait is bounded to 100 ms, so a thread that ignores its interrupt cannot hang
            // the caller.
            loader.join(100);
            DebugLog.log("OBTEBEX_SDK.NetworkUtils", 3, "LoaderTask #" + loader.getTaskId() + ": joined");
            synchronized(NetworkUtils.class)
            {
                // No finished loader found: the index is past the end of the list
                if (loaderIndex < stoppedLoaders.size())
                    stoppedLoaders.remove(loaderIndex);
            }
        }
        catch(InterruptedException e)
        {
            DebugLog.log("OBTEBEX_SDK.NetworkUtils", 3, Log.getStackTraceString(e));
            // Restores the interrupt flag that join cleared, so code further up the caller's stack
            // can still see the request to stop.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Returns null for an unknown or already stopped id. It returns an empty string while the task
     * is running or after it succeeded, because message starts as "" and only setFailure changes
     * it.
     */
    public static String getErrorMessage(int taskId)
    {
        LoaderTask loader = null;
        synchronized(NetworkUtils.class)
        {
            loader = loaders.get(new Integer(taskId));
        }
        return (loader == null) ? null : loader.getMessage();
    }

    /**
     * Returns the output path the task was created with. This is null for location jobs and for
     * requests that buffer in memory.
     */
    public static String getFilePath(int taskId)
    {
        LoaderTask loader = null;
        synchronized(NetworkUtils.class)
        {
            loader = loaders.get(new Integer(taskId));
        }
        return (loader == null) ? null : loader.getFilePath();
    }

    /**
     * Returns -1 when the id is not registered, including after stop. Polling loops treat this
     * like any other negative value and leave the loop.
     */
    public static int getProgress(int taskId)
    {
        LoaderTask loader = null;
        synchronized(NetworkUtils.class)
        {
            loader = loaders.get(new Integer(taskId));
        }
        return (loader == null) ? -1 : loader.getProgress();
    }

    /**
     * Returns -1 for an unknown id, otherwise the time since the task was constructed, in the
     * units of SdkUtils.getCurrentTime.
     */
    public static int getElapsedTime(int taskId)
    {
        LoaderTask loader = null;
        synchronized(NetworkUtils.class)
        {
            loader = loaders.get(new Integer(taskId));
        }
        return (loader == null) ? -1 : loader.getElapsedTime();
    }

    /**
     * The body is encoded with the platform default charset and must not be null. The task is
     * registered before start, so a poll made right after this returns cannot get -1 for a task
     * that is live.
     */
    public static int startPostRequest(String url, String body, String filePath)
    {
        LoaderTask loader = LoaderTask.newPostRequest(url, "application/json", body.getBytes(), filePath);
        int taskId = loader.getTaskId();
        synchronized(NetworkUtils.class)
        {
            loaders.put(new Integer(taskId), loader);
        }
        loader.start();
        return taskId;
    }

    /**
     * With a null filePath the response is read into memory only and is not kept; with a path it
     * is written to "<path>.<id>.part" and then renamed to the path.
     */
    public static int startGetRequest(String url, String filePath)
    {
        LoaderTask loader = LoaderTask.newGetRequest(url, filePath);
        int taskId = loader.getTaskId();
        synchronized(NetworkUtils.class)
        {
            loaders.put(new Integer(taskId), loader);
        }
        loader.start();
        return taskId;
    }

    /**
     * Returns -1 without creating a thread when location is null. Real task ids are at least 1, so
     * -1 never matches a real task.
     */
    public static int startLocationDownload(String location)
    {
        if (location == null)
        {
            DebugLog.log("OBTEBEX_SDK.NetworkUtils", 1, "Invalid location");
            return -1;
        }

        LoaderTask loader = LoaderTask.newLocationDownload(location);
        int taskId = loader.getTaskId();
        synchronized(NetworkUtils.class)
        {
            loaders.put(new Integer(taskId), loader);
        }
        loader.start();
        return taskId;
    }

    /**
     * Builds a multipart/form-data body from text params and sends it as a POST. For params {a=1}
     * and boundary B the body is "--B\r\nContent-Disposition: form-data;
     * name=\"a\"\r\n\r\n1\r\n--B--\r\n". With empty params only the closing delimiter is sent.
     */
    public static int startMultipartRequest(String url, Map<String,String> params, String filePath)
    {
        // Boundary-based message for Multipart HTTP request
        String boundary = SdkUtils.generateRandomString(16);
        StringBuilder boundaryMessage = new StringBuilder();
        for(Map.Entry<String, String> entry: params.entrySet())
        {
            String key   = entry.getKey();
            String value = entry.getValue();
            boundaryMessage.append(String.format(Locale.ENGLISH,
                "--%s\r\nContent-Disposition: form-data; name=\"%s\"\r\n\r\n%s\r\n", boundary, key, value));
        }
        // The closing delimiter adds a trailing "--" after the boundary and must come after every
        // part.
        boundaryMessage.append(String.format(Locale.ENGLISH, "--%s--\r\n", boundary));
        String      body        = boundaryMessage.toString();
        String      contentType = "multipart/form-data; boundary=" + boundary;
        LoaderTask  loader      = LoaderTask.newPostRequest(url, contentType, body.getBytes(), filePath);
        int         taskId      = loader.getTaskId();

        synchronized(NetworkUtils.class)
        {
            loaders.put(new Integer(loader.getTaskId()), loader);
        }
        loader.start();

        return taskId;
    }

    /**
     * Copies the keys under the lock and stops each task after the lock is released. stop removes
     * entries from the map, so iterating the live key set instead would modify the map during
     * iteration.
     */
    public static void stopAll()
    {
        Object[] keys;
        int      i;
        synchronized(NetworkUtils.class)
        {
          keys = loaders.keySet().toArray();
        }
        for(i = 0; i < keys.length; i++)
        {
            stop(((Integer)keys[i]).intValue());
        }
    }

    /**
     * Moves a task from the registry to stoppedLoaders and sets its interrupt flag; an unknown id
     * does nothing. After this, getProgress and getErrorMessage for the id return -1 and null.
     */
    public static void stop(int taskId)
    {
        synchronized(NetworkUtils.class)
        {
            LoaderTask loader = loaders.get(new Integer(taskId));
            if (loader != null)
            {
                DebugLog.log("OBTEBEX_SDK.NetworkUtils", 3, "LoaderTask #" + taskId + ": stopped");
                // Interrupting only sets a flag. The task notices it at its own Thread.interrupted
                // checks or when a blocking call throws, so it may keep running for a while.
                loader.interrupt();
                loaders.remove(new Integer(taskId));
                stoppedLoaders.add(loader);
            }
        }
    }

    /**
     * One job on its own thread. requestType selects which routine run performs. Fields are
     * written by the job thread and read by pollers through the NetworkUtils accessors.
     */
    static class LoaderTask extends Thread
    {
        private int    taskId = 0;
        private String requestType = null;
        private String url      = null;
        private String location = null;
        private String filePath = null;
        private String contentType = null;
        private byte[] body = null;
        private long   startTime = 0;
        /**
         * Passed to HttpURLConnection, which takes milliseconds, so both timeouts default to 10 s.
         */
        private int    connectTimeout = 10000;
        private int    readTimeout    = 10000;
        /**
         * Values 0–99 mean running, 100 means success, and a negative value is a failure code set
         * by setFailure.
         */
        private int    progress = 0;
        private String message  = "";

        private LoaderTask()
        {
            // nextInt(999999) gives 0..999998, so ids fall in 1..999999 and are never 0 or -1.
            taskId = NetworkUtils.random.nextInt(999999) + 1;
            startTime = SdkUtils.getCurrentTime();
        }

        public static LoaderTask newGetRequest(String url, String filePath)
        {
            LoaderTask task = new LoaderTask();
            task.requestType = "GET_REQUEST";
            task.url = url;
            task.filePath = filePath;
            return task;
        }

        public static LoaderTask newLocationDownload(String location)
        {
            LoaderTask task = new LoaderTask();
            task.requestType = "LOCATION_DOWNLOAD";
            task.location = location;
            return task;
        }

        public static LoaderTask newPostRequest(String url, String contentType, byte[] body, String filePath)
        {
            LoaderTask task = new LoaderTask();
            task.requestType = "POST_REQUEST";
            task.url = url;
            task.filePath = filePath;
            task.contentType = contentType;
            // Copies the array, so later changes to the caller's array do not alter what is sent.
            task.body = Arrays.copyOf(body, body.length);
            return task;
        }

        /**
         * Sets the failure code first in message and then in progress. Callers pass a negative
         * code, which ends any polling loop that watches this task.
         */
        private void setFailure(int progress, String message)
        {
            this.message = message;
            this.progress = progress;
            DebugLog.log("OBTEBEX_SDK.NetworkUtils", 3, "LoaderTask #" + taskId + ": " + message);
        }

        public int getConnectTimeout()
        {
            return connectTimeout;
        }

        public String getMessage()
        {
            return message;
        }

        public String getFilePath()
        {
            return filePath;
        }

        public int getTaskId()
        {
            return taskId;
        }

        public int getProgress()
        {
            return progress;
        }

        public int getReadTimeout()
        {
            return readTimeout;
        }

        /**
         * The difference is narrowed to int, so it is only meaningful while it fits in an int.
         */
        public int getElapsedTime()
        {
            return (int)(SdkUtils.getCurrentTime() - startTime);
        }

        /**
         * HttpURLConnection treats 0 as no read timeout, so a reader waits for the server
         * indefinitely.
         */
        public void setReadTimeout(int timeout)
        {
            readTimeout = timeout;
        }

        /**
         * Resolves the location to a numeric id, using the server's location list when needed. It
         * skips the download when the local version already matches. Otherwise it downloads the
         * archive to a temp file, checks that its config.xml names the same map id, and renames it
         * into place. Progress runs 0–9 for the list, 10–99 for the archive, and 100 at the end.
         */
        private void downloadLocation()
        {
            DebugLog.log("OBTEBEX_SDK.NetworkUtils", 3, "LoaderTask #" + taskId + ": started: " +
                requestType + ": location=" + location);

            int locationId = 0;
            // "#42" gives id 42 directly. A name, "#0", or a number too large for int (the parse
            // throws and the error is ignored) leaves the id at 0 and falls through to the list
            // lookup.
            if (location.matches("#[0-9]+"))
            {
                try { locationId = Integer.parseInt(location.substring(1)); } catch(Throwable e) {}
            }
            if (locationId == 0)
            {
                String   listUrl      = null;
                String   listFilePath = SdkUtils.getTempFilePath();
                int      listTaskId   = -1;

                try
                {
                    listUrl = String.format(Locale.ENGLISH,
                        "%s/mobile/locations?userHash=%s&format=json",
                        SdkUtils.getBaseUrl(), SdkUtils.getUserHash());
                    listTaskId = startGetRequest(listUrl, listFilePath);
                    int listProgress = 0;
                    // Polls the nested GET every 100 ms until it reports 100 or a negative code.
                    // An interrupt on this thread stops the nested task and ends this one as
                    // cancelled.
                    while(listProgress >= 0 && listProgress < 100)
                    {
                        if (Thread.interrupted())
                        {
                            NetworkUtils.stop(listTaskId);
                            setFailure(-1000, "Task cancelled");
                            return;
                        }
                        // The list fetch is scaled into 0–9; for example, nested progress 47 gives
                        // round(4.7) = 5.
                        progress = Math.min(9, (int)Math.round(0.1f * listProgress));
                        // An interrupt during sleep clears the flag, so it is set again here for
                        // the Thread.interrupted check at the top of the next pass.
                        try { Thread.sleep(100); }  catch (InterruptedException e) { interrupt(); }
                        listProgress = NetworkUtils.getProgress(listTaskId);
                    }
                    // The error message must be read before stop, because stop removes the nested
                    // task from the registry and getErrorMessage would then return null.
                    if (listProgress != 100)
                    {
                        String error = getErrorMessage(listTaskId);
                        NetworkUtils.stop(listTaskId);
                        setFailure(listProgress, error);
                        return;
                    }
                    else NetworkUtils.stop(listTaskId);
                }
                catch (Throwable e)
                {
                    DebugLog.log("OBTEBEX_SDK.NetworkUtils", 3, Log.getStackTraceString(e));
                    setFailure(-1199, e.getMessage());
                    return;
                }

                byte[] listContents = SdkUtils.readFileBytes(listFilePath);
                List<LocationInfo> locations = ObtebexFileParser.parseMapsJson(listContents);

                if (locations == null)
                {
                    setFailure(-1020, "Invalid location list");
                    return;
                }

                LocationInfo foundLocation = null;
                // Matches either "#<id>" or the exact name and keeps the first match in list
                // order.
                for(int i = 0; i < locations.size() && foundLocation == null; i++)
                {
                    LocationInfo loc = locations.get(i);
                    if (location.equals("#" + loc.getId()) || location.equals(loc.getName()))
                    {
                        foundLocation = loc;
                    }
                }

                if (foundLocation == null)
                {
                    setFailure(-1050, "Location not found");
                    return;
                }

                // A stored version of 0 or less means no usable local copy, so the archive is
                // downloaded even if the server's version is also 0.
                int localVersion = SdkUtils.getLocationVersion(location);
                if (localVersion > 0 && localVersion == foundLocation.getVersion())
                {
                    progress = 100;
                    return; // Up to date
                }
                else locationId = foundLocation.getId();
            }

            progress = 10;

            try
            {
                int localVersion = SdkUtils.getLocationVersion(location);
                // A local version of 0 is sent as -1.
                if (localVersion == 0) localVersion = -1;

                String locationUrl = String.format(Locale.ENGLISH,
                    "%s/mobile/locations?userHash=%s&locationId=%d&localVersion=%d",
                    SdkUtils.getBaseUrl(), SdkUtils.getUserHash(), locationId, localVersion);
                String locationFilePath = SdkUtils.getLocationFilePath(location);
                // The temp name includes this task's id, so two jobs for the same location write
                // to different .part files.
                String locationTempPath = locationFilePath + "." + taskId + ".part";

                int locationTaskId = startGetRequest(locationUrl, locationTempPath);
                int locationProgress = 0;
                while(locationProgress >= 0 && locationProgress < 100)
                {
                    if (Thread.interrupted())
                    {
                        NetworkUtils.stop(locationTaskId);
                        setFailure(-1000, "Task cancelled");
                        return;
                    }
                    // The archive download is scaled into 10–99; for example, nested progress 50
                    // gives 10 + 45 = 55. It is capped at 99 so 100 is reported only after
                    // validation and rename.
                    progress = Math.min(99, 10 + (int)Math.round(0.9f * locationProgress));
                    try { Thread.sleep(100); }  catch (InterruptedException e) { interrupt(); }
                    locationProgress = NetworkUtils.getProgress(locationTaskId);
                }
                // A non-200 status becomes progress -status in executeHttpRequest, so -204 is an
                // HTTP 204 reply. It is accepted as "nothing new to download", while every other
                // code fails this task with the nested code and message.
                if (locationProgress != 100 && locationProgress != -204)
                {
                    String error = getErrorMessage(locationTaskId);
                    NetworkUtils.stop(locationTaskId);
                    setFailure(locationProgress, error);
                    return;
                }
                else
                {
                    NetworkUtils.stop(locationTaskId);
                    if (locationProgress == -204)
                    {
                        progress = 100;
                        return; // Up to date
                    }
                    // Validate archive by its config.xml
                    MapData mapData = new MapData();
                    // Reads config.xml from inside the downloaded zip. An archive that fails to
                    // parse or names another map id is deleted and never replaces the current
                    // file.
                    byte[] configBytes = NativeUtils.jniZipReadFile(locationTempPath, "config.xml");
                    if (ObtebexFileParser.parseConfigXml(configBytes, mapData) == false ||
                        mapData.mapId != locationId)
                    {
                        try
                        {
                            File file = new File(locationTempPath);
                            file.delete();
                        }
                        catch (Throwable e) {}
                        setFailure(-1035, "Invalid location archive");
                        return;
                    }

                    // Rename file
                    File locationPartFile = new File(locationTempPath);
                    // renameTo replaces the existing location file with the downloaded one; its
                    // boolean result is not checked.
                    if (locationPartFile.exists())
                    {
                        File locationFile = new File(locationFilePath);
                        locationPartFile.renameTo(locationFile);
                    }
                    progress = 100;
                    DebugLog.log("OBTEBEX_SDK.NetworkUtils", 3, "LoaderTask #" + taskId + ": finished");
                    return;
                }
            }
            catch (Throwable e)
            {
                DebugLog.log("OBTEBEX_SDK.NetworkUtils", 3, Log.getStackTraceString(e));
                setFailure(-1199, e.getMessage());
                return;
            }
        }

        /**
         * Resolves the location id the same way downloadLocation does. It uploads the local
         * archive, if one exists, as a multipart POST and then always downloads a fresh copy from
         * the server, validating and renaming it as in downloadLocation. Progress runs 0–9, 10–19
         * and 20–99.
         */
        private void uploadLocation()
        {
            DebugLog.log("OBTEBEX_SDK.NetworkUtils", 3, "LoaderTask #" + taskId + ": started: " +
                requestType + ": location=" + location);

            // Step 1: get locationId of the location
            int locationId = 0;
            if (location.matches("#[0-9]+"))
            {
                try { locationId = Integer.parseInt(location.substring(1)); } catch(Throwable e) {}
            }
            if (locationId == 0)
            {
                String   listUrl      = null;
                String   listFilePath = SdkUtils.getTempFilePath();
                int      listTaskId   = -1;

                try
                {
                    listUrl = String.format(Locale.ENGLISH,
                        "%s/mobile/locations?userHash=%s&format=json",
                        SdkUtils.getBaseUrl(), SdkUtils.getUserHash());
                    listTaskId = startGetRequest(listUrl, listFilePath);
                    int listProgress = 0;
                    while(listProgress >= 0 && listProgress < 100)
                    {
                        if (Thread.interrupted())
                        {
                            NetworkUtils.stop(listTaskId);
                            setFailure(-1000, "Task cancelled");
                            return;
                        }
                        progress = Math.min(9, (int)Math.round(0.1f * listProgress));
                        try { Thread.sleep(100); }  catch (InterruptedException e) { interrupt(); }
                        listProgress = NetworkUtils.getProgress(listTaskId);
                    }
                    if (listProgress != 100)
                    {
                        String error = getErrorMessage(listTaskId);
                        NetworkUtils.stop(listTaskId);
                        setFailure(listProgress, error);
                        return;
                    }
                    else NetworkUtils.stop(listTaskId);
                }
                catch (Throwable e)
                {
                    DebugLog.log("OBTEBEX_SDK.NetworkUtils", 3, Log.getStackTraceString(e));
                    setFailure(-1199, e.getMessage());
                    return;
                }

                byte[] listContents = SdkUtils.readFileBytes(listFilePath);
                List<LocationInfo> locations = ObtebexFileParser.parseMapsJson(listContents);

                if (locations == null)
                {
                    setFailure(-1020, "Invalid location list");
                    return;
                }

                LocationInfo foundLocation = null;
                for(int i = 0; i < locations.size() && foundLocation == null; i++)
                {
                    LocationInfo loc = locations.get(i);
                    if (location.equals("#" + loc.getId()) || location.equals(loc.getName()))
                    {
                        foundLocation = loc;
                    }
                }

                if (foundLocation == null)
                {
                    setFailure(-1050, "Location not found");
                    return;
                }
                locationId = foundLocation.getId();
            }

            // Step 2: upload location archive (if it exists)
            progress = 10;
            try
            {
                // Skips the upload when no local archive exists and goes straight to the download
                // step.
                String locationPath = SdkUtils.getLocationArchivePath(location);
                if (new File(locationPath).exists())
                {

                    String locationUrl = String.format(Locale.ENGLISH,
                        "%s/mobile/locations?userHash=%s&locationId=%d",
                        SdkUtils.getBaseUrl(), SdkUtils.getUserHash(), locationId);

                    String boundary = SdkUtils.generateRandomString(16);
                    String contentType = "multipart/form-data; boundary=" + boundary;

                    ByteArrayOutputStream requestBodyStream = new ByteArrayOutputStream();
                    // The body is built as bytes rather than text because the zip contents are
                    // binary: the part header, the raw file, then the closing delimiter.
                    requestBodyStream.write(String.format(Locale.ENGLISH, "--%s\r\n", boundary).getBytes());
                    requestBodyStream.write(String.format(Locale.ENGLISH,
                        "Content-Disposition: form-data; name=\"file\"; filename=\"map.zip\"\r\n\r\n").getBytes());

                    {
                        try
                        {
                            FileInputStream fileInputStream = new FileInputStream(locationPath);
                            byte[] buffer = new byte[1024];
                            while(true)
                            {
                                int bytesRead = fileInputStream.read(buffer, 0, buffer.length);
                                // A read of zero or fewer bytes ends the copy; -1 marks end of
                                // file.
                                if (bytesRead <= 0) break;
                                requestBodyStream.write(buffer, 0, bytesRead);
                            }
                            fileInputStream.close();
                        }
                        catch (Throwable e)
                        {
                            DebugLog.log("OBTEBEX_SDK.NetworkUtils", 3, Log.getStackTraceString(e));
                            setFailure(-1080, "Error reading update file");
                            return;
                        }
                    }

                    // The leading CRLF ends the file data before the closing boundary.
                    requestBodyStream.write(String.format(Locale.ENGLISH, "\r\n--%s--\r\n", boundary).getBytes());
                    byte[] requestBody = requestBodyStream.toByteArray();

                    LoaderTask uploadLoader = newPostRequest(locationUrl, contentType, requestBody, null);
                    int uploadTaskId = uploadLoader.getTaskId();
                    // Registered directly instead of through startPostRequest so that the read
                    // timeout can be changed before the thread starts.
                    NetworkUtils.loaders.put(new Integer(uploadTaskId), uploadLoader);
                    // Disables the read timeout for the upload, since the server may take long to
                    // answer a large archive.
                    uploadLoader.setReadTimeout(0);
                    uploadLoader.start();
                    requestBodyStream.close();

                    int uploadProgress = 0;
                    while(uploadProgress >= 0 && uploadProgress < 100)
                    {
                        if (Thread.interrupted())
                        {
                            NetworkUtils.stop(uploadTaskId);
                            setFailure(-1000, "Task cancelled");
                            return;
                        }
                        // The upload is scaled into 10–19; for example, nested progress 60 gives
                        // 10 + 6 = 16.
                        progress = Math.min(19, 10 + (int)Math.round(0.1f * uploadProgress));
                        try { Thread.sleep(100); }  catch (InterruptedException e) { interrupt(); }
                        uploadProgress = NetworkUtils.getProgress(uploadTaskId);
                    }
                    if (uploadProgress != 100)
                    {
                        String error = getErrorMessage(uploadTaskId);
                        NetworkUtils.stop(uploadTaskId);
                        setFailure(uploadProgress, error);
                        return;
                    }
                    else
                    {
                        NetworkUtils.stop(uploadTaskId);
                        // The local archive is deleted only after the upload reached 100.
                        new File(locationPath).delete(); // We don't need update file anymore
                    }
                }
            }
            catch (Throwable e)
            {
                DebugLog.log("OBTEBEX_SDK.NetworkUtils", 3, Log.getStackTraceString(e));
                setFailure(-1199, e.getMessage());
                return;
            }

            progress = 20;

            // Step 3: Download updated location from server
            try
            {
                // localVersion=-1 is always sent here, in contrast to downloadLocation.
                String newLocationUrl = String.format(Locale.ENGLISH,
                    "%s/mobile/locations?userHash=%s&locationId=%d&localVersion=-1",
                    SdkUtils.getBaseUrl(), SdkUtils.getUserHash(), locationId);
                String newLocationFilePath = SdkUtils.getLocationFilePath(location);
                String newLocationTempPath = newLocationFilePath + "." + taskId + ".part";

                int newLocationTaskId = startGetRequest(newLocationUrl, newLocationTempPath);
                int newLocationProgress = 0;
                while(newLocationProgress >= 0 && newLocationProgress < 100)
                {
                    if (Thread.interrupted())
                    {
                        NetworkUtils.stop(newLocationTaskId);
                        setFailure(-1000, "Task cancelled");
                        return;
                    }
                    // The download is scaled into 20–99; for example, nested progress 50 gives 20
                    // + 40 = 60.
                    progress = Math.min(99, (int)Math.round(20 + 0.8f * newLocationProgress));
                    try { Thread.sleep(100); }  catch (InterruptedException e) { interrupt(); }
                    newLocationProgress = NetworkUtils.getProgress(newLocationTaskId);
                }
                if (newLocationProgress != 100)
                {
                    String error = getErrorMessage(newLocationTaskId);
                    NetworkUtils.stop(newLocationTaskId);
                    setFailure(newLocationProgress, error);
                    return;
                }
                else
                {
                    NetworkUtils.stop(newLocationTaskId);
                    // Validate archive by its config.xml
                    MapData mapData = new MapData();
                    byte[] configBytes = NativeUtils.jniZipReadFile(newLocationTempPath, "config.xml");
                    if (ObtebexFileParser.parseConfigXml(configBytes, mapData) == false ||
                        mapData.mapId != locationId)
                    {
                        setFailure(-1035, "Invalid location archive");
                        return;
                    }

                    // Rename file
                    File newLocationPartFile = new File(newLocationTempPath);
                    if (newLocationPartFile.exists())
                    {
                        File newLocationFile = new File(newLocationFilePath);
                        newLocationPartFile.renameTo(newLocationFile);
                    }
                    progress = 100;
                    DebugLog.log("OBTEBEX_SDK.NetworkUtils", 3, "LoaderTask #" + taskId + ": finished");
                    return;
                }
            }
            catch (Throwable e)
            {
                DebugLog.log("OBTEBEX_SDK.NetworkUtils", 3, Log.getStackTraceString(e));
                setFailure(-1199, e.getMessage());
                return;
            }
        }

        /**
         * Performs one GET or POST and reports through progress and message instead of throwing.
         * POST bodies are written in 16 KB chunks. A non-200 status fails with -status and the
         * error body. The response is streamed to "<filePath>.<taskId>.part" and renamed, or
         * buffered in memory when filePath is null. Interrupts are checked between steps, and each
         * exception type maps to its own negative code.
         */
        private void executeHttpRequest()
        {
            // Mask the user hash so it does not end up in the log
            String loggedUrl = (url == null) ? null : url.replaceAll("userHash=[^&]*", "userHash=***");
            DebugLog.log("OBTEBEX_SDK.NetworkUtils", 3, "LoaderTask #" + taskId + ": started: " +
                requestType + ": " + loggedUrl);
            try
            {
                if (url == null || url.length() == 0)
                {
                    setFailure(-1010, "Invalid url");
                    return;
                }

                // Initialize connection
                HttpURLConnection urlConnection = (HttpURLConnection)new URL(url).openConnection();
                urlConnection.setConnectTimeout(getConnectTimeout());
                urlConnection.setReadTimeout(getReadTimeout());
                urlConnection.setUseCaches(false);
                // These identification headers are sent on every request, GET and POST alike.
                urlConnection.setRequestProperty("Obtebex-App-Name", SdkUtils.getAppName());
                urlConnection.setRequestProperty("Obtebex-App-Version", SdkUtils.getAppVersion());
                urlConnection.setRequestProperty("Obtebex-Device-Id", SdkUtils.getDeviceId());
                urlConnection.setRequestProperty("Obtebex-Lib-Version", SdkUtils.getLibVersion());
                urlConnection.setRequestProperty("Obtebex-SDK-Version", SdkUtils.getSdkVersion());
                urlConnection.setRequestProperty("Obtebex-User-Hash", SdkUtils.getUserHash());
                if (requestType.equals("POST_REQUEST"))
                {
                    urlConnection.setDoOutput(true);
                    urlConnection.setDoInput(true);
                    urlConnection.setRequestMethod("POST");
                    // Content-Length is set from the full body length before connecting, which
                    // matches the chunked writes below that send exactly body.length bytes.
                    urlConnection.setRequestProperty("Content-Length", Integer.toString(body.length));
                    urlConnection.setRequestProperty("Content-Type", contentType);
                    DebugLog.log("OBTEBEX_SDK.NetworkUtils", 4, "Content-Length: " + body.length);
                    DebugLog.log("OBTEBEX_SDK.NetworkUtils", 4, "Content-Type: " + contentType);
                }

                // Interrupts are checked between steps because connect and the stream calls do not
                // themselves react to Thread.interrupt.
                if (Thread.interrupted())
                {
                    setFailure(-1000, "Task cancelled");
                    return;
                }

                // Connect to URL
                DebugLog.log("OBTEBEX_SDK.NetworkUtils", 4, "LoaderTask #" + taskId + ": connecting...");
                urlConnection.connect();
                DebugLog.log("OBTEBEX_SDK.NetworkUtils", 4, "LoaderTask #" + taskId + ": connected");

                if (Thread.interrupted())
                {
                    urlConnection.disconnect();
                    setFailure(-1000, "Task cancelled");
                    return;
                }

                // If post request - write data
                progress = 1;
                // Progress becomes 1 once connected, so a poller can tell a connected task from
                // one still at 0.
                if (requestType.equals("POST_REQUEST"))
                {
                    OutputStream outputStream = urlConnection.getOutputStream();
                    int totalBytes = 0;
                    while(totalBytes < body.length)
                    {
                        // Writes at most 16 KB per pass, so progress updates and the interrupt
                        // check run between chunks.
                        int bytesToWrite = Math.min(1024 * 16, body.length - totalBytes);
                        outputStream.write(body, totalBytes, bytesToWrite);
                        outputStream.flush();
                        totalBytes += bytesToWrite;

                        if (Thread.interrupted())
                        {
                            urlConnection.disconnect();
                            setFailure(-1000, "Task cancelled");
                            return;
                        }
                        // The multiply is done in long to avoid int overflow on large bodies. For
                        // example, a 40000-byte body after the first 16384 bytes gives 1638400 /
                        // 40000 = 40. Math.max keeps progress from going down.
                        progress = Math.max(progress, Math.min(99, (int)(totalBytes * 100L / (long)body.length)));
                        DebugLog.log("OBTEBEX_SDK.NetworkUtils", 4, "LoaderTask #" + taskId + ": bytes send " + totalBytes + " of " + body.length + " - " + progress + "%");
                    }
                    outputStream.close();
                    DebugLog.log("OBTEBEX_SDK.NetworkUtils", 4, "LoaderTask #" + taskId + ": totalBytes = " + totalBytes);

                    if (Thread.interrupted())
                    {
                        urlConnection.disconnect();
                        setFailure(-1000, "Task cancelled");
                        return;
                    }
                    // After a POST, progress stays at 99 while the response is read, because the
                    // read loop below only raises it with Math.max.
                    progress = 99;
                }

                // Only 200 counts as success; any other status, including 204, is reported as a
                // failure code.
                int statusCode = urlConnection.getResponseCode();
                if (statusCode != HttpURLConnection.HTTP_OK)
                {
                    InputStream errorStream = urlConnection.getErrorStream();
                    BufferedReader streamReader = (errorStream == null) ? null : new BufferedReader(new InputStreamReader(errorStream));
                    String output = "";
                    String nextLine  = (streamReader == null) ? null : streamReader.readLine();
                    while(nextLine != null) { output += nextLine; nextLine = streamReader.readLine(); }
                    // The failure code is the negative status, such as -404 for 404. The message
                    // is the error body with line breaks removed, or "" when there is no error
                    // stream.
                    setFailure(-statusCode, output);
                    if (streamReader != null) streamReader.close();
                    urlConnection.disconnect();
                    DebugLog.log("OBTEBEX_SDK.NetworkUtils", 3, "Server returned non-OK status: " + statusCode);
                    DebugLog.log("OBTEBEX_SDK.NetworkUtils", 3, "Response message: " + urlConnection.getResponseMessage());
                    return;
                }

                // Make sure output directory exists for output file
                if (filePath != null)
                {
                    // Creates the missing parent folders of the output file, so the
                    // FileOutputStream below can open it.
                    File outputFile = new File(filePath);
                    File outputDir = new File(outputFile.getAbsolutePath()).getParentFile();
                    outputDir.mkdirs();
                }

                // If get request - read data
                int contentLength = urlConnection.getContentLength();
                InputStream inputStream = urlConnection.getInputStream();
                // The response is written to a temp path first, so a cancelled or failed read
                // never leaves a partial file at filePath.
                String tempPath = (filePath == null) ? null : (filePath + "." + taskId + ".part");
                OutputStream outputStream = (filePath == null) ? new ByteArrayOutputStream() :
                    new FileOutputStream(tempPath, false);

                int bytesReceived = 0;
                byte[] buffer = new byte[1024 * 16];
                while(true)
                {
                    // A read returning -1 ends the loop; partial reads are written exactly as
                    // returned.
                    int bytesRead = inputStream.read(buffer);
                    if (bytesRead == -1) break;
                    outputStream.write(buffer, 0, bytesRead);
                    bytesReceived += bytesRead;

                    if (Thread.interrupted())
                    {
                        urlConnection.disconnect();
                        if (tempPath != null) new File(tempPath).delete();
                        setFailure(-1000, "Task cancelled");
                        return;
                    }

                    if (contentLength > 0)
                    {
                        // For example, with Content-Length 200000 and 50000 bytes received,
                        // progress is 25. Without a known length it stays at its last value until
                        // 100.
                        progress = Math.max(progress, Math.min(99, (int)(bytesReceived * 100L / (long)contentLength)));
                        DebugLog.log("OBTEBEX_SDK.NetworkUtils", 4, "LoaderTask #" + taskId + ": bytes received " + bytesReceived + " of " + contentLength + " - " + progress + "%");
                    }
                    else
                    {
                        DebugLog.log("OBTEBEX_SDK.NetworkUtils", 4, "LoaderTask #" + taskId + ": bytes received " + bytesReceived + " of unknown - " + progress + "%");
                    }
                }
                inputStream.close();
                urlConnection.disconnect();

                if (Thread.interrupted())
                {
                    if (tempPath != null) new File(tempPath).delete();
                    setFailure(-1000, "Task cancelled");
                    return;
                }

                byte[] result = (filePath == null) ? ((ByteArrayOutputStream)outputStream).toByteArray() : null;
                if (filePath != null)
                {
                    // Rename file
                    File file = new File(tempPath);
                    // After a successful rename the temp path no longer exists. If the rename did
                    // not happen, the delete removes the temp file.
                    if (file.exists()) file.renameTo(new File(filePath));
                    new File(tempPath).delete();
                }
                outputStream.close();

                progress = 100;
                DebugLog.log("OBTEBEX_SDK.NetworkUtils", 3, "LoaderTask #" + taskId + ": finished");
            }
            catch (SocketTimeoutException e)
            {
                // Each IOException subtype has its own code and is caught before IOException,
                // which Java requires for subclasses. The codes are -1060 timeout, -1070 SSL,
                // -1040 unknown host, -1030 bad URL, -1090 security and -1080 other I/O, with
                // -1199 for anything else.
                DebugLog.log("OBTEBEX_SDK.NetworkUtils", 3, Log.getStackTraceString(e));
                setFailure(-1060, e.getMessage());
            }
            catch (SSLException e)
            {
                DebugLog.log("OBTEBEX_SDK.NetworkUtils", 3, Log.getStackTraceString(e));
                setFailure(-1070, e.getMessage());
            }
            catch (UnknownHostException e)
            {
                DebugLog.log("OBTEBEX_SDK.NetworkUtils", 3, Log.getStackTraceString(e));
                setFailure(-1040, e.getMessage());
            }
            catch (MalformedURLException e)
            {
                DebugLog.log("OBTEBEX_SDK.NetworkUtils", 3, Log.getStackTraceString(e));
                setFailure(-1030, e.getMessage());
            }
            catch (SecurityException e)
            {
                DebugLog.log("OBTEBEX_SDK.NetworkUtils", 3, Log.getStackTraceString(e));
                setFailure(-1090, e.getMessage());
            }
            catch (IOException e)
            {
                DebugLog.log("OBTEBEX_SDK.NetworkUtils", 3, Log.getStackTraceString(e));
                setFailure(-1080, e.getMessage());
            }
            catch (Throwable e)
            {
                DebugLog.log("OBTEBEX_SDK.NetworkUtils", 3, Log.getStackTraceString(e));
                setFailure(-1199, e.getMessage());
            }
        }

        /**
         * Dispatches on requestType. GET and POST share executeHttpRequest, which checks the type
         * again for the POST-only steps.
         */
        @Override public void run()
        {
            // Gives this thread a Looper. Each LoaderTask thread runs once, so prepare is called
            // at most once per thread.
            Looper.prepare();

            if (requestType.equals("GET_REQUEST"))
            {
                executeHttpRequest();
            }
            else if (requestType.equals("POST_REQUEST"))
            {
                executeHttpRequest();
            }
            else if (requestType.equals("LOCATION_DOWNLOAD"))
            {
                downloadLocation();
            }
            else if (requestType.equals("LOCATION_UPLOAD"))
            {
                uploadLocation();
            }
            else
            {
                // An unrecognised requestType does no work and leaves progress at 0. The Looper
                // prepared above exists, so myLooper is not null here.
                Looper.myLooper().quit();
            }
        }
    }
}
