// Compile stand-in for the bundled SDK's missing internal class (its callers also name dmicus3.sdkName as BuildConstants.Platform.osPrefix).
package com.lordatra.dexpack;

final class NetworkData {
    static String clientId;

    static final class dmicus3 {
        static String sdkName;
    }
}
