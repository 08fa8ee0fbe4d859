// Compile stand-in for the bundled SDK's missing internal class.
package com.lordatra.dexpack;

import android.content.Context;
import android.webkit.WebView;

import com.lordatra.smi.SmiResult;

import java.util.List;

final class SmiEngine {
    static String TAG;

    static void disableWebViewCache(WebView webView) {}
    int getMaxRetries2() { return 0; }
    static boolean isAuthenticated() { return false; }
    static void notifyListeners(Context context, SmiResult result) {}
    static void clearPending() {}
    static void completeSession(Context context, SmiResult result, String extra) {}
    static List<String> getEventQueue() { return null; }
    static List<String> getPendingQueue() { return null; }
}
