// Compile stand-in for the bundled SDK's missing internal class.
package com.lordatra.dexpack;

final class CellInfo {
    static CellInfo create() { return null; }
    void setLatitude(double latitude) {}
    void setLongitude(double longitude) {}
}
