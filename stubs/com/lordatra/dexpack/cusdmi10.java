// Compile stand-in for the bundled SDK's missing internal class.
package com.lordatra.dexpack;

import org.json.JSONException;
import org.json.JSONObject;

final class cusdmi10 {
    cusdmi10() {}
    cusdmi10(JSONObject json) throws JSONException {}
    Endpoint getConfig() { return null; }
    boolean useSecureConnection() { return false; }
    boolean includeDeviceId() { return false; }

    static final class Endpoint {
        boolean isValid() { return false; }
        String getEndpoint() { return null; }
    }
}
