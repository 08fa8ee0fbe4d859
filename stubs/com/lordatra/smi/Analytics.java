// Small working replacement for the vendor SDK's public API (its service can't be had).
package com.lordatra.smi;

public class Analytics {
    private final long cellularSessionTime, wifiSessionTime, sdDataUsage;

    Analytics(long cellularSessionTime, long wifiSessionTime, long sdDataUsage) {
        this.cellularSessionTime = cellularSessionTime;
        this.wifiSessionTime = wifiSessionTime;
        this.sdDataUsage = sdDataUsage;
    }

    /** Foreground time in ms on mobile data. */
    public long getCellularSessionTime() { return cellularSessionTime; }
    /** Foreground time in ms on Wi-Fi. */
    public long getWifiSessionTime() { return wifiSessionTime; }
    /** Mobile bytes sent and received while sponsored data was available. */
    public long getSdDataUsage() { return sdDataUsage; }
}
