// Stand-in for the Ayla IoT SDK (not served here): the SDK's log, written to the device log above a chosen level.
package com.aylanetworks.aylasdk;

import android.util.Log;

public final class AylaLog {

    public enum LogLevel { Verbose, Debug, Info, Warning, Error, None }

    private static volatile LogLevel consoleLevel = LogLevel.Info;

    private AylaLog() {
    }

    public static void setConsoleLogLevel(LogLevel level) {
        consoleLevel = level;
    }

    static void log(LogLevel level, String message) {
        if (level == LogLevel.None || level.ordinal() < consoleLevel.ordinal()) return;
        int priority;
        switch (level) {
            case Verbose: priority = Log.VERBOSE; break;
            case Debug: priority = Log.DEBUG; break;
            case Info: priority = Log.INFO; break;
            case Warning: priority = Log.WARN; break;
            default: priority = Log.ERROR;
        }
        Log.println(priority, "AylaSDK", message);
    }
}
