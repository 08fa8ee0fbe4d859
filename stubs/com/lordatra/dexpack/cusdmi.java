// Compile stand-in for the bundled SDK's missing internal class (its callers also name it SdkCore and SdkController).
package com.lordatra.dexpack;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

public final class cusdmi {
    static ScheduledExecutorService executor;
    static List<String> eventQueue, pendingQueue;
    static boolean connected, running;
    static cusdmi4 usageTextMode;

    public static boolean isNetworkAllowed() { return false; }
    public static boolean hasSession2() { return false; }
    public static long getNextRetryTime() { return 0; }
    static boolean isActive() { return false; }
    static boolean hideAvailableDialog() { return false; }
    static boolean isDisabled() { return false; }
    static boolean isExcluded(Context context) { return false; }
    static boolean isRunning2() { return false; }
    static boolean checkLicense() { return false; }
    static void checkAndSync() {}
    static void restartSession() {}
    static void enqueueRequest(String type, HashMap<String, String> data) {}
    static void onLimitExceeded() {}
    static void resetAccount() {}
    static void resetTimers() {}
    static void start(Context context) {}
    static void stop() {}
    static String getToken() { return null; }
    static String getOperatorName() { return null; }
    static String getCachedHost() { return null; }
    static String getCachedUrl() { return null; }
    static long getLastUpdate() { return 0; }
    static long getLastSync() { return 0; }
    static int getSdkStateCode() { return 0; }
    static int getMaxRecords() { return 0; }
    static int getCurrentLevel() { return 0; }
}
