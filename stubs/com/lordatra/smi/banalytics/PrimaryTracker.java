// Compile stand-in for the bundled SDK's missing internal class.
package com.lordatra.smi.banalytics;

final class PrimaryTracker {
    long getUsage() { return 0; }
    void recordUsage(boolean state, long elapsed) {}
    void recordTick(boolean state, long elapsed) {}
    void recordState(long elapsed, boolean hasSession) {}
}
