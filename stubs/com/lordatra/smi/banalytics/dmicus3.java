// Compile stand-in for the bundled SDK's missing internal class.
package com.lordatra.smi.banalytics;

public final class dmicus3 {
    public static dmicus3 getInstance() { return null; }
    public Usage getUsage() { return null; }
    public void update() {}

    public static final class Usage {
        public long getBytes() { return 0; }
    }
}
