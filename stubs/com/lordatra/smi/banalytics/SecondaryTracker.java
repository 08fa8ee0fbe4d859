// Compile stand-in for the bundled SDK's missing internal class.
package com.lordatra.smi.banalytics;

final class SecondaryTracker {
    long getUsage() { return 0; }
    void addElapsed(long elapsed) {}
    void recordUsage(boolean state, long elapsed) {}
    void recordState(boolean state, long elapsed) {}
}
