// Compile stand-in for the bundled SDK's missing internal class.
package com.lordatra.smi.banalytics;

public final class dmicus5 {
    public static long getLimit() { return 0; }
}
