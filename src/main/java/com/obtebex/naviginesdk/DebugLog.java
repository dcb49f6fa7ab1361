/*
 * Filters log messages by level, using a tag's own threshold when tagLevels has one and the global
 * level otherwise. Accepted messages go to logcat, and also to a file with a timestamp once
 * setLogFile has named one.
 */
package com.obtebex.naviginesdk;

import android.util.Log;

import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class DebugLog
{
    private static int level = 1;
    private static String logFile;
    private static Map<String, Integer> tagLevels = new TreeMap<>();

    public static void log(String tag, int logLevel, String body)
    {
        int minLevel = level;

        if (tagLevels.containsKey(tag))
        {
            minLevel = tagLevels.get(tag);
        }

        // Levels of 0 or below never log, and a threshold of 1 keeps only level-1 messages.
        if (!(logLevel > 0 && logLevel <= minLevel))
        {
            return;
        }

        Log.i(tag, body);

        if (logFile != null)
        {
            long nowMillis = System.currentTimeMillis();

            String message = String.format(Locale.ENGLISH,
                    "[%s - %s]: %s\n",
                    SdkUtils.formatTime(nowMillis),
                    tag, body);

           SdkUtils.writeToFile(logFile, message, true);
        }
    }

    public static void setLogFile(String filename)
    {
        logFile = filename;
    }

    public static void setLevel(int logLevel)
    {
        DebugLog.level = Math.max(logLevel, 0);
    }
}
