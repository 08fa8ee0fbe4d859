// Compile stand-in for the bundled SDK's missing internal class.
package com.lordatra.dexpack;

final class HeaderValueProvider {
    static String getHeaderValue() { return null; }
}
