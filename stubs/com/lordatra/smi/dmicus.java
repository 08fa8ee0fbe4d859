// Compile stand-in for the bundled SDK's missing internal class.
package com.lordatra.smi;

public final class dmicus {
    public static dmicus getInstance() { return null; }
    public void refresh() {}
}
