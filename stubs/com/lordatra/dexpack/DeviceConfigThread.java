// Compile stand-in for the bundled SDK's missing internal class.
package com.lordatra.dexpack;

import android.content.Context;

final class DeviceConfigThread extends Thread {
    DeviceConfigThread(Context context) {}
    static long getNextRefreshTime() { return 0; }
    static boolean isRefreshDue() { return false; }
    static boolean shouldRefresh() { return false; }
    static boolean isRemoteEnabled() { return false; }
    static void resetRefreshState() {}
}
