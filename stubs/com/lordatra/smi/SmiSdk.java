// Small working replacement for the vendor SDK's public API (its service can't be had): the state
// comes from the device's network and start/stop; it never starts the SDK's hidden internals.
package com.lordatra.smi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.TrafficStats;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SmiSdk {
    private static final List<SdStateChangeListener> listeners = new CopyOnWriteArrayList<>();
    private static String apiKey, userId;
    private static List<String> exclusionDomains, userTags;
    private static boolean started;
    private static SmiResult current;
    private static long sdBytes, sdBase;

    public static synchronized void initSponsoredData(String apiKey, Context context, String userId, int iconId,
            boolean messaging, List<String> exclusionDomains, List<String> userTags, boolean startProxy) {
        SmiSdk.apiKey = apiKey;
        SmiSdk.userId = userId;
        SmiSdk.exclusionDomains = exclusionDomains;
        SmiSdk.userTags = userTags;
        dmicus2.getInstance().context = context;
        started = startProxy;
        current = null;
        ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).registerNetworkCallback(
                new NetworkRequest.Builder().build(), new ConnectivityManager.NetworkCallback() {
                    @Override public void onAvailable(Network network) { update(); }
                    @Override public void onLost(Network network) { update(); }
                });
        update();
    }

    public static void addSdStateChangeListener(SdStateChangeListener listener) { listeners.add(listener); }

    public static synchronized void startSponsoredData() { started = true; update(); }

    public static synchronized void stopSponsoredData() { started = false; update(); }

    public static synchronized void updateUserId(String id) { userId = id; }

    public static synchronized void updateUserTag(List<String> tags) { userTags = tags; }

    public static synchronized SmiResult getSDAuth(String apiKey, Context context, String url, String userId) {
        update();
        SmiResult r = result(current.getSdState(), current.getSdReason());
        r.url = url;
        return r;
    }

    public static synchronized Analytics getAnalytics() {
        return dmicus2.getInstance().analytics(sdBytes + (current != null && current.getSdState() == SdState.SD_AVAILABLE
                ? Math.max(0, mobileBytes() - sdBase) : 0));
    }

    /** Works out the state and tells it to the context and the listeners when it changed. */
    static synchronized void update() {
        int net = network(dmicus2.getInstance().getContext());
        SdState state = SdState.SD_NOT_AVAILABLE;
        SdReason reason = SdReason.SD_REASON_NONE;
        if (net == ConnectivityManager.TYPE_WIFI) { state = SdState.WIFI; reason = SdReason.SD_NOT_AVAILABLE_REASON_UNKNOWN; }
        else if (net != ConnectivityManager.TYPE_MOBILE) reason = SdReason.SD_NOT_AVAILABLE_NO_NETWORK;
        else if (!started) reason = SdReason.SD_NOT_AVAILABLE_STOPPED;
        else state = SdState.SD_AVAILABLE;
        if (current != null && current.getSdState() == state && current.getSdReason() == reason) return;
        long bytes = mobileBytes();
        if (current != null && current.getSdState() == SdState.SD_AVAILABLE) sdBytes += Math.max(0, bytes - sdBase);
        sdBase = bytes;
        current = result(state, reason);
        dmicus2 d = dmicus2.getInstance();
        d.split();
        if (d.getContext() instanceof SdStateChangeListener) ((SdStateChangeListener) d.getContext()).onChange(current);
        for (SdStateChangeListener l : listeners) l.onChange(current);
    }

    /** ConnectivityManager.TYPE_* of the connected network, or -1. */
    static int network(Context context) {
        NetworkInfo ni = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return ni != null && ni.isConnected() ? ni.getType() : -1;
    }

    private static SmiResult result(SdState state, SdReason reason) {
        Context context = dmicus2.getInstance().getContext();
        SmiResult r = new SmiResult(reason);
        r.setSdState(state);
        r.carrierName = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces()))
                for (InetAddress a : Collections.list(ni.getInetAddresses()))
                    if (r.clientIp == null && !a.isLoopbackAddress() && a instanceof Inet4Address) r.clientIp = a.getHostAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }

    private static long mobileBytes() { return TrafficStats.getMobileRxBytes() + TrafficStats.getMobileTxBytes(); }
}
