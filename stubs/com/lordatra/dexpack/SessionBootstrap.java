// Compile stand-in for the bundled SDK's missing internal class.
package com.lordatra.dexpack;

public final class SessionBootstrap {
    public static void startUp() {}
}
