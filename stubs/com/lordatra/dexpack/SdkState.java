// Compile stand-in for the bundled SDK's missing internal class.
package com.lordatra.dexpack;

final class SdkState {
    static Settings config;
    static String sdkVersion;
    static int registrationState;

    static String getClientId() { return null; }

    static final class Settings {
        boolean isSecure() { return false; }
        void refresh() {}
        Redirect getOverride() { return null; }
    }

    static final class Redirect {
        boolean isEnabled() { return false; }
        String getUrl() { return null; }
    }
}
