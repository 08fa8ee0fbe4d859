// Compile stand-in for the bundled SDK's missing internal class (a decoder helper: it decodes nothing).
package com.lordatra.dexpack;

final class CipherGrid {
    static int row(char c, char size) { return 0; }
    static int column(char c, char size) { return 0; }
    static int next(int i, char size) { return 0; }
    static int index(int row, int column, char size) { return 0; }
}
