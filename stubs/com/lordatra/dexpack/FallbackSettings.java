// Compile stand-in for the bundled SDK's missing internal class.
package com.lordatra.dexpack;

import org.json.JSONException;
import org.json.JSONObject;

final class FallbackSettings {
    FallbackSettings() {}
    FallbackSettings(JSONObject json) throws JSONException {}
    String getValue() { return null; }
    String getName() { return null; }
    String getToken() { return null; }
}
