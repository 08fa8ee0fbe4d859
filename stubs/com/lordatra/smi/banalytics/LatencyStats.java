// Compile stand-in for the bundled SDK's missing internal class.
package com.lordatra.smi.banalytics;

public final class LatencyStats {
    public static LatencyStats getInstance() { return null; }
    public void record(long millis) {}
}
