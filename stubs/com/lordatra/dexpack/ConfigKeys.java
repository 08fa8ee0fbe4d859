// Compile stand-in for the bundled SDK's missing internal class.
package com.lordatra.dexpack;

import org.json.JSONObject;

final class ConfigKeys {
    enum dmicus3 { EVENTS, UPLOAD, tagKey }
    enum dmicus2 { HTTP_STATUS, EXCEPTION, tagValue }
    enum Category { SDK_INIT }
    enum Action { INIT_ERROR }
    enum Mode { DEFAULT }

    static String typeName(dmicus3 type) { return null; }
    static String reasonName(dmicus2 reason) { return null; }
    static String key(Enum<?> key) { return null; }
    static String decode(Enum<?> key) { return null; }
    static void report(String type, String reason, String message, int code) {}
    static void reportError(String type, String reason, String message, int code) {}
    static JSONObject buildPayload() { return null; }
    static String resolveUrl(String url) { return null; }
}
