// Compile stand-in for the bundled SDK's missing internal class.
package com.lordatra.dexpack;

final class TokenStore {
    static String getToken() { return null; }
    static void setToken(String token) {}
}
