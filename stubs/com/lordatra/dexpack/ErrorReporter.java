// Compile stand-in for the bundled SDK's missing internal class.
package com.lordatra.dexpack;

import org.json.JSONObject;

final class ErrorReporter {
    enum Key { CODE, MESSAGE }
    enum Field { SOURCE }
    enum Origin { UPLOAD }
    enum ErrorType { HTTP_STATUS, EXCEPTION }

    static String lookupKey(Key key) { return null; }
    static String lookupField(Field field) { return null; }
    static String originName(Origin origin) { return null; }
    static String typeName(ErrorType type) { return null; }
    static void report(String origin, String type, String message, int code) {}
    static JSONObject buildReport(ErrorReporter reporter) { return null; }
    static JSONObject buildQueuedReport() { return null; }
}
