// Compile stand-in for the bundled SDK's missing internal class.
package com.lordatra.dexpack;

final class cusdmi6 {
    String baseUrl;

    cusdmi6(String apiKey, String apiKeyDecrypted, String uploadUrl, String enableFree, String tokenPktData) {}
}
