// Compile stand-in for the bundled SDK's missing internal class (one class for the com.lordatra.smi.SmiSession its callers also name).
package com.lordatra.dexpack;

import android.content.Context;

import com.lordatra.smi.SdReason;

import java.util.List;

public final class SmiSession {
    public static SdStatus connectAndFetch() { return null; }
    public static SdReason toSdReason(int reason) { return null; }
    public static void startWorker(Context context) {}
    public static SmiSession authenticate(Context context, String version, String key, String tag, boolean retry) throws Exception { return null; }
    public int getMaxRetries2() { return 0; }
    public int getAttemptCount() { return 0; }
    static void reset() {}
    static void configure(String target, String product, int port, boolean secure, List<String> exclude, List<String> include) {}
}
