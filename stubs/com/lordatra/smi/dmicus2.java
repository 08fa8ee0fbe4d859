// Small working replacement for the vendor SDK's public API (its service can't be had):
// the SDK's app context and the foreground reports of LordatraActivity/LordatraFragmentActivity.
package com.lordatra.smi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.SystemClock;

public final class dmicus2 {
    private static final dmicus2 instance = new dmicus2();
    Context context;
    private long since = -1, cellular, wifi;
    private int net;

    public static dmicus2 getInstance() { return instance; }

    public Context getContext() { return context; }

    /** Foreground (true) or background (false): closes the running session under its network. */
    public synchronized void setForeground(boolean foreground) {
        long now = SystemClock.elapsedRealtime();
        if (since >= 0 && net == ConnectivityManager.TYPE_WIFI) wifi += now - since;
        else if (since >= 0 && net == ConnectivityManager.TYPE_MOBILE) cellular += now - since;
        since = foreground ? now : -1;
        net = foreground ? SmiSdk.network(context) : -1;
    }

    /** Closes the running session and goes on under the network of now. */
    synchronized void split() { setForeground(since >= 0); }

    synchronized Analytics analytics(long sdDataUsage) {
        split();
        return new Analytics(cellular, wifi, sdDataUsage);
    }

    // Compile-only members for the SDK's hidden internals (dexpack), which nothing starts.
    public boolean isEnabled() { return false; }
    public static String readStoredValue() { return null; }
    public static void reportMessage(String message) {}
}
