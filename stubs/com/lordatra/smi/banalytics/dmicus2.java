// Compile stand-in for the bundled SDK's missing internal class.
package com.lordatra.smi.banalytics;

import java.util.HashMap;

public final class dmicus2 {
    public static dmicus2 getInstance() { return null; }
    public HashMap<String, String> getData() { return null; }
}
