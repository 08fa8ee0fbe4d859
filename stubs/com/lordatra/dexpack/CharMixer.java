// Compile stand-in for the bundled SDK's missing internal class (a decoder helper: it decodes nothing).
package com.lordatra.dexpack;

public final class CharMixer {
    public static void mix(char[] state, char[] key, int index) {}
}
