// Compile stand-in for the bundled SDK's missing internal class.
package com.lordatra.dexpack;

final class cusdmi9 {
    static cusdmi9 getInstance() { return null; }
    void setEnabled(boolean enabled) {}
}
