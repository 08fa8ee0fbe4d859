// Compile stand-in for the bundled SDK's missing internal class.
package com.lordatra.dexpack;

enum Dispatcher {
    DEFAULT;

    int getCode() { return 0; }
    static void setLastCode(int code) {}
}
