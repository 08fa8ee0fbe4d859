// Compile stand-in for the bundled SDK's missing internal class.
package com.lordatra.dexpack;

final class RequestBuilder {
    static String buildUrl(String url, Config config, int retry) { return null; }
}
